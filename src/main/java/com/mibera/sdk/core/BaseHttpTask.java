/*
 * Picks an HTTP or HTTPS connection implementation from the request URL's protocol, for subclasses
 * to use.
 */
package com.mibera.sdk.core;

import java.net.URL;

public abstract class BaseHttpTask {
    public AdRequest request;
    public HttpConnection connection;

    public BaseHttpTask(AdRequest request) {
        try {
            this.request = request;
            String protocol = new URL(request.url).getProtocol();
            HttpConnection httpConnection;
            if ("http".equalsIgnoreCase(protocol)) {
                httpConnection = new PlainHttpConnection();
            } else if ("https".equalsIgnoreCase(protocol)) {
                httpConnection = new SecureHttpConnection();
            } else {
                // Any other protocol leaves connection null, which subclasses treat as having no
                // connection. A malformed URL has the same result, since its exception is only
                // logged.
                return;
            }
            connection = httpConnection;
        } catch (Exception ex) {
            AdLogUtils.logError("BaseTask", ex, ex);
        }
    }
}
