/*
 * Checks the daily Facebook share-and-like prompt: sharing is allowed once a day, after which only
 * the like button works. The share time is kept both on StandInServer and in the time_record
 * preferences. setUp starts the server, signs in a guest, sets client id 7 and a current access
 * token. open() shows the prompt with the ids r9 and s1 and waits until an FBShareLikeDialog is
 * showing. button() finds a button by its localized label, so the lookups follow the device
 * language.
 */
package com.welvaren.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.facebook.*;
import com.welvaren.facebook.*;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.ui.login.form.GuestSignIn;
import com.welvaren.sdk.base.social.FBLikeDoc;
import com.welvaren.sdk.base.ui.FBShareLikeDialog;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBShareAndLikeTest {

	private Activity act;
	private String uid;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		uid = GuestSignIn.signIn(act);
		WelvarenSDK.mClientId = "7";
		AccessToken.setCurrentAccessToken(new AccessToken("tok", "app1", "fb1"));
	}

	@After
	public void tearDown() { StandInServer.stop(); }

	/** The prompt's button labelled with the SDK's text for key. */
	private static View button(Dialog d, String key) {
		ArrayList<View> found = new ArrayList<View>();
		d.getWindow().getDecorView().findViewsWithText(found, LocalizedStrings.get(key), View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view with that text and throws if the label is not in the dialog.
		return found.get(0);
	}

	private Dialog open(final String[] result) throws Exception {
		FBShareDoc doc = new FBShareDoc();
		doc.link = "https://game.example";
		FBShareAndLike.showShareAndLikeDialog(act, doc, CallbackManager.Factory.create(), "123", "https://fb.example/page",
				"r9", "s1", new FBShareCallback() {
			public void onShareSuccess() { result[0] = "ok"; }
			public void onShareFail() { result[0] = "fail"; }
		});
		// The prompt does not appear at once, so the main looper is pumped until it is showing.
		await(() -> ShadowDialog.getLatestDialog() instanceof FBShareLikeDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void dailyPromptSharesOnceThenOnlyLikes() throws Exception {
		final String[] result = new String[1];
		Dialog dialog = open(result);
		assertTrue(button(dialog, "FB分享").isEnabled());
		button(dialog, "FB分享").performClick();
		// Success needs both the callback and the share time to be recorded on the server.
		await(() -> "ok".equals(result[0]) && StandInServer.shareTime(uid, "s1", "r9") != null);
		assertFalse(dialog.isShowing());
		// The device copy is stored under a key that joins client id 7 with s1 and r9.
		assertNotNull(act.getSharedPreferences("time_record", Context.MODE_PRIVATE).getString("suc_share_time7_s1_r9", null));

		// the server now reports today's share: sharing is closed, like opens the page
		Dialog again = open(result);
		assertFalse(button(again, "FB分享").isEnabled());
		button(again, "FB点赞").performClick();
		// With page id 123, the like button opens the Facebook app's page URI for that id.
		assertEquals("fb://page/123", shadowOf(act).getNextStartedActivity().getDataString());
		assertFalse(again.isShowing());
		SsjjHaiWaiParams p = new SsjjHaiWaiParams();   // the like page the game configured
		p.addObj("fb_like", new FBLikeDoc("456", "https://fb.example/p456"));
		// init with an fb_like entry replaces the page, so showLikePage now opens page 456.
		FBShareAndLike.init(act, p);
		FBShareAndLike.showLikePage(act, "Like us");
		assertEquals("fb://page/456", shadowOf(act).getNextStartedActivity().getDataString());
	}

	@Test
	public void dayRuleAndLocalFallback() throws Exception {
		// 100000 − 10000 = 90000 s, which is more than 86400 s, so it is a new day. Exactly 86400
		// s is not, so the rule is strictly more than 24 hours, and a share time later than now
		// gives false.
		assertTrue(FBShareAndLike.isNewDay(100000, 10000));      // 25 h
		assertFalse(FBShareAndLike.isNewDay(86400, 0));          // exactly 24 h
		assertFalse(FBShareAndLike.isNewDay(0, 3600));           // share time ahead
		// A response carrying only code 1 and no time parses to null.
		assertNull(new FBShareAndLike.ResTimeEntry().parse("{\"code\":1}"));
		// server unreachable: the time stored on the device decides
		StandInServer.stop();
		// One hour ago, in the seconds that isNewDay compares. Stored only on the device, it is
		// less than a day old, so sharing stays closed.
		String recent = String.valueOf(System.currentTimeMillis() / 1000 - 3600);
		act.getSharedPreferences("time_record", Context.MODE_PRIVATE).edit().putString("suc_share_time7_s1_r9", recent).commit();
		assertFalse(button(open(new String[1]), "FB分享").isEnabled());
	}
}
