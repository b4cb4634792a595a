/*
 * Handles messages on the given looper's thread through the given callback.
 */
package com.mibera.sdk.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
  public MainThreadHandler(Handler.Callback callback, Looper looper) {
    super(looper, callback);
  }
}
