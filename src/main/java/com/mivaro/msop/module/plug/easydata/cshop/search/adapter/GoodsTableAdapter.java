/*
 * RecyclerView adapter that shows a list of CoreEntity indicators as name/value rows. Each row
 * holder extends the shared BaseVH and binds through bindData, which takes a MultiTypeListItem and
 * casts it to CoreEntity. A null list gives zero rows.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

public class GoodsTableAdapter extends RecyclerView.Adapter<GoodsTableAdapter.GoodsTableVH> {
	/**
	 * Taken from the parent view when holders are created and again in each holder's constructor.
	 */
	private Context context;
	private List<CoreEntity> coreEntities;

	public GoodsTableAdapter(List<CoreEntity> list) {
		this.coreEntities = list;
	}

	@Override
	public void onBindViewHolder(@NonNull GoodsTableVH holder, int position) {
		holder.bindData(coreEntities.get(position));
	}

	@NonNull
	@Override
	public GoodsTableVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		this.context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_goods_table, parent, false);
		return new GoodsTableVH(view);
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so onBindViewHolder never indexes into a null list.
		return coreEntities == null ? 0 : coreEntities.size();
	}

	class GoodsTableVH extends BaseVH {
		private TextView nameView;
		private TextView valueView;

		public GoodsTableVH(View itemView) {
			super(itemView);
			GoodsTableAdapter.this.context = itemView.getContext();
			nameView = itemView.findViewById(R.id.tv_indicator_name);
			valueView = itemView.findViewById(R.id.tv_indicator_value);
		}

		@Override
		public void bindData(MultiTypeListItem data) {
			if (data == null) {
				return;
			}
			// The cast works only because this adapter binds entries of its own CoreEntity list.
			CoreEntity coreEntity = (CoreEntity) data;
			nameView.setText(coreEntity.getTargetNm());
			// An empty or null value is shown as "-" so the row never appears blank.
			valueView.setText(TextUtils.isEmpty(coreEntity.getTargetValue()) ? "-" : coreEntity.getTargetValue());
		}
	}
}
