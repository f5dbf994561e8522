/*
 * Builds the add-to-cart drawer on top of BaseDrawerDialog: it inflates layout_drawer, finds its
 * views and wires the close button, the cart button and two attribute radio groups. setGoodsInfo
 * fills the base image, price, status and code. setAttrData supplies up to two attribute groups,
 * attrMap linking a value in one group to the options of the other, and childCodeMap with
 * per-variant status and prices. Checking an option refills the other group, updates status,
 * prices and the chosen text, and requests the variant picture. The cart button passes the choice
 * to OnAddCartCallBackListener.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodsdetail.result.GoodsAttr;
import com.mivaro.o2o.module.goodsdetail.result.GoodsChildCode;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;
import java.util.Map;

/**
 * @see 具体实现数据的填充以及按钮的对应点击事件
 */
public class DrawerDialog extends BaseDrawerDialog {
	private FlowRadioGroup firstGroup;
	private FlowRadioGroup secondGroup;
	private Button cartButton;
	private TextView firstNameView;
	private TextView secondNameView;

	private View dialogView; // 弹出视图
	private ImageView goodsImage; // 买品图文
	private ProgressBar image_rate_bar;

	private TextView priceView;
	private TextView usePriceView;
	private TextView statusView;
	private TextView goodsCodeView;
	private TextView attrsChooseView;

	private List<GoodsAttr> firstAttrs;
	private List<GoodsAttr> secondAttrs;
	/**
	 * Maps a feature value in one group to the option list for the other group. onRadioChecked
	 * reads it in both directions.
	 */
	private Map<String, List<GoodsAttr>> attrMap;

	/**
	 * Keyed by child product code. Each entry has a status, where "1" means in stock, "2" out of
	 * stock and anything else not for sale, plus the prices.
	 */
	private Map<String, GoodsChildCode> childCodeMap;

	private String firstGroupName;
	private String secondGroupName;

	// 当前选中的商品属性
	private GoodsAttr selectedFirstAttr;
	/**
	 * Current choice in each group. The fill methods use it to re-check the matching value after a
	 * group is rebuilt.
	 */
	private GoodsAttr selectedSecondAttr;

	// 最后一次选中的商品属性
	private GoodsAttr lastSelectedAttr;

	private OnAddCartCallBackListener callBackListener;// 商品购物车等界面数据返回监听
	private String imageUrl;
	private String price;
	private String goodsStatus;
	private String usePrice;
	private String goodsCode;
	private String chosenText;
	/**
	 * Large picture URL from the latest picture reply that was accepted. It is sent with the cart
	 * callback when attributes are shown.
	 */
	private String bigPicUrl;

	private Context context;
	private ImageButton closeButton;// 关闭按钮
	private CounterView counterView;// 数量选择框
	/**
	 * Set by showWithCartType and passed unchanged to the cart callback.
	 */
	private int cartType;

	// 构建弹出对话框视图以及侦听加购物车实现效果
	public DrawerDialog(Context context) {
		super(context);
		this.context = context;
		this.dialogView = View.inflate(context, R.layout.layout_drawer, null);
		this.setContentView(dialogView);
		findViews();
		setListeners();
		// Plus already stops at max, so this check only catches typed input. Typing 150 with max
		// 99 shows the tip and calls setNum(99). The listener runs again with 99, which passes.
		counterView.setMax(99);// 设置可购买上限
		counterView.setEditable(true);// 是否显示可手动输入,默认为false
		counterView.setOnNumChangedListener(new CounterView.OnNumChangedListener() {
			@Override
			public void onNumChanged(int num) {
				if (num > counterView.getMax()) {
					Toast.makeText(
							DrawerDialog.this.context,
							String.format(DrawerDialog.this.context.getString(R.string.o2o_shopcart_max_tip),
									String.valueOf(counterView.getMax())),
							Toast.LENGTH_SHORT).show();
					counterView.setNum(counterView.getMax());
				}
			}
		});
	}

