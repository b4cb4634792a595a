/*
 * The shared instance logs each event at info level as "track", then the id, then the JSON text.
 */
package tracking;

import com.mibera.sdk.core.Logger;

import org.json.JSONObject;

/**
 * Records the SDK's events in its log.
 */
public final class EventTracker {
  public static final EventTracker instance = new EventTracker();

  public void track(int eventId, JSONObject json) {
    Logger.info("track " + eventId + " " + json);
  }
}
