/*
 * Checks that PayCenter uploads a cached purchase and reports through this class's two callback
 * methods, and that PurchaseCache keys purchases by product. upload() waits until either callback
 * field is set. Each case therefore first clears the field left over from the case before.
 */
package com.welvaren.purchase;

import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.pay.TestSupport;
import com.welvaren.sdk.pay.common.PayCenter;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.Arrays;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OrderUploadTest implements OrderUploadTask.Callback {
	CachedPurchase uploaded;
	String failure;

	public void onUploadSuccess(CachedPurchase order) {
		uploaded = order;
	}

	public void onUploadFailure(String reason) {
		failure = reason;
	}

	@After
	public void tearDown() {
		// Stopped after each test so that a server started by one test does not serve the next.
		StandInServer.stop();
	}

	private void upload(CachedPurchase p) throws Exception {
		PayCenter.getInstance().uploadOrder(RuntimeEnvironment.getApplication(), p, this);
		LoginTestSupport.await(() -> uploaded != null || failure != null);
	}

	@Test
	public void uploadStoresTheOrderOnTheServerAndReportsFailures() throws Exception {
		TestSupport.startServerAndSignIn();
		CachedPurchase p = new CachedPurchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"gold\"}", "sig");
		upload(p);
		assertSame(p, uploaded);
		assertEquals("gold", StandInServer.order("GPA.1").get("product_id"));

		uploaded = null;
		// A purchase whose JSON has no orderId must fail without calling onUploadSuccess.
		upload(new CachedPurchase("inapp", "{\"productId\":\"gold\"}", "sig"));
		assertNull(uploaded);
		assertTrue(failure, failure.contains("missing orderId"));

		failure = null;
		// With the server down the upload must fail; the test checks only that some reason is
		// given.
		StandInServer.stop();
		upload(new CachedPurchase("inapp", "{\"orderId\":\"GPA.2\"}", "sig"));
		assertNull(uploaded);
		assertNotNull(failure);
	}

	@Test
	public void cacheListsPurchaseKeysByItemType() throws Exception {
		PurchaseCache cache = new PurchaseCache();
		cache.putItemByKey(new CachedPurchase("inapp", "{\"productId\":\"gold\"}", "s"));
		cache.putItemByKey(new CachedPurchase("subs", "{\"productId\":\"vip\"}", "s"));
		// Same type and product as the first entry. The three puts leave two items, so this put
		// does not add a third.
		cache.putItemByKey(new CachedPurchase("inapp", "{\"productId\":\"gold\"}", "s2"));
		assertEquals(Arrays.asList("gold"), cache.getKeysFor("inapp"));
		assertEquals(2, cache.getAllItems().size());
	}
}
