/*
 * Requests the weather for the "cityName" extra. On success it shows the city as the title and the
 * weather and temperature as text, and sets the entity and city name as the result. On failure it
 * shows the error in the weather view.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.BgTool;

/**
 * The weather of the city "cityName"; it is the result ("WeatherEntity", "cityName") when left.
 */
public class WeatherActivity extends BaseActivity {
    private TextView weatherView;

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
        weatherView = findView(R.id.weather_text);
        // The layout is shared with the city list, so the list is hidden here.
        findView(R.id.city_list).setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        final String cityName = getIntent().getStringExtra("cityName");
        CTMediaCloudRequest.getInstance().requestWeather(cityName, WeatherEntity.class, new CmsSubscriber<WeatherEntity>(this) {
            @Override
            public void onSuccess(WeatherEntity weather) {
                ((TextView) findView(R.id.tx_indicatorcentra)).setText(weather.getCity());
                weatherView.setText(weather.getWeather() + " " + weather.getTemperature());
                // The result is set only on success, so leaving after a failure returns no OK
                // result. The returned "cityName" is the response's city.
                setResult(RESULT_OK, new Intent().putExtra("WeatherEntity", weather).putExtra("cityName", weather.getCity()));
            }

            @Override
            public void onFailure(String errStr) {
                // The error replaces the weather text, and the title stays empty.
                weatherView.setText(errStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
