package com.mivelin.mcpemaster4map.home.view.widget;

public interface CustomPopupWindow$OnPopupWindowClickListener {
    /**
     * The position counts across every addItems call, starting at 0.
     */
    void onPopupItemClick(int position);
}
