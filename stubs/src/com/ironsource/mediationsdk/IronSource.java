// Stand-in for IronSource's ad SDK entry class that lets the SDK's code run (no ad network behind it): init with
// a non-empty app key makes a rewarded video available; showing it runs opened, started, ended, rewarded (one
// unit of "reward" for the placement) and closed on the listener. Before init, showing fails with an error.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {

    private static String appKey;
    private static RewardedVideoListener listener;

    private IronSource() {
    }

    public static synchronized void init(Activity activity, String key) {
        appKey = key;
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
        }
    }

    public static synchronized void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static synchronized boolean isRewardedVideoAvailable() {
        return appKey != null && appKey.length() > 0;
    }

    public static synchronized void showRewardedVideo(String placementName) {
        RewardedVideoListener l = listener;
        if (l == null) {
            return;
        }
        if (!isRewardedVideoAvailable()) {
            l.onRewardedVideoAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
            return;
        }
        String name = placementName == null || placementName.length() == 0 ? "DefaultRewardedVideo" : placementName;
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoAdStarted();
        l.onRewardedVideoAdEnded();
        l.onRewardedVideoAdRewarded(new Placement(0, name, "reward", 1));
        l.onRewardedVideoAdClosed();
    }

    /** The stand-in plays nothing in the background, so the activity's lifecycle changes nothing. */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
