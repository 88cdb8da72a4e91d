/*
 * A white overlay with one centred label whose text and two flags reflect the loading, empty or
 * failed state. Every show path records both flags, sets the text and makes the overlay visible;
 * showContent clears both flags and hides it. startLoading and stopLoading are aliases for
 * showLoading and showContent.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Covers the content while it loads, and shows the empty or failed state; a tap on the failed
 * state calls the FailedClickListener. Showing the content hides it.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    public interface FailedClickListener {
        void onFailedClick();
    }

    private final TextView stateView;
    private FailedClickListener failedClickListener;
    /**
     * True only from showLoading until another state is shown; exposed through isLoading.
     */
    private boolean loading;
    /**
     * Decides whether a tap on the overlay is passed on; only showFailed sets it.
     */
    private boolean failed;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.DKGRAY);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The whole overlay is clickable, so it consumes taps on it in every visible state, though
        // only the failed state forwards them.
        setOnClickListener(this);
        // Starts hidden until one of the show methods is called.
        setVisibility(GONE);
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    private void show(String text, boolean isLoading, boolean isFailed) {
        loading = isLoading;
        failed = isFailed;
        stateView.setText(text);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        show("正在加载...", true, false);
    }

    public void startLoading() {
        showLoading();
    }

    public void showEmpty() {
        show("暂无数据", false, false);
    }

    public void showFailed() {
        show("加载失败，点击重试", false, true);
    }

    public void showContent() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void stopLoading() {
        showContent();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading and empty states are ignored, and a failed-state tap does nothing
        // when no listener is set.
        if (failed && failedClickListener != null) {
            failedClickListener.onFailedClick();
        }
    }
}
