/*
 * Binds each date option of a selection list to a row that shows its value. The selected option
 * gets a visible check icon and the highlight color, and every other option gets the default color
 * with the icon hidden.
 */
package com.mivaro.pinggou.module.operationdata.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.StoreOperationBaseAdapter;
import com.mivaro.pinggou.base.StoreOperationBaseViewHolder;
import com.mivaro.pinggou.module.operationdata.model.PopRightSelectDate;

import java.util.List;

public class PopRightSelectDateAdapter extends
		StoreOperationBaseAdapter<PopRightSelectDate> {

	/**
	 * These fields are reassigned on every bindView and hold only the last bound row.
	 */
	private TextView valueView;
	private ImageView selectedIcon;

	public PopRightSelectDateAdapter(Context context,
			List<PopRightSelectDate> items) {
		super(context, items, R.layout.pg_item_pop_right_select_date);
	}

	@Override
	public void bindView(StoreOperationBaseViewHolder holder, PopRightSelectDate item) {
		valueView = holder
				.findView(R.id.tv_select_date);
		selectedIcon = holder.findView(R.id.iv_is_selected);
		valueView.setText(item.value);
		// Both branches set both the icon and the color, so a recycled row drops the previous
		// item's selection state.
		if(item.isSelect) {
			selectedIcon.setVisibility(View.VISIBLE);
			valueView.setTextColor(context.getResources().getColor(R.color.pg_color_0C8EE8));
		} else {
			selectedIcon.setVisibility(View.GONE);
			valueView.setTextColor(context.getResources().getColor(R.color.pg_color_333333));
		}
	}

}
