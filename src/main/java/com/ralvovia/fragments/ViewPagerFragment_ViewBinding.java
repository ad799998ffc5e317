/*
 * Binds a ViewPagerFragment's tab bar and pager. Each of the three tabs (info, alerts and history)
 * is stored in a field and given a debounced listener that calls the matching fragment method. The
 * tab labels, the ViewPager, the new-alerts count and its container are then looked up as plain
 * fields. unbind() clears all nine fields and then detaches the three tab listeners through the
 * views kept in this class.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;

public class ViewPagerFragment_ViewBinding implements Unbinder {
  private ViewPagerFragment target;

  /**
   * view7f080138 holds the info tab, view7f080136 the alerts tab and view7f080137 the history tab,
   * matching the order in which they are bound below.
   */
  private View view7f080138;

  private View view7f080136;

  private View view7f080137;

  public ViewPagerFragment_ViewBinding(final ViewPagerFragment target, View source) {
    this.target = target;

    View view;
    // Each tab goes through the same three steps: find the required view, cast it to
    // RelativeLayout for the fragment's field, and remember it here for unbind().
    view = Utils.findRequiredView(source, R.id.tabInfo, "field 'mTabInfo' and method 'info'");
    target.mTabInfo = Utils.castView(view, R.id.tabInfo, "field 'mTabInfo'", RelativeLayout.class);
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabAlerts, "field 'mTabAlerts' and method 'alerts'");
    target.mTabAlerts = Utils.castView(view, R.id.tabAlerts, "field 'mTabAlerts'", RelativeLayout.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alerts();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabHistory, "field 'mTabHistory' and method 'history'");
    target.mTabHistory = Utils.castView(view, R.id.tabHistory, "field 'mTabHistory'", RelativeLayout.class);
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
    target.mTvAlerts = Utils.findRequiredViewAsType(source, R.id.tvAlerts, "field 'mTvAlerts'", TextView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'mTvHistory'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The new-alerts badge text and its container are bound as plain fields with no click
    // handling.
    target.mTvNewAlertsNumber = Utils.findRequiredViewAsType(source, R.id.tvNewAlertsNumber, "field 'mTvNewAlertsNumber'", TextView.class);
    target.mNewAlertsContainer = Utils.findRequiredViewAsType(source, R.id.newAlertsContainer, "field 'mNewAlertsContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewPagerFragment target = this.target;
    // Throws on a second call, because this.target is cleared on the very next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabInfo = null;
    target.mTabAlerts = null;
    target.mTabHistory = null;
    target.mTvInfo = null;
    target.mTvAlerts = null;
    target.mTvHistory = null;
    target.mViewPager = null;
    target.mTvNewAlertsNumber = null;
    target.mNewAlertsContainer = null;

    // Listeners are removed last; the views themselves are still reachable here because only the
    // fragment's references to them were cleared.
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
  }
}
