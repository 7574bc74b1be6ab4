/*
 * Loads a RegionConfig from the app's "sdkDataString" string resource, decoding it with
 * Ut.decodeToString before JSON parsing, and exposes its flags. Each load first discards the
 * previous config. A missing, empty or failing resource therefore leaves no config, and every
 * getter then returns false.
 */
package com.welvaren.sdk.config;

import android.content.Context;

import com.welvaren.utils.Ut;

import org.json.JSONObject;

public class SdkConfigManager {

    private RegionConfig config;

    public static SdkConfigManager getInstance() {
        return SdkConfigHolder.INSTANCE.getManager();
    }

    public void loadLocalData(Context context) {
        if (context == null) {
            return;
        }

        // 初始化初期先把配置清空
        clearConfig();

        try {
            // If the lookup or decoding fails, the exception is caught below and the config stays
            // null.
            int resId = Ut.getResourceIdentifier(context, "string", "sdkDataString");
            String sdkData = context.getString(resId);
            Ut.base_i("43SdkData", "本地数据初始化成功：" + sdkData);
            if (!Ut.isStringEmpty(sdkData)) {
                sdkData = Ut.decodeToString(sdkData);
                JSONObject json = new JSONObject(sdkData);
                this.config = new RegionConfig().parse(json);
            }
        } catch (Exception e) {
            Ut.base_e("43SdkData", "初始化本地数据失败：" + e.getMessage());
        }
    }

    public boolean isOnlyShowVietnam() {
        return this.config != null ? this.config.onlyShowVietnam : false;
    }

    public boolean isUseNewVietnamLogo() {
        // Without a loaded config this returns false, unlike RegionConfig's own default of true.
        return this.config != null ? this.config.useNewVietnamLogo : false;
    }

    private void clearConfig() {
        this.config = null;
    }
}
