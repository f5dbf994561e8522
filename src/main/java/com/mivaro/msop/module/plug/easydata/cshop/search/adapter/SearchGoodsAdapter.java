/*
 * Adapter for the searched-goods list, showing image, name, price/effective-date line and PV count
 * for each item. setData supplies the goods list together with a map from goods code to image URL.
 * Until it is called, getItemCount is zero and nothing is bound. A row tap writes the looked-up
 * URL onto the item and passes the item to OnItemClickListener. While the list is flinging, image
 * loading is paused so scrolling is not slowed by requests.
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

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.ViewHolder> {
	private List<GoodsListEntity> goodsList;
	/**
	 * Image URLs keyed by goods code (getGdsCd); a goods item with no entry gets a null URL.
	 */
	private HashMap<String, String> imageUrlMap;
	private OnItemClickListener listener;
	private Context context;

	public SearchGoodsAdapter(Context context, OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		final GoodsListEntity item = goodsList.get(position);
		// 设置图片
		String url = imageUrlMap.get(item.getGdsCd());
		ImageLoadUtils.getInstance(context).loadUrlIntoView(holder.imageView, url, R.drawable.app_icon_goods_default);
		// 设置商品名
		holder.nameView.setText(item.getGdsNm());
		// 商品信息
		String info = String.format(context.getResources().getString(R.string.app_goods_info), item.getPrice(), item.getEffectiveDate());
		holder.infoView.setText(info);
		// 设置PV
		holder.rightView.setText(item.getPvNum());
		// The lambda captures this row's item and URL, so a recycled holder gets a fresh listener
		// on each bind.
		holder.itemView.setOnClickListener(view -> onGoodsClick(item, url, view));
	}

	/**
	 * Does nothing without a listener. Otherwise it stores the URL on the item first, so the
	 * receiver gets the image address without the map.
	 */
	private void onGoodsClick(GoodsListEntity item, String url, View view) {
		if (listener != null) {
			item.setImageUrl(url);
			listener.onItemClick(item);
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search_goods, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Null arguments become an empty list or map, so later binds never meet null; the whole list
	 * is then redrawn.
	 */
	public void setData(List<GoodsListEntity> data, HashMap<String, String> map) {
		if (data == null) {
			data = new ArrayList<>();
		}
		if (map == null) {
			map = new HashMap<>();
		}
		this.goodsList = data;
		this.imageUrlMap = map;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registers a scroll listener on each RecyclerView this adapter is attached to.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Only the settling (fling) state pauses requests; idle and dragging both resume
				// them.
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

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
		TextView rightView;

		public ViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.iv_goods_image);
			nameView = itemView.findViewById(R.id.tv_goods_name);
			infoView = itemView.findViewById(R.id.tv_goods_info);
			rightView = itemView.findViewById(R.id.tv_right);
		}
	}

	/**
	 * Receives the tapped goods item, with its image URL already set.
	 */
	public interface OnItemClickListener {
		void onItemClick(GoodsListEntity item);
	}

}
