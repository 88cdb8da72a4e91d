/*
 * Stand-in for the UI library's LocationUtils: no location service runs here, so no area is known.
 */
package com.cmstopcloud.librarys.utils;

public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public String getAreas() {
        return "";
    }
}
