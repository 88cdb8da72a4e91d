/*
 * Shows a plain news feed in which each row's view type, holder and binding all come from
 * FiveNewsItemUtils, with a footer enabled. Incoming lists are passed through
 * AppUtil.setReadedProperty before the base adapter stores them, both when replacing and when
 * appending.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

public class NewsItemAdapter extends BaseRecyclerViewAdapter<NewItem> {

    RecyclerViewWithHeaderFooter recyclerView;

    public NewsItemAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getContentItemViewType(int position) {
        // The style from FiveNewsItemUtils serves as the view type, so creation and binding rely
        // on the same style mapping.
        NewItem entity = dataList.get(position);
        return FiveNewsItemUtils.getNewsItemStyle(entity);

    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return FiveNewsItemUtils.getViewHolder(parent, viewType);

    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        NewItem entity = dataList.get(position);
        FiveNewsItemUtils.bindItem(recyclerView, holder, entity);
    }

    /**
     * Both entry points go through the same helper, so appended pages are processed the same way
     * as a full replace.
     */
    @Override
    public void setList(List<NewItem> list) {
        super.setList(AppUtil.setReadedProperty(context, list));
    }

    @Override
    public void appendList(List<NewItem> list) {
        super.appendList(AppUtil.setReadedProperty(context, list));
    }

    @Override
    protected boolean isFooterEnabled() {
        return true;
    }
}
