/*
 * Drives ExampleGameActivity through its jobs in one fixed sequence and checks each outcome. run
 * calls one game method, then hands print a lambda that reads the outcome from game.results, a
 * shadow or a view tree; print pumps the main looper until that lambda gives a non-null value. The
 * failed list is shared: print appends to it and the final assertion reads it. Pages opened as new
 * activities are rebuilt from the Intent that started() pulls off the application's
 * started-activity queue, and find/all locate widgets by type and shown text.
 */
package com.welvaren.example;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.welvaren.sdk.GrantActivityProxy;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.activity.SdkProxyActivity;
import com.welvaren.sdk.base.push.PushInfoManager;
import com.welvaren.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs ExampleGameActivity under Robolectric against the stand-ins (stubs/), plays the player's part
 * (typing, tapping, the system's permission answer) and prints one line per job. Fails if a job doesn't answer.
 * Not a test: mvn -q test -Dtest=ExampleGameRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

	/**
	 * Robolectric's application; its shadow records the activities started and the permissions
	 * granted below.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Jobs whose outcome was missing or began with "failed"; filled by print and checked at the
	 * end of run.
	 */
	private final List<String> failed = new ArrayList<String>();
	private ExampleGameActivity game;

	@Test
	public void run() throws Exception {
		// Meta-data goes into the package info before the activity is built, so it is already
		// present when onCreate runs the SDK's ad init; the null check keeps any metaData Bundle
		// already there.
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null) info.metaData = new Bundle();
		info.metaData.putString("com.welvaren.push.ApiKey", "example-push-key");
		info.metaData.putString("com.welvaren.ironsource.appkey", "example-ad-key");
		// setup() runs create, start and resume, so onCreate has set the client id and key on
		// WelvarenSDK before any job runs.
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		try {
			game.initPush();   // push init points the push URLs at the region host: the stand-in takes them back
			StandInServer.start();
			// The server is given the same client id and key that onCreate put on WelvarenSDK.
			StandInServer.setClient(ExampleGameActivity.CLIENT_ID, ExampleGameActivity.CLIENT_KEY);
			// One channel is configured under "TH", the region initPush registered with; its 10 to
			// 100 range contains the 50 that pay() asks for.
			StandInServer.setPayConfig("{\"TH\":[{\"payway_id\":10201,\"name\":\"PayPal\",\"min_money\":\"10\",\"max_money\":\"100\"}]}");
			// The lambda returns null until appUid is set, which keeps print polling.
			print("push init", () -> PushInfoManager.getInstance().appUid == null ? null : "registered, appuid " + PushInfoManager.getInstance().appUid);

			game.login();
			// The panel counts as shown only once a dialog exists and is showing.
			print("login panel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "shown" : null);
			View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			// Texts are looked up through LocalizedStrings.get, so they match the SDK's table for
			// the device language.
			find(panel, TextView.class, LocalizedStrings.get("会员注册")).performClick();   // the player registers
			// all() lists visible EditTexts in tree order, so after the register tap index 0 is
			// taken as the e-mail field and index 1 as the password.
			List<View> inputs = all(panel, EditText.class);
			((EditText) inputs.get(0)).setText("player@example.com");
			((EditText) inputs.get(1)).setText("secret1");
			find(panel, Button.class, LocalizedStrings.get("确认注册")).performClick();
			// Filled by the listener from answer("login", "uid"): the message plus the uid on
			// success.
			print("login", () -> game.results.get("login"));

			game.translate("你好");
			print("translate", () -> game.results.get("translate"));

			game.pay();
			// started() takes the pay Intent off the queue; building SdkProxyActivity from it
			// gives the host the same extras the game sent.
			SdkProxyActivity payPage = Robolectric.buildActivity(SdkProxyActivity.class, started(SdkProxyActivity.class)).setup().get();
			print("pay page", () -> {
				// The channel list is the first ScrollView under the content view; until it exists
				// or has children n is 0 and the lambda returns null, so print retries.
				ScrollView list = find(payPage.findViewById(android.R.id.content), ScrollView.class, null);
				int n = list == null ? 0 : ((ViewGroup) list.getChildAt(0)).getChildCount();
				// Reports the child count of the list's first child group and the text of the
				// first non-empty TextView inside the list.
				return n == 0 ? null : "shown, " + n + " channel(s): " + find(list, TextView.class, null).getText();
			});

			// Fully qualified to reach the Facebook SDK's LoginManager rather than the welvaren
			// one imported above; the account has to be set before share() runs.
			com.facebook.login.LoginManager.setAccount(new AccessToken("fb-token", "fb-app", "fb-user"));   // the player's Facebook account
			game.share();
			print("share", () -> game.results.get("share"));

			// With no video available the game records "failed: not available", which print counts
			// as a failure.
			game.rewardedVideo();
			print("rewarded video", () -> game.results.get("rewarded video"));

			game.askMicrophone();
			// askMicrophone started GrantActivityProxy; building it from that Intent runs
			// GrantActivity, whose permission request the shadow records and is read back below.
			GrantActivityProxy host = Robolectric.buildActivity(GrantActivityProxy.class, started(GrantActivityProxy.class)).setup().get();
			shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);   // the player taps "allow"
			// The result is delivered by hand with the recorded request code; grant result 0 is
			// PackageManager.PERMISSION_GRANTED, matching the grant made on the shadow just
			// before.
			host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
					new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{0});
			print("permission", () -> game.results.get("permission"));
		} finally {
			// Stops the server even when a step throws, for example when find returns null.
			StandInServer.stop();
		}
		// Checked after the jobs have run, so a failed outcome doesn't stop later jobs from
		// running and printing.
		assertTrue("jobs without their result: " + failed, failed.isEmpty());
	}

	/** Runs the main looper until the job's outcome is there (at most 15 s) and prints it. */
	private void print(String job, Callable<String> outcome) throws Exception {
		// Polls up to 750 rounds with a 20 ms sleep each, about 15 s of waiting; each round first
		// idles the main looper so posted callbacks can fill game.results.
		String result = null;
		for (int i = 0; i < 750 && result == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			result = outcome.call();
			if (result == null) Thread.sleep(20);
		}
		// A result that starts with "failed", such as "failed 1: msg" from
		// ExampleGameActivity.answer, is printed but still recorded as a failure.
		if (result == null || result.startsWith("failed")) failed.add(job);
		System.out.println(job + ": " + (result == null ? "no result" : result));
	}

	/** The next activity the game started of that class. */
	private Intent started(Class<?> c) {
		// getNextStartedActivity removes each Intent it returns, so non-matching intents ahead in
		// the queue are dropped and a later call sees only later starts.
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
		}
		// Throwing here ends run at once, before that job's print.
		throw new AssertionError("not started: " + c.getSimpleName());
	}

	/** The first shown view of type c under root with that text (any, but not empty, if null). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View root, Class<T> c, String text) {
		// Takes the first match in the pre-order list built by all(), so an outer view wins over
		// its children.
		for (View v : all(root, c)) {
			// Views that aren't TextViews get a placeholder text, so with text null any visible
			// instance of c matches, as in the ScrollView lookup.
			CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "(no text)";
			// The unchecked cast holds because all() collects only instances of c.
			if (text == null ? t.length() > 0 : text.contentEquals(t)) return (T) v;
		}
		return null;
	}

	/**
	 * Collects every visible instance of c in pre-order, root first.
	 */
	private static List<View> all(View root, Class<?> c) {
		List<View> found = new ArrayList<View>();
		// Visibility is checked on each view alone, so children of a hidden group are still
		// visited and can be collected.
		if (c.isInstance(root) && root.getVisibility() == View.VISIBLE) found.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) root).getChildAt(i), c));
		}
		return found;
	}
}
