/*
 * Wraps the list of forecast days; the field stays null until setForecastday stores the list
 * reference it is given.
 */
package com.ralvovia.wether;

import java.util.ArrayList;

public class Forecast {

    ArrayList<ForeCastData> forecastday;

    public ArrayList<ForeCastData> getForecastday() {
        return forecastday;
    }


    public void setForecastday(ArrayList<ForeCastData> forecastday) {
        this.forecastday = forecastday;
    }


}
