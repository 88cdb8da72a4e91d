/*
 * Shows a paged list of hot items of one type, with pull-down refresh and pull-up load-more. The
 * first page is cached as JSON in shared preferences, under a key chosen by the type extra.
 * afterViewInit shows the cache and starts a pull refresh, or shows the loading view and loads
 * page 1. Every successful load runs onPageLoaded to stop the refresh indicators and stamp the
 * update time. A non-empty page 1 overwrites the cache and clears the adapter before appending.
 * Tapping an item opens a detail screen that carries only the item's content id.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.adapters.ConsultPoliticsAdapter;
import com.drabetro.cloud.consult.ConsultCallbacks;
import com.drabetro.cloud.consult.ConsultPoliticsApi;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点问政列表
 */
public class HotConsultPoliticsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBases.OnRefreshListener<ListView>  {

    private PullToRefreshListView listView;
    private ConsultPoliticsAdapter adapter;
    private LoadingView loadingView;
    /**
     * Page to request on pull-up; stays 0 until a non-empty page arrives, which onPullUpToRefresh
     * uses to tell "nothing loaded yet" apart.
     */
    private int nextPage;
    private boolean hasNextPage;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Seconds since the epoch of the last successful load.
     */
    private long lastUpdateTime;
    private String title;
    /**
     * Selects both the cache key and the list requested from the API: 1 and 2 have their own keys,
     * and any other value uses the default key.
     */
    private int type;

    private List<HotConsultPoliticsEntity.DataBeanX.HotlistBean.DataBean> dataList = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.act_hot_consult_politics;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        // A missing extra gives 0, which falls to the default cache key.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        findView(R.id.title_layout).setBackgroundColor(Color.WHITE);
        TextView tx_indicatorright = findView(R.id.tx_indicatorright);
        TextView tv_title = findView(R.id.tx_indicatorcentra);
        tv_title.setText(title);
        preferences = getSharedPreferences("consult_politics_config", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        tv_title.setTextColor(Color.BLACK);
        BgTool.setTextColorAndIcon(activity, tx_indicatorright, R.string.text_icon_back, R.color
                .color_000000,true);
        tx_indicatorright.setOnClickListener(this);
        listView = findView(R.id.ptr_listview);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);
        listView.getRefreshableView().setOnItemClickListener(this);
        loadingView = findView(R.id.loading_view);
        // Retrying after a failure reloads from page 1.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadPage(1);
            }
        });
        listView.setOnRefreshListener(this);
        adapter = new ConsultPoliticsAdapter(activity);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        String consult_politics_config;
        switch (type) {
            case 1:
                consult_politics_config =  preferences.getString
                        ("consult_politics_weekly_config", "");
                break;
            case 2:
                consult_politics_config =   preferences.getString
                        ("consult_politics_help_config", "");
                break;
            default:
                consult_politics_config =   preferences.getString
                        ("consult_politics_config", "");
                break;
        }

        // With no cached list, the first page is loaded behind the loading view.
        if (TextUtils.isEmpty(consult_politics_config)) {
            loadingView.showLoading();
            loadPage(1);
        } else {
            try {

                // The cached list is shown at once and a pull refresh then fetches fresh data; if
                // parsing fails, the code falls back to a normal load.
                adapter.setData(activity, FastJsonTools.createJsonToListBean(consult_politics_config, HotConsultPoliticsEntity.DataBeanX.HotlistBean.DataBean.class));
                listView.doPullRefreshing(true, 50L);
            } catch (Exception e) {
                e.printStackTrace();
                loadingView.showLoading();
                loadPage(1);
            }
        }
    }


    private void loadPage(final int page) {
        // Requests 15 items per page.
        ConsultPoliticsApi.getInstance().getHotList(activity,page, 15, type,new ConsultCallbacks.DataCallback() {
            @Override
            public void onSuccess(HotConsultPoliticsEntity entity) {
                // Runs for every successful response, including an empty one, so the refresh
                // indicators always stop.
                onPageLoaded(entity);
                if (entity.getData() != null&& entity.getData().getHotlist() !=null && entity
                        .getData
                        ().getHotlist
                        ().getData().size() > 0) {
                    loadingView.showContent();
                    hasNextPage = entity.getData().getHotlist().isNextpage();
                    // Example: loading page 1 sets nextPage to 2, which the next pull-up requests
                    // if the server reported more.
                    nextPage = page + 1;
                    List<HotConsultPoliticsEntity.DataBeanX.HotlistBean.DataBean> data = entity.getData().getHotlist()
                            .getData();
                    // A fresh first page replaces the list instead of appending, and becomes the
                    // new cache for this type.
                    if (page == 1) {
                        String json = JSON.toJSON(data).toString();
                        switch (type) {
                            case 1:
                                preferencesEditor.putString("consult_politics_weekly_config", json);
                                break;
                            case 2:
                                preferencesEditor.putString("consult_politics_help_config", json);
                                break;
                            default:
                                preferencesEditor.putString("consult_politics_config", json);
                                break;
                        }
                        preferencesEditor.commit();
                        adapter.clear();

                    }
                    adapter.addData(data);
                } else {
                    // An empty response on any page, including a later one, switches to the empty
                    // view.
                    loadingView.showEmpty();

                }

            }

            @Override
            public void onError(String errorSr) {
                // Both indicators are stopped because the failing load may have come from either
                // direction.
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
                finishActi(activity, 1);
                break;
        }
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadPage(1);
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // nextPage > 1 means at least one page has loaded; otherwise pull-up acts as a first load.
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
            loadingView.showLoading();
            loadPage(1);
        }
    }

    private void onPageLoaded(HotConsultPoliticsEntity entity) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // Marks the list as ended only when the server explicitly reports no next page.
        if (entity != null && entity.getData() != null
                && entity.getData().getHotlist() != null
                && (!entity.getData().getHotlist().isNextpage())) {
            listView.setHasMoreData(false);
        }
        // 保存此次刷新时间
        saveUpdateTime();
    }

    private void saveUpdateTime() {
        String time = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        // Stores the load time in seconds under "MYCONSULT", while the label shows the formatted
        // time.
        XmlUtils.getInstance(activity).saveKey("MYCONSULT", lastUpdateTime);
        listView.setLastUpdatedLabel(time);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the adapter data.
        HotConsultPoliticsEntity.DataBeanX.HotlistBean.DataBean dataBean = adapter.getData().get(position);
        //点击响应
        NewItem item = new NewItem();
        item.setContentid(dataBean.getContentid() + "");
        Intent intent = new Intent();
        intent.setClass(activity, DetailNewsItemFiveActivity.class);
        intent.putExtra("newItem",item);
        startActivity(intent);
    }


}
