/*
 * Shows a department screen with a grid of "hot" departments and an expandable list of all
 * departments, both filled from one ConsultPoliticsApi request. afterViewInit starts
 * loadHotDepartments, and the LoadingView then shows the loading, content, empty or failed state.
 * Tapping the failed state runs the same load again. initView must run before any load, because
 * the load callback uses loadingView and both adapters. Tapping a grid cell opens
 * DepartmentConsultPoliticsActivity for that department, and the right-hand title text closes the
 * screen.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DepartmentExpandableAdapter;
import com.drabetro.cloud.adapters.HotDepartmentAdapter;
import com.drabetro.cloud.consult.ConsultCallbacks;
import com.drabetro.cloud.consult.ConsultPoliticsApi;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.HotDepartmentEntity;
import com.drabetro.cloud.views.ExpandableListUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.List;

public class DepartmentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.act_departmen_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private GridView gridHot;
    private ExpandableListView expandableList;
    /**
     * Holds the hot list that onItemClick reads back by grid position.
     */
    private HotDepartmentAdapter hotAdapter;
    private DepartmentExpandableAdapter allAdapter;
    private LoadingView loadingView;

    @Override
    protected void initView() {
        RelativeLayout title_layout = findView(R.id.title_layout);
        title_layout.setBackgroundColor(Color.WHITE);
        TextView tx_indicatorright = findView(R.id.tx_indicatorright);
        TextView tv_title = findView(R.id.tx_indicatorcentra);
        tv_title.setText(R.string.department_list);
        tv_title.setTextColor(Color.BLACK);
        // The right-hand title text is drawn as a black back icon, and its click is handled by
        // onClick.
        BgTool.setTextColorAndIcon(activity, tx_indicatorright, R.string.text_icon_back, R.color.color_000000, true);
        tx_indicatorright.setOnClickListener(this);
        gridHot = findView(R.id.gv_hot_department);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadHotDepartments();
            }
        });
        hotAdapter = new HotDepartmentAdapter(activity);
        allAdapter = new DepartmentExpandableAdapter(activity);
        gridHot.setAdapter(hotAdapter);
        expandableList = findView(R.id.ex_listview);
        expandableList.setAdapter(allAdapter);
        // Passing null removes the default expand arrow from every group row.
        expandableList.setGroupIndicator(null);
        gridHot.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadHotDepartments();
    }

    /**
     * 加载热门数据
     */
    private void loadHotDepartments() {
        // Stops a second request from starting, for example when the failed view is tapped again
        // while a load is still running.
        if (loadingView.isLoading())
            return;
        loadingView.showLoading();
        ConsultPoliticsApi.getInstance().getDepartments(activity, new ConsultCallbacks.DepartmentCallback() {
            @Override
            public void onSuccess(HotDepartmentEntity departmentEntity) {
                // The empty state is shown only when groupcateall is null. A non-null groupcateall
                // with empty hot and all lists still shows content, and both adapters keep the
                // data they had before.
                if (departmentEntity.getData().getGroupcateall() != null) {
                    loadingView.showContent();
                    List<HotDepartmentEntity.DataBean.GroupcateallBean.HotBean> hotBeanList=departmentEntity.getData().getGroupcateall().getHot();
                    // A null or empty hot list leaves the grid adapter unchanged.
                    if (hotBeanList!=null&&hotBeanList.size()>0)
                    {
                        hotAdapter.setData(activity,hotBeanList);
                    }
                    List<HotDepartmentEntity.DataBean.GroupcateallBean.AllBean> allBeanList=departmentEntity.getData().getGroupcateall().getAll();
                    if (allBeanList!=null&&allBeanList.size()>0)
                    {
                        allAdapter.setGroups(allBeanList);
                        // The adapter is set again after its groups change, and then expandAll
                        // opens every group so all departments are visible.
                        expandableList.setAdapter(allAdapter);
                        ExpandableListUtils.expandAll(expandableList);
                    }
                }else{
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String errorSr) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list that was handed to hotAdapter on success. The int id is
        // sent as a string, so an id of 12 is passed as "12".
        int groupid=hotAdapter.getData().get(position).getId();
        Intent intent=new Intent();
        intent.setClass(activity,DepartmentConsultPoliticsActivity.class);
        intent.putExtra("groupid",groupid+"");
        intent.putExtra("name",hotAdapter.getData().get(position).getName());
        startActivity(intent);
    }
}
