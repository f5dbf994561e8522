/*
 * Caches an inflated row view and its child lookups for adapter recycling. The holder is stored as
 * the row's tag, so get can recover it from a recycled view instead of inflating again.
 */
package com.mivaro.folder.shop.datachannel.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DhBaseViewHolder {
    private SparseArray<View> views; //储存子控件
    private View convertView;
    private int position;

    public DhBaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get casts back from convertView.getTag; a recycled view carrying any
        // other tag would fail at that cast.
        convertView.setTag(this);
    }

    public static DhBaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new DhBaseViewHolder(context, parent, layoutId, position);
        }
        DhBaseViewHolder holder = (DhBaseViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Consults the views cache before searching the row. The cast to T is unchecked, so a wrong
     * type surfaces as a ClassCastException at the call site.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
