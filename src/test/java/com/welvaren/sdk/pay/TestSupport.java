/*
 * Helpers shared by the pay tests. A config string covers Thailand with two pay ways whose amount
 * ranges do not overlap. A sign-in helper starts StandInServer and logs in a guest. A trade
 * builder sets a given amount with fixed server and callback fields. A looper pump advances time
 * in 20 ms steps, and a depth-first search finds the first view of a given class. The helpers hold
 * no state of their own.
 */
package com.welvaren.sdk.pay;

import android.app.Activity;
import android.os.*;
import android.view.*;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.ui.login.form.GuestSignIn;
import com.welvaren.server.StandInServer;
import org.robolectric.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the pay tests. */
public class TestSupport {
	/** TH: PayPal 10..100, Mycard 100..500. */
	public static final String CONFIG = "{\"TH\":[{\"payway_id\":10201,\"name\":\"PayPal\",\"min_money\":\"10\",\"max_money\":\"100\"},"
			+ "{\"payway_id\":10301,\"name\":\"Mycard\",\"min_money\":\"100\",\"max_money\":\"500\"}]}";

	/** Starts the stand-in server and signs in as a guest through the SDK's login form; returns the user id. */
	public static String startServerAndSignIn() throws Exception {
		StandInServer.start();
		return GuestSignIn.signIn(Robolectric.buildActivity(Activity.class).setup().get());
	}

	public static WelvarenTradeInfo trade(String money) {
		// Only the amount varies. serverId "s1" and callbackInfo "cb" are the same in every pay
		// test.
		WelvarenTradeInfo trade = new WelvarenTradeInfo();
		trade.money = money;
		trade.serverId = "s1";
		trade.callbackInfo = "cb";
		return trade;
	}

	public static void idle(long ms) throws InterruptedException {
		// Runs in 20 ms steps, so idle(100) gives 5 rounds of idling and sleeping. idle(0) does
		// nothing.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static View find(View root, Class<?> type) {
		// Checks the root itself first, so the search is pre-order and the root wins over any
		// matching child.
		if (type.isInstance(root)) {
			return root;
		}
		// The instanceof check sits in the loop condition, so a leaf view skips the loop and the
		// method returns null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), type);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
