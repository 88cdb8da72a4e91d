/*
 * Shows departments as an expandable list in which each group is a category name wrapped in 【】 and
 * its single child row is a grid of that category's departments. Clicking a grid cell opens
 * DepartmentConsultPoliticsActivity with the department id as a string extra named groupid, plus
 * its name. setGroups supplies the data, and group and child ids are plain positions, so they are
 * not stable when the data changes.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.activities.DepartmentConsultPoliticsActivity;
import com.drabetro.cloud.entities.HotDepartmentEntity;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * 部门信箱
 */

public class DepartmentExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HotDepartmentEntity.DataBean.GroupcateallBean.AllBean> groups;

    public DepartmentExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference only; the list view is not redrawn until notifyDataSetChanged is
     * called.
     */
    public void setGroups(List<HotDepartmentEntity.DataBean.GroupcateallBean.AllBean> alllist) {
        groups = alllist;
    }

    @Override
    public int getGroupCount() {
        // A null list reads as zero groups, so the list can be attached before setGroups is
        // called.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // At most one child per group: all of a category's departments go into a single grid row,
        // and a category with no departments has nothing to expand.
        return groups.get(groupPosition).getGroupids().size() == 0 ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns one department by index, while getChildView draws the whole list in one row.
        return groups.get(groupPosition).getGroupids().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (null == convertView) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.expandablelist_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.nameView.setText("【" + groups.get(groupPosition).getName() + "】");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildHolder viewholer;
        if (convertView == null) {
            viewholer = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_department_alllist, null);
            viewholer.gridView = (ScrollViewGridView) convertView
                    .findViewById(R.id.gridview);
            convertView.setTag(viewholer);
        } else {
            viewholer = (ChildHolder) convertView.getTag();
        }

        final List<HotDepartmentEntity.DataBean.GroupcateallBean.HotBean>
                groupids = groups.get(groupPosition).getGroupids();
        // A new grid adapter is built on each bind from the current group's departments.
        if (groupids.size() != 0) {
            HotDepartmentAdapter childadapter = new HotDepartmentAdapter(parent.getContext(), groupids);
            viewholer.gridView.setAdapter(childadapter);
            viewholer.gridView.setVisibility(View.VISIBLE);

        }
        // The click handler indexes the same captured list the grid was bound to, and the id is
        // sent as a string by concatenating it with "".
        viewholer.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int groupid = groupids.get(position).getId();
                Intent intent = new Intent();
                intent.setClass(context, DepartmentConsultPoliticsActivity.class);
                intent.putExtra("groupid", "" + groupid);
                intent.putExtra("name", groupids.get(position).getName());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class GroupHolder {
        TextView nameView;
    }


    class ChildHolder {
        ScrollViewGridView gridView;
    }

}
