/*
 * Connects FieldsFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on four of those views to its methods. The constructor looks up each view, casts
 * it to the field's type and stores it in the fragment. For the four clickable views it also keeps
 * the view so unbind can detach that view's listener. unbind nulls every fragment field and
 * listener and may run only once per instance.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class FieldsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FieldsFragment target;

  private View viewBtnAddFields;

  private View viewBtnFilterAll;

  private View viewBtnFilterCorn;

  private View viewBtnFilterWheat;

  public FieldsFragment_ViewBinding(final FieldsFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if source has no view with that id, so each id must exist in the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.btnAddFields, "field 'mBtnAddFields' and method 'addField'");
    target.mBtnAddFields = Utils.castView(view, R.id.btnAddFields, "field 'mBtnAddFields'", ImageView.class);
    viewBtnAddFields = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap opens one AddFieldFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addField();
      }
    });
    // The search box and list take no click handler, so only their typed views are stored.
    target.mTextFieldSearch = Utils.findRequiredViewAsType(source, R.id.textFieldSearch, "field 'mTextFieldSearch'", EditText.class);
    target.mLViewFields = Utils.findRequiredViewAsType(source, R.id.lViewFields, "field 'mLViewFields'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnFilterAll, "field 'mBtnFilterAll' and method 'all'");
    target.mBtnFilterAll = Utils.castView(view, R.id.btnFilterAll, "field 'mBtnFilterAll'", Button.class);
    viewBtnFilterAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilterCorn, "field 'mBtnFilterCorn' and method 'corn'");
    target.mBtnFilterCorn = Utils.castView(view, R.id.btnFilterCorn, "field 'mBtnFilterCorn'", Button.class);
    viewBtnFilterCorn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.corn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilterWheat, "field 'mBtnFilterWheat' and method 'wheat'");
    target.mBtnFilterWheat = Utils.castView(view, R.id.btnFilterWheat, "field 'mBtnFilterWheat'", Button.class);
    viewBtnFilterWheat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wheat();
      }
    });
  }

  @Override
  public void unbind() {
    FieldsFragment target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddFields = null;
    target.mTextFieldSearch = null;
    target.mLViewFields = null;
    target.mBtnFilterAll = null;
    target.mBtnFilterCorn = null;
    target.mBtnFilterWheat = null;

    // Detaching the listeners stops the retained views from calling back into the fragment after
    // unbinding.
    viewBtnAddFields.setOnClickListener(null);
    viewBtnAddFields = null;
    viewBtnFilterAll.setOnClickListener(null);
    viewBtnFilterAll = null;
    viewBtnFilterCorn.setOnClickListener(null);
    viewBtnFilterCorn = null;
    viewBtnFilterWheat.setOnClickListener(null);
    viewBtnFilterWheat = null;
  }
}
