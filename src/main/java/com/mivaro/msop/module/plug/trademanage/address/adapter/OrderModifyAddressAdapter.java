/*
 * Binds a list of TransportEntity values to rows that show each entry's name, and highlights any
 * entry whose selected flag is set with its own background and text colours. Callers pass the list
 * and a click listener to the constructor, mark a choice with setSelectedPosition, then notify the
 * adapter to redraw. The list is held by reference, so flags changed on it show after the next
 * rebind.
 */
package com.mivaro.msop.module.plug.trademanage.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.address.model.TransportEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class OrderModifyAddressAdapter extends RecyclerView.Adapter<OrderModifyAddressAdapter.AddressViewHolder> {
    private MyOnItemClickListener itemClickListener;
    /**
     * Captured in onCreateViewHolder and read in bind to resolve colours; RecyclerView creates a
     * holder before binding it, so the field is set by then.
     */
    private Context context;
    private List<TransportEntity> addresses;

    public OrderModifyAddressAdapter(List<TransportEntity> addresses, MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.addresses = addresses;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_select_address,
                parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Sets exactly one entity's flag and clears all the others: position 2 on four entries gives
     * false, false, true, false. A position outside the list clears every flag. The adapter is not
     * notified here.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setSelected(position == i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (null == addresses) {
            return 0;
        }
        return addresses.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private TextView addressText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.layout_parent_address);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_name);
        }

        public void bind(final TransportEntity entity) {
            if (null == entity) {
                return;
            }
            addressText.setText(entity.getTRANSPORT_NAME());

            if (entity.isSelected()) {
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.addtional_evaluate_bg));
                addressText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            } else {
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                addressText.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since binding;
                    // the entity is the one captured when the row was bound.
                    itemClickListener.myOnItemClick(v, getAdapterPosition(), entity);
                }
            });
        }
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position, TransportEntity entity);
    }
}
