package com.welvaren.utils;

import com.welvaren.utils.common.callback.JsonResultListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtTest {

    /** Records which branch handleJsonResult took and what it handed over. */
    static class Recorder implements JsonResultListener {
        String branch;
        Object value;

        @Override
        public void onSuccess(Object result) {
            branch = "success";
            value = result;
        }

        @Override
        public void onFailure(String reason) {
            branch = "failure";
            value = reason;
        }

        @Override
        public void onException(Exception e) {
            branch = "exception";
            value = e;
        }
    }

    private static Recorder handle(String body) {
        Recorder r = new Recorder();
        Ut.handleJsonResult(body, r);
        return r;
    }

    @Test
    public void codeZeroHandsOverDataOrTheWholeObject() throws Exception {
        Recorder r = handle("{\"code\":0,\"data\":{\"plat_money\":\"12\"}}");
        assertEquals("success", r.branch);
        assertEquals("12", ((JSONObject) r.value).getString("plat_money"));

        r = handle("{\"code\":\"0\",\"plat_money\":\"5\"}");
        assertEquals("success", r.branch);
        assertEquals("5", ((JSONObject) r.value).getString("plat_money"));
    }

    @Test
    public void otherOrMissingCodeIsAFailureWithTheServerText() {
        Recorder r = handle("{\"code\":1,\"msg\":\"no pay config\"}");
        assertEquals("failure", r.branch);
        assertEquals("no pay config", r.value);

        r = handle("{\"content\":\"denied\"}");
        assertEquals("failure", r.branch);
        assertEquals("denied", r.value);
    }

    @Test
    public void nonJsonBodyIsAnException() {
        assertEquals("exception", handle("<html>502</html>").branch);
    }
}
