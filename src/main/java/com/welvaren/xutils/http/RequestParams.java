/*
 * Keeps query, body and header pairs in insertion order and form-encodes the query and body lists
 * anew on each call. Duplicate names are all kept.
 */
package com.welvaren.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：query 参数拼在 url 后，body 参数在 POST 时以表单提交，header 为请求头
 */
public class RequestParams {

    /**
     * Each entry is a two-element {name, value} array, and the value may be null.
     */
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /**
     * Returns the stored list itself, so callers can see and change the headers.
     */
    public List<String[]> getHeaders() {
        return headers;
    }

    public String getQueryString() {
        return encode(queryParams);
    }

    public String getBodyString() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                // Example: the pairs (a, 1) and (b, null) encode to a=1&b=, and a space becomes +.
                // An empty list gives an empty string, which request() takes as no query.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
                sb.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this cannot normally be reached.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Gives the query, followed by body: and the body only when a body exists.
        String body = getBodyString();
        return body.length() == 0 ? getQueryString() : getQueryString() + " body:" + body;
    }
}
