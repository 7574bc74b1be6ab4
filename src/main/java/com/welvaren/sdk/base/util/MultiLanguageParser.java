package com.welvaren.sdk.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.net.Welvaren;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks one language's text out of a string laid out as key, text, key, text, joined by separator.
 */
public class MultiLanguageParser {
    final static String TAG = "SsjjParseUtil";

    // SDK 语言编号 -> 语言 key
    static Map languageCodes;
    static {
        languageCodes = new HashMap();
        languageCodes.put("6", "en");
        languageCodes.put("8", "vn");
        languageCodes.put("5", "th");
        languageCodes.put("1", "cn");
        languageCodes.put("9", "pt");
        languageCodes.put("10", "ar");
        languageCodes.put("11", "tr");
    }

    /**
     * separator goes to String.split as a regular expression. The pieces come in key/text pairs:
     * "en#Hi#cn#你好" with "#" gives {en=Hi, cn=你好}. A last key without its text is left out.
     */
    static Map parseParams(String paramString, String separator) {
        Map result = new HashMap();
        if (TextUtils.isEmpty(paramString) || !paramString.contains(separator)) return null;
        String[] paramList = paramString.split(separator);
        for (int i = 0; i + 1 < paramList.length; i++) {
            result.put(paramList[i], paramList[++i]);
        }
        return result;
    }

    /**
     * An empty code maps to "en", and an unlisted code returns null.
     */
    static String getLanguageKey(String language) {
        if (TextUtils.isEmpty(language)) return (String) languageCodes.get("6");
        else return (String) languageCodes.get(language);
    }


    public static String selectLocalizedText(Context context, String text, String separator) {
        if (context == null || TextUtils.isEmpty(text) || !text.contains(separator))
            return text;
        Map params = parseParams(text, separator);
        if (params == null) return text;
        String language = Welvaren.getSdkCurLanguage(context);
        Ut.base_i(TAG, "language" + language);
        if (TextUtils.isEmpty(language)) language = "6";// default english
        String key = getLanguageKey(language);
        Ut.base_i(TAG, "paramMap" + params.toString() + ",language:" + language + ",key:" + key);
        // Falls back to the "en" entry when there is no key or the chosen text is empty. The
        // result is null if "en" is absent too.
        String result = (String) params.get(TextUtils.isEmpty(key) ? "en" : key);
        return TextUtils.isEmpty(result) ? (String) params.get("en") : result;
    }

}
