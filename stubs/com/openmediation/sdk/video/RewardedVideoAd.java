// Stand-in for the OpenMediation ad SDK: a rewarded video that every load fills and that is
// always watched to the end.
package com.openmediation.sdk.video;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public final class RewardedVideoAd {
    private static RewardedVideoListener listener;
    private static boolean ready;

    public static void setAdListener(RewardedVideoListener adListener) {
        listener = adListener;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void loadAd() {
        post(() -> {
            ready = true;
            listener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    /** Plays the loaded video once and rewards it; with none loaded, reports that the show failed. */
    public static void showAd(String sceneName) {
        Scene scene = new Scene(sceneName);
        if (!ready) {
            post(() -> listener.onRewardedVideoAdShowFailed(scene, new Error(501, "no ad ready")));
            return;
        }
        ready = false;
        // Nothing plays: every event through the reward comes at once in one post, while the SDK
        // waits for the video and rewards only a full view.
        post(() -> {
            listener.onRewardedVideoAdShowed(scene);
            listener.onRewardedVideoAdStarted(scene);
            listener.onRewardedVideoAdEnded(scene);
            listener.onRewardedVideoAdRewarded(scene);
            listener.onRewardedVideoAdClosed(scene);
            listener.onRewardedVideoAvailabilityChanged(false);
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
