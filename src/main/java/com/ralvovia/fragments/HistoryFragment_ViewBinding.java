/*
 * Wires HistoryFragment to its inflated layout. The constructor finds the two charts and three
 * text views by id, stores them in the fragment's fields, and attaches click listeners to the
 * zoomGdu and zoomTemp views that call the matching fragment methods. unbind undoes this, clearing
 * those fields and listeners.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;
import com.github.mikephil.charting.charts.LineChart;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * The views that carry click listeners are kept so that unbind can detach their listeners.
   */
  private View view7f0b017b;

  private View view7f0b0184;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the given source view by id and casts the view to the field's type; the
    // string names the target field or method.
    target.mChartGdu = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChartGdu'", LineChart.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvTotalGdu = Utils.findRequiredViewAsType(source, R.id.tvTotalGdu, "field 'mTvTotalGdu'", TextView.class);
    target.mTvAverageTemp = Utils.findRequiredViewAsType(source, R.id.tvAverageTemp, "field 'mTvAverageTemp'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.zoomGdu, "method 'zoomGdu'");
    view7f0b0184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomGdu();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoomTemp, "method 'zoomTemp'");
    view7f0b017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomTemp();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartGdu = null;
    target.mTvDate = null;
    target.mTvTotalGdu = null;
    target.mTvAverageTemp = null;
    target.mChart = null;

    view7f0b0184.setOnClickListener(null);
    view7f0b0184 = null;
    view7f0b017b.setOnClickListener(null);
    view7f0b017b = null;
  }
}
