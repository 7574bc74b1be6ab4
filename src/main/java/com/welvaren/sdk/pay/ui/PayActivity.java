/*
 * Hosts the payment UI inside a wrapped Activity. launch() prepares the trade with PayManager,
 * stores it in a static field and opens the SDK activity. onCreate then builds a full-screen
 * container, an ActivityPageStack over it, and a PayFlowController that starts the stored trade.
 * Back presses are delegated to the controller, and the screen is forced to portrait on each
 * resume.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.activity.BaseSdkActivity;
import com.welvaren.sdk.pay.core.PayManager;

public class PayActivity extends BaseSdkActivity implements PayView {
	/**
	 * Static hand-off between launch() and onCreate(); each launch overwrites it before the new
	 * page is created.
	 */
	private static WelvarenTradeInfo pendingTradeInfo;

	private Activity activity;
	private PayPageStack pageStack;
	private PayFlowController flow;

	public PayActivity(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without an activity, no view, stack or controller is created.
		if (activity != null) {
			RelativeLayout container = new RelativeLayout(activity);
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.setBackgroundColor(0xFFE0E0E0);
			activity.setContentView(container);
			initPageStack(container);
			flow = new PayFlowController(this, pageStack);
			flow.startTrade(activity, pendingTradeInfo);
		}
	}
	
	
	@Override
	public void onResume() {
		// Requests portrait only when it is not already set, avoiding a repeated orientation
		// request.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}
	
	/**
	 * 充值页面启动方法.
	 * 
	 * @param tradeInfo 一次充值请求生成的交易对象
	 */
    public static void launch(Context context, WelvarenTradeInfo tradeInfo) {
    	PayManager.getInstance().prepareTrade(context, tradeInfo);
    	pendingTradeInfo = tradeInfo;
    	openSdkActivity(context, new Intent(), "welvarenThirdPayActivity");
    }
	
    /**
     * 初始化 PayPageStack 对象.
     */
	private void initPageStack(RelativeLayout container) {
		pageStack = new ActivityPageStack(this, activity);
		pageStack.setContainer(container);
	}
	
	@Override
	public boolean onBackPressed() {
		return flow.handleBack(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
