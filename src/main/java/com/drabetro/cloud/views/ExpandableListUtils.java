/*
 * Sets a list's height to the sum of its rows, and expands every group of an expandable list.
 */
package com.drabetro.cloud.views;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes and opens lists shown inside a scrolling page.
 */
public class ExpandableListUtils {

    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        // The adapter must be set and the view must have layout params. Each row is built,
        // measured unconstrained and adds one divider, so five 40 px rows with 1 px dividers give
        // 205 px.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(0, 0);
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        listView.getLayoutParams().height = height;
        listView.requestLayout();
    }

    public static void expandAll(ExpandableListView listView) {
        // The group count is read on every pass, and every group is opened.
        for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
