/*
 * Shows the details of one field and lets the user mark it harvested or open it for editing.
 * onCreateView loads the Field named by the "id" argument, fills the text views, and sets the
 * harvest button's text or selected state from isHarvested. harvest() updates and saves the Field,
 * then refreshes the same views. edit() replaces this screen with AddFieldFragment for the same
 * id.
 */
package com.ralvovia.fragments;

import android.graphics.Typeface;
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
import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.events.FragmentOpenedEvent;
import com.ralvovia.fragments.dialogs.AlertDialog;
import com.ralvovia.views.DarkenButton;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.MessageFormat;

/**
 * General Information about Field
 */
public class InfoFragment extends Fragment {
    /**
     * Loaded in onCreateView from the "id" argument and read again by both click handlers.
     */
    private Field item;

    @BindView(R.id.tvMaturity)
    TextView mTvMaturity;
    @BindView(R.id.btnHarvest)
    DarkenButton mBtnHarvest;
    @BindView(R.id.tvFieldName)
    TextView mTvFieldName;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvFieldType)
    TextView mTvFieldType;
    @BindView(R.id.tvVarietyHybrid)
    TextView mTvVarietyHybrid;
    @BindView(R.id.tvTotalGdu)
    TextView mTvTotalGdu;
    @BindView(R.id.tvHarvestDate)
    TextView mTvHarvestDate;
    @BindView(R.id.tvPollination)
    TextView mTvPollination;
    @BindView(R.id.tvLostGdu)
    TextView mTvLostGdu;
    @BindView(R.id.tvFieldLocation)
    TextView mTvFieldLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);

        mBtnHarvest.setTypeface(GduApp.fontLight);
        // Loads the light font from the app's assets and applies it to the value views; the
        // harvest button uses GduApp.fontLight instead.
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "Roboto-Light.ttf");
        mTvFieldType.setTypeface(tf);
        mTvFieldLocation.setTypeface(tf);
        mTvHarvestDate.setTypeface(tf);
        mTvVarietyHybrid.setTypeface(tf);
        mTvPollination.setTypeface(tf);
        mTvMaturity.setTypeface(tf);
        mTvTotalGdu.setTypeface(tf);
        mTvLostGdu.setTypeface(tf);

        if (getArguments() != null) {
            long itemId = getArguments().getLong("id");
            item = Field.getItemById(itemId);
        }

        mTvFieldName.setText(item.getName());
        mTvFieldType.setText(item.getType());
        mTvDate.setText(MessageFormat.format("Field planted {0}", Utils.getMonthDateYearDate(item.getDatePlanted())));
        mTvFieldLocation.setText(item.getZipCode());
        mTvVarietyHybrid.setText(item.getVarietyOrHybrid());
        mTvPollination.setText(item.getPollination());
        mTvMaturity.setText(item.getMaturity());
        // GDU values are shown with two decimals, formatted in the default locale.
        mTvTotalGdu.setText(String.format("%.2f", item.getTotalGdu()));
        mTvLostGdu.setText(String.format("%.2f", item.getLostGdu()));

        // The harvest date text is set only when a date is stored; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(item.getHarvestDate())) {
            mTvHarvestDate.setText(Utils.getMonthDateYearDate(item.getHarvestDate()));
        }

        // The button is selected only while the field is not harvested, and harvest() clears the
        // selection once it marks the field, which keeps that rule.
        if (item.isHarvested()) {
            mBtnHarvest.setText(getResources().getString(R.string.harvested));
        } else {
            mBtnHarvest.setSelected(true);
        }

        return view;
    }

    /**
     * Marks the field harvested once; a later tap only shows an info message. The Field is updated
     * and saved before the views change, because the harvest date text is read back from it.
     */
    @OnClick(R.id.btnHarvest)
    void harvest() {
        if (item.isHarvested()) {
            Crouton.makeText(requireActivity(), "Field is already harvested", Style.INFO).show();
        } else {
            item.setHarvested(true);
            item.setHarvestDate(Utils.getDateText());
            item.save();

            mTvHarvestDate.setText(Utils.getMonthDateYearDate(item.getHarvestDate()));
            mBtnHarvest.setText(getResources().getText(R.string.harvested));

            // open alert dialog
            AlertDialog dialog = new AlertDialog();
            Bundle arg = new Bundle();
            arg.putString("title", "Success");
            arg.putString("msg", getString(R.string.alert_harvested));
            dialog.setArguments(arg);
            // The dialog is shown only when a fragment manager is present, but the field has been
            // saved either way.
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "alert_dialog");
            }
            mBtnHarvest.setSelected(false);
        }
    }

    /**
     * AddFieldFragment receives this field's id under the same "id" key that this fragment reads.
     */
    @OnClick(R.id.editField)
    void edit() {
        if (getFragmentManager() != null) {
            // popBackStack is asynchronous; the pop is queued and runs before the replace
            // transaction committed below, since pending actions run in order.
            getFragmentManager().popBackStack();
        }

        // set menu text
        EventBus.getDefault().post(new FragmentOpenedEvent("Add Field"));

        AddFieldFragment addFragment = new AddFieldFragment();
        Bundle arg = new Bundle();
        arg.putLong("id", item.getId());
        addFragment.setArguments(arg);

        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .replace(R.id.contentFrame, addFragment)
                .addToBackStack("add_field_fragment")
                .commit();
    }
}
