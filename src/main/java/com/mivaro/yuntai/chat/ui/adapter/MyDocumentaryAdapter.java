/*
 * Lists orders with a single radio-style selection. setSelectedPosition stores the chosen index
 * and refreshes the list, and getView checks only the row at that index. Rows are recycled through
 * a ViewHolder kept as each view's tag. selectedPosition starts at -1, so no row is checked until
 * one is chosen.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;

import java.util.List;

public class MyDocumentaryAdapter extends BaseAdapter {

	//正在选中的position.
	private int selectedPosition = -1;

	private List<OrderInfoEntity> orders;

	private Context context;

	public MyDocumentaryAdapter(Context context){
		this.context = context;
	}

	@Override
	public OrderInfoEntity getItem(int position) {
		return orders.get(position);
	}

	/**
	 * Only swaps the list reference; the ListView shows the new orders after notifyDataSetChanged
	 * is called.
	 */
	public void setOrders(List<OrderInfoEntity> goods){
		orders = goods;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView never reaches getItem, which has no null check
		// of its own.
		return orders != null?orders.size():0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("FieldCanBeLocal")
	static class ViewHolder {
		private TextView title;
		private TextView number;
		private TextView status;
		private TextView time;
		private RadioButton radioSelect;
		private TextView customer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder myViewHolder = null;
		if(convertView == null ){
			myViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yt_item_my_documentary, null);
			myViewHolder.radioSelect = convertView.findViewById(R.id.radio_select);
			myViewHolder.title = convertView.findViewById(R.id.txt_title);
			myViewHolder.number = convertView.findViewById(R.id.txt_number);
			myViewHolder.status = convertView.findViewById(R.id.txt_status);
			myViewHolder.time = convertView.findViewById(R.id.txt_time);
			myViewHolder.customer = convertView.findViewById(R.id.txt_customer);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (ViewHolder) convertView.getTag();
		}
		// The radio button only displays the selection; because it is not clickable, it does not
		// take the tap, and the tap reaches the list row instead.
		myViewHolder.radioSelect.setClickable(false);
		OrderInfoEntity good = getItem(position);

		// Both states are set because a recycled row still carries the checked state of the order
		// it showed before.
		if(selectedPosition == position){
			myViewHolder.radioSelect.setChecked(true);
		} else {
			myViewHolder.radioSelect.setChecked(false);
		}

		if (good != null) {
			myViewHolder.title.setText(good.getMemberId());
			myViewHolder.number.setText(good.getB2cOrderId());
			myViewHolder.status.setText( TrackOrderUtil.formatPayStatus(good.getOrderStatus()));
			myViewHolder.time.setText(good.getOrderDate());
			myViewHolder.customer.setText(good.getOrderCustomer());
		}

		return convertView;
	}



}
