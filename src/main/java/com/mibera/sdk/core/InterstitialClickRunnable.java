/*
 * Notifies the interstitial listener of a click on one ad, then records event code 603 for that ad
 * id.
 */
package com.mibera.sdk.core;

public class InterstitialClickRunnable implements Runnable {
  public final AdListenerHolder listenerHolder;
  public final String adId;

  @Override
  public void run() {
    listenerHolder.interstitialListener.onInterstitialAdClicked(adId);
    EventReporter.reportEvent(603, adId, null);
  }

  public InterstitialClickRunnable(AdListenerHolder holder, String id) {
    listenerHolder = holder;
    adId = id;
  }
}
