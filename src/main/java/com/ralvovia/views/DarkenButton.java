/*
 * A button whose background gets a dark tint while it is pressed, updated on each drawable state
 * change.
 */
package com.ralvovia.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: its background turns darker while it is pressed.
 */
public class DarkenButton extends AppCompatButton {

    public DarkenButton(Context context) {
        super(context);
    }

    public DarkenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            if (isPressed()) {
                // mutate() keeps the tint off other views that share this drawable's state. Black
                // at alpha 80 with SRC_ATOP darkens only the background's painted pixels.
                getBackground().mutate().setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            } else {
                getBackground().clearColorFilter();
            }
        }
    }
}
