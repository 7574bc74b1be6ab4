package com.welvaren.sdk.pay.ui;

import android.app.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.welvaren.sdk.base.activity.SdkProxyActivity;
import com.welvaren.sdk.pay.TestSupport;
import com.welvaren.sdk.pay.core.page.channel.ChannelListView;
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
		StandInServer.stop();
	}

	private static SdkProxyActivity launch(String money) {
		PayActivity.launch(RuntimeEnvironment.getApplication(), TestSupport.trade(money));
		return Robolectric.buildActivity(SdkProxyActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** Rows of the channel page (null while loading). */
	private static ViewGroup rows(Activity activity) {
		View scroll = find(activity.findViewById(android.R.id.content), ScrollView.class);
		return scroll == null ? null : (ViewGroup) ((ViewGroup) scroll).getChildAt(0);
	}

	private static Dialog openWebPay(ViewGroup rows) {
		rows.getChildAt(0).performClick();
		Dialog web = ShadowDialog.getLatestDialog();
		assertTrue(web.isShowing());
		return web;
	}

	@Test
	public void launchShowsValidChannelsWebPayClosesAndBackAsks() throws Exception {
		TestSupport.startServerWithUser();
		StandInServer.setPayConfig(TestSupport.CONFIG);
		SdkProxyActivity activity = launch("50");
		TestSupport.await(() -> rows(activity) != null && rows(activity).getChildCount() > 0);
		assertEquals(1, rows(activity).getChildCount()); // Mycard 100..500 left out

		Dialog web = openWebPay(rows(activity));
		WebView view = (WebView) find(web.getWindow().getDecorView(), WebView.class);
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(url, url.contains("payway_id=10201") && url.contains("money=50"));
		find(web.getWindow().getDecorView(), ImageView.class).performClick(); // before load: web page only
		assertFalse(web.isShowing());

		activity.onBackPressed();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(10605).performClick(); // continue
		assertFalse(confirm.isShowing());
		assertFalse(activity.isFinishing());

		web = openWebPay(rows(activity));
		view = (WebView) find(web.getWindow().getDecorView(), WebView.class);
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		find(web.getWindow().getDecorView(), ImageView.class).performClick(); // after load: all
		assertTrue(activity.isFinishing());
	}

	@Test
	public void invalidTradeLeavesOnBackWithoutAsking() {
		SdkProxyActivity activity = launch("0");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void popShowsThePreviousPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayPageStack stack = new PayPageStack(activity);
		RelativeLayout container = new RelativeLayout(activity);
		stack.setContainer(container);
		ChannelListView first = new ChannelListView(activity);
		stack.push(first);
		stack.push(new PayWebDialog(activity));
		stack.pop();
		assertSame(first.getView(), container.getChildAt(0));
		assertFalse(stack.hasPreviousPage());
	}
}
