/*
 * Builds a dialog in code with a title and three buttons. Like hands the click to the listener set
 * from outside, share passes the doc and callback to FBShareInformation, and close only dismisses.
 * Listeners are stored in fields and read when a button is tapped, so they may be set after
 * construction.
 */
package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.social.FBShareInformation;

/**
 * FB点赞/分享弹窗（代码布局）：点赞执行外部设置的监听；分享把 doc 交给 FBShareInformation 分享，
 * 结果交给 setShareCallback 设置的回调。isNewDay 为 false 时（24小时内已分享）分享按钮不可用。
 */
public class FBShareLikeDialog extends Dialog {

	private final Activity activity;
	private final FBShareDoc doc;
	private final CallbackManager callbackManager;
	private View.OnClickListener likeListener;
	private FBShareCallback shareCallback;

	public FBShareLikeDialog(Activity activity, FBShareDoc doc, CallbackManager callbackManager, boolean isNewDay) {
		super(activity);
		this.activity = activity;
		this.doc = doc;
		this.callbackManager = callbackManager;
		// This has to come before setContentView, or the platform refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null) {
			// Clearing the window background leaves only the white, padded root visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		// 16 dp of padding on all four sides of the content column.
		int pad = DrawableLoader.dp(16);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(activity);
		title.setText("Facebook");
		title.setTextSize(18);
		title.setTextColor(Color.rgb(59, 89, 152));
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		Button likeButton = new Button(activity);
		likeButton.setText(LocalizedStrings.get("FB点赞"));
		likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, tapping like does nothing.
				if (likeListener != null) {
					likeListener.onClick(v);
				}
			}
		});
		root.addView(likeButton);

		Button shareButton = new Button(activity);
		shareButton.setText(LocalizedStrings.get("FB分享"));
		// The enabled state is fixed here; nothing in this class changes it later.
		shareButton.setEnabled(isNewDay);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		root.addView(shareButton);

		Button close = new Button(activity);
		close.setText(LocalizedStrings.get("关闭"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing does not call either listener.
				dismiss();
			}
		});
		root.addView(close);

		setContentView(root);
	}

	/**
	 * May be called any time before the tap; a later call replaces the earlier listener.
	 */
	public void setOnLikeClickListener(View.OnClickListener listener) {
		likeListener = listener;
	}

	public void setShareCallback(FBShareCallback callback) {
		shareCallback = callback;
	}

	/**
	 * The dialog stays open while sharing; the result goes only to shareCallback, which may be
	 * null if never set.
	 */
	private void share() {
		FBShareInformation info = FBShareInformation.getInstance();
		// The singleton is set up again on every tap, so it always uses this dialog's activity,
		// doc and current callback.
		info.FBShareInit(activity, doc, callbackManager, shareCallback);
		info.shareToFB();
	}
}
