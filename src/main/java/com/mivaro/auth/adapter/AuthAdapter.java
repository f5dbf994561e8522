/*
 * Base RecyclerView adapter for the content list: it holds the item click listener and declares
 * the replace and append operations the activity calls for each page. On its own it reports zero
 * items and creates no holders, so a subclass has to override these to show anything.
 */
package com.mivaro.auth.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.auth.model.AuthContextsResult;
import com.mivaro.auth.present.ItemClickListen;

import java.util.List;

/**
 * Adapter基类
 */

public abstract class AuthAdapter extends RecyclerView.Adapter {
    /**
     * Protected so subclasses can attach it to rows when binding them.
     */
    protected ItemClickListen itemClickListener;
    public final void setItemClickListener(ItemClickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public abstract void replaceContents(List<AuthContextsResult.AuthContent> mContentList);
    public abstract void appendContents(List<AuthContextsResult.AuthContent> mContentList);

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
