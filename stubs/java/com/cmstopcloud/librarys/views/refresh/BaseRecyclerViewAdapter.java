/*
 * Stand-in for the UI library's BaseRecyclerViewAdapter: content rows from a list, an optional footer
 * row with a text, and a listener for taps on the clickable rows.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private String footerText = "";

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        dataList.clear();
        appendList(list);
    }

    public void appendList(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setFooterText(String text) {
        footerText = text;
        if (isFooterEnabled()) {
            notifyItemChanged(dataList.size());
        }
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position);

    public boolean isItemClickable(int position) {
        return true;
    }

    protected boolean isFooterEnabled() {
        return false;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (isFooterEnabled() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataList.size() ? getContentItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateContentViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        if (position >= dataList.size()) {
            ((TextView) holder.itemView).setText(footerText);
            return;
        }
        onBindContentViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (itemClickListener != null && p != RecyclerView.NO_POSITION && isItemClickable(p)) {
                    itemClickListener.onItemClick(v, p);
                }
            }
        });
    }
}
