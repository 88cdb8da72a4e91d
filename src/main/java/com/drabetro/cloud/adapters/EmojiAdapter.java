/*
 * Feeds one page of an emoji grid: pageSize cells for emoji code points followed by one delete
 * cell, so the count is always pageSize + 1 whatever the list length. Cells past the supplied
 * emojis are blank, and getItem reports them as blankCode (-2) and the delete cell as deleteCode
 * (-1).
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabetro.cloud.base.EmojiUtils;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private final int blankCode = -2;
    private final int deleteCode = -1;
    private final Context context;
    private final int pageSize;
    private List<Integer> emojis;

    public EmojiAdapter(Context context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
    }

    public void setEmojis(List<Integer> emojis) {
        // A null list becomes an empty one, so every cell before the delete cell is drawn blank.
        if (emojis == null)
            emojis = new ArrayList<>();
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageSize + 1;
    }

    @Override
    public Object getItem(int position) {
        // Emoji entries are checked first: with pageSize 20 and 15 emojis, positions 0-14 return
        // code points, 15-19 return -2 and 20 returns -1.
        return position < emojis.size() ? emojis.get(position) :
                (position == pageSize ? deleteCode : blankCode);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.emoji_gridview_item, null);
            holder = new EmojiHolder();
            holder.emojiView = (AppCompatTextView) convertView.findViewById(R.id.emoji);
            convertView.setTag(holder);
        } else {
            holder = (EmojiHolder) convertView.getTag();
        }
        // The size is reset on every bind because the delete cell raises it to 26 and views are
        // recycled.
        holder.emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        if (position < emojis.size()) {
            holder.emojiView.setText(EmojiUtils.getEmojiStringByUnicode((Integer) getItem(position)));
        } else if (position == pageSize) {
            //设置删除表情 按钮的icon
            holder.emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            BgTool.setTextColorAndIcon(context, holder.emojiView, R.string.text_icon_comment_delete_emoji, R.color.color_666666, true);
        } else {
            holder.emojiView.setText("");
        }
        return convertView;
    }

    private class EmojiHolder {
        private AppCompatTextView emojiView;
    }

}
