package com.welvaren.sdk.base;

/**
 * 防混淆标记接口
 */
public interface NoProguard {

}
