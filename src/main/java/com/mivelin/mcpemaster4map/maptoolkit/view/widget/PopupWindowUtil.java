/*
 * Template for a drop-down menu. show() asks subclasses for the content view, its list view and an
 * adapter over the shared items list, then wraps the view in a focusable PopupWindow under an
 * anchor. Subclasses fill items before show(). A tap posts the tapped Item on the event bus and
 * closes the popup.
 */
package com.mivelin.mcpemaster4map.maptoolkit.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.home.view.adpater.ArrayAdapter;
import com.mivelin.mcpemaster4map.maptoolkit.event.MorePopEvent;
import com.mivelin.mcpemaster4map.maptoolkit.utils.MapToolkitUtil;

import java.util.ArrayList;

/**
 * A popup menu list. A tap on an item posts MorePopEvent(101, item) and closes the popup.
 * Subclasses supply the content layout, its list view and the adapter.
 */
public abstract class PopupWindowUtil {

    protected final Context context;
    /**
     * Filled by subclasses before show(); the adapter and the click handler read this same list,
     * so a row position maps straight to an item.
     */
    protected final ArrayList<Item> items = new ArrayList<>();
    private PopupWindow popupWindow;

    public PopupWindowUtil(Context context) {
        this.context = context;
    }

    protected abstract View createContentView(Context context);

    protected abstract ListView findListView(View contentView);

    protected abstract ArrayAdapter<Item> createAdapter(Context context, ArrayList<Item> data);

    /** Shows the items in a popup under the anchor view. */
    public void show(View anchor) {
        View contentView = createContentView(context);
        ListView listView = findListView(contentView);
        listView.setAdapter(createAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items.get(position) relies on the adapter showing this list unfiltered and in
                // its order.
                EventBusManager.post(new MorePopEvent(MapToolkitUtil.EVENT_MORE_POP, items.get(position)));
                dismiss();
            }
        });
        // The last argument makes the window focusable, so it takes key events such as back while
        // it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches and back can dismiss the popup on
        // older platform versions as well.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing before the first show(); after it, closes the popup created last.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class Item {
        public int id;
        public String text;

        public Item(int id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            // The adapter shows this text in each row.
            return text;
        }
    }
}
