/*
 * Lists the GDU alerts a field has reached and records what was shown for the next visit. All
 * alerts are read as JSON from Profile and kept where the field's crop matches, ignoring case, and
 * its total GDU is at least the alert's GDU. A field with a zero alert counter gets every matching
 * alert dated today. Otherwise, earlier lines are reloaded with their saved dates, and only alerts
 * beyond the counter get today's date. Both paths save the line count as the new counter and the
 * filtered alerts as JSON. A tapped row opens a dialog for the alert at the same index.
 */
package com.ralvovia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralvovia.Profile;
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.adapters.AlertsAdapter;
import com.ralvovia.beans.AlertItem;
import com.ralvovia.beans.Field;
import com.ralvovia.fragments.dialogs.AlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class AlertsFragment extends Fragment {

    //region@Butterknife Bindings
    @BindView(R.id.lViewAlerts)
    ListView mLViewAlerts;
    //endregion

    private Field item;
    /**
     * It first holds every alert from Profile, then only the ones matching this field;
     * onItemClick() reads it by list position.
     */
    private ArrayList<AlertItem.Data> alerts;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alerts, container, false);
        //region@Butterknife init
        ButterKnife.bind(this, rootView);
        //endregion
        gson = new Gson();
        if (getArguments() != null)
            item = Field.getItemById(getArguments().getLong("id"));

        // Profile's alerts JSON is parsed as an array and copied into a growable list.
        alerts = new ArrayList<>(Arrays.asList(gson.fromJson(Profile.getInstance(getActivity()).getAlerts(), AlertItem.Data[].class)));
        // A counter above zero means lines were shown before, so their old dates are reused; zero
        // means a first visit or a field reset by editing.
        if (Profile.getInstance(getActivity()).getAlertCounter(item.getId()) > 0)
            getAndSetAlerts();
        else setAlertsFirst();


        return rootView;
    }

    private void getAndSetAlerts() {
        ArrayList<AlertItem.Data> tempAlerts = new ArrayList<>();
        ArrayList<String> strAlerts = new ArrayList<>();
        for (int i = 0; i < alerts.size(); i++) {
            // Both the crop name match and the GDU threshold must hold; for example, a field at
            // 1200 total GDU passes alerts at 1000 and 1200 but not 1400.
            if (item.getType().toLowerCase().equals(alerts.get(i).getCrop().toLowerCase()) && item.getTotalGdu() >= alerts.get(i).getGdu()) {
                alerts.get(i).setDate(Utils.getDateUsFormat(Utils.getDateText()));
                tempAlerts.add(alerts.get(i));
            }
        }
        alerts = tempAlerts;
        // Reloads the lines shown on earlier visits, each with its original date, which the saved
        // alerts keep as well.
        ArrayList<AlertItem.Data> oldFiltered = new ArrayList<>(Arrays.asList(gson.fromJson(Profile.getInstance(getActivity()).getFieldAlerts(item.getId()), AlertItem.Data[].class)));
        for (int i = 0; i < oldFiltered.size(); i++) {
            strAlerts.add("GDU " + oldFiltered.get(i).getGdu() + " - " + oldFiltered.get(i).getDate());
            // The saved list may be longer than the current matches, so dates are copied only to
            // indexes that exist.
            if (i < alerts.size())
                alerts.get(i).setDate(oldFiltered.get(i).getDate());
        }
        // Only alerts past the already shown count get today's date
        for (int i = Profile.getInstance(getActivity()).getAlertCounter(item.getId()); i < alerts.size(); i++) {
            strAlerts.add("GDU " + alerts.get(i).getGdu() + " - " + Utils.getDateUsFormat(Utils.getDateText()));
        }
        // Example: a counter of 2 with two saved alerts and three current matches gives two old
        // lines and one line dated today, and the counter becomes 3.
        saveAlertsAndSetAdapter(strAlerts);
    }

    private void saveAlertsAndSetAdapter(ArrayList<String> data) {
        AlertsAdapter alertsAdapter = new AlertsAdapter(getActivity(), data);
        mLViewAlerts.setAdapter(alertsAdapter);
        // The counter becomes the number of lines shown, which sets where the next visit starts
        // dating alerts as new.
        Profile.getInstance(getActivity()).setAlertCounter(item.getId(), data.size());
        Profile.getInstance(getActivity()).setFieldAlerts(item.getId(), gson.toJson(alerts));
    }

    private void setAlertsFirst() {
        ArrayList<AlertItem.Data> tempAlerts = new ArrayList<>();
        ArrayList<String> strAlerts = new ArrayList<>();
        for (int i = 0; i < alerts.size(); i++) {
            if (item.getType().toLowerCase().equals(alerts.get(i).getCrop().toLowerCase()) && item.getTotalGdu() >= alerts.get(i).getGdu()) {
                alerts.get(i).setDate(Utils.getDateUsFormat(Utils.getDateText()));
                tempAlerts.add(alerts.get(i));
                // On this path every matching alert gets today's date both in its stored copy and
                // in its list line.
                strAlerts.add("GDU " + alerts.get(i).getGdu() + " - " + Utils.getDateUsFormat(Utils.getDateText()));
            }
        }
        alerts = tempAlerts;
        saveAlertsAndSetAdapter(strAlerts);
    }

    /**
     * The row position is used directly as an index into the filtered alerts; the dialog title is
     * its GDU and the message is its alert text.
     */
    @OnItemClick(R.id.lViewAlerts)
    void onItemClick(int position) {
        final AlertDialog alertDialog = new AlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "GDU " + alerts.get(position).getGdu());
        bundle.putString("msg", alerts.get(position).getAlert());
        alertDialog.setArguments(bundle);
        if (getFragmentManager() != null)
            alertDialog.show(getFragmentManager(), "alert_dialog");
    }
}
