// Stand-in for Play in-app update: the states of an update's install.
package com.google.android.play.core.install.model;

/**
 * Play also defines INSTALLING and INSTALLED, which this stub lacks.
 */
public interface InstallStatus {
    int UNKNOWN = 0;
    int PENDING = 1;
    int DOWNLOADING = 2;
    int FAILED = 5;
    int CANCELED = 6;
    int DOWNLOADED = 11;
}
