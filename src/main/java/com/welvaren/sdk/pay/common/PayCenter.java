/*
 * A singleton for refreshing the platform coin balance and uploading purchased orders. Each method
 * first stores its Context in the public context field.
 */
package com.welvaren.sdk.pay.common;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.purchase.CachedPurchase;
import com.welvaren.purchase.OrderUploadTask;
import com.welvaren.sdk.pay.config.PayConfigManager;

/**
 * 支付中心: 平台币余额和订单上传.
 */
public class PayCenter {
    private static PayCenter instance;

    public static synchronized PayCenter getInstance() {
        if (instance == null) {
            instance = new PayCenter();
        }
        return instance;
    }

    /** 最近一次调用传入的 Context */
    public Context context;

    /**
     * 刷新平台币余额: 平台币数随支付配置 (plat_money) 下发, 所以重新请求支付配置.
     */
    public void loadPlatformCoin(Context context, WelvarenTradeInfo orderInfo) {
        this.context = context;
        PayConfigManager.getInstance().fetchPayConfig(context);
    }

    /**
     * 把一笔已购买的订单上传到平台.
     */
    public void uploadOrder(Context context, CachedPurchase order, OrderUploadTask.Callback callback) {
        this.context = context;
        // The context is stored before the task starts, because the task is given this PayCenter
        // rather than a Context.
        new OrderUploadTask(this, order, callback).execute();
    }
}
