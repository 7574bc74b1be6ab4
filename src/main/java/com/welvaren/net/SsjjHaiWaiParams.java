/*
 * String-keyed bag of results backed by a HashMap: a repeated key overwrites, getObj gives null
 * both for absent keys and for stored nulls, and toString's order is unspecified.
 */
package com.welvaren.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调与界面之间传递的键值参数.
 */
public class SsjjHaiWaiParams {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public void add(String key, String value) {
        addObj(key, value);
    }

    public void addObj(String key, Object value) {
        values.put(key, value);
    }

    /** 没有时为 null */
    public Object getObj(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
