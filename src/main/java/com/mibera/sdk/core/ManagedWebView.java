/*
 * A WebView with only the code constructor, so XML inflation cannot create it.
 */
package com.mibera.sdk.core;

import android.content.Context;
import android.webkit.WebView;

public class ManagedWebView extends WebView {
  public ManagedWebView(Context context) {
    super(context);
  }
}
