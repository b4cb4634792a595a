// Stand-in for Play in-app update (com.google.android.play:app-update, not served here).
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    /**
     * The context is ignored, and every call makes a new manager that replaces latest.
     */
    public static AppUpdateManager create(Context context) {
        AppUpdateManager manager = new AppUpdateManager();
        AppUpdateManager.latest = manager;
        return manager;
    }
}
