package com.welvaren.utils.common.callback;

/**
 * 服务端 JSON 结果的回调，见 {@link com.welvaren.utils.Ut#handleJsonResult(String, JsonResultListener)}.
 */
public interface JsonResultListener {

    /** code 为 0：result 为 "data" 的值（没有 "data" 时为整个 JSONObject） */
    void onSuccess(Object result);

    /** code 不为 0 或缺少 code：reason 为服务端的 msg / content */
    void onFailure(String reason);

    /** 结果为空或不是 JSON */
    void onException(Exception e);
}
