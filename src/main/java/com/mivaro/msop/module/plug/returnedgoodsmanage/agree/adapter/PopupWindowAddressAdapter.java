/*
 * Lists return addresses in a RecyclerView, each row showing the contact and mobile, the address
 * and a check icon. Tapping a row passes that row's entity to the ChooseItemClickListener and then
 * rebinds every row, so the check icons follow whatever checked flags the listener set. The list
 * given to the constructor is held by reference and read on every bind and click.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.ReturnAddressEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class PopupWindowAddressAdapter extends RecyclerView.Adapter<PopupWindowAddressAdapter.Holder> {

    private List<ReturnAddressEntity> entities;
    private Context context;
    private ChooseItemClickListener itemClickListener;

    public PopupWindowAddressAdapter(Context context, List<ReturnAddressEntity> entities,
                                     ChooseItemClickListener itemClickListener) {
        this.context = context;
        this.entities = entities;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReturnAddressEntity addressEntity = entities.get(position);
        // An empty entity leaves the row unbound, so a recycled row keeps the text it last showed.
        if (EmptyUtil.isEmpty(addressEntity)) {
            return;
        }
        // Contact person and mobile are joined by a single space.
        holder.nameText.setText(String.format("%s %s", addressEntity.getContactPerson(), addressEntity.getMobile()));
        holder.addressText.setText(addressEntity.getAddress());

        if (addressEntity.isChecked()) {
            holder.checkIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.app_icon_check_press)));
        } else {
            holder.checkIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ac_radio_img_select_defult)));
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the item's layout params
        // apply while RecyclerView does the attaching.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.app_item_choose_address, parent, false));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * This is an inner, non-static class so the click handler can reach the adapter's list,
     * listener and notifyDataSetChanged.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView nameText, addressText;
        ImageView checkIcon;

        public Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_customer);
            addressText = itemView.findViewById(R.id.tv_address);
            checkIcon = itemView.findViewById(R.id.iv_selector);
            itemView.setOnClickListener(view -> {
                handleClick(view);
            });
        }

        private void handleClick(View v){
            if(!EmptyUtil.isEmpty(itemClickListener)){
                int position = getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the adapter is waiting
                // for a layout pass. Indexing the list at that moment could hit the wrong entry or
                // none.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                itemClickListener.onClick(entities.get(position));
                notifyDataSetChanged();// 更新被点击地址勾选状态
            }
        }
    }

    /**
     * Called with the tapped entity before the adapter refreshes. Marking the chosen entry as
     * checked is left to the implementer.
     */
    public interface ChooseItemClickListener {
        void onClick(ReturnAddressEntity entity);
    }
}
