/*
 * Tests the bind panel that showBindPanel opens over the login panel, which setUp shows for a
 * shared Game listener before each test. The first test covers the continue button and the header
 * switch link; the second signs in a guest on StandInServer, binds Google and Facebook to it
 * through the panel's account rows, and checks that later sign-ins through the SDK land on the
 * guest's uid. The row helper finds a list row by its label, and signIn waits for exactly one more
 * game answer, so the steps run one answer at a time.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.facebook.AccessToken;
import com.google.android.gms.games.Games;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.base.login.ui.login.form.LoginPanel;
import com.welvaren.sdk.base.login.ui.login.form.GuestSignIn;
import com.welvaren.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static com.welvaren.sdk.base.login.LoginTestSupport.shown;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BindPanelTest {

	private Activity activity;
	private final LoginTestSupport.Game game = new LoginTestSupport.Game();

	@Before
	public void setUp() throws Exception {
		activity = LoginTestSupport.activity();
		LoginManager.getInstance().showLoginPanel(activity, game);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void continueFinishesTheBindAndTheListHeaderSwitchesAccount() {
		final boolean[] complete = {false};
		// The third argument runs when the bind finishes; the one-element array lets the lambda
		// record that it ran.
		LoginManager.getInstance().showBindPanel(activity, 1000, () -> complete[0] = true);
		BaseBindView v = shown(BaseBindView.class);
		// In mode 1000 the continue button sits fifth in rootLayout.
		assertSame(v.continueButton, v.rootLayout.getChildAt(4));
		v.continueButton.performClick();
		assertTrue(complete[0]);
		// The game hears code 0 from the continue path, and the panel is no longer shown.
		assertEquals(0, game.code);
		assertNull(shown(BaseBindView.class));

		// With mode 1100 the header's switch link opens the login form in mode 1000.
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		shown(BaseBindView.class).switchText.performClick();
		assertEquals(1000, shown(LoginPanel.class).mode);
	}

	/**
	 * Builds each adapter view anew and matches on the holder's label text; returns null when no
	 * row carries the label, which the test uses to assert a provider row is absent.
	 */
	private View row(BaseBindView v, String label) {
		ListAdapter a = v.accountList.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, v.accountList);
			if (label.equals(((AccountItemHolder) row.getTag()).labelView.getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** Runs the player's tap, waits for the game's next answer, returns its uid. */
	private String signIn(Runnable tap) throws Exception {
		// The count is read before the tap so the wait is for one more answer, not for a total
		// that earlier steps already reached.
		int calls = game.calls;
		tap.run();
		await(() -> game.calls == calls + 1);
		assertEquals(0, game.code);
		// Only a success code passes; the uid comes from the params of that answer.
		return (String) game.params.getObj("uid");
	}

	@Test
	public void accountListRowsBindTheGuestToTheirProviders() throws Exception {
		StandInServer.start();
		String guestId = GuestSignIn.signIn(activity, game);
		// Google is enabled before the panel opens and Facebook is not, so the first list has no
		// Facebook row.
		LoginManager.googleEnabled = true;
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		BaseBindView v = shown(BaseBindView.class);
		assertSame(v.accountList, v.rootLayout.getChildAt(2));
		assertNull(row(v, "Bind FB"));

		Games.Players.setAccount("player@gmail");
		assertEquals(guestId, signIn(row(v, "Bind GP")::performClick));
		// googleSignInMode is left at 1003 by the bind tap; it is set back to 1000 below before
		// the plain Google sign-in.
		assertEquals(1003, LoginManager.googleSignInMode);
		LoginManager.facebookEnabled = true;
		// facebookEnabled is set before reopening the panel so the rebuilt list has the Facebook
		// row.
		com.facebook.login.LoginManager.setAccount(new AccessToken("fb-token", "app", "fb-2"));
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		assertEquals(guestId, signIn(row(shown(BaseBindView.class), "Bind FB")::performClick));

		// each provider's login now reaches the guest; another Facebook account is a new user
		LoginManager.googleSignInMode = 1000;
		assertEquals(guestId, signIn(() -> WelvarenSDK.getInstance().googleSignInAccount(activity)));
		WelvarenSDK.getInstance().facebookLogout();
		assertEquals(guestId, signIn(() -> WelvarenSDK.getInstance().facebookSignIn(activity, 1000)));
		com.facebook.login.LoginManager.setAccount(new AccessToken("fb-token-3", "app", "fb-3"));
		WelvarenSDK.getInstance().facebookLogout();
		// fb-3 has not been bound to the guest, so signing in with it yields a different user, who
		// becomes current.
		String otherId = signIn(() -> WelvarenSDK.getInstance().facebookSignIn(activity, 1000));
		assertNotEquals(guestId, otherId);

		// fb-2 is the guest's: binding it to the other user is refused with the server's message
		com.facebook.login.LoginManager.setAccount(new AccessToken("fb-token", "app", "fb-2"));
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		row(shown(BaseBindView.class), "Bind FB").performClick();
		// The refusal arrives asynchronously as a toast, so it is polled for; the current user
		// stays the fb-3 one afterwards.
		await(() -> "this facebook account is bound to another user".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(otherId, LoginManager.getInstance().getCurrentUser().uid);

		// the brand row (primary bind) opens the form in login-and-bind mode
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		row(shown(BaseBindView.class), "Bind Email").performClick();
		assertEquals(1003, shown(LoginPanel.class).mode);
	}
}
