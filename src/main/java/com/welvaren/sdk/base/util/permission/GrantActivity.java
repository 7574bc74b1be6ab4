/*
 * Implements ActivityProxyInterface by creating a GrantActivityDelegate in onCreate. Saved state,
 * new intents, resume, permission results, activity results and destroy are then passed to that
 * delegate. onCreate must come first: until it runs, fnGrantActivity is null and each forwarding
 * method only logs. Configuration, touch, key, back and start callbacks only log, and restart,
 * pause and stop are empty.
 */
package com.welvaren.sdk.base.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.activity.GrantActivityDelegate;

public class GrantActivity extends ActivityProxyInterface {
    private static final String TAG = "43_GrantActivity";
    /**
     * Set by onCreate and never cleared, so after onDestroy it still refers to the same delegate;
     * a repeated onCreate replaces it with a new one.
     */
    GrantActivityDelegate fnGrantActivity;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Ut.base_i(TAG, "onCreate");
        fnGrantActivity = new GrantActivityDelegate();
        fnGrantActivity.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Activity activity,final Bundle outState) {
        Ut.base_i(TAG, "onSaveInstanceState");
        if (fnGrantActivity != null) {
            fnGrantActivity.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(final Activity activity,final Intent intent) {
        Ut.base_i(TAG, "onNewIntent");
        if (fnGrantActivity != null) {
            fnGrantActivity.onNewIntent(intent);
        }
    }

    @Override
    public void onResume(final Activity activity) {
        Ut.base_i(TAG, "onResume");
        if (fnGrantActivity != null) {
            fnGrantActivity.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        Ut.base_i(TAG, "onRequestPermissionsResult");
        if (fnGrantActivity != null) {
            fnGrantActivity.onRequestPermissionsResult(requestCode,permissions, grantResults);
        }
    }


    @Override
    public void finish(final Activity activity) {
        Ut.base_i(TAG, "finish");
        // Closes the host Activity directly without telling the delegate; a null activity is
        // ignored.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(final Activity activity,int requestCode, int resultCode, Intent data) {
        Ut.base_i(TAG, "onActivityResultProxy");
        if (fnGrantActivity != null) {
            // Unlike the other forwards, this one passes the Activity along, because the
            // delegate's onActivityResult takes it as its first argument.
            fnGrantActivity.onActivityResult(activity,requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(final Activity activity,Configuration newConfig) {
        Ut.base_i(TAG, "onConfigurationChangedProxy");
    }

    @Override
    public boolean onTouchEvent(final Activity activity,MotionEvent event) {
        Ut.base_i(TAG, "onTouchEventProxy");
        // Returns false for every event, so this proxy never claims a touch event; onKeyDown below
        // does the same for key events.
        return false;
    }

    @Override
    public boolean onKeyDown(final Activity activity,int keyCode, KeyEvent event) {
        Ut.base_i(TAG, "onTouchEventProxy");
        return false;
    }

    @Override
    public void onBackPressed(final Activity activity) {
        Ut.base_i(TAG, "onBackPressedProxy");
    }

    @Override
    public void onStart(final Activity activity) {
        Ut.base_i(TAG, "onStartProxy");
    }

    @Override
    public void onRestart(final Activity activity) {
    }

    @Override
    public void onPause(final Activity activity) {
    }

    @Override
    public void onStop(final Activity activity) {
    }

    @Override
    public void onDestroy(final Activity activity) {
        if (fnGrantActivity != null) {
            fnGrantActivity.onDestroy();
        }
    }
}
