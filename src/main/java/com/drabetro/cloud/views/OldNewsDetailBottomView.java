/*
 * Builds a row of five equal-width text buttons from a fixed name list and routes each tap, by the
 * button's index tag, to the matching method of the registered inner listener. init and bindDetail
 * store the news item and its detail, which share and the like request read, so both must run
 * before either is used. share sends a plain-text intent through the system chooser. The inner
 * listener's like handler posts a like and writes the returned count into the first button.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/**
 * The detail screens' bottom bar: like, comment, collect, share and more, reported to the
 * NewsDetailBottomViewListener.
 */
public class OldNewsDetailBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Order matters: a name's index becomes its button's tag, and onClick maps tags 0 to 4 to
     * like, comment, collect, share and more.
     */
    private static final String[] NAMES = {"赞", "评论", "收藏", "分享", "更多"};
    private final TextView zanView;
    private NewItem newItem;
    private NewsDetailEntity detail;
    private NewsDetailBottomViewListener listener;

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTag(i);
            item.setOnClickListener(this);
            // Zero width with weight 1 divides the row evenly, so each of the five buttons takes a
            // fifth.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first child is the like button; it is given a resource id and kept so the like count
        // can replace its label.
        zanView = (TextView) getChildAt(0);
        zanView.setId(R.id.newsdetail_bottom_operation_zan);
    }

    public void init(int navType, NewItem newItem) {
        this.newItem = newItem;
    }

    public void bindDetail(Object data, NewsDetailEntity detail, View rootView) {
        this.detail = detail;
    }

    public void setNewsDetailBottomViewListener(NewsDetailBottomViewListener listener) {
        this.listener = listener;
    }

    public void share() {
        NNFNewsInfo info = newItem.getNnfNewsInfo();
        // newItem and detail must already be set; only the feed info may be null. Title and url
        // each prefer the detail's value, then the feed info's, then the news item's, e.g. a null
        // share url with feed info present takes info.url.
        String title = detail.getTitle() != null ? detail.getTitle() : info != null ? info.title : newItem.getTitle();
        String url = detail.getShare_url() != null ? detail.getShare_url() : info != null ? info.url : newItem.getUrl();
        // The subject holds the title, and the text holds the title and url joined by a space.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + url);
        // Wrapped in a chooser, so the system lists every app that accepts plain text.
        getContext().startActivity(Intent.createChooser(send, "分享"));
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on all five buttons are ignored.
        if (listener == null) {
            return;
        }
        // Tags come from the constructor's loop index, so only 0 to 4 occur.
        switch ((Integer) v.getTag()) {
            case 0:
                listener.onZanClick();
                break;
            case 1:
                listener.onCommentClick();
                break;
            case 2:
                listener.onCollectClick();
                break;
            case 3:
                listener.onShareClick();
                break;
            case 4:
                listener.onMoreClick();
                break;
        }
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing bottom view, e.g.
     * bottomView.new NewsDetailBottomViewListener(), and its handlers read that view's news item
     * and like button.
     */
    public class NewsDetailBottomViewListener {

        /** Counts the like with the CMS and shows the new count. */
        public void onZanClick() {
            NNFNewsInfo info = newItem.getNnfNewsInfo();
            // The feed info's id is used when present, otherwise the news item's content id; the
            // response is parsed as an Integer count.
            String id = info != null ? info.infoId : newItem.getContentid();
            CTMediaCloudRequest.getInstance().like(id, Integer.class, new CmsSubscriber<Integer>(getContext()) {
                @Override
                public void onSuccess(Integer count) {
                    // The returned count replaces the like button's label.
                    zanView.setText(String.valueOf(count));
                }

                @Override
                public void onFailure(String errStr) {
                    // On failure the error text is shown as a toast and the like label stays
                    // unchanged.
                    ToastUtils.show(context, errStr);
                }
            });
        }

        public void onCommentClick() {
        }

        public void onCollectClick() {
        }

        public void onShareClick() {
        }

        public void onMoreClick() {
        }
    }
}
