package com.ralvovia;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Chart value and axis labels with one decimal, e.g. 1234.56 becomes 1,234.6.
 */
public class MyValueFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
