/*
 * Inflates the main layout once and keeps direct references to its views. MainActivity, the banner
 * action and the tests reach those views through these fields.
 */
package com.magnetjoy.partytown.ad.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.magnetjoy.partytown.ad.app.R;

/**
 * The view binding of layout activity_main, in the form view binding generates it.
 */
public final class ActivityMainBinding {
  private final FrameLayout rootView;

  public final ImageView logo;

  /**
   * The same object as rootView, because inflate passes root for both, so views added here sit
   * directly in the content view.
   */
  public final FrameLayout mainLayout;

  public final View splashBackground;

  public final FrameLayout splashContent;

  public final WebView webView;

  private ActivityMainBinding(FrameLayout rootView, ImageView logo, FrameLayout mainLayout,
      View splashBackground, FrameLayout splashContent, WebView webView) {
    this.rootView = rootView;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.splashBackground = splashBackground;
    this.splashContent = splashContent;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // The layout's root must be a FrameLayout or the cast throws; a null parent with attach false
    // leaves it detached until setContentView.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding(root, root.findViewById(R.id.logo), root,
        root.findViewById(R.id.splashBackground), root.findViewById(R.id.splashContent),
        root.findViewById(R.id.webView));
  }
}
