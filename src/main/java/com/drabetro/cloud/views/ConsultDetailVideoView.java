/*
 * Stacks a thumbnail image and a centred state label in a frame. When the video can play, a tap
 * hands this view and the stored url to the player manager to play in place.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.jnnews.R;
import com.zt.player.IjkVideoPlayerManager;

/**
 * A video's thumbnail; a tap plays the url in place when the video is ready.
 */
public class ConsultDetailVideoView extends FrameLayout implements View.OnClickListener {
    private final ImageView thumbView;
    private final String url;

    public ConsultDetailVideoView(Context context, boolean isList, int width, int height, boolean canPlay, String url) {
        super(context);
        this.url = url;
        thumbView = new ImageView(context);
        // The thumbnail is added first, so the state label added next draws on top of it.
        addView(thumbView);
        TextView stateView = new TextView(context);
        stateView.setText(canPlay ? "播放" : "视频处理中");
        stateView.setGravity(Gravity.CENTER);
        addView(stateView);
        // Without canPlay no click listener is set, so taps do nothing and only the other label
        // text shows.
        if (canPlay) {
            setOnClickListener(this);
        }
    }

    public void setVideoThumb(String thumb, int index) {
        // Uses the list image options with the default placeholder, which also shows for an empty
        // or failed thumbnail URL.
        ImageLoaderUtils.displayImage(getContext(), thumb, thumbView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(0));
    }

    public void setContentInfo(String contentId, String title, String type) {
        // The title becomes the text that accessibility services read for this view.
        setContentDescription(title);
    }

    @Override
    public void onClick(View v) {
        IjkVideoPlayerManager.getInstance().play(this, url);
    }
}
