/*
 * Per-row holder for adapter views. A new holder inflates the layout and stores itself as the
 * view's tag, and a recycled view hands back that tagged holder with its position updated.
 * findView caches view lookups by id.
 */
package com.mivaro.datachannel.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DhBaseViewHolder {
    private int position;
    private SparseArray<View> views;
    private View itemView;

    private DhBaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static DhBaseViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new DhBaseViewHolder(context, parent, layoutId, position);
        }
        // A non-null convertView must come from this class, since its tag is cast straight to
        // DhBaseViewHolder.
        DhBaseViewHolder holder = (DhBaseViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int viewId) {
        // A cache hit skips findViewById; a miss searches the row once and stores the result.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public final View getItemView() {
        return itemView;
    }
}
