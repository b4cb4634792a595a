/*
 * Subclasses implement four reports. config is a public field left null until it is assigned, and
 * onInitResult pairs a success flag with an AdTimingError.
 */
package com.mibera.sdk.core;

import com.mibera.sdk.utils.error.AdTimingError;

/**
 * Handed in by the caller of OfferWallController: told of the offer wall's load and its events.
 */
public abstract class OfferWallCallback {
  public AdConfig config;

  public abstract void setLoadStatus(String status);

  public abstract void sendReward(String reward);

  public abstract void clickCampaign(String campaign);

  public abstract void onInitResult(boolean success, AdTimingError error);
}
