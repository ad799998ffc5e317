/*
 * Fills an AlertDialog's title and message fields from its inflated view and sends taps on the OK
 * button to ok() through a debounced listener. unbind() clears both fields and the listener, and
 * throws if it is called a second time.
 */
package com.ralvovia.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View view7f080057;

  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'mTvDialogTitle'", TextView.class);
    target.mTvDialogInfo = Utils.findRequiredViewAsType(source, R.id.tvDialogInfo, "field 'mTvDialogInfo'", TextView.class);
    // The OK button has no field on the dialog, so view7f080057 is the only reference later used
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.buttonDialogOk, "method 'ok'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    AlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogTitle = null;
    target.mTvDialogInfo = null;

    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
