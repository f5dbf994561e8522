/*
 * Adapter for the search keywords list, showing keyword, PV count and UV count in left, center and
 * right columns. setKeywords replaces the list and redraws it. A row tap passes that row's
 * KeywordsEntity to the OnKeywordsItemClickListener given at construction.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordsAdapter extends RecyclerView.Adapter<SearchKeywordsAdapter.ViewHolder> {
	private List<KeywordsEntity> keywords;
	private OnKeywordsItemClickListener listener;

	public SearchKeywordsAdapter(OnKeywordsItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// The click listener below captures this item, so each bind of a recycled holder points
		// the tap at the current row.
		final KeywordsEntity item = keywords.get(position);
		holder.leftView.setText(item.getKeyword());
		holder.centerView.setText(item.getPvNum());
		holder.rightView.setText(item.getUvNum());

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener makes taps do nothing.
				if (listener != null) {
					listener.onItemClick(item);
				}
			}
		});
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_management_search, parent, false);
		return new ViewHolder(view);
	}

	public void setKeywords(List<KeywordsEntity> keywords) {
		// Null becomes an empty list, so the list shows no rows rather than failing.
		this.keywords = keywords == null ? new ArrayList<>() : keywords;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Zero until setKeywords is first called.
		return keywords == null ? 0 : keywords.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView leftView;
		TextView centerView;
		TextView rightView;

		public ViewHolder(View itemView) {
			super(itemView);
			leftView = itemView.findViewById(R.id.tv_left);
			centerView = itemView.findViewById(R.id.tv_center);
			rightView = itemView.findViewById(R.id.tv_right);
		}
	}

	public interface OnKeywordsItemClickListener {
		void onItemClick(KeywordsEntity item);
	}
}
