/*
 * Loads a drawable of the app's package by resource name; an unknown name gives id 0, and
 * getDrawable then throws Resources.NotFoundException.
 */
package com.mivorio.dev384657.app378483;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds a drawable of the app's package by its resource name.
 */
public class IconResolver {

    public Drawable resolve(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }
}
