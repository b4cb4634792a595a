// Stand-in for Play in-app update: no update is ever downloaded. Only a test's own call,
// reportDownloadForTests, reports a download to the registered listeners.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    /** The manager that AppUpdateManagerFactory made last, for a test to reach. */
    public static AppUpdateManager latest;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private int installStatus = InstallStatus.UNKNOWN;
    /** Set once completeUpdate asked for the downloaded update to be installed. */
    public boolean installRequested;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(installStatus));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only sets installRequested, and only after a reported download, while Play's completeUpdate
     * returns a Task and restarts the app to install the update.
     */
    public void completeUpdate() {
        if (installStatus == InstallStatus.DOWNLOADED) {
            installRequested = true;
        }
    }

    /** Test switch: reports an update of totalBytes downloading, then downloaded. */
    public void reportDownloadForTests(long totalBytes) {
        report(new InstallState(InstallStatus.DOWNLOADING, totalBytes / 2, totalBytes));
        installStatus = InstallStatus.DOWNLOADED;
        report(new InstallState(InstallStatus.DOWNLOADED, totalBytes, totalBytes));
    }

    private void report(InstallState state) {
        for (InstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }
}
