package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.util.MultiLanguageParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void looksUpTheDeviceLanguageAndKeepsUnknownKeys() {
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("Xóa", LocalizedStrings.get("删除"));
        Locale.setDefault(Locale.US);
        assertEquals("OK", LocalizedStrings.translate("确定"));
        assertEquals("Server error 404 ", LocalizedStrings.translate("服务器404错误 "));
        assertEquals("没有这条文字", LocalizedStrings.get("没有这条文字"));
        Locale.setDefault(Locale.CHINA);
        assertEquals("确定", LocalizedStrings.get("确定"));
    }

    /** MultiLanguageParser picks its text by the SDK language: the saved one first, else the device's. */
    @Test
    public void sdkLanguageComesFromTheSavedSettingThenTheDevice() {
        Context ctx = RuntimeEnvironment.getApplication();
        Locale.setDefault(Locale.US);
        String text = "en@@Hello@@vn@@Xin chao@@th@@Sawasdee";
        assertEquals("Hello", MultiLanguageParser.selectLocalizedText(ctx, text, "@@"));
        ctx.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", "8").commit();
        assertEquals("Xin chao", MultiLanguageParser.selectLocalizedText(ctx, text, "@@"));
    }
}
