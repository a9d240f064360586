/*
 * A LinearLayout whose children can size themselves as percentages of the parent, using the
 * support library's PercentLayoutHelper. Each measure pass first rewrites the children's layout
 * params from their percent values, then measures, and may measure a second time. After layout the
 * original params are restored, so the next pass starts again from the values the XML declared.
 */
package com.mivelin.mcpemaster4map.memoryClean.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    private PercentLayoutHelper layoutHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get the percent-aware params; with plain LinearLayout params their
        // percent attributes would be ignored.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring here keeps the sizes computed from percentages from building up in the params
        // across repeated measure passes.
        layoutHelper.restoreOriginalParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run before super.onMeasure so that LinearLayout measures the children with the
        // sizes computed from percentages.
        layoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The helper reports true when a child with a percent size measured smaller than its
        // content needs; it then changes that child's params, and a second measure uses them.
        if (layoutHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
        private PercentLayoutHelper.PercentLayoutInfo layoutInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Percent values are read from the same XML attributes. Params built by the other
            // constructors leave layoutInfo null, and the helper then applies no percent sizing to
            // that child.
            this.layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return this.layoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Overriding this lets the helper read layout_width and layout_height with defaults,
            // so a child that sets only a percent size does not fail for lack of them.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
