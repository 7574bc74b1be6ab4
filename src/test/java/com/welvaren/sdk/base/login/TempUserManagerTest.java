/*
 * Exercises TempUserManager's guest login under Robolectric against StandInServer, which setUp
 * starts and tearDown stops around every test. Each login builds a Result listener, starts the
 * manager and polls until one callback has arrived, so success and failure are both read from the
 * fields Result records. The tests set deviceId on the DeviceInfoProvider from getInstance before
 * logging in, which is how the all-zero id replacement and the empty-id server error are provoked.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.login.ui.login.form.GuestSignIn;
import com.welvaren.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TempUserManagerTest {

	/**
	 * calls counts success and failure alike, so a single wait on calls == 1 covers the first
	 * answer of either kind; content is set only on success, msg and code only on failure.
	 */
	static class Result implements OnTempUserLoginListener {
		JSONObject content;
		String msg;
		int code, calls;

		public void onLoginSuccess(JSONObject content) {
			calls++;
			this.content = content;
		}

		public void onLoginFail(String msg, int code) {
			calls++;
			this.msg = msg;
			this.code = code;
		}
	}

	private Activity activity;
	private DeviceInfoProvider device;

	@Before
	public void setUp() throws Exception {
		activity = LoginTestSupport.activity();
		// The tests write deviceId on this provider before each login to steer the id the manager
		// works with.
		device = DeviceInfoProvider.getInstance(activity);
		StandInServer.start();
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	/**
	 * A fresh manager and listener per call; the returned Result holds either content or msg and
	 * code, depending on which callback fired.
	 */
	private Result login() throws Exception {
		final Result r = new Result();
		new TempUserManager(activity, r).startLogin();
		await(() -> r.calls == 1);
		return r;
	}

	@Test
	public void allZeroDeviceIdIsReplacedThenGuestSignsIn() throws Exception {
		// An all-zero id is set to check that login swaps it for another before signing in.
		device.deviceId = "0000";
		Result r = login();
		assertNotEquals("0000", device.deviceId);
		// The server's user is looked up by the replaced id, so this also shows the new id is the
		// one the login used.
		assertEquals(StandInServer.user(device.deviceId).get("user_id"), r.content.getString("user_id"));
	}

	@Test
	public void failuresReachTheListener() throws Exception {
		device.deviceId = "dev-1";
		// a code other than 0 and -1 is passed on with the server's message: this device's guest is bound to an account
		GuestSignIn.signIn(activity);
		// register answers asynchronously, so the server is polled for the account before the
		// guest login that depends on it.
		LoginManager.getInstance().register(null, "erin@mail", "secret1");
		await(() -> StandInServer.account("erin@mail") != null);
		Result r = login();
		assertEquals("this guest is bound to an account, log in with it", r.msg);
		assertEquals(2, r.code);

		// -1 is reported as -1 with the server's message
		final Result r2 = new Result();
		TempUserManager m = new TempUserManager(activity, r2);
		// The request goes through requestGuestLogin rather than startLogin, with callback set by
		// hand, so the empty deviceId reaches the server as it stands.
		m.callback = r2;
		device.deviceId = "";
		m.requestGuestLogin();
		await(() -> r2.calls == 1);
		assertEquals("missing device id", r2.msg);
		assertEquals(-1, r2.code);

		// no server: a transport failure
		device.deviceId = "dev-1";
		// With the server stopped the request gets no answer, and the listener still hears a
		// failure.
		StandInServer.stop();
		r = login();
		assertEquals(-1, r.code);
	}
}
