/*
 * Loads typefaces from the app's assets by file name and keeps each in a static table, so later
 * views asking for the same name share one Typeface.
 */
package com.talrilix.custom_form_widgets;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Caches the loading of fonts for views.
 */
public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load returns null without caching, so a missing asset is retried on
                // every call.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
