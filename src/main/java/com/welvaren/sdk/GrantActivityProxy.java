/*
 * Builds a new GrantActivity in each onCreate and forwards the host's callbacks to it, passing the
 * host as the first argument. Lifecycle and result callbacks run the framework's super method
 * first and then the proxy. Touch and key events go to the proxy first. Back goes to the proxy
 * before the host's default back handling.
 */
package com.welvaren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welvaren.sdk.base.util.permission.ActivityProxyInterface;
import com.welvaren.sdk.base.util.permission.GrantActivity;

/**
 * Host activity of the permission page GrantActivity: hands it every lifecycle and input call.
 * PermissionHelper and ItemCellView look for this class and its PEROXY_ACTIVITY_VERSION by name.
 * finish is not handed on: the proxy's finish calls the host's.
 */
public class GrantActivityProxy extends Activity {

    public static final String PEROXY_ACTIVITY_VERSION = "1";

    /**
     * Created in onCreate, which the framework calls before the other forwarded callbacks.
     */
    private ActivityProxyInterface proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = new GrantActivity();
        proxy.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // super runs before the proxy in each lifecycle call here, so the host is already in that
        // state when GrantActivity sees it.
        proxy.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        proxy.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxy.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        proxy.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        proxy.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxy.onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        proxy.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        proxy.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ExampleGameRun calls this directly to deliver a grant.
        proxy.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxy.onConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The || short-circuits: if the proxy returns true the host's super is skipped, otherwise
        // super gets the event.
        return proxy.onTouchEvent(this, event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return proxy.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The proxy returns nothing, so super.onBackPressed runs after it every time, finishing
        // the host by default.
        proxy.onBackPressed(this);
        super.onBackPressed();
    }
}
