/*
 * Stores a context and a tag and overrides nothing, so page loading keeps WebViewClient's default
 * behaviour.
 */
package com.mibera.sdk.core;

import android.content.Context;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
  public final Context context;
  public final String tag;

  public BaseWebViewClient(Context context, String tag) {
    this.context = context;
    this.tag = tag;
  }
}
