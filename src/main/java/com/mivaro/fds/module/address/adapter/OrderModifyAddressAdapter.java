/*
 * Shows a list of TransportEntity names as tappable rows and highlights the one whose selected
 * flag is set. Row taps go to MyOnItemClickListener with the row view, its current position and
 * the entity; the caller can then call setSelectedPosition and notify the adapter to redraw the
 * highlight. The Context is captured when a view holder is created and reused by every bind for
 * color lookups.
 */
package com.mivaro.fds.module.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.address.model.TransportEntity;

import java.util.List;

public class OrderModifyAddressAdapter extends RecyclerView.Adapter<OrderModifyAddressAdapter.VH> {


    private List<TransportEntity> transports;

    private Context context;
    private MyOnItemClickListener listener;

    /**
     * The list is kept by reference, so changes the caller makes show up once the adapter is
     * notified.
     */
    public OrderModifyAddressAdapter(List<TransportEntity> transportList, MyOnItemClickListener listener) {
        this.listener = listener;
        this.transports = transportList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(transports.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because bind needs a Context for colors, and RecyclerView always creates a
        // holder before it binds one.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fds_item_popup_select_address, parent, false);
        return new VH(itemView);
    }

    /**
     * Clears every other entry's flag, so at most one entry is selected, and a position out of
     * range clears them all. It does not notify the adapter, so rows redraw only after the caller
     * does.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < transports.size(); i++) {
            transports.get(i).setSelected(position == i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return transports == null ? 0 : transports.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView addressName;
        private LinearLayout parentLayout;

        public VH(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.layout_parent_address);
            addressName = (TextView) itemView.findViewById(R.id.tv_address_name);

        }

        public void bind(final TransportEntity transport) {
            // A null entry leaves the row with whatever text and colors the recycled view last
            // had.
            if (transport == null) {
                return;
            }
            addressName.setText(transport.getTRANSPORT_NAME());

            // Both branches set the background and the text color, because a recycled row may
            // carry the other state.
            if (transport.isSelected()) {
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fds_color_e5e5e5));
                addressName.setTextColor(ContextCompat.getColor(context, R.color.orange_ff6f00));
            } else {
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                addressName.setTextColor(ContextCompat.getColor(context, R.color.fds_color_333333));
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // binding rather than the position that was bound.
                    listener.myOnItemClick(v, getAdapterPosition(), transport);
                }
            });
        }
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position, TransportEntity transport);

    }


}
