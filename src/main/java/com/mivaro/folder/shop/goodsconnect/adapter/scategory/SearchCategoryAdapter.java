/*
 * Shows category search results, each row displaying the category's path description, and reports
 * the tapped position to the OnGoodsItemClickListener passed in. setDatas swaps in a new result
 * list and redraws it. Rows are built from the same layout and view id as the brand search
 * adapter, so both lists look alike.
 */
package com.mivaro.folder.shop.goodsconnect.adapter.scategory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.model.categroy.search.SearchCategoryBean;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter {
	/*数据源*/
	private List<SearchCategoryBean> categories = new ArrayList<>();
	/**
	 * Kept only as given; rows are created with the inflater made from it in the constructor.
	 */
	private Context context;
	private LayoutInflater inflater;
	private OnGoodsItemClickListener itemClickListener;

	public SearchCategoryAdapter(Context context, OnGoodsItemClickListener itemClickListener) {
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
		return categories.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final VioGoodsHolder viewHolder = (VioGoodsHolder) holder;
		final SearchCategoryBean bean = categories.get(position);
		// Shows the full category path rather than a single name; empty or null becomes "-".
		viewHolder.nameView.setText(!TextUtils.isEmpty(bean.getCategoryPathDesc()) ? bean.getCategoryPathDesc() : "-");
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					// The caller gets just the row index and must resolve it against the list it
					// passed to setDatas.
					itemClickListener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * Clears first, so null or an empty list leaves no old categories visible.
	 */
	public void setDatas(List<SearchCategoryBean> searchCategoryBeans) {
		categories.clear();
		if (searchCategoryBeans != null) {
			categories.addAll(searchCategoryBeans);
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches the one text view used for the category path.
	 */
	public class VioGoodsHolder extends RecyclerView.ViewHolder {

		private TextView nameView;

		public VioGoodsHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_goods_category_name);
		}

	}

}
