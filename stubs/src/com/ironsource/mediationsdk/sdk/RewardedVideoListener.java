// Stand-in for IronSource's RewardedVideoListener that lets the SDK's code run: the events of a rewarded video.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdShowFailed(IronSourceError error);

    void onRewardedVideoAdRewarded(Placement placement);
}
