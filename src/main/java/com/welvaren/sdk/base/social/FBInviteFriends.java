/*
 * Sends Facebook game requests to a given list of friends with a message. `init` stores the
 * activity, recipients, message, callback manager and result callback, and logs a share event.
 * `inviteFriends` logs the user in first if there is no token, then checks the list and shows the
 * request dialog. The dialog's outcome goes to the callback and to another share log. The last log
 * argument is "0" when the flow starts or the dialog is shown, "1" on success, and "2" on error or
 * cancel.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.welvaren.facebook.FBInviteFriendsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * facebook邀请好友接口
 * 
 */
public class FBInviteFriends {
	public static FBInviteFriends mFBInviteFriends = null;
	private AccessToken accesstoken;
	public Activity activity;
	public CallbackManager callbackManager;
	public GameRequestDialog dialog;
	/**
	 * Recipient ids passed as-is to `GameRequestContent.setRecipients`; replaced by each `init`.
	 */
	public List idsToInvite = new ArrayList();

	public FBInviteFriendsCallback  callback; // 通知结果
	public String message;	// 邀请语句

	public static synchronized FBInviteFriends getInstance() {
		if (mFBInviteFriends == null) {
			mFBInviteFriends = new FBInviteFriends();
		}

		return mFBInviteFriends;
	}

	/**
	 * Must be called before `inviteFriends`, which reads every field set here.
	 */
	public void init(Activity activity, List idsToInvite, String message,
			CallbackManager mCallbackManager, FBInviteFriendsCallback callback) {
		this.activity = activity;
		this.idsToInvite = idsToInvite;
		this.callback = callback;
		callbackManager = mCallbackManager;
		this.message = message;
		
		FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "0", "0", "0");
	}

	public void inviteFriends() {
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult result) {

							// A null list shows a toast; an empty list does nothing and calls no
							// callback.
							if (idsToInvite == null) {
								Toast.makeText(activity,
										"invalid friends list!",
										Toast.LENGTH_SHORT).show();
							} else if (idsToInvite.size() > 0) {
								showDialogWithoutNotificationBar(idsToInvite, message);
							}
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onError(FacebookException e) {
						}
					});
			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		} else if (idsToInvite == null) {
			Toast.makeText(activity, "invalid friends list!", Toast.LENGTH_SHORT).show();
		} else if (idsToInvite.size() > 0) {
			showDialogWithoutNotificationBar(idsToInvite, message);
		}
	}

	public void showDialogWithoutNotificationBar(final List invitefriends,
			String message) {
		// Without a token no dialog is shown, and neither the callback nor a log is triggered.
		accesstoken = AccessToken.getCurrentAccessToken();
		if (accesstoken != null) {
			GameRequestContent content = new GameRequestContent.Builder().setRecipients(invitefriends).setMessage(message).build();

			dialog = new GameRequestDialog(activity);
			// Results arrive only if the activity forwards `onActivityResult` to this callback
			// manager.
			dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
						@Override
						public void onSuccess(GameRequestDialog.Result result) {
							if (callback != null) {
								callback.onSuccess();
							}
							
							// The logged count is the size of the list passed in, not the
							// recipients reported in the result.
							FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "" + invitefriends.size(), "1");
						}
						@Override
						public void onError(FacebookException error) {
							if (callback != null) {
								callback.onFail();
							}

							FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "2");
						}
						// A cancelled dialog is reported to the callback as a failure, the same as
						// an error.
						@Override
						public void onCancel() {
							if (callback != null) {
								callback.onFail();
							}

							FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "2");
						}
					});
			dialog.show(content);
			
			// Logged right after the dialog opens, before any outcome is known.
			FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "0");
		}
	}
}
