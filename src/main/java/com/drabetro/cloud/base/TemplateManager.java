/*
 * Each getter reads one field of the settings AppData loads from assets/app_settings.json on first
 * use. The same loaded object answers every call.
 */
package com.drabetro.cloud.base;

import android.content.Context;

/**
 * The template values of the app settings.
 */
public class TemplateManager {

    public static int getTemplates(Context context) {
        return AppData.getInstance().getSplashMenuEntity(context).getTemplate();
    }

    public static int getNavType(Context context) {
        return AppData.getInstance().getSplashMenuEntity(context).getNavtype();
    }

    public static String getApiVersion(Context context) {
        return AppData.getInstance().getSplashMenuEntity(context).getApiversion();
    }

    public static String getTitle(Context context) {
        return AppData.getInstance().getSplashMenuEntity(context).getTitle();
    }
}
