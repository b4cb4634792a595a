// Stand-in for the OpenMediation ad SDK (not served by the registries here): a plain ad network that
// fills every request with a placeholder ad, its callbacks posted to the main looper.
package com.openmediation.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.openmediation.sdk.interstitial.InterstitialAd;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.video.RewardedVideoAd;

public final class OmAds {
    public enum AD_TYPE { INTERSTITIAL, REWARDED_VIDEO }

    /** Succeeds for any app key that is not empty, then loads the preloaded ad types. */
    public static void init(InitConfiguration configuration, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(configuration.appKey)) {
                callback.onError(new Error(111, "empty app key"));
                return;
            }
            callback.onSuccess();
            for (AD_TYPE type : configuration.preloadAdTypes) {
                if (type == AD_TYPE.INTERSTITIAL) {
                    InterstitialAd.loadAd();
                } else {
                    RewardedVideoAd.loadAd();
                }
            }
        });
    }

    public static void setUserId(String userId) {
        Log.i("OmAds", "user id: " + userId);
    }
}
