/*
 * Adapter for a goods search detail list of keyword, PV and UV rows, followed by one fixed footer
 * row. The footer is the extra position past the end of the details list and has view type 1.
 * Detail rows use the default type 0. The footer holder is public and static and is also used by
 * SearchKwDetailTopTenAdapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail.GoodsDetail;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<GoodsDetail> details;

	public void setDetails(List<GoodsDetail> details) {
		// Null becomes an empty list, which still shows the footer alone.
		this.details = details == null ? new ArrayList<>() : details;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// One row per detail plus the footer, e.g. 3 details give 4 rows; before setDetails is
		// called the count is 0.
		return details == null ? 0 : details.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer sits right after the last detail: with 3 details, position 3 is the footer.
		// Every other position falls through to the default type, 0.
		if (position == details.size()) {
			return 1;
		}
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Only detail rows are bound; the footer's content comes entirely from its layout.
		if (getItemViewType(position) == 0) {
			final GoodsDetail detail = details.get(position);
			final MyViewHolder viewHolder = (MyViewHolder) holder;
			viewHolder.keywordView.setText(detail.getKeyword());
			viewHolder.pvView.setText(detail.getPvNum());
			viewHolder.uvView.setText(detail.getUvNum());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Type 0 inflates a detail row; any other type inflates the shared footer layout.
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search_goods_detail, parent, false);
			holder = new MyViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search_footview, parent, false);
			holder = new FootViewHolder(view);
		}
		return holder;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView keywordView;
		TextView pvView;
		TextView uvView;

		public MyViewHolder(View itemView) {
			super(itemView);
			keywordView = itemView.findViewById(R.id.tv_left);
			pvView = itemView.findViewById(R.id.tv_center);
			uvView = itemView.findViewById(R.id.tv_right);
		}
	}

	/**
	 * Static so other adapters can create it without an instance of this adapter.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {

		public FootViewHolder(View itemView) {
			super(itemView);
			TextView valueView = itemView.findViewById(R.id.tv_value);
		}
	}
}
