/*
 * Builds shopping-cart request URLs and parameter objects, and sends them over the network. GET
 * requests go through VolleyManager, which calls the cart-add and cart-list URLs. Each URL is an
 * O2OConstant base with MessageFormat-filled text appended. The settle, price and update calls
 * show the activity's loading dialog. They then POST the entity's toString() as one form field
 * named "param" through FinalHttp. A caller first builds an entity with buildSettleOrPriceEntity
 * or buildUpdateEntity, then passes it to the matching post method. The held Context is used for
 * resources and for starting the goods list from the tip link.
 */
package com.mivaro.o2o.module.shoppingcart.net;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.o2o.module.goodslist.view.GoodsListActivity;
import com.mivaro.o2o.module.shoppingcart.result.MultiShopCartListItem;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartNormalEntity;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

/**
 * 购物车网络工具类
 */
public class ShopCartNetUtil {

    /**
     * Whatever context create was given; buildTipSpannable and Clickable read strings and colors
     * from it and start activities with it.
     */
    private Context context;

    private ShopCartNetUtil(Context context) {
        this.context = context;
    }

    /**
     * 生成实例
     */
    public static ShopCartNetUtil create(Context context) {
        // Each call returns a fresh instance; nothing is shared between callers.
        return new ShopCartNetUtil(context);
    }

    /**
     * 请求加入购物车
     *
     * @param suningId  登录id
     * @param lat       纬度
     * @param longi     经度
     */

    public void requestCart(String suningId, String lat, String longi, AjaxCallBack callBack) {
        // Joins the three values with underscores before appending them to the add URL, for
        // example "u1", "31.2" and "121.5" give "u1_31.2_121.5".
        String addFormatUrl = new MessageFormat("{0}_{1}_{2}").format(new String[]{suningId, lat, longi});
        String addUrl = O2OConstant.cartAddUrl + addFormatUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(addUrl, callBack);
    }

