/*
 * Forwards a task failure to the request's listener, read when the failure arrives.
 */
package com.mibera.sdk.core;

/**
 * The callback of an AsyncHttpTask, holding the request that the task runs.
 */
public class AdRequestCallback implements AsyncHttpTask.TaskCallback {
  public final AdRequest request;

  public AdRequestCallback(AdRequest request) {
    this.request = request;
  }

  public void onFailure(String message) {
    AdRequest.RequestListener listener = request.listener;
    // With no listener set, the failure is dropped.
    if (listener != null) {
      listener.onFailure(message);
    }
  }
}
