/*
 * A TextView with bottom gravity that shows a left compound drawable and a plain text set through
 * setCustomText().
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count with an icon on its left, the text aligned to the bottom of the icon.
 */
public class ImageTextAlignBottomTextView extends TextView {

    public ImageTextAlignBottomTextView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    public ImageTextAlignBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any gravity from the layout attributes is replaced by BOTTOM.
        setGravity(Gravity.BOTTOM);
    }

    /**
     * The drawable's bounds must already be set.
     */
    public void setDrawable(Drawable drawable) {
        // Passing null for the top, right and bottom sides leaves only the left drawable.
        setCompoundDrawables(drawable, null, null, null);
    }

    public void setCustomText(String text) {
        setText(text);
    }
}
