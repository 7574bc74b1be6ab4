package com.welvaren.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.facebook.*;
import com.welvaren.facebook.*;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.info.*;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.FBLikeDoc;
import com.welvaren.sdk.base.ui.FBShareLikeDialog;
import com.welvaren.server.StandInServer;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBShareAndLikeTest {

	private Activity act;
	private Map<String, String> user;

	public static void await(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 500 && !cond.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(cond.call());
	}

	/** A game user signed in on the stand-in server. */
	public static Map<String, String> signIn(Activity act, String did) throws Exception {
		Map<String, String> u = StandInServer.addUser(did);
		Field f = LoginManager.class.getDeclaredField("user");
		f.setAccessible(true);
		f.set(LoginManager.getInstance(), new User(new JSONObject(u)));
		LoginManager.deviceInfoProvider = DeviceInfoProvider.getInstance(act);
		return u;
	}

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		user = signIn(act, "did-share");
		WelvarenSDK.mClientId = "7";
		AccessToken.setCurrentAccessToken(new AccessToken("tok", "app1", "fb1"));
	}

	@After
	public void tearDown() { StandInServer.stop(); }

	private FBShareLikeDialog open(final String[] result) throws Exception {
		FBShareDoc doc = new FBShareDoc();
		doc.link = "https://game.example";
		FBShareAndLike.showShareAndLikeDialog(act, doc, CallbackManager.Factory.create(), "123", "https://fb.example/page",
				"r9", "s1", new FBShareCallback() {
			public void onShareSuccess() { result[0] = "ok"; }
			public void onShareFail() { result[0] = "fail"; }
		});
		await(() -> ShadowDialog.getLatestDialog() instanceof FBShareLikeDialog && ShadowDialog.getLatestDialog().isShowing());
		return (FBShareLikeDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void dailyPromptSharesOnceThenOnlyLikes() throws Exception {
		final String[] result = new String[1];
		FBShareLikeDialog dialog = open(result);
		assertTrue(dialog.shareButton.isEnabled());
		dialog.shareButton.performClick();
		await(() -> "ok".equals(result[0]) && StandInServer.shareTime(user.get("user_id"), "s1", "r9") != null);
		assertFalse(dialog.isShowing());
		assertNotNull(act.getSharedPreferences("time_record", Context.MODE_PRIVATE).getString("suc_share_time7_s1_r9", null));

		// the server now reports today's share: sharing is closed, like opens the page
		FBShareLikeDialog again = open(result);
		assertFalse(again.shareButton.isEnabled());
		again.likeButton.performClick();
		assertEquals("fb://page/123", shadowOf(act).getNextStartedActivity().getDataString());
		assertFalse(again.isShowing());
		SsjjHaiWaiParams p = new SsjjHaiWaiParams();   // the like page the game configured
		p.addObj("fb_like", new FBLikeDoc("456", "https://fb.example/p456"));
		FBShareAndLike.init(act, p);
		FBShareAndLike.showLikePage(act, "Like us");
		assertEquals("fb://page/456", shadowOf(act).getNextStartedActivity().getDataString());
	}

	@Test
	public void dayRuleAndLocalFallback() throws Exception {
		assertTrue(FBShareAndLike.isNewDay(100000, 10000));      // 25 h
		assertFalse(FBShareAndLike.isNewDay(86400, 0));          // exactly 24 h
		assertFalse(FBShareAndLike.isNewDay(0, 3600));           // share time ahead
		assertNull(new FBShareAndLike.ResTimeEntry().parse("{\"code\":1}"));
		// server unreachable: the time stored on the device decides
		StandInServer.stop();
		String recent = String.valueOf(System.currentTimeMillis() / 1000 - 3600);
		act.getSharedPreferences("time_record", Context.MODE_PRIVATE).edit().putString("suc_share_time7_s1_r9", recent).commit();
		assertFalse(open(new String[1]).shareButton.isEnabled());
	}
}
