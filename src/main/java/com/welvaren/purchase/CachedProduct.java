/*
 * Parses a product's JSON once and keeps only its productId; invalid JSON throws JSONException
 * from the constructor, while a missing productId does not.
 */
package com.welvaren.purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个商品的详情 (JSON), id 为商品 id (productId).
 */
public class CachedProduct {
    private final String id;

    public CachedProduct(String json) throws JSONException {
        this.id = new JSONObject(json).optString("productId");
    }

    public String getId() {
        return id;
    }
}
