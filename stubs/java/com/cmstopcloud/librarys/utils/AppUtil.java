/*
 * Stand-in for the UI library's AppUtil; the content ids of opened items are kept in XmlUtils.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.entities.NewItem;

import java.util.Arrays;
import java.util.List;

public class AppUtil {

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static final String READED = "readed_contentids";

    /** Marks the items whose content was opened before. */
    public static List<NewItem> setReadedProperty(Context context, List<NewItem> list) {
        List<String> readed = Arrays.asList(XmlUtils.getInstance(context).getKeyStringValue(READED, "").split(","));
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setReaded(readed.contains(list.get(i).getContentid()));
        }
        return list;
    }

    public static void addReaded(Context context, String contentid) {
        XmlUtils xml = XmlUtils.getInstance(context);
        xml.saveKey(READED, xml.getKeyStringValue(READED, "") + "," + contentid);
    }
}
