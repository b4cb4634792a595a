/*
 * Builds a JSON object holding the id and the current time, merges any extra values into it, and
 * passes it to EventTracker's shared instance to be logged.
 */
package com.mibera.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import tracking.EventTracker;

/**
 * Builds the SDK's event JSON and hands it to the EventTracker.
 */
public final class EventReporter {

  /** A key that JSONObject refuses is left out. */
  public static void put(JSONObject json, String key, Object value) {
    // org.json throws for a null key or a non-finite number such as NaN; such entries are skipped
    // instead.
    try {
      json.put(key, value);
    } catch (JSONException ignored) {
    }
  }

  public static JSONObject buildEventJson(String placementId) {
    JSONObject json = new JSONObject();
    put(json, "pid", placementId);
    put(json, "ts", System.currentTimeMillis());
    return json;
  }

  /** The extra values, when given, go into the event beside the ad id. */
  public static void reportEvent(int eventId, String adId, JSONObject extra) {
    JSONObject json = buildEventJson(adId);
    if (extra != null) {
      Iterator<String> keys = extra.keys();
      // Extras go in after pid and ts, so an extra named ts replaces the timestamp.
      while (keys.hasNext()) {
        String key = keys.next();
        put(json, key, extra.opt(key));
      }
    }
    EventTracker.instance.track(eventId, json);
  }

  /** A response that no request listener took is only logged. */
  public static void handleResponse(AdReponse response) {
    Logger.debug("unhandled response: " + response.code + " " + response.body);
  }
}
