/*
 * Shows a popup menu of three map actions, in this order: rename, delete and copy. Each Item pairs
 * a MapToolkitUtil menu constant with a localized label, and the constructor appends them to the
 * inherited items list once the base is built. The three overrides give the PopupWindowUtil base
 * the popup_custom layout, its lv_popup list and an adapter that draws each item with the
 * item_listview_popup row layout.
 */
package com.mivelin.mcpemaster4map.maptoolkit.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.home.view.adpater.ArrayAdapter;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;

import java.util.ArrayList;

public class CustomPopupWindowUtil extends PopupWindowUtil {

    public CustomPopupWindowUtil(Context context) {
        super(context);
        items.add(new Item(MapToolkitUtil.MENU_RENAME, context.getString(R.string.map_rename)));
        items.add(new Item(MapToolkitUtil.MENU_DELETE, context.getString(R.string.map_delete)));
        items.add(new Item(MapToolkitUtil.MENU_COPY, context.getString(R.string.map_copy)));
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.popup_custom, null);
    }

    @Override
    protected ListView findListView(View contentLayout) {
        return (ListView) contentLayout.findViewById(R.id.lv_popup);
    }

    @Override
    protected ArrayAdapter<Item> createAdapter(Context context, ArrayList<Item> data) {
        // This is the project's own ArrayAdapter from the home package, not
        // android.widget.ArrayAdapter, and it receives the same list the constructor filled.
        return new ArrayAdapter<>(context, R.layout.item_listview_popup, data);
    }
}
