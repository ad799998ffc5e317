/*
 * Connects an AddFieldFragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the matching fragment field. It also attaches click listeners that call the
 * fragment's corn, wheat, date and add methods. unbind() undoes this once: it clears the fragment
 * fields, detaches every listener, and throws if it is called again.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;
import com.ralvovia.views.DarkenButton;

public class AddFieldFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private AddFieldFragment target;

    /**
     * These five views are kept only so unbind() can remove their click listeners later.
     */
    private View viewDatePlanted;
    private View viewDateHarvest;
    private View viewCorn;
    private View viewWheat;
    private View viewAdd;

    public AddFieldFragment_ViewBinding(final AddFieldFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is not found or the view has the wrong type; the quoted
        // description names the field in that error.
        target.mTextFieldName = Utils.findRequiredViewAsType(source, R.id.textFieldName, "field 'mTextFieldName'", EditText.class);
        target.mTextZip = Utils.findRequiredViewAsType(source, R.id.textZip, "field 'mTextZip'", EditText.class);
        // This view is looked up once and serves as both the mTextDatePlanted field and the
        // datePicker() click target.
        view = Utils.findRequiredView(source, R.id.textDatePlanted, "field 'mTextDatePlanted' and method 'datePicker'");
        target.mTextDatePlanted = Utils.castView(view, R.id.textDatePlanted, "field 'mTextDatePlanted'", TextView.class);
        viewDatePlanted = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.textDateHarvest, "field 'mTextDateHarvest' and method 'harvestDate'");
        target.mTextDateHarvest = Utils.castView(view, R.id.textDateHarvest, "field 'mTextDateHarvest'", TextView.class);
        viewDateHarvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.harvestDate();
            }
        });
        target.mIconCheckCorn = Utils.findRequiredViewAsType(source, R.id.iconCheckCorn, "field 'mIconCheckCorn'", ImageView.class);
        target.mIconCheckWheat = Utils.findRequiredViewAsType(source, R.id.iconCheckWheat, "field 'mIconCheckWheat'", ImageView.class);
        target.mVarietyHybrid = Utils.findRequiredViewAsType(source, R.id.textVarietyHybrid, "field 'mVarietyHybrid'", EditText.class);
        target.mPollination = Utils.findRequiredViewAsType(source, R.id.textPollination, "field 'mPollination'", EditText.class);
        target.mMaturity = Utils.findRequiredViewAsType(source, R.id.textMaturity, "field 'mMaturity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'mBtnAdd' and method 'add'");
        target.mBtnAdd = Utils.castView(view, R.id.btnAdd, "field 'mBtnAdd'", DarkenButton.class);
        viewAdd = view;
        // The same debouncing keeps a double tap from running add() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        // The corn row has no field of its own; it is bound only for its click, so it is stored
        // just for unbind().
        view = Utils.findRequiredView(source, R.id.linearCorn, "method 'corn'");
        viewCorn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.corn();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearWheat, "method 'wheat'");
        viewWheat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wheat();
            }
        });
    }

    @Override
    public void unbind() {
        AddFieldFragment target = this.target;
        // Unbinding twice fails loudly instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextFieldName = null;
        target.mTextZip = null;
        target.mTextDatePlanted = null;
        target.mTextDateHarvest = null;
        target.mIconCheckCorn = null;
        target.mIconCheckWheat = null;
        target.mVarietyHybrid = null;
        target.mPollination = null;
        target.mMaturity = null;
        target.mBtnAdd = null;

        // Listeners are removed so the views no longer call back into the fragment after
        // unbinding.
        viewDatePlanted.setOnClickListener(null);
        viewDatePlanted = null;
        viewDateHarvest.setOnClickListener(null);
        viewDateHarvest = null;
        viewCorn.setOnClickListener(null);
        viewCorn = null;
        viewWheat.setOnClickListener(null);
        viewWheat = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
