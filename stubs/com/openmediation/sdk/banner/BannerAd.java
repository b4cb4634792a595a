// Stand-in for the OpenMediation ad SDK: a banner that always loads, as a placeholder view.
package com.openmediation.sdk.banner;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAd {
    private final String placementId;
    private final BannerAdListener listener;
    private AdSize adSize = AdSize.SMART;

    public BannerAd(String placementId, BannerAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Reports a placeholder view of the set size, built on the application's context. */
    public void loadAd() {
        // Every load succeeds with a new view and onBannerAdLoadFailed never comes, while the
        // SDK's loads can fail when no ad is found.
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = ActivityThread.currentApplication();
            TextView view = new TextView(context);
            view.setText("Ad " + placementId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFF1565C0);
            view.setHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
            listener.onBannerAdLoaded(placementId, view);
        });
    }
}
