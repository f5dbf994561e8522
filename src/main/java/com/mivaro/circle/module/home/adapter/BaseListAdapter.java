/*
 * Generic RecyclerView adapter base that owns the item list and a single click listener.
 * Subclasses create the holders and implement bindItemHolder. onBindViewHolder attaches the row
 * click handler and then delegates binding to bindItemHolder.
 */
package com.mivaro.circle.module.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.module.home.controller.ItemClickListen;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter{
    protected ItemClickListen<T> itemClickListener;
    protected final List<T> data=new ArrayList<>();
    /**
     * Appends the items; null or empty input is ignored, and no change notification is sent here.
     */
    public void addDatas(List<T> datas){
        if(datas!=null&&datas.size()>0){
            data.addAll(datas);
        }
    }
    public void setOnItemClickListener(ItemClickListen clickListener){
        this.itemClickListener=clickListener;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A row click reports type 0, with the row's current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a row that moved since binding
                // reports its current index. NO_POSITION and indexes past the end of a list that
                // has since shrunk are dropped.
                int pos=holder.getAdapterPosition();
                if(itemClickListener!=null&&pos!=RecyclerView.NO_POSITION&&pos<data.size()){
                    itemClickListener.itemClickListen(pos,data.get(pos),0);
                }
            }
        });
        bindItemHolder(holder,position);
    }
    /**
     * Replaces the contents only when the new list is non-empty; null or an empty list leaves the
     * old rows in place rather than clearing them.
     */
    public void setDatas(List<T> datas){
        if(datas!=null&&datas.size()>0){
            data.clear();
            data.addAll(datas);
        }
    }
    public abstract void bindItemHolder(@NonNull RecyclerView.ViewHolder holder, int position);
}
