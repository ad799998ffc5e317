/*
 * Holds one forecast day as plain data: a date string, its epoch value as a float, a ForeCastDay
 * summary and an hour list, with getters and setters.
 */
package com.ralvovia.wether;

import java.util.ArrayList;

public class ForeCastData {

    private float date_epoch;
    private String date;
    ForeCastDay day;
    /**
     * Starts as an empty list of Object, and has no accessor, so it is reachable only from this
     * package.
     */
    ArrayList<Object> hour = new ArrayList<Object>();

    public String getDate() {
        return date;
    }

    public float getDate_epoch() {
        return date_epoch;
    }

    public ForeCastDay getDay() {
        return day;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_epoch(float date_epoch) {
        this.date_epoch = date_epoch;
    }

    public void setDay(ForeCastDay day) {
        this.day = day;
    }
}
