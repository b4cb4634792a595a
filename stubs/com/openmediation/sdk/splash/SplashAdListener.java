// Stand-in for the OpenMediation ad SDK: splash events.
package com.openmediation.sdk.splash;

import com.openmediation.sdk.utils.error.Error;

public interface SplashAdListener {
    void onSplashAdLoaded(String placementId);

    void onSplashAdFailed(String placementId, Error error);

    void onSplashAdShowed(String placementId);

    void onSplashAdShowFailed(String placementId, Error error);

    void onSplashAdClicked(String placementId);

    void onSplashAdDismissed(String placementId);

    void onSplashAdTick(String placementId, long millisUntilFinished);
}
