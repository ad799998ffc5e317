/*
 * Builds a form for creating a new Field or editing a stored one, picked by the "id" argument, and
 * saves it when the add button is tapped. Taps on the crop rows, date labels and button reach the
 * click methods through the view binding. The crop choice lives only in the selected state of the
 * two check icons. Picked dates are kept twice: as yyyy-MM-dd strings in dateText and dateHarvest
 * for saving, and as MM/dd/yyyy on the labels. The labels are what add() checks, and the strings
 * are what it stores.
 */
package com.ralvovia.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.GduApp;
import com.ralvovia.Profile;
import com.ralvovia.R;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.events.FieldEditedEvent;
import com.ralvovia.views.DarkenButton;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.text.MessageFormat;
import java.util.Calendar;

public class AddFieldFragment extends Fragment {

    //region@Butterknife bindings
    @BindView(R.id.textFieldName)
    EditText mTextFieldName;
    @BindView(R.id.textZip)
    EditText mTextZip;
    @BindView(R.id.textDatePlanted)
    TextView mTextDatePlanted;
    @BindView(R.id.textDateHarvest)
    TextView mTextDateHarvest;
    @BindView(R.id.iconCheckCorn)
    ImageView mIconCheckCorn;
    @BindView(R.id.iconCheckWheat)
    ImageView mIconCheckWheat;
    @BindView(R.id.textVarietyHybrid)
    EditText mVarietyHybrid;
    @BindView(R.id.textPollination)
    EditText mPollination;
    @BindView(R.id.textMaturity)
    EditText mMaturity;
    @BindView(R.id.btnAdd)
    DarkenButton mBtnAdd;
    //endregion

    private String dateText = "";
    /**
     * Harvest date as yyyy-MM-dd. It is optional, so add() stores "" when no date was picked or
     * loaded.
     */
    private String dateHarvest = "";
    /**
     * This tag and the next one are passed through openDatePicker() so the shared callback knows
     * which label and string to fill.
     */
    private static final String DATEPICKER_TAG = "datepicker";
    private static final String HARVEST_DATE_PICKER = "harvest_date_picker";

