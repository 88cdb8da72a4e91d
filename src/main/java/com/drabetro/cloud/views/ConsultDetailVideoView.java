package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.jnnews.R;
import com.zt.player.IjkVideoPlayerManager;

/**
 * A video's thumbnail; a tap plays the url in place when the video is ready.
 */
public class ConsultDetailVideoView extends FrameLayout implements View.OnClickListener {
    private final ImageView thumbView;
    private final boolean canPlay;
    private final String url;

    public ConsultDetailVideoView(Context context, boolean isList, int width, int height, boolean canPlay, String url) {
        super(context);
        this.canPlay = canPlay;
        this.url = url;
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setBackgroundColor(0x80000000);
        stateView.setText(canPlay ? "播放" : "视频处理中");
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setVideoThumb(String thumb, int index) {
        ImageLoaderUtils.displayImage(getContext(), thumb, thumbView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(0));
    }

    public void setContentInfo(String contentId, String title, String type) {
        setContentDescription(title);
    }

    @Override
    public void onClick(View v) {
        if (canPlay) {
            IjkVideoPlayerManager.getInstance().play(this, url);
        } else {
            ToastUtils.show(getContext(), "视频处理中，请稍后再看");
        }
    }
}
