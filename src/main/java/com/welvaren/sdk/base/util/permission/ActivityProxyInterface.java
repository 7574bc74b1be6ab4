/*
 * Declares Activity lifecycle, result and input callbacks as abstract methods that each take the
 * host Activity as an extra first argument. A plain object such as GrantActivity can then receive
 * an Activity's events and act on that Activity without being one. Subclasses must implement every
 * method, even the ones they leave empty.
 */
package com.welvaren.sdk.base.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welvaren.sdk.base.NoProguard;

public abstract class ActivityProxyInterface implements NoProguard {
	/**
	 * Closing the Activity is left to the subclass; GrantActivity calls activity.finish().
	 */
	public abstract void finish(Activity activity);
	public abstract void onActivityResult(final Activity activity,final int requestCode, final int resultCode, final Intent data);
    public abstract void onRequestPermissionsResult(final Activity activity,int requestCode, String[] permissions, int[] grantResults) ;
	public abstract void onRestart(final Activity activity);
	public abstract void onSaveInstanceState(final Activity activity,final Bundle outState);
	public abstract void onNewIntent(final Activity activity,final Intent intent);
	public abstract void onResume(final Activity activity);
	public abstract void onPause(final Activity activity);
	public abstract void onStop(final Activity activity);
	public abstract void onDestroy(final Activity activity);
	public abstract void onCreate(final Activity activity,final Bundle savedInstanceState);
	public abstract void onConfigurationChanged(final Activity activity,final Configuration newConfig);
	public abstract boolean onTouchEvent(final Activity activity,final MotionEvent event);
	public abstract boolean onKeyDown(final Activity activity,final int keyCode, KeyEvent event);
	public abstract void onBackPressed(final Activity activity);
	public abstract void onStart(final Activity activity);
	
}
