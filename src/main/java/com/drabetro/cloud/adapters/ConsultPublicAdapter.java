/*
 * Rows show a public consult's title and its group name plus created time. Each row opens
 * ConsultPoliticsDetailActivity with the item's content id as "contentid". Data is cleared or
 * appended, and each change redraws.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.ConsultPoliticsDetailActivity;
import com.drabetro.cloud.entities.ConsultPublicEntity.DataBeanX.JnstatBean.DataBean;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * Rows of the public consult list: the consult's title, its department and time. A tap opens the
 * consult's detail.
 */
public class ConsultPublicAdapter extends BaseListAdapter<DataBean> {

    public ConsultPublicAdapter(Context context, int type) {
        init(context, null);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<DataBean> list) {
        // New items go after the current ones.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consult, parent, false);
        }
        // Final so that the click listener captures this row's item.
        final DataBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.consult_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.consult_time)).setText(item.getGroupname() + "  " + item.getCreated());
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows, not its earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ConsultPoliticsDetailActivity.class).putExtra("contentid", item.getContentid()));
            }
        });
        return convertView;
    }
}
