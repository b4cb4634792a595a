/*
 * Needs an HTTPS URL: any other scheme makes the HttpsURLConnection cast throw ClassCastException,
 * which execute passes to its caller.
 */
package com.mibera.sdk.core;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SecureHttpConnection extends HttpConnection {
  @Override
  protected HttpURLConnection open(URL url) throws Exception {
    return (HttpsURLConnection) url.openConnection();
  }
}