    /**
     * Stays null in add mode and holds the loaded Field in edit mode; add() uses this to choose
     * between creating and updating.
     */
    private Field item;
    /**
     * Kept from onAttach so the date picker dialog has a context to open with.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_field, container, false);
        //region@Butterknife init
        ButterKnife.bind(this, rootView);
        //endregion
        mBtnAdd.setTypeface(GduApp.fontLight);
        // Corn is selected by default; in edit mode editField() may switch it to wheat straight
        // after.
        corn();

        // A missing or zero "id" means a new field; any other id loads that field and relabels the
        // button as save.
        if (getArguments() != null && getArguments().getLong("id") != 0) {
            item = Field.getItemById(getArguments().getLong("id"));
            mBtnAdd.setText(R.string.save);
            editField();
        }
        return rootView;
    }

    @OnClick(R.id.linearCorn)
    void corn() {
        mIconCheckCorn.setSelected(true);
        mIconCheckWheat.setSelected(false);
    }

    @OnClick(R.id.linearWheat)
    void wheat() {
        mIconCheckCorn.setSelected(false);
        mIconCheckWheat.setSelected(true);
    }

    @OnClick(R.id.textDatePlanted)
    void datePicker() {
        openDatePicker(DATEPICKER_TAG);
    }

    @OnClick(R.id.textDateHarvest)
    void harvestDate() {
        openDatePicker(HARVEST_DATE_PICKER);
    }

    private void openDatePicker(final String tag) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The callback gets a 0-based month, so it is shifted and zero-padded before both strings
        // are built.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year1, month1, dayOfMonth) -> {
            Crouton.cancelAllCroutons();
            String m, d;
            // For example, month index 2 becomes 3 and then "03"; a day of 7 becomes "07".
            month1 += 1;
            String y = String.valueOf(year1);
            if (month1 < 10)
                m = "0" + month1;
            else m = String.valueOf(month1);
            if (dayOfMonth < 10)
                d = "0" + dayOfMonth;
            else d = String.valueOf(dayOfMonth);
            // Only the two known tags write anything; any other tag leaves both dates unchanged.
            if (tag != null) {
                if (tag.equals(DATEPICKER_TAG)) {
                    dateText = y + "-" + m + "-" + d;
                    mTextDatePlanted.setText(MessageFormat.format("{0}/{1}/{2}", m, d, y));
                } else if (tag.equals(HARVEST_DATE_PICKER)) {
                    dateHarvest = y + "-" + m + "-" + d;
                    mTextDateHarvest.setText(MessageFormat.format("{0}/{1}/{2}", m, d, y));
                }

            }
        }, year, month, day);
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    @OnClick(R.id.btnAdd)
    void add() {
        // Checks run in order and stop at the first failure, showing a snackbar on that view and
        // saving nothing.
        if (TextUtils.isEmpty(mTextFieldName.getText().toString())) {
            Snackbar.make(mTextFieldName, "Please enter Field Name", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(mTextZip.getText().toString())) {
            Snackbar.make(mTextZip, "Please enter ZipCode", Snackbar.LENGTH_LONG).show();
            return;
        }

        // Only the length is checked here, so any five characters pass.
        if (mTextZip.getText().toString().length() != 5) {
            Snackbar.make(mTextZip, "Please enter a 5 digit zip code", Snackbar.LENGTH_LONG).show();
            return;
        }

        // The planting date is required, but the harvest date is not.
        if (TextUtils.isEmpty(mTextDatePlanted.getText().toString())) {
            Snackbar.make(mTextDatePlanted, "Please choose Date Planted", Snackbar.LENGTH_LONG).show();
            return;
        }



        // A null item means add mode, so a new Field is built; otherwise the loaded one is
        // overwritten with the form values.
        if (item == null) {
            Field field = new Field();
            field.setName(mTextFieldName.getText().toString());
            field.setZipCode(mTextZip.getText().toString());
            field.setDatePlanted(dateText);
            if (mIconCheckCorn.isSelected())
                field.setType("Corn");
            else field.setType("Wheat");
            // A new field starts as not harvested and with an empty last-queried date.
            field.setHarvested(false);
            field.setLastDateQueried("");
            field.setHarvestDate(dateHarvest);
            field.setVarietyOrHybrid(mVarietyHybrid.getText().toString());
            field.setPollination(mPollination.getText().toString());
            field.setMaturity(mMaturity.getText().toString());
            field.save();

            // The fragment manager is null once the fragment is detached; if so, the screen is
            // left as it is.
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        } else {
            item.setName(mTextFieldName.getText().toString());
            item.setZipCode(mTextZip.getText().toString());
            item.setDatePlanted(dateText);
            if (mIconCheckCorn.isSelected())
                item.setType("Corn");
            else item.setType("Wheat");
            // Editing also resets the harvested flag, last-queried date and lost GDU, the same
            // starting state a new field gets.
            item.setHarvested(false);
            item.setLastDateQueried("");
            item.setHarvestDate(dateHarvest);
            item.setLostGdu(0);
            item.setVarietyOrHybrid(mVarietyHybrid.getText().toString());
            item.setPollination(mPollination.getText().toString());
            item.setMaturity(mMaturity.getText().toString());
            item.save();
            // Setting the counter to zero makes the next AlertsFragment visit for this field go
            // through setAlertsFirst() and rebuild its alert list.
            Profile.getInstance(getActivity()).setAlertCounter(item.getId(), 0);
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
            // Listeners get the id of the edited field; the event is posted after the back stack
            // pop has been requested.
            EventBus.getDefault().post(new FieldEditedEvent(item.getId()));
        }
    }

    /**
     * Copies the loaded field into the form. dateText is set too, so saving without picking a new
     * date keeps the stored one; any type other than "Corn" selects wheat.
     */
    private void editField() {
        mTextFieldName.setText(item.getName());
        mTextZip.setText(item.getZipCode());
        if (item.getType().equals("Corn"))
            corn();
        else wheat();
        mTextDatePlanted.setText(getTextForDate(item.getDatePlanted()));
        // With no stored harvest date, the label stays empty and dateHarvest stays "".
        if (!TextUtils.isEmpty(item.getHarvestDate())) {
            mTextDateHarvest.setText(getTextForDate(item.getHarvestDate()));
            dateHarvest = item.getHarvestDate();
        }
        mVarietyHybrid.setText(item.getVarietyOrHybrid());
        mPollination.setText(item.getPollination());
        mMaturity.setText(item.getMaturity());
        dateText = item.getDatePlanted();
    }

    // Turns a yyyy-MM-dd date into MM/dd/yyyy
    private String getTextForDate(String date) {
        // For "yyyy-MM-dd" this gives "yyyy/MM/dd"; substring(5, 8) is "MM/", substring(8, 10) is
        // "dd", and "/yyyy" is added. The input needs at least ten characters.
        String q = date.replace("-", "/");
        return q.substring(5, 8) + q.substring(8, 10) + "/" + q.substring(0, 4);
    }
}
