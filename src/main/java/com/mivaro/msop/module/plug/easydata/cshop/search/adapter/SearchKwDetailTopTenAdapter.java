/*
 * Adapter for the top goods list on the keyword detail page. It shows image, name,
 * price/effective-date line and PV count for each item, with a shared footer row after them.
 * setData supplies the goods and a goods-code to image-URL map. The footer appears only when at
 * least one goods item exists. Image loading pauses during flings, as in SearchGoodsAdapter. Rows
 * have no click handling.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListEntity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchKwDetailTopTenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<GoodsListEntity> goodsList;
	private HashMap<String, String> imageUrlMap;
	private Context context;

	public SearchKwDetailTopTenAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null arguments become an empty list or map; an empty list then yields zero rows, with no
	 * footer.
	 */
	public void setData(List<GoodsListEntity> list, HashMap<String, String> map) {
		if (list == null) {
			list = new ArrayList<>();
		}
		if (map == null) {
			map = new HashMap<>();
		}
		this.goodsList = list;
		this.imageUrlMap = map;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// With 10 goods there are 11 rows, position 10 being the footer. With none, or before
		// setData, there are 0 rows, so getItemViewType never reads a null list.
		return goodsList == null || goodsList.size() == 0 ? 0 : goodsList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is the position right after the last goods item, with type 1. Goods rows get
		// the default type, 0.
		if (position == goodsList.size()) {
			return 1;
		}
		return super.getItemViewType(position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Settling pauses image requests; idle and dragging resume them.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
					ImageLoadUtils.getInstance(context).pauseDefaultRequests();
				} else {
					ImageLoadUtils.getInstance(context).resumeDefaultRequests();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The footer row is skipped; only goods rows are filled.
		if (getItemViewType(position) == 0) {
			MyViewHolder viewHolder = (MyViewHolder) holder;
			GoodsListEntity item = goodsList.get(position);
			// A goods code with no map entry gives a null URL, and the default goods drawable is
			// passed as the placeholder.
			String url = imageUrlMap.get(item.getGdsCd());
			// 设置图片
			ImageLoadUtils.getInstance(context).loadUrlIntoView(viewHolder.imageView, url, R.drawable.app_icon_goods_default);
			// 设置商品名
			viewHolder.nameView.setText(item.getGdsNm());
			// 商品信息
			String info = String.format(context.getResources().getString(R.string.app_goods_info), item.getPrice(), item.getEffectiveDate());
			viewHolder.infoView.setText(info);
			// 设置PV
			viewHolder.rightView.setText(item.getPvNum());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search_kw_detail_top_ten, parent, false);
			holder = new MyViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search_footview, parent, false);
			// Reuses the footer holder and footer layout of SearchGoodsDetailAdapter.
			holder = new SearchGoodsDetailAdapter.FootViewHolder(view);
		}
		return holder;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
		TextView rightView;

		public MyViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.iv_goods_image);
			nameView = itemView.findViewById(R.id.tv_goods_name);
			infoView = itemView.findViewById(R.id.tv_goods_info);
			rightView = itemView.findViewById(R.id.tv_right);
		}
	}

}
