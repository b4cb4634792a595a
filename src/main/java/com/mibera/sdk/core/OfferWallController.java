/*
 * Drives the offer wall web page: it loads the configured page under a staged timeout, decides
 * whether loading succeeded or timed out, and routes events from the page's script bridge.
 * loadUrlWithTimeout resets the per-load flags, posts a LoadingTimeoutTask on a main-looper
 * handler and starts the load. On success, the web view client's onPageFinished cancels that task.
 * If the task fires, it retries at the next stage until stage 3, where it reports failure. The
 * pageError and initDone flags are shared by these paths, so an errored page is never counted as
 * success. Only the first success or failure per load reaches the listener.
 */
package com.mibera.sdk.core;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import helpers.StringBuilderUtils;
import tracking.EventTracker;

public class OfferWallController implements JsBridge {
  public ContainerView containerView;
  /**
   * Bound to the main looper, so timeout tasks run on the UI thread alongside the web view
   * callbacks.
   */
  public MainThreadHandler handler;
  public final String logTag = "t0: ";
  /**
   * Pending timeout for the current load, or null; cancelTimeout and loadUrlWithTimeout keep at
   * most one posted.
   */
  public LoadingTimeoutTask timeoutTask;
  /**
   * Set by onReceivedError and cleared at the start of each load, so a page that errored cannot be
   * reported as initialised.
   */
  public boolean pageError = false;

  public OfferWallController(OfferWallCallback wallListener, OfferWallCallback fallbackListener) {
    listener = fallbackListener;
    offerWallListener = wallListener;
    handler = new MainThreadHandler(null, Looper.getMainLooper());
  }

  /**
   * Receives the init result and supplies the config used for timing events; offerWallListener
   * handles status, reward and click events from the page.
   */
  public OfferWallCallback listener;
  public OfferWallCallback offerWallListener;
  public AdConfig offerConfig;
  public ManagedWebView webView;
  /**
   * True while a load's outcome is still unreported; cleared after the first success or failure so
   * the other path stays silent.
   */
  public final AtomicBoolean initDone = new AtomicBoolean(true);

  @Override
  public boolean canHandleEvent(String event, Object... payload) {
    // Returns false for every event.
    return false;
  }

  public final void cancelTimeout() {
    LoadingTimeoutTask task = timeoutTask;
    if (task != null) {
      // Removes the posted timeout so it cannot fire after the page has loaded or after a new load
      // has begun.
      handler.removeCallbacks(task);
      timeoutTask = null;
    }
  }

  public EventDispatcher jsListener;

  @Override
  public void handleEvent(String eventName, Object... payload) {
    try {
      long delay ;
      String url;
      if ("add_event".equals(eventName)) {
        String eventJson = (String) payload[0];
        // Events that arrive before a config is set are ignored; the same holds for load_url and
        // reset_page below.
        if (offerConfig == null) {
          return;
        }
        try {
          // Invalid JSON is swallowed, so a malformed event is skipped without a log entry.
          JSONObject props = new JSONObject(eventJson);
          EventReporter.put(props, "pid", offerConfig.placementId);
          EventTracker.instance.track(0, props);
        } catch (Exception ignored) {
        }
        return;
      } else if ("load_url".equals(eventName)) {
        if (offerConfig == null) {
          return;
        }
        url = (String) payload[0];
        // payload[1] must be a Long; any other type throws ClassCastException, which the outer
        // catch logs.
        delay = (Long) payload[1];
      } else {
        if ("reset_page".equals(eventName)) {
          if (offerConfig == null) {
            return;
          }
          // Reloads the configured wall URL after the delay given in payload[0].
          url = offerConfig.url;
          delay = (Long) payload[0];
        } else {
          OfferWallCallback callback;
          if ("set_ow_load_status".equals(eventName)) {
            callback = offerWallListener;
            if (callback != null) {
              callback.setLoadStatus((String) payload[0]);
            }
            return;
          } else if ("send_reward".equals(eventName)) {
            callback = offerWallListener;
            if (callback != null) {
              callback.sendReward((String) payload[0]);
            }
            return;
          } else {
            if ("click_campaign".equals(eventName)) {
              callback = offerWallListener;
              if (callback != null) {
                callback.clickCampaign((String) payload[0]);
              }
              return;
            }
            // Any other event name falls through to jsListener, if one is set.
            EventDispatcher dispatcher = jsListener;
            if (dispatcher != null) {
              dispatcher.dispatchEvent(eventName, payload);
            }
            return;
          }
        }
      }
      ManagedWebView webView = this.webView;
      if (webView != null) {
        // The delay is in milliseconds, as postDelayed takes it; with no web view, the load is
        // skipped.
        webView.postDelayed(new LoadUrlRunnable(this, url), delay);
      }
    } catch (Exception ex) {
      StringBuilder builder = new StringBuilder();
      StringBuilderUtils.appendAll(builder, logTag, " onReceive Error : ", eventName, ", ");
      Logger.info(builder.append(ex.toString()).toString());
    }
  }

  public interface EventDispatcher {
    void dispatchEvent(String eventName, Object... payload);
  }

