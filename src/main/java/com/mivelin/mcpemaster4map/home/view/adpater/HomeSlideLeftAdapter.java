/*
 * Backs a side-menu list with its own copy of the given items and binds each one to an icon and a
 * title. Rows are reused through the usual convertView and tag holder, and the first row shows a
 * divider only when the divider flag is set. Both setters call notifyDataSetChanged so the list
 * redraws after a change.
 */
package com.mivelin.mcpemaster4map.home.view.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.home.bean.HomeSlideLeftMenuItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeSlideLeftAdapter extends BaseAdapter {
    /**
     * Copy-on-write list. setMenuItems copies elements into it rather than keeping the caller's
     * list, so later changes to that list are not seen here.
     */
    private List<HomeSlideLeftMenuItem> menuItems = new CopyOnWriteArrayList<HomeSlideLeftMenuItem>();
    private boolean showDivider;

    /**
     * Throws for a position outside 0 to count minus 1, as List.get does.
     */
    public HomeSlideLeftMenuItem getMenuItem(int position) {
        return this.menuItems.get(position);
    }

    public void setMenuItems(List<HomeSlideLeftMenuItem> menuItems) {
        // A null list is ignored and the current items are kept; an empty list clears the menu.
        if (menuItems != null) {
            this.menuItems.clear();
            this.menuItems.addAll(menuItems);
            notifyDataSetChanged();
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.menuItems.size();
    }

    public Object getItem(int position) {
        return getMenuItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        HomeSlideLeftMenuItem menuItem = getMenuItem(position);
        // A holder is created and filled only for a newly inflated row; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slide_left_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(menuItem.getIcon());
        holder.title.setText(menuItem.getItemTitle());
        // Only the first row's divider follows showDivider; a recycled row at another position
        // hides it again.
        if (position == 0) {
            convertView.findViewById(R.id.divider).setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
        } else {
            convertView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;
        public TextView title;
        final HomeSlideLeftAdapter adapter;

        ViewHolder(HomeSlideLeftAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
