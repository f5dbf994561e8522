/*
 * Shows brand search results as one name per row and reports a tapped row's position to the
 * OnGoodsItemClickListener given at construction. setDatas replaces the whole list and redraws it.
 * The row layout and view id are the same ones the category search adapter uses.
 */
package com.mivaro.folder.shop.goodsconnect.adapter.sbrand;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.model.sbrand.SearchBrandBean;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchAdapter extends RecyclerView.Adapter {
	/*数据源*/
	private List<SearchBrandBean> brands = new ArrayList<>();
	/**
	 * Stored but not read elsewhere in this class; the inflater created from it is what builds the
	 * rows.
	 */
	private Context context;
	private LayoutInflater inflater;
	private OnGoodsItemClickListener itemClickListener;

	public BrandSearchAdapter(Context context, OnGoodsItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new VioGoodsHolder(inflater.inflate(R.layout.item_goods_search_category, parent, false));
	}

	@Override
	public int getItemCount() {
		return brands.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final VioGoodsHolder viewHolder = (VioGoodsHolder) holder;
		final SearchBrandBean bean = brands.get(position);
		// An empty or null brand name shows "-", so the row never renders blank.
		viewHolder.nameView.setText(!TextUtils.isEmpty(bean.getBrandName()) ? bean.getBrandName() : "-");
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					// Only the position is passed. The caller must look up the brand in its own
					// copy of the data, because this adapter offers no getter for its list.
					itemClickListener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * Clears first, so a null list leaves the adapter empty rather than keeping the old results.
	 */
	public void setDatas(List<SearchBrandBean> brandBeans) {
		brands.clear();
		if (brandBeans != null) {
			brands.addAll(brandBeans);
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds the single name view found by id in the shared search-row layout.
	 */
	public class VioGoodsHolder extends RecyclerView.ViewHolder {

		private TextView nameView;

		public VioGoodsHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_goods_category_name);
		}

	}

}
