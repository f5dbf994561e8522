/*
 * Base for tier-list adapters; it holds a callback that a subclass calls after removing a tier, so
 * the owner can react to the change.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ODFloorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected DeleteFloorCallback deleteCallback;

    public void setDeleteCallback(DeleteFloorCallback callback) {
        this.deleteCallback = callback;
    }

    public interface DeleteFloorCallback{
        void callback();
    }
}
