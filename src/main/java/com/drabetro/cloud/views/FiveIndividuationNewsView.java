/*
 * Fills the block with one padded title per news entry; each title is tagged with its index, and
 * clicks go to the base class's listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;

/**
 * The news block as a list of the news titles.
 */
public class FiveIndividuationNewsView extends BaseIndividuationNewsView {

    public FiveIndividuationNewsView(Context context) {
        super(context);
    }

    @Override
    public void bindData(IndividuationListEntity entity) {
        // Old titles are removed first, so binding again replaces the list instead of appending to
        // it.
        removeAllViews();
        for (int i = 0; i < entity.getLists().size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(entity.getLists().get(i).getTitle());
            title.setPadding(24, 16, 24, 16);
            // The index tag is what the base class unboxes as the clicked position.
            title.setTag(i);
            title.setOnClickListener(this);
            addView(title);
        }
    }
}
