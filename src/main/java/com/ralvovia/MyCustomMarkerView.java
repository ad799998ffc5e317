package com.ralvovia;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Chart marker that shows a day and a value, e.g. the cumulative GDU up to that day.
 */
public class MyCustomMarkerView extends MarkerView {

    public MyCustomMarkerView(Context context, int layoutResource, String date, String value) {
        super(context, layoutResource);
        ((TextView) findViewById(R.id.tvMarkerDate)).setText(date);
        ((TextView) findViewById(R.id.tvMarkerValue)).setText(value);
    }
}
