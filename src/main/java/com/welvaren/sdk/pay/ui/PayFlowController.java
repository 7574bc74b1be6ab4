/*
 * Drives the payment page flow. startTrade pushes a channel-list page onto the PayPageStack.
 * handleBack decides what a back press does, in this order: cancel loading, close a popup, pop a
 * page, or leave. Leaving either clears the stack at once or first shows a confirm dialog,
 * depending on whether the trade passed validation.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.pay.core.constant.DialogType;
import com.welvaren.sdk.pay.core.page.base.PayViewBase;
import com.welvaren.sdk.pay.core.page.channel.ChannelListView;
import com.welvaren.sdk.pay.core.util.TradeInfoChecker;
import com.welvaren.sdk.pay.webview.ConfirmDialog;
import com.welvaren.sdk.pay.webview.ConfirmDialogBuilder;

class PayFlowController {

	protected PayViewBase payView;
	protected PayPageStack pageStack;
	
	public PayFlowController(PayView payView, PayPageStack pageStack) {
		this.pageStack = pageStack;
		this.payView = payView;
	}
	
	public void startTrade(Context context, WelvarenTradeInfo tradeInfo) {
		// 校验 tradeInfo
		if(TradeInfoChecker.check(tradeInfo)){
			// Set only when TradeInfoChecker accepts the trade; handleBack then clears the stack
			// without asking for confirmation.
			tradeStarted = true;
		}
		
		// 选择渠道页面
		ChannelListView channelListView = new ChannelListView(context);
		pageStack.push(channelListView);
		
		channelListView.setTradeInfo(tradeInfo);
		channelListView.setResultCallback(new ChannelListCallback(this, channelListView));
	}
	
	private boolean tradeStarted = false;
	
	public boolean handleBack(Activity activity) {
		if (pageStack.isLoading()) {
			if (pageStack.getCurrentPage() != null) {
				pageStack.getCurrentPage().cancelLoading();
			}
			pageStack.hideLoading();
		} else if (pageStack.isPopupShowing()) {
			pageStack.dismissPopup();
		} else if (pageStack != null && pageStack.hasPreviousPage()) {
			pageStack.pop();
		} else {
			if (tradeStarted) {
				this.pageStack.clear();
			} else {
				// Confirm closes only this dialog so the user keeps paying; cancel clears the
				// whole stack.
				ConfirmDialog dialog = new ConfirmDialogBuilder()
				.setTitle(LocalizedStrings.get("\u6e29\u99a8\u63d0\u793a"))
				.setMessage(LocalizedStrings.get("\u672c\u6b21\u652f\u4ed8\u672a\u5b8c\u6210\uff0c\u786e\u8ba4\u9000\u51fa\u672c\u6b21\u652f\u4ed8\uff1f"))
				.setConfirmText(LocalizedStrings.get("\u7ee7\u7eed\u652f\u4ed8"))
				.setCancelText(LocalizedStrings.get("\u786e\u8ba4\u9000\u51fa"))
				.setConfirmListener(new ContinuePayClickListener(this))
				.setCancelListener(new CloseClickListener(this))
				.build(activity);
				pageStack.showDialog(dialog, DialogType.TYPE_CENTER);
			}
		}
		// Every branch returns true, reporting the back press as handled.
		return true;
	}
}
