package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.ChannelCategoryAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.listener.ChannelEditListener;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu screen: the first menu's sub-channels, edited after a long press; a changed order
 * replaces that menu's children when the screen is left.
 */
public class ChannelSettingActivity extends BaseActivity implements ChannelEditListener, AdapterView.OnItemLongClickListener {
    private MenuEntity menu;
    private ChannelCategoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menu = AppData.getInstance().getSplashMenuEntity(this).getMenu().get(0);
    }

    @Override
    protected void initView() {
        TextView back = findView(R.id.tx_indicatorright);
        BgTool.setTextBgIcon(this, back, R.string.text_icon_back);
        back.setOnClickListener(this);
        ((TextView) findView(R.id.tx_indicatorcentra)).setText(R.string.channel_setting);
        List<MenuChildEntity> list = new ArrayList<MenuChildEntity>();
        if (menu.getChildren() != null) {
            list.addAll(menu.getChildren());
        }
        list.add(new MenuChildEntity(-1, getString(R.string.txicon_heavy_snow)));
        adapter = new ChannelCategoryAdapter(this, list);
        adapter.setCurrentChannel(list.get(0));
        adapter.setEditListener(this);
        GridView grid = findView(R.id.channel_grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.notifyEditMode(true);
        return true;
    }

    @Override
    public void onEnterEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
    }

    @Override
    public void onChannelRemoved(MenuChildEntity channel) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.isChanged()) {
            menu.setChildren(adapter.getChannelsExceptAdd());
        }
    }
}
