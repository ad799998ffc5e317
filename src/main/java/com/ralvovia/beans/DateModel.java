package com.ralvovia.beans;

/**
 * A date of a GDU range; ViewPagerFragment declares lists of it.
 */
public class DateModel {
}
