/*
 * Supplies an AdapterView with rows built from a list of ReturnAddressDTO entries, each row
 * showing an icon and the address text. The icon follows the entry's isChecked flag, so changing a
 * selection means updating the DTOs and then refreshing the adapter. Row views are recycled
 * through a ViewHolder stored as each view's tag.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model.ReturnAddressDTO;

import java.util.ArrayList;
import java.util.List;

public class CExAgreeChangeGoodsAdressListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Never null after the constructor or setReturnAddressList runs, which lets getCount and
     * getItem call size() directly.
     */
    private List<ReturnAddressDTO> returnAddressList;// 地址列表


    public CExAgreeChangeGoodsAdressListAdapter(Context context) {
        this.context = context;
        if (this.returnAddressList == null) {
            this.returnAddressList = new ArrayList<>();
        }
    }

    /**
     * Returns the live list, not a copy, and edits made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public List<ReturnAddressDTO> getReturnAddressList() {
        return returnAddressList;
    }

    @Override
    public ReturnAddressDTO getItem(int i) {
        // Out-of-range positions, including any index on an empty list, yield null instead of
        // throwing.
        if (i < 0 || i >= returnAddressList.size()) {
            return null;
        }
        return returnAddressList.get(i);
    }

    public void setReturnAddressList(List<ReturnAddressDTO> returnAddressList) {
        // A null argument becomes an empty list, so the adapter shows zero rows, and the refresh
        // call makes the attached view redraw.
        this.returnAddressList = returnAddressList == null ? new ArrayList<ReturnAddressDTO>() : returnAddressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return returnAddressList.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the row position as its id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The first use of a row inflates the layout and caches its two child views in the tag,
        // and recycled rows read that tag back instead of calling findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cesm_item_address, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReturnAddressDTO returnAddress = getItem(i);
        // For example, an entry whose isChecked() is true shows cegm_checked and any other shows
        // cegm_unchecked; both branches set the image, so a recycled row never keeps the previous
        // entry's icon.
        if (returnAddress.isChecked()) {
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.cegm_checked));
        } else {
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.cegm_unchecked));
        }
        viewHolder.address.setText(returnAddress.getReturnAddress());
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView address;
    }
}
