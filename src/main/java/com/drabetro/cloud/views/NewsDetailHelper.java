/*
 * Picks one of the two detail header layouts in the activity by nav type, and wires all four
 * header buttons to one click listener.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.jnnews.R;

/**
 * The detail screens' header: nav type 3 shows the back/more header, the others the back/close one.
 */
public class NewsDetailHelper {

    public NewsDetailHelper(Activity activity, View.OnClickListener clickListener, int navType, NewItem newItem) {
        // Exactly one header is visible: navType 3 shows the three-style header, and any other
        // value, e.g. 0 or 1, shows the normal one.
        activity.findViewById(R.id.newsdetail_top_normal).setVisibility(navType == 3 ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.newsdetail_top_three).setVisibility(navType == 3 ? View.VISIBLE : View.GONE);
        int[] ids = {R.id.newsdetail_top_back, R.id.newsdetail_top_close, R.id.three_newsdetail_top_back,
                R.id.three_newsdetail_top_more};
        // All four buttons are wired whichever header shows, so each id must exist in the
        // activity's layout or findViewById returns null.
        for (int id : ids) {
            activity.findViewById(id).setOnClickListener(clickListener);
        }
    }
}
