/*
 * Opens a connection through the subclass, reads the status and the whole body as UTF-8, and keeps
 * the connection in a field so disconnect can close it afterwards.
 */
package com.mibera.sdk.core;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes one request over an HttpURLConnection that the subclass opens.
 */
public abstract class HttpConnection {
  public HttpURLConnection connection;

  protected abstract HttpURLConnection open(URL url) throws Exception;

  public AdReponse execute(AdRequest request) throws Exception {
    connection = open(new URL(request.url));
    int code = connection.getResponseCode();
    // From 400 up the error stream is read, so a 404 returns its body rather than throwing.
    InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
    String body = "";
    if (stream != null) {
      try (InputStream in = stream) {
        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    }
    return new AdReponse(code, body);
  }

  public void disconnect() {
    if (connection != null) {
      connection.disconnect();
    }
  }
}
