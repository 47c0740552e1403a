package com.tapdaq.adapters.tapdaq.layout;

import android.content.Context;
import android.widget.Button;

/**
 * A button whose background is a rectangle filled with its colour.
 */
public class RectButton extends Button {

    public RectButton(Context context) {
        super(context);
    }

    public void setColor(int color) {
        // Replaces the background drawable with a plain colour.
        setBackgroundColor(color);
    }
}
