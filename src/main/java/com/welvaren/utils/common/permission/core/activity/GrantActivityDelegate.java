/*
 * Drives one permission request inside the host activity, which must forward its lifecycle and
 * result calls here. onCreate takes the request from PermissionRequestBuilder.pending and either
 * shows the rationale through the request's listener or asks the system directly. The system
 * answer arrives in onRequestPermissionsResult, which may open a settings dialog, and the return
 * from the settings screen arrives in onActivityResult. Every path ends in report(), which reads
 * the current grant state, clears both request references so it runs only once, calls the callback
 * and finishes the host. onDestroy also reports, so closing the host partway through still
 * delivers a result.
 */
package com.welvaren.utils.common.permission.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.welvaren.sdk.base.ui.DialogBuilder;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.utils.common.permission.core.PermissionRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the pending PermissionRequestBuilder request in its host activity: the rationale (when the
 * system says one is due), the system request, the settings guide for a permission denied for good,
 * then one report of the current grant state to the callback and finish. Leaving the host early
 * reports the state as it is.
 */
public class GrantActivityDelegate {
    /**
     * Two distinct codes let the permission answer be told apart from the return from the settings
     * screen.
     */
    private static final int REQUEST_CODE = 43;
    private static final int SETTINGS_CODE = 44;

    private Activity activity;
    private PermissionRequestBuilder request;

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        request = PermissionRequestBuilder.pending;
        // With nothing to run, the host closes at once and no callback is called.
        if (request == null) {
            activity.finish();
            return;
        }
        // The rationale comes first only when some permission is denied and the system says a
        // rationale is due. On a first request the system says none is due, so the system dialog
        // appears straight away.
        if (request.showRationale && request.rationaleListener != null && anyDenied(true)) {
            request.rationaleListener.showRationale(activity, request.rationaleTitle, request.rationaleMessage,
                    request.rationalePositiveText, request.rationaleNegativeText,
                    (dialog, which) -> askSystem(), (dialog, which) -> report());
        } else {
            askSystem();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // The request stays in PermissionRequestBuilder.pending until reported.
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, and results that arrive after report() has cleared request, are
        // ignored.
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        // The grant state is read afresh rather than taken from grantResults. A permission still
        // denied with no rationale due now counts as denied for good. The dialog cannot be
        // cancelled, so the user must choose between opening settings and reporting.
        if (request.showSettingsGuide && anyDenied(false)) {
            Dialog dialog = DialogFactory.create(activity, new DialogBuilder().setMessage(request.settingsMessage)
                    .setPositiveText(request.settingsPositiveText).setNegativeText(request.settingsNegativeText)
                    .setPositiveListener((d, which) -> openSettings())
                    .setNegativeListener((d, which) -> report()));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            report();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Whatever the result code, coming back from settings ends the request with the grant
        // state as it stands now.
        if (requestCode == SETTINGS_CODE) {
            report();
        }
    }

    public void onDestroy() {
        // report() returns early if it has already run, so finishing after a normal report does
        // not call the callback twice.
        report();
    }

    private void askSystem() {
        ActivityCompat.requestPermissions(activity, request.permissions, REQUEST_CODE);
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, SETTINGS_CODE);
        } catch (Exception e) {
            report();
        }
    }

    private boolean granted(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether any permission is still denied with a rationale due (true), or without one, i.e. denied for good (false). */
    private boolean anyDenied(boolean rationaleDue) {
        for (String permission : request.permissions) {
            // Granted permissions never match; a denied one matches only when the system's
            // rationale answer equals rationaleDue.
            if (!granted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) == rationaleDue) {
                return true;
            }
        }
        return false;
    }

    private void report() {
        if (request == null) {
            return;
        }
        // Both references are cleared before the callback runs. Later lifecycle calls therefore
        // find null and return, and a callback that starts a new request sets a fresh pending.
        PermissionRequestBuilder done = request;
        request = null;
        PermissionRequestBuilder.pending = null;
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        // Example: permissions {A, B} with only A granted give granted [A], denied [B] and
        // allGranted false.
        for (String permission : done.permissions) {
            (granted(permission) ? grantedList : deniedList).add(permission);
        }
        if (done.callback != null) {
            done.callback.onResult(deniedList.isEmpty(), grantedList, deniedList);
        }
        // The host is finished even when no callback was set.
        activity.finish();
    }
}
