// Stand-in for Play Core's in-app updates: like a store with nothing newer, it answers that no
// update is available. The store's state is the device's, so it is kept once for all managers;
// only a test sets an update available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    private static boolean updateAvailable;
    private static boolean downloaded;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(
                updateAvailable ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE,
                downloaded ? InstallStatus.DOWNLOADED : InstallStatus.UNKNOWN));
    }

    /** Starts the store's update screen for the request code; an immediate update downloads. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                            Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            return false;
        }
        activity.startActivityForResult(
                new Intent("com.google.android.play.core.appupdate.UPDATE_FLOW"), requestCode);
        downloaded = appUpdateType == AppUpdateType.IMMEDIATE;
        return true;
    }

    /** Installs the downloaded update, after which none is available. */
    public Task<Void> completeUpdate() {
        if (downloaded) {
            updateAvailable = false;
            downloaded = false;
        }
        return new Task<>(null);
    }
}
