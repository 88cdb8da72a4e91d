/*
 * Rows of NewBrokeItem show title and created time in the item_consult layout. Clearing and
 * appending both redraw, and getList exposes the live list.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * Rows of a department's consults.
 */
public class DepartmentConsultAdapter extends BaseListAdapter<NewBrokeItem> {

    public DepartmentConsultAdapter(Context context) {
        init(context, null);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<NewBrokeItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<NewBrokeItem> getList() {
        return items;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, unlike the other consult adapters.
            convertView = View.inflate(context, R.layout.item_consult, null);
        }
        NewBrokeItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.consult_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.consult_time)).setText(item.getCreated());
        return convertView;
    }
}
