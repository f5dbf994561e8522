/*
 * Supports the goods detail screen: it formats price TextViews, sends GET requests for detail,
 * pictures and parameters, maps flag and button codes to labels and a layout number, and turns
 * two-feature child product lists into picker data. The Context given to newInstance is read only
 * by setPriceText. resolveGoodsFlags and buildDataSourceForCart return nothing and pass their
 * results to caller-supplied callback interfaces. buildDataSourceForCart collects distinct values
 * per feature and groups each value with the other feature's attributes. It then aligns every
 * group to the other feature's full value order, padding gaps with disabled placeholders.
 */
package com.mivaro.o2o.module.goodsdetail.net;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.o2o.module.goodsdetail.result.GoodsAttr;
import com.mivaro.o2o.module.goodsdetail.result.GoodsChildAttrs;
import com.mivaro.o2o.module.goodsdetail.result.GoodsChildCode;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GoodsDetailNetUtil {
	/**
	 * Supplies the currency sign string and the display metrics for converting sp to pixels.
	 */
	private Context context;

	private GoodsDetailNetUtil(Context context) {
		this.context = context;
	}

	private GoodsAttr createAttr(String childProduct, String featureName, String featureValueCode, String featureValue,
			boolean isEnable) {
		return new GoodsAttr(childProduct, featureName, featureValueCode, featureValue, isEnable);
	}

	/**
	 * Returns the first index at or after from whose feature value equals featureValue, or -1;
	 * starting at j keeps the already placed slots 0..j-1 from being picked again.
	 */
	private int indexOfValue(List<GoodsAttr> list, String featureValue, int from) {
		for (int i = from; i < list.size(); i++) {
			if (featureValue.equals(list.get(i).getFeatureValue())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Indexes child products by getChildCmmdtyCode(). A later entry with the same code replaces
	 * the earlier one. Returns null, not an empty map, when EmptyUtil.isEmpty(childCodeList) holds.
	 */
	private Map<String, GoodsChildCode> buildChildCodeMap(List<GoodsChildCode> childCodeList) {
		Map<String, GoodsChildCode> childCodeMap = new HashMap<String, GoodsChildCode>();
		if (EmptyUtil.isEmpty(childCodeList)) {
			return null;
		}
		for (int i = 0; i < childCodeList.size(); i++) {
			GoodsChildCode childCode = childCodeList.get(i);
			childCodeMap.put(childCode.getChildCmmdtyCode(), childCode);
		}
		return childCodeMap;
	}

	public static GoodsDetailNetUtil newInstance(Context context) {
		return new GoodsDetailNetUtil(context);
	}

	/**
	 * With delPrice the price is struck through and shown or hidden along with the text; otherwise
	 * visibility is left alone and the first character is resized to priceSize sp. Both styles
	 * prepend the currency sign unless price already contains it anywhere.
	 */
	public void setPriceText(boolean delPrice, String price, TextView priceView, int priceSize) {
		if (EmptyUtil.isEmpty(price)) {
			if (delPrice) {
				priceView.setVisibility(View.GONE);
			}
			priceView.setText("");
			return;
		}
		if (delPrice) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(!price.contains(context.getString(R.string.o2o_sign_rmb)) ? context
					.getString(R.string.o2o_sign_rmb) + price : price);
			// The strike-through flag is ORed in, so existing paint flags stay set.
			priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			return;
		} else {
			String priceText = !price.contains(context.getString(R.string.o2o_sign_rmb)) ? context
					.getString(R.string.o2o_sign_rmb) + price : price;
			SpannableStringBuilder sb = new SpannableStringBuilder(priceText);
			// For example, 12 sp at a scaled density of 2 gives 24 px.
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, priceSize, context.getResources()
					.getDisplayMetrics());
			// Only index 0 to 1 is resized, which is the sign when it was prepended.
			sb.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceView.setText(sb);
		}
	}

	/**
	 * 
	 * @param cmmdtyCode
	 *            商品编号
	 * @param deptId
	 *            门店编号
	 */
	public void requestWithTwoArgs(String cmmdtyCode, String deptId, AjaxCallBack ajaxCallBack) {
		// The URL is the base URL plus cmmdtyCode and deptId joined by an underscore, so codes A1
		// and 7 give base + A1_7; each request uses a new VolleyManager.
		String requestUrl = O2OConstant.productDetailUrl + MessageFormat.format("{0}_{1}", cmmdtyCode, deptId);
		VolleyManager manager = new VolleyManager();
		manager.getString(requestUrl, ajaxCallBack);
	}

	public void requestProductPic(String cmmdtyCode, AjaxCallBack ajaxCallBack) {
		String requestUrl = O2OConstant.productPicUrl + MessageFormat.format("{0}", cmmdtyCode);
		VolleyManager manager = new VolleyManager();
		manager.getString(requestUrl, ajaxCallBack);
	}

	public void requestProductParameter(String cmmdtyCode, AjaxCallBack ajaxCallBack) {
		String requestUrl = O2OConstant.productParameterUrl + MessageFormat.format("{0}", cmmdtyCode);
		VolleyManager manager = new VolleyManager();
		manager.getString(requestUrl, ajaxCallBack);
	}

	/**
	 * Uses url as given, with no base prefix.
	 */
	public void requestUrl(String url, AjaxCallBack ajaxCallBack) {
		VolleyManager manager = new VolleyManager();
		manager.getString(url, ajaxCallBack);
	}

	/**
	 * A label stays null for an empty or unlisted code and becomes the empty string for page code
	 * 01 and effect codes 1 and 3. The callback runs whenever it is non-null, even when both
	 * labels are null.
	 */
	public void resolveGoodsFlags(String goodsPageFlag, String goodsEffectFlag, MakeGoodsFlag goodsFlagCallBack) {
		String pageFlagName = null;
		String effectFlagName = null;
		if (!EmptyUtil.isEmpty(goodsPageFlag)) {
			if ("01".equals(goodsPageFlag))
				pageFlagName = "";
			else if ("02".equals(goodsPageFlag))
				pageFlagName = "特权定金";
		}
		if (!EmptyUtil.isEmpty(goodsEffectFlag)) {
			// Any code containing 4- enters the sub-chain; an unlisted one such as 4-11 leaves the
			// label null, while 4-8 and 4-9 share one label.
			if ("1".equals(goodsEffectFlag) || "3".equals(goodsEffectFlag))
				effectFlagName = "";
			else if ("7".equals(goodsEffectFlag))
				effectFlagName = "预售";
			else if (goodsEffectFlag.contains("4-"))
				if ("4-1".equals(goodsEffectFlag))
					effectFlagName = "大聚惠";
				else if ("4-2".equals(goodsEffectFlag))
					effectFlagName = "抢购";
				else if ("4-3".equals(goodsEffectFlag))// 团购
					effectFlagName = "团购";
				else if ("4-4".equals(goodsEffectFlag))
					effectFlagName = "闪购";
				else if ("4-5".equals(goodsEffectFlag))
					effectFlagName = "渠道专享";
				else if ("4-6".equals(goodsEffectFlag))// 名品特卖
					effectFlagName = "名品特卖";
				else if ("4-7".equals(goodsEffectFlag))
					effectFlagName = "S码专项";
				else if ("4-8".equals(goodsEffectFlag) || "4-9".equals(goodsEffectFlag))// 员工专享价
					effectFlagName = "员工专享价";
				else if ("4-10".equals(goodsEffectFlag))// 爆款抢购
					effectFlagName = "爆款抢购";
				else if ("4-12".equals(goodsEffectFlag))
					effectFlagName = "掌上抢";
				else if ("4-14".equals(goodsEffectFlag))
					effectFlagName = "特卖";
		}
		if (goodsFlagCallBack != null)
			goodsFlagCallBack.outGoodsFlag(pageFlagName, effectFlagName);
	}

	public interface MakeGoodsFlag {
		void outGoodsFlag(String pageFlagName, String effectFlagName);
	}

	/**
	 * @param childItemList
	 *            搭配后可选的商品规格清单
	 * @param childPrpdts
	 *            商品清单
	 */
	public void buildDataSourceForCart(List<GoodsChildAttrs> childItemList, List<GoodsChildCode> childPrpdts,
			MakeDataSource4AddCart dataSource4AddCart) {
		// The empty result is reported only when both inputs are empty and a callback exists; with
		// a null callback the method runs on and reports nothing.
		if (EmptyUtil.isEmpty(childItemList) && EmptyUtil.isEmpty(childPrpdts) && dataSource4AddCart != null) {
			dataSource4AddCart.outPutDataSource("", "", null, null, null, null);
			return;
		}
		// attrList_n keeps one enabled GoodsAttr per distinct value of feature n in first-seen
		// order; attrSize_n holds those values for contains checks and ordering.
		List<GoodsAttr> attrList_1 = new ArrayList<GoodsAttr>();
		List<GoodsAttr> attrList_2 = new ArrayList<GoodsAttr>();
		List<String> attrSize_1 = new ArrayList<String>();
		List<String> attrSize_2 = new ArrayList<String>();
		String attrName_1 = null;
		String attrName_2 = null;
		// Keys are feature values of either dimension; each list holds the other dimension's
		// attributes from every item with that value, duplicates and empty ones included.
		Map<String, List<GoodsAttr>> goodsAttrComposes = new HashMap<String, List<GoodsAttr>>();
		for (int i = 0; childItemList != null && i < childItemList.size(); i++) {
			GoodsChildAttrs childAttrs = childItemList.get(i);
			String childProduct = childAttrs.getChildProduct();
			String featureValueCode_1 = childAttrs.getFeatureValueCode1();
			String featureValueCode_2 = childAttrs.getFeatureValueCode2();
			String featureName_1 = childAttrs.getFeatureName1();
			String featureName_2 = childAttrs.getFeatureName2();
			String featureValue_1 = childAttrs.getFeatureValue1();
			String featureValue_2 = childAttrs.getFeatureValue2();

			// Each dimension's title is the first non-empty feature name in list order.
			if (EmptyUtil.isEmpty(attrName_1) && !EmptyUtil.isEmpty(featureName_1)) {
				attrName_1 = featureName_1;
			}
			GoodsAttr goodsAttr_1 = createAttr(childProduct, featureName_1, featureValueCode_1, featureValue_1, true);
			// A value is listed only when its name, code and value are all non-empty, and only on
			// its first appearance; repeats still reach the compose map below.
			if (!EmptyUtil.isEmpty(featureName_1) && !EmptyUtil.isEmpty(featureValueCode_1) && !EmptyUtil.isEmpty(featureValue_1)
					&& !attrSize_1.contains(featureValue_1)) {
				attrSize_1.add(featureValue_1);
				attrList_1.add(goodsAttr_1);
			}

			if (EmptyUtil.isEmpty(attrName_2) && !EmptyUtil.isEmpty(featureName_2)) {
				attrName_2 = featureName_2;
			}
			GoodsAttr goodsAttr_2 = createAttr(childProduct, featureName_2, featureValueCode_2, featureValue_2, true);
			if (!EmptyUtil.isEmpty(featureName_2) && !EmptyUtil.isEmpty(featureValueCode_2) && !EmptyUtil.isEmpty(featureValue_2)
					&& !attrSize_2.contains(featureValue_2)) {
				attrSize_2.add(featureValue_2);
				attrList_2.add(goodsAttr_2);
			}

			// Both dimensions share one map, so a null value also becomes a key.
			List<GoodsAttr> composeTemp = null;
			if (goodsAttrComposes.containsKey(featureValue_1)) {
				composeTemp = goodsAttrComposes.get(featureValue_1);
				if (!EmptyUtil.isEmpty(composeTemp))
					composeTemp.add(goodsAttr_2);
			} else {
				composeTemp = new ArrayList<GoodsAttr>();
				composeTemp.add(goodsAttr_2);
			}
			goodsAttrComposes.put(featureValue_1, composeTemp);

			List<GoodsAttr> composeTemp_2 = null;
			if (goodsAttrComposes.containsKey(featureValue_2)) {
				composeTemp_2 = goodsAttrComposes.get(featureValue_2);
				if (!EmptyUtil.isEmpty(composeTemp_2))
					composeTemp_2.add(goodsAttr_1);
			} else {
				composeTemp_2 = new ArrayList<GoodsAttr>();
				composeTemp_2.add(goodsAttr_1);
			}
			goodsAttrComposes.put(featureValue_2, composeTemp_2);

		}
		Map<String, GoodsChildCode> childCodeMap = buildChildCodeMap(childPrpdts);
		Set<Entry<String, List<GoodsAttr>>> composeSet = goodsAttrComposes.entrySet();
		// Groups keyed by a first-dimension value are aligned to attrSize_2 order, and groups
		// keyed by a second-dimension value to attrSize_1 order; other keys stay as built. A put
		// on an existing key is not a structural HashMap change, so the iteration continues.
		for (Entry<String, List<GoodsAttr>> entry : composeSet) {
			String composeKey = entry.getKey();
			List<GoodsAttr> composeList = entry.getValue();
			if (attrSize_1.contains(composeKey)) {
				// A group the same size as attrList_2 is replaced by that shared list; otherwise
				// slot j gets attrSize_2's value j. For example, with order [S, M, L] and group
				// [L, S], j=0 moves S to the front, j=1 inserts a disabled M and j=2 leaves L,
				// giving [S, M, L].
				if (composeList.size() != attrList_2.size()) {
					List<String> featureValues = new ArrayList<String>();
					for (int i = 0; i < composeList.size(); i++) {
						GoodsAttr attr = composeList.get(i);
						featureValues.add(attr.getFeatureValue());
					}
					for (int j = 0; j < attrSize_2.size(); j++) {
						String featureValue = attrSize_2.get(j);
						if (!featureValues.contains(featureValue)) {
							GoodsAttr temp = createAttr("", "", "", featureValue, false);
							composeList.add(j, temp);
						} else {
							composeList.add(j, composeList.remove(indexOfValue(composeList, featureValue, j)));
						}
					}
					goodsAttrComposes.put(composeKey, composeList);
				} else {
					goodsAttrComposes.put(composeKey, attrList_2);
				}
			} else if (attrSize_2.contains(composeKey)) {
				if (composeList.size() != attrList_1.size()) {
					List<String> featureValues = new ArrayList<String>();
					for (int i = 0; i < composeList.size(); i++) {
						GoodsAttr attr = composeList.get(i);
						featureValues.add(attr.getFeatureValue());
					}
					for (int j = 0; j < attrSize_1.size(); j++) {
						String featureValue = attrSize_1.get(j);
						if (!featureValues.contains(featureValue)) {
							GoodsAttr temp = createAttr("", "", "", featureValue, false);
							composeList.add(j, temp);
						} else {
							composeList.add(j, composeList.remove(indexOfValue(composeList, featureValue, j)));
						}

					}
					goodsAttrComposes.put(composeKey, composeList);
				} else {
					goodsAttrComposes.put(composeKey, attrList_1);
				}
			}
		}
		if (dataSource4AddCart != null)
			dataSource4AddCart.outPutDataSource(attrName_1, attrName_2, attrList_1, attrList_2, goodsAttrComposes,
					childCodeMap);

	}

	/**
	 * 根据按钮组成来自定义按钮类型
	 */
	public int resolveButtonType(List<String> buttonStr) {
		// The result is -1 unless the codes match one layout. Order is ignored, so [3, 2] gives 1,
		// while [1, 2], [2, 2] or null give -1.
		int buttonType = -1;
		if (!EmptyUtil.isEmpty(buttonStr)) {
			if (1 == buttonStr.size()) {
				if (buttonStr.contains("1")) {
					buttonType = 0;
				}
			} else if (2 == buttonStr.size()) {

				if (buttonStr.contains("2") && buttonStr.contains("3")) {
					buttonType = 1;
				} else if (buttonStr.contains("2") && buttonStr.contains("4")) {
					buttonType = 2;
				}
			} else if (3 == buttonStr.size()) {
				if (buttonStr.contains("2") && buttonStr.contains("3") && buttonStr.contains("4")) {
					buttonType = 3;
				}
			}
		}
		return buttonType;
	}

	/**
	 * Receives the two titles, the distinct-value lists, the aligned compose map and a child-code
	 * map that is null when there were no child products.
	 */
	public interface MakeDataSource4AddCart {
		void outPutDataSource(String atrrName_1, String atrrName_2, List<GoodsAttr> attrList_1,
				List<GoodsAttr> attrList_2, Map<String, List<GoodsAttr>> goodsAttrComposes,
				Map<String, GoodsChildCode> childCodeMap);
	}
}
