/*
 * Stand-in for the UI library's BgTool: no icon font ships, so an icon is the plain word of the
 * string resource, set with the given colour.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

public class BgTool {

    public static void setTextColorAndIcon(Context context, TextView view, int stringRes, int colorRes, boolean isColor) {
        view.setText(stringRes);
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setTextBgIcon(Context context, TextView view, int stringRes) {
        view.setText(stringRes);
    }

    public static void setTextBgIcon(Context context, TextView view, int stringRes, int colorRes) {
        setTextColorAndIcon(context, view, stringRes, colorRes, true);
    }
}
