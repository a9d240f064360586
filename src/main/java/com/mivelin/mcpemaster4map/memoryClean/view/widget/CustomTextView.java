/*
 * A TextView that replaces its typeface with a font loaded from the app's assets as soon as any of
 * its constructors runs.
 */
package com.mivelin.mcpemaster4map.memoryClean.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    public void applyCustomFont(Context context) {
        // In the layout editor preview, isInEditMode is true, so the asset font is not loaded
        // there and the default typeface is shown.
        if (!isInEditMode()) {
            // Each view loads the font file again from assets, because nothing here caches the
            // Typeface between instances.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/minecraft.ttf");
            setTypeface(customFont);
        }
    }
}
