/*
 * Receives the device id that loadDeviceId settles on.
 */
package com.welvaren.sdk.base.info;

/**
 * {@link DeviceInfoProvider#loadDeviceId} 的结果回调（主线程）.
 */
public interface DeviceIdCallback {

    void onFinish(String udid);
}