	/**
	 * 属性名选择框
	 * */
	@NonNull
	private RadioButton createRadioButton() {
		RadioButton rb = (RadioButton) View.inflate(context, R.layout.item_radio,
				null);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gaps of 8dp to the right of each option and 10dp below it, converted to pixels for the
		// screen density.
		int marginRight = O2OUtility.dip2px(context, 8.0F);
		int marginBottom = O2OUtility.dip2px(context, 10.0F);
		layoutParams.setMargins(0, 0, marginRight, marginBottom);
		rb.setLayoutParams(layoutParams);
		return rb;
	}

	/**
	 * @see 查找布局中的各个组件对象
	 */
	private void findViews() {
		closeButton = (ImageButton) dialogView.findViewById(R.id.iv_close);
		TextView buyLimitView = (TextView) dialogView.findViewById(R.id.tv_buy_limit);
		counterView = (CounterView) dialogView.findViewById(R.id.counterView);
		firstNameView = (TextView) dialogView.findViewById(R.id.rg_first_name);
		secondNameView = (TextView) dialogView.findViewById(R.id.rg_second_name);
		firstGroup = (FlowRadioGroup) dialogView.findViewById(R.id.rg_first);
		secondGroup = (FlowRadioGroup) dialogView.findViewById(R.id.rg_second);
		cartButton = (Button) dialogView.findViewById(R.id.btn_drawer_cart);
		goodsImage = (ImageView) dialogView.findViewById(R.id.iv_goods);
		image_rate_bar = (ProgressBar) dialogView.findViewById(R.id.image_rate_bar);
		priceView = (TextView) dialogView.findViewById(R.id.tv_price);
		usePriceView = (TextView) dialogView.findViewById(R.id.tv_use_price);
		statusView = (TextView) dialogView.findViewById(R.id.tv_goods_status);
		goodsCodeView = (TextView) dialogView.findViewById(R.id.tv_goods_code);
		attrsChooseView = (TextView) dialogView
				.findViewById(R.id.tv_attrs_choose);
	}

