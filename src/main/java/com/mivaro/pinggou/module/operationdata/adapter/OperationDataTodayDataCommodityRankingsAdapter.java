/*
 * Shows today's goods ranking in the shared ranking row layout. Each row gets its one-based rank,
 * the goods name and the goods amount. The amount is always passed through the amount format
 * string. setRankings swaps the list and redraws, the same effect as the base class's setItems.
 */
package com.mivaro.pinggou.module.operationdata.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.StoreOperationBaseAdapter;
import com.mivaro.pinggou.base.StoreOperationBaseViewHolder;
import com.mivaro.pinggou.module.operationdata.model.TodayGoodsRankingBean;
import com.mivaro.pinggou.utils.CommonUtils;

import java.util.List;

public class OperationDataTodayDataCommodityRankingsAdapter extends
		StoreOperationBaseAdapter<TodayGoodsRankingBean> {

	private TextView sortView;

	private TextView priceView;

	private TextView nameView;

	/**
	 * Shadows the base class's context field. Both come from the same constructor argument.
	 */
	private Context context;

	public OperationDataTodayDataCommodityRankingsAdapter(Context context,
			List<TodayGoodsRankingBean> items) {
		super(context, items,
				R.layout.pg_item_store_operation_data_today_data_commodity_ranking);
		this.context = context;
	}

	/**
	 * Assigns the list by reference and triggers a redraw. A null list shows as empty through the
	 * base getCount.
	 */
	public void setRankings(List<TodayGoodsRankingBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public void bindView(StoreOperationBaseViewHolder holder,
			TodayGoodsRankingBean item) {
		sortView = holder.findView(R.id.tv_sort_sn);
		priceView = holder.findView(R.id.tv_goods_price);
		nameView = holder.findView(R.id.tv_goods_name);
		// For example, the holder at position 0 shows rank 1.
		int sort = holder.getPosition() + 1;
		sortView.setText("" + sort);
		// Unlike the analysis adapters, there is no mode here. gdsAmnt is always formatted as
		// money.
		priceView.setText(String.format(context.getResources().getString(
				R.string.pg_operation_amount_of_money), item.gdsAmnt));
		nameView.setText(item.gdsNm);
		// The ranking style is applied using the zero-based position.
		CommonUtils.setRankingStyle(holder.getPosition(), context, sortView);
	}

}
