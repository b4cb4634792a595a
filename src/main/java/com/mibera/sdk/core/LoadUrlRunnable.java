/*
 * Loads one URL into the offer wall controller's web view when run. Any exception is reported
 * instead of escaping the posting thread.
 */
package com.mibera.sdk.core;

public class LoadUrlRunnable implements Runnable {
    public final OfferWallController offerWallController;
    public final String url;

    public LoadUrlRunnable(OfferWallController controller, String urlStr) {
        offerWallController = controller;
        url = urlStr;
    }

    @Override
    public void run() {
        try {
            offerWallController.webView.loadUrl(url);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
