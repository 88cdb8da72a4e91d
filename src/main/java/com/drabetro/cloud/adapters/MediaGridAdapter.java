/*
 * Grid cells for attached media. Each shows an entity's bitmap, or when it has none, a downsampled
 * decode of its path, plus a delete mark that reports the cell's position to the listener.
 * clearList swaps in a fresh list. addList adopts the given list when the grid is empty and
 * otherwise copies its entries in.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * Cells of the attached pictures or videos (their bitmaps) with a delete mark. A list added to an
 * empty grid is shown itself, so its removals show.
 */
public class MediaGridAdapter extends BaseListAdapter<VideoUploadActivity.VideoEntity> {
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public MediaGridAdapter(Context context) {
        init(context, null);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    public List<VideoUploadActivity.VideoEntity> getList() {
        return items;
    }

    public void clearList() {
        // A fresh empty list replaces the old one instead of clearing it, so a list adopted from
        // addList is left as it was.
        init(context, null);
        notifyDataSetChanged();
    }

    public void addList(Context context, List<VideoUploadActivity.VideoEntity> list) {
        // When the grid is empty, the caller's list becomes the adapter's own. Otherwise its
        // entries are appended, and later changes to it no longer show.
        if (items.isEmpty()) {
            setList(context, list);
        } else {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
        }
        VideoUploadActivity.VideoEntity entity = getItem(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 decodes at a quarter of the width and height, for example 4000x3000
        // becomes 1000x750. This decode runs on every bind of an entity without a bitmap.
        options.inSampleSize = 4;
        ((ImageView) convertView.findViewById(R.id.iv_media)).setImageBitmap(entity.getBitmap() != null
                ? entity.getBitmap() : BitmapFactory.decodeFile(entity.getPath(), options));
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the cell was bound. The listener must be set
                // before cells are drawn.
                onDeleteClickListener.onDeleteClick(position);
            }
        });
        return convertView;
    }
}
