/*
 * Tints the window's status bar and can switch its icons to the dark style, each step guarded by
 * the platform level that supports it.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colours the status bar; dark icons on a light colour where the system allows it.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        // The light-status-bar flag is OR-ed into the current flags so the others stay set;
        // passing false never clears a flag set earlier.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
