/*
 * Shows dialog 0 only while the "started" flag in the package-wide default preferences is unset,
 * setting it first.
 */
package com.mivorio.dev384657.app378483;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shows the app's message (dialog 0) on the app's very first start.
 */
public class StartupHelper {

    private static final String STARTED = "started";

    public static void handleCreate(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!preferences.getBoolean(STARTED, false)) {
            // commit writes at once, so every later screen and run finds the flag and skips the
            // dialog.
            preferences.edit().putBoolean(STARTED, true).commit();
            activity.showDialog(0);
        }
    }
}