	/**
	 * 选中属性值
	 * 
	 * @param moved
	 *            选中的索引下标
	 * @param groupType
	 *            0为第一属性，1为第二属性
	 * */
	private void onRadioChecked(RadioGroup group, int moved, int groupType) {
		((RadioButton) group.getChildAt(moved)).setChecked(true);
		// setChecked calls made while a group is refilled also land here. Only a button the user
		// is pressing goes further, so those re-checks stop here instead of refilling the other
		// group again.
		if (!group.getChildAt(moved).isPressed()) {
			return;
		}
		if (groupType == 0) {
			// The checked id doubles as the list index, because the fill methods give each button
			// its position as its id.
			GoodsAttr tAttr = firstAttrs.get(moved);
			selectedFirstAttr = tAttr;
			lastSelectedAttr = tAttr;
			// The second group is refilled only while it is on screen, which needs a second group
			// name. Otherwise the first choice alone decides the variant.
			if (secondNameView.isShown() && secondGroup.isShown()) {
				secondAttrs = attrMap.get(tAttr.getFeatureValue());
				fillSecondGroup(secondAttrs);
				// 若第二属性已选择，则加载其对应的图片信息，并判断价格等信息；
				if (selectedSecondAttr != null) {
					// Status and picture wait until both groups have a choice.
					updateGoodsState(selectedFirstAttr, selectedSecondAttr);
				}
			} else {
				updateGoodsState(selectedFirstAttr, null);
			}
		} else if (1 == groupType) {
			GoodsAttr tAttr = secondAttrs.get(moved);
			// The chosen second value picks which first-group options apply, the mirror of the
			// branch above.
			firstAttrs = attrMap.get(tAttr.getFeatureValue());
			fillFirstGroup(firstAttrs);

			selectedSecondAttr = tAttr;
			lastSelectedAttr = tAttr;
			// 当且仅当第一属性选中时，加载图片信息以及判断价格等信息
			if (selectedFirstAttr != null) {
				// Here the variant is looked up by the second attribute's child product code,
				// whereas updateGoodsState uses the first attribute's.
				cartButton.setEnabled(true);
				if (!EmptyUtil.isMapEmpty(childCodeMap)) {
					GoodsChildCode childCode = childCodeMap.get(selectedSecondAttr
							.getChildProduct());
					if (childCode.getStatus().equals("1")) {// 有货状态
						cartButton.setEnabled(true);
						statusView.setVisibility(View.GONE);
						// 设置商品编码，价格，已选属性
						goodsCodeView.setVisibility(View.VISIBLE);
						attrsChooseView.setVisibility(View.VISIBLE);

						goodsCodeView.setText("商品编码："
								+ selectedSecondAttr.getChildProduct());
						attrsChooseView.setText("已选：“"
								+ selectedFirstAttr.getFeatureValue() + "”，“"
								+ selectedSecondAttr.getFeatureValue() + "”");

						GoodsDetailNetUtil.newInstance(context).setPriceText(false,
								childCodeMap.get(selectedSecondAttr.getChildProduct())
										.getPrice(), priceView, 14);

						GoodsDetailNetUtil.newInstance(context).setPriceText(true,
								childCodeMap.get(selectedSecondAttr.getChildProduct())
										.getUsePrcie(), usePriceView, 0);

					} else {// 不可下单（无货，暂不销售）
						cartButton.setEnabled(false);
						goodsCodeView.setVisibility(View.GONE);
						attrsChooseView.setVisibility(View.GONE);
						usePriceView.setVisibility(View.GONE);
						statusView.setVisibility(View.VISIBLE);
						// Status "2" shows out of stock; any other status that is not "1" shows
						// not for sale.
						statusView.setText(childCode.getStatus().equals("2") ? "无货"
								: "暂不销售");
					}
				}
				// The progress bar is hidden again in both callbacks, except by a reply for a
				// choice since replaced, which leaves it to the newer request.
				image_rate_bar.setVisibility(View.VISIBLE);
				// 得到图片信息
				final GoodsAttr requestedAttr = selectedSecondAttr;
				// requestedAttr is captured so that onSuccess can tell whether the second choice
				// changed while the request was in flight.
				GoodsDetailNetUtil.newInstance(context).requestProductPic(selectedSecondAttr.getChildProduct(),
						new AjaxCallBack<JsonObject>() {
							@Override
							public void onFailure(VolleyNetError error) {
								super.onFailure(error);
								image_rate_bar.setVisibility(View.GONE);
							};

							@Override
							public void onSuccess(JsonObject t) {
								super.onSuccess(t);
								if (requestedAttr != selectedSecondAttr) {
									return;
								}
								image_rate_bar.setVisibility(View.GONE);
								// On SUCCESS the reply supplies bigPicUrl and picUrl. FAILED or
								// any other result leaves the image and bigPicUrl as they were.
								String result = t.get("result").getAsString();
								if (result.equals("SUCCESS")) {
									bigPicUrl = t.get("bigPicUrl").getAsString();
									String picUrl = t.get("picUrl").getAsString();
									if (!EmptyUtil.isEmpty(picUrl)) {
										// Shows the placeholder while the new picture loads.
										goodsImage
												.setImageResource(R.drawable.default_small);
										ImageLoadUtils.getInstance(context).loadUrlImage(
												picUrl, goodsImage,R.drawable.default_small);
									}
								} else if (result.equals("FAILED")) {
								}
							};
						});
			}
		}
	}

