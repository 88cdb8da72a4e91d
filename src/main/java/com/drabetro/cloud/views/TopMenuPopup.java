/*
 * A focusable drop-down popup that shows a city and its weather. On creation it loads weather for
 * the city saved under the key city; setCity saves a newly chosen city and reloads, and each
 * successful load shows the returned city name and weather text through setWeather. A tap on the
 * city label starts the city list for a result, and a tap on the weather label starts the weather
 * screen with the last loaded city name.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.activities.CityListActivity;
import com.drabetro.cloud.activities.WeatherActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * The home screen's top popup: the current city and its weather; a tap on the city chooses another
 * (result 502), a tap on the weather opens the city's weather (result 600).
 */
public class TopMenuPopup extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final TextView cityView;
    private final TextView weatherView;
    /**
     * Set only by setWeather, so it stays null until a weather load succeeds; the weather screen
     * receives it.
     */
    private String cityName;

    public TopMenuPopup(Activity activity) {
        // The last argument makes the popup focusable, so it takes key events while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.view_top_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // With a background set, a touch outside can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cityView = (TextView) getContentView().findViewById(R.id.top_city);
        weatherView = (TextView) getContentView().findViewById(R.id.top_weather);
        cityView.setOnClickListener(this);
        weatherView.setOnClickListener(this);
        // The request starts in the constructor, so weather may arrive before show is ever called.
        loadWeather(XmlUtils.getInstance(activity).getKeyStringValue("city", ""));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Keeps the chosen city and shows its weather. */
    public void setCity(CityEntity.CityGroup.City city) {
        // Saved before loading, so the next popup created starts from this city even if the load
        // fails.
        XmlUtils.getInstance(activity).saveKey("city", city.getName());
        cityView.setText(city.getName());
        loadWeather(city.getName());
    }

    public void setWeather(WeatherEntity weather, String cityName) {
        this.cityName = cityName;
        cityView.setText(cityName);
        weatherView.setText(weather.getWeather() + " " + weather.getTemperature());
    }

    private void loadWeather(String city) {
        CTMediaCloudRequest.getInstance().requestWeather(city, WeatherEntity.class, new CmsSubscriber<WeatherEntity>(activity) {
            @Override
            public void onSuccess(WeatherEntity weather) {
                // The displayed city comes from the response, not from the name requested, and is
                // what later weather taps pass on.
                setWeather(weather, weather.getCity());
            }

            @Override
            public void onFailure(String errStr) {
                // On failure the error text replaces the weather line, and the city label and
                // cityName keep their previous values.
                weatherView.setText(errStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two labels have this listener, so any other view here is the weather label.
        if (v == cityView) {
            activity.startActivityForResult(new Intent(activity, CityListActivity.class), 502);
        } else {
            // cityName may still be null here if no weather load has succeeded.
            activity.startActivityForResult(new Intent(activity, WeatherActivity.class).putExtra("cityName", cityName), 600);
        }
    }
}
