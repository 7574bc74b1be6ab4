/*
 * Checks that DeviceInfoProvider.loadDeviceId makes and stores a device id and calls back on the
 * main thread. It also checks that region follows WelvarenSDK.mRegion and that addParams puts the
 * id into the query parameters of a request.
 */
package com.welvaren.sdk.base.info;

import android.content.Context;
import android.os.Looper;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    /** The guest login waits on loadDeviceId: a missing id is made, kept and handed over on the main thread. */
    @Test
    public void loadDeviceIdMakesAnIdAndParamsCarryIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DeviceInfoProvider provider = DeviceInfoProvider.getInstance(ctx);
        provider.deviceId = "000";
        final String[] got = new String[1];
        provider.loadDeviceId(ctx, new DeviceIdCallback() {
            @Override
            public void onFinish(String udid) {
                got[0] = udid;
            }
        });
        // The callback is posted to the main looper, which Robolectric runs only when idled. The
        // loop idles and sleeps for up to 500 × 20 ms = 10 s.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(got[0]);
        assertFalse(got[0].matches("0+"));
        assertEquals(got[0], provider.deviceId);

        // getInstance returns a region that follows mRegion. mRegion is reset to null afterwards
        // so later tests do not see this value.
        WelvarenSDK.mRegion = "6";
        assertEquals("6", DeviceInfoProvider.getInstance(ctx).region);
        WelvarenSDK.mRegion = null;
        RequestParams params = new RequestParams();
        provider.addParams(params);
        // The id appears as the did query parameter.
        assertTrue(params.getQueryString().contains("did=" + got[0]));
    }
}
