/*
 * One shared instance logs each reported throwable with its stack trace at warning level under the
 * SDK tag.
 */
package com.mibera.sdk.core;

import android.util.Log;

/**
 * Reports errors that the SDK caught, to the Android log.
 */
public final class ErrorReporter {
  private static final ErrorReporter instance = new ErrorReporter();

  public static ErrorReporter getInstance() {
    return instance;
  }

  public void report(Throwable error) {
    Log.w(Logger.TAG, "reported error", error);
  }
}
