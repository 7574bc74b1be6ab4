/*
 * Checks PayWebDialog's link handling and the single-button dialog builder. The WebView's client
 * handles sms: links by starting an SMS intent, handles the finish link by starting nothing, and
 * leaves http(s) links to the WebView. For intent: links it loads only a web fallback URL. A popup
 * window created by the page gets the same rules, and downloads start a view intent for the file
 * URL. The builder test shows the title text and the button click reaching the listener.
 */
package com.welvaren.sdk.pay.webview;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.welvaren.sdk.pay.TestSupport;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayWebViewTest {

	@Test
	public void payPageRoutesLinksAndDownloads() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity started = shadowOf(activity);
		PayWebDialog dialog = new PayWebDialog(activity);
		WebView web = (WebView) TestSupport.find(dialog.getView(), WebView.class);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// The number moves into an smsto: URI and the body comes from the query string,
		// URL-decoded into "pay 100".
		assertTrue(client.shouldOverrideUrlLoading(web, "sms:12345?body=pay%20100"));
		Intent sms = started.getNextStartedActivity();
		assertEquals("smsto:12345", sms.getDataString());
		assertEquals("pay 100", sms.getStringExtra("sms_body"));
		assertTrue(client.shouldOverrideUrlLoading(web, "sms:12345"));
		// Without a query the sms_body extra is still present, as an empty string.
		assertEquals("", started.getNextStartedActivity().getStringExtra("sms_body"));

		assertTrue(client.shouldOverrideUrlLoading(web, "welvaren://finish_web_pay"));
		// Consumed without starting any activity.
		assertNull(started.getNextStartedActivity());
		// Returns false, so the WebView loads an ordinary https link itself.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/step2"));
		assertTrue(client.shouldOverrideUrlLoading(web, "intent://x#Intent;scheme=wallet;S.browser_fallback_url=https%3A%2F%2Ffb.example%2F;end"));
		// The browser_fallback_url is URL-decoded and loaded in the same WebView, while the intent
		// link itself is consumed.
		assertEquals("https://fb.example/", shadowOf(web).getLastLoadedUrl());
		// a fallback that is missing or not a web URL is not loaded
		assertTrue(client.shouldOverrideUrlLoading(web, "intent://x#Intent;scheme=wallet;end"));
		assertTrue(client.shouldOverrideUrlLoading(web, "intent://x#Intent;scheme=wallet;S.browser_fallback_url=market%3A%2F%2Fdetails%3Fid%3Dw;end"));
		// Both links are consumed, and the last loaded URL is still the earlier fallback, so
		// neither loaded anything.
		assertEquals("https://fb.example/", shadowOf(web).getLastLoadedUrl());
		// the same in a popup window the page opens
		shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, web.new WebViewTransport()));
		WebView popup = dialog.popupWebView;
		assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "intent://x#Intent;scheme=wallet;S.browser_fallback_url=market%3A%2F%2Fdetails%3Fid%3Dw;end"));
		// The popup applies the same rule, and since it loaded nothing its last URL is null.
		assertNull(shadowOf(popup).getLastLoadedUrl());

		shadowOf(web).getDownloadListener().onDownloadStart("https://dl.example/a.apk", "ua", "", "application/octet-stream", 1);
		// A download starts an activity whose data is the download URL.
		assertEquals("https://dl.example/a.apk", started.getNextStartedActivity().getDataString());
	}

	@Test
	public void singleButtonDialogShowsTextsAndReportsItsButton() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		boolean[] clicked = {false};
		SingleButtonDialog dialog = new SingleButtonDialogBuilder().setTitle("T").setMessage("M").setButtonText("OK")
				.setListener(v -> clicked[0] = true).build(activity);
		// View ids 10701 and 10703 locate the title and the button in the built view.
		assertEquals("T", ((TextView) dialog.getView().findViewById(10701)).getText().toString());
		dialog.getView().findViewById(10703).performClick();
		assertTrue(clicked[0]);
	}
}
