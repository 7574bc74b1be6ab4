/*
 * Passes an action code to the BindActionHandler that each router creates once. dispatchAction
 * substitutes empty params for null and stores the callback under the listener key, which the
 * handler reads when it finishes a bind. A null callback is simply not called.
 */
package com.welvaren.sdk.base.login.ui.account2;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.ui.base.AbstractLoginView;

public class LoginActionRouter {
    private final AbstractLoginView view;

    public LoginActionRouter(Context context, LoginPanel loginPanel) {
        this.view = createView(context, loginPanel);
    }

    public void dispatchAction(int requestCode, int resultCode, boolean submitted, SsjjHaiWaiParams params, LoginCallback loginListener) {
        if (this.view != null) {
            if (params == null) {
                params = new SsjjHaiWaiParams();
            }
            params.addObj("listener", loginListener);
            this.view.onParamsChanged(requestCode, resultCode, submitted, params);
        }
    }

    private AbstractLoginView createView(Context context, LoginPanel loginPanel) {
        return new BindActionHandler(context, loginPanel);
    }
}
