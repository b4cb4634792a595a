/*
 * Holds one listener slot per ad kind, each null until assigned; every callback receives only the
 * clicked ad's id string.
 */
package com.mibera.sdk.core;

/**
 * The listeners that the click runnables notify.
 */
public class AdListenerHolder {
  public BannerListener bannerListener;
  public InterstitialListener interstitialListener;
  public NativeListener nativeListener;

  public interface BannerListener {
    void onBannerAdClicked(String adId);
  }

  public interface InterstitialListener {
    void onInterstitialAdClicked(String adId);
  }

  public interface NativeListener {
    void onNativeAdClicked(String adId);
  }
}
