/*
 * Checks the ads and attribution wrappers: rewarded video delivery to the game's listener, the
 * events logged around init, and which strategy is chosen for a reported AppsFlyer SDK version.
 * start() sets the version and the conversion data on AppsFlyerLib and initializes
 * AppsFlyerFacade. It then waits until the site id from that data reaches DeviceInfoProvider.
 */
package com.welvaren.sdk;

import android.app.Activity;
import android.content.Context;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.third.appsflyer.AppsFlyerFacade;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAttributionTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private void start(String version, String siteId) throws Exception {
		AppsFlyerLib.setSdkVersion(version);
		AppsFlyerLib.setConversionData(Collections.<String, Object>singletonMap("af_siteid", siteId));
		AppsFlyerFacade.init(ctx, "devKey");
		// The site id does not arrive during init() itself, so the main looper is pumped until
		// af_siteid shows up as afSiteId.
		await(() -> siteId.equals(DeviceInfoProvider.getInstance(ctx).afSiteId));
	}

	@Test
	public void rewardedVideo() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// The ironSource app key is put into the package's manifest metadata before init, because
		// the manager reads it from there.
		shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
				.applicationInfo.metaData.putString("com.welvaren.ironsource.appkey", "isKey");
		WelvarenAdManager ads = WelvarenAdManager.getInstance();
		ads.init(act);
		assertTrue(ads.isRewardedVideoAvailable());
		final String[] heard = new String[1];
		ads.showRewardedVideo("level_end", new SsjjHaiWaiListener() {
			public void onCallback(int code, String msg, SsjjHaiWaiParams p) {
				heard[0] = code + ":" + msg + ":" + p.getObj("placementName") + ":" + p.getObj("rewardAmount");
			}
		});
		// Expects code 0, the message success, the placement name that was passed in, and a reward
		// amount of 1.
		assertEquals("0:success:level_end:1", heard[0]);
	}

	@Test
	public void attributionEventsAndSiteId() throws Exception {
		// Read before init, so the test can check that init and event tracking keep the same id.
		String uid = AppsFlyerFacade.getAppsFlyerUid(ctx);
		start("6.1.0", "site9");
		AppsFlyerFacade.trackEvent(ctx, "af_purchase", new HashMap<String, Object>());
		assertEquals(uid, AppsFlyerFacade.getAppsFlyerUid(ctx));
		List<String> events = AppsFlyerLib.getInstance().getLoggedEvents();
		// Only the last three events are compared, so events logged before this start() do not
		// matter.
		assertEquals(Arrays.asList("open_game", "install", "af_purchase"), events.subList(events.size() - 3, events.size()));
	}

	@Test
	public void strategyByVersion() throws Exception {
		// the stand-in serves only the names of the version it reports, so only the matching strategy gets the conversion
		String[] versions = {"version: 4.10.2)", "5.4.1", "6.12.0", "7.0.0"};
		for (String v : versions) {
			start(v, "site" + v);
			// Only the first version string makes isVersion4() true; each later start() must pick
			// a different strategy.
			assertEquals(v == versions[0], AppsFlyerFacade.isVersion4());
		}
	}
}
