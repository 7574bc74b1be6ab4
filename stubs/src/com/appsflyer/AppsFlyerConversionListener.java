// Stand-in for AppsFlyer's AppsFlyerConversionListener that lets the SDK's code run: receives the install's
// attribution (conversion) data.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