	/**
	 * 根据选中的属性更新商品状态
	 * */
	private void updateGoodsState(GoodsAttr tAttr, GoodsAttr tAttr2) {
		// The button is enabled up front, so with an empty childCodeMap it stays enabled and the
		// status and price views are left alone.
		cartButton.setEnabled(true);
		if (!EmptyUtil.isMapEmpty(childCodeMap)) {
			// The variant is looked up by the first attribute's code even when a second attribute
			// is given, while the picture request below uses the second attribute's code when
			// there is one.
			GoodsChildCode childCode = childCodeMap.get(tAttr.getChildProduct());
			if (childCode.getStatus().equals("1")) {// 有货状态
				cartButton.setEnabled(true);
				statusView.setVisibility(View.GONE);
				// 设置商品编码，价格，已选属性
				goodsCodeView.setVisibility(View.VISIBLE);
				attrsChooseView.setVisibility(View.VISIBLE);

				if (tAttr2 == null) {
					attrsChooseView.setText("已选：“" + tAttr.getFeatureValue()
							+ "”");
				} else {
					attrsChooseView.setText("已选：“"
							+ tAttr.getFeatureValue() + "”，“"
							+ tAttr2.getFeatureValue() + "”");
				}

				goodsCodeView.setText("商品编码：" + tAttr.getChildProduct());

				GoodsDetailNetUtil.newInstance(context).setPriceText(false,
						childCodeMap.get(tAttr.getChildProduct()).getPrice(),
						priceView, 14);

				GoodsDetailNetUtil.newInstance(context).setPriceText(true,
						childCodeMap.get(tAttr.getChildProduct()).getUsePrcie(),
						usePriceView, 0);
			} else {// 不可下单（无货，暂不销售）
				cartButton.setEnabled(false);
				goodsCodeView.setVisibility(View.GONE);
				attrsChooseView.setVisibility(View.GONE);
				usePriceView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				statusView.setText(childCode.getStatus().equals("2") ? "无货"
						: "暂不销售");
			}
		}
		// 得到图片信息
		image_rate_bar.setVisibility(View.VISIBLE);
		String childProductId = tAttr2 == null ? tAttr.getChildProduct() : tAttr2.getChildProduct(); 
		// A reply is dropped if lastSelectedAttr has changed since the request, for example when
		// the user picked another option before the picture arrived.
		final GoodsAttr requestedAttr = lastSelectedAttr;
		GoodsDetailNetUtil.newInstance(context).requestProductPic(childProductId,
				new AjaxCallBack<JsonObject>() {
					@Override
					public void onFailure(VolleyNetError error) {
						super.onFailure(error);
						image_rate_bar.setVisibility(View.GONE);
					};

					@Override
					public void onSuccess(JsonObject t) {
						super.onSuccess(t);
						if (requestedAttr != lastSelectedAttr) {
							return;
						}
						image_rate_bar.setVisibility(View.GONE);
						String result = null;
						// A missing result key leaves result null, which counts as neither SUCCESS
						// nor FAILED, so nothing changes.
						if (t.has("result")){
							result = t.get("result").getAsString();
						}
						if (t.has("errorMsg")){
							String errorMsg = t.get("errorMsg").getAsString();
						}
						if (!EmptyUtil.isEmpty(result)
								&& result.equals("SUCCESS")) {
							bigPicUrl = t.get("bigPicUrl").getAsString();
							String picUrl = t.get("picUrl").getAsString();
							if (!EmptyUtil.isEmpty(picUrl)) {
								goodsImage.setImageResource(R.drawable.default_small);
								ImageLoadUtils.getInstance(context).loadUrlImage(picUrl,
										goodsImage,R.drawable.default_small);
							}
						} else if ("FAILED".equals(result)) {
						}
					};
				});
	}

	/**
	 * 第一属性选项填充，选择时
	 * */
	private void fillFirstGroup(List<GoodsAttr> attrs) {
		firstGroup.removeAllViews();
		for (int i = 0; i < attrs.size(); i++) {
			GoodsAttr tAttr = attrs.get(i);
			RadioButton rb = createRadioButton();
			rb.setText(tAttr.getFeatureValue()); // 属性值
			// The id is the position in attrs, which onRadioChecked uses as the index into
			// firstAttrs.
			rb.setId(i);
			rb.setEnabled(tAttr.isEnable()); // 是否可选
			firstGroup.addView(rb);
			// Before any first choice, the rebuilt group stays unchecked.
			if (EmptyUtil.isNull(selectedFirstAttr)){
				continue;
			}
			// The earlier choice is re-checked only if the new list has the same value and it is
			// enabled.
			if (tAttr.getFeatureValue().equals(selectedFirstAttr.getFeatureValue())
					&& tAttr.isEnable()) {
				rb.setChecked(true);// 选属性一前，更改属性一信息
			}
		}
	}

