/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer that no registry
 * here serves: only the members this app calls. It keeps what it is given, draws plain lines, and a
 * tap selects the entry under the touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Draws each data set as a line over the x labels; the marker view, once set, is shown as a child
 * above the selected x index.
 */
public class LineChart extends FrameLayout {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private LineData data;
    private OnChartValueSelectedListener listener;
    private int selectedIndex = -1;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Shows the marker above the selected point, replacing any earlier one. */
    public void setMarkerView(MarkerView markerView) {
        // MPAndroidChart keeps the marker and draws it on the canvas only while a value is
        // highlighted; this stub adds it as a child view at once, placed at the selected x index
        // (index 0 when nothing is selected), and later taps do not move it.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) Math.max(0, xOf(Math.max(selectedIndex, 0)) - getPaddingLeft());
        addView(markerView, params);
    }

    // Chart settings that this stand-in keeps no state for.
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    private int labelCount() {
        return data == null ? 0 : data.getXVals().size();
    }

    private float xOf(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (labelCount() < 2 ? width / 2 : width * index / (labelCount() - 1));
    }

    /** A tap selects the entry at the nearest x index and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart also handles drags, pinch zoom and double taps here; this stub reacts
        // only to a lifted finger, and it passes the listener an empty Highlight.
        if (!touchEnabled || labelCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int index = labelCount() < 2 ? 0 : Math.round((event.getX() - getPaddingLeft()) * (labelCount() - 1) / width);
            index = Math.max(0, Math.min(labelCount() - 1, index));
            for (int set = 0; set < data.getDataSets().size(); set++) {
                for (Entry entry : data.getDataSets().get(set).getYVals()) {
                    if (entry.getXIndex() == index) {
                        selectedIndex = index;
                        invalidate();
                        if (listener != null) {
                            listener.onValueSelected(entry, set, new Highlight());
                        }
                        return true;
                    }
                }
            }
            if (listener != null) {
                listener.onNothingSelected();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the lines, the first x label, the description and a red selection bar are drawn;
        // the axes, grid, legend, circles and value labels that MPAndroidChart draws are left out.
        super.onDraw(canvas);
        paint.setTextSize(24f);
        paint.setColor(Color.DKGRAY);
        if (labelCount() == 0) {
            canvas.drawText(noDataText, getPaddingLeft(), getHeight() / 2f, paint);
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        float top = getPaddingTop() + 8f;
        float height = getHeight() - getPaddingBottom() - 32f - top;
        float range = max > min ? max - min : 1f;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * 2);
            Entry previous = null;
            for (Entry entry : set.getYVals()) {
                if (previous != null) {
                    canvas.drawLine(xOf(previous.getXIndex()), top + height * (max - previous.getVal()) / range,
                            xOf(entry.getXIndex()), top + height * (max - entry.getVal()) / range, paint);
                }
                previous = entry;
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawText(data.getXVals().get(0), getPaddingLeft(), getHeight() - 8f, paint);
        canvas.drawText(description, getWidth() - getPaddingRight() - paint.measureText(description), getHeight() - 8f, paint);
        if (selectedIndex >= 0) {
            paint.setColor(Color.rgb(244, 117, 117));
            canvas.drawLine(xOf(selectedIndex), top, xOf(selectedIndex), top + height, paint);
        }
    }
}
