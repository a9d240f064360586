/*
 * A drop-down list popup that opens under an anchor view as soon as it is constructed and is then
 * filled through addItems. The list takes the anchor's width at construction time. A tap on a row
 * closes the popup and then passes that row's position to the registered listener.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortModel;
import com.mivelin.mcpemaster4map.home.view.adpater.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomPopupWindow extends PopupWindow {


    private ArrayAdapter adapter;
    private List<HomeTypeSortModel> items = new ArrayList<HomeTypeSortModel>();

    CustomPopupWindow.OnPopupWindowClickListener listener;

    private int selectedPosition = 0;
    private Context context;
    private View anchorView;

    public CustomPopupWindow(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;

        // init ends by showing the popup, so construction alone puts it on screen, still empty.
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.spinner_list_item_listview, null);
        setContentView(rootView);

        // set the layout parameters
        setWidth(anchorView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // make it outside touchable to dismiss the popup window
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spinner_list));
        setOutsideTouchable(true);

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter is given this same items list, which addItems later appends to.
        adapter =new ArrayAdapter(context,R.layout.spinner_list_item,R.id.tv_info,items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Dismisses first, then reports position, the index into the items in the order they were added.
             */
            public void onItemClick(AdapterView adapterview, View view, int position, long id) {
                dismiss();
                // The listener is optional; with none set, a tap only closes the list.
                if (listener != null) {
                    listener.onPopupItemClick(position);
                }
            }
        });


        // show the popup window
        showAsDropDown(anchorView);
    }

    public void setOnPopupWindowClickListener(CustomPopupWindow.OnPopupWindowClickListener listener){
       this.listener = listener;
    }

    /**
     * Appends rather than replaces, so calling this twice with the same list shows each entry
     * twice. The adapter is told to redraw afterwards.
     */
    public void addItems(List<HomeTypeSortModel> items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public interface OnPopupWindowClickListener {
        void onPopupItemClick(int position);
    }
}
