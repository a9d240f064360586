package com.mivelin.mcpemaster4map.home.view.widget;

/**
 * Callback that carries the new checked state as a boolean.
 */
public interface CheckButton$OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
