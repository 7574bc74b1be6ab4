package com.welvaren.sdk.base.login.ui.login.form;

import android.app.Activity;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;

/** For the social tests: a guest sign-in through the SDK's login form, against the stand-in server. */
public class GuestSignIn {

	/** Returns the signed-in user's id. */
	public static String signIn(Activity activity) throws Exception {
		final LoginTestSupport.Game game = new LoginTestSupport.Game();
		LoginManager.getInstance().showLoginPanel(activity, game);
		LoginTestSupport.shown(LoginPanel.class).tryButton.performClick();
		LoginTestSupport.await(() -> game.calls == 1);
		return (String) game.params.getObj("uid");
	}
}
