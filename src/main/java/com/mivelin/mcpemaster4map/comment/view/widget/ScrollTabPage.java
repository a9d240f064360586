/*
 * Draws a horizontally scrolling strip of text tabs with a sliding indicator. Tabs are
 * RadioButtons in one RadioGroup with ids equal to their index, optionally separated by thin
 * divider views, so checking a button is the selection, and the group's listener moves the
 * indicator, scrolls the strip and notifies TabpageSelectedListener. Tab width is derived from the
 * view's width and the number of tabs meant to be visible, and layoutTabs recomputes it when tabs,
 * size or layout change. In linear mode the indicator is a bar under the tabs; in relative mode it
 * sits behind them at full height and dividers are turned off.
 */
package com.mivelin.mcpemaster4map.comment.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.mivelin.mcpemaster4map.R;

public class ScrollTabPage extends HorizontalScrollView {
	/**
	 * Layout modes read from the stp_01_layoutMode attribute; linear is the default.
	 */
	private static final int MODE_RELATIVE = 1;
	private static final int MODE_LINEAR = 0;

	private int tabVisibleCount;
	private int layoutMode;

	private int indicatorHeight;
	private int indicatorMarginLeft, indicatorMarginRight;
	private int indicatorResId;
	private int indicatorColor;
	private int tabWidth;
	/**
	 * Current x translation of the indicator in pixels; it is the start point of the next slide
	 * animation.
	 */
	private int indicatorOffset = 0;

	private boolean dividerEnabled;
	private int dividerWidth;
	private int dividerMarginTop;
	private int dividerMarginBottom;
	private int dividerColor;

	private int paddingAll;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int itemMarginLeft;
	private int itemMarginRight;

	private float textSize;
	private int textColor;
	private ColorStateList textColorStateList;

	private int tabCount;

	private RadioGroup radioGroup;
	private ViewGroup container;
	private View indicator;

	TabpageSelectedListener selectedListener;

	public ScrollTabPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public ScrollTabPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ScrollTabPage(Context context) {
		super(context);
		initAttributes(context, null);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, and adding 0.5 before
		// truncating gives 8.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void layoutTabs() {
		int parentWidth = getWidth();

		int localDividerWidth = dividerEnabled ? dividerWidth : 0;
		// Requires tabVisibleCount > 0; e.g. width 1080, 5 visible, divider 2, no margins gives
		// (1080 - 4 * 2) / 5 = 214. Without tabs it can be 0, and there is nothing to lay out.
		if (tabVisibleCount <= 0) {
			return;
		}
		tabWidth = (parentWidth - (tabVisibleCount - 1) * (localDividerWidth + itemMarginLeft + itemMarginRight)) / tabVisibleCount;

		// The group width covers every tab plus one gap after each tab but the last, e.g. 8 tabs
		// of 214 with a 2-pixel gap give 1712 + 14 = 1726, wider than the view, so the strip
		// scrolls.
		int rgLayoutWidth = tabWidth * tabCount + (tabCount - 1) * (localDividerWidth + itemMarginLeft + itemMarginRight);

		// The layout params must match the container type chosen in initAttributes; the weight is
		// read only by the linear container.
		if (layoutMode == MODE_LINEAR) {
			LinearLayout.LayoutParams rgLayoutParams = new LinearLayout.LayoutParams(rgLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			rgLayoutParams.weight = 1;
			radioGroup.setLayoutParams(rgLayoutParams);
		} else {
			RelativeLayout.LayoutParams rgLayoutParams = new RelativeLayout.LayoutParams(rgLayoutWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
			radioGroup.setLayoutParams(rgLayoutParams);
		}

		// Children alternate tab, divider, tab, and i counts both, so the first and last children
		// are always tabs; they lose their outer margin so the row sits flush with both edges.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			View v = radioGroup.getChildAt(i);
			if (v instanceof RadioButton) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				if (i == 0) {
					layoutParams.leftMargin = 0;
					layoutParams.rightMargin = itemMarginRight;
				} else if (i == radioGroup.getChildCount() - 1) {
					layoutParams.leftMargin = itemMarginLeft;
					layoutParams.rightMargin = 0;
				} else {
					layoutParams.leftMargin = itemMarginLeft;
					layoutParams.rightMargin = itemMarginRight;
				}
				v.setLayoutParams(layoutParams);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.topMargin = dividerMarginTop;
				layoutParams.bottomMargin = dividerMarginBottom;
				v.setLayoutParams(layoutParams);
			}
		}

		// A drawable indicator overrides the attribute margins and height: it is centred at its
		// intrinsic size, e.g. a 214-pixel tab and a 60-pixel drawable give margins of 77 and a
		// width of 60.
		if (indicatorResId > 0) {
			Drawable indicatorDrawable = ContextCompat.getDrawable(getContext(), indicatorResId);
			int indicatorWidth = indicatorDrawable.getIntrinsicWidth();
			indicatorHeight = indicatorDrawable.getIntrinsicHeight();
			indicatorMarginLeft = (tabWidth - indicatorWidth) / 2;
			indicatorMarginRight = (tabWidth - indicatorWidth) / 2;
		}
		if (layoutMode == MODE_LINEAR) {
			// when layoutMode = MODE_LINEAR, indicator's layout params should be linearlayout params
			LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(
					tabWidth - indicatorMarginLeft - indicatorMarginRight, this.indicatorHeight);
			indicatorLayoutParams.leftMargin = indicatorMarginLeft;
			indicatorLayoutParams.rightMargin = indicatorMarginRight;
			indicator.setLayoutParams(indicatorLayoutParams);
		} else {
			// In relative mode the indicator fills the full height behind the tab instead of using
			// indicatorHeight.
			RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(
					tabWidth - indicatorMarginLeft - indicatorMarginRight, RelativeLayout.LayoutParams.MATCH_PARENT);
			indicatorLayoutParams.leftMargin = indicatorMarginLeft;
			indicatorLayoutParams.rightMargin = indicatorMarginRight;
			indicator.setLayoutParams(indicatorLayoutParams);
		}

	}

