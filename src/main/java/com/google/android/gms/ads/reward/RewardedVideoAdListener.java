/*
 * Callbacks a rewarded video ad makes as it loads or fails, opens, starts, rewards, leaves the app
 * and closes.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();
}
