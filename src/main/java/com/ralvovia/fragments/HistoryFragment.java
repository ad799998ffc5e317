/*
 * Shows one field's weather history as two line charts, one of daily high and low temperatures and
 * one of daily growing degree units (GDU), plus the total GDU, the date range and an average
 * temperature. onCreateView loads the Field named by the "id" argument, parses its temperatures
 * JSON into WeatherHistory records and sorts them by date into weatherList, then builds both
 * charts from that list. Every chart entry uses its list position as its x index, so
 * onValueSelected can map a touched point back to its record and sum the GDU of every day up to
 * it. The zoom buttons open a full-screen chart activity for the same field.
 */
package com.ralvovia.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.GduApp;
import com.ralvovia.MyCustomMarkerView;
import com.ralvovia.MyValueFormatter;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.activities.FullScreenChartActivity;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.WeatherHistory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Weather History Data
 */
public class HistoryFragment extends Fragment implements OnChartValueSelectedListener {
    @BindView(R.id.chart)
    LineChart mChartGdu;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvTotalGdu)
    TextView mTvTotalGdu;
    @BindView(R.id.tvAverageTemp)
    TextView mTvAverageTemp;
    @BindView(R.id.chart1)
    LineChart mChart;
    /**
     * Weather records sorted by ascending date; position i here is x index i in both charts, and
     * onValueSelected relies on that match.
     */
    private ArrayList<WeatherHistory> weatherList;
    /**
     * Running sum behind the average-temperature text; setDataTemperature adds to it again after
     * that text has been set, so those later additions do not change what is shown.
     */
    private float avgTemp = 0;
    /**
     * Field loaded from the "id" argument; every method below reads it, so the fragment needs that
     * argument before its view is built.
     */
    private Field item;

    /**
     * Parses the "yyyy-MM-dd" record dates when onValueSelected compares days; it uses the default
     * locale, while sortWeatherListByDate uses an English one.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            long itemId = getArguments().getLong("id");
            item = Field.getItemById(itemId);
        }

        // The total is formatted to two decimals before MessageFormat sees it, so it is inserted
        // as a plain string: 1234.5 becomes "1234.50" with no grouping separator.
        mTvTotalGdu.setText(MessageFormat.format(getString(R.string.gdu_total) + ": {0}", String.format("%.2f", item.getTotalGdu())));

        getDateText();

        Gson gson = new Gson();
        // The field keeps its daily readings as one JSON array, and each element maps onto a
        // WeatherHistory.
        WeatherHistory[] weatherList = gson.fromJson(item.getTemperatures(), WeatherHistory[].class);

        ArrayList<WeatherHistory> weatherArrayList = new ArrayList<>(Arrays.asList(weatherList));
        // Sorting must come before either chart is built, because x labels and entries are added
        // in list order and the charts draw them left to right.
        this.weatherList = sortWeatherListByDate(weatherArrayList);

        avgTemp = 0;
        int days = 0;
        // Float.parseFloat throws on an empty or null string, so a day missing a reading is left
        // out, as the GDU chart leaves it out.
        for (int i = 0; i < this.weatherList.size(); i++) {
            if (TextUtils.isEmpty(this.weatherList.get(i).getObservedLowTempF()) || TextUtils.isEmpty(this.weatherList.get(i).getObservedHighTempF()))
                continue;
            float minTemp = Float.parseFloat(this.weatherList.get(i).getObservedLowTempF());
            float maxTemp = Float.parseFloat(this.weatherList.get(i).getObservedHighTempF());

            // Both the low and the high are added, so each counted day contributes two readings;
            // that is why the divisor below is days * 2.
            avgTemp += minTemp + maxTemp;
            days++;
        }
        // Example: days of 50/70 and 60/80 sum to 260 over 4 readings, which gives 65.0, shown as
        // "65". With no usable day the float division yields NaN, which Math.round maps to 0, so 0
        // is shown.
        mTvAverageTemp.setText(MessageFormat.format("Average Temp: {0} \u2109", round(avgTemp / (days * 2))));

        setChartTemperature();
        setChartGdu();


        return view;
    }

    /**
     * Rounds to two decimal places by scaling by 100, rounding to the nearest long and scaling
     * back: 65.456 becomes 6545.6, then 6546, then 65.46.
     */
    private static double round(double value) {
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Passes "isGdu" true here and false in zoomTemp; that flag is the only difference between the
     * two handlers, and both send the same field id.
     */
    @OnClick(R.id.zoomGdu)
    void zoomGdu() {
        Intent intent = new Intent(getActivity(), FullScreenChartActivity.class);
        intent.putExtra("isGdu", true);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @OnClick(R.id.zoomTemp)
    void zoomTemp() {
        Intent intent = new Intent(getActivity(), FullScreenChartActivity.class);
        intent.putExtra("isGdu", false);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    private void setChartTemperature() {
        mChart.setDescription("Temperature");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        mChart.setHighlightEnabled(true);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // This fragment is also the GDU chart's listener, so a touch on either chart goes to
        // onValueSelected.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(Color.WHITE);

        setDataTemperature(weatherList.size());

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(GduApp.fontLight);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(GduApp.fontLight);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(GduApp.fontLight);
        // Only the lowest and highest y labels are drawn, and the axis starts at zero even when
        // every temperature is well above it.
        leftAxis.setShowOnlyMinMax(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new MyValueFormatter());

        mChart.getAxisRight().setEnabled(false);
    }

    /**
     * Builds one x label per record and two series, max and min temperature, where each entry's x
     * index is the record's position in weatherList. A day with an empty reading gets no entry in
     * that series but keeps its label, so later days keep their x positions.
     */
    private void setDataTemperature(int count) {
        ArrayList<String> xAxis = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            xAxis.add(Utils.getDateUsFormatForGraph(weatherList.get(i).getDate()));
        }

        // genarate min temp
        ArrayList<Entry> yMinTemp = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(weatherList.get(i).getObservedLowTempF())) {
                float minTemp = Float.parseFloat(this.weatherList.get(i).getObservedLowTempF());

                yMinTemp.add(new Entry(minTemp, i));

                avgTemp += minTemp;
            }
        }

        LineDataSet minSet = new LineDataSet(yMinTemp, "Min temp");
        minSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        minSet.setColor(ColorTemplate.getHoloBlue());
        minSet.setCircleColor(ColorTemplate.getHoloBlue());
        minSet.setLineWidth(2f);
        minSet.setCircleSize(3f);
        minSet.setFillAlpha(65);
        minSet.setFillColor(ColorTemplate.getHoloBlue());
        minSet.setHighLightColor(Color.rgb(244, 117, 117));
        minSet.setDrawCircleHole(true);
        minSet.setDrawValues(false);

        // generate max temp
        ArrayList<Entry> yMaxTemp = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(weatherList.get(i).getObservedHighTempF())) {
                float maxTemp = Float.parseFloat(this.weatherList.get(i).getObservedHighTempF());

                yMaxTemp.add(new Entry(maxTemp, i));

                avgTemp += maxTemp;
            }
        }

        LineDataSet maxSet = new LineDataSet(yMaxTemp, "Max temp");
        maxSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        maxSet.setColor(Color.RED);
        maxSet.setCircleColor(Color.RED);
        maxSet.setLineWidth(2f);
        maxSet.setCircleSize(3f);
        maxSet.setFillAlpha(65);
        maxSet.setFillColor(Color.RED);
        maxSet.setDrawCircleHole(true);
        maxSet.setHighLightColor(Color.rgb(244, 117, 117));
        maxSet.setDrawValues(false);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // Max is added before min, so dataset index 0 is the max series and index 1 the min
        // series.
        dataSets.add(maxSet);
        dataSets.add(minSet);

        LineData data = new LineData(xAxis, dataSets);
        // set data
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        mChart.setData(data);
    }

    private void setChartGdu() {
        mChartGdu.setDescription("GDU");
        mChartGdu.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChartGdu.setOnChartValueSelectedListener(this);
        mChartGdu.setHighlightEnabled(true);
        mChartGdu.setTouchEnabled(true);

        mChartGdu.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        mChartGdu.setDragEnabled(true);
        mChartGdu.setScaleEnabled(true);
        mChartGdu.setDrawGridBackground(false);
        mChartGdu.setHighlightPerDragEnabled(true);

        mChartGdu.setPinchZoom(true);

        // set an alternative background color
        mChartGdu.setBackgroundColor(Color.WHITE);

        setDataGdu(weatherList.size());

        // get the legend (only possible after setting data)
        Legend legend = mChartGdu.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = mChartGdu.getXAxis();
        xAxis.setTypeface(GduApp.fontLight);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChartGdu.getAxisLeft();
        leftAxis.setTypeface(GduApp.fontLight);
        leftAxis.setShowOnlyMinMax(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new MyValueFormatter());

        mChartGdu.getAxisRight().setEnabled(false);
    }

    /**
     * Plots one GDU value per day at x index i. The high is capped and the low raised to the
     * crop's thresholds, the base is subtracted from their mean, and a negative result becomes 0.
     * For "Corn" the cap is 86 and the floor and base are 50, so a 90/45 day becomes 86/50, mean
     * 68, value 18. Any other type uses cap 70 and floor and base 32, so 75/28 becomes 70/32, mean
     * 51, value 19.
     */
    private void setDataGdu(int count) {
        ArrayList<String> xAxis = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            xAxis.add(Utils.getDateUsFormatForGraph(weatherList.get(i).getDate()));
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> yVals = new ArrayList<>();

        // A day needs both readings to get a GDU point, while each temperature series needs only
        // its own reading.
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(weatherList.get(i).getObservedHighTempF()) && !TextUtils.isEmpty(this.weatherList.get(i).getObservedLowTempF())) {
                float maxTemp = Float.parseFloat(this.weatherList.get(i).getObservedHighTempF());
                float minTemp = Float.parseFloat(this.weatherList.get(i).getObservedLowTempF());

                // The match is exact and case-sensitive, so any other string, "corn" included,
                // takes the 70/32 branch.
                if (item.getType().equals("Corn")) {
                    if (maxTemp > 86) {
                        maxTemp = 86f;
                    }

                    if (minTemp < 50) {
                        minTemp = 50f;
                    }
                    float calcVal = (maxTemp + minTemp) / 2 - 50;
                    // The floor only raises the low, so a cold high can still pull the mean under
                    // the base: a corn day of 40/30 gives (40+50)/2-50 = -5, which is plotted as
                    // 0.
                    if (calcVal > 0) {
                        yVals.add(new Entry(calcVal, i));
                    } else {
                        yVals.add(new Entry(0, i));
                    }
                } else {
                    if (maxTemp > 70) {
                        maxTemp = 70f;
                    }

                    if (minTemp < 32) {
                        minTemp = 32f;
                    }
                    float calcVal = (maxTemp + minTemp) / 2 - 32;
                    if (calcVal > 0) {
                        yVals.add(new Entry(calcVal, i));
                    } else {
                        yVals.add(new Entry(0, i));
                    }
                }
            }
        }

        LineDataSet set = new LineDataSet(yVals, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.CYAN);
        set.setCircleColor(Color.CYAN);
        set.setLineWidth(2f);
        set.setCircleSize(3f);
        set.setFillAlpha(65);
        set.setFillColor(Color.BLUE);
        set.setDrawCircleHole(true);
        set.setDrawValues(false);
        set.setHighLightColor(Color.rgb(244, 117, 117));

        dataSets.add(set);
        LineData data = new LineData(xAxis, dataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        data.setValueFormatter(new MyValueFormatter());
        mChartGdu.setData(data);
    }

    /**
     * Writes the date-range text, from the planting date to today. Today is built as a zero-padded
     * year-month-day string so that it can go through the same Utils.getMonthDateYearDate call as
     * the planting date. Calendar.MONTH counts from 0, hence the + 1, so the third month with day
     * 5 yields "03" and "05".
     */
    private void getDateText() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        String monthText = (month < 10) ? "0" + month : String.valueOf(month);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dayText = (day < 10) ? "0" + day : String.valueOf(day);
        String text = cal.get(Calendar.YEAR) + "-" + monthText + "-" + dayText;
        mTvDate.setText(MessageFormat.format("From {0} to {1}", Utils.getMonthDateYearDate(item.getDatePlanted()), Utils.getMonthDateYearDate(text)));
    }

    /**
     * Called when a point on either chart is touched. e.getXIndex() is the record's position in
     * weatherList. The loop sums the daily GDU of every record dated on or before the selected
     * one, using the same clamps and bases as setDataGdu, so the marker shows the GDU gathered up
     * to that day. Records with a missing reading add nothing, and a record whose date fails to
     * parse is skipped.
     */
    @Override
    public void onValueSelected(Entry e, int i, Highlight h) {

        float growingDegreeUnit = 0f;

        for (int k = 0; k < weatherList.size(); k++) {
            try {
                Date firstDate = sdf.parse(weatherList.get(k).getDate());
                // The selected date is parsed again on every pass; if it cannot be parsed, every
                // pass throws and the total stays 0.
                Date secondDate = sdf.parse(weatherList.get(e.getXIndex()).getDate());

                // The loop compares dates, not list positions, so every record that shares the
                // selected date is counted.
                if (firstDate.getTime() <= secondDate.getTime()) {
                    if (!TextUtils.isEmpty(weatherList.get(k).getObservedHighTempF()) && !TextUtils.isEmpty(weatherList.get(k).getObservedLowTempF())) {
                        float maxTemp = Float.parseFloat(this.weatherList.get(k).getObservedHighTempF());
                        float minTemp = Float.parseFloat(this.weatherList.get(k).getObservedLowTempF());

                        if (item.getType().equals("Corn")) {
                            if (maxTemp > 86) {
                                maxTemp = 86f;
                            }

                            if (minTemp < 50) {
                                minTemp = 50f;
                            }
                            float calcVal = (maxTemp + minTemp) / 2 - 50;
                            if (calcVal > 0) {
                                growingDegreeUnit += calcVal;
                            } else {
                                growingDegreeUnit += 0;
                            }
                        } else {
                            if (maxTemp > 70) {
                                maxTemp = 70f;
                            }

                            if (minTemp < 32) {
                                minTemp = 32f;
                            }
                            float calcVal = (maxTemp + minTemp) / 2 - 32;
                            if (calcVal > 0) {
                                growingDegreeUnit += calcVal;
                            } else {
                                growingDegreeUnit += 0;
                            }
                        }
                    }
                }
            } catch (ParseException ei) {
                ei.printStackTrace();
            }
        }
        // custom marker to show on the graph when you hold on one point
        MyCustomMarkerView mv = new MyCustomMarkerView(getContext(), R.layout.custom_marker_view, Utils.getDayMonth(weatherList.get(e.getXIndex()).getDate()), String.format("%.2f", growingDegreeUnit));
        mChartGdu.setMarkerView(mv);

        mv = new MyCustomMarkerView(getContext(), R.layout.custom_marker_view, Utils.getDayMonth(weatherList.get(e.getXIndex()).getDate()), "");
        mChart.setMarkerView(mv);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Parses English "d MMM" strings, sorts the dates and formats them back, so "12 Mar", "05 Jan"
     * becomes "5 Jan", "12 Mar". Strings that fail to parse are dropped. The parsed dates share
     * the same default year, so the order is by month, then by day.
     */
    public static List<String> sortDates(List<String> list) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        List<Date> dates = new ArrayList<>();
        for (String date : list) {
            try {
                dates.add(format.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(dates);
        List<String> sortedStringDates = new ArrayList<>();
        for (Date date : dates) {
            sortedStringDates.add(format.format(date));
        }
        return sortedStringDates;
    }

    /**
     * Sorts the given list in place by ascending "yyyy-MM-dd" date and returns that same list
     * object. A pair where either date fails to parse compares as equal (0).
     */
    public static ArrayList<WeatherHistory> sortWeatherListByDate(ArrayList<WeatherHistory> weatherList) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Collections.sort(weatherList, new Comparator<WeatherHistory>() {
            public int compare(WeatherHistory obj1, WeatherHistory obj2) {
                // ## Ascending order
                try {
                    Date date1 = format.parse(obj1.getDate());
                    Date date2 = format.parse(obj2.getDate());
                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        return weatherList;
    }
}
