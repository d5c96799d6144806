// Stand-in for the analytics service's client library, which this build cannot have. It sends
// nothing: it logs each session's start, with its name, and its end through android.util.Log.
package com.mivorio.dev384657.app378483;

import android.content.Context;
import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void init(Context context) {
    }

    public static void startSession(Context context, String name) {
        Log.i(TAG, "session start: " + name);
    }

    public static void endSession(Context context) {
        Log.i(TAG, "session end");
    }
}
