/*
 * Builds the personalised second-level panel, where each entry becomes one row chosen by which of
 * its lists has content: services become a horizontal scroll view, news lists a news view, and
 * media platforms a platform view with follow buttons. getContentItemViewType picks the type,
 * onCreateContentViewHolder makes the matching custom view, and onBindContentViewHolder binds it
 * and wires its clicks. Clicks are reported to a single ItemActionListener with the row type, the
 * row position and the position inside the row.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.views.BaseIndividuationNewsView;
import com.drabetro.cloud.views.FiveIndividuationNewsView;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.drabetro.cloud.views.IndividuationScrollView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * 个性化二级面板适配器
 */
public class IndividuationAdapter extends BaseRecyclerViewAdapter<IndividuationListEntity> {

    /**
     * catType is the row type (1 service, 2 news, 3 platform), position the row, subPosition the
     * tapped element inside it, and follow is true only for a platform follow button.
     */
    public interface ItemActionListener {
        void onAction(int catType, View v, int position, int subPosition, boolean follow);
    }

    /**
     * Read when a click happens, not when rows are bound, so a listener set later still receives
     * clicks from rows already on screen.
     */
    private ItemActionListener listener;

    public IndividuationAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getContentItemViewType(int position) {
        IndividuationListEntity entity = getItemData(position);
        // Entries without data fall back to the base class type.
        if (entity == null) {
            return super.getContentItemViewType(position);
        }
        // Checked in the order services, lists, media: an entry with both services and news is
        // shown only as a service row.
        if (entity.getService() != null && entity.getService().size() > 0) {
            return 1;
        } else if (entity.getLists() != null && entity.getLists().size() > 0) {
            return 2;
        } else if (entity.getCtmedia() != null && entity.getCtmedia().size() > 0) {
            return 3;
        } else {
            return super.getContentItemViewType(position);
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ServiceHolder(new IndividuationScrollView(context));
                break;
            case 2:
                holder = new NewsHolder(new FiveIndividuationNewsView(context));
                break;
            case 3:
                holder = new PlatformHolder(new IndividuationPlatformView(context));
                break;
            default:
                // An entity with no entries gets an empty row.
                holder = new RecyclerViewWithHeaderFooter.BaseViewHolder(new View(context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Any other type gets no binding.
        switch (getContentItemViewType(position)) {
            case 1:
                ((ServiceHolder) holder).bindService(position);
                break;
            case 2:
                ((NewsHolder) holder).bindNews(position);
                break;
            case 3:
                ((PlatformHolder) holder).bindPlatform(position);
                break;
        }
    }

    class ServiceHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        IndividuationScrollView scrollView;

        ServiceHolder(IndividuationScrollView itemView) {
            super(itemView);
            scrollView = itemView;
        }

        /**
         * The row position is captured so clicks can report it; the callback is replaced on each
         * bind, so a recycled holder reports its newest row.
         */
        void bindService(int parentPosition) {
            IndividuationListEntity entity = dataList.get(parentPosition);
            scrollView.bindData(entity.getService());
            scrollView.setOnIndividuationServiceItemClickListener(new IndividuationScrollView.OnIndividuationServiceItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        listener.onAction(1, v, parentPosition, position, false);
                    }
                }
            });
        }
    }

    class NewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        FiveIndividuationNewsView newsView;

        NewsHolder(FiveIndividuationNewsView itemView) {
            super(itemView);
            newsView = itemView;
        }

        void bindNews(int parentPosition) {
            IndividuationListEntity entity = dataList.get(parentPosition);
            newsView.bindData(entity);
            newsView.setOnNewsItemClickListener(new BaseIndividuationNewsView.OnNewsItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        listener.onAction(2, v, parentPosition, position, false);
                    }
                }
            });
        }
    }

    class PlatformHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private IndividuationPlatformView platformView;

        PlatformHolder(IndividuationPlatformView itemView) {
            super(itemView);
            platformView = itemView;
        }

        /**
         * Two callbacks share catType 3 and differ only in follow: true for the follow button,
         * false for a tap on a card news item.
         */
        void bindPlatform(int parentPosition) {
            IndividuationListEntity entity = dataList.get(parentPosition);
            platformView.bindData(entity);
            platformView.setOnIndividuationPlatformFollowClickListener(new IndividuationPlatformView.OnIndividuationPlatformFollowClickListener() {
                @Override
                public void onFollowClick(View v, int position) {
                    if (listener != null) {
                        listener.onAction(3, v, parentPosition, position, true);
                    }
                }
            });
            platformView.setOnCardSlideNewsViewItemClickListener(new IndividuationPlatformView.OnCardSlideNewsViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        listener.onAction(3, v, parentPosition, position, false);
                    }
                }
            });
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
