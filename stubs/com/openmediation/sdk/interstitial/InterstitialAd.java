// Stand-in for the OpenMediation ad SDK: an interstitial that every load fills.
package com.openmediation.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public final class InterstitialAd {
    private static InterstitialAdListener listener;
    private static boolean ready;

    public static void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void loadAd() {
        post(() -> {
            ready = true;
            listener.onInterstitialAdAvailabilityChanged(true);
        });
    }

    /** Shows the loaded ad once; with none loaded, reports that the show failed. */
    public static void showAd(String sceneName) {
        Scene scene = new Scene(sceneName);
        if (!ready) {
            post(() -> listener.onInterstitialAdShowFailed(scene, new Error(501, "no ad ready")));
            return;
        }
        ready = false;
        // Nothing appears: showed, closed and unavailable come together in one post, while the SDK
        // closes the ad only when the user shuts it.
        post(() -> {
            listener.onInterstitialAdShowed(scene);
            listener.onInterstitialAdClosed(scene);
            listener.onInterstitialAdAvailabilityChanged(false);
        });
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                event.run();
            }
        });
    }
}
