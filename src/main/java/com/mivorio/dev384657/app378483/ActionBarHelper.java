/*
 * Static helpers that give every screen the same action bar and shared menu. They cover a solid
 * background from R.color.action_bar, the home-as-up flag and icon, the items of
 * R.menu.common_menu, and an About handler that shows dialog 0. They keep no state, so each
 * activity passes in its own bar, inflater or itself.
 */
package com.mivorio.dev384657.app378483;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar's look and the menu items that every screen shares.
 */
public class ActionBarHelper {

    /**
     * Gives an ARGB colour value, not a theme id, for applyTheme or updateTheme.
     */
    public static int getActionBarTheme(Context context) {
        return context.getResources().getColor(R.color.action_bar);
    }

    public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, Drawable icon) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        actionBar.setIcon(icon);
    }

    public static void applyTheme(ActionBar actionBar, int color) {
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Same as applyTheme: every call sets a fresh ColorDrawable, so repeating it only resets the
     * colour.
     */
    public static void updateTheme(ActionBar actionBar, int color) {
        applyTheme(actionBar, color);
    }

    public static void addCommonMenuItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_menu, menu);
    }

    /** Shows the app's message (dialog 0) for "About"; any other item is left to the caller. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.about) {
            activity.showDialog(0);
            return true;
        }
        return false;
    }
}
