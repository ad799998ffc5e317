/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer that no registry
 * here serves: only the members this app calls. It keeps what it is given, draws plain lines, and a
 * tap selects the entry under the touch.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT }

    public void setShowOnlyMinMax(boolean enabled) {
    }

    public void setStartAtZero(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
