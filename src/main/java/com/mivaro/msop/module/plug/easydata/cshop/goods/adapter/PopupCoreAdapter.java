/*
 * Shows a list of CoreEntity items as selectable labels in a RecyclerView, styles each one from
 * its checked flag, and reports taps to a single registered listener. The adapter keeps the
 * caller's list by reference, so changes the caller makes to those entities appear on the next
 * bind. The context is captured when a holder is created and then read during binding, which
 * RecyclerView always performs after creation.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class PopupCoreAdapter extends RecyclerView.Adapter<PopupCoreAdapter.VH> {

    /**
     * This is the caller's list itself, not a copy, and it may be null, which getItemCount treats
     * as an empty list.
     */
    private List<CoreEntity> entities;
    private Context context;
    private OnItemClickListener listener;

    public PopupCoreAdapter(List<CoreEntity> coreList) {
        entities = coreList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here because VH.bind reads resources through this field rather than through its
        // own view.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_goods_core, parent, false);
        return new VH(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameText;

        public VH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
        }

        public void bind(final int position) {
            // A null entry returns before any view is touched, so a recycled view keeps the text,
            // style and click handler of whatever it last showed.
            CoreEntity entity = entities.get(position);
            if (entity == null) {
                return;
            }
            nameText.setText(entity.getTargetNm());
            // Both branches set the background and the text color, so a recycled view never
            // carries over the previous item's checked look.
            if (entity.isChecked()) {
                nameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_goods_core_selected));
                nameText.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
            } else {
                nameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_goods_core_normal));
                nameText.setTextColor(context.getResources().getColor(R.color.app_color_666666));
            }
            // The handler captures the position passed to this bind and does nothing while no
            // listener is set. The listener gets the adapter and the whole list, so it can change
            // entities and notify the adapter.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(PopupCoreAdapter.this, position, entities);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(PopupCoreAdapter adapter, int position, List<CoreEntity> list);
    }
}
