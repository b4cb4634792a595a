/*
 * Callers can test canHandleEvent before handleEvent with the same arguments.
 */
package com.mibera.sdk.core;

/**
 * Receives the events of a web page.
 */
public interface JsBridge {
  boolean canHandleEvent(String event, Object... payload);

  void handleEvent(String event, Object... payload);
}
