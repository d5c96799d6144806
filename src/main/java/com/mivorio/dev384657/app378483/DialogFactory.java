/*
 * Builds the app's message dialog, an AlertDialog titled with the app name whose OK button only
 * closes it; prepareDialog then sets its text.
 */
package com.mivorio.dev384657.app378483;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds dialog 0, the app's message.
 */
public class DialogFactory {

    public static Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                // A message set now gives the dialog its message view; prepareDialog fills it in.
                .setMessage("")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Casts, so the dialog must be an AlertDialog such as createDialog makes.
     */
    public static void prepareDialog(Dialog dialog) {
        ((AlertDialog) dialog).setMessage(dialog.getContext().getString(R.string.app_message));
    }
}
