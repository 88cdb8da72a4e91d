/*
 * Stand-in for the UI library's AnimationUtil: the screen transition of a type (0 none, other
 * types slide).
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;

public class AnimationUtil {

    public static void setActivityAnimation(Activity activity, int type) {
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
