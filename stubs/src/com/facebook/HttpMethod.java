// Stand-in for the Facebook SDK's HttpMethod that lets the SDK's code run: the method of a Graph request.
package com.facebook;

public enum HttpMethod {
    GET
}
