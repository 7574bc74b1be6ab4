package com.welvaren.sdk.base.login.ui.login.form;

import android.app.Activity;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;

/** For the social tests: a guest sign-in through the SDK's login form, against the stand-in server. */
public class GuestSignIn {

	/** Returns the signed-in user's id. */
	public static String signIn(Activity activity) throws Exception {
		return signIn(activity, new LoginTestSupport.Game());
	}

	/** The same, heard by the game's listener. */
	public static String signIn(Activity activity, LoginTestSupport.Game game) throws Exception {
		int calls = game.calls;
		LoginManager.getInstance().showLoginPanel(activity, game);
		LoginTestSupport.shown(LoginPanel.class).tryButton.performClick();
		LoginTestSupport.await(() -> game.calls == calls + 1);
		return (String) game.params.getObj("uid");
	}
}
