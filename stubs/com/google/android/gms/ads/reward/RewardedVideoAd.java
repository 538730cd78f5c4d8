// Stand-in for Google Mobile Ads' RewardedVideoAd (not served by any registry): no video is ever
// filled, so every load ends in onRewardedVideoAdFailedToLoad(3), delivered on the main looper.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";
    private static final int ERROR_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // The failure goes to the listener set when it is delivered, not when the load started.
    public void loadAd(final String adUnitId, AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "no fill for " + adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    // Whether a video is loaded: never.
    public boolean isLoaded() {
        return false;
    }

    // Shows the loaded video; there never is one.
    public void show() {
        Log.d(TAG, "show: no video loaded");
    }
}
