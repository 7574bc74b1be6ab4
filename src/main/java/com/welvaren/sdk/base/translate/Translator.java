/*
 * Sends text to the server for translation and reports the outcome to a SsjjHaiWaiListener.
 * translate rejects empty content, buildRequest fills a POST body with the languages, the content,
 * its MD5, a timestamp, the client id and a signature, and TranslateCallback later calls
 * deliverSuccess or deliverFailure. The listener receives code 0 with the translated text or code
 * 1 with a message. When no target language is given, the device language tag is used.
 */
package com.welvaren.sdk.base.translate;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Utility;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

public class Translator {

    /**
     * Package-private; callers obtain the shared instance through getInstance, which reads it from
     * TranslatorHolder.INSTANCE.
     */
    Translator(){}

    public static Translator getInstance() {
        return TranslatorHolder.INSTANCE.getTranslator();
    }


    /**
     * 翻译接口，源语言与目标语言留空，目标语言取设备语言
     *
     * @param context
     * @param content 需要翻译的内容
     * @param ssjjHaiWaiListener 翻译结果回调
     */
    public  void translate(Context context, String content, SsjjHaiWaiListener ssjjHaiWaiListener) {
        // Empty source and target make buildRequest send an empty source and use the device
        // language as the target.
        translate(context, "", "", content, ssjjHaiWaiListener);
    }

    /**
     * 翻译接口
     *
     * @param context
     * @param source 源语言
     * @param target 目标语言，为空时取设备语言
     * @param content 需要翻译的内容
     * @param ssjjHaiWaiListener 翻译结果回调
     */

    public void translate(Context context, String source, String target, String content, SsjjHaiWaiListener ssjjHaiWaiListener) {
        // Empty content fails at once, without any request.
        if (!Ut.isStringEmpty(content)) {
            String url = ServerConfig.baseUrl + "util/translation/googleTranslate";
            HttpUtils http = new HttpUtils(10000);
            RequestParams requestParams = buildRequest(context, source, target, content);
            // buildRequest returns null when the content is empty or no target language could be
            // set.
            if (requestParams != null) {
                http.send(HttpMethod.POST, url, requestParams, new TranslateCallback(this, ssjjHaiWaiListener));
            } else {
                deliverFailure(LocalizedStrings.get("翻譯失敗，輸入內容為空"), ssjjHaiWaiListener);
            }
        } else {
            deliverFailure(LocalizedStrings.get("翻译失败，翻译内容为空"), ssjjHaiWaiListener);
        }
    }

    private RequestParams buildRequest(Context context, String source, String target, String content) {
        RequestParams requestParams = new RequestParams();
        // One timestamp is used for both the body field and the signature, so the two always
        // match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A source that Ut.isStringEmpty treats as empty is sent and signed as "".
        if (Ut.isStringEmpty(source)) {
            source = "";
        }
        if (Ut.isStringEmpty(content)) {
            Ut.base_e("43_translate", "翻译失败需要翻译得语言内容为：" + content);
            return null;
        }
        if (Ut.isStringEmpty(target)) {
            target = getLanguageTag(context);
            if (Ut.isStringEmpty(target)) {
                Ut.base_e("43_translate", "翻译失败，没有设置target语言 "  + "获取当前语言失败...");
                return null;
            }
        }
        // Only the digest of the content enters the signature, while the full content is sent in
        // the body.
        String md5 = Utility.md5(content);
        requestParams.addBodyParameter("source", source);
        requestParams.addBodyParameter("target", target);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("content_md5", md5);
        requestParams.addBodyParameter("timestamp",timestamp);
        requestParams.addBodyParameter("client_id", WelvarenSDK.mClientId);

        // The signature is the MD5 of source, target, content digest, client id, timestamp and
        // client key, joined in that order with no separator. The client key is never sent in the
        // body, so the server must hold it to recompute the value. For example, source "" and
        // target "en" give a string that starts with "en" followed by the digest.
        StringBuilder builder = new StringBuilder();
        builder.append(source);
        builder.append(target);
        builder.append(md5);
        builder.append(WelvarenSDK.mClientId);
        builder.append(timestamp);
        builder.append(WelvarenSDK.mClientKey);

        String signature = Utility.md5(builder.toString());
        requestParams.addBodyParameter("signature", signature);
        return requestParams;
    }

    final void deliverSuccess(final String result,
                                     final SsjjHaiWaiListener callback) {
        // A null listener is logged on success, but deliverFailure skips it silently.
        if (callback != null) {
            callback.onCallback(0, result,
                    new SsjjHaiWaiParams());
        } else {
            Ut.base_e("43_translate", "研发传入的翻译回调为空...");
        }
    }

    final void deliverFailure(final String msg,
                                     final SsjjHaiWaiListener callback) {
        if (callback != null) {
            callback.onCallback(1, msg, new SsjjHaiWaiParams());
        }
    }

    /**
     * 获取设备语言，格式为 语言-地区，获取不到时为en
     */
    private String getLanguageTag(Context context) {
        // Builds a language-region tag, e.g. "zh" and "TW" give "zh-TW", and an empty language
        // gives "en". The region is not checked before it is joined.
        String language = Ut.getSystemLanguage(context);
        String region = Ut.getSystemLanguageRegion(context);
        String languageTag;
        if (Ut.isStringEmpty(language)) {
            languageTag = "en";
        } else {
            Ut.base_i("43_translate", "获取设备语言：" + language + "-" + region);
            languageTag = language + "-" + region;
        }
        return languageTag;
    }
}
