/*
 * Drives PermissionHelper's request flow through Robolectric shadows. A request starts
 * GrantActivityProxy, which host() rebuilds from the recorded intent. The test then feeds that
 * activity system results, dialog clicks and settings results, and checks what the listener
 * receives: code 0 with the granted list, or code 1 with the denied list. The rationale flag on
 * the shadow package manager decides whether a rationale dialog comes before the system request,
 * and tearDown turns it off again.
 */
package com.welvaren.sdk.base.util.permission;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import com.welvaren.net.*;
import com.welvaren.sdk.GrantActivityProxy;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {
    static final String[] P = {RECORD_AUDIO};
    /**
     * Built in a field initializer, so each test gets a new activity with an empty
     * started-activity queue.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Integer code;
    SsjjHaiWaiParams params;
    final SsjjHaiWaiListener listener = (c, m, p) -> { code = c; params = p; };

    @After
    public void tearDown() {
        // Resets the rationale flag for RECORD_AUDIO so it does not carry into a later test.
        rationale(false);
    }

    void rationale(boolean show) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, show);
    }

    GrantActivityProxy openHost() {
        PermissionHelper.requestPermission(activity, RECORD_AUDIO, "tips", listener);
        return host();
    }

    GrantActivityProxy host() {
        // getNextStartedActivity removes the intent from the queue. The activity is built from
        // that same intent so the proxy sees whatever extras PermissionHelper put on it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrantActivityProxy.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GrantActivityProxy.class, started).setup().get();
    }

    static void click(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Acts on the most recently shown AlertDialog. Idling the looper afterwards lets work
        // posted by the click run before the assertions.
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void builderFlowReportsGrant() {
        GrantActivityProxy host = openHost();
        assertArrayEquals(P, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        // The grant is recorded on the application as well as delivered through the result
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // Request code 43 is what the proxy is expected to handle. A grant result of 0 ends in
        // code 0 and a finishing host.
        host.onRequestPermissionsResult(43, P, new int[]{0});
        assertEquals(0, (int) code);
        assertTrue(((List) params.getObj("key_grant_permission")).contains(RECORD_AUDIO));
        assertTrue(host.isFinishing());
    }

    @Test
    public void builderFlowDeniedForGoodOffersSettingsThenReportsDenial() {
        GrantActivityProxy host = openHost();
        // A denial while no rationale is due produces no callback yet. A dialog offering the app
        // settings appears instead.
        host.onRequestPermissionsResult(43, P, new int[]{-1});
        assertNull(code);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Coming back from settings with RESULT_CANCELED and the permission still not granted
        // reports code 1 with the denied list.
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(1, (int) code);
        assertTrue(((List) params.getObj("key_deny_permission")).contains(RECORD_AUDIO));
    }

    @Test
    public void builderFlowRationaleCancelledReportsDenial() {
        // With a rationale due, the dialog appears before any system request. Cancelling it
        // reports the denial without asking the system.
        rationale(true);
        openHost();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, (int) code);
    }

    @Test
    public void storageRequestAsksWriteAndReadAndForwardedResultMapsToCodes() {
        PermissionHelper.requestStoragePermission(activity, "tips", listener);
        // The storage request asks for write and then read, in that order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                shadowOf(host()).getLastRequestedPermission().requestedPermissions);
        // a host forwarding its own system answer: only request code 8 with a grant reads as granted
        PermissionHelper.onPermissionResult(8, P, new int[]{0});
        // Request code 8 with a 0 grant reports success. The same code with an empty result array
        // reports failure.
        assertEquals(0, (int) code);
        PermissionHelper.onPermissionResult(8, P, new int[0]);
        assertEquals(1, (int) code);
        // Cleared so the last assertion proves that request code 9 triggers a fresh callback with
        // code 1.
        code = null;
        PermissionHelper.onPermissionResult(9, P, new int[]{0});
        assertEquals(1, (int) code);
    }
}
