package com.mivelin.mcpemaster4map.home.view.widget;

import android.view.View;
import android.widget.AdapterView;

class CustomPopupWindow$1 implements AdapterView.OnItemClickListener {
    final CustomPopupWindow window;

    CustomPopupWindow$1(CustomPopupWindow window) {
        this.window = window;
    }

    /**
     * Dismisses first, then reports i, the index into the items in the order they were added.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        window.dismiss();
        if (window.listener != null) {
            window.listener.onPopupItemClick(i);
        }
    }
}
