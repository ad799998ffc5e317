package com.ralvovia.wether;

/**
 * One day's high and low in Fahrenheit.
 */
public class ForeCastDay {
    private float maxtemp_f;
    private float mintemp_f;

    public float getMaxtemp_f() {
        return maxtemp_f;
    }

    public float getMintemp_f() {
        return mintemp_f;
    }
}
