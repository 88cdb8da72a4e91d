/*
 * Holds one equal-width text tab per added menu, in add order, and a parallel list of those menus
 * indexed the same way. Each tab's Integer tag is its index, so a click finds both its position
 * and its menu. selectTab marks exactly one tab selected, which switches its colour through a
 * state list, and records it. A click on another tab selects it and then reports the change, while
 * a click on the current tab does nothing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom tabs, one per menu; a tap on another tab tells the listener.
 */
public class TabItemGroup extends LinearLayout implements View.OnClickListener {

    public interface TabItemChangeListener {
        void onItemChanged(LinearLayout layout, int position, MenuEntity newMenu);
    }

    private TabItemChangeListener listener;
    /**
     * Index i here matches the tab that is child i, as long as only addItem adds children.
     */
    private final List<MenuEntity> menus = new ArrayList<MenuEntity>();
    /**
     * -1 means no tab is selected yet, so the first click on any tab, even tab 0, reports a
     * change.
     */
    private int selected = -1;

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemChangeListener(TabItemChangeListener listener) {
        this.listener = listener;
    }

    /** menuIndex is the menu's place in the settings, or -1 for Find and -2 for Me. */
    public void addItem(MenuEntity menu, int menuIndex) {
        TextView tab = new TextView(getContext());
        tab.setText(menu.getName());
        tab.setGravity(Gravity.CENTER);
        // Selected tabs use the theme colour and all others grey; the empty state set matches
        // every state, so it must come last.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ActivityUtils.getThemeColor(getContext()), Color.GRAY}));
        // Read before the menu is added, so the first tab gets 0, the second 1, and so on.
        tab.setTag(menus.size());
        tab.setOnClickListener(this);
        menus.add(menu);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Selecting from code does not call the listener; an out-of-range position, e.g. -1, leaves
     * every tab unselected.
     */
    public void selectTab(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (position != selected) {
            selectTab(position);
            if (listener != null) {
                listener.onItemChanged(this, position, menus.get(position));
            }
        }
    }
}
