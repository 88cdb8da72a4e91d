/*
 * Backs the channel-management grid: it holds the ordered channel list, draws each entry as a
 * tile, and records every add, remove and drag-move in the public changed flag. Drawing and
 * editing share state: getItemView writes selectedPosition when it draws the current channel, and
 * getCurrentChannel copies that value into the entity it returns, so the result reflects the last
 * bind. moveItem arms pendingDrop and dropPosition, and the next bind of that position uses them
 * to draw an empty highlighted slot. An entry whose menuid is -1 is drawn as the add-more tile.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.ChannelEditListener;
import com.drabetro.cloud.views.CustomTextView;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目设置适配器
 */
public class ChannelCategoryAdapter extends BaseListAdapter<MenuChildEntity> {

    /**
     * The channel drawn in the theme color; when removeItem removes this entry, the first
     * remaining entry takes its place.
     */
    private MenuChildEntity currentChannel;
    private int selectedPosition;

    /**
     * While true, a pending drop is not drawn, and the drop stays armed until a bind happens with
     * showing false.
     */
    private boolean showing = false;
    private boolean pendingDrop = false;
    /**
     * Set by each add, remove and move; nothing in this class resets it.
     */
    public boolean changed = false;

    private int dropPosition;
    private ColorStateList textColors;
    private GradientDrawable activeShape;
    private GradientDrawable dragShape;
    private GradientDrawable emptyShape;
    boolean showAddItem = true;
    public int clickedPosition = -1;
    boolean editMode = false;
    private int themeColor;

    private ChannelEditListener editListener;

