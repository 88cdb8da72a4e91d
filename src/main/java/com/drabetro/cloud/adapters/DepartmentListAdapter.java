/*
 * A dropdown adapter that shows each WZDataEnrity's name in a simple one-line row.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.WZDataEnrity;

import java.util.List;

/**
 * The rows of the consult form's dropdown: one name each.
 */
public class DepartmentListAdapter extends BaseListAdapter<WZDataEnrity> {

    public DepartmentListAdapter(Context context) {
        init(context, null);
    }

    /** The live list the rows show. */
    public List<WZDataEnrity> getList() {
        return items;
    }

    public void setList(List<WZDataEnrity> list) {
        // This overload sets the list directly, with no null check and no redraw, so the caller
        // must call notifyDataSetChanged.
        items = list;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
