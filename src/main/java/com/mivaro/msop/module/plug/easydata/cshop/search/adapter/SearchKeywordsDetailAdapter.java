/*
 * Adapter for the keyword detail page, whose rows are distinct sections, not repeated items. The
 * view type equals the position, so each section gets its own holder type. Position 0 is the
 * keyword indicator table, 1 the trend chart and 2 the goods ranking list. Positions past 2 get an
 * empty NullVH. Every holder extends BaseVH and receives its entry from the list through bindData.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.NullVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.TrendVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.search.viewholder.KeywordsGoodsListHolder;
import com.mivaro.msop.module.plug.easydata.cshop.search.viewholder.KeywordsTableVH;
import com.mivaro.msopp.R;

import java.util.List;

public class SearchKeywordsDetailAdapter extends RecyclerView.Adapter<BaseVH> {
	private List<MultiTypeListItem> items;
	private Context context;
	/**
	 * Passed only to the indicator table holder at position 0.
	 */
	private String keyword;

	public SearchKeywordsDetailAdapter(String keyword, List<MultiTypeListItem> items) {
		this.keyword = keyword;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(@NonNull BaseVH holder, int position) {
		holder.bindData(items.get(position));
	}

	@NonNull
	@Override
	public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Stored from the parent so the holders built below receive a context.
		this.context = parent.getContext();
		switch (viewType) {
			case 0:
				return new KeywordsTableVH(LayoutInflater.from(context).inflate(R.layout.item_keywords_detail_coreindicator, parent, false), context, keyword);
			case 1:
				// The trend holder gets null as its third argument, unlike the table holder, which
				// receives the keyword.
				return new TrendVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_trend, parent, false), context, null);
			case 2:
				return new KeywordsGoodsListHolder(LayoutInflater.from(context).inflate(R.layout.item_search_detail_goods_ranking_top_ten, parent, false), context);
		}
		// Any view type past 2 gets a bare, empty View.
		return new NullVH(new View(context));
	}

	@Override
	public int getItemCount() {
		// The items list must be non-null; its size is read directly.
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView never shares a holder between
		// sections.
		return position;
	}
}
