/*
 * Grid cells that each show one HotBean name. The list can be passed in the constructor or
 * replaced with setData, which redraws.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.entities.HotDepartmentEntity.DataBean.GroupcateallBean.HotBean;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * Grid cells of department names.
 */
public class HotDepartmentAdapter extends BaseListAdapter<HotBean> {

    public HotDepartmentAdapter(Context context) {
        // Starts with no list, which init turns into an empty one.
        this(context, null);
    }

    public HotDepartmentAdapter(Context context, List<HotBean> list) {
        init(context, list);
    }

    public void setData(Context context, List<HotBean> list) {
        setList(context, list);
    }

    public List<HotBean> getData() {
        return items;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The root of expandablelist_item is cast to TextView, so that layout must be a bare
        // TextView.
        TextView cell = (TextView) (convertView == null ? View.inflate(context, R.layout.expandablelist_item, null) : convertView);
        cell.setText(items.get(position).getName());
        return cell;
    }
}
