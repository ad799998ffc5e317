package com.ralvovia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.Profile;
import com.ralvovia.R;

/**
 * Settings screen with one custom toggle for push alerts. The background's selected flag is the
 * on/off state.
 */
public class SettingsFragment extends Fragment {
    @BindView(R.id.switchBackground)
    ImageView mSwitchBackground; //Background of switch
    @BindView(R.id.switchControl)
    ImageView mSwitchControl; //Handle of switch

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        // setSwitch also saves the value, so opening the screen writes the stored preference back
        // unchanged.
        setSwitch(Profile.getInstance(getActivity()).isAlertActivated());
        return view;
    }


    /**
     * Called when the switch is tapped, it triggers the method that changes its status.
     */
    @OnClick(R.id.pushSwitch)
    void switchClicked() {
        // The state is read from the view, so it must stay in step with what setSwitch sets.
        if (mSwitchBackground.isSelected()) {
            setSwitch(false);
        } else {
            setSwitch(true);
        }
    }


    /**
     * Activates or de-activates the Switch Button and saves the user preference.
     *
     * @param activated True if the push notification alerts should be activated or false if not.
     */
    private void setSwitch(boolean activated) {
        // New params on every call, so the rule from the previous state is not kept. With both
        // left and right alignment the handle would stretch across the background.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSwitchBackground.setSelected(activated);
        Profile.getInstance(getActivity()).activateAlert(activated);
        if (activated) {
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.switchBackground);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.switchBackground);
        }
        mSwitchControl.setLayoutParams(layoutParams);
    }

}
