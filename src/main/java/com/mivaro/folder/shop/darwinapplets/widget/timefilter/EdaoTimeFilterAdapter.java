/*
 * Shows each AuthTimeEntity as a row holding its type name and colours the selected row
 * differently from the rest. A tap on a row, when a listener is set, marks that entity alone as
 * selected, redraws every row and then reports the view, position and type name to the listener.
 * The list is kept by reference, so selection flags are set on the caller's entity objects.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder needs for the colours.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.AuthTimeEntity;

import java.util.List;

public class EdaoTimeFilterAdapter extends RecyclerView.Adapter<EdaoTimeFilterAdapter.VH> {

    private List<AuthTimeEntity> items;
    private MyOnItemClickListener itemClickListener;
    private Context context;

    public EdaoTimeFilterAdapter(List<AuthTimeEntity> items, MyOnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The click listener keeps the position from bind time, and the lint warning about that is
     * suppressed. Selecting redraws all rows, which binds fresh listeners each time.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
        AuthTimeEntity entity = items.get(position);
        holder.label.setText(entity.getTypeName());
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing, and the selection does not change either.
                if (null != itemClickListener) {
                    selectItem(position);
                    itemClickListener.myOnItemClick(v, position, entity.getTypeName());
                }
            }
        });
        // Uses the context stored in onCreateViewHolder, which runs before any holder is bound.
        if (entity.isSelected()) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.darwin_color_007eff));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.darwin_color_333333));
        }
    }

    /**
     * Leaves exactly one entity selected. For example, with three items and position 1, item 1 is
     * set and items 0 and 2 are cleared. A full redraw is needed so the row that was selected
     * before gets its plain colour back.
     */
    private void selectItem(int position) {
        items.get(position).setSelected(true);
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // With a null parent the item root's layout_ attributes are not applied, and RecyclerView
        // gives the row default layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.darwin_item_time_filter, null);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * 自定义点击回调接口
     */
    public interface MyOnItemClickListener {
        /**
         * @param v     被点击的view
         */
        public void myOnItemClick(View v, int pos, String label);
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView label;

        public VH(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_date);
        }
    }
}
