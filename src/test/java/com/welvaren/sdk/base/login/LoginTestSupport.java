package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the login tests. */
public class LoginTestSupport {

	/** What the game's listener heard last. */
	public static class Game implements SsjjHaiWaiListener {
		public int calls, code = -100;
		public SsjjHaiWaiParams params;

		public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
			calls++;
			this.code = code;
			this.params = params;
		}
	}

	/** A fresh activity, and a LoginManager that holds no dialog of an earlier test. */
	public static Activity activity() throws Exception {
		java.lang.reflect.Field f = LoginManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		LoginManager.restrictedLogin = false;
		LoginManager.facebookEnabled = false;
		LoginManager.googleEnabled = false;
		LoginManager.appleEnabled = false;
		LoginManager.appleSupported = false;
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The view of type c in the dialog shown last, or null. */
	public static <T> T shown(Class<T> c) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? find(d.getWindow().getDecorView(), c) : null;
	}

	static <T> T find(View v, Class<T> c) {
		T t = c.isInstance(v) ? c.cast(v) : null;
		for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			t = find(((ViewGroup) v).getChildAt(i), c);
		}
		return t;
	}

	/** Runs the main looper until done is true (at most 10 s). */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}
}
