/*
 * Generic list adapter base that keeps its own list of items and leaves layout choice and binding
 * to subclasses. getView inflates the layout from getLayoutId for a new row and attaches a
 * ViewHolder as its tag; for a recycled row it reuses that holder, and in both cases it then calls
 * bindView. The holder caches child lookups by id, so each findViewById runs once per row view.
 * Each mutator changes the list and then calls notifyDataSetChanged.
 */
package com.mivelin.mcpemaster4map.home.view.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
	
	/**
	 * View-type numbers that subclasses may return from getItemViewType.
	 */
	public static final int VIEW_TYPE_0=0;
	public static final int VIEW_TYPE_1=1;
	public static final int VIEW_TYPE_2=2;
	public static final int VIEW_TYPE_3=3;
	public static final int VIEW_TYPE_4=4;
	public static final int VIEW_TYPE_5=5;
	public static final int VIEW_TYPE_6=6;
	public static final int VIEW_TYPE_7=7;
	public static final int VIEW_TYPE_8=8;
	public static final int VIEW_TYPE_9=9;
	public static final int VIEW_TYPE_10=10;
	public static final int VIEW_TYPE_11=11;
	public static final int VIEW_TYPE_12=12;
	
	protected Context context;
	protected List<T> items;

	public SimpleBaseAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
	}

	public SimpleBaseAdapter(Context context, List<T> items) {
		this.context = context;
		// The given list is copied, so later changes by the caller do not reach the adapter; null
		// gives an empty list.
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
	}

	public abstract int getLayoutId(int position);

	public abstract View bindView(int position, View convertView,
			ViewHolder holder);

	public void removeItem(T item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * Throws on a null list, as addAll does, unlike the constructor, which accepts null.
	 */
	public void addItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void removeItemAt(int index) {
		// Throws for an index outside the list, whereas removeItem by value ignores items it does
		// not find.
		items.remove(index);
		notifyDataSetChanged();
	}

	public void replaceItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end instead of throwing; a negative position still throws.
		return position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params of the layout's root are not
			// applied.
			convertView = View.inflate(context, getLayoutId(position), null);
			viewHolder = new ViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The view returned by bindView is what the list shows for this position.
		return bindView(position, convertView, viewHolder);
	}

	public static class ViewHolder {
		private SparseArray<View> views;
		private View root;
		final SimpleBaseAdapter adapter;

		// Looks a child view up once and caches it by id.
		public <T extends View> T findView(int viewId) {
			View child = views.get(viewId);
			if (child == null) {
				child = root.findViewById(viewId);
				views.put(viewId, child);
			}
			@SuppressWarnings("unchecked")
			T t = (T) child;
			return t;
		}

		public ViewHolder(SimpleBaseAdapter adapter, View convertView) {
			this.adapter = adapter;
			views = new SparseArray<View>();
			root = convertView;
		}
	}
}
