/*
 * Runs the Easy2Pay flow of SsjjXinmaThaiSsjjEasy2Pay against StandInServer after a guest sign-in.
 * pay() sets up a new instance with merchant data and starts a payment whose success callback sets
 * paid. The test goes through a refused amount, an order stored on the server but left unpaid, an
 * instance with no merchant that sends nothing, and finally a paid order once
 * Easy2Pay.setPaidForTests(true) is set. tearDown clears that flag so it cannot leak into other
 * tests.
 */
package com.welvaren.sdk.pay.common;

import android.app.*;
import com.android.easy2pay.Easy2Pay;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.pay.TestSupport;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.Map;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Easy2PayTest {
	boolean paid;

	@After
	public void tearDown() {
		Easy2Pay.setPaidForTests(false);
		StandInServer.stop();
	}

	private SsjjXinmaThaiSsjjEasy2Pay pay(Activity activity, String money) {
		SsjjXinmaThaiSsjjEasy2Pay pay = new SsjjXinmaThaiSsjjEasy2Pay();
		pay.init("client1", "key1", "merchant1", "secret1");
		pay.easy2Pay(activity, TestSupport.trade(money), () -> paid = true);
		return pay;
	}

	@Test
	public void orderFromServerRefusedOrUnpaidUnlessTheTestSetsPaid() throws Exception {
		String userId = TestSupport.startServerAndSignIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SsjjXinmaThaiSsjjEasy2Pay refused = pay(activity, "abc");
		// The flow counts as finished once the latest dialog is no longer this payment's progress
		// dialog, meaning another dialog has replaced it.
		LoginTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != refused.progressDialog);

		SsjjXinmaThaiSsjjEasy2Pay pay = pay(activity, "50");
		LoginTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != pay.progressDialog);
		// ptxid is the order id the payment object recorded. It is used to read back the order the
		// server stored.
		Map<String, String> order = StandInServer.order(pay.ptxid);
		assertEquals(userId, order.get("user_id"));
		assertEquals("50", order.get("get_money"));
		assertFalse(paid); // stand-in billing: error 306

		// The request count is taken before the call. If it is unchanged after 100 ms, the payment
		// without init sent nothing.
		int requests = StandInServer.requests().size();
		new SsjjXinmaThaiSsjjEasy2Pay().easy2Pay(activity, TestSupport.trade("50"), () -> paid = true); // no merchant
		TestSupport.idle(100);
		assertEquals(requests, StandInServer.requests().size());

		Easy2Pay.setPaidForTests(true);
		pay(activity, "50");
		LoginTestSupport.await(() -> paid);
	}
}
