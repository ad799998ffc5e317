/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer that no registry
 * here serves: only the members this app calls. It keeps what it is given, draws plain lines, and a
 * tap selects the entry under the touch.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** The settings that the legend and both axes share; this stand-in draws none of them. */
public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
