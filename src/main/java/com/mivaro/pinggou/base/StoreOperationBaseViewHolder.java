/*
 * Row holder that inflates a layout once and stores itself as the root view's tag. It caches child
 * views by id, so a recycled row skips repeated findViewById calls. obtain either creates a holder
 * or recovers the one tagged on a recycled view and updates its position. Adapters read that
 * position for row-specific output.
 */
package com.mivaro.pinggou.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StoreOperationBaseViewHolder {
	private View rootView;

	private int position;

	private SparseArray<View> views;

	public StoreOperationBaseViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflating with attachToRoot false applies the parent's layout params without adding the
		// view. The list adds the returned view itself.
		this.rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		// This tag is what obtain reads back when the view comes back as convertView.
		this.rootView.setTag(this);
	}

	public static StoreOperationBaseViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
		if (convertView == null)
			return new StoreOperationBaseViewHolder(context, parent, layoutRes, position);
		else {
			// This assumes convertView was produced by this class. A view tagged with anything
			// else fails the cast, and an untagged one yields null.
			StoreOperationBaseViewHolder viewHolder = (StoreOperationBaseViewHolder) convertView.getTag();
			// Position must be refreshed because a recycled holder still carries the index of the
			// row it showed before.
			viewHolder.position = position;
			return viewHolder;
		}
	}

	public View getRootView() {
		return this.rootView;
	}

	/**
	 * Checks the cache first. On a miss it calls findViewById and stores the result. An id missing
	 * from the layout caches null, which reads as a miss, so it is looked up again on every call.
	 * The cast to T is unchecked, so a wrong target type fails at the caller's assignment.
	 */
	public <T extends View> T findView(int res) {
		View view = views.get(res);
		if (null == view) {
			view = rootView.findViewById(res);
			views.put(res, view);
		}
		return (T) view;
	}

	public int getPosition() {
		return position;
	}
}
