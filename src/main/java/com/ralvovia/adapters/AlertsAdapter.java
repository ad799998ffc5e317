package com.ralvovia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One line of text per alert, e.g. "GDU 150 - 05/01/2024".
 */
public class AlertsAdapter extends ArrayAdapter<String> {

    public AlertsAdapter(Context context, ArrayList<String> alerts) {
        super(context, android.R.layout.simple_list_item_1, alerts);
    }
}
