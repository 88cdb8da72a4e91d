/*
 * Lists consultation items for one department, chosen by the group id and name passed in the
 * intent, paged 15 at a time with pull refresh. Tapping an item opens
 * ConsultPoliticsDetailActivity with that item's cid. The first load starts inside initView, and
 * afterViewInit does nothing. The isFirst flag in loadList decides between replacing and
 * appending, and each successful response updates hasNextPage and nextPage, which
 * onPullUpToRefresh reads. The header also opens the question editor (login required) and the
 * department list.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DepartmentConsultAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeItemEntity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

public class DepartmentConsultPoliticsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private LoadingView loadingView;
    private PullToRefreshListView listView;
    private DepartmentConsultAdapter adapter;
    private boolean hasNextPage;
    private int nextPage;
    private long lastRefreshTime;
    /**
     * Sent with every list request to limit results to one department; it comes only from the
     * intent.
     */
    private String groupId;
    private String groupName;

    @Override
    protected void initView() {
        findView(R.id.title_layout).setBackgroundColor(Color.WHITE);
        TextView tv_Back = findView(R.id.tx_indicatorright);
        TextView tv_title = findView(R.id.tx_indicatorcentra);
        // Reads groupName, so it relies on initData having run before initView.
        tv_title.setText(groupName);
        tv_title.setTextColor(Color.BLACK);
        BgTool.setTextColorAndIcon(activity, tv_Back, R.string.text_icon_back, R.color.color_000000, true);
        tv_Back.setOnClickListener(this);
        findView(R.id.tv_my_question).setOnClickListener(this);
        findView(R.id.tv_department_list).setOnClickListener(this);
        listView = findView(R.id.listView);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry shows the loading state and reloads page 1 as a first load.
                loadingView.startLoading();
                loadList(true, 1);
            }
        });
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setOnRefreshListener(this);

        adapter = new DepartmentConsultAdapter(activity);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        // The first request is made here rather than in afterViewInit, so it runs as soon as the
        // views are wired.
        loadingView.startLoading();
        loadList(true, 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupid");
        groupName = getIntent().getStringExtra("name");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_departmen_consult_politics;
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the branches; only the branch taken sets its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_my_question:
                // The editor opens only for a logged-in user; otherwise checkLogin shows the login
                // dialog.
                if (checkLogin()) {
                    intent.setClass(activity, ConsultPoliticsEditActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_department_list:
                intent.setClass(activity, DepartmentListActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_indicatorright:
                finishActi(activity, 1);
                break;
        }
    }

    /**
     * A missing account or an empty member id counts as logged out. The dialog's positive button
     * opens login with the MYCONSULT type, and the method returns false without waiting for the
     * user's choice.
     */
    protected boolean checkLogin() {
        boolean currentLogin;
        AccountEntity accountEntity = AccountUtils.getAccountEntity(activity);
        if (accountEntity == null || StringUtils.isEmpty(accountEntity.getMemberid())) {
            currentLogin = false;
            DialogUtils.getInstance(activity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onPositiveClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    ActivityUtils.startLoginActivity(activity, LoginType.MYCONSULT);
                }

                @Override
                public void onNegativeClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            currentLogin = true;
        }
        return currentLogin;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadList(true, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // nextPage above 1 means a page has already loaded; before that, pull-up does a full first
        // load.
        if (nextPage > 1) {
            if (hasNextPage) {
                loadList(false, nextPage);
            } else {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(false);
                ToastUtils.show(activity, activity.getString(R.string.dataisover));
            }
        } else {
            loadList(true, 1);
        }
    }

    private void loadList(final boolean isFirst, final int page) {
        // The request asks for 15 items per page for the department in groupId and expects a
        // NewsBrokeItemEntity back.
        CTMediaCloudRequest.getInstance().requestDepartmentConsultList(15, page, 1, groupId, NewsBrokeItemEntity.class, new CmsSubscriber(activity) {

            @Override
            public void onSuccess(Object o) {
                handResult((NewsBrokeItemEntity) o);
            }

            public void handResult(NewsBrokeItemEntity newsBrokeItemEntity) {
                onListLoaded(newsBrokeItemEntity);
                // Both branches record paging the same way; the first load also clears the
                // adapter. After page 1, nextPage becomes 2 and pull-up asks for page 2.
                if (isFirst) {
                    if (newsBrokeItemEntity.getData() != null) {
                        loadingView.stopLoading();
                        hasNextPage = newsBrokeItemEntity.isNextpage();
                        nextPage = page + 1;
                        adapter.clearData();
                        adapter.addData(newsBrokeItemEntity.getData());
                    } else {
                        // Null data shows the empty state, even when a later page was being
                        // appended.
                        loadingView.showEmpty();
                    }
                } else {
                    if (newsBrokeItemEntity.getData() != null) {
                        loadingView.stopLoading();
                        hasNextPage = newsBrokeItemEntity.isNextpage();
                        nextPage = page + 1;
                        adapter.addData(newsBrokeItemEntity.getData());
                    } else {
                        loadingView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String errStr) {
                // Failure closes both indicators and shows the failed state, which offers the
                // retry set up in initView.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                loadingView.showFailed();
            }
        });
    }

    private void onListLoaded(NewsBrokeItemEntity entity) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // A response that reports no next page marks the list as finished, and a null entity skips
        // this check.
        if (entity != null && !entity.isNextpage()) {
            listView.setHasMoreData(false);
        }
        updateRefreshTime();
    }

    private void updateRefreshTime() {
        String text = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        // Writes the same "MYCONSULT" key as ConsultPoliticsPublicActivity, so the saved value is
        // whichever screen refreshed last.
        XmlUtils.getInstance(activity).saveKey("MYCONSULT", lastRefreshTime);
        listView.setLastUpdatedLabel(text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into the adapter's list.
        NewBrokeItem newBrokeItem = adapter.getList().get(position);
        Intent intent = new Intent();
        intent.setClass(activity, ConsultPoliticsDetailActivity.class);
        // Passed under "contentid", the extra that ConsultPoliticsDetailActivity reads to choose
        // what to load.
        intent.putExtra("contentid", newBrokeItem.getCid());
        startActivity(intent);
    }
}
