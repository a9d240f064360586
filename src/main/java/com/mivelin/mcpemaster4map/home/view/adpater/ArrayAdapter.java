/*
 * Thin generic subclass of the platform ArrayAdapter that only forwards its two constructors, so
 * callers such as PopupWindowUtil can use this package's type while rows still show each item's
 * toString().
 */
package com.mivelin.mcpemaster4map.home.view.adpater;

import android.content.Context;

import java.util.List;

/**
 * A list adapter that shows each item's toString() in the row's text view: the row layout's root
 * when no text view id is given.
 */
public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {

    public ArrayAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    public ArrayAdapter(Context context, int layoutId, int textViewId, List<T> items) {
        super(context, layoutId, textViewId, items);
    }
}
