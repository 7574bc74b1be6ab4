/*
 * Reads device and app details once, on first getInstance, into public fields that callers read,
 * and that the game writes for channelId and gameId. getInstance also copies WelvarenSDK.mRegion
 * into region on every call, so a changed region shows up the next time anyone asks for the
 * instance. loadDeviceId replaces a missing or all-zero id on a background thread, saves it, and
 * posts the result to the main thread. addParams copies a fixed set of these fields into a request
 * as query parameters.
 */
package com.welvaren.sdk.base.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.push.PushDeviceInfo;
import com.welvaren.sdk.base.util.NetworkUtils;
import com.welvaren.utils.Ut;
import com.welvaren.xutils.http.RequestParams;

import java.util.UUID;

/**
 * 设备与应用信息（单例），创建时从设备读取；平台请求的公共参数由 {@link #addParams} 加入.
 */
public class DeviceInfoProvider {

    private static final String SP_FILE = "welvaren_device";
    private static final String SP_DEVICE_ID = "device_id";

    private static DeviceInfoProvider instance;

    private final Context context;

    /** 设备 id：保存过的 id，没有时为 ANDROID_ID；无效时由 loadDeviceId 生成 */
    public String deviceId;
    public String androidId;
    public String advertisingId = "";
    /** 应用 versionName / versionCode */
    public String appVersion = "";
    public String versionCode = "";
    /** 由游戏设置 */
    public String channelId = "";
    public String gameId = "";
    public String serverId = "";
    public String osVersion;
    public String device;
    /** 屏幕 宽*高 */
    public String screen;
    /** 运营商、网络类型 */
    public String carrier;
    public String networkName;
    /** SDK 地区编号，同 WelvarenSDK.mRegion */
    public String region;
    /** AppsFlyer 归因的 af_siteid */
    public String afSiteId;

    private DeviceInfoProvider(Context context) {
        // Prefers the application context so the singleton does not keep an Activity alive; falls
        // back to the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A previously saved id wins; otherwise ANDROID_ID is the default, which may be null or
        // all zeros until loadDeviceId replaces it.
        deviceId = Ut.getStringParam(this.context, SP_FILE, SP_DEVICE_ID, androidId);
        // If the package lookup fails, appVersion and versionCode keep their empty-string
        // defaults.
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appVersion = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            Ut.base_exception(e);
        }
        osVersion = PushDeviceInfo.getOsVersion();
        device = PushDeviceInfo.getDeviceModel();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 display gives "1080*1920".
        screen = dm.widthPixels + "*" + dm.heightPixels;
        carrier = PushDeviceInfo.getCarrierName(this.context);
        networkName = NetworkUtils.getCurrentNetworkName(this.context);
    }

    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProvider(context);
        }
        // Runs on every call, not only on creation.
        instance.region = WelvarenSDK.mRegion;
        return instance;
    }

    /**
     * 取得有效的设备 id（没有或全为 0 时生成一个并保存），在主线程回调 onFinish.
     */
    public void loadDeviceId(Context ctx, final DeviceIdCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // The pattern must match the whole string, so "000000" is replaced but "0a0" is
                // kept; the new id is a UUID with its four dashes removed, 32 hex characters.
                if (Ut.isStringEmpty(deviceId) || deviceId.matches("0+")) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    Ut.setStringParam(context, SP_FILE, SP_DEVICE_ID, deviceId);
                }
                // A final local holds the id chosen on this thread for the posted runnable.
                final String udid = deviceId;
                // Posting to the main looper runs onFinish on the UI thread, whichever thread
                // called loadDeviceId.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(udid);
                    }
                });
            }
        }.start();
    }

    /** 加入平台请求的设备公共参数（query） */
    public void addParams(RequestParams params) {
        // Sends whatever deviceId holds now, so before loadDeviceId has finished this can still be
        // ANDROID_ID.
        params.addQueryStringParameter("did", deviceId);
        params.addQueryStringParameter("android_id", androidId);
        params.addQueryStringParameter("appVersion", appVersion);
        params.addQueryStringParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.addQueryStringParameter("channelId", channelId);
        params.addQueryStringParameter("gameId", gameId);
        params.addQueryStringParameter("os", "android");
        params.addQueryStringParameter("osVersion", osVersion);
        params.addQueryStringParameter("device", device);
        params.addQueryStringParameter("screen", screen);
        // The carrier and network name go out under the short keys mno and nm.
        params.addQueryStringParameter("mno", carrier);
        params.addQueryStringParameter("nm", networkName);
    }
}
