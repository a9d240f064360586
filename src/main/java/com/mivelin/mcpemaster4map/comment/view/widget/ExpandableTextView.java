/*
 * Switches a TextView between a four-line ellipsized view and its full text through setExpand().
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows the first lines of its text, ending in "...", while collapsed, and the
 * whole text while expanded. It starts collapsed.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;

    public ExpandableTextView(Context context) {
        super(context);
        setExpand(false);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super, so any maxLines or ellipsize from the layout attributes is replaced
        // by the collapsed state.
        setExpand(false);
    }

    public void setExpand(boolean expand) {
        setEllipsize(expand ? null : TextUtils.TruncateAt.END);
        // Integer.MAX_VALUE lifts the line limit when the text is expanded.
        setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
