/*
 * A SeekBar meant only to display progress set from code, since its touch handling is replaced so
 * the user cannot move it.
 */
package com.mivelin.mcpemaster4map.memoryClean.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {
	public CustomSeekBar(Context context) {
		super(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Ignores touch input so the user cannot drag the bar.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false also leaves the gesture unconsumed, so the rest of that touch is not
		// delivered here and a parent view can handle it.
		return false;
	}
}
