/*
 * Shows a short message as a DialogFragment. onCreateView inflates the dialog layout, gives the
 * window a transparent background with no title bar, and lets a tap outside cancel it. It fills
 * the title and the HTML-formatted message from the "title" and "msg" arguments. The OK button
 * closes the dialog through ok().
 */
package com.ralvovia.fragments.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.R;

public class AlertDialog extends DialogFragment {
    @BindView(R.id.tvDialogTitle)
    TextView mTvDialogTitle;
    @BindView(R.id.tvDialogInfo)
    TextView mTvDialogInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Without arguments, both text views keep whatever the layout defines. With arguments, the
        // message string is parsed as HTML so its tags render as formatting, while the title is
        // set as plain text.
        if (getArguments() != null) {
            mTvDialogInfo.setText(Html.fromHtml(getArguments().getString("msg")));
            mTvDialogTitle.setText(getArguments().getString("title"));
        }
        return view;
    }

    @OnClick(R.id.buttonDialogOk)
    void ok() {
        // getDialog() returns null when the fragment is not being shown as a dialog, so this check
        // avoids a null dereference in that case.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
