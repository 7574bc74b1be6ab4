package com.welvaren.sdk.base.login.ui.account.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.base.login.ui.login.form.LoginPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	@Test
	public void continueFinishesTheBindAndTheListHeaderSwitchesAccount() {
		final boolean[] complete = {false};
		LoginManager.getInstance().showBindPanel(activity, 1000, () -> complete[0] = true);
		BaseBindView v = shown(BaseBindView.class);
		assertSame(v.continueButton, v.rootLayout.getChildAt(4));
		v.continueButton.performClick();
		assertTrue(complete[0]);
		assertEquals(0, game.code);
		assertNull(shown(BaseBindView.class));

		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		shown(BaseBindView.class).switchText.performClick();
		assertEquals(1000, shown(LoginPanel.class).mode);
	}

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

	@Test
	public void accountListRowsStartTheirBinds() throws Exception {
		LoginManager.googleEnabled = true;
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		BaseBindView v = shown(BaseBindView.class);
		assertSame(v.accountList, v.rootLayout.getChildAt(2));
		assertNull(row(v, "Bind FB"));

		row(v, "Bind GP").performClick();
		assertEquals(1003, LoginManager.googleSignInMode);
		await(() -> game.calls == 1);
		assertEquals(0, game.code);

		// the brand row (primary bind) opens the form in login-and-bind mode
		LoginManager.getInstance().showBindPanel(activity, 1100, null);
		v = shown(BaseBindView.class);
		row(v, "Bind Email").performClick();
		assertEquals(1003, shown(LoginPanel.class).mode);
	}
}
