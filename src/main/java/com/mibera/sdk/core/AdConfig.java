/*
 * Holds one placement's settings in public mutable fields; unset numbers read as zero.
 */
package com.mibera.sdk.core;

/**
 * An offer wall placement: its id, page URL and load timeout.
 */
public class AdConfig {
  public String placementId;
  public String url;
  /** In seconds. */
  public int loadTimeout;
  public long loadStartTime;

  public int getLoadTimeout() {
    return loadTimeout;
  }
}
