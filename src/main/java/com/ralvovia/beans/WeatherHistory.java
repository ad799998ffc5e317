/*
 * Plain in-memory holder, not an ActiveAndroid model, for one date with a high and low
 * temperature. All three values are kept as the strings passed to the constructor, with no parsing
 * or checks.
 */
package com.ralvovia.beans;

public class WeatherHistory {
    private String date;
    private String observedHighTempF;
    private String observedLowTempF;

    public WeatherHistory(String date, String observedHighTempF, String observedLowTempF) {
        this.date = date;
        this.observedHighTempF = observedHighTempF;
        this.observedLowTempF = observedLowTempF;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getObservedHighTempF() {
        return observedHighTempF;
    }

    public void setObservedHighTempF(String observedHighTempF) {
        this.observedHighTempF = observedHighTempF;
    }

    public String getObservedLowTempF() {
        return observedLowTempF;
    }

    public void setObservedLowTempF(String observedLowTempF) {
        this.observedLowTempF = observedLowTempF;
    }
}
