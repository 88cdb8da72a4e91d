/*
 * Builds a multiple-choice list of image paths in code. The incoming "selectPhotos" come first and
 * are pre-checked, followed by every other MediaStore image, newest first. Taps that push the
 * checked count above "max" are undone with a toast. The done button returns the checked paths in
 * list order as "selectPhotos" with RESULT_OK.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Checks at most "max" of the device's images, from "selectPhotos" on, and gives them back as "selectPhotos".
 */
public class PicGalleryActivity extends Activity implements View.OnClickListener {
    /**
     * Row i of the list shows paths.get(i). Preselected paths come first, and MediaStore images
     * add only paths not already present.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no "max" extra is given, at most 9 paths can be checked.
        max = getIntent().getIntExtra("max", 9);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selectPhotos");
        // A missing extra counts as no preselection.
        if (selected == null) {
            selected = new ArrayList<>();
        }
        paths.addAll(selected);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A path already in the list is skipped, so a preselected image appears once, at
                // the top.
                if (!paths.contains(cursor.getString(0))) {
                    paths.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        // Preselected paths fill indexes 0 to selected.size() - 1, so checking those rows checks
        // exactly them.
        for (int i = 0; i < selected.size(); i++) {
            listView.setItemChecked(i, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap has already toggled the row, so a count above max means this tap made it
                // too many, and that check is undone. Example with max 9: a tenth check makes the
                // count 10, and the row is unchecked again.
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    ToastUtils.show(PicGalleryActivity.this, "最多选择" + max + "张");
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(listView);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> result = new ArrayList<>();
        // The loop walks every row, so the result keeps the list order.
        for (int i = 0; i < paths.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(paths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", result));
        finish();
    }
}
