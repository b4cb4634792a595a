// Stand-in for the OpenMediation ad SDK: interstitial events.
package com.openmediation.sdk.interstitial;

import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;

public interface InterstitialAdListener {
    void onInterstitialAdAvailabilityChanged(boolean available);

    void onInterstitialAdShowed(Scene scene);

    void onInterstitialAdShowFailed(Scene scene, Error error);

    void onInterstitialAdClicked(Scene scene);

    void onInterstitialAdClosed(Scene scene);
}
