/*
 * Feeds a list of any item type to a ListView, showing each item's toString text in a
 * CheckedTextView row. Recycled rows are reused through a holder stored in the view tag. A null
 * list is replaced by an empty one, so the count is zero instead of the list failing.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.wiget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mivaro.cexchangegoodsmanage.R;

import java.util.ArrayList;
import java.util.List;

public class SinglePickerAdapter<T> extends BaseAdapter  {
	
	private Context context;
	private List<T> items;
	
	public SinglePickerAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<T>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySingleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.cesm_dialog_item_picker, parent, false);
			
			holder = new MySingleHolder();
			holder.textView = (CheckedTextView) convertView.findViewById(R.id.itv_chooseview);
			convertView.setTag(holder);
		} else {
			holder = (MySingleHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position).toString());
		
		return convertView;
	}
	
	public final void setItems(List<T> items) {
		this.items = items == null ? new ArrayList<T>() : items;
		// Makes the ListView query the count and rows again for the new list.
		notifyDataSetChanged();
	}
	
	static class MySingleHolder {
		CheckedTextView textView;
	}
}
