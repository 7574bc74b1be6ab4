package com.welvaren.net;

import android.content.Context;

import com.welvaren.utils.Ut;

import java.util.Locale;

/**
 * SDK 的当前语言.
 */
public class Welvaren {

    /**
     * SDK 当前语言编号："1" 中文, "5" 泰语, "6" 英语, "8" 越南语, "9" 葡萄牙语, "10" 阿拉伯语, "11" 土耳其语, "12" 印尼语.
     * 先取 SDK 保存的语言（SharedPreferences "language"/"language"），没有时按设备语言，其它语言为英语 "6".
     * context 为 null 时只看设备语言.
     */
    public static String getSdkCurLanguage(Context context) {
        if (context != null) {
            String saved = Ut.getStringParam(context, "language", "language", "");
            if (!Ut.isStringEmpty(saved)) {
                return saved;
            }
        }
        String lang = Locale.getDefault().getLanguage();
        if ("zh".equals(lang)) return "1";
        if ("th".equals(lang)) return "5";
        if ("vi".equals(lang)) return "8";
        if ("pt".equals(lang)) return "9";
        if ("ar".equals(lang)) return "10";
        if ("tr".equals(lang)) return "11";
        if ("in".equals(lang) || "id".equals(lang)) return "12";
        return "6";
    }
}
