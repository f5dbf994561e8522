/*
 * Formats price strings for display. addCurrencyUnit prefixes the currency unit resource only to
 * strings that parse as numbers. splitPrice strips that unit and splits on the decimal point.
 * buildPriceSpannable and setPriceText both use the split result to give the integer part an
 * absolute size, while the unit and the decimals keep the surrounding text size. The start offset
 * of 1 used when the unit is present counts the unit as a single character.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;

/**
 * content : 价格转换，拆解等操作
 */
public class YXPriceUtils {

    /**
     *  金额添加货币单位符号
     */
    public static String addCurrencyUnit(Context context, String originPrice){
        if (TextUtils.isEmpty(originPrice)) {
            return originPrice;
        }
        // Already-prefixed prices are returned as is, so calling this twice never adds a second
        // unit.
        if (originPrice.startsWith(context.getString(R.string.china_money_unit))) {
            return originPrice;
        }
        try {
            // The parse is used only as a numeric check: "12.50" gains the unit, while a
            // non-numeric string such as "abc" falls through unchanged.
            Double.valueOf(originPrice);
            return context.getString(R.string.china_money_unit) + originPrice;
        } catch (Exception ignore) {
        }
        return originPrice;
    }


    /**
     * 生成设置过规格的金额SpannableString
     */
    public static YXSpannableString buildPriceSpannable(Context context, int priceTextSize, String spuPrice, boolean hasUnit){
        if (hasUnit) {
            spuPrice = addCurrencyUnit(context, spuPrice);
        }
        YXSpannableString priceSpannable = new YXSpannableString(spuPrice);
        String[] prices = splitPrice(spuPrice,context);
        if (prices != null && !TextUtils.isEmpty(prices[0])) {
            //  字体为 整数/小数 中整数大小
            int start = spuPrice.startsWith(context.getString(R.string.china_money_unit)) ? 1 : 0;
            priceSpannable.setSpan(
                    new AbsoluteSizeSpan(YXDimenUtils.toPx(context, priceTextSize)), start, start + prices[0].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceSpannable;
    }

    /**
     * 分割价格国标符号
     */
    public static String[] splitPrice(String spuPrice,Context context){
        if (TextUtils.isEmpty(spuPrice)){
            return null;
        }
        String rmb = context.getString(R.string.china_money_unit);
        if (spuPrice.startsWith(rmb)) {
            //去除前缀
            spuPrice = spuPrice.replace(rmb, "");
        }
        //分割价格
        return spuPrice.split("\\.");
    }

    /**
     *  设置带规格的金额
     */
    public static void setPriceText(Context context, TextView textView, int priceTextSize, String spuPrice, boolean hasUnit){
        if (hasUnit) {
            spuPrice = YXPriceUtils.addCurrencyUnit(context, spuPrice);
        }
        //分割价格取整数部分
        String[] prices = splitPrice(spuPrice,context);
        if (prices != null && !TextUtils.isEmpty(prices[0])) {
            YXSpannableString priceSpannable = new YXSpannableString(spuPrice);
            //  字体为 整数/小数 中整数大小
            int start = spuPrice.startsWith(context.getString(R.string.china_money_unit)) ? 1 : 0;
            priceSpannable.setSpan(
                    new AbsoluteSizeSpan(YXDimenUtils.toPx(context, priceTextSize)), start, start + prices[0].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(priceSpannable);
        } else {
            // In this branch the size is applied to the whole TextView; the float overload of
            // setTextSize treats the value as sp, whereas the span path converts the same number
            // with YXDimenUtils.toPx.
            textView.setTextSize(priceTextSize);
            textView.setText(spuPrice);
        }
    }

}
