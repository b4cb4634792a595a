// Stand-in for Play in-app update: what is known of an update.
package com.google.android.play.core.appupdate;

/**
 * Holds only the install status, while Play's AppUpdateInfo also reports update availability and
 * version codes.
 */
public class AppUpdateInfo {
    private final int installStatus;

    AppUpdateInfo(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
