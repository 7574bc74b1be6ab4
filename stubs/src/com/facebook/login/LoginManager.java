// Stand-in for the Facebook SDK's LoginManager that lets the SDK's code run. A login signs in as the account a
// test or the example set with setAccount: the result comes back through the CallbackManager last registered
// (success, with that account as the current token), or as a cancel when no account is set.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    static final int REQUEST_CODE = 64206;

    private static LoginManager instance;
    private static AccessToken account;

    private CallbackManager callbackManager;
    private AccessToken pending;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The account the next logins sign in as; null: the user cancels the login. */
    public static synchronized void setAccount(AccessToken token) {
        account = token;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                AccessToken token = pending;
                if (resultCode == Activity.RESULT_OK && token != null) {
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /** Signs the current account out. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        synchronized (LoginManager.class) {
            pending = account;
        }
        if (callbackManager != null) {
            callbackManager.postResult(REQUEST_CODE, pending != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
    }
}
