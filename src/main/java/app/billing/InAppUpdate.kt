/*
 * Prompts the user to restart the app once a Play in-app update has been downloaded. init
 * registers an install-state listener and also checks the current update info, so both a download
 * that finishes now and one that finished earlier lead to showRestartSnackbar. The listener only
 * logs the other states. It is kept in installListener so that unregisterListener can remove it.
 */
package app.billing

import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.magnetjoy.partytown.MainActivity
import com.magnetjoy.partytown.ad.app.R
import java.util.Locale

class InAppUpdate(private val activity: MainActivity) {
    companion object {
        private const val TAG = "InAppUpdate"
    }

    /**
     * Assigned in init, so the snackbar action and unregisterListener never read it uninitialized.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var installListener: InstallStateUpdatedListener


    /**
     * The indefinite snackbar stays until the user acts. Its restart action calls completeUpdate,
     * which installs the downloaded update and restarts the app.
     */
    fun showRestartSnackbar() {
        Snackbar.make(
            activity.binding.mainLayout,
            activity.getString(R.string.app_update_success),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            // The action label is upper-cased with Locale.US, so it does not change under locales
            // with different case rules.
            setAction(activity.getString(R.string.restart).uppercase(Locale.US)) {
                appUpdateManager.completeUpdate() // 업데이트 설치
            }
        }.show()
    }

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateManager.registerListener(InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    Log.i(TAG, "Download progress: ${state.bytesDownloaded()}/${state.totalBytesToDownload()}")
                }
                InstallStatus.DOWNLOADED -> {
                    showRestartSnackbar()
                }
                InstallStatus.FAILED -> {
                    Log.i(TAG, "App update failed")
                }
                InstallStatus.CANCELED -> {
                    Log.i(TAG, "App update canceled")
                }
                InstallStatus.PENDING -> {
                    Log.i(TAG, "App update pending")
                }
            }
        }.also { installListener = it })

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // An update that finished downloading earlier still waits for a restart
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackbar()
            }
        }
    }

    /** Called when the activity is destroyed, so the listener no longer holds it. */
    fun unregisterListener() {
        appUpdateManager.unregisterListener(installListener)
    }
}
