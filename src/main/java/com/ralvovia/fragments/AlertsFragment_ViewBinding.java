/*
 * Connects an AlertsFragment to its layout by finding the alerts ListView. A row tap is forwarded
 * to the fragment's onItemClick with the row position. unbind() clears the field and the listener,
 * and refuses a second call.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class AlertsFragment_ViewBinding implements Unbinder {
    private AlertsFragment target;

    private View viewAlerts;

    public AlertsFragment_ViewBinding(final AlertsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lViewAlerts, "field 'mLViewAlerts' and method 'onItemClick'");
        target.mLViewAlerts = Utils.castView(view, R.id.lViewAlerts, "field 'mLViewAlerts'", ListView.class);
        viewAlerts = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on; the parent view, row view and row id are
                // dropped.
                target.onItemClick(p2);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind() already ran, so the call throws instead of touching cleared
        // views.
        AlertsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLViewAlerts = null;

        ((AdapterView<?>) viewAlerts).setOnItemClickListener(null);
        // The list view is kept until unbind() so its item listener can be removed.
        viewAlerts = null;
    }
}
