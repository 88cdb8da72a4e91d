/*
 * Shows hot consult items with their title and created time in item_consult rows. It offers
 * replace, append and clear operations, each of which redraws, plus access to the live list.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.HotConsultPoliticsEntity.DataBeanX.HotlistBean.DataBean;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * Rows of a hot consult list: the consult's title and time.
 */
public class ConsultPoliticsAdapter extends BaseListAdapter<DataBean> {

    public ConsultPoliticsAdapter(Context context) {
        init(context, null);
    }

    public void setData(Context context, List<DataBean> list) {
        // setData replaces the whole list through the base setList. A null list gives an empty
        // list.
        setList(context, list);
    }

    public void addData(List<DataBean> list) {
        // Appends to the current list in place, so a list handed in through setData grows too.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<DataBean> getData() {
        // Returns the adapter's own list, not a copy.
        return items;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so only their texts are reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consult, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.consult_title)).setText(items.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.consult_time)).setText(items.get(position).getCreated());
        return convertView;
    }
}
