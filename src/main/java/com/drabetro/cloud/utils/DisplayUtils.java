/*
 * Reads the display width in pixels; the image size is a third of it by integer division, e.g.
 * 1080 gives 360.
 */
package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * Sizes taken from the screen.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getImageSize(Context context) {
        return getScreenWidth(context) / 3;
    }
}
