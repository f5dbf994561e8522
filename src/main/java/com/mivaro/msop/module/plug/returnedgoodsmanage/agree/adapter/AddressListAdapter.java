/*
 * Backs a list of return addresses, each row showing an icon for whether the entry is checked,
 * plus its address text. The adapter reads from a list it holds by reference: setAddresses swaps
 * in a caller's list and refreshes, and getAddresses exposes that same list for changes.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.ReturnAddressEntity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private List<ReturnAddressEntity> addresses;

    public AddressListAdapter(Context context) {
        this.context = context; 
        // The field is still null here, so the adapter always starts with an empty list and
        // getCount returns 0 until setAddresses is called.
        if (null == addresses) {
            addresses = new ArrayList<>();
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it show only after
     * notifyDataSetChanged runs.
     */
    public List<ReturnAddressEntity> getAddresses() {
        return addresses;
    }

    @Override
    public ReturnAddressEntity getItem(int position) {
        // Positions outside 0 to size minus 1 give null rather than throwing.
        if (position >= 0 && position < addresses.size()) {
            return addresses.get(position);
        }
        return null;
    }

    public void setAddresses(List<ReturnAddressEntity> addresses) {
        // A null argument becomes an empty list, so getCount and getItem need no null checks. A
        // non-null list is stored as is, not copied.
        this.addresses = null == addresses ? new ArrayList<>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_address, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnAddressEntity addressEntity = getItem(position);

        // The icon is chosen from the entity's checked flag on every bind, because a recycled row
        // may still show the previous entry's icon.
        if (addressEntity.isChecked()) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_logistics_type_pressed));
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.select_logistics_type_defult));
        }
        holder.addressText.setText(addressEntity.getReturnAddress());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView addressText;
    }
}
