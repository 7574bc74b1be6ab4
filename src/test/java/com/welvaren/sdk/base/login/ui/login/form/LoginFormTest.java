/*
 * Covers the login form LoginPanel, the register-and-bind LoginView and the provider chooser
 * LoginPanelView, each driven by clicks under Robolectric with StandInServer started and stopped
 * around every test. Most tests submit through the SDK, then wait on the shared Game listener's
 * call count and check its code and params against the accounts StandInServer holds. One test
 * builds a LoginPanel directly with an Events listener, so only the event codes each mode and tap
 * report are compared. Guest sign-ins go through GuestSignIn, which leaves a guest current for the
 * bind tests.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.facebook.AccessToken;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.base.login.callback.LoginParamsListener;
import com.welvaren.sdk.base.login.code.ResultCodes;
import com.welvaren.sdk.base.login.ui.account.LoginView;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static com.welvaren.sdk.base.login.LoginTestSupport.shown;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

	/**
	 * Keeps every event code in order and the params of the latest one; the result code and
	 * submitted flag are not recorded.
	 */
	static class Events implements LoginParamsListener {
		final List<Integer> events = new ArrayList<>();
		SsjjHaiWaiParams last;
		public void onParamsChanged(int code, int event, boolean submitted, SsjjHaiWaiParams params) {
			events.add(event);
			last = params;
		}
	}

	private Activity activity;
	private final LoginTestSupport.Game game = new LoginTestSupport.Game();

	@Before
	public void setUp() throws Exception {
		activity = LoginTestSupport.activity();
		StandInServer.start();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void formRegistersThenLogsInThroughTheSavedAccountDropdown() throws Exception {
		LoginManager.getInstance().showLoginPanel(activity, game);
		LoginPanel p = shown(LoginPanel.class);
		p.registerTab.performClick();
		// The register tab puts the panel in mode 1002, and the same submit button then creates
		// the account.
		assertEquals(1002, p.mode);
		p.accountInput.input.setText("alice@mail");
		p.passwordInput.input.setText("secret1");
		p.submitBtn.performClick();
		// game.calls counts across the whole test, so each step waits for its own total: 1 after
		// registering, 2 after the login, 3 after the second register.
		await(() -> game.calls == 1);
		assertEquals(0, game.code);
		assertNotNull(StandInServer.account("alice@mail"));

		LoginManager.getInstance().showLoginPanel(activity, game);
		p = shown(LoginPanel.class);
		// Clearing the account field opens the overlay of saved accounts; the one registered above
		// is its only entry.
		p.accountInput.clearButton.performClick();
		assertEquals(View.VISIBLE, p.overlay.getVisibility());
		// The row is built again from the adapter each time; its child 0 picks the account and
		// closes the overlay, child 1 deletes it.
		assertEquals(1, p.adapter.getCount());
		((ViewGroup) p.adapter.getView(0, null, p.listView)).getChildAt(0).performClick();
		assertEquals("alice@mail", p.accountInput.input.getText().toString());
		assertEquals(View.GONE, p.overlay.getVisibility());
		p.passwordInput.input.setText("secret1");
		// The done action on the password field submits as the button does.
		p.passwordInput.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> game.calls == 2);
		assertEquals(StandInServer.account("alice@mail").get("user_id"), game.params.getObj("uid"));
		// The token handed to the game is the one kept on the current user.
		assertEquals(game.params.getObj("oauth_token"), LoginManager.getInstance().getCurrentUser().oauthToken);

		// the delete icon forgets the account
		((ViewGroup) p.adapter.getView(0, null, p.listView)).getChildAt(1).performClick();
		assertEquals(0, p.adapter.getCount());

		// registering another name while signed in makes a new account and leaves the signed-in one
		LoginManager.getInstance().showLoginPanel(activity, game);
		p = shown(LoginPanel.class);
		p.registerTab.performClick();
		p.accountInput.input.setText("bob@mail");
		p.passwordInput.input.setText("secret2");
		p.submitBtn.performClick();
		await(() -> game.calls == 3);
		assertEquals(StandInServer.account("bob@mail").get("user_id"), game.params.getObj("uid"));
		assertNotEquals(StandInServer.account("alice@mail").get("user_id"), game.params.getObj("uid"));
	}

	@Test
	public void guestThenRegisterAndBindKeepsTheGuestUser() throws Exception {
		// The guest's uid is kept to check that the registered account is attached to it rather
		// than to a new user.
		String guestId = GuestSignIn.signIn(activity, game);

		LoginManager.getInstance().startSecondaryBind();
		LoginView v = shown(LoginView.class);
		v.accountInput.editText.setText("carol@mail");
		v.passwordInput.editText.setText("secret1");
		// Done on the password submits the register-and-bind view, which is gone once the game
		// hears success.
		v.passwordInput.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> game.calls == 2);
		assertEquals(0, game.code);
		assertEquals(guestId, StandInServer.account("carol@mail").get("user_id"));
		assertNull(shown(LoginView.class));
	}

	@Test
	public void bindFormTabsKeepBinding() throws Exception {
		String guestId = GuestSignIn.signIn(activity, game);

		// startPrimaryBind opens LoginPanel; its register tab there gives mode 1004 instead of the
		// plain 1002.
		LoginManager.getInstance().startPrimaryBind();
		LoginPanel p = shown(LoginPanel.class);
		p.registerTab.performClick();
		assertEquals(1004, p.mode);
		p.accountInput.input.setText("dave@mail");
		p.passwordInput.input.setText("secret4");
		p.submitBtn.performClick();
		await(() -> game.calls == 2);
		assertEquals(guestId, game.params.getObj("uid"));
		assertEquals(guestId, StandInServer.account("dave@mail").get("user_id"));

		LoginManager.getInstance().startPrimaryBind();
		p = shown(LoginPanel.class);
		p.registerTab.performClick();
		// Going back to the login tab in bind mode keeps the login-and-bind label.
		p.loginTab.performClick();
		assertEquals(LocalizedStrings.get("登录并绑定"), p.submitBtn.getText().toString());
	}

	@Test
	public void formModesAndTapsReportTheirCodes() {
		// Built directly and given an Events listener, so each mode change and tap can be checked
		// by the codes it reports.
		LoginPanel p = new LoginPanel(activity);
		p.buildViews(activity);
		Events e = new Events();
		p.setParamsListener(e);
		p.setMode(1003);
		assertEquals(LocalizedStrings.get("登录并绑定"), p.submitBtn.getText().toString());
		// Tapping the login tab from mode 1003 leaves the register tab with its plain label.
		p.loginTab.performClick();
		assertEquals(LocalizedStrings.get("会员注册"), p.registerTab.getText().toString());
		p.setMode(1004);
		assertEquals(LocalizedStrings.get("注册并绑定"), p.submitBtn.getText().toString());
		p.accountInput.input.setText(" bob ");
		p.passwordInput.input.setText("pw12345");
		// The account is trimmed, so " bob " is reported as bob, and a submit in mode 1004 reports
		// loginType 1001.
		p.submitBtn.performClick();
		assertEquals("bob", e.last.getObj("userName"));
		assertEquals(1001, e.last.getObj("loginType"));
		p.registerTab.performClick();
		p.tryButton.performClick();
		p.termsView.performClick();
		p.resendButton.performClick();
		p.agreementBox.performClick();
		assertFalse(p.agreementChecked);
		// The list holds six codes for the six taps from submit to the agreement box, so the
		// setMode calls and the login tab add none.
		assertEquals(Arrays.asList(ResultCodes.getCodeFound(), ResultCodes.getCodeBindConflict(), 303, 204, 300,
				ResultCodes.getCodeBindPending()), e.events);
	}

	@Test
	public void chooserShowsEnabledProvidersAndSignsInWithFacebook() throws Exception {
		// Apple is enabled but its button stays hidden, as does Google's, which is not enabled;
		// the card is 170 dp tall with this set of buttons.
		LoginManager.facebookEnabled = true;
		LoginManager.appleEnabled = true;
		LoginManager.getInstance().showLoginChooser(activity, game);
		LoginPanelView v = shown(LoginPanelView.class);
		assertEquals(View.VISIBLE, v.facebookButton.getVisibility());
		assertEquals(View.GONE, v.googleButton.getVisibility());
		assertEquals(View.GONE, v.appleButton.getVisibility());
		assertEquals(DrawableLoader.dp(170), v.card.getLayoutParams().height);

		// The current token is cleared so the button must sign in with the account fb-1 set next.
		AccessToken.setCurrentAccessToken(null);
		com.facebook.login.LoginManager.setAccount(new AccessToken("fb-token", "app", "fb-1"));
		v.facebookButton.performClick();
		await(() -> game.calls == 1);
		assertEquals(0, game.code);
		String uid = (String) game.params.getObj("uid");
		// StandInServer holds Facebook users under facebook: followed by the Facebook id.
		assertEquals(StandInServer.user("facebook:fb-1").get("user_id"), uid);
		assertNull(shown(LoginPanelView.class));

		// the form's Facebook icon, with the token of that sign-in kept: the same user
		LoginManager.getInstance().showLoginPanel(activity, game);
		shown(LoginPanel.class).facebookButton.performClick();
		await(() -> game.calls == 2);
		assertEquals(uid, game.params.getObj("uid"));

		Events e = new Events();
		// v is the chooser already closed by the sign-in; its listener is replaced and its guest,
		// terms and close buttons still report codes, the close one the login-retry code.
		v.setParamsListener(e);
		v.guestButton.performClick();
		v.termsLink.performClick();
		v.closeButton.performClick();
		assertEquals(Arrays.asList(204, 300, ResultCodes.getCodeLoginRetry()), e.events);
	}
}
