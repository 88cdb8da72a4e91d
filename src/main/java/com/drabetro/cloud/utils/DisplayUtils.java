package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