	/**
	 * 侦听弹出及关闭效果实现
	 */
	private void setListeners() {
		// 点击关闭按钮隐藏弹窗
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hide only takes the window off screen. The choices kept in this object are still
				// there at the next show.
				hide();
			}
		});

		// 加入购物车按钮，返回选择数据
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBackListener != null) {
					// With neither group shown, the base goodsCode and imageUrl from setGoodsInfo
					// are sent and childCodeMap is passed as null.
					if (!firstGroup.isShown() && !secondGroup.isShown()) {
						callBackListener.backChooseInfo(cartType, goodsCode, imageUrl,
								counterView.getNum(), null);
					} else {
						// A first choice is required. The code sent is that of the last attribute
						// picked in either group, with bigPicUrl as the image.
						if (EmptyUtil.isNull(selectedFirstAttr) || EmptyUtil.isNull(lastSelectedAttr)) {
							return;
						}
						callBackListener.backChooseInfo(cartType, lastSelectedAttr.getChildProduct(),
								bigPicUrl, counterView.getNum(), childCodeMap);
					}
				}
			}
		});

		// 属性一选项改变事件监听
		firstGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onRadioChecked(group, checkedId, 0);
			}
		});
		// 属性二 选项，第二属性值改变事件监听
		secondGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int moved) {
				onRadioChecked(group, moved, 1);
			}
		});
	}

	/* 有二级，选择属性二 */
	private void fillSecondGroup(List<GoodsAttr> attrs) {
		secondGroup.removeAllViews();
		for (int i = 0; i < attrs.size(); i++) {
			GoodsAttr tAttr = attrs.get(i);
			RadioButton rb = createRadioButton();
			rb.setText(tAttr.getFeatureValue());
			rb.setId(i);
			rb.setEnabled(tAttr.isEnable());
			secondGroup.addView(rb);
			if (EmptyUtil.isNull(selectedSecondAttr)){
				continue;
			}
			if (tAttr.getFeatureValue()
					.equals(selectedSecondAttr.getFeatureValue())
					&& tAttr.isEnable()) {
				rb.setChecked(true);
			}
		}
	}

	/**
	 * 刷新商品信息
	 */
	private void refreshGoodsInfo() {
		if (!EmptyUtil.isEmpty(imageUrl)) {
			goodsImage.setImageResource(R.drawable.default_small);
			ImageLoadUtils.getInstance(context).loadUrlImage(imageUrl, goodsImage,R.drawable.default_small);
		}
		if (!EmptyUtil.isEmpty(goodsStatus)) {
			// Statuses "2" and "3" hide both prices and show the status view. Any other non-empty
			// status shows the prices.
			if ("2".equals(goodsStatus) || "3".equals(goodsStatus)) {
				// 3为暂不销售；2为没货;
				statusView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				usePriceView.setVisibility(View.GONE);
			} else {
				statusView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				usePriceView.setVisibility(View.VISIBLE);
			}
		}
		GoodsDetailNetUtil.newInstance(context).setPriceText(false, price, priceView, 14);
		// The use price is shown as plain text, not through setPriceText, and only when the status
		// is neither 2 nor 3.
		if (!EmptyUtil.isEmpty(usePrice) && !"2".equals(goodsStatus) && !"3".equals(goodsStatus)) {
			usePriceView.setVisibility(View.VISIBLE);
			usePriceView.setText(usePrice);
		} else {
			usePriceView.setVisibility(View.GONE);
		}
		// The base code shows only while no chosen text is set. Once chosenText is given, the
		// chosen line replaces it.
		if (!EmptyUtil.isEmpty(goodsCode) && EmptyUtil.isEmpty(chosenText)) {// 未选择
			goodsCodeView.setVisibility(View.VISIBLE);
			goodsCodeView.setText("商品编码：" + goodsCode);
		} else {// 已选择商品属性
			goodsCodeView.setVisibility(View.GONE);
		}
		if (!EmptyUtil.isEmpty(chosenText)) {
			attrsChooseView.setVisibility(View.VISIBLE);
			attrsChooseView.setText("已选：" + chosenText);
		} else {
			attrsChooseView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新商品的属性
	 */
	private void refreshAttrs() {
		if (!EmptyUtil.isEmpty(firstGroupName)) {
			firstNameView.setText(firstGroupName);
			firstNameView.setVisibility(View.VISIBLE);
			firstGroup.setVisibility(View.VISIBLE);
			fillFirstGroup(firstAttrs);
		} else {
			// Without a first group name, the label gets the fallback text, but the label and
			// group keep their layout visibility and the group is not filled.
			firstNameView.setText("未知");
		}
		if (!EmptyUtil.isEmpty(secondGroupName)) {
			secondNameView.setText(secondGroupName);
			secondNameView.setVisibility(View.VISIBLE);
			secondGroup.setVisibility(View.VISIBLE);
			fillSecondGroup(secondAttrs);
		} else {
			secondNameView.setVisibility(View.GONE);
			secondGroup.setVisibility(View.GONE);
		}

	}

	/** 把数据返回到商品详情点击加购按钮效果实现 */
	public interface OnAddCartCallBackListener {
		/**
		 * @param cartType
		 *            加购类型
		 * @param code
		 *            选择的商品编码，主要是第二属性选择后
		 * @param imgUrl
		 *            选择商品的大图片路径
		 * @param count
		 *            选择购买的数量
		 * @param childCodeMap
		 *            属性的对应关系
		 * */
		void backChooseInfo(int cartType, String code, String imgUrl, int count,
				Map<String, GoodsChildCode> childCodeMap);
	}

	public Map<String, GoodsChildCode> getChildCodeMap() {
		return childCodeMap;
	}

	/**
	 * 设置监听回调加入购物车事件
	 * */
	public void setCallBackListener(OnAddCartCallBackListener listener) {
		this.callBackListener = listener;
	}

	/**
	 * [设置购物车界面商品图片，名称，价格等信息]
	 * */

	public void setGoodsInfo(String imageUrl, String price, String goodsStatus,
			String usePrice, String goodsCode, String chosenText) {
		this.imageUrl = imageUrl;
		this.price = price;
		this.goodsStatus = goodsStatus;
		this.usePrice = usePrice;
		this.goodsCode = goodsCode;
		this.chosenText = chosenText;

		refreshGoodsInfo();
	}

	/**
	 * [设置加入购物车界面商品属性信息]
	 * */
	public void setAttrData(String firstGroupName, String secondGroupName,
			List<GoodsAttr> firstAttrs, List<GoodsAttr> secondAttrs,
			Map<String, List<GoodsAttr>> attrMap,
			Map<String, GoodsChildCode> childCodeMap) {
		this.firstGroupName = firstGroupName;
		this.secondGroupName = secondGroupName;
		this.firstAttrs = firstAttrs;
		this.secondAttrs = secondAttrs;
		this.attrMap = attrMap;
		this.childCodeMap = childCodeMap;

		// With neither group name, all attribute views are hidden and the cart button is enabled,
		// so the click sends the base goodsCode.
		if (EmptyUtil.isEmpty(this.firstGroupName) && EmptyUtil.isEmpty(this.secondGroupName)) {
			firstNameView.setVisibility(View.GONE);
			firstGroup.setVisibility(View.GONE);
			secondNameView.setVisibility(View.GONE);
			secondGroup.setVisibility(View.GONE);
			cartButton.setEnabled(true);
		} else {
			// Choices from an earlier call stay in the selected fields, so refilled groups
			// re-check any values that still match.
			refreshAttrs();
		}
	}

	/**
	 * @see 显示购物车界面设定
	 */
	public void showWithCartType(int cartType) {
		// The cart click reads cartType, so each show records which kind of add it is for.
		this.cartType = cartType;
		show();// 调用基类显示
	}

	/** 返回最后一次选中的商品属性 */
	public GoodsAttr getLastSelectedAttr() {
		return lastSelectedAttr;
	}

	/**
	 * @see 返回购买商品的大图
	 */
	public String getBigPicUrl() {
		return bigPicUrl;
	}
}
