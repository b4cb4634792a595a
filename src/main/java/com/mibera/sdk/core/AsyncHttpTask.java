/*
 * Runs one ad request on a worker thread and delivers the outcome through the request listener
 * reached via the callback. It relies on the connection chosen in the parent constructor and sends
 * a failure message when there is no connection or no response. It disconnects afterwards whenever
 * a connection exists.
 */
package com.mibera.sdk.core;

public class AsyncHttpTask extends BaseHttpTask implements Runnable {
  /**
   * Expected to be an AdRequestCallback; run casts it and reads the listener from the callback's
   * request, not from this task's own request.
   */
  public TaskCallback callback;

  public AsyncHttpTask(AdRequest request) {
    super(request);
  }

  @Override
  public void run() {
    try {
      // Null when the URL was neither http nor https, or could not be parsed, in the parent
      // constructor.
      if (connection == null) {
        TaskCallback c = callback;
        if (c != null) {
          AdRequest.RequestListener requestListener = ((AdRequestCallback) c).request.listener;
          if (requestListener != null) {
            requestListener.onFailure("not http connection");
          }
        }
      } else {
        AdReponse response = connection.execute(request);
        if (response == null) {
          TaskCallback c = callback;
          if (c != null) {
            AdRequest.RequestListener requestListener = ((AdRequestCallback) c).request.listener;
            if (requestListener != null) {
              requestListener.onFailure("response is null");
            }
          }
        } else  {
          TaskCallback c = callback;
          if (c != null) {
            AdRequestCallback c2 = (AdRequestCallback) c;

            AdRequest.RequestListener requestListener = c2.request.listener;
            if (requestListener != null) {
              requestListener.onResponse(response);
            } else {
              // With no listener registered, the response goes to the shared event reporter.
              EventReporter.handleResponse(response);
            }
          }
        }
      }
    } catch (Exception e) {
      TaskCallback c = callback;
      if (c != null) {
        String message = e.getMessage();
        AdRequestCallback c2 = (AdRequestCallback) c;
        // Exceptions go through the callback's own onFailure with the exception message, which can
        // be null. They are logged only when a callback exists.
        c2.onFailure(message);
        Logger.error("AsyncReq", e);
      }
    } finally {
      // A disconnect error is logged so it cannot replace the outcome already delivered.
      if (connection != null) {
        try {
          connection.disconnect();
        } catch (Exception e) {
          Logger.error("AsyncReq", e);
        }
      }
    }
  }

  public interface TaskCallback {
  }
}