    /**
     * 生成 "结算" 、"变价" 参数
     */
    public SettleOrPriceCartNetEntity buildSettleOrPriceEntity(String flag, List<MultiShopCartListItem> productList) {
        // Only flag "5" and flag "6" fill the list, and both fill it the same way: each checked
        // item becomes one CartSettleEntity of its product code and quantity, in list order. Any
        // other flag, or a null or empty productList, returns an entity whose list was never set.
        SettleOrPriceCartNetEntity netEntity = new SettleOrPriceCartNetEntity();
        if ("5".equals(flag)) {
            if (!EmptyUtil.isEmpty(productList)) {
                List<CartSettleEntity> list = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    // Every item must be a ShopCartNormalEntity; any other MultiShopCartListItem
                    // makes this cast throw ClassCastException.
                    ShopCartNormalEntity normalEntity = (ShopCartNormalEntity) productList.get(i);
                    if (normalEntity.isChecked()) {
                        list.add(new CartSettleEntity(normalEntity.getProductCode(), normalEntity.getNum()));
                    }
                }
                // When nothing is checked the list is set but empty, unlike the empty-input case
                // where it stays unset.
                netEntity.setList(list);
            }
        } else if ("6".equals(flag)) {
            if (!EmptyUtil.isEmpty(productList)) {
                List<CartSettleEntity> list = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    ShopCartNormalEntity normalEntity = (ShopCartNormalEntity) productList.get(i);
                    if (normalEntity.isChecked()) {
                        list.add(new CartSettleEntity(normalEntity.getProductCode(), normalEntity.getNum()));
                    }
                }
                netEntity.setList(list);
            }
        }
        return netEntity;
    }

    /**
     * 生成修改购物车商品的参数
     *
     * @param pageType     1-修改数量,2-删除单项,3、4-删除多项
     * @param normalEntity 需要操作的商品
     */
    public UpdateCartNetEntity buildUpdateEntity(String pageType, String flag, ShopCartNormalEntity normalEntity, List<String> productList) {
        // Branches are tried in order, so pageType "3" or "4" reaches the multi-delete branch even
        // when normalEntity is given. A matching pageType with a null normalEntity or an empty
        // productList falls through. When no branch matches, every field of the returned entity is
        // unset.
        UpdateCartNetEntity netEntity = new UpdateCartNetEntity();
        if (!EmptyUtil.isNull(normalEntity) && "1".equals(pageType)) {
            // 修改数量
            List<CartUpdateEntity> updateList = new ArrayList<>();
            CartUpdateEntity updateEntity = new CartUpdateEntity();
            updateEntity.setProductCode(normalEntity.getProductCode());
            // The item's current num is sent as the new quantity, so the quantity must already be
            // changed on normalEntity before this call.
            updateEntity.setNum(normalEntity.getNum());
            updateList.add(updateEntity);
            netEntity.setUpdateList(updateList);
        } else if (!EmptyUtil.isNull(normalEntity) && "2".equals(pageType)) {
            // 删除单项
            List<CartDeleteEntity> deleteList = new ArrayList<>();
            deleteList.add(new CartDeleteEntity(normalEntity.getProductCode()));
            netEntity.setDeleteList(deleteList);
        } else if (!EmptyUtil.isEmpty(productList) && ("3".equals(pageType) || "4".equals(pageType))) {
            // 删除多项
            List<CartDeleteEntity> deleteList = new ArrayList<>();
            // One delete entry per product code, in list order, duplicates included.
            for (int i = 0; i < productList.size(); i++) {
                deleteList.add(new CartDeleteEntity(productList.get(i)));
            }
            netEntity.setDeleteList(deleteList);
        }
        return netEntity;
    }

    /**
     * 根据param 请求数据
     */
    public void requestByKey(String param, AjaxCallBack callBack){
        // With a single placeholder the formatted text is param itself, appended to the list URL.
        String addFormatUrl = new MessageFormat("{0}").format(new String[]{param});
        String addUrl = O2OConstant.cartListUrl + addFormatUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(addUrl, callBack);
    }

    /**
     * 格式化已选的内容
     */
    public String formatSelectedText(String selectedParam) {
        // Null or empty input becomes "" and is returned unchanged. Otherwise each non-empty
        // comma-separated piece is quoted: "红色,XL" gives "已选：“红色”,“XL”", and "红色" alone gives
        // "已选：“红色”".
        if (EmptyUtil.isEmpty(selectedParam)) {
            selectedParam = "";
        }
        if (!EmptyUtil.isEmpty(selectedParam)) {
            String selectedStr = "";
            if (selectedParam.contains(",")) {
                // 有","
                String[] params = selectedParam.split(",");
                // split drops trailing empty pieces, so "a," yields only "“a”". An empty middle
                // piece is skipped with its comma, so "a,,b" gives "“a”,“b”". A lone "," gives
                // just "已选：".
                for (int i = 0; i < params.length; i++) {
                    if (!EmptyUtil.isEmpty(params[i])) {
                        selectedStr = selectedStr + "“" + params[i] + "”";
                        if (i != (params.length - 1)) {
                            selectedStr = selectedStr + ",";
                        }
                    }
                }
                selectedParam = "已选：" + selectedStr;
            } else {
                // 无","
                selectedParam = "已选：“" + selectedParam + "”";
            }
        }

        return selectedParam;
    }

    /**
     * 请求结算信息
     *
     * @param flag 是否显示加载框
     */
    public void postSettleCart(O2OBaseActivity activity, String suningId, SettleOrPriceCartNetEntity netEntity, AjaxCallBack callBack, boolean flag) {
        // flag only decides whether the dialog is shown; the request is sent either way.
        if (flag) {
            activity.setProgressDialog("正在加载...");
        }
        String url = O2OConstant.cartSettlementUrl + new MessageFormat("{0}").format(new String[]{suningId});
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        // The whole entity travels in a single form field named "param", holding
        // netEntity.toString().
        ajaxParams.put("param", netEntity.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(url, ajaxParams, callBack);
    }

    /**
     * 创建超链接
     */
    public SpannableStringBuilder buildTipSpannable() {
        String tip = context.getResources().getString(R.string.o2o_shopcart_tip_msg);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
        // The link runs from the first place the key phrase appears in the tip to the end of the
        // tip. The key text must occur in the tip, because an indexOf result of -1 is a range
        // setSpan rejects.
        int tipKey = tip.indexOf(context.getResources().getString(R.string.o2o_shopcart_tip_msg_key));
        // 点击跳转到商品列表
        ssb.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GoodsListActivity.class));
            }
        }), tipKey, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 可点击的spannablestring, 不带下划线
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Clicks are handed straight to this listener, so the span's behaviour is whatever
         * buildTipSpannable passes in.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the default link style first, and the two lines after it then
            // override the underline and the color. Reversing the order would lose both changes.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去掉下划线
            ds.setColor(context.getResources().getColor(R.color.o2o_color_ff6f00));
        }
    }

    /**
     * 根据param 请求价格以及促销
     */
    public void postPriceCart(O2OBaseActivity activity, String param, SettleOrPriceCartNetEntity netEntity, AjaxCallBack callBack) {
        // Unlike postSettleCart, this always shows the loading dialog.
        activity.setProgressDialog("正在加载...");
        // param is appended to the price URL as is, and the body uses the same "param" field as
        // the settle request.
        String priceUrl = O2OConstant.cartPriceUrl + new MessageFormat("{0}").format(new String[]{param});
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("param", netEntity.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(priceUrl, ajaxParams, callBack);
    }

    /**
     * 修改购物车商品接口
     */
    public void postUpdateCart(O2OBaseActivity activity, String suningId, UpdateCartNetEntity netEntity, AjaxCallBack callBack) {
        activity.setProgressDialog("正在加载...");
        // Same request shape as the price call, against the update URL and keyed by suningId; here
        // the body text is UpdateCartNetEntity's Gson JSON.
        String priceUrl = O2OConstant.cartUpdateUrl + new MessageFormat("{0}").format(new String[]{suningId});
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("param", netEntity.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(priceUrl, ajaxParams, callBack);
    }

}
