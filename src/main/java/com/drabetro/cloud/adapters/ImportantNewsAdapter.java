/*
 * Lists important news mixed with category heading rows: an entry with a category name becomes a
 * heading of view type 401, and every other entry is typed, created and bound through
 * FiveNewsItemUtils. Heading rows are left out of item clicks.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class ImportantNewsAdapter extends BaseRecyclerViewAdapter<ImportantNews> {


    /**
     * Handed to FiveNewsItemUtils.bindItem with each news row.
     */
    private RecyclerViewWithHeaderFooter recyclerView;

    public ImportantNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;

    }

    // 401 marks a category title row
    @Override
    public int getContentItemViewType(int position) {

        ImportantNews entity = dataList.get(position);
        // A non-null category name wins over any news style, so a heading entry is never drawn as
        // a news card.
        if (entity.getCategoryName() != null) {
            return 401;
        } else {
            return FiveNewsItemUtils.getNewsItemStyle(entity);
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.BaseViewHolder holder;
        switch (viewType) {
            case 401:
                holder = new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.important_news_category_layout, parent, false));
                break;
            default:
                holder = FiveNewsItemUtils.getViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ImportantNews entity = dataList.get(position);
        // The type is worked out again from the same entry, so the cast to CategoryHolder matches
        // the holder created for 401.
        switch (getContentItemViewType(position)) {
            case 401:
                ((CategoryHolder) holder).bindCategory(entity);
                break;
            default:
                FiveNewsItemUtils.bindItem(recyclerView, holder, entity);
                break;

        }
    }


    @Override
    public boolean isItemClickable(int position) {
        // Only headings are unclickable; news rows of every style stay clickable.
        return getContentItemViewType(position) != 401;
    }

    public class CategoryHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        public TextView titleView;

        public CategoryHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.category_title);

        }

        public void bindCategory(ImportantNews entity) {
            titleView.setText(entity.getCategoryName());

        }
    }

}
