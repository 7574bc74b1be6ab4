/*
 * Checks Translator.getInstance().translate against StandInServer, using a listener that stores
 * the result code and message in two fields. setUp starts the server and registers client c1 with
 * key1, and sets the same credentials on WelvarenSDK, so requests are accepted unless a test
 * changes them. Tests that expect an asynchronous answer call awaitResult, which pumps the main
 * looper until the listener has set code. The cases cover a successful round trip, empty content
 * rejected before any request, a non-zero server code, and a request that cannot reach its
 * endpoint.
 */
package com.welvaren.sdk.base.translate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.*;
import com.welvaren.server.StandInServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TranslatorJobTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until the listener runs, and awaitResult uses that null to tell whether a
     * callback has arrived.
     */
    Integer code;
    String msg;
    /**
     * The third callback argument is ignored because no translation test reads it.
     */
    final SsjjHaiWaiListener listener = (c, m, p) -> { code = c; msg = m; };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.setClient("c1", "key1");
        WelvarenSDK.mClientId = "c1";
        WelvarenSDK.mClientKey = "key1";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    void awaitResult() throws Exception {
        // Bounded at 500 rounds of 20 ms, about 10 seconds. The loop stops as soon as code is set.
        // Idling the main looper lets a callback posted to it run.
        for (int i = 0; i < 500 && code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", code);
    }

    @Test
    public void translatesToDeviceLanguage() throws Exception {
        Translator.getInstance().translate(app, "hello", listener);
        awaitResult();
        assertEquals(0, (int) code);
        // The expected text is the content prefixed by the target language in brackets. With no
        // languages given, the target is the device locale, en-US under Robolectric.
        assertEquals("[en-US] hello", msg);
        // Cleared so the next awaitResult waits for the second callback instead of returning at
        // once on the first result.
        code = null;
        Translator.getInstance().translate(app, "en", "th", "hello", listener);
        awaitResult();
        assertEquals("[th] hello", msg);
    }

    @Test
    public void emptyContentFailsWithoutRequest() {
        // No awaitResult here: the empty-content failure must reach the listener synchronously,
        // and the empty request log proves no HTTP call was made.
        Translator.getInstance().translate(app, "", listener);
        assertEquals(1, (int) code);
        assertEquals(LocalizedStrings.get("翻译失败，翻译内容为空"), msg);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void serverCodeNotZeroFails() throws Exception {
        // The key no longer matches the one registered in setUp, so the server answers with a
        // non-zero code. The expected message is the failure text with that code (2) appended.
        WelvarenSDK.mClientKey = "wrong";
        Translator.getInstance().translate(app, "hello", listener);
        awaitResult();
        assertEquals(1, (int) code);
        assertEquals(LocalizedStrings.get("翻译失败") + 2, msg);
    }

    @Test
    public void requestFailureFails() throws Exception {
        // Adding a path segment sends the request to an endpoint that does not exist, so it fails
        // at the transport level. This case expects its own localized key, with no code appended.
        ServerConfig.baseUrl = ServerConfig.baseUrl + "missing/";
        Translator.getInstance().translate(app, "hello", listener);
        awaitResult();
        assertEquals(1, (int) code);
        assertEquals(LocalizedStrings.get("翻譯失敗"), msg);
    }
}
