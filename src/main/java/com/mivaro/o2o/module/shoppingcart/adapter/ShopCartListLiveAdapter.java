/*
 * Shows one flat RecyclerView list of cart rows: normal items first, then invalid ("lose") items,
 * all bound through one layout. Each row's visibility is switched by its list-item type. Checkbox
 * and quantity changes update the entity and are reported by row position through CheckInterface
 * and ModifyCountInterface. Tapping the quantity field opens a dialog whose confirmed value goes
 * through the same count callback. The Context is captured in onCreateViewHolder, so toasts, image
 * loading and the dialog need at least one view holder to have been created. While the list is
 * flinging, image requests are paused.
 */
package com.mivaro.o2o.module.shoppingcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodsdetail.weiget.CounterView;
import com.mivaro.o2o.module.shoppingcart.net.ShopCartNetUtil;
import com.mivaro.o2o.module.shoppingcart.result.MultiShopCartListItem;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartLoseEntity;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartNormalEntity;
import com.mivaro.o2o.module.shoppingcart.weiget.O2OCustomDialog;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartListLiveAdapter
		extends RecyclerView.Adapter<ShopCartListLiveAdapter.ViewHolder> {
	/**
	 * Positions below normalItems.size() are normal rows, and the rest are invalid rows. This
	 * split is what the invalid-row branch relies on.
	 */
	private List<MultiShopCartListItem> allItems = new ArrayList<>();
	private List<MultiShopCartListItem> normalItems = new ArrayList<>();
	private List<MultiShopCartListItem> loseItems = new ArrayList<>();
	
	private Context context;
	private CheckInterface checkInterface;
	private ModifyCountInterface modifyCountInterface;
	private RecyclerView.OnScrollListener scrollListener;
	
	/**
	 * allItems is filled once here, so the rows shown are the entries these lists held at
	 * construction time.
	 */
	public ShopCartListLiveAdapter(List<MultiShopCartListItem> normalItems, List<MultiShopCartListItem> loseItems) {
		this.normalItems = normalItems;
		this.loseItems = loseItems;
		allItems.addAll(normalItems);
		allItems.addAll(loseItems);
	}
	
	@Override
	public int getItemCount() {
		return allItems == null ? 0 : allItems.size();
	}
	
	public int getNormalCount() {
		return normalItems.size();
	}
	
	public MultiShopCartListItem getItemAt(int position) {
		return allItems.get(position);
	}
	
	public List<MultiShopCartListItem> getNormalItems() {
		return normalItems;
	}
	
	/**
	 * Adds up the quantity strings of checked normal items; checked items with quantities "2" and
	 * "3" give 5. A missing or non-numeric quantity makes Integer.parseInt throw. Every normal
	 * entry must be a ShopCartNormalEntity for the cast to succeed.
	 */
	public int getCheckedNum() {
		int num = 0;
		for (int i = 0; i < normalItems.size(); i++) {
			ShopCartNormalEntity mItem = (ShopCartNormalEntity) normalItems.get(i);
			if (mItem.isChecked()) {
				num += Integer.parseInt(mItem.getNum());
			}
		}
		return num;
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.bindItem(allItems.get(position), position);
	}
	
	/**
	 * The et_num view carries its CounterView as its tag, and that CounterView carries the adapter
	 * position as its own tag. bindItem wires both, and the two casts here depend on it.
	 */
	private View.OnClickListener counterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final CounterView tag = (CounterView) v.getTag();
			final int position = (int) tag.getTag();
			final int currentNum = tag.getNum();
			switch (v.getId()) {
				case R.id.et_num:
					showCounterDialog(tag, position, currentNum);
					break;
			}
		}
	};
	
	/**
	 * Builds an editable counter that starts at the row's current value and uses the row's
	 * maximum. It only sets button states at the two bounds: a value of 1 or a value equal to the
	 * maximum.
	 */
	private void showCounterDialog(final CounterView tag, final int position, final int currentNum) {
		final CounterView dialogView = new CounterView(context);
		dialogView.inflateLayout(context, R.layout.layout_counter_dialog);
		dialogView.setEditable(true);
		dialogView.setNum(currentNum);
		dialogView.setMax(tag.getMax());
		if (1 == currentNum) {
			dialogView.setButtonsEnabled(false, true);
		} else if (tag.getMax() == currentNum) {
			dialogView.setButtonsEnabled(true, false);
		}
		dialogView.setOnNumChangedListener(new CounterView.OnNumChangedListener() {
			@Override
			public void onNumChanged(int num) {
				// Typed values above the maximum are pulled back to it with a tip. With a max of
				// 99, entering 120 shows the tip and resets the counter to 99.
				if (num > dialogView.getMax()) {
					Toast.makeText(context,
							String.format(context.getString(R.string.o2o_shopcart_max_tip), String.valueOf(dialogView.getMax())),
							Toast.LENGTH_SHORT)
							.show();
					dialogView.setNum(dialogView.getMax());
				}
			}
		});
		O2OCustomDialog.showCustomViewDialogDefaultColor(context, 0, null, null, context.getString(R.string.o2o_cancel), new String[]{context.getString(R.string.o2o_confirm_yes)}, new O2OCustomDialog.OnCustomViewClickListener() {
			@Override
			public void confirm(String text, View view) {
				// The confirm callback is identified by comparing its text with the confirm label,
				// not by which button was used.
				boolean isConfirm = context.getString(R.string.o2o_confirm_yes).equals(text);
				if (isConfirm) {
					// A quantity of 0, or one equal to the row's current value, is dropped without
					// touching the row or calling the callback. Otherwise the row counter is
					// updated before the change is reported.
					if (dialogView.getNum() == 0 || dialogView.getNum() == tag.getNum()) {
						return;
					}
					tag.setNum(dialogView.getNum());
					modifyCountInterface.doModCount(position, dialogView.getNum());
				}
			}
			
			@Override
			public void cancel() {
			
			}
		}, dialogView);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This stores the Context that the dialog, toasts and image loader use later. Every row
		// uses the same layout, because bindItem hides the parts a row's type does not use.
		context = parent.getContext();
		final View view = LayoutInflater.from(context).inflate(R.layout.item_o2o_normal_shopcart, parent, false);
		return new ViewHolder(view);
	}
	
	/**
	 * Only normal items have a checked state. notifyDataSetChanged rebinds every row so the
	 * checkboxes show the new value.
	 */
	public void setAllChecked(boolean isChecked) {
		for (int i = 0; i < normalItems.size(); i++) {
			ShopCartNormalEntity mItem = (ShopCartNormalEntity) normalItems.get(i);
			mItem.setChecked(isChecked);
		}
		notifyDataSetChanged();
	}
	
	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// The listener is kept in a field so onDetachedFromRecyclerView removes the same instance
		// it added.
		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			}
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// 惯性滑动时暂停图片加载，其他状态恢复加载
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
					ImageLoadUtils.getInstance(context).pauseDefaultRequests();
				} else {
					ImageLoadUtils.getInstance(context).resumeDefaultRequests();
				}
			}
		};
		recyclerView.addOnScrollListener(scrollListener);
	}
	
	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		recyclerView.removeOnScrollListener(scrollListener);
		super.onDetachedFromRecyclerView(recyclerView);
	}
	
	public void setModifyCountInterface(ModifyCountInterface modCountInterface) {
		this.modifyCountInterface = modCountInterface;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout normalListLayout;
		private TextView goodsName;
		private TextView goodsDetail;
		private TextView price;
		private CounterView counterView;
		private CheckBox checkBox;
		private TextView remainNum;
		private ImageView goodsImage;
		private LinearLayout loseOptLayout;
		private TextView clearAllButton;
		private TextView loseTag;
		private TextView reasonText;
		
		/**
		 * The lin_view lookup result is held only in a local variable and is not used afterwards.
		 */
		public ViewHolder(View view) {
			super(view);
			LinearLayout linView = (LinearLayout) view.findViewById(R.id.lin_view);
			goodsName = (TextView) view.findViewById(R.id.txt_goods_name);
			goodsDetail = (TextView) view.findViewById(R.id.txt_goods_detail);
			price = (TextView) view.findViewById(R.id.normal_price);
			counterView = (CounterView) view.findViewById(R.id.counterView);
			checkBox = (CheckBox) view.findViewById(R.id.cb_select);
			remainNum = (TextView) view.findViewById(R.id.txt_remain_num);
			goodsImage = (ImageView) view.findViewById(R.id.iv_goods);
			normalListLayout = (LinearLayout) view.findViewById(R.id.normal_list_lin);
			loseOptLayout = (LinearLayout) view.findViewById(R.id.lin_lose_opt);
			clearAllButton = (TextView) view.findViewById(R.id.btn_lose_clear_all);
			loseTag = (TextView) view.findViewById(R.id.lose_txt_tag);
			reasonText = (TextView) view.findViewById(R.id.txt_reason);
		}
		
		/**
		 * Rows are recycled, so each branch resets the visibility of every toggled view rather
		 * than relying on the view's previous state. The position captured by the listeners is the
		 * one given at bind time.
		 */
		public void bindItem(MultiShopCartListItem item, final int position) {
			int listItemType = item.getListItemType();
			switch (listItemType) {
				case 0: { // 正常
					checkBox.setVisibility(View.VISIBLE);
					remainNum.setVisibility(View.VISIBLE);
					normalListLayout.setVisibility(View.VISIBLE);
					loseOptLayout.setVisibility(View.GONE);
					loseTag.setVisibility(View.GONE);
					reasonText.setVisibility(View.GONE);
					final ShopCartNormalEntity entity = (ShopCartNormalEntity) item;
					boolean isSelected = entity.isChecked();
					checkBox.setChecked(isSelected);
					checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (checkInterface != null) {
								// The entity's checked flag changes only when a CheckInterface is
								// set. Without one, the checkbox toggles visually but the model
								// keeps its old value.
								entity.setChecked(checkBox.isChecked());
								checkInterface.checkGroup(position, checkBox.isChecked());
							}
						}
					});
					goodsName.setText(entity.getTitle());
					goodsImage.setImageResource(R.drawable.default_small);
					if (!EmptyUtil.isEmpty(entity.getPicUrl())) {
						ImageLoadUtils.getInstance(context).loadUrlImage(entity.getPicUrl(), goodsImage, R.drawable.default_small);
					}
					goodsDetail.setText(ShopCartNetUtil.create(context).formatSelectedText(entity.getPars()));
					GoodsDetailNetUtil.newInstance(context).setPriceText(false, entity.getPrice(), price, 12);
					// The cap is fixed at 99 per row. An empty quantity string is shown as 1.
					counterView.setMax(99);
					counterView.setNum(Integer.parseInt(EmptyUtil.isEmpty(entity.getNum()) ? "1" : entity.getNum()));
					if (!EmptyUtil.isEmpty(entity.getInvQtyWarning())) {
						remainNum.setText(entity.getInvQtyWarning());
					} else {
						// remainNum was made visible at the start of this branch, so it is hidden
						// here only when the entity has no inventory warning.
						remainNum.setVisibility(View.GONE);
					}
					counterView.setOnNumChangedListener(new CounterView.OnNumChangedListener() {
						@Override
						public void onNumChanged(int num) {
							// Reaching the maximum shows the tip and resets the counter. The count
							// callback below still runs for every change, including this one.
							// modifyCountInterface must be set before the user edits a quantity.
							if (num == counterView.getMax()) {
								Toast.makeText(context,
										String.format(context.getString(R.string.o2o_shopcart_max_tip), String.valueOf(counterView.getMax())),
										Toast.LENGTH_SHORT)
										.show();
								counterView.setNum(counterView.getMax());
							}
							modifyCountInterface.doModCount(position, num);
						}
					});
					// This sets up the tag chain that counterClickListener reads: et_num points to
					// the counter, and the counter holds the position.
					counterView.setTag(position);
					counterView.findViewById(R.id.et_num).setOnClickListener(counterClickListener);
					counterView.findViewById(R.id.et_num).setTag(counterView);
				} break;
				case 1: {// 失效
					checkBox.setVisibility(View.GONE);
					remainNum.setVisibility(View.GONE);
					normalListLayout.setVisibility(View.GONE);
					// Only the first invalid row, the one at index normalItems.size(), shows the
					// clear-all bar. With 3 normal and 2 invalid items, position 3 shows it and
					// position 4 does not.
					if (position == normalItems.size()) {
						loseOptLayout.setVisibility(View.VISIBLE);
					} else {
						loseOptLayout.setVisibility(View.GONE);
					}
					loseTag.setVisibility(View.VISIBLE);
					reasonText.setVisibility(View.VISIBLE);
					ShopCartLoseEntity entity = (ShopCartLoseEntity) item;
					goodsName.setText(entity.getTitle());
					goodsImage.setImageResource(R.drawable.default_small);
					if (!EmptyUtil.isEmpty(entity.getPicUrl())) {
						ImageLoadUtils.getInstance(context).loadUrlImage(entity.getPicUrl(), goodsImage, R.drawable.default_small);
					}
					goodsDetail.setText(ShopCartNetUtil.create(context).formatSelectedText(entity.getPars()));
					reasonText.setText(entity.getInvalidReason());
					clearAllButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							modifyCountInterface.clearLoseList();
						}
					});
				} break;
				default: {

				}
			}
		}
	}
	
	/**
	 * Reports a checkbox change for the normal row at the given adapter position.
	 */
	public interface CheckInterface {
		
		/**
		 * 组选框状态改变触发的事件
		 * @param groupPosition  组元素位置
		 * @param isChecked      组元素选中与否
		 */
		void checkGroup(int groupPosition, boolean isChecked);
	}
	
	/**
	 * Receives quantity changes by adapter position, and the request to clear all invalid items.
	 */
	public interface ModifyCountInterface {
		
		/**
		 * 修改商品数量
		 * @param groupPosition 组元素位置
		 * @param num           修改后的数量
		 */
		void doModCount(int groupPosition, int num);
		
		/**
		 * 清空失效列表
		 */
		void clearLoseList();
	}
	
}
