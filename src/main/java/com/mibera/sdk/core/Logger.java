/*
 * Every entry goes under the one TAG; error's tag argument becomes the message text beside the
 * throwable.
 */
package com.mibera.sdk.core;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under one tag.
 */
public final class Logger {
  public static final String TAG = "AdSdk";

  public static void error(String tag, Throwable error) {
    Log.e(TAG, tag, error);
  }

  public static void debug(String message) {
    Log.d(TAG, message);
  }

  public static void info(String message) {
    Log.i(TAG, message);
  }
}
