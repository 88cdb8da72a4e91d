/*
 * Reads a NewItem from the "newItem" extra in initData. afterViewInit then requests that item's
 * content by content id and fills the title and body views. The header back button finishes
 * through finishActi.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

/**
 * Shows the title and text of the content of the "newItem" extra's content id.
 */
public class DetailNewsItemFiveActivity extends BaseActivity {
    private NewItem newItem;
    private TextView titleView;
    private TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_detail_news_item_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // afterViewInit calls newItem.getContentid(), so the extra must be present.
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
    }

    @Override
    protected void initView() {
        TextView back = findView(R.id.tx_indicatorright);
        BgTool.setTextColorAndIcon(activity, back, R.string.text_icon_back, R.color.color_000000, true);
        back.setOnClickListener(this);
        titleView = findView(R.id.detail_title);
        textView = findView(R.id.detail_text);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestContentData(newItem.getContentid(), JSONObject.class,
                new CmsSubscriber<JSONObject>(activity) {
                    @Override
                    public void onSuccess(JSONObject content) {
                        // If a "contents" object exists, its "text" is shown as plain text.
                        // Otherwise the top-level "content" string is rendered as HTML.
                        JSONObject contents = content.getJSONObject("contents");
                        titleView.setText(content.getString("title"));
                        textView.setText(contents != null ? contents.getString("text") : Html.fromHtml(content.getString("content")));
                    }

                    @Override
                    public void onFailure(String errStr) {
                        showToast(errStr);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_indicatorright) {
            // Only the back button acts; any other clicked view is ignored.
            finishActi(activity, 1);
        }
    }
}
