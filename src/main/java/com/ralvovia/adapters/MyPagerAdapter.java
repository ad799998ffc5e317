package com.ralvovia.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvovia.fragments.AlertsFragment;
import com.ralvovia.fragments.HistoryFragment;
import com.ralvovia.fragments.InfoFragment;

/**
 * Shows three pages for one field, Info, Alerts and History. All get the same field id under
 * "id". Pages that go off screen have their state saved and their fragments dropped.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Must match the number of cases in getItem. A larger value would hand the pager a null page.
     */
    private static int NUM_ITEMS = 3;
    private long id;

    public MyPagerAdapter(FragmentManager fragmentManager, long id) {
        super(fragmentManager);
        this.id = id;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        switch (position) {
            case 0: // Info page
                InfoFragment infoFragment = new InfoFragment();
                infoFragment.setArguments(args);
                return infoFragment;
            case 1: // Alerts page
                AlertsFragment alertsFragment = new AlertsFragment();
                alertsFragment.setArguments(args);
                return alertsFragment;
            case 2: // History page
                HistoryFragment histFragment = new HistoryFragment();
                histFragment.setArguments(args);
                return histFragment;
            // Not reached while getCount returns 3.
            default:
                return null;
        }
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are zero-based, e.g. "Page 0" for Info and "Page 2" for History.
        return "Page " + position;
    }

}
