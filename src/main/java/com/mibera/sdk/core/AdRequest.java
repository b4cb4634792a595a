/*
 * Pairs a fixed URL with a replaceable listener; the listener may be null, which AdRequestCallback
 * checks before reporting a failure.
 */
package com.mibera.sdk.core;

/**
 * A request for one URL; the listener gets its response or failure.
 */
public class AdRequest {
  public final String url;
  public RequestListener listener;

  public AdRequest(String url, RequestListener listener) {
    this.url = url;
    this.listener = listener;
  }

  public interface RequestListener {
    void onResponse(AdReponse response);

    void onFailure(String message);
  }
}
