/*
 * Base for vertical news blocks: a subclass builds its entries in bindData, tags each with its
 * Integer index and registers this view as their click listener, and the base turns a click into a
 * position callback.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.IndividuationListEntity;

/**
 * A news block of the personalised panel; a tap on a news entry (tagged with its index) reports it.
 */
public abstract class BaseIndividuationNewsView extends LinearLayout implements View.OnClickListener {

    public interface OnNewsItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnNewsItemClickListener listener;

    public BaseIndividuationNewsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void bindData(IndividuationListEntity entity);

    public void setOnNewsItemClickListener(OnNewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Precondition: every view wired to this listener carries an Integer tag; a null tag
            // fails when unboxed here.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
