/*
 * Wraps the IronSource rewarded-video SDK in a lazily created singleton. init stores the activity
 * and starts IronSource only when the app key read from meta-data is non-empty. onResume and
 * onPause forward to IronSource only after such a successful init. showRewardedVideo installs a
 * fresh listener on each call and then shows the ad if one is available. It reports to the
 * caller's SsjjHaiWaiListener with code 0 and the reward params on reward, or code 1 and a message
 * on show failure or unavailability.
 */
package com.welvaren.sdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Utility;

public class WelvarenAdManager {
    private boolean initialized = false;
    private Activity activity = null;


    /**
     * Created on the first getInstance call, guarded by double-checked locking on the class.
     */
    private static WelvarenAdManager instance;
    public static WelvarenAdManager getInstance() {
        if (instance == null) {
            synchronized (WelvarenAdManager.class) {
                if (instance == null) {
                    instance = new WelvarenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The activity is stored even when the app key is missing. onResume and onPause only forward
     * to IronSource after a non-empty "com.welvaren.ironsource.appkey" meta-data value let init run.
     */
    public void init(Activity context) {
        this.activity = context;
        String appKey = Utility.getMetaData(context, "com.welvaren.ironsource.appkey");
        Log.i("IntegrationHelper", "appKey:" + appKey);
        if (appKey == null || "".equals(appKey)) {
            return;
        }
        IronSource.init(context, appKey);
        initialized = true;
    }

    /**
     * Queries IronSource directly, whether or not init found an app key.
     */
    public boolean isRewardedVideoAvailable() {
        return IronSource.isRewardedVideoAvailable();
    }

    public void showRewardedVideo(String adType, final SsjjHaiWaiListener listener) {
        // The listener is global to IronSource, so each call replaces the previous caller's
        // listener and only the latest one receives later events. It is installed before the show
        // so the show's events reach it.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.i("IntegrationHelper", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.i("IntegrationHelper", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.i("IntegrationHelper", "onRewardedVideoAvailabilityChanged:" + available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.i("IntegrationHelper", "onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.i("IntegrationHelper", "onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.i("IntegrationHelper", "onRewardedVideoAdShowFailed:" + error.getErrorMessage());
                if (listener != null) {
                    listener.onCallback(1, error.getErrorMessage(), null);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Reward fields are passed as strings; placementId and rewardAmount become their
                // decimal text, so an amount of 10 becomes "10".
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("placementName", placement.getPlacementName());
                params.add("placementId", placement.getPlacementId() + "");
                params.add("rewardName", placement.getRewardName());
                params.add("rewardAmount", placement.getRewardAmount() + "");

                if (listener != null) {
                    listener.onCallback(0, "success", params);
                }
            }
        });

        // When no ad is available the caller hears back at once with code 1 and "not available";
        // the listener set above stays installed.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(adType);
            Log.i("IntegrationHelper", "available");
        } else {
            Log.i("IntegrationHelper", "not available");
            if (listener != null) {
                listener.onCallback(1, "not available", null);
            }
        }
    }

    public void onResume() {
        // Does nothing until init has found an app key and started IronSource.
        if (initialized && this.activity != null) {
            IronSource.onResume(this.activity);
        }
    }

    public void onPause() {
        if (initialized && this.activity != null) {
            IronSource.onPause(this.activity);
        }
    }
}
