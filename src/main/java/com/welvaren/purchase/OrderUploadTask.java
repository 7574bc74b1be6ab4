/*
 * Posts one CachedPurchase's purchase data and signature, together with the current user's oauth
 * token, to the platform's upload path. The task passes itself to OrderUploadCallback, which sits
 * in the same package as the package-private owner, order and callback fields and so can read them
 * when it reports through Callback.
 */
package com.welvaren.purchase;

import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.common.PayCenter;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * 把一笔订单 (购买数据和签名) 上传到平台, 结果由 {@link OrderUploadCallback} 报给 {@link Callback}.
 */
public class OrderUploadTask {

    public interface Callback {
        void onUploadSuccess(CachedPurchase order);

        void onUploadFailure(String reason);
    }

    /** 订单上传地址 (相对 ServerConfig.getBaseUrl()) */
    public static String uploadPath = "pay/google/upload_order";

    final PayCenter owner;
    final CachedPurchase order;
    final Callback callback;

    public OrderUploadTask(PayCenter owner, CachedPurchase order, Callback callback) {
        this.owner = owner;
        this.order = order;
        this.callback = callback;
    }

    public void execute() {
        RequestParams params = new RequestParams();
        // Call only while LoginManager has a current user, whose oauthToken goes into the body.
        params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
        params.addBodyParameter("purchase_data", order.getOrderInfo());
        params.addBodyParameter("signature", order.getSignature());
        // The URL is built at each execute from the current base, e.g. baseUrl +
        // "pay/google/upload_order"; uploadPath has no leading slash because baseUrl ends with
        // one.
        new HttpUtils().send(HttpMethod.POST, ServerConfig.getBaseUrl() + uploadPath, params, new OrderUploadCallback(this));
    }
}
