/*
 * Shares one scheduled thread pool of 12 core threads across the code; tasks it rejects are logged
 * at debug level and not run.
 */
package com.mibera.sdk.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorManager {
  public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(12);

  static  {
    // Applies to idle threads beyond the core size.
    executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
    executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger.debug("execute rejected");
      }
    });
  }
}
