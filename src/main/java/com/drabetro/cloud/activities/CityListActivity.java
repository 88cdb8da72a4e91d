/*
 * Loads the CMS city groups after the views are built and flattens them into one list of rows
 * labelled "group · city". A tap returns the matching City object as the "City" extra with
 * RESULT_OK. The back button finishes without a result.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a city from the CMS's groups; the tapped one is the result ("City").
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * This list runs parallel to the row labels: row i shows cities.get(i) because both are filled
     * in the same loop. onItemClick depends on that.
     */
    private final List<CityEntity.CityGroup.City> cities = new ArrayList<CityEntity.CityGroup.City>();
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_weather;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TextView back = findView(R.id.tx_indicatorright);
        BgTool.setTextBgIcon(this, back, R.string.text_icon_back);
        back.setOnClickListener(this);
        ((TextView) findView(R.id.tx_indicatorcentra)).setText(R.string.choose_city);
        // The layout is shared with the weather screen, so its weather text is hidden here.
        findView(R.id.weather_text).setVisibility(View.GONE);
        listView = findView(R.id.city_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestCityList(CityEntity.class, new CmsSubscriber<CityEntity>(this) {
            @Override
            public void onSuccess(CityEntity entity) {
                List<String> names = new ArrayList<String>();
                // Groups and cities keep the server's order. Example: group "A" with cities x and
                // y gives rows "A · x" and "A · y" at positions 0 and 1.
                for (CityEntity.CityGroup group : entity.getGroups()) {
                    for (CityEntity.CityGroup.City city : group.getCity()) {
                        cities.add(city);
                        names.add(group.getName() + " · " + city.getName());
                    }
                }
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(String errStr) {
                // On failure the list stays without an adapter, and only the error is shown.
                showToast(errStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the flattened list directly, because labels and cities were added
        // together.
        setResult(RESULT_OK, new Intent().putExtra("City", cities.get(position)));
        finish();
    }
}
