/*
 * Shows SDDialogItem rows as a single-choice list, with each row's name colour and select icon
 * taken from the item's checked flag. Tapping a row unchecks every item, checks the tapped one,
 * redraws the whole list and then reports the position and item to the listener. The checked state
 * lives on the shared item objects, so the caller sees the choice through the same list it passed
 * in.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.model.SDDialogItem;

import java.util.List;

public class CouponLimitAdapter extends RecyclerView.Adapter<CouponLimitAdapter.VH> {

    private List<SDDialogItem> items;
    private OnItemClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder; bind reads it for colours, which works because
     * a holder always exists before it is bound.
     */
    private Context context;

    public CouponLimitAdapter(List<SDDialogItem> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.sd_dialog_list_item_limit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder and the click handler never touch it.
        return items == null ? 0 : items.size();
    }

    /**
     * 取消选中
     */
    private void clearCheckedState() {
        // Null entries are skipped; the list itself is non-null here because clicks only come from
        // bound rows.
        for (SDDialogItem item : items) {
            if (item == null) {
                continue;
            }
            item.setChecked(false);
        }
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectIconView;

        public VH(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name);
            this.selectIconView = itemView.findViewById(R.id.iv_select);
        }

        public void bind(SDDialogItem item) {
            // A null item leaves the recycled row showing its previous text, colours and click
            // handler.
            if (item == null) {
                return;
            }
            this.nameView.setText(item.getName());
            this.nameView.setTextColor(context.getResources()
                    .getColor(item.isChecked() ? R.color.od_color_007eff : R.color._333333));
            selectIconView.setImageResource(item.isChecked() ? R.drawable.sd_icon_select : R.drawable.sd_shape_ffffff);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item is unchecked before the tapped one is set, which keeps at most
                    // one item checked.
                    clearCheckedState();
                    item.setChecked(true);
                    // A full refresh is needed because the previously checked row may be elsewhere
                    // in the list and must repaint too.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the
                        // holder is not currently laid out, and that value is passed on unchanged.
                        itemClickListener.onItemSelect(getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemSelect(int position, SDDialogItem selected);
    }

}
