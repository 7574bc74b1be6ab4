package com.welvaren.net;

/**
 * 游戏传入的交易信息.
 */
public class WelvarenTradeInfo {

    /** 区服 id */
    public String serverId;

    /** 金额 */
    public String money;

    /** 透传给游戏服务端的回调信息 */
    public String callbackInfo;
}
