/*
 * Shows a list of SdkTransportEntity rows as names, with background and text colours that mark
 * whether each entity's selected flag is set. Each row's click passes the view, the holder's
 * current adapter position and the bound entity to the MyOnItemClickListener given at
 * construction. The selected flags live on the entities themselves. So selectItem only changes
 * what the next bind draws, and the caller must refresh the views for the colours to change.
 */
package com.mivaro.openplatform.framework.widget.selectaddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.widget.selectaddress.model.SdkTransportEntity;

import java.util.List;

/**
 * @category 省市区
 */

public class SdkOrderModifyAddressAdapter extends RecyclerView.Adapter<SdkOrderModifyAddressAdapter.VH> {

    private MyOnItemClickListener onItemClickListener;
    private List<SdkTransportEntity> addresses;
    /**
     * Captured in onCreateViewHolder and read by VH.bind for colours; a holder is created before
     * it is bound, so this is set by the first bind.
     */
    private Context context;

    public SdkOrderModifyAddressAdapter(List<SdkTransportEntity> addresses, MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.addresses = addresses;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_popup_select_address, parent, false);
        return new VH(v);
    }

    /**
     * Sets the flag on exactly the entry at position and clears all others; e.g. selectItem(2) on
     * four entries leaves only index 2 selected, and an out-of-range position clears every entry.
     */
    public void selectItem(int position) {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setSelected(position == i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (addresses == null) ? 0 : addresses.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        private LinearLayout layoutParent;
        private TextView tvAddressName;

        public VH(View itemView) {
            super(itemView);
            layoutParent = itemView.findViewById(R.id.layout_parent_address);
            tvAddressName = itemView.findViewById(R.id.tv_address_name);
        }

        public void bind(final SdkTransportEntity entity) {
            // A null entry returns early, so a recycled holder keeps the text and colours it last
            // showed.
            if (entity == null) return;
            tvAddressName.setText(entity.getTRANSPORT_NAME());
            if (entity.isSelected()) {
                layoutParent.setBackgroundColor(ContextCompat.getColor(context, R.color.sdk_color_e5e5e5));
                tvAddressName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_ff6f00));
            } else {
                layoutParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                tvAddressName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_333333));
            }
            layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than bind time, so it
                    // reflects the adapter's current layout.
                    onItemClickListener.myOnItemClick(v, getAdapterPosition(), entity);
                }
            });
        }
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View v, int position, SdkTransportEntity item);
    }
}
