/*
 * Lets the user reorder and delete the sub-channels of the first splash menu in a grid, and put
 * deleted ones back. initData picks the menu, and initView copies its children into the adapter
 * followed by an add entry with menu id -1. A long press notifies the adapter, and editMode
 * changes only through onEnterEditMode. While editing, onDown and onScroll move the touched
 * channel, and ACTION_UP redraws it. Deleted channels go into a static list shared by every
 * instance. onPause writes the adapter's order back into the menu only when the adapter reports a
 * change.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.MotionEvent;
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
 * The menu screen: the first menu's sub-channels, edited after a long press (a channel is dragged
 * to another slot or deleted); the add entry puts the deleted channels back. A changed order
 * replaces that menu's children when the screen is left.
 */
public class ChannelSettingActivity extends BaseActivity implements ChannelEditListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    /** The channels deleted here, kept for the add entry while the app runs. */
    private static final List<MenuChildEntity> removedChannels = new ArrayList<MenuChildEntity>();
    private MenuEntity menu;
    private ChannelCategoryAdapter adapter;
    private GridView grid;
    /**
     * Set only in onEnterEditMode. It gates dragging and the redraw on touch-up, and while it is
     * true the add entry is blocked.
     */
    private boolean editMode;
    /**
     * The grid position under the finger at touch-down, then updated to the slot the dragged
     * channel now sits in. It is -1 (AdapterView.INVALID_POSITION) when no cell was hit, which
     * fails the > 0 check in onScroll.
     */
    private int dragPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Always the first menu of the splash menu entity. Later steps read its children and write
        // them back in onPause.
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
            // The children are copied into a new list, so adapter edits reach the menu only
            // through the write-back in onPause.
            list.addAll(menu.getChildren());
        }
        // The add entry is always last and is recognised by menu id -1. Restored channels are
        // inserted before it at getCount() - 1.
        list.add(new MenuChildEntity(-1, getString(R.string.txicon_heavy_snow)));
        adapter = new ChannelCategoryAdapter(this, list);
        // When the menu has no children, list.get(0) is the add entry itself.
        adapter.setCurrentChannel(list.get(0));
        adapter.setEditListener(this);
        grid = findView(R.id.channel_grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener(this);
        grid.setOnItemClickListener(this);
        // onTouch handles ACTION_UP and then passes the event on to the base class.
        grid.setOnTouchListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only outside edit mode, a tap on the add entry restores every stored channel in deletion
        // order, each one just before the add entry. The store is then emptied. Example: removed
        // [A, B] and grid [X, +] gives [X, A, B, +].
        if (!editMode && adapter.getItem(position).getMenuid() == -1) {
            for (MenuChildEntity channel : removedChannels) {
                adapter.addItem(adapter.getCount() - 1, channel);
            }
            removedChannels.clear();
        }
    }

    @Override
    public void onEnterEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setEditMode(editMode);
    }

    @Override
    public void onChannelRemoved(MenuChildEntity channel) {
        // The list is static and outlives this activity, so a channel deleted on one visit can be
        // restored on a later one.
        removedChannels.add(channel);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A drag ends with the dropped channel drawn in its slot again.
        if (editMode && event.getActionMasked() == MotionEvent.ACTION_UP) {
            adapter.setShowing(true);
            adapter.notifyDataSetChanged();
        }
        return super.onTouch(v, event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The showing flag is cleared for the gesture and set again on ACTION_UP in onTouch.
        // Returning false leaves the event unconsumed here.
        adapter.setShowing(false);
        dragPosition = grid.pointToPosition((int) e.getX(), (int) e.getY());
        return false;
    }

    /**
     * In edit mode a dragged channel moves to the slot under the finger; the first channel and the
     * add entry stay.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int position = grid.pointToPosition((int) e2.getX(), (int) e2.getY());
        // The checks keep slot 0 and the add entry fixed and reject -1. Example: a drag from 2
        // that reaches 4 moves the item to 4, and dragPosition becomes 4, so the next scroll
        // continues from there.
        if (editMode && dragPosition > 0 && position > 0 && position != dragPosition
                && adapter.getItem(dragPosition).getMenuid() != -1 && adapter.getItem(position).getMenuid() != -1) {
            adapter.moveItem(dragPosition, position);
            dragPosition = position;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.isChanged()) {
            // The order is written without the add entry. This runs on every pause, not only when
            // the screen finishes.
            menu.setChildren(adapter.getChannelsExceptAdd());
        }
    }
}
