/*
 * Notifies the native-ad listener of a click on one ad, then records event code 603 for that ad
 * id.
 */
package com.mibera.sdk.core;

public class NativeClickRunnable implements Runnable {
  public final AdListenerHolder listenerHolder;
  public final String adId;

  @Override
  public void run() {
    listenerHolder.nativeListener.onNativeAdClicked(adId);
    EventReporter.reportEvent(603, adId, null);
  }

  public NativeClickRunnable(AdListenerHolder holder, String id) {
    listenerHolder = holder;
    adId = id;
  }
}