  /**
   * Stage counts attempts: the timeout task calls this again with stage + 1 until the stage-3
   * attempt times out. A call at stage 1 with a load timeout of 30 therefore allows three
   * 10-second attempts before failure. webView and offerConfig must already be set.
   */
  public static void loadUrlWithTimeout(OfferWallController loader, int stage, String url) {
    loader.pageError = false;
    loader.initDone.set(true);

    Logger.info(loader.logTag + "loadUrl: " + url);
    try {
      // Loads a blank page first so the previous page is cleared before the real load.
      loader.webView.loadUrl("about:blank");
    } catch (Throwable t) {
      Logger.info(loader.logTag + "loadUrl Error: " + t.toString());
    }

    loader.cancelTimeout();
    // The old timeout is cancelled before the new one is created, so only one is ever pending.
    loader.timeoutTask = loader.new LoadingTimeoutTask(stage, url, null);
    // wait a third of the configured load time, but at least 5 seconds
    double loadingTime = loader.offerConfig.getLoadTimeout() / 3d;
    if (loadingTime < 5) {
      loadingTime = 5;
    }
    // Worked example: a load timeout of 30 gives 10 seconds, or 10000 ms; a timeout of 9 gives 3,
    // which is raised to 5 seconds, or 5000 ms.
    long delayMillis = (long) (loadingTime * 1000);
    loader.handler.postDelayed(loader.timeoutTask, delayMillis);
    try {
      loader.webView.loadUrl(url);
    } catch (Throwable th) {
      Logger.info(loader.logTag + "loadUrl Error: " + th.toString());
    }
  }

  public class OfferWallWebViewClient extends BaseWebViewClient {
    public OfferWallWebViewClient(ConstructorMarker constructorMarker) {
      // Uses the context of the controller's web view, so webView must be assigned before this
      // client is built.
      super(OfferWallController.this.webView.getContext(), "");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      Logger.debug(logTag + "onPageStarted: " + url);
      super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      Logger.debug(logTag + "onPageFinished: " + url);
      if (offerConfig != null) {
        String configUrl = offerConfig.url;
        // Counts as success only if no error was seen since the load began and the finished URL
        // contains the configured URL, so the blank page and other pages do not qualify.
        if (!pageError && !TextUtils.isEmpty(configUrl) && url.contains(configUrl)) {
          cancelTimeout();
          AdLogUtils.appendAndLog(new StringBuilder(), logTag, "onOfferWallInitSuccess()");
          // Checked so that a page finishing again after the result was sent does not report a
          // second time.
          if (initDone.get() && listener != null) {
            AdConfig adConfig = listener.config;
            if (adConfig != null) {
              JSONObject json = EventReporter.buildEventJson(adConfig.placementId);
              EventReporter.put(json, "bid", Integer.valueOf(0));
              if (adConfig.loadStartTime > 0) {
                // Records the duration in whole seconds, truncated, so 4500 ms gives 4. The start
                // time is reset to 0 so the duration is sent only once.
                AdLogUtils.putDuration((int) (System.currentTimeMillis() - adConfig.loadStartTime), 1000, json, "dur");
                adConfig.loadStartTime = 0;
              }
              EventTracker.instance.track(701, json);
            }
            listener.onInitResult(true, null);
            initDone.set(false);
          }
        }
      }
      super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(
        WebView webView, int errorCode, String description, String failingUrl) {
      StringBuilder builder = new StringBuilder();
      StringBuilderUtils.appendAll(builder, logTag, "onReceivedError: ", failingUrl, ", ");
      Logger.info(builder.append(description).toString());
      // Marks the load as failed for onPageFinished; the timeout stays posted and drives the next
      // attempt.
      pageError = true;
      super.onReceivedError(webView, errorCode, description, failingUrl);
    }
  }

  public class OfferWallChromeClient extends WebChromeClient {
    public OfferWallChromeClient(ConstructorMarker constructorMarker) {
    }
  }

  /**
   * Holds the attempt's stage and URL so the retry reloads the same page at the next stage.
   */
  public class LoadingTimeoutTask implements Runnable {
    public int stage;
    public String url;

    public LoadingTimeoutTask(int stageNum, String urlStr, ConstructorMarker constructorMarker) {
      stage = stageNum;
      url = urlStr;
    }

    @Override
    public void run() {
      Logger.info(logTag + "Loading Controller Timer Finish");
      int currentStage = stage;
      // Stage 3 is the last attempt; lower stages fall through to a reload.
      if (currentStage == 3) {
        Logger.info(logTag + "Loading Time Out");
        AdTimingError error = ErrorBuilder.build(ErrorBuilder.CODE_LOAD_TIMEOUT);
        Logger.info(logTag + "onOfferWallInitFail(message:" + error + ")");

        if (initDone.get() && listener != null) {
          AdConfig adConfig = listener.config;
          if (adConfig != null) {
            JSONObject json = EventReporter.buildEventJson(adConfig.placementId);
            // The code and message fields are added only when the builder returned an error.
            if (error != null) {
              EventReporter.put(json, "code", Integer.valueOf(error.getCode()));
              EventReporter.put(json, "msg", error.getMessage());
            }
            EventReporter.put(json, "bid", Integer.valueOf(0));
            if (adConfig.loadStartTime > 0) {
              AdLogUtils.putDuration((int) (System.currentTimeMillis() - adConfig.loadStartTime), 1000, json, "dur");
              adConfig.loadStartTime = 0;
            }
            EventTracker.instance.track(702, json);
          }
          // Clears initDone after reporting failure, so a late onPageFinished does not also report
          // success.
          listener.onInitResult(false, error);
          initDone.set(false);
        }
        return;
      }
      // Restarts the load, which blanks the page, resets both flags and posts the next timeout.
      loadUrlWithTimeout(OfferWallController.this, currentStage + 1, url);
    }
  }
}
