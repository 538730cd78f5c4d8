// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry): no ad is ever
// filled, so every load ends in onAdFailedToLoad(3), delivered on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";
    private static final int ERROR_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Nothing is shown, so the mode changes nothing.
    public void setImmersiveMode(boolean immersive) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The failure goes to the listener set when it is delivered, not when the load started.
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "no fill for " + adUnitId);
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    public void show() {
        Log.d(TAG, "show: no ad loaded for " + adUnitId);
    }
}
