/*
 * Supplies the goods-order screens with a shared helper: it builds a row of operation buttons from
 * an order's button list, filtered by a code string, and routes each click to an
 * OnDynamicBtnClickListener; it runs known action codes as dialogs, activities or phone calls; it
 * builds the rows of the order-detail dialog; and it formats dates, money, invoice types and
 * durations. Control runs from addOperationButtons to notifyBtnClick to the listener, which may
 * then call handleDynamicBtnAction. The single instance holds no fields, and each date helper
 * makes its own SimpleDateFormat, so calls share no state. Static helpers give the screen height
 * minus any visible navigation bar.
 */
package com.mivaro.offlineplaza.module.goodsorder.tool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.module.goodsorder.bean.LocationBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderCouponInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderOperationBtn;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderConsultRecordActivity;
import com.mivaro.offlineplaza.util.SoUtility;
import com.mivaro.offlineplaza.widget.GoodsOrderExpressInfoDialogFragment;
import com.mivaro.offlineplaza.widget.GoodsOrderListDialogFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

 public class GoodsOrderTools {

    /**
     * Created eagerly when the class loads; since the class has no instance fields, this one
     * instance carries no state between calls.
     */
    private static final GoodsOrderTools instance = new GoodsOrderTools();

    private GoodsOrderTools() {

    }

    public static GoodsOrderTools getInstance() {
        return instance;
    }

    /**
     * 打电话
     * @param context
     * @param phoneNum
     */
    public void callPhone(Context context,String phoneNum) {
        // ACTION_CALL dials at once instead of opening the dialer; the intent starts only when
        // CALL_PHONE is already granted, and otherwise the method returns with no feedback.
        Intent intent= new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phoneNum));
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }

    /**
     * 根据操作码设置按钮
     *
     * @param layout    用来承载操作按钮按钮的容器
     * @param orderInfo
     * @param listener
     */
    public void addOperationButtons(Context context, LinearLayout layout, final OrderInfoBean orderInfo, final OnDynamicBtnClickListener listener, final String btnCodes) {
        // Cleared before anything else so that calling this again for the same container, such as
        // a reused list row, replaces the buttons instead of adding more.
        layout.removeAllViews();
        List<OrderOperationBtn> operationBtnList = orderInfo.getOperationBtnList();
        if (operationBtnList != null && operationBtnList.size() != 0) {
            // Because the container was already cleared, an empty code string, a null list or an
            // empty list all leave the container with no buttons.
            if(TextUtils.isEmpty(btnCodes)){
                return;
            }
            for (int i = 0, size = operationBtnList.size(); i < size; i++) {
                OrderOperationBtn orderOperationBtn = operationBtnList.get(i);
                String operationBtnDesc = orderOperationBtn.getOperationBtnDesc(); //按钮文案
                final String btnCode = orderOperationBtn.getOperationBtnCode();  //按钮code
                //如果订单有的按钮 在当前订单状态同样存在，则显示，保证只显示可以操作的按钮
                if (btnCode == null || !btnCodes.contains(btnCode)) {
                    // The test is a substring match on the whole btnCodes string, not a split on
                    // commas: with btnCodes "EC001,EC002" the code "EC002" passes. An empty code
                    // also passes, because every string contains "".
                    continue;
                }
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 20 left margin is in raw pixels and spaces each button from the one before
                // it, unlike the padding below, which is converted from dp.
                params.setMargins(20, 0, 0, 0);
                textView.setLayoutParams(params);
                textView.setSingleLine(true);
                textView.setBackgroundResource(R.drawable.bg_shape_ring_button_0c8ee8);
                textView.setTextColor(ContextCompat.getColor(context,R.color.so_color_007eff));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);

                textView.setClickable(true);
                // The padding is 12dp left and right and 4dp top and bottom, converted with the
                // display density; at density 2.0 that is 24px and 8px, and the int cast truncates
                // any fraction.
                textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics()));
                // A button with no description still shows, with the fixed text "空".
                textView.setText(TextUtils.isEmpty(operationBtnDesc) ? "空" : operationBtnDesc);
                // Only an empty code can reach this fallback, since null codes were skipped above;
                // such a button gets the tag "-1" but still sends the empty code when clicked.
                textView.setTag(TextUtils.isEmpty(btnCode) ? "-1" : btnCode);
                layout.addView(textView);
                //按钮的点击事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click sends the captured code, not the view tag, together with the
                        // full btnCodes string; this class takes no action itself, so what happens
                        // is decided by the listener.
                        GoodsOrderTools.getInstance().notifyBtnClick(btnCode, orderInfo, listener,btnCodes);
                    }
                });
            }
        }
    }

    /**
     * 统一处理额外的按钮,不包含申请售后按钮
     *
     * @param context   Activity
     * @param btnCode
     * @param orderInfo 订单信息
     */
    public void handleDynamicBtnAction(Context context, String btnCode, final OrderInfoBean orderInfo) {
        // The context must be an OpenplatFormBaseActivity or this cast throws ClassCastException;
        // a null btnCode would make the string switch throw NullPointerException.
        final OpenplatFormBaseActivity activity = (OpenplatFormBaseActivity)context;
        Bundle bundle = null;
        switch (btnCode) {
            case "EC002": // 查询物流
                // The dialog gets the order's rider logistics nodes and is shown with the
                // activity's platform getFragmentManager, under a fixed tag.
                GoodsOrderExpressInfoDialogFragment expressDialogFragment = GoodsOrderExpressInfoDialogFragment.newInstance(orderInfo.getRiderLogisNodeList());
                expressDialogFragment.show(activity.getFragmentManager(), "GoodsOrderExpressInfoDialogFragment");
                break;
            case "EC011": // 快速联系订单号
                bundle  = new Bundle();
                // These two bundle keys are what the opened consult activity receives; renaming
                // them here alone changes what it gets.
                bundle.putString("b2cOrderNo", orderInfo.getOrderCode());
                bundle.putString("returnQuestId", orderInfo.getReturnQuestId());
                activity.openActivity(GoodsOrderConsultRecordActivity.class, bundle);
                break;
            case "EC001"://订单明细
                // The order-detail rows come from buildOrderDialogInfos, which sets their order
                // and labels.
                GoodsOrderListDialogFragment dialogFragment = GoodsOrderListDialogFragment.newInstance(buildOrderDialogInfos(context, orderInfo));
                dialogFragment.show(activity.getFragmentManager(), "GoodsOrderListDialogFragment");
                break;
            case "EC005"://地图标注
                bundle = new Bundle();
                bundle.putString("title", "收货地址");
                // Longitude is passed first and latitude second; the bean is turned into JSON by
                // Gson and appended as plain text to the end of the map URL.
                LocationBean b = new LocationBean(orderInfo.getReceiverLongitude(), orderInfo.getReceiverLatitude());
                Gson gson = new Gson();
                String locationStr = gson.toJson(b);
                bundle.putString("url", SoContants.distributionMapUrl + locationStr);
                activity.openActivity(WebViewActivity.class, bundle);
                break;
            case "EC006":  //联系门店
                // The call is placed only from the callback, after permission is granted;
                // callPhone checks CALL_PHONE again before starting the intent.
                activity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        callPhone(activity, orderInfo.getMobphoneNum());
                    }
                });
                break;
            case "EC007":   // 联系骑手
                activity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        callPhone(activity, orderInfo.getRiderMobile());
                    }
                });
                break;
            // Any code not listed, including every code from getRefundOperationCodes, does nothing
            // here.
            default:
                break;
        }
    }

    /**
     * With a null listener a button click has no effect.
     */
    public void notifyBtnClick(String btnCode, final OrderInfoBean orderInfo, final OnDynamicBtnClickListener listener,final String btnCodes) {
        if (listener != null) {
            listener.onBtnClick(btnCode, orderInfo, btnCodes);
        }
    }

    /**
     * 按 yyyy-MM-dd 解析日期
     *
     * @param date 日期字符串
     * @return 解析后的日期，解析失败返回null
     */
    public Date parseDate(String date) {
        // Returns null when the text does not parse, as parseDateWithPattern swallows the error.
        return parseDateWithPattern(date, "yyyy-MM-dd");
    }

    //日期格式如 yyyy-MM-dd
    public Date parseDateWithPattern(String date, String pattern) {
        // A new formatter is made on each call, using the default locale and time zone; it is
        // lenient by default, so "2016-13-01" rolls over to 2017-01-01 instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            // On ParseException d stays null, and that null is the failure signal to callers.
            d = sdf.parse(date);
        } catch (ParseException e) {
        }
        return d;
    }

    /**
     * 开票类型 01-增值税发票 02- 普通发票
     *
     * @param rtnVatGoodsInvoiceType
     * @return
     */
    public String getInvoiceTypeName(String rtnVatGoodsInvoiceType) {
        // Only "01" to "05" are mapped; any other value, null included, gives "不开发票", the same as
        // "05".
        if ("01".equals(rtnVatGoodsInvoiceType)) {
            return "增值税发票";
        }
        if ("02".equals(rtnVatGoodsInvoiceType)) {
            return "普通发票";
        }
        if ("03".equals(rtnVatGoodsInvoiceType)) {
            return "纸质电子发票";
        }
        if ("04".equals(rtnVatGoodsInvoiceType)) {
            return "电子发票";
        }
        if ("05".equals(rtnVatGoodsInvoiceType)) {
            return "不开发票";
        }
        return "不开发票";
    }

    /**
     * 把2016-02-02格式化为02.02的格式
     *
     * @param date
     * @return
     */
    public String formatMonthDay(String date) {
        // Input that does not parse as yyyy-MM-dd gives an empty string.
        // For example, "2016-02-02" becomes "02.02".
        Date d = parseDate(date);
        if (d == null) {
            return "";
        }
        return formatDate(d, "MM.dd");
    }

    /**
     * 格式化金额 为两位小数
     *
     * @param context
     * @param value
     * @return
     */
    public String formatMoney(Context context, String value) {
        // The default is returned for empty input and also when parsing fails; "abc", for example,
        // throws NumberFormatException, which is caught here.
        String result = "0.00";  //默认值
        try {
            if(TextUtils.isEmpty(value)){
                return "0.00";
            }
           // Double.parseDouble accepts forms such as "12.5" or "1e2"; the final text comes from
           // SoUtility.formatAmount.
           result = SoUtility.formatAmount(Double.parseDouble(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置时间格式
     *
     * @param sDate
     * @param pattern 格式内容
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDate(Date sDate, String pattern) {
        // Uses the default locale and time zone, so the same Date can format differently on
        // devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = sdf.format(sDate);
        return date;
    }

    /**
     * 判断第一个日期是否早于第二个日期
     * @param strat1
     * @param strat2
     */
    public boolean isBeforeDate(String strat1, String strat2) {
        // The check is strict: equal dates return false. A string that does not parse as
        // yyyy-MM-dd gives false.
        boolean res = false;
        Date startDate = null;
        Date reformatDate = null;
        SimpleDateFormat reformatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If the first string fails to parse, the second is never parsed; the null check below
            // then returns false.
            startDate = reformatter.parse(strat1);
            reformatDate = reformatter.parse(strat2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (startDate == null || reformatDate == null) {
            return false;
        }
        long start = startDate.getTime();
        long curre = reformatDate.getTime();
        // With "2016-02-01" and "2016-02-02", start is smaller than curre, so the result is true;
        // swapping them gives false.
        if(start > curre){
            res= false;

        }else if(start < curre) {
            res= true;
        }else {
            res= false;
        }
        return res;
    }

    /**
     * 比较日期相差的天数
     * @param str1
     * @param str2
     * @return
     */
    public int daysBetween(String str1, String str2){
        Date date1 = null;
        Date date2 = null;

        // The sign runs from str1 to str2: "2016-02-01" then "2016-02-03" gives 2, and the reverse
        // order gives -2; a parse failure gives 0, the same as equal dates.
        SimpleDateFormat reformatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = reformatter.parse(str1);
            date2 = reformatter.parse(str2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1 == null || date2 == null) {
            return 0;
        }
        Calendar cal1= Calendar.getInstance();
        cal1.setTime(date1);
        // Times are set to midnight on both calendars so that only the calendar day counts;
        // parsing yyyy-MM-dd already gives midnight, and this step keeps it that way.
        cal1.set(Calendar.HOUR_OF_DAY,0);
        cal1.set(Calendar.MINUTE,0);
        cal1.set(Calendar.SECOND,0);
        cal1.set(Calendar.MILLISECOND,0);
        Calendar cal2= Calendar.getInstance();
        cal2.setTime(date2);
        cal2.set(Calendar.HOUR_OF_DAY,0);
        cal2.set(Calendar.MINUTE,0);
        cal2.set(Calendar.SECOND,0);
        cal2.set(Calendar.MILLISECOND,0);

        // The millisecond difference is divided by one day and rounded to the nearest whole day.
        return (int) Math.round((double) (cal2.getTime().getTime() - cal1.getTime().getTime()) / (1000L*3600*24));
    }

    /**
     * 构建订单详情dialog的数据
     *
     * @param context   Context
     * @param orderInfo 订单信息
     * @return
     */
    private List<OrderGoodsDialogInfo> buildOrderDialogInfos(Context context, OrderInfoBean orderInfo) {
        // Rows are added in a fixed order: remark, goods, other fees, coupons, then the refund
        // total. The first constructor argument is 3 for the remark, 4 for goods, 1 for section
        // titles and 2 for amount lines.
        List<OrderGoodsDialogInfo> list = new ArrayList<>();
        String orderRemark = orderInfo.getOrderRemark();  //订单备注
        if (!TextUtils.isEmpty(orderRemark)) {
            OrderGoodsDialogInfo info = new OrderGoodsDialogInfo(3, "", "", "", orderRemark);
            list.add(info);
        }

        //商品信息，按退款状态分组排序
        List<OrderGoodsInfo> goodsInfos = orderInfo.getOrderItems();
        if (goodsInfos != null && goodsInfos.size() > 0) {
            List<OrderGoodsDialogInfo> applyList = new ArrayList<>();
            List<OrderGoodsDialogInfo> agreeCheckList = new ArrayList<>();
            List<OrderGoodsDialogInfo> refundList = new ArrayList<>();
            List<OrderGoodsDialogInfo> otherList = new ArrayList<>();
            List<OrderGoodsDialogInfo> applyFailList = new ArrayList<>();
            List<OrderGoodsDialogInfo> noStatusList = new ArrayList<>();
            for (int i = 0; i < goodsInfos.size(); i++) {
                final OrderGoodsInfo orderGoodsInfo = goodsInfos.get(i);
                // Each goods row copies name, sale quantity, total money, refund count, refund
                // description, refund money and refund status; its remark field is empty.
                final OrderGoodsDialogInfo info = new OrderGoodsDialogInfo(4, orderGoodsInfo.getCmmdtyName(), orderGoodsInfo.getSaleQty(), orderGoodsInfo.getCscTotalMoney(), "", orderGoodsInfo.getRefundNum(), orderGoodsInfo.getRefundStatusDesc(),
                        orderGoodsInfo.getRefundMoney(), orderGoodsInfo.getRefundStatus());
                if (TextUtils.isEmpty(orderGoodsInfo.getRefundStatus())) { //无退款状态
                    noStatusList.add(info);
                } else {
                    String refundStatus = orderGoodsInfo.getRefundStatus();
                    // The description from the item is replaced by a fixed label for each known
                    // status; any other non-empty status gets a blank label and goes to the
                    // "other" group.
                    switch (refundStatus) {
                        case "apply_return_goods":
                            info.setRefundStatusDesc("待退");
                            applyList.add(info);
                            break;
                        case "agg_refund_goods":
                            info.setRefundStatusDesc("待验");
                            agreeCheckList.add(info);
                            break;
                        case "refund_suc":
                            info.setRefundStatusDesc("已退");
                            refundList.add(info);
                            break;
                        case "cancel_apply":
                            info.setRefundStatusDesc("退款失败");
                            applyFailList.add(info);
                            break;
                        default:
                            info.setRefundStatusDesc("");
                            otherList.add(info);
                            break;
                    }
                }
            }
            // Groups are joined as pending return, pending check, refunded, failed, other, then no
            // status, each keeping input order; items [A refund_suc, B no status, C
            // apply_return_goods] come out as C, A, B.
            list.addAll(applyList);
            list.addAll(agreeCheckList);
            list.addAll(refundList);
            list.addAll(applyFailList);
            list.addAll(otherList);
            list.addAll(noStatusList);
        }

        String distributionFee = orderInfo.getDistributionFee();      //配送费
        String srvfee = orderInfo.getSrvfee();  //包装服务费
        // One title row is added if either fee is non-empty; below it, each fee gets its own line
        // only when that fee is non-empty, distribution fee first.
        if (!TextUtils.isEmpty(srvfee) || !TextUtils.isEmpty(distributionFee)) {
            list.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_other_money), "", "", ""));
            if (!TextUtils.isEmpty(distributionFee)) {
                list.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_distribution_fee), "", distributionFee, ""));
            }
            if (!TextUtils.isEmpty(srvfee)) {
                list.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_srv_fee), "", srvfee, ""));
            }
        }

        //优惠券
        List<OrderCouponInfo> orderCouponInfos = orderInfo.getCouponItems();
        // With coupons, the title row comes first, then the total (only if present, with "-"
        // prefixed), then one line per coupon showing its amount as given, with no sign added.
        if (orderCouponInfos != null && orderCouponInfos.size() > 0) {
            list.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_coupon_fee), "", "", ""));
            if (!TextUtils.isEmpty(orderInfo.getVoucherTotalMoney())) {
                list.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_coupon_fee_full_money), "",
                        "-" + orderInfo.getVoucherTotalMoney(), ""));
            }
            for (int i = 0; i < orderCouponInfos.size(); i++) {
                OrderCouponInfo orderCouponInfo = orderCouponInfos.get(i);
                String couponName = orderCouponInfo.getCouponName();
                String couponAmount = orderCouponInfo.getCouponAmount();
                list.add(new OrderGoodsDialogInfo(2, couponName, "",
                        couponAmount, ""));
            }
        } else if (!TextUtils.isEmpty(orderInfo.getVoucherTotalMoney())) {
            // With no coupon list but a voucher total, only the title row and the negated total
            // are shown.
            list.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_coupon_fee), "", "", ""));
            list.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_coupon_fee_full_money), "",
                    "-" + orderInfo.getVoucherTotalMoney(), ""));
        }

        //退款总额
        try {
            // A null value throws NullPointerException and text such as "abc" throws
            // NumberFormatException; both are caught and the row is skipped, as is a value of zero
            // or less.
            double refundAmt = Double.parseDouble(orderInfo.getRefundAmt());
            if (refundAmt > 0) {
                // The amount is shown using the double's own text, so "12.5" gives "-12.5" and
                // "10" gives "-10.0".
                list.add(new OrderGoodsDialogInfo(2, "本次共计退款", "", "-" +
                        refundAmt, ""));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 毫秒换算为时分秒
     *
     * @param ms 毫秒值
     * @return 时分秒格式
     */
    public String formatDuration(long ms) {
        // For 3,725,000 ms: hour = 1, which leaves 125,000 ms, so minute = 2 and second = 5,
        // giving "01:02:05". Hours do not wrap at 24, so 90,000,000 ms gives "25:00:00".
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        long hour = ms / hh;
        long minute = (ms - hour * hh) / mi;
        long second = (ms - hour * hh - minute * mi) / ss;

        return formatHms((int) hour, (int) minute, (int) second);
    }

    /**
     * 将时分秒格式化成 时:分:秒 显示
     * @param hh    小时
     * @param mm    分钟
     * @param ss    秒
     * @return
     */
    private String formatHms(int hh, int mm, int ss) {
        // Values below 10 get one leading zero; values of 10 or more, including hours above 99,
        // are written in full.
        String Time = "";
        if (hh < 10) {
            Time = "0" + hh;
        } else {
            Time += hh;
        }
        Time += ":";
        if (mm < 10) {
            Time += "0" + mm;
        } else {
            Time += mm;
        }
        Time += ":";
        if (ss < 10) {
            Time += "0" + ss;
        } else {
            Time += ss;
        }
        return Time;
    }


    /**
     * 构建退款申请的入参
     * @param itemslist 申请商品的列表
     * @param isSelectAll   是否全选
     * @return  退款申请的入参
     */
    public List<ApplyRefundRequestItem> buildRefundRequestItems(List<ApplyRefundGoodsItem> itemslist, boolean isSelectAll){
        // With isSelectAll every item is included whatever its checked state, and otherwise only
        // checked ones are; each request pairs the item number with its maximum returnable money.
        // A null or empty list gives an empty result.
        List<ApplyRefundRequestItem> items = new ArrayList<>();
        if (isSelectAll) {
            if (itemslist != null && itemslist.size() > 0) {
                for (int i = 0; i < itemslist.size(); i++) {
                    ApplyRefundGoodsItem itemNoListBean = itemslist.get(i);
                    ApplyRefundRequestItem itemNoList = new ApplyRefundRequestItem(itemNoListBean.getItemNo(), itemNoListBean.getCanMaxReturnMoney());
                    items.add(itemNoList);
                }
            }
        } else {
            if (itemslist != null && itemslist.size() > 0) {
                for (int i = 0; i < itemslist.size(); i++) {
                    ApplyRefundGoodsItem itemNoListBean = itemslist.get(i);
                    if (itemNoListBean.isChecked()) {
                        ApplyRefundRequestItem itemNoList = new ApplyRefundRequestItem(itemNoListBean.getItemNo(), itemNoListBean.getCanMaxReturnMoney());
                        items.add(itemNoList);
                    }
                }
            }
        }
        return items;
    }

    /**
     * 需要申请售后操作的码
     */
    public String getRefundOperationCodes() {
        // The codes are one comma-joined string, the same form as the btnCodes argument of
        // addOperationButtons; none of them is a case in handleDynamicBtnAction.
        return "MSNASC01C01,MSNASC01C02,MSNASC01C03,MSNASC01C04,MSNASC01C05,MSNASC01C06,MSNASC01C07,MSNASC01C08,MSNASC01C09,MSNASC01C10,MSNASC01C11";
    }

    /**
     * 屏幕高度减去导航栏高度
     * @param activity
     * @return
     */
    public static int getVisibleHeight(Activity activity) {
        int screenHeight = getScreenHeight(activity);
        int navigationBarHeight = getNavigationBarHeight(activity);
        // From API 17 the screen height is the real display height, system bars included, so
        // subtracting the bar height is what leaves the visible part; the bar height is 0 unless
        // the bar exists and is showing.
        int vis = screenHeight - navigationBarHeight;
        return vis;
    }

    /**
     * 获取是否存在NavigationBar
     *
     * @param activity
     * @return
     */
    @SuppressLint("NewApi")
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17, a bar is assumed when the real display size is larger than the app display
        // size in either dimension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            Resources resources = activity.getResources();
            // Before API 17, the platform bool resource gives the first answer; an id of 0 means
            // it was not found and leaves false.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method method = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                // A system property value of "1" forces false and "0" forces true; any other value
                // keeps the resource answer.
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }

        }

        return hasNavigationBar;
    }

    /**
     * 判断导航栏当前是否显示
     *
     * @param activity
     * @return
     */
    private static boolean isNavBarVisible(Activity activity) {
        boolean isVisible = false;
        // Below API 17 this always returns false, so getNavigationBarHeight gives 0 on those
        // versions whatever hasNavigationBar reports.
        if (Build.VERSION.SDK_INT >= 17) {
            Display d = activity.getWindow().getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();

            d.getRealSize(realDisplaySize);

            View decorView = activity.getWindow().getDecorView();

            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                // 横屏时比较内容区域宽度与屏幕真实宽度
                View contentView = decorView.findViewById(android.R.id.content);
                // Called before layout, the content width is 0, which differs from the real width,
                // so the bar is reported as visible.
                isVisible = realDisplaySize.x != contentView.getWidth();
            } else {
                // 竖屏时比较可见区域底部与屏幕真实高度
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // In portrait, the bar counts as visible when the bottom of the visible window
                // frame stops short of the real display height.
                isVisible = rect.bottom != realDisplaySize.y;
            }
        }
        return isVisible;
    }
    /**
     * 获取高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            // A null activity gives 0 here; on the other code paths the activity is used without a
            // null check.
            return 0;
        }
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        } else {
            try {
                // Before API 17 the hidden getRawHeight method is called through reflection; if
                // that fails, the height stays 0.
                Method method = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(defaultDisplay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenHeight;

    }
    /**
     * 获取NavigationBar高度
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height is returned only when the platform dimen exists, a bar is detected and the
        // bar is showing; if any of these fails, the result is 0.
        if (id > 0 && hasNavigationBar(activity)&&isNavBarVisible(activity)) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }
}
