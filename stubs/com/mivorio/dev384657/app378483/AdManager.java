// Stand-in for the ad network's client library, which this build cannot have. It shows no ad:
// every call is accepted and does nothing.
package com.mivorio.dev384657.app378483;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {

    public static void setupAds(Activity activity, LinearLayout contentView, AdPosition position,
            boolean testMode) {
    }

    public static void handleStart(Activity activity) {
    }

    public static void handleResume(Activity activity) {
    }

    public static void pause() {
    }

    public static void handlePause(Activity activity) {
    }

    public static void stop() {
    }

    public static void handleBackPressed(Activity activity) {
    }

    public static void handleDestroy(Activity activity) {
    }
}
