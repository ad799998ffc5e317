package com.ralvovia;

/**
 * Web links that the content screens open.
 */
public class Constants {
    public static final String AG_PHD_URL = "https://www.agphd.example/";
    public static final String FARMERS_EDGE = "https://www.farmersedge.example/";
}