	/**
	 * Reads the styled attributes, or the same defaults when the view is created from code, then
	 * builds the view tree of container, RadioGroup and indicator.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollTabPage);
			tabVisibleCount = a.getInt(R.styleable.ScrollTabPage_stp_00_tabVisibleCount, 5);
			layoutMode = a.getInt(R.styleable.ScrollTabPage_stp_01_layoutMode, MODE_LINEAR);

			indicatorHeight = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_02_indicatorHeight, dpToPx(3));
			indicatorMarginLeft = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_03_indicatorMarginLeft, dpToPx(8));
			indicatorMarginRight = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_04_indicatorMarginRight, dpToPx(8));
			// The indicator attribute may be a drawable reference or a plain color; -1 means it
			// was not a reference, so it is read as a color instead.
			indicatorResId = a.getResourceId(R.styleable.ScrollTabPage_stp_05_indicator, -1);
			if (indicatorResId == -1) {
				indicatorColor = a.getColor(R.styleable.ScrollTabPage_stp_05_indicator, Color.parseColor("#80c269"));
			}

			// -1 serves as the not-set marker; if it is still -1 after both reads, the default
			// color is used.
			dividerColor = a.getColor(R.styleable.ScrollTabPage_stp_10_dividerColor, -1);
			if (!a.hasValue(R.styleable.ScrollTabPage_stp_10_dividerColor)) {
				dividerColor = a.getResourceId(R.styleable.ScrollTabPage_stp_10_dividerColor, -1);
			}
			if (dividerColor == -1) {
				dividerColor = Color.parseColor("#ddc4a2");
			}
			dividerEnabled = a.getBoolean(R.styleable.ScrollTabPage_stp_06_dividerEnabled, true);
			dividerWidth = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_07_dividerWidth, dpToPx(1));
			dividerMarginTop = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_08_dividerMarginTop, dpToPx(8));
			dividerMarginBottom = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_09_dividerMarginBottom, dpToPx(8));

			paddingAll = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_11_padding, 0);
			// A positive all-sides padding takes precedence, and the per-side attributes are then
			// not read.
			if (paddingAll > 0) {
				paddingLeft = paddingAll;
				paddingRight = paddingAll;
				paddingTop = paddingAll;
				paddingBottom = paddingAll;
			} else {
				paddingLeft = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_12_paddingLeft, 0);
				paddingRight = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_13_paddingRight, 0);
				paddingTop = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_14_paddingTop, 0);
				paddingBottom = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_15_paddingBottom, 0);
			}

			itemMarginLeft = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_16_itemMarginLeft, 0);
			itemMarginRight = a.getDimensionPixelSize(R.styleable.ScrollTabPage_stp_17_itemMarginRight, 0);

			textSize = a.getDimension(R.styleable.ScrollTabPage_stp_18_textSize, spToPx(15));
			// Text color precedence: a state list from the attribute, then a plain color, then a
			// built-in state list chosen by layout mode.
			textColorStateList = a.getColorStateList(R.styleable.ScrollTabPage_stp_19_textColor);
			if (textColorStateList == null) {
				textColor = a.getColor(R.styleable.ScrollTabPage_stp_19_textColor, -1);
				if (textColor == -1) {
					textColorStateList = getResources().getColorStateList(
							layoutMode == MODE_LINEAR ? R.color.stp_text_color_linear : R.color.stp_text_color_relative);
				}
			}
			a.recycle();
		} else {
			tabVisibleCount = 5;
			layoutMode = MODE_LINEAR;
			indicatorHeight = dpToPx(3);
			indicatorMarginLeft = dpToPx(8);
			indicatorMarginRight = dpToPx(8);
			indicatorResId = -1;
			indicatorColor = Color.parseColor("#80c269");

			dividerEnabled = true;
			dividerWidth = dpToPx(1);
			dividerMarginTop = dpToPx(8);
			dividerMarginBottom = dpToPx(8);
			dividerColor = Color.parseColor("#ddc4a2");

			paddingAll = 0;
			paddingLeft = 0;
			paddingRight = 0;
			paddingTop = 0;
			paddingBottom = 0;

			itemMarginLeft = 0;
			itemMarginRight = 0;

			textSize = spToPx(15);
			textColor = Color.parseColor("#bda58a");
			textColorStateList = getResources().getColorStateList(R.color.stp_text_color_linear);
		}

		setHorizontalScrollBarEnabled(false);
		// Linear mode stacks the tabs above the indicator; relative mode overlaps the two and
		// forces dividers off.
		if (layoutMode == MODE_LINEAR) {
			container = new LinearLayout(context);
			((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
		} else {
			container = new RelativeLayout(context);
			this.dividerEnabled = false;
		}
		this.addView(container, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(radioGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		indicator = new View(context);
		if (indicatorResId > 0) {
			indicator.setBackgroundResource(indicatorResId);
		} else {
			indicator.setBackgroundColor(indicatorColor);
		}
		if (layoutMode == MODE_LINEAR) {
			// The 10 dp width is only a placeholder; layoutTabs replaces these params once the tab
			// width is known.
			container.addView(indicator, new LinearLayout.LayoutParams(dpToPx(10), indicatorHeight));
		} else {
			// Added at index 0 and the group then brought to front, so the tabs draw above the
			// indicator.
			container.addView(indicator, 0, new RelativeLayout.LayoutParams(dpToPx(10), indicatorHeight));
			container.bringChildToFront(radioGroup);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is the tab index, because setTabs assigns ids 0 to n-1.
				scrollToTab(checkedId);
				if (selectedListener != null) {
					selectedListener.onTabSelected(ScrollTabPage.this, checkedId);
				}
			}
		});

		// Layout previews get five sample tabs.
		if (isInEditMode()) {
			setTabs(new String[] { "Tab1", "Tab2", "Tab3", "Tab4", "Tab5" });
		}
	}

	private int spToPx(float sp) {
		return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	private void scrollToTab(int position) {
		final int localDividerWidth = dividerEnabled ? dividerWidth : 0;
		// Each tab step is tabWidth plus one gap, so position 3 with 214-pixel tabs and a 2-pixel
		// gap slides the indicator to 648.
		int destOffset = position * (tabWidth + localDividerWidth + itemMarginLeft + itemMarginRight);
		if (destOffset < 0) {
			destOffset = 0;
		}

		TranslateAnimation anim = new TranslateAnimation(indicatorOffset, destOffset, 0, 0);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(100);
		// fillAfter keeps the indicator drawn at the end point, because the animation does not
		// move its layout position.
		anim.setFillAfter(true);
		indicator.startAnimation(anim);

		indicatorOffset = destOffset;

		// Scrolls one step short of the indicator so the previous tab stays visible: offset 648
		// scrolls to 432, and the first two tabs both scroll to 0.
		final int targetScroll = (indicatorOffset - tabWidth - localDividerWidth - itemMarginLeft - itemMarginRight) >= 0
				? (indicatorOffset - tabWidth - localDividerWidth - itemMarginLeft - itemMarginRight)
				: 0;
		// Posted so that the scroll runs on a later turn of the message queue, after the current
		// layout or click handling finishes.
		post(new Runnable() {

			@Override
			public void run() {
				smoothScrollTo(targetScroll, 0);
			}
		});
	}

	public String getTabText(int index) {
		// Looks the tab up by its id, which equals its index; an index with no tab behind it
		// yields null.
		final View v = radioGroup.findViewById(index);
		if (v == null || !(v instanceof RadioButton)) {
			return null;
		}
		if (((RadioButton) v).getText() == null) {
			return null;
		}
		return ((RadioButton) v).getText().toString();
	}

	public void setTabText(int index, String text) {
		final View v = radioGroup.findViewById(index);
		if (v == null || !(v instanceof RadioButton)) {
			return;
		}
		((RadioButton) v).setText(text);
	}

	public void setTabs(String[] tabNames, int visibleTabCount) {
		// A null array yields no tabs, and a visible count of 0 or less makes every tab visible at
		// once.
		tabCount = tabNames == null ? 0 : tabNames.length;
		if (visibleTabCount <= 0) {
			tabVisibleCount = tabCount;
		} else {
			tabVisibleCount = visibleTabCount;
		}

		// Rebuilds from scratch, removing the old tabs and dividers; each new tab gets id i and
		// only the first is checked.
		radioGroup.removeAllViews();

		for (int i = 0; i < tabCount; i++) {
			RadioButton radioButton = new RadioButton(getContext());
			radioButton.setId(i);

			if (i == 0) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}

			// The transparent button drawable hides the radio circle so that only the text shows.
			radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			radioButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setText(tabNames[i]);
			// textSize already holds pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
			// second time.
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			radioButton.setSingleLine();

			if (textColorStateList != null) {
				radioButton.setTextColor(textColorStateList);
			} else {
				radioButton.setTextColor(textColor);
			}

			radioGroup.addView(radioButton);
			// Dividers go only between tabs, so with dividers on, n tabs give 2n - 1 children.
			if (dividerEnabled && i < tabCount - 1) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth,
						ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.topMargin = this.dividerMarginTop;
				layoutParams.bottomMargin = this.dividerMarginBottom;

				View divider = new View(getContext());
				divider.setBackgroundColor(this.dividerColor);
				radioGroup.addView(divider, layoutParams);
			}
		}
		layoutTabs();
	}

	public int getCurrentItemIndex() {
		// Returns the checked tab's index, or -1 when no tab is checked.
		return radioGroup.getCheckedRadioButtonId();
	}

	public int getTabCount() {
		return tabCount;
	}

	public int getTabVisibleCount() {
		return tabVisibleCount;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only on a real bounds change: widths are recomputed first, then the indicator and scroll
		// are re-placed at the checked tab, because its pixel offset depends on tabWidth.
		if (changed) {
			layoutTabs();
			int checkedIndex = getCurrentItemIndex();
			if (checkedIndex >= 0) {
				scrollToTab(checkedIndex);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// tabWidth derives from getWidth, which already holds the new width here.
		layoutTabs();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCurrentItemIndex(int position) {
		final View v = radioGroup.findViewById(position);
		if (v == null || !(v instanceof RadioButton)) {
			return;
		}
		// Goes through a click so the normal checked-change path runs; a RadioButton that is
		// already checked stays checked, so the listener does not fire again.
		v.performClick();
	}

	public void setOnSelectedListener(TabpageSelectedListener listener) {
		selectedListener = listener;
	}

	public void setTabVisibleCount(int count) {
		if (count <= 0) {
			tabVisibleCount = tabCount;
		} else {
			tabVisibleCount = count;
		}
		// Only redraws; the new count is applied to the widths the next time layoutTabs runs, such
		// as on setTabs or a size change.
		invalidate();
	}

	public void setTabs(String[] tabNames) {
		// Keeps the current visible count.
		setTabs(tabNames, tabVisibleCount);
	}

	public interface TabpageSelectedListener {

		/**
		 * index is the tab position, which is the same value as its RadioButton id.
		 */
		void onTabSelected(ScrollTabPage tabpage, int index);
	}
}
