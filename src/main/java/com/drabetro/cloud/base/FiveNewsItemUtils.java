/*
 * Creates and binds the news rows of template five. The view type from getNewsItemStyle decides
 * once per holder whether the thumbnail is visible. bindItem reads that visibility to know whether
 * to load an image, so a holder only ever serves items of its own type.
 */
package com.drabetro.cloud.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * The news rows of template five: the title, and the thumbnail on the right for style 2.
 */
public class FiveNewsItemUtils {
    public static final int STYLE_TITLE = 1;
    public static final int STYLE_THUMB = 2;

    public static int getNewsItemStyle(NewItem item) {
        // Only style 2 gets the thumbnail, and any other value, for example 0 or 3, falls back to
        // the title-only row.
        return item.getStyle() == STYLE_THUMB ? STYLE_THUMB : STYLE_TITLE;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item, parent, false);
        view.findViewById(R.id.news_item_thumb).setVisibility(viewType == STYLE_THUMB ? View.VISIBLE : View.GONE);
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(view);
    }

    /** Read items show their title greyed. */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item) {
        TextView title = (TextView) holder.itemView.findViewById(R.id.news_item_title);
        title.setText(item.getTitle());
        // The read flag is the one startNewsDetailActivity sets, so an opened item turns grey when
        // bound again.
        title.setTextColor(holder.itemView.getResources().getColor(item.isReaded() ? R.color.color_999999 : R.color.color_000000));
        ImageView thumb = (ImageView) holder.itemView.findViewById(R.id.news_item_thumb);
        // Title-only rows skip the image request altogether.
        if (thumb.getVisibility() == View.VISIBLE) {
            ImageLoaderUtils.displayImage(thumb.getContext(), item.getThumb(), thumb,
                    R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(0));
        }
    }
}
