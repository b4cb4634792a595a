/*
 * Opens whatever URLConnection the URL's scheme gives; a non-HTTP scheme fails the cast with
 * ClassCastException.
 */
package com.mibera.sdk.core;

import java.net.HttpURLConnection;
import java.net.URL;

public class PlainHttpConnection extends HttpConnection {
  @Override
  protected HttpURLConnection open(URL url) throws Exception {
    return (HttpURLConnection) url.openConnection();
  }
}
