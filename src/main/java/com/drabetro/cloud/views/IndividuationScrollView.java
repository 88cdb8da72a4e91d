/*
 * Shows a list of service entries as a horizontally scrolling strip of padded names, one per
 * entry. Each name is tagged with its index and shares this view as its click listener, which
 * reports the tapped view and index to the registered listener, if one is set.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;

import java.util.List;

/**
 * A horizontal strip of service names; a tap reports the service's index.
 */
public class IndividuationScrollView extends HorizontalScrollView implements View.OnClickListener {

    public interface OnIndividuationServiceItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds the names, because HorizontalScrollView allows only this one direct child.
     */
    private final LinearLayout strip;
    private OnIndividuationServiceItemClickListener listener;

    public IndividuationScrollView(Context context) {
        super(context);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void bindData(List<IndividuationListEntity.Entry> list) {
        // Cleared first, so rebinding replaces the strip; an empty list leaves it empty.
        strip.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(list.get(i).getName());
            item.setPadding(24, 24, 24, 24);
            // This Integer tag is what onClick unboxes to report the position.
            item.setTag(i);
            item.setOnClickListener(this);
            strip.addView(item);
        }
    }

    public void setOnIndividuationServiceItemClickListener(OnIndividuationServiceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
