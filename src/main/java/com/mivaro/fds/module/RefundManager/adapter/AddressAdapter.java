/*
 * Lists return addresses as single-choice rows, each showing a checked or unchecked circle and one
 * comma-joined line of contact, mobile, region, telephone and postcode. setAddresses marks the
 * first entry checked and refreshes the list. getView then reads each entry's checked flag and
 * assembles its text, skipping empty parts without leaving leading or doubled separators.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.model.ReturnAddress;
import com.mivaro.fds.module.RefundManager.utils.StringUtils;

import java.util.List;

/**
 * 描述: 退货地址适配器
 */

public class AddressAdapter extends BaseAdapter {

    /**
     * Null until setAddresses is called; getCount treats null and empty alike as zero rows.
     */
    private List<ReturnAddress> addresses;

    private Context context;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (addresses == null || addresses.isEmpty()) {
            return 0;
        }
        return addresses.size();
    }

    @Override
    public ReturnAddress getItem(int position) {
        // Out-of-range positions yield null rather than throwing.
        if (position >= 0 && position < addresses.size()) {
            return  addresses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReturnAddress address = getItem(position);
        // The icon follows the entry's own checked flag, so the selection lives in the data
        // objects, not in the adapter.
        if (address.isChecked()) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.checked));
        } else {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_not_chose));
        }
        StringBuilder builder = new StringBuilder();
        // laterIndex marks the builder length right after the last separator. A new ", " is added
        // only when text has been appended since then, so empty fields never produce a leading or
        // doubled separator.
        int laterIndex;
        laterIndex = builder.length();
        if (!TextUtils.isEmpty(address.getContactPerson())) {
            builder.append(address.getContactPerson());
        }
        if (!TextUtils.isEmpty(address.getMobile())) {
            if (laterIndex != builder.length()) {
                builder.append(", ");
                laterIndex = builder.length();
            }
            builder.append(address.getMobile());
        }
        // Province, city, district and street are run together without separators as one segment,
        // entered only when StringUtils.isAllEmpty does not report all four as empty.
        if (!StringUtils.isAllEmpty(address.getProvinceName(), address.getCityName(), address.getDistrictName(),
                address.getAddress())) {
            if (laterIndex != builder.length()) {
                builder.append(", ");
                laterIndex = builder.length();
            }
            if (!TextUtils.isEmpty(address.getProvinceName())) {
                builder.append(address.getProvinceName());
            }
            if (!TextUtils.isEmpty(address.getCityName())) {
                builder.append(address.getCityName());
            }
            if (!TextUtils.isEmpty(address.getDistrictName())) {
                builder.append(address.getDistrictName());
            }
            if (!TextUtils.isEmpty(address.getAddress())) {
                builder.append(address.getAddress());
            }
        }
        if (!TextUtils.isEmpty(address.getTelPhone())) {
            if (laterIndex != builder.length()) {
                builder.append(", ");
                laterIndex = builder.length();
            }
            builder.append(address.getTelPhone());
        }
        if (!TextUtils.isEmpty(address.getZipCode())) {
            // Example: contact A, mobile and telephone empty, region parts X and Y, zip 100. After
            // A, laterIndex is 0, so the region adds ", " and moves laterIndex to 3. XY brings the
            // length to 5, so the zip also gets ", ", giving A, XY, 100.
            if (laterIndex != builder.length()) {
                builder.append(", ");
            }
            builder.append(address.getZipCode());
        }
        holder.addressText.setText(builder.toString());
        return convertView;
    }

    private static class ViewHolder {

        TextView addressText;
        ImageView image;

    }

    public List<ReturnAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<ReturnAddress> addresses) {
        // Marks the first entry checked on the caller's own object, making it the default choice.
        if (addresses != null && addresses.size() >= 1) {
            ReturnAddress address = addresses.get(0);
            address.setChecked(true);
        }
        this.addresses = addresses;
        notifyDataSetChanged();
    }
}
