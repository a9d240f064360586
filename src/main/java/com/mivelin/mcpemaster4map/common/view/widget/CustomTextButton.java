/*
 * Every constructor sets the button's typeface from the fonts/minecraft.ttf asset, skipping it in
 * the layout editor's edit mode.
 */
package com.mivelin.mcpemaster4map.common.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/** A button in the game's font, like memoryClean's CustomTextView. */
public class CustomTextButton extends Button {
    public CustomTextButton(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    public void applyCustomFont(Context context) {
        if (!isInEditMode()) {
            // A new Typeface is loaded from assets for each button, and a missing asset fails at
            // construction.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/minecraft.ttf"));
        }
    }
}