    public void setCurrentChannel(MenuChildEntity currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setEditListener(ChannelEditListener editListener) {
        this.editListener = editListener;
    }

    public ChannelCategoryAdapter(Context context, List<MenuChildEntity> list) {
        themeColor = ActivityUtils.getThemeColor(context);

        if (activeShape == null) {
            activeShape = ActivityUtils.createActiveShape(context);
        }

        if (dragShape == null) {
            dragShape = ActivityUtils.createDragShape(context);
        }

        if (emptyShape == null) {
            emptyShape = ActivityUtils.createEmptyShape(context);
        }

        if (textColors == null) {
            textColors = ActivityUtils.createDragColor(context);
        }

        init(context, list);
    }

    public void addItem(int position, MenuChildEntity item) {
        item.setIsuse(0);
        items.add(position, item);
        notifyDataSetChanged();
        changed = true;
    }

    public void removeChannel(MenuChildEntity entity) {
        for (int i = 0; i < this.items.size(); i++) {
            if (entity.getMenuid() == items.get(i).getMenuid()) {
                items.remove(i);
            }
        }
        notifyDataSetChanged();
        changed = true;
    }

    public void moveItem(int hoverPosition, int mobilePosition) {
        dropPosition = mobilePosition;
        MenuChildEntity channel = getItem(hoverPosition);
        // The insert comes first, so the index of the removal depends on direction: with
        // [A,B,C,D], moving 1 to 2 inserts B at 3 giving [A,B,C,B,D] and removes index 1, leaving
        // [A,C,B,D]; moving 2 to 1 inserts C at 1 giving [A,C,B,C,D] and removes index 3, leaving
        // [A,C,B,D].
        if (hoverPosition < mobilePosition) {
            channel.setIsuse(0);
            items.add(mobilePosition + 1, channel);//添加item
            items.remove(hoverPosition); //删除原有的item
        } else {
            channel.setIsuse(0);
            items.add(mobilePosition, channel);
            items.remove(hoverPosition + 1);
        }
        notifyDataSetChanged();
        // Arms the one-shot highlight that getItemView draws at dropPosition on its next bind
        // while showing is false.
        pendingDrop = true;
        changed = true;
    }

    /**
     * Copies the list and drops the entry at getCount() - 1, so the trailing tile is excluded
     * while the adapter's own list stays as it is.
     */
    public List<MenuChildEntity> getChannelsExceptAdd() {
        List<MenuChildEntity> retList = new ArrayList<MenuChildEntity>();
        retList.addAll(items);
        retList.remove(getCount() - 1);
        return retList;
    }

    public MenuChildEntity getCurrentChannel() {
        // selectedPosition comes from the last getItemView that drew this channel, and
        // currentChannel must have been set before this is called.
        currentChannel.setPosition(selectedPosition);
        return currentChannel;
    }

    public void removeItem(final int position) {
        clickedPosition = position;
        if (items == null || items.size() == 0)
            return;
        try {
            if (editListener != null) {
                editListener.onChannelRemoved(items.get(position));
            }
            MenuChildEntity removed = this.items.remove(position);
            // When the removed entry was the current channel, the first remaining entry becomes
            // current.
            if (removed.getMenuid() == currentChannel.getMenuid())
                currentChannel = this.items.get(0);
            clickedPosition = -1;
            changed = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Only reports the switch into edit mode and does not store it, so it has to run before
     * setEditMode(true); once editMode is true the check no longer passes.
     */
    public void notifyEditMode(boolean editMode) {
        if (editMode && !this.editMode && editListener != null) {
            editListener.onEnterEditMode(editMode);
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {


        // A fresh view is inflated on every call and convertView is not reused, so each tile
        // starts from the layout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.view_category_item, null);
        RelativeLayout rl_subscribe = (RelativeLayout) view.findViewById(R.id.rl_subscribe);

        CustomTextView item_text = (CustomTextView) view.findViewById(R.id.text_item);
        ImageView item_deleteindicator = (ImageView) view.findViewById(R.id.deleteindicator);
        TextView indicator_submore = (TextView) view.findViewById(R.id.indicator_submore);
        BgTool.setTextBgIcon(context, indicator_submore, R.string.txicon_heavy_snow, R.color.color_636363);

        // menuid -1 marks the add-more tile: its label is hidden and the icon shown.
        if (items.get(position).getMenuid() == -1) {
            view.setVisibility(View.VISIBLE);
            item_text.setVisibility(View.GONE);
            indicator_submore.setVisibility(View.GONE);
            indicator_submore.setVisibility(View.VISIBLE);
            item_text.setBackgroundDrawable(emptyShape);
        }
        item_deleteindicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });

        // Matching by menuid both colors the current channel and records its position in
        // selectedPosition.
        if (currentChannel.getMenuid() == items.get(position).getMenuid()) {
            item_text.setTextColor(themeColor);
            selectedPosition = position;
        } else {
            item_text.setTextColor(textColors);
        }
        final MenuChildEntity channel = getItem(position);
        item_text.setText(channel.getName());


        // In edit mode every tile shows its delete badge on a grey background, and the add-more
        // tile keeps its space in the layout but is made invisible.
        if (editMode) {
            item_deleteindicator.setVisibility(View.VISIBLE);
            rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));
            //在分类管理编辑模式下，隐藏添加更多建
            if (items.get(position).getMenuid() == -1) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // Position 0 is drawn disabled with the empty shape and no delete badge, which overrides
        // the edit-mode badge set above.
        if (position == 0) {
            item_text.setEnabled(false);
            item_text.setBackgroundDrawable(emptyShape);
            item_deleteindicator.setVisibility(View.INVISIBLE);
        }
        // One-shot: the dropped tile is drawn blank and highlighted, and pendingDrop is cleared so
        // later binds draw it normally.
        if (pendingDrop && (position == dropPosition) && !showing) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            item_text.setBackgroundDrawable(activeShape);
            pendingDrop = false;
            item_deleteindicator.setVisibility(View.INVISIBLE);
            if (editMode)
                rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));
            else
                rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        // With showAddItem false, the last row is drawn as an empty highlighted slot instead of
        // its channel.
        if (!showAddItem && position == items.size() - 1) {
            item_text.setText("");
            item_text.setBackgroundDrawable(activeShape);
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        return view;
    }
}
