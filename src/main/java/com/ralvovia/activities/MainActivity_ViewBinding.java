/*
 * Fills MainActivity's bound view fields from a root view and attaches click listeners that call
 * its handler methods, then undoes both in unbind. The one-argument constructor uses the window's
 * decor view as root, so any view in the activity's layout can be found. Each view that gets a
 * listener is also kept in a field of this class, because unbind must remove those listeners.
 * unbind clears the activity's fields and can run only once per binding.
 */
package com.ralvovia.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * Views that carry click listeners, held only so unbind can remove them.
   */
  private View view7f08004a;

  private View view7f080184;

  private View view7f0800e6;

  private View view7f0800e5;

  private View view7f0800e7;

  private View view7f0800aa;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message, so a layout change shows up at bind time.
    target.mIconFields = Utils.findRequiredViewAsType(source, R.id.iconFields, "field 'mIconFields'", ImageView.class);
    target.mTvFields = Utils.findRequiredViewAsType(source, R.id.tvFields, "field 'mTvFields'", TextView.class);
    target.mIconAgPhD = Utils.findRequiredViewAsType(source, R.id.iconAgPhD, "field 'mIconAgPhD'", ImageView.class);
    target.mTvAgPhD = Utils.findRequiredViewAsType(source, R.id.tvAgPhD, "field 'mTvAgPhD'", TextView.class);
    target.mIconHelp = Utils.findRequiredViewAsType(source, R.id.iconHelp, "field 'mIconHelp'", ImageView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'mTvHelp'", TextView.class);
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tvMainTitle, "field 'mTvMainTitle'", TextView.class);
    // backIcon and tvPrivacyPolicy are both a field and a click target, so each is looked up once,
    // cast to the field type and given a listener.
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'mBackIcon' and method 'back'");
    target.mBackIcon = Utils.castView(view, R.id.backIcon, "field 'mBackIcon'", RelativeLayout.class);
    view7f08004a = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'privacyPolicy'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    target.rlPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    target.wvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.wvPrivacyPolicy, "field 'wvPrivacyPolicy'", WebView.class);
    target.pbShow = Utils.findRequiredViewAsType(source, R.id.pbShow, "field 'pbShow'", ProgressBar.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    // The bar buttons and the settings icon have no field in MainActivity; only their listeners
    // are attached.
    view = Utils.findRequiredView(source, R.id.navigation_button_fields, "method 'fields'");
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fields();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_button_agphd, "method 'agPhD'");
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agPhD();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_button_help, "method 'help'");
    view7f0800e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconSettings, "method 'settings'");
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconFields = null;
    target.mTvFields = null;
    target.mIconAgPhD = null;
    target.mTvAgPhD = null;
    target.mIconHelp = null;
    target.mTvHelp = null;
    target.mTvMainTitle = null;
    target.mBackIcon = null;
    target.tvPrivacyPolicy = null;
    target.rlPrivacyPolicy = null;
    target.wvPrivacyPolicy = null;
    target.pbShow = null;
    target.contentFrame = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, which hold
    // the activity.
    view7f08004a.setOnClickListener(null);
    view7f08004a = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
  }
}
