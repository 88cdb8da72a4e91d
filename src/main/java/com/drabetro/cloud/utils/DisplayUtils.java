package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * Sizes taken from the screen.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The side of an attached picture: a third of the screen's width. */
    public static int getImageSize(Context context) {
        return getScreenWidth(context) / 3;
    }
}
