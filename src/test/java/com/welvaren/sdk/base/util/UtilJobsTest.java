/*
 * Collects small checks of the base utilities, each run against the Robolectric application:
 * choosing localized text from a delimited string, naming the network and building error messages,
 * mapping exception text to codes, finding the storage path, dragging and tapping SlideView, and
 * dimming a view on press with TouchAlphaListener. The tests share no state apart from the
 * application and the language preference written through Ut.
 */
package com.welvaren.sdk.base.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.*;
import android.view.*;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.ui.SlideView;
import com.welvaren.utils.Ut;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void picksTextOfSdkLanguageElseEnglish() {
        // The text alternates a language tag and its text, separated by "@@". With the stored
        // language "8" the vn entry is chosen, and with "5" the en entry.
        String text = "en@@Hi@@vn@@Chao";
        Ut.setStringParam(app, "language", "language", "8");
        assertEquals("Chao", MultiLanguageParser.selectLocalizedText(app, text, "@@"));
        Ut.setStringParam(app, "language", "language", "5");
        assertEquals("Hi", MultiLanguageParser.selectLocalizedText(app, text, "@@"));
        // A trailing tag with empty text does not disturb the lookup of the en entry.
        assertEquals("Hi", MultiLanguageParser.selectLocalizedText(app, "en@@Hi@@th@@", "@@"));
        // Text without the separator is returned unchanged.
        assertEquals("plain", MultiLanguageParser.selectLocalizedText(app, "plain", "@@"));
    }

    @Test
    public void networkNameAndErrorMessage() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Fakes an active, connected Wi-Fi network. In that state the 1010 message is the
        // server-error text with " (Error Code: 1010)" appended.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NetworkUtils.getCurrentNetworkName(app));
        assertEquals(LocalizedStrings.get("服务器500错误 ") + " (Error Code: 1010)", NetworkUtils.getErrorMessage(app, 1010));

        // With no active network the name becomes NO_NET. The same code then yields the
        // connectivity text, with the same suffix.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NO_NET", NetworkUtils.getCurrentNetworkName(app));
        assertEquals(LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！") + " (Error Code: 1010)",
                NetworkUtils.getErrorMessage(app, 1010));
    }

    @Test
    public void errorCodeMapping() {
        // The code is picked by matching the exception text. Null input gives 0 instead of
        // throwing.
        assertEquals(1001, NetworkUtils.getErrorCode("java.net.UnknownHostException: host"));
        assertEquals(1008, NetworkUtils.getErrorCode("javax.net.ssl.SSLHandshakeException"));
        assertEquals(1009, NetworkUtils.getErrorCode("java.net.SocketTimeoutException"));
        assertEquals(1011, NetworkUtils.getErrorCode("Not Found"));
        assertEquals(0, NetworkUtils.getErrorCode(null));
    }

    @Test
    public void storagePathIsAppFilesDirUnderScopedStorage() {
        // Expects the app-specific external files directory. A null context gives an empty string.
        assertEquals(app.getExternalFilesDir("").getAbsolutePath(), StoragePathUtils.getStoragePath(app));
        assertEquals("", StoragePathUtils.getStoragePath(null));
    }

    static MotionEvent ev(int action, float x) {
        // Both timestamps are 0, y is fixed at 10 and there is no meta state. Only the action and
        // x vary between calls.
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    @Test
    public void swipeRowScrollsWithinActionAreaAndTaps() {
        // Stored in an array so the lambda can increment it.
        int[] clicks = {0};
        SlideView row = new SlideView(v -> clicks[0]++, app);
        row.addContentView(new View(app));
        assertNotNull(row.getActionArea());
        row.handleTouch(ev(MotionEvent.ACTION_DOWN, 100));
        // Dragging from x=100 to x=40 scrolls the row by 100−40 = 60.
        row.handleTouch(ev(MotionEvent.ACTION_MOVE, 40));
        assertEquals(60, row.getScrollX());
        // A drag to −100 would mean 200 px, but the scroll stops at 80, the most the row allows.
        row.handleTouch(ev(MotionEvent.ACTION_MOVE, -100));
        assertEquals(80, row.getScrollX());
        // Releasing after the drag still counts as one click on the row's listener.
        row.handleTouch(ev(MotionEvent.ACTION_UP, -100));
        assertEquals(1, clicks[0]);
        // a row inflated from XML has no listener: a tap does nothing
        SlideView inflated = new SlideView(app, null);
        // The row built by the two-argument constructor has no listener. The check passes if a
        // down and up on it do not throw.
        inflated.handleTouch(ev(MotionEvent.ACTION_DOWN, 100));
        inflated.handleTouch(ev(MotionEvent.ACTION_UP, 100));
    }

    @Test
    public void pressDimsView() {
        View v = new View(app);
        TouchAlphaListener l = new TouchAlphaListener();
        // onTouch returns false so the view still gets the event. On press the alpha drops to 0.4,
        // and a cancel restores 1.
        assertFalse(l.onTouch(v, ev(MotionEvent.ACTION_DOWN, 0)));
        assertEquals(0.4f, v.getAlpha(), 0.001);
        l.onTouch(v, ev(MotionEvent.ACTION_CANCEL, 0));
        assertEquals(1f, v.getAlpha(), 0.001);
    }
}
