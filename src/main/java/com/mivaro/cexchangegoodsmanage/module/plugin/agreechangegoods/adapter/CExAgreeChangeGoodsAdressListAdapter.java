/*
 * ListView adapter that shows return addresses, one row per ReturnAddressDTO. Each row has a check
 * icon and the returnAddress text. The selected state lives in each DTO's isChecked flag, not in
 * the adapter. To change a selection, callers flip setChecked on the entries, then call
 * setAddressList or notifyDataSetChanged so the rows are drawn again. Rows are recycled through
 * the ViewHolder stored as each view's tag.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.model.ReturnAddressDTO;

import java.util.ArrayList;
import java.util.List;

public class CExAgreeChangeGoodsAdressListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<ReturnAddressDTO> addressList;
	
	public CExAgreeChangeGoodsAdressListAdapter(Context context) {
		this.context = context;
		// The field is always null at this point, so every new adapter starts with an empty list.
		// That way getCount works before any data is set.
		if(addressList == null){
			addressList = new ArrayList<>();
		}
	}

	public final void setAddressList(List<ReturnAddressDTO> addressList) {
		// A null argument becomes an empty list, so getCount never hits a null. A non-null list is
		// kept by reference, not copied.
		this.addressList = addressList == null ? new ArrayList<ReturnAddressDTO>() : addressList;
		this.notifyDataSetChanged();
	}

	public final List<ReturnAddressDTO> getAddressList() {
		return addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return getAddressAt(position);
	}

	/**
	 * Returns null for any index outside the list, for example -1, or 3 when there are 3 entries,
	 * instead of throwing.
	 */
	private ReturnAddressDTO getAddressAt(int index) {
		if (0 <= index && index < addressList.size()) {
			return addressList.get(index);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for new rows; recycled rows reuse the holder in
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the layout's root layout parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.cesm_item_address, null);
			holder.checkedImage = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReturnAddressDTO entity = getAddressAt(position);
		// Calls the entity without a null check. This relies on the ListView asking only for
		// positions below getCount.
		if (entity.isChecked()) {
			holder.checkedImage.setImageDrawable(
					context.getResources().getDrawable(R.drawable.cegm_checked));
		} else {
			holder.checkedImage.setImageDrawable(
					context.getResources().getDrawable(R.drawable.cegm_unchecked));
		}
		holder.addressText.setText(entity.getReturnAddress());
		return convertView;
	}
	
	private static class ViewHolder {

		ImageView checkedImage;
		TextView addressText;
	}
}
