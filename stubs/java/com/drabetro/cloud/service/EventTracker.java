/*
 * Stand-in for the app's event tracking service: it writes each event to the log.
 */
package com.drabetro.cloud.service;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackMenu(Context context, String menuPath, String menuName) {
        Log.i("EventTracker", "menu " + menuPath + " (" + menuName + ")");
    }

    public void trackActivity(Context context, boolean exit) {
        Log.i("EventTracker", context.getClass().getSimpleName() + (exit ? " exit" : " enter"));
    }
}
