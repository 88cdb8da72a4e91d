/*
 * Stand-in for the UI library's pull-to-refresh base: a LinearLayout holding a header label, the
 * refreshable view and a footer label. A drag down from the view's top, or up from its end while
 * pull-load is on, calls the OnRefreshListener. Scroll-load is not stood in.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    private final TextView headerView;
    private final TextView footerView;
    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullLoadEnabled;
    private boolean hasMoreData = true;
    private CharSequence lastUpdatedLabel = "";
    private float downY;
    private boolean readyForPullDown;
    private boolean readyForPullUp;

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = label(context);
        footerView = label(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView);
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        onPullUpRefreshComplete();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public void onPullDownRefreshComplete() {
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        footerView.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
        footerView.setVisibility(pullLoadEnabled ? VISIBLE : GONE);
    }

    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDown();
            }
        }, delayMillis);
    }

    private void pullDown() {
        hasMoreData = true;
        headerView.setText("正在刷新..." + (lastUpdatedLabel.length() > 0 ? "\n最后更新：" + lastUpdatedLabel : ""));
        headerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            readyForPullDown = isReadyForPullDown();
            readyForPullUp = pullLoadEnabled && isReadyForPullUp();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && readyForPullDown) {
                pullDown();
            } else if (-dy > touchSlop && readyForPullUp && listener != null) {
                footerView.setText("正在加载...");
                footerView.setVisibility(VISIBLE);
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
