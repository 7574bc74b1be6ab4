package com.welvaren.net;

/**
 * SDK 功能的结果回调.
 */
public interface SsjjHaiWaiListener {

    /**
     * @param code 0 成功, 1 失败
     * @param msg  说明
     * @param params 结果参数, 可能为 null
     */
    void onCallback(int code, String msg, SsjjHaiWaiParams params);
}
