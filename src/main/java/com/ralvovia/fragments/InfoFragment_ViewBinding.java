/*
 * Wires an InfoFragment to its inflated layout. The constructor looks up ten text views and the
 * harvest button by id and stores them in the fragment's fields. It also attaches debounced click
 * listeners that send taps on the harvest button to harvest() and taps on the edit view to edit().
 * unbind() reverses this once: it clears the fragment's view fields and detaches both listeners,
 * and a second call throws. The two View fields here exist only so unbind() can still reach the
 * clickable views after the fragment's own fields are nulled.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;
import com.ralvovia.views.DarkenButton;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Keeps the harvest button view so unbind() can remove its listener even after the fragment's
   * mBtnHarvest field has been set to null.
   */
  private View view7f080055;

  private View view7f0800ab;

  /**
   * The listeners capture this target parameter directly, not the field, so they keep calling into
   * the fragment until unbind() detaches them.
   */
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvFieldType = Utils.findRequiredViewAsType(source, R.id.tvFieldType, "field 'mTvFieldType'", TextView.class);
    target.mTvFieldLocation = Utils.findRequiredViewAsType(source, R.id.tvFieldLocation, "field 'mTvFieldLocation'", TextView.class);
    target.mTvHarvestDate = Utils.findRequiredViewAsType(source, R.id.tvHarvestDate, "field 'mTvHarvestDate'", TextView.class);
    target.mTvTotalGdu = Utils.findRequiredViewAsType(source, R.id.tvTotalGdu, "field 'mTvTotalGdu'", TextView.class);
    target.mTvLostGdu = Utils.findRequiredViewAsType(source, R.id.tvLostGdu, "field 'mTvLostGdu'", TextView.class);
    // The harvest button is both a field and a click target, so it is found once as a plain View
    // and then cast. The description string names both uses in the exception ButterKnife throws if
    // the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btnHarvest, "field 'mBtnHarvest' and method 'harvest'");
    target.mBtnHarvest = Utils.castView(view, R.id.btnHarvest, "field 'mBtnHarvest'", DarkenButton.class);
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.harvest();
      }
    });
    target.mTvFieldName = Utils.findRequiredViewAsType(source, R.id.tvFieldName, "field 'mTvFieldName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvVarietyHybrid = Utils.findRequiredViewAsType(source, R.id.tvVarietyHybrid, "field 'mTvVarietyHybrid'", TextView.class);
    target.mTvPollination = Utils.findRequiredViewAsType(source, R.id.tvPollination, "field 'mTvPollination'", TextView.class);
    target.mTvMaturity = Utils.findRequiredViewAsType(source, R.id.tvMaturity, "field 'mTvMaturity'", TextView.class);
    // The edit view has no field on the fragment; it is kept only in view7f0800ab so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.editField, "method 'edit'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // Because this.target is set to null right after this check, any later unbind() fails here
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFieldType = null;
    target.mTvFieldLocation = null;
    target.mTvHarvestDate = null;
    target.mTvTotalGdu = null;
    target.mTvLostGdu = null;
    target.mBtnHarvest = null;
    target.mTvFieldName = null;
    target.mTvDate = null;
    target.mTvVarietyHybrid = null;
    target.mTvPollination = null;
    target.mTvMaturity = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment, which nulling the
    // fields above does not cover.
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
  }
}
