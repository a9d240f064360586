/*
 * Image view that sizes its height from its width, using the height-to-width ratio of the last
 * image resource set through setImageResource; until then, or when the width is zero, it measures
 * normally.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicImageView extends ImageView {
	private double aspectRatio;

	public DynamicImageView(Context context) {
		super(context);
	}

	public DynamicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (0 == width) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else if (0.0 == aspectRatio) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The height spec is ignored: a 400x200 resource gives ratio 0.5, so width 1000
			// measures as 1000x500.
			setMeasuredDimension(width, (int) (width * aspectRatio));
		}
	}

	public void setImageResource(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the resource's dimensions into options, so no full bitmap is decoded for the
		// ratio.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
		aspectRatio = (double) options.outHeight / options.outWidth;
		if (null != bitmap) {
			bitmap.recycle();
		}
		super.setImageResource(resId);
	}

}
