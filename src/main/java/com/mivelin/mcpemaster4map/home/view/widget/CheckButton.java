/*
 * Wraps a CheckBox inside a FrameLayout so that the frame, not the box, takes the clicks while
 * still showing the box's checked look. Construction reads the custom CheckButton attributes into
 * fields, builds the inner CheckBox from the same attribute set, then pushes text, colour, size,
 * button drawable and left padding into it through the public setters. The frame mirrors its
 * child's drawable state. setChecked also turns off the frame's own clickability while checked, so
 * a checked button gives no clicks until code unchecks it.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.mivelin.mcpemaster4map.R;

public class CheckButton extends FrameLayout {
    private String text;
    private Drawable button;
    private ColorStateList textColor = null;
    private float textSize = 15.0f;
    /**
     * Left padding in pixels between the button drawable and the text. It is read with getInt, so
     * the XML value is a plain integer rather than a dimension.
     */
    private int spaceInstant = 10;
    private CheckBox checkBox;

    public CheckButton(Context context) {
        this(context, null);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * @param context
     * @param attrs
     * @Title: initAttributes
     * @Description: 初始化自定义属性，并创建子控件
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The index loop below visits only attributes actually written in the XML, so absent ones
        // keep the field defaults declared above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckButton);

        int N = typedArray.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CheckButton_text:
                    text = typedArray.getString(attr);
                    break;
                case R.styleable.CheckButton_button:
                    button = typedArray.getDrawable(attr);
                    break;
                case R.styleable.CheckButton_space_instant:
                    spaceInstant = typedArray.getInt(attr, 0);
                    break;
                case R.styleable.CheckButton_text_color:
                    textColor = typedArray.getColorStateList(attr);
                    break;
                case R.styleable.CheckButton_text_size:
                    // Turns the pixel size back into sp, because setTextSize takes sp, rounded to
                    // a whole sp, so 30px at scaledDensity 2.0 gives 15.
                    textSize = (int) (typedArray
                            .getDimensionPixelSize(attr, 15) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
                    break;
                default:
                    break;
            }
        }

        typedArray.recycle();
        // The inner box is built from the same attribute set, so standard CheckBox or TextView
        // attributes written on the CheckButton tag also apply to it. It is made unclickable so
        // that touches fall through to the frame.
        checkBox = new CheckBox(context, attrs);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        checkBox.setClickable(false);
        addView(checkBox, lp);
        // The font is loaded from the app assets again for every instance.
        Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/minecraft.ttf");
        checkBox.setTypeface(fromAsset);
        checkBox.setBackgroundColor(Color.TRANSPARENT);
        setText(text);
        // With no text_color attribute, the text falls back to plain black.
        setTextColor(textColor != null ? textColor : ColorStateList.valueOf(Color.BLACK));
        setTextSize(textSize);
        setButton(button);
        setSpaceInstant(spaceInstant);
        // 只允许子控件进行状态View的刷新，保持自身的状态与子控件一致
        setAddStatesFromChildren(true);
        // Saving is turned off for both views, so the framework does not restore the checked state
        // after recreation, and the owner must set it again.
        setSaveEnabled(false);
        checkBox.setSaveEnabled(false);
    }
    /**
     * Shows or clears a drawable to the right of the text. Passing 0 for every side removes all
     * four compound drawables, including any that were set elsewhere.
     */
    public void setCheckIconVisible(boolean isVisible) {
        if (isVisible) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a90, 0);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    /**
     * <p/>
     * Title: isChecked
     * <p/>
     * Description: 判断当前按钮是否处于选中状态
     *
     * @return true 选中 false 未选中
     * @see CompoundButton#isChecked()
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public Drawable getButton() {
        return button;
    }

    /**
     * These getters return the values read at construction. The setters below write straight to
     * the inner CheckBox and do not update these fields.
     */
    public int getSpaceInstant() {
        return spaceInstant;
    }

    public String getText() {
        return text;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setButton(Drawable button) {
        checkBox.setButtonDrawable(button);
    }

    /**
     * <p/>
     * Title: setChecked
     * <p/>
     * Description:
     *
     * @param checked true 选中 false 未选中
     * @see CompoundButton#setChecked(boolean)
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // A checked frame stops being clickable, so it delivers no further clicks until this is
        // called with false.
        setClickable(!checked);
    }

    /**
     * <p/>
     * Title: setSpaceInstant
     * <p/>
     * Description: 设置选中图标到文案的间距
     *
     * @param spaceInstant
     */
    public void setSpaceInstant(int spaceInstant) {
        // Only the left padding changes and the other three sides are kept as the box has them, so
        // a value of 10 gives a 10px gap before the text.
        int paddingTop = checkBox.getPaddingTop();
        int paddingRight = checkBox.getPaddingRight();
        int paddingBottom = checkBox.getPaddingBottom();
        checkBox.setPadding(spaceInstant, paddingTop, paddingRight, paddingBottom);
    }

    public void setText(String text) {
        checkBox.setText(text);
        // Gravity is reapplied with each text change to keep the label centred.
        checkBox.setGravity(Gravity.CENTER);
    }

    public void setTextColor(ColorStateList textColor) {
        checkBox.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        checkBox.setTextSize(textSize);
    }

    /**
     * Replaces only the reference. The new box is not added to the layout, and the box already
     * added stays on screen.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
