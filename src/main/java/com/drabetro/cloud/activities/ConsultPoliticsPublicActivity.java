/*
 * Shows a paged list of consultation items of one type, 15 per page, with pull-down refresh and
 * pull-up paging. The title and type come from the launching intent, and afterViewInit requests
 * page 1. On success, loadPage calls onDataLoaded to close the refresh indicators and stamp the
 * refresh time. It then replaces the list (page 1) or appends to it, and records hasNextPage and
 * nextPage, which onPullUpToRefresh reads to choose the next request.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.StatusBarUtils;
import com.drabetro.cloud.adapters.ConsultPublicAdapter;
import com.drabetro.cloud.consult.ConsultCallbacks;
import com.drabetro.cloud.consult.ConsultPoliticsApi;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.List;

public class ConsultPoliticsPublicActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<ListView> {

    private String title;
    private PullToRefreshListView listView;
    private ConsultPublicAdapter adapter;
    private LoadingView loadingView;
    private boolean hasNextPage;
    /**
     * Stays 0 until a page with items arrives; pull-up treats any value of 1 or less as nothing
     * loaded yet.
     */
    private int nextPage;
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long lastRefreshTime;
    private int type;

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE, true);
        RelativeLayout rl_title = findView(R.id.title_layout);
        rl_title.setBackgroundColor(Color.WHITE);
        TextView tx_indicatorright = findView(R.id.tx_indicatorright);
        TextView tv_title = findView(R.id.tx_indicatorcentra);
        tv_title.setText(title);
        tv_title.setTextColor(Color.BLACK);
        BgTool.setTextColorAndIcon(activity, tx_indicatorright, R.string.text_icon_back, R.color.color_000000, true);
        tx_indicatorright.setOnClickListener(this);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry shows the loading state and starts again from page 1.
                loadingView.startLoading();
                loadPage(1);
            }
        });
        listView = findView(R.id.listView);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(this);
        adapter = new ConsultPublicAdapter(activity, type);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_consult_politics_public;
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        loadPage(1);
    }

    /**
     * Both refresh indicators are closed on every successful response. The list is marked finished
     * when the server reports no next page, and a null entity or stat block skips that check.
     */
    private void onDataLoaded(ConsultPublicEntity entity) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (entity != null && entity.getData().getJnstat() != null && !entity.getData().getJnstat().isNextpage()) {
            listView.setHasMoreData(false);
        }
        updateRefreshTime();
    }

    /**
     * The label shows the current time, and the seconds value is saved under "MYCONSULT", the same
     * key DepartmentConsultPoliticsActivity writes.
     */
    private void updateRefreshTime() {
        String text = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey("MYCONSULT", lastRefreshTime);
        listView.setLastUpdatedLabel(text);
    }

    private void loadPage(final int page) {
        // Every request asks for 15 items per page.
        ConsultPoliticsApi.getInstance().requestConsultList(activity, type, page, 15, new ConsultCallbacks.ListCallback() {
            @Override
            public void onSuccess(ConsultPublicEntity entity) {
                onDataLoaded(entity);
                // An empty or missing item list shows the empty state, even on a later page.
                if (entity.getData().getJnstat() != null && entity.getData().getJnstat().getData() != null && entity.getData().getJnstat().getData().size() > 0) {
                    loadingView.stopLoading();
                    List<ConsultPublicEntity.DataBeanX.JnstatBean.DataBean> jnstat = entity.getData().getJnstat().getData();
                    // Page 1 clears the adapter so that a refresh replaces the list. Loading page
                    // 1 sets nextPage to 2, and the next pull-up requests page 2 and sets it to 3.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(jnstat);
                    hasNextPage = entity.getData().getJnstat().isNextpage();
                    nextPage = page + 1;
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String errorSr) {
                // Both indicators are closed on failure so the list does not keep showing a
                // refresh in progress.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(ConsultPoliticsPublicActivity.this, 1);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // nextPage above 1 means at least one page loaded; otherwise pull-up falls back to a full
        // reload of page 1.
        if (nextPage > 1) {
            if (hasNextPage) {
                loadPage(nextPage);
            } else {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
                ToastUtils.show(activity, activity.getString(R.string.dataisover));
            }
        } else {
            loadingView.startLoading();
            loadPage(1);
        }
    }
}
