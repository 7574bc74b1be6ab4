/*
 * Checks that SDK pages run inside SdkProxyActivity. PayActivity.launch starts the host with the
 * page key as an extra, and the host builds that page and passes lifecycle calls on to it. An
 * unknown key makes the host finish at once.
 */
package com.welvaren.sdk.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.ui.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkProxyActivityTest {

	@Test
	public void payLaunchStartsHostThatBuildsThePageAndForwardsLifecycle() {
		Application app = RuntimeEnvironment.getApplication();
		WelvarenTradeInfo trade = new WelvarenTradeInfo();
		trade.money = "0";
		PayActivity.launch(app, trade);

		// Robolectric records the intent instead of starting it, so the test can inspect it and
		// then use it to build the host.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SdkProxyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("welvarenThirdPayActivity", started.getStringExtra(BaseSdkActivity.EXTRA_PAGE_KEY));
		// started from the application, not from an Activity
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// setup() runs create, start and resume, so the page's onCreate and onResume have both
		// been forwarded before the checks.
		SdkProxyActivity host = Robolectric.buildActivity(SdkProxyActivity.class, started).setup().get();
		// PayActivity.onCreate put its page container into the host
		View content = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0xFFE0E0E0, ((ColorDrawable) content.getBackground()).getColor());
		// PayActivity.onResume fixes portrait: the host forwarded it
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
		assertFalse(host.isFinishing());
	}

	@Test
	public void unknownKeyClosesTheHost() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkProxyActivity.class);
		intent.putExtra(BaseSdkActivity.EXTRA_PAGE_KEY, "noSuchPage");
		// The host finishes during setup, before any page exists.
		SdkProxyActivity host = Robolectric.buildActivity(SdkProxyActivity.class, intent).setup().get();
		assertTrue(host.isFinishing());
		// back with no page does the default
		host.onBackPressed();
		// Still finishing, so the default back handling coped with the missing page.
		assertTrue(host.isFinishing());
	}
}
