/*
 * Shows a generic list of items in a popup through a RecyclerView. The supplied factory creates
 * each row holder, and the adapter attaches the click handler to the row view when the holder is
 * created. Binding passes the context and the row's item to the holder. A click is resolved to the
 * holder's current adapter position and reported with the item at that position, so binding,
 * counting and clicks all read the same list that was passed in.
 */
package com.mivaro.openplatform.component.popupwindow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.popupwindow.adapters.holders.BaseSimpleListPopupWindowHolder;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.HolderFactory;

import java.util.List;

public class SimpleListPopupWindowAdapter <T> extends  RecyclerView.Adapter<BaseSimpleListPopupWindowHolder<T>> {
    private Context         context;
    private List<T>         items;
    private ChooseItemClickListener<T> clickListener;
    private HolderFactory holderFactory;

    public SimpleListPopupWindowAdapter(Context context, List<T> items,
                                        ChooseItemClickListener clickListener, HolderFactory holderFactory){
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.holderFactory = holderFactory;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSimpleListPopupWindowHolder<T> holder, int position) {
        // Null entries still count as rows, but they skip bindData and leave the holder's views as
        // they were.
        if(items.get(position)!=null) {
            holder.bindData(context, items.get(position));
        }
    }

    @Override
    public @NonNull BaseSimpleListPopupWindowHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseSimpleListPopupWindowHolder<T> holder = holderFactory.newInstance(parent);
        // The listener is attached once per holder rather than on each bind. The position is
        // looked up at click time, so it stays correct after items move.
        holder.itemView.setOnClickListener(v->onItemClick(holder, v));
        return holder;
    }

    private void onItemClick(BaseSimpleListPopupWindowHolder holder, View view){
        if(clickListener !=null) {
            int position = holder.getAdapterPosition();
            // NO_POSITION is reported while the holder is being removed or the data is pending
            // layout, and such clicks are dropped.
            if(position != RecyclerView.NO_POSITION) {
                clickListener.onClick(items.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ChooseItemClickListener<T>{
        void onClick(T t, int position);
    }
}
