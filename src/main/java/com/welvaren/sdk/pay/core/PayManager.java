/*
 * A singleton holding the pay configuration for the current trade: the country channels, the
 * third-party flag, the platform coin amount and the in-app product name. The setters and
 * addChannel fill it, and notifyConfigLoaded runs the one registered listener. prepareTrade clears
 * everything and drops the listener before a new pay page starts.
 */
package com.welvaren.sdk.pay.core;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.core.channel.PayChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付管理: 保存服务端下发的支付配置 (各国家渠道及标识).
 */
public class PayManager {
    private static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * getChannels returns this list itself, so callers see and can change the live list; reset
     * clears it in place.
     */
    private final List<PayChannel> channels = new ArrayList<PayChannel>();
    private boolean showThirdPartyPay;
    private String platMoney;
    private String inAppProductName;
    /**
     * Only one listener is kept. Setting a new one replaces the old one, and setting null turns
     * notification off.
     */
    private Runnable configListener;

    /**
     * 打开支付页面前调用: 新的交易从空的支付配置开始, 由支付页面重新请求.
     */
    public void prepareTrade(Context context, WelvarenTradeInfo tradeInfo) {
        reset();
        // After the listener is dropped, a config response that arrives later notifies no one
        // until a page registers again.
        configListener = null;
    }

    /**
     * 清空上一次的支付配置.
     */
    public void reset() {
        // addChannel only appends, so without this clear a second config load would list every
        // channel twice.
        channels.clear();
        showThirdPartyPay = false;
        platMoney = null;
        inAppProductName = null;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }

    public void addChannel(PayChannel channel) {
        channels.add(channel);
    }

    public boolean isShowThirdPartyPay() {
        return showThirdPartyPay;
    }

    public void setShowThirdPartyPay(boolean showThirdPartyPay) {
        this.showThirdPartyPay = showThirdPartyPay;
    }

    public String getPlatMoney() {
        return platMoney;
    }

    public void setPlatMoney(String platMoney) {
        this.platMoney = platMoney;
    }

    public String getInAppProductName() {
        return inAppProductName;
    }

    public void setInAppProductName(String inAppProductName) {
        this.inAppProductName = inAppProductName;
    }

    /**
     * 支付配置每次请求结束 (成功或失败) 后在主线程调用的监听.
     */
    public void setConfigListener(Runnable listener) {
        this.configListener = listener;
    }

    /**
     * Does nothing when no listener is set, for example after prepareTrade or cancelLoading.
     */
    public void notifyConfigLoaded() {
        if (configListener != null) {
            configListener.run();
        }
    }
}
