/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer that no registry
 * here serves: only the members this app calls. It keeps what it is given, draws plain lines, and a
 * tap selects the entry under the touch.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { LINE }

    public enum LegendPosition { BELOW_CHART_LEFT }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }
}
