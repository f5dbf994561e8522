/*
 * Generic list adapter that leaves filling each row to subclasses. getView obtains a
 * StoreOperationBaseViewHolder, either fresh or recycled from convertView. It passes that holder
 * and the item at that position to the subclass's bindView, then returns the holder's root view.
 * Subclasses only look up views through the holder and set their contents.
 */
package com.mivaro.pinggou.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class StoreOperationBaseAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> items;

	/**
	 * Layout inflated for every row. It is handed to the holder on each getView.
	 */
	private int layoutRes;

	public StoreOperationBaseAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		LayoutInflater.from(context);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	/**
	 * Replaces the list by reference, without copying it, and triggers a redraw. A caller that
	 * later changes the same list also changes what the adapter shows.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return null == this.items ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		if (this.items == null) {
			return null;
		} else {
			// A position outside the list's range throws from List.get.
			return this.items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreOperationBaseViewHolder viewHolder = StoreOperationBaseViewHolder.obtain(context, convertView, parent,
				layoutRes, position);
		bindView(viewHolder, getItem(position));
		return viewHolder.getRootView();
	}

	public abstract void bindView(StoreOperationBaseViewHolder holder, T item);

}
