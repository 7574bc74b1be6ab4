// Stand-in for the Facebook SDK's ShareDialog that lets the SDK's code run: show() posts the content for the
// signed-in user at once; the result (success with a post id, or an error without a current token) comes back
// through the registered CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    static final int REQUEST_CODE = 64207;
    private static int postCount;

    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
    }

    /**
     * Any non-null content type counts as showable here, while the SDK's canShow checks whether a
     * dialog for that type is available on the device.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType != null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * The mode is ignored and no dialog opens, unlike the SDK's ShareDialog, which picks its
     * dialog by mode.
     */
    public void show(ShareContent content, Mode mode) {
        if (callbackManager == null) {
            return;
        }
        Intent data = new Intent();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || content == null) {
            data.putExtra("error", token == null ? "no user signed in" : "nothing to share");
        } else {
            synchronized (ShareDialog.class) {
                data.putExtra("postId", token.getUserId() + "_" + (++postCount));
            }
        }
        callbackManager.postResult(REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
