/*
 * Keeps the items in a list and answers count, item and id from it. getView passes each row to the
 * subclass's getItemView.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items; subclasses draw a row in getItemView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    protected Context context;

    public void init(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a new empty list. A non-null list is kept as given, so the caller
        // and the adapter share one list.
        items = list == null ? new ArrayList<T>() : list;
    }

    public void setList(Context context, List<T> list) {
        init(context, list);
        // setList replaces the items and then redraws. init alone does not redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
