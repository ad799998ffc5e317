/*
 * Connects a SettingsFragment to its layout. The two switch images go into the fragment's fields,
 * and taps on the pushSwitch view reach switchClicked() through a debounced listener. unbind() may
 * run only once; it clears both image fields and removes the listener.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View view7f0800ff;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchBackground = Utils.findRequiredViewAsType(source, R.id.switchBackground, "field 'mSwitchBackground'", ImageView.class);
    target.mSwitchControl = Utils.findRequiredViewAsType(source, R.id.switchControl, "field 'mSwitchControl'", ImageView.class);
    // The tappable area is a separate view from the two images, so it gets no field on the
    // fragment and is tracked only through view7f0800ff for unbind().
    view = Utils.findRequiredView(source, R.id.pushSwitch, "method 'switchClicked'");
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBackground = null;
    target.mSwitchControl = null;

    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}
