/*
 * Tests push setup, region lookup and notification-click handling under Robolectric. setUp puts an
 * API key into the app's manifest metadata and clears the static instance fields of PushClient and
 * PushInfoManager by reflection, so each test begins with new instances. The first test follows
 * init's requests to StandInServer through their retries and reads the stored user row through
 * UserInfoStore; the click tests send the clicked broadcast and check the started activity, the
 * EventLog text and the oversea log file.
 */
package com.welvaren.sdk.base.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvaren.sdk.base.push.region.Region;
import com.welvaren.sdk.base.util.StoragePathUtils;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    Application app;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The package's ApplicationInfo is changed in place so the key is found when metadata is
        // read; metaData is created first when the manifest gives none.
        android.content.pm.ApplicationInfo ai = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (ai.metaData == null) ai.metaData = new android.os.Bundle();
        ai.metaData.putString("com.welvaren.push.ApiKey", "k1");
        // Both classes keep an instance in a static field, so without this reset one test's client
        // would carry into the next.
        for (Class<?> c : new Class<?>[]{PushClient.class, PushInfoManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Idles the main looper before each check so posted callbacks run, then polls every 20 ms up
     * to 500 times, about ten seconds plus idle time, until the callable returns non-null; that
     * value is returned so a found request can be inspected.
     */
    static <T> T await(Callable<T> c) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = c.call();
            if (v != null) return v;
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so null is never actually returned.
        fail("timed out");
        return null;
    }

    /**
     * Reads the column from the first row only, opening and closing the store on each call; gives
     * null when the table has no rows.
     */
    String dbValue(String column) {
        UserInfoStore store = new UserInfoStore(app).open();
        try (Cursor c = store.queryAll()) {
            return c.moveToNext() ? c.getString(c.getColumnIndex(column)) : null;
        } finally {
            store.close();
        }
    }

    /**
     * Returns the first recorded request whose path matches exactly and whose named query
     * parameter contains the text; null keeps await polling.
     */
    static StandInServer.Request sent(String path, String param, String part) {
        for (StandInServer.Request r : StandInServer.requests())
            if (r.path.equals(path) && r.query.containsKey(param) && r.query.get(param).contains(part)) return r;
        return null;
    }

    @Test
    public void pushStartRegistersUserAndUploadsToken() throws Exception {
        PushClient.getInstance().init(activity, "TH", "acc");
        assertEquals("https://push.th.example.com/cloud.php", PushConfig.cloudUrl);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof PushReceiver));

        // init's requests go to the region's placeholder host and fail; their retries read the URLs anew
        // (the main looper only delivers the failures once the test idles it)
        StandInServer.start();
        await(() -> sent("cloud.php", "act", "store"));
        String token = FirebaseInstanceId.getInstance().getToken();
        await(() -> sent("cloud/store/device_token", "device_token", token));
        String appUid = dbValue("APPUID");
        // APPID joins the account, 11 and the package name with underscores: acc gives acc_11_
        // then the package.
        assertEquals("acc_11_" + app.getPackageName(), dbValue("APPID"));

        PushClient.getInstance().reportMessage(activity, "u1");
        // The reported uid travels as JSON text inside the data parameter.
        await(() -> sent("cloud.php", "data", "\"uid\":\"u1\""));

        // a later start stores the Firebase token in the user's row and uploads it again (retried the same way)
        PushClient.getInstance().init(activity, "TH", "acc");
        // Checked right after init, with no wait, so the second init writes the token to the row
        // before returning.
        assertEquals(token, dbValue("TOKEN"));
        StandInServer.start();
        StandInServer.Request r = await(() -> sent("cloud/store/device_token", "device_token", token));
        // The upload carries the app_uid read after the first start, so both starts use the same
        // user row.
        assertEquals(appUid, r.query.get("app_uid"));
    }

    @Test
    public void regionLookup() {
        // Country codes map to these region codes: VN to vn, PH to en, and an unknown code to
        // null.
        assertEquals("vn", Region.getRegion("VN"));
        assertEquals("en", Region.getRegion("PH"));
        assertNull(Region.getRegion("XX"));
    }

    @Test
    public void notificationClickOpensUrlAndLogs() throws Exception {
        PushClient.getInstance().init(activity, "VN", "acc");
        String pkg = app.getPackageName();
        ActivityManager.RunningAppProcessInfo fg = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        // 100 is ActivityManager's foreground importance, so the app counts as in front when the
        // click arrives.
        fg.importance = 100;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(fg));
        // Activities started during init are dropped so the next started activity is the one the
        // click opens.
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent("welvaren_hw_push_notification_clicked").putExtra("trigger_operation", "open_url")
                .putExtra("msgId", "m1").putExtra("package_name", pkg).putExtra("url", "https://example.com/p"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/p", opened.getDataString());
        assertTrue(EventLog.getEventLog(app).contains("[push,notify_click,m1]"));

        // A click broadcast with no extras still writes a click step to oversea_log.txt, and the
        // file's text ends with -ssjj-.
        app.sendBroadcast(new Intent("welvaren_hw_push_notification_clicked"));
        shadowOf(Looper.getMainLooper()).idle();
        File log = new File(StoragePathUtils.getStoragePath(app), "oversea_log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("\"step\":\"click\"") && text.trim().endsWith("-ssjj-"));
    }

    @Test
    public void appOpenedFromNotificationLogsClickOrLaunch() {
        // An intent holding message_id logs notify_click with that id; one without it logs launch
        // with an empty id, appended after.
        Activity fromPush = Robolectric.buildActivity(Activity.class, new Intent().putExtra("message_id", "m2")).setup().get();
        PushClient.getInstance().init(fromPush, "VN", "acc");
        Activity launched = Robolectric.buildActivity(Activity.class, new Intent().putExtra("other", 1)).setup().get();
        PushClient.getInstance().init(launched, "VN", "acc");
        assertTrue(EventLog.getEventLog(app).endsWith("[push,notify_click,m2][push,launch,]"));
    }
}
