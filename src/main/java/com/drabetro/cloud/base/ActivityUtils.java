package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.drabetro.cloud.activities.LoginActivity;

/**
 * Screen helpers shared by the activities.
 */
public class ActivityUtils {

    public static void startLoginActivity(Activity activity, int loginType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
    }

    /** The theme colour of the app settings. */
    public static int getThemeColor(Context context) {
        return Color.parseColor(AppData.getInstance().getSplashMenuEntity(context).getThemecolor());
    }

    private static GradientDrawable shape(Context context, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(fill);
        drawable.setStroke(1, stroke);
        return drawable;
    }

    /** The active cell: outlined in the theme colour. */
    public static GradientDrawable createDragShape1(Context context) {
        return shape(context, Color.WHITE, getThemeColor(context));
    }

    /** The dragged cell: filled with the theme colour. */
    public static GradientDrawable createDragShape2(Context context) {
        return shape(context, getThemeColor(context), getThemeColor(context));
    }

    /** The empty cell: plain grey outline. */
    public static GradientDrawable createDragShape3(Context context) {
        return shape(context, Color.WHITE, Color.LTGRAY);
    }

    /** Cell text colours: normal, pressed (theme colour), disabled. */
    public static ColorStateList createDragColor(Context context) {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{getThemeColor(context), Color.GRAY, Color.DKGRAY});
    }
}
