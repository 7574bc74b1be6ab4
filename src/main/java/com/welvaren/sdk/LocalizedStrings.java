/*
 * Answers each lookup from one JSON table that load() reads on first use and then keeps for the
 * process.
 */
package com.welvaren.sdk;

import com.welvaren.net.Welvaren;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

/**
 * SDK 界面文字的多语言表：以中文原文为键，取 SDK 当前语言的文字.
 * <p>
 * 数据在随 SDK 发布的 localized_strings.json（与本类同包的资源文件），按 SDK 语言编号分组
 * （见 {@link Welvaren#getSdkCurLanguage}）。当前语言（中文 "1" 除外）没有的键取英文组 "6"，
 * 仍没有的原样返回.
 */
public class LocalizedStrings {

    private static final String DATA_FILE = "localized_strings.json";

    private static JSONObject table;

    public static String get(String key) {
        // With a null context the language comes from the device locale alone, never from the
        // SDK's saved choice.
        String language = Welvaren.getSdkCurLanguage(null);
        JSONObject texts = load().optJSONObject(language);
        // With language "5" a key in group "5" returns its Thai text; if it is missing there,
        // group "6" is tried; if it is missing there too, the key itself is returned. For "1" only
        // group "1" is consulted.
        if ((texts == null || !texts.has(key)) && !"1".equals(language)) {
            texts = load().optJSONObject("6");
        }
        return texts != null && texts.has(key) ? texts.optString(key) : key;
    }

    private static synchronized JSONObject load() {
        if (table == null) {
            try {
                table = new JSONObject(Ut.readStream(LocalizedStrings.class.getResourceAsStream(DATA_FILE)));
            } catch (Exception e) {
                // On failure an empty table is cached, so loading is not retried and every get
                // returns its key.
                Ut.base_exception(e);
                table = new JSONObject();
            }
        }
        return table;
    }
}
