/*
 * Shows a ranked goods list. Each row gets its one-based rank, the goods name and its index value.
 * The value is formatted through the amount string when sortMode is 1 and shown raw otherwise.
 * setDataWithMode sets the mode before swapping in the list, so the redraw triggered by setItems
 * already uses the new mode.
 */
package com.mivaro.pinggou.module.operationdata.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.StoreOperationBaseAdapter;
import com.mivaro.pinggou.base.StoreOperationBaseViewHolder;
import com.mivaro.pinggou.module.operationdata.model.OperationDataGoodsRankingBean;
import com.mivaro.pinggou.utils.CommonUtils;

import java.util.List;

public class OperationDataAnalysisGoodsAdapter extends
		StoreOperationBaseAdapter<OperationDataGoodsRankingBean.GoodsRanking> {

	private TextView sortView;

	private TextView priceView;

	private TextView nameView;

	/** 排名模式 1:金额 */
	private int sortMode = 1;

	/**
	 * Shadows the base class's context field. Both are set from the same constructor argument, so
	 * they refer to the same object.
	 */
	private Context context;

	public OperationDataAnalysisGoodsAdapter(Context context,
			List<OperationDataGoodsRankingBean.GoodsRanking> items) {
		super(context, items,
				R.layout.pg_item_store_operation_data_today_data_commodity_ranking);
		this.context = context;
	}

	@Override
	public void bindView(StoreOperationBaseViewHolder holder,
			OperationDataGoodsRankingBean.GoodsRanking item) {

		sortView = holder.findView(R.id.tv_sort_sn);
		priceView = holder.findView(R.id.tv_goods_price);
		nameView = holder.findView(R.id.tv_goods_name);
		// Rank comes from the holder's zero-based position. For example, position 0 shows 1 and
		// position 9 shows 10.
		int sort = holder.getPosition() + 1;
		sortView.setText("" + sort);
		// 金额格式化
		if (1 == sortMode) {
			// Passes indexVal into the amount format string. Any mode other than 1 falls to the
			// else branch and shows indexVal unchanged.
			priceView.setText(String.format(context.getResources().getString(
					R.string.pg_operation_amount_of_money), item.indexVal));
		} else {
			priceView.setText(item.indexVal);
		}
		nameView.setText(item.gdsNm);
		// The ranking style receives the zero-based position, not the one-based rank shown.
		CommonUtils.setRankingStyle(holder.getPosition(), context, sortView);
	}

	/**
	 * The mode must be assigned before setItems, because setItems calls notifyDataSetChanged and
	 * rows may be rebound with whatever mode is current.
	 */
	public void setDataWithMode(List<OperationDataGoodsRankingBean.GoodsRanking> items, int sortMode) {
		this.sortMode = sortMode;
		this.setItems(items);
	}
}
