/*
 * Shows a ranked store list in the same row layout as the goods ranking. Each row gets its
 * one-based rank, the store name from strNm and the value from kpiVal. Nothing in this class
 * changes sortMode from its initial 1, so kpiVal is passed through the amount format string.
 */
package com.mivaro.pinggou.module.operationdata.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.StoreOperationBaseAdapter;
import com.mivaro.pinggou.base.StoreOperationBaseViewHolder;
import com.mivaro.pinggou.module.operationdata.model.StoreGeneralSituationBean;
import com.mivaro.pinggou.utils.CommonUtils;

import java.util.List;

public class OperationDataAnalysisStoreAdapter extends
		StoreOperationBaseAdapter<StoreGeneralSituationBean.StoreGeneral> {

	private TextView sortView;

	private TextView priceView;

	private TextView nameView;

	/** 排名模式 1:金额 */
	private int sortMode = 1;

	public OperationDataAnalysisStoreAdapter(Context context,
			List<StoreGeneralSituationBean.StoreGeneral> items) {
		super(context, items,
				R.layout.pg_item_store_operation_data_today_data_commodity_ranking);
	}

	@Override
	public void bindView(StoreOperationBaseViewHolder holder,
			StoreGeneralSituationBean.StoreGeneral item) {

		// Row views are looked up through the holder's cache, so a recycled row does not search
		// its layout again.
		sortView = holder.findView(R.id.tv_sort_sn);
		priceView = holder.findView(R.id.tv_goods_price);
		nameView = holder.findView(R.id.tv_goods_name);
		// Rank is the holder position plus one. For example, position 2 shows 3.
		int sort = holder.getPosition() + 1;
		sortView.setText("" + sort);
		nameView.setText(item.strNm);
		// 金额格式化
		if (1 == sortMode) {
			// This uses the base class's context field, since this class declares none of its own.
			priceView.setText(String.format(context.getResources().getString(
					R.string.pg_operation_amount_of_money), item.kpiVal));
		} else {
			priceView.setText(item.kpiVal);
		}
		// The ranking style is keyed on the zero-based position, matching the other ranking
		// adapters.
		CommonUtils.setRankingStyle(holder.getPosition(), context, sortView);
	}
}
