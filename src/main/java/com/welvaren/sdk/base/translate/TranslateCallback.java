/*
 * Turns the translation server's reply into a listener result through the Translator that sent the
 * request. A body that parses as JSON with code 0 is delivered as success with its "content"
 * string; any other code, a parse error, an empty body or a transport failure is delivered as
 * failure.
 */
package com.welvaren.sdk.base.translate;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class TranslateCallback extends RequestCallBack {

    final Translator translator;
    /**
     * May be null; Translator logs a null listener on success and skips it on failure.
     */
    final SsjjHaiWaiListener listener;

    TranslateCallback(Translator translator, SsjjHaiWaiListener listener) {
        this.translator = translator;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // A null response or an empty body is delivered as a failure.
        if (responseInfo != null) {
            String result = (String) responseInfo.result;
            Ut.base_i("43_translate", result);
            if (!Ut.isStringEmpty(result)) {
                try {
                    JSONObject resp = new JSONObject(result);
                    // getInt throws when "code" is missing or not a number, and the catch below
                    // reports that as a plain failure.
                    int code = resp.getInt("code");
                    if (code == 0) {
                        String content = resp.getString("content");
                        Ut.base_e("43_translate", "翻译成功“：" + content);
                        translator.deliverSuccess(content, listener);
                    } else {
                        Ut.base_e("43_translate", "翻译失败，服务器返回code不为0：" + code);
                        // The server code is appended to the localized text, e.g. code 5 gives
                        // that text followed directly by 5.
                        translator.deliverFailure(LocalizedStrings.get("翻译失败") + code, listener);
                    }
                } catch (JSONException e) {
                    Ut.base_e("43_translate", "翻译失败，解析下发参数失败");
                    translator.deliverFailure(LocalizedStrings.get("翻译失败"), listener);
                    Ut.base_exception(e);
                }
            } else {
                translator.deliverFailure(LocalizedStrings.get("翻译失败"), listener);
            }
        } else {
            translator.deliverFailure(LocalizedStrings.get("翻译失败"), listener);
        }
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        Ut.base_e("43_translate", "翻译失败，服务器请求失败：" + msg);
        // The transport message is only logged; the listener receives a fixed localized text.
        translator.deliverFailure(LocalizedStrings.get("翻譯失敗"), listener);
    }
}
