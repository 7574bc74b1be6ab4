/*
 * Request parameters in insertion order; re-adding a key replaces its value but keeps its first
 * position, e.g. a=1, b=2, a=3 encodes as a=3&b=2.
 */
package com.welvaren.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按加入顺序保存的请求参数，见 {@link Utility#encodeUrl(WelvarenParameters)}.
 */
public class WelvarenParameters {

    final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }
}
