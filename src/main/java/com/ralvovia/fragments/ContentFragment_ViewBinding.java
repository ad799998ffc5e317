/*
 * Connects a ContentFragment to its layout by finding the content text, the link button and the
 * progress bar. It attaches a debounced click listener that calls openContent(). unbind() clears
 * all three fields and the button's listener, and throws if it is called twice.
 */
package com.ralvovia.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovia.R;
import com.ralvovia.views.DarkenButton;

public class ContentFragment_ViewBinding implements Unbinder {
    private ContentFragment target;

    private View viewContent;

    public ContentFragment_ViewBinding(final ContentFragment target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        // One lookup serves both as the mBtnContent field and as the openContent() click target; a
        // missing or wrongly typed view throws with this description.
        view = Utils.findRequiredView(source, R.id.btnContent, "field 'mBtnContent' and method 'openContent'");
        target.mBtnContent = Utils.castView(view, R.id.btnContent, "field 'mBtnContent'", DarkenButton.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openContent();
            }
        });
        // The progress bar is bound only as a field, since it takes no clicks.
        target.pbShow = Utils.findRequiredViewAsType(source, R.id.pbShow, "field 'pbShow'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ContentFragment target = this.target;
        // A null target shows the bindings were already cleared, so the second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mBtnContent = null;
        target.pbShow = null;

        // The listener is removed so the button no longer calls into the fragment after unbinding.
        viewContent.setOnClickListener(null);
        viewContent = null;
    }
}
