/*
 * Builds a horizontally scrolling row of platform cards from the entity's ctmedia list, each card
 * a vertical pair of name and follow label. Each card and its follow label get their own click
 * handlers capturing the card's index, so a card tap reports through one listener and a follow tap
 * through the other. Listeners are read only when a click happens, so they may be set before or
 * after bindData.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;

/**
 * A sliding row of platform cards, each with its name and a follow button.
 */
public class IndividuationPlatformView extends HorizontalScrollView {

    public interface OnIndividuationPlatformFollowClickListener {
        void onFollowClick(View v, int position);
    }

    public interface OnCardSlideNewsViewItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The single direct child a HorizontalScrollView allows; every card goes into this row.
     */
    private final LinearLayout cards;
    private OnIndividuationPlatformFollowClickListener followListener;
    private OnCardSlideNewsViewItemClickListener cardListener;

    public IndividuationPlatformView(Context context) {
        super(context);
        cards = new LinearLayout(context);
        addView(cards);
    }

    public void bindData(IndividuationListEntity entity) {
        // Old cards are cleared, so a new bind replaces them, and an empty ctmedia list leaves the
        // row empty.
        cards.removeAllViews();
        for (int i = 0; i < entity.getCtmedia().size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own card index, e.g.
            // 2 for the third card.
            final int position = i;
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(24, 16, 24, 16);
            TextView name = new TextView(getContext());
            name.setText(entity.getCtmedia().get(i).getName());
            TextView follow = new TextView(getContext());
            follow.setText("关注");
            card.addView(name);
            card.addView(follow);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardListener != null) {
                        cardListener.onItemClick(v, position);
                    }
                }
            });
            // The follow label's own listener consumes its taps, so a follow tap is not also
            // reported as a card tap.
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followListener != null) {
                        followListener.onFollowClick(v, position);
                    }
                }
            });
            cards.addView(card);
        }
    }

    public void setOnIndividuationPlatformFollowClickListener(OnIndividuationPlatformFollowClickListener listener) {
        followListener = listener;
    }

    public void setOnCardSlideNewsViewItemClickListener(OnCardSlideNewsViewItemClickListener listener) {
        cardListener = listener;
    }
}
