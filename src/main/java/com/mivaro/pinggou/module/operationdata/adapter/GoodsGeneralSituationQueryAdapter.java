/*
 * Binds each selectable query option to a row that shows its key. The selected option gets a
 * visible check icon and the highlight color; every other option gets the icon hidden and the
 * default color.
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

public class GoodsGeneralSituationQueryAdapter extends StoreOperationBaseAdapter<PopRightSelectDate> {

	/**
	 * These fields are overwritten on every bindView and only refer to the row bound most
	 * recently.
	 */
	private TextView keyView;
	private ImageView selectedIcon;

	public GoodsGeneralSituationQueryAdapter(Context context, List<PopRightSelectDate> items) {
		super(context, items, R.layout.pg_item_store_operation_goods_general_situation_query);
		this.context = context;
	}

	@Override
	public void bindView(StoreOperationBaseViewHolder holder, PopRightSelectDate item) {
		keyView = holder.findView(R.id.tv_query_index);
		selectedIcon = holder.findView(R.id.iv_is_selected);
		keyView.setText(item.key);
		// Both branches set both the icon visibility and the text color. That way a recycled row
		// never keeps the previous item's selected look.
		if (item.isSelect) {
			selectedIcon.setVisibility(View.VISIBLE);
			keyView.setTextColor(context.getResources().getColor(R.color.pg_color_0C8EE8));
		} else {
			selectedIcon.setVisibility(View.GONE);
			keyView.setTextColor(context.getResources().getColor(R.color.pg_color_333333));
		}
	}

}
