/*
 * Shows a horizontally paged, looping image banner with optional dot indicators and timed
 * auto-advance. setImageList fills an inner LinearLayout with one image per entry. When there are
 * several, it also adds copies of the last and first images at the two ends, so page p sits at
 * child p+1 and at scroll offset width*(p+1). On touch release the target page comes from fling
 * velocity or the nearest position, and scrollToPage wraps past either end by jumping without
 * animation. AutoPlayRunnable advances one page and reschedules itself every five seconds; a touch
 * down cancels it and the release reschedules it when auto-loop is on.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailImages;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailResourceBean;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerHorizontalScrollView extends HorizontalScrollView {
	private final static int AUTO_PLAY_DELAY_MS = 5000;
	/**
	 * Dot radius in dp; it is also the gap between dots and the width taken off each image in
	 * onMeasure.
	 */
	private final static  float INDICATOR_RADIUS_DP = 5.0f;

	private LinearLayout imageContainer;
	private ViewGroup.LayoutParams containerLayoutParams;
	/**
	 * One params object is given to every image view, so the sizes onMeasure writes into it apply
	 * to all images.
	 */
	private LinearLayout.LayoutParams imageLayoutParams;

	private VelocityTracker velocityTracker;
	/**
	 * Real page index in 0..imageCount-1, not the child index, which is one higher because of the
	 * leading copy.
	 */
	private int currentPage;
	private volatile boolean showIndicator;
	private Paint inactiveDotPaint;
	private Paint activeDotPaint;
	private int imageCount;
	private float density;
	private volatile boolean autoLoop;
	/**
	 * Stays false until the first touch release; while false, every layout pass snaps back to page
	 * 0.
	 */
	private volatile boolean layoutLocked;

	private AutoPlayRunnable autoPlayRunnable;
	ImageClickListener imageClickListener;

	public BannerHorizontalScrollView(Context context) {
		super(context);
		initViews();
	}

	public BannerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		Context context = getContext();
		layoutLocked = false;
		imageContainer = new LinearLayout(context);
		containerLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageContainer.setLayoutParams(containerLayoutParams);
		imageContainer.setOrientation(LinearLayout.HORIZONTAL);
		imageContainer.setGravity(Gravity.CENTER);
		imageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(imageContainer);
		density = getContext().getResources().getDisplayMetrics().density;
		setSmoothScrollingEnabled(true);
		setHorizontalScrollBarEnabled(false);

		if (autoLoop) {
			autoPlayRunnable = new AutoPlayRunnable(this);
			postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY_MS);
		}
		initPaints();
	}

	private void initPaints() {
		inactiveDotPaint = new Paint();
		inactiveDotPaint.setAntiAlias(true);
		inactiveDotPaint.setStrokeWidth(1.0f);
		inactiveDotPaint.setStyle(Paint.Style.STROKE);
		inactiveDotPaint.setColor(Color.WHITE);

		activeDotPaint = new Paint();
		activeDotPaint.setAntiAlias(true);
		activeDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		activeDotPaint.setColor(Color.WHITE);
	}
	public ImageView createImageView(String imgUrl, final int position, final ResourceDetailResourceBean bean) {
		Context context = getContext();
		DynamicImageView imageView = new DynamicImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each image gets 2.5dp on each side; with the width onMeasure sets (content width minus
		// 5dp), each slot spans about one page width.
		imageLayoutParams.rightMargin = (int)(2.5 * density);
		imageLayoutParams.leftMargin = (int)(2.5 * density);
		imageView.setLayoutParams(imageLayoutParams);
		// Going through DynamicImageView.setImageResource records the default image's aspect
		// ratio, which then sets the view's height from its width; Picasso later swaps in the
		// loaded image and falls back to the same default.
		imageView.setImageResource(R.drawable.banner_default_image);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (imageClickListener != null) {
					// position is the real page index, so the end copies report the page they
					// mirror.
					imageClickListener.onImageClick(position, bean);
				}
			}
		});
		Picasso.with(McpMasterApplication.getAppContext())
				.load(imgUrl)
				.placeholder(R.drawable.banner_default_image)
				.error(R.drawable.banner_default_image)
				.into(imageView);
		return imageView;
	}

	public void scrollToPage(int page, boolean useAnimation) {
		boolean needChangePage = false;
		// Only -1 counts as a wrap that jumps; lower values still land on the last page but
		// animate. Going past the end always wraps to 0 with a jump: with 3 images, page 3 becomes
		// 0 and scrolls straight to w.
		if (page < 0) {
			needChangePage = (page == -1);
			page = imageCount - 1;
		} else if (page >= imageCount) {
			needChangePage = true;
			page = 0;
		}
		currentPage = page;

		// Page width is the content width; the +1 below skips the leading copy of the last image.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		if (useAnimation) {
			if (!needChangePage) {
				smoothScrollTo(w * (page + 1), 0);
			} else {
				scrollTo(w * (page + 1), 0);
			}
		} else {
			scrollTo(w * (page + 1), 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int width = getWidth();
		int i;
		if (showIndicator) {
			int dotRadius = (int)(INDICATOR_RADIUS_DP * density);
			// Dots are 2r wide with an r gap: density 2 gives r = 10, so 3 images need 60 + 20 =
			// 80 px.
			int indicatorWidth = dotRadius * 2 * imageCount + (imageCount - 1) * dotRadius;
			// Canvas coordinates include the scroll offset, so adding getScrollX keeps the dots
			// fixed on screen while the content scrolls.
			int centerX = width / 2 + getScrollX();
			int x = centerX - indicatorWidth / 2;
			// The bottom of the dots sits 10dp above the view's bottom edge.
			int y = (int)(getHeight() - 10 * density - dotRadius);

			for (i = 0, x += dotRadius; i < imageCount; i++) {
				if (i == currentPage) {
					canvas.drawCircle(x, y, dotRadius, activeDotPaint);
				} else {
					canvas.drawCircle(x, y, dotRadius, inactiveDotPaint);
				}
				x += dotRadius * 2 + dotRadius;
			}
		}
	}

	public AutoPlayRunnable getAutoPlayRunnable() {
		return autoPlayRunnable;
	}

	public int getCurrPage() {
		return currentPage;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops the pending auto-advance while the finger is down; it is posted again on
				// release only if auto-loop is on.
				removeCallbacks(autoPlayRunnable);
				break;

			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int r, int t, int b) {
		if (!layoutLocked) {
			super.onLayout(changed, l, r, t, b);
			// Keeps the first real page, not the leading copy, in view on each layout until
			// layoutLocked is set.
			scrollToPage(0, false);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int indicatorWidth = (int) (INDICATOR_RADIUS_DP * density);
		imageLayoutParams.width = getMeasuredWidth()
				- getPaddingLeft() - getPaddingRight() - indicatorWidth;
		imageLayoutParams.height = getMeasuredHeight();

		containerLayoutParams.width = getMeasuredWidth();
		containerLayoutParams.height = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				int offset = getScrollX();
				int width = getWidth() - getPaddingLeft() - getPaddingRight();

				// Velocity in pixels per second, capped at 2000.
				velocityTracker.computeCurrentVelocity(1000, 2000);
				float x = velocityTracker.getXVelocity();
				int page;
				// A fast fling moves one page. The floor of offset/width is the child index at the
				// left edge, and a rightward fling (x > 0) steps back one more. With w = 1000 at
				// page 1 (offset 2000), dragging left to 2300 gives page 2, and dragging right to
				// 1700 gives 1 - 1 = page 0.
				if (Math.abs(x) > 1000) {
					page = offset / width;
					if (x > 0) {
						page -= 1;
					}
				} else {
					// A slow release snaps to the nearest page: offset 2400 with w = 1000 rounds
					// to child 2, which is page 1.
					int currPage = (int) Math.round(offset * 1.0 / width);
					page = currPage - 1;
				}
				// From here on, onLayout neither runs layout nor resets the position.
				layoutLocked = true;
				scrollToPage(page, true);

				if (autoLoop) {
					removeCallbacks(autoPlayRunnable);
					postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY_MS);
				}
				// Consumes the release instead of passing it to HorizontalScrollView, so its own
				// fling does not run.
				ret = true;
				break;
			}

			default:
				ret = super.onTouchEvent(ev);
				break;
		}
		return ret;
	}

	/**
	 * 设置是否自动循环播放
	 * 
	 * @param autoLoop
	 */
	public void setAutoLoop(boolean autoLoop) {
		this.autoLoop = autoLoop;
		// The runnable is created and scheduled only on the first enable. Turning auto-loop off
		// later only stops the repost after a touch, since run does not check this flag.
		if (autoLoop && autoPlayRunnable == null) {
			autoPlayRunnable = new AutoPlayRunnable(this);
			postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY_MS);
		}
	}

	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public void setImageList(ResourceDetailResourceBean bean) {
		// Returns without change on a null bean or an empty image list, leaving imageCount as it
		// was.
		if (bean == null || bean.getResourcesImages().size() <= 0) {
			return;
		}
		int num = bean.getResourcesImages().size();
		List<ResourceDetailImages> images = bean.getResourcesImages();
		imageCount = num;
		// With one image no copies are added, giving a single child.
		if (num > 1) {
			imageContainer.addView(
					createImageView(images.get(num - 1).getSmallImageUrl(), num - 1, bean));
		}
		// Existing children are not removed, so a second call appends to them.
		for (int i = 0; i < num; i++) {
			imageContainer.addView(
					createImageView(images.get(i).getSmallImageUrl(), i, bean));
		}
		if (num > 1) {
			imageContainer.addView(
					createImageView(images.get(0).getSmallImageUrl(), 0, bean));
		}
	}

	/**
	 * 设置是否显示小点
	 */
	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	/**
	 * 自动执行滚动项
	 */
	public static class AutoPlayRunnable implements Runnable {
		/**
		 * Weak, so a pending callback does not keep the banner alive; once the view is collected,
		 * run does nothing and stops rescheduling.
		 */
		private WeakReference<BannerHorizontalScrollView> viewRef = null;

		public AutoPlayRunnable(BannerHorizontalScrollView v) {
			viewRef = new WeakReference<BannerHorizontalScrollView>(v);
		}

		public void run() {
			BannerHorizontalScrollView v = viewRef.get();
			if (v != null) {
				// From the last page this asks for imageCount, which scrollToPage wraps to page 0
				// with a jump.
				int page = v.getCurrPage() + 1;
				v.scrollToPage(page, true);
				v.postDelayed(v.getAutoPlayRunnable(), AUTO_PLAY_DELAY_MS);
			}
		}
	}

	/**
	 * 在图片上点击一次的回调函数
	 */
	public interface ImageClickListener {
		public void onImageClick(int idx, ResourceDetailResourceBean bean);
	}

}
