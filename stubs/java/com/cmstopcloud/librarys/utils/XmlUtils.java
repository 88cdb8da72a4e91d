/*
 * Stand-in for the UI library's XmlUtils: key-value settings kept in SharedPreferences.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlUtils {
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("xml_utils", Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
