/*
 * Immutable record of one purchase; the constructor parses orderInfo to get the key, so malformed
 * JSON fails right there with JSONException.
 */
package com.welvaren.purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔已购买的商品: 商品类型、购买数据 (JSON) 和签名. key 为商品 id (productId).
 */
public class CachedPurchase {
    private final String itemType;
    private final String orderInfo;
    private final String signature;
    private final String key;

    public CachedPurchase(String itemType, String orderInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.orderInfo = orderInfo;
        this.signature = signature;
        // A missing productId gives optString's default instead of an exception.
        this.key = new JSONObject(orderInfo).optString("productId");
    }

    public String getItemType() {
        return itemType;
    }

    public String getKey() {
        return key;
    }

    /** 购买数据 (JSON) */
    public String getOrderInfo() {
        // OrderUploadTask sends this string and getSignature as they were passed in.
        return orderInfo;
    }

    public String getSignature() {
        return signature;
    }
}
