/*
 * Read-only city, weather and temperature strings; temperature is text, so its unit and format
 * stay exactly as sent.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A city's weather.
 */
public class WeatherEntity implements Serializable {
    private String city;
    private String weather;
    private String temperature;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
