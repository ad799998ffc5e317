package com.ralvovia;

import com.ralvovia.wether.Forecast;

/**
 * Reply of the weather service's /history.json: one forecast day per date of the range.
 */
public class Codebeautify {
    private Forecast forecast;

    public Forecast getForecast() {
        return forecast;
    }
}
