/*
 * Draws one line chart of a stored field full screen. It loads the field by the intent's id,
 * parses its temperature JSON into days, passes them through HistoryFragment's date sort, and
 * builds one x label per day. With isGdu it plots each day's GDU from dailyGdu; otherwise it plots
 * a max and a min temperature line.
 */
package com.ralvovia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.WeatherHistory;
import com.ralvovia.fragments.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows one chart of a field full screen: its daily GDU ("isGdu" true) or its max and min
 * temperatures, from the field's stored temperatures ("id").
 */
public class FullScreenChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_chart);

        Field field = Field.getItemById(getIntent().getLongExtra("id", 0));
        // With no isGdu extra, the GDU chart is the default.
        boolean isGdu = getIntent().getBooleanExtra("isGdu", true);
        ArrayList<WeatherHistory> days = HistoryFragment.sortWeatherListByDate(new ArrayList<>(
                Arrays.asList(new Gson().fromJson(field.getTemperatures(), WeatherHistory[].class))));

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Entry> highsOrGdu = new ArrayList<>();
        ArrayList<Entry> lows = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            WeatherHistory day = days.get(i);
            labels.add(Utils.getDateUsFormatForGraph(day.getDate()));
            // A day missing either reading still gets its label but no point, so the x axis keeps
            // every date while the lines skip that day.
            if (TextUtils.isEmpty(day.getObservedHighTempF()) || TextUtils.isEmpty(day.getObservedLowTempF())) {
                continue;
            }
            float max = Float.parseFloat(day.getObservedHighTempF());
            float min = Float.parseFloat(day.getObservedLowTempF());
            // Entries carry the loop index i, not a count of plotted points, so after a skipped
            // day each point still sits over its own date label.
            highsOrGdu.add(new Entry(isGdu ? dailyGdu(field.getType(), max, min) : max, i));
            lows.add(new Entry(min, i));
        }

        ArrayList<LineDataSet> sets = new ArrayList<>();
        LineDataSet first = new LineDataSet(highsOrGdu, isGdu ? "" : "Max temp");
        first.setColor(isGdu ? Color.CYAN : Color.RED);
        first.setLineWidth(2f);
        sets.add(first);
        // Only the temperature chart draws the min line beside the max line.
        if (!isGdu) {
            LineDataSet minSet = new LineDataSet(lows, "Min temp");
            minSet.setColor(ColorTemplate.getHoloBlue());
            minSet.setLineWidth(2f);
            sets.add(minSet);
        }
        LineChart chart = findViewById(R.id.chart);
        chart.setDescription(isGdu ? "GDU" : "Temperature");
        chart.setData(new LineData(labels, sets));
    }

    /**
     * One day's GDU as HistoryFragment plots it: corn caps the high at 86 and raises the low to 50
     * over a base of 50; wheat caps at 70 and raises to 32 over a base of 32; never below 0.
     */
    private static float dailyGdu(String type, float max, float min) {
        // Any type other than exactly "Corn" gets the wheat limits. For corn with a high of 55 and
        // a low of 40: (55 + 50) / 2 - 50 = 2.5. A high of 45 and a low of 30 gives -2.5, which
        // the floor turns into 0.
        boolean corn = type.equals("Corn");
        float base = corn ? 50 : 32;
        float gdu = (Math.min(max, corn ? 86 : 70) + Math.max(min, base)) / 2 - base;
        return Math.max(gdu, 0);
    }
}
