// Stand-in for the Facebook SDK's GameRequestDialog that lets the SDK's code run: show() sends the request from
// the signed-in user at once; the result (success with a request id, or an error without a current token or
// recipients) comes back through the registered CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {

    public static class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        @Override
        public String toString() {
            return "GameRequestDialog.Result{requestId=" + requestId + "}";
        }
    }

    static final int REQUEST_CODE = 64208;
    private static int requestCount;

    private CallbackManager callbackManager;

    /**
     * The activity is ignored: unlike the SDK's dialog, this stub never opens a screen and sends
     * no request anywhere.
     */
    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Result(data == null ? null : data.getStringExtra("requestId")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Without registerCallback this returns and drops the request, while the SDK's dialog still
     * shows; with a callback, the result is posted at once instead of after the user acts.
     */
    public void show(GameRequestContent content) {
        if (callbackManager == null) {
            return;
        }
        Intent data = new Intent();
        if (AccessToken.getCurrentAccessToken() == null) {
            data.putExtra("error", "no user signed in");
        } else if (content == null || content.getRecipients() == null || content.getRecipients().isEmpty()) {
            data.putExtra("error", "no recipients");
        } else {
            synchronized (GameRequestDialog.class) {
                data.putExtra("requestId", "request_" + (++requestCount));
            }
        }
        callbackManager.postResult(REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
