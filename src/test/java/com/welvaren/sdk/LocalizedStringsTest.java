/*
 * Checks that LocalizedStrings.get picks a text by the default locale's language. It must fall
 * back to English when the language has no group or the key is missing from the language's group.
 * Unknown keys come back unchanged, and under the Chinese locale a key comes back as itself.
 */
package com.welvaren.sdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        // Restores the locale that the test changes, so other tests run under the original
        // default.
        Locale.setDefault(saved);
    }

    @Test
    public void looksUpTheDeviceLanguageThenEnglishAndKeepsUnknownKeys() {
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("Xóa", LocalizedStrings.get("删除"));
        assertEquals("Continue paying", LocalizedStrings.get("继续支付")); // not in vi's group: English
        Locale.setDefault(Locale.US);
        assertEquals("OK", LocalizedStrings.get("确定"));
        assertEquals("没有这条文字", LocalizedStrings.get("没有这条文字"));
        Locale.setDefault(new Locale("th", "TH"));
        assertEquals("Leave", LocalizedStrings.get("确认退出")); // no th group: English
        Locale.setDefault(Locale.CHINA);
        assertEquals("确定", LocalizedStrings.get("确定"));
    }
}
