/*
 * Shows a list of goods, each with code, image, title and a checkbox, and keeps track of which
 * goods the user has checked. A row whose product code is in localCodes, or whose bean has a
 * cluster name, gets a disabled checkbox and a status label instead. Checking can be done through
 * the checkbox or by tapping the row; both paths keep bean.isCheck and selectedGoods in step and
 * refuse a new check once selected plus local goods reach 20. setDatas replaces the rows and
 * addDatas appends them, and the selection survives both until clearSelected.
 */
package com.mivaro.folder.shop.goodsconnect.adapter.cgoods;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseGoodsActivity;
import com.mivaro.folder.shop.goodsconnect.ui.SearchGoodsActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsChooseAdapter extends RecyclerView.Adapter {
	/*数据源*/
	private List<GoodsChooseBean> goodsList = new ArrayList<>();
	/**
	 * Product codes the store already holds; they disable their rows and also count toward the
	 * 20-item limit.
	 */
	private List<String> localCodes = new ArrayList<>();
	/**
	 * Beans in the order they were checked; getSelectedGoods hands out this same list, so a caller
	 * sees later changes.
	 */
	private List<GoodsChooseBean> selectedGoods;
	private OpenplatFormBaseActivity activity;

	public GoodsChooseAdapter(SearchGoodsActivity activity) {
		this.activity = activity;
		this.selectedGoods = new ArrayList<>();
	}

	public GoodsChooseAdapter(ChooseGoodsActivity activity) {
		this.activity = activity;
		this.selectedGoods = new ArrayList<>();
	}

	/**
	 * Appends a page of rows; a null or empty list adds nothing but still triggers a full refresh.
	 */
	public void addDatas(List<GoodsChooseBean> dataList) {
		if (dataList != null && dataList.size() > 0) {
			goodsList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the list is emptied; each bean's isCheck flag stays as it was.
	 */
	public void clearSelected() {
		if (selectedGoods != null) {
			selectedGoods.clear();
		}
	}

	public List<GoodsChooseBean> getSelectedGoods() {
		return selectedGoods;
	}

	@NonNull
	@Override
	public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new VioGoodsHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods_choose_goods, parent, false));
	}

	@Override
	public int getItemCount() {
		return goodsList.size();
	}

	/**
	 * Replaces the reference without notifying, so rows already on screen keep their state until
	 * they are bound again.
	 */
	public void setLocalCodes(List<String> localCodes) {
		this.localCodes = localCodes;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final VioGoodsHolder viewHolder = (VioGoodsHolder) holder;
		final GoodsChooseBean bean = goodsList.get(position);
		// 商品编码
		viewHolder.codeView.setText(!TextUtils.isEmpty(bean.getProductCode()) ? "商品编码：" + bean.getProductCode() : "商品编码：");
		// 商品图片
		ImageLoadUtils.getInstance(activity).loadUrlImage(!TextUtils.isEmpty(bean.getSupplierImg1Url()) ? bean.getSupplierImg1Url() : "", viewHolder.picView, R.drawable.darwin_img_default_small);
		// 商品名称
		viewHolder.titleView.setText(!TextUtils.isEmpty(bean.getCmTitle()) ? bean.getCmTitle() : "");
		// 单选勾
		viewHolder.checkBox.setEnabled(true);
		// The old listener is detached first, so restoring a recycled holder's checked state does
		// not run a listener that still points at another row's bean.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(bean.isCheck);
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// A disabled box never changes the selection.
				if (!viewHolder.checkBox.isEnabled()) {
					viewHolder.checkBox.setEnabled(false);
					return;
				}
				// Example: 15 selected plus 5 local gives 20, so a new check is undone with a
				// toast. The undo calls this listener again with b false, which only clears the
				// flag. Unchecking always passes.
				if (selectedGoods.size() + localCodes.size() >= 20 && b) {
					activity.showLongToast("最多选择20个商品");
					viewHolder.checkBox.setChecked(false);
					return;
				}
				bean.isCheck = b;
				if (b) {
					// Guards against adding the same bean twice when both the row click and this
					// listener handle one tap.
					if (!selectedGoods.contains(bean)) {
						selectedGoods.add(bean);
					}
				} else {
					selectedGoods.remove(bean);
				}
			}
		});
		// 本地已有的商品不可选
		if (!EmptyUtil.isEmptyList(localCodes) && localCodes.contains(bean.getProductCode())) {
			viewHolder.localStatusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setVisibility(View.GONE);
			viewHolder.statusMoreView.setVisibility(View.GONE);
			viewHolder.checkBox.setEnabled(false);
		} else {
			viewHolder.localStatusView.setVisibility(View.GONE);
		}
		// 已关联其他簇的商品不可选
		if (!TextUtils.isEmpty(bean.getClusterName())) {
			viewHolder.localStatusView.setVisibility(View.GONE);
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusMoreView.setVisibility(View.VISIBLE);
			viewHolder.statusMoreView.setText(bean.getClusterName());
			viewHolder.checkBox.setEnabled(false);
		} else {
			viewHolder.statusView.setVisibility(View.GONE);
			viewHolder.statusMoreView.setVisibility(View.GONE);
		}
		// 单选勾可用，item 点击可用
		if (viewHolder.checkBox.isEnabled()) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!viewHolder.checkBox.isEnabled()) {
						return;
					}
					int selectSize = selectedGoods.size();
					boolean checked = viewHolder.checkBox.isChecked();
					// Here checked false means the tap is about to check the row, so the same
					// 20-item limit as the checkbox applies.
					if (selectSize + localCodes.size() >= 20 && !checked) {
						activity.showLongToast("最多选择20个商品");
						viewHolder.checkBox.setChecked(false);
						return;
					}
					if (!checked) {
						bean.isCheck = true;
						// setChecked also fires the checkbox listener, which sets the same state;
						// the contains check keeps that from adding a duplicate.
						viewHolder.checkBox.setChecked(true);
						if (!selectedGoods.contains(bean)) {
							selectedGoods.add(bean);
						}
					} else {
						bean.isCheck = false;
						viewHolder.checkBox.setChecked(false);
						selectedGoods.remove(bean);
					}
				}
			});
		}
	}

	/**
	 * Looks up the row's views once, so binding does not search the layout each time.
	 */
	public class VioGoodsHolder extends RecyclerView.ViewHolder {

		private TextView codeView, titleView, localStatusView, statusView, statusMoreView;
		private ImageView picView;
		private CheckBox checkBox;

		public VioGoodsHolder(View itemView) {
			super(itemView);
			codeView = itemView.findViewById(R.id.tv_goods_pro_code);
			picView = itemView.findViewById(R.id.iv_goods_pic);
			titleView = itemView.findViewById(R.id.tv_goods_title);
			localStatusView = itemView.findViewById(R.id.tv_goods_local_status);
			statusView = itemView.findViewById(R.id.tv_goods_status);
			statusMoreView = itemView.findViewById(R.id.tv_goods_status_more);
			checkBox = itemView.findViewById(R.id.chk_goods);
		}

	}

	/**
	 * Replaces all rows and redraws; null leaves the list empty. selectedGoods is not touched.
	 */
	public void setDatas(List<GoodsChooseBean> goodsChooseBeans) {
		goodsList.clear();
		if (goodsChooseBeans != null) {
			goodsList.addAll(goodsChooseBeans);
		}
		notifyDataSetChanged();
	}
}
