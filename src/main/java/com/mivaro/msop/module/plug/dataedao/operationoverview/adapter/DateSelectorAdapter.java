/*
 * Shows KeyValueEntity values as single-choice date rows, reusing the category row layout. Each
 * entity's selected flag decides the grey background and check icon when the row is bound. A click
 * first clears the flag on all other entities. Then, if a listener is set, it reports the view and
 * position. Flagging the chosen entity and refreshing the rows are left to the listener.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class DateSelectorAdapter extends RecyclerView.Adapter<DateSelectorAdapter.DateViewHolder> {

    private List<KeyValueEntity> items;
    private MyOnItemClickListener listener;

    class DateViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private ImageView selectedIcon;
        private TextView contentText;

        public DateViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_item);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * items may be null, in which case getItemCount returns 0.
     */
    public DateSelectorAdapter(List<KeyValueEntity> items, MyOnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }


    /**
     * Only unselects; the entity at position keeps its flag and nothing is redrawn.
     */
    private void clearOtherSelections(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
    }
    @Override
    public void onBindViewHolder(DateViewHolder holder, final int position) {
        final KeyValueEntity keyValueEntity = items.get(position);
        holder.contentText.setText(keyValueEntity.getValue());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other entities are unselected even when no listener is set; only the callback is
                // skipped.
                clearOtherSelections(position); // 清除其他选中
                if (listener != null) {
                    listener.myOnItemClick(view, position);
                }
            }
        });
        // Background and icon are set on every bind in both branches, so a recycled row never
        // keeps the previous item's look.
        if (keyValueEntity.isSelected()) {
            holder.container.setBackgroundResource(R.drawable.color_e5e5e5);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.color.white);
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_category, null);
        return new DateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
