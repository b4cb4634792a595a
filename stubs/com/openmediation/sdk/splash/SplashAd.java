// Stand-in for the OpenMediation ad SDK: splash ads, one per placement id, that every load fills.
package com.openmediation.sdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SplashAd {
    private static final Map<String, SplashAdListener> listeners = new HashMap<>();
    private static final Set<String> ready = new HashSet<>();

    public static void setSplashAdListener(String placementId, SplashAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void loadAd(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready.add(placementId);
            SplashAdListener listener = listeners.get(placementId);
            if (listener != null) {
                listener.onSplashAdLoaded(placementId);
            }
        });
    }

    /** Shows the loaded splash once, until it is dismissed; with none loaded, reports that the show failed. */
    public static void showAd(String placementId) {
        boolean shown = ready.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashAdListener listener = listeners.get(placementId);
            if (listener == null) {
                return;
            }
            if (shown) {
                // Nothing appears and no tick comes: dismissed follows showed at once, while the
                // SDK's splash stays up for its countdown, reported through onSplashAdTick.
                listener.onSplashAdShowed(placementId);
                listener.onSplashAdDismissed(placementId);
            } else {
                listener.onSplashAdShowFailed(placementId, new Error(501, "no ad ready"));
            }
        });
    }
}
