/*
 * Drives the pay screen end to end. PayActivity.launch records an intent for SdkProxyActivity, the
 * test builds that activity, and it waits until the channel list shown in a ScrollView has rows.
 * Clicking a row opens a web pay dialog or starts an Easy2Pay order, depending on the configured
 * way. The tests also cover the close button before and after the page loads, and the back button
 * with a usable trade and with an unusable one. The last test checks PayPageStack on its own.
 */
package com.welvaren.sdk.pay.ui;

import android.app.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.android.easy2pay.Easy2Pay;
import com.welvaren.sdk.base.activity.SdkProxyActivity;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.pay.TestSupport;
import com.welvaren.sdk.pay.common.SsjjXinmaThaiSsjjEasy2Pay;
import com.welvaren.sdk.pay.webview.PayWebDialog;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import static com.welvaren.sdk.pay.TestSupport.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

	@After
	public void tearDown() {
		Easy2Pay.setPaidForTests(false);
		StandInServer.stop();
	}

	private static SdkProxyActivity launch(String money) {
		PayActivity.launch(RuntimeEnvironment.getApplication(), TestSupport.trade(money));
		// The launch only records an intent on the application. Building SdkProxyActivity from
		// that intent is what actually shows the screen.
		return Robolectric.buildActivity(SdkProxyActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** Rows of the channel page (null while loading). */
	private static ViewGroup rows(Activity activity) {
		View scroll = find(activity.findViewById(android.R.id.content), ScrollView.class);
		// The rows are the first child of the first ScrollView. Until that view exists, null marks
		// the page as still loading.
		return scroll == null ? null : (ViewGroup) ((ViewGroup) scroll).getChildAt(0);
	}

	private static SdkProxyActivity launchLoaded(String config) throws Exception {
		TestSupport.startServerAndSignIn();
		StandInServer.setPayConfig(config);
		SdkProxyActivity activity = launch("50");
		// rows is called twice, and the null check must come first so the child count is only read
		// once the list exists.
		LoginTestSupport.await(() -> rows(activity) != null && rows(activity).getChildCount() > 0);
		return activity;
	}

	private static WebView openWebPay(Activity activity) {
		rows(activity).getChildAt(0).performClick();
		// Clicking a row shows the pay page in a dialog, so the WebView is searched for in that
		// dialog's window rather than in the activity.
		return (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
	}

	@Test
	public void launchShowsValidChannelsAndWebPayCloses() throws Exception {
		SdkProxyActivity activity = launchLoaded(TestSupport.CONFIG);
		assertEquals(1, rows(activity).getChildCount()); // Mycard 100..500 left out

		WebView view = openWebPay(activity);
		String url = shadowOf(view).getLastLoadedUrl();
		// The loaded URL carries the chosen payway_id and the trade amount.
		assertTrue(url, url.contains("payway_id=10201") && url.contains("money=50"));
		find(view.getRootView(), ImageView.class).performClick(); // before load: web page only
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());

		view = openWebPay(activity);
		// Progress 100 marks the page as loaded. After that, the same close button finishes the
		// whole activity.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		find(view.getRootView(), ImageView.class).performClick(); // after load: all
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEasy2PayWayOrdersThroughEasy2PayAndClosesWhenPaid() throws Exception {
		// The singleton needs merchant data first. Without it no order request is sent, as the
		// Easy2Pay test shows.
		SsjjXinmaThaiSsjjEasy2Pay.getInstance().init("client1", "key1", "merchant1", "secret1");
		SdkProxyActivity activity = launchLoaded("{\"TH\":[{\"payway_id\":10102,\"name\":\"Easy2Pay\"}]}");
		rows(activity).getChildAt(0).performClick();
		// Waits until the last request the server saw is the Easy2Pay order lookup, then gives the
		// callback 200 ms to act.
		LoginTestSupport.await(() -> "pay/easy2pay/get_order_info".equals(StandInServer.lastRequest().path));
		TestSupport.idle(200);
		assertFalse(activity.isFinishing()); // unpaid

		Easy2Pay.setPaidForTests(true);
		rows(activity).getChildAt(0).performClick();
		LoginTestSupport.await(activity::isFinishing);
	}

	@Test
	public void backLeavesAStartedTradeAndAsksOnAnUnusableOne() throws Exception {
		SdkProxyActivity started = launchLoaded(TestSupport.CONFIG);
		started.onBackPressed();
		assertTrue(started.isFinishing());

		// Amount "0" leaves the trade unusable, so back asks for confirmation instead of
		// finishing.
		SdkProxyActivity unusable = launch("0");
		unusable.onBackPressed();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(10605).performClick(); // continue
		assertFalse(confirm.isShowing());
		assertFalse(unusable.isFinishing());
		unusable.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(10604).performClick(); // exit
		assertTrue(unusable.isFinishing());
	}

	@Test
	public void popShowsThePreviousPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayPageStack stack = new PayPageStack(activity);
		RelativeLayout container = new RelativeLayout(activity);
		stack.setContainer(container);
		PayWebDialog first = new PayWebDialog(activity);
		stack.push(first);
		stack.push(new PayWebDialog(activity));
		stack.pop();
		// After the pop the container shows the first page's view again, and with one page left
		// there is no previous page.
		assertSame(first.getView(), container.getChildAt(0));
		assertFalse(stack.hasPreviousPage());
	}
}
