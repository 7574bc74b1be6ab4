/*
 * Drives the register form that startSecondaryBind opens after showLoginPanel, checking its input
 * rules one at a time. Each submit fills both fields, clicks register and compares the latest
 * toast with the localized text, so the assertions fix the order: agreement, then account, then
 * empty password, then password length. The last step checks that the terms link opens a WebView
 * without adding a toast.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.app.Activity;
import android.webkit.WebView;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.welvaren.sdk.base.login.LoginTestSupport.shown;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterBindTest {

	private Activity activity;
	private final LoginTestSupport.Game game = new LoginTestSupport.Game();

	@Before
	public void setUp() throws Exception {
		activity = LoginTestSupport.activity();
	}

	/**
	 * The expected text is passed as the LocalizedStrings key, not as displayed, and only the
	 * latest toast is compared.
	 */
	private void submit(LoginView v, String account, String password, String toast) {
		v.accountInput.editText.setText(account);
		v.passwordInput.editText.setText(password);
		v.registerButton.performClick();
		assertEquals(LocalizedStrings.get(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChecksRunInOrderAndStopAtTheFirstFailure() {
		LoginManager.getInstance().showLoginPanel(activity, game);
		LoginManager.getInstance().startSecondaryBind();
		LoginView v = shown(LoginView.class);
		// One click leaves the agreement unaccepted; it is clicked again before the later checks
		// so they are not stopped by the agreement rule.
		v.agreementCheckbox.performClick();
		assertFalse(v.isAgreementAccepted());
		submit(v, "dave", "secret1", "请先阅读会员规章和隐私协议，并将其选中");
		v.agreementCheckbox.performClick();
		// An account of spaces only counts as empty, and focus moves to the account field.
		submit(v, "  ", "secret1", "请输入用户名或邮箱");
		assertTrue(v.accountInput.editText.hasFocus());
		submit(v, "dave", "", "请输入密码");
		// Five and thirty-three characters fall either side of the 6 to 32 range, and both get the
		// same length message.
		submit(v, "dave", "12345", "请输入6-32位密码");
		submit(v, "dave", "123456789012345678901234567890123", "请输入6-32位密码");
		assertTrue(v.passwordInput.editText.hasFocus());

		// the terms link opens the terms page and toasts nothing
		int toasts = ShadowToast.shownToastCount();
		// The toast count was read just before, so any toast from opening the terms would show as
		// a difference.
		v.serviceTermsView.performClick();
		assertNotNull(shown(WebView.class));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
