package com.welvaren.xutils;

import android.os.Looper;

import com.welvaren.server.StandInServer;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /** Records the one callback a request gets, and on which thread. */
    static class Recorder extends RequestCallBack<String> {
        String result;
        HttpException error;
        String msg;
        boolean onMain;
        int calls;

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            calls++;
            result = responseInfo.result;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            calls++;
            this.error = error;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        Recorder await() throws InterruptedException {
            for (int i = 0; i < 500 && calls == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, calls);
            return this;
        }
    }

    private String base;

    @Before
    public void setUp() throws Exception {
        base = StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void getSendsQueryHeaderAndUserAgentAndDeliversOnMainThread() throws Exception {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("did", "device-1 é");
        params.addHeader("Cookie", "sid=42");
        Recorder r = new Recorder();
        new HttpUtils("TestAgent/1").send(HttpMethod.GET, base + "user/entry/direct_login", params, r);
        r.await();

        assertTrue(r.onMain);
        JSONObject json = new JSONObject(r.result);
        assertEquals(0, json.getInt("code"));
        JSONObject user = new JSONObject(json.getString("content"));
        assertEquals(StandInServer.user("device-1 é").get("user_id"), user.getString("user_id"));
        StandInServer.Request seen = StandInServer.lastRequest();
        assertEquals("GET", seen.method);
        assertEquals("device-1 é", seen.query.get("did"));
        assertEquals("sid=42", seen.headers.get("cookie"));
        assertEquals("TestAgent/1", seen.headers.get("user-agent"));
    }

    @Test
    public void postSendsBodyFormEncodedAndQuerySeparately() throws Exception {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("did", "device-2");
        params.addBodyParameter("user_name", "bob&co=1");
        params.addBodyParameter("password", "secret1");
        Recorder r = new Recorder();
        new HttpUtils(10000).send(HttpMethod.POST, base + "user/entry/register", params, r);
        r.await();

        assertTrue(r.onMain);
        assertEquals(0, new JSONObject(r.result).getInt("code"));
        StandInServer.Request seen = StandInServer.lastRequest();
        assertEquals("POST", seen.method);
        assertEquals("bob&co=1", seen.body.get("user_name"));
        assertNull(seen.query.get("user_name"));
        assertEquals("device-2", seen.query.get("did"));
        assertNotNull(StandInServer.account("bob&co=1"));
    }

    @Test
    public void errorStatusFailsWithStatusAsCode() throws Exception {
        Recorder r = new Recorder();
        new HttpUtils().send(HttpMethod.GET, base + "no/such/endpoint", new RequestParams(), r);
        r.await();

        assertTrue(r.onMain);
        assertNull(r.result);
        assertEquals(404, r.error.getExceptionCode());
        assertEquals("Not Found", r.msg);
    }

    @Test
    public void refusedConnectionFailsWithCodeZeroAndExceptionText() throws Exception {
        StandInServer.stop();
        Recorder r = new Recorder();
        new HttpUtils(2000).send(HttpMethod.GET, base + "user/entry/direct_login", new RequestParams(), r);
        r.await();

        assertEquals(0, r.error.getExceptionCode());
        assertTrue(r.msg, r.msg.contains("ConnectException"));
    }

    @Test
    public void cancelledHandlerDeliversNothing() throws Exception {
        Recorder r = new Recorder();
        HttpHandler handler = new HttpUtils().send(HttpMethod.GET, base + "user/entry/direct_login", new RequestParams(), r);
        handler.cancel();
        // wait until the answer is queued on the main looper, then run it
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, r.calls);
    }
}
