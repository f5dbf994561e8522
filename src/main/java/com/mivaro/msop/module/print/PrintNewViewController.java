/*
 * Fills an order-ticket layout from a PrintTicketParam. bindViews is the entry point and runs the
 * binders in a fixed order: header, goods rows rebuilt from the detail list, totals, consignee,
 * pickup barcode, then delivery code and QR. Each binder finds its child views by id under
 * rootView. The barcode and QR images are generated at their ImageViews' current size, so the
 * layout should already be measured. bindPlanBarcode runs after bindConsignee, so its visibility
 * choice for the address area is the final one.
 */
package com.mivaro.msop.module.print;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.print.tools.print.ticket.PrintTicketParam;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 订单打印小票视图
 */
public class PrintNewViewController {

    private BaseActivity activity;
    private PrintTicketParam ticketParam;
    private View rootView;

    public PrintNewViewController(View rootView, PrintTicketParam ticketParam, BaseActivity activity) {
        this.rootView = rootView;
        this.ticketParam = ticketParam;
        this.activity = activity;
    }

    /**
     * Keeps the first and last characters and stars the rest. For example, "ABCD" becomes "A**D"
     * and "AB" becomes "A*". A one-character name is returned unchanged, and an empty string falls
     * through to the loop and comes back empty.
     */
    private String maskName(String name) {
        StringBuilder builder = new StringBuilder(name);
        if (builder.length() == 1) {
            return builder.toString();
        } else if (builder.length() == 2) {
            builder.deleteCharAt(1).append("*");
        } else {
            // Each replace swaps one character for one, so the length stays fixed and positions 1
            // to length-2 are starred.
            for (int i = 1; i < builder.length(); i++) {
                if (i != (builder.length() - 1)) {
                    builder.replace(i, i + 1, "*");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 自提码
     */
    private void bindBarcode() {
        String logistisOrderId = ticketParam.getLogisticsOrderId();
        View root = rootView.findViewById(R.id.print_view_barcode_layout);
        // With no logistics id the whole barcode section is hidden and no image is generated.
        if (TextUtils.isEmpty(logistisOrderId)) {
            root.setVisibility(View.GONE);
            return;
        }
        ImageView ivOneCode = root.findViewById(R.id.print_view_onecode);
        TextView tvBarcode = root.findViewById(R.id.print_view_barcode);
        tvBarcode.setText(EmptyUtil.nullToEmpty(logistisOrderId));
        // createBarcodeBitmap returns null on an encoding failure, which is passed straight to the
        // ImageView.
        ivOneCode.setImageBitmap(PrintBitmapUtils.createBarcodeBitmap(
                logistisOrderId,
                ivOneCode.getWidth(),
                ivOneCode.getHeight()));
    }

    /**
     * 收件人信息
     */
    private void bindConsignee() {
        View root = rootView.findViewById(R.id.print_view_consignee_layout);
        TextView tvName = root.findViewById(R.id.print_view_address_name);
        TextView tvMobile = root.findViewById(R.id.print_view_address_mobile);
        TextView tvArea = root.findViewById(R.id.print_view_address_area);
        TextView tvRemark = root.findViewById(R.id.print_view_order_bak);

        String customerName = ticketParam.getCustomername();
        // Only a non-empty name is masked, because maskName cannot take null.
        String displayName = !EmptyUtil.isEmptyString(customerName) ? maskName(customerName) : "";
        tvName.setText(displayName);
        tvMobile.setText(EmptyUtil.nullToEmpty(ticketParam.getMobphonenum()));
        tvArea.setText(EmptyUtil.nullToEmpty(ticketParam.getAddress()));
        // The remark label is always printed, even when the remark itself is empty.
        tvRemark.setText("备注：" + EmptyUtil.nullToEmpty(ticketParam.getMemoinformation()));
    }

    /**
     * 汇总
     */
    private void bindCoupon() {
        View couponLayout = rootView.findViewById(R.id.print_view_coupon_layout);

        TextView tvTotalBonusprice = couponLayout.findViewById(R.id.print_view_total_promotion_price);
        TextView tvTransportFee = couponLayout.findViewById(R.id.print_view_ship_fee);
        TextView tvSrvFee = couponLayout.findViewById(R.id.print_view_package_fee);
        TextView tvTotalPayAmount = couponLayout.findViewById(R.id.print_view_order_price);
        TextView tvTotalSaleQty = couponLayout.findViewById(R.id.print_view_goods_total);

        // Totals go through String.valueOf, so they appear in raw numeric form with no currency
        // formatting.
        tvTotalBonusprice.setText(String.valueOf(ticketParam.getTotalVouchertotalmoney()));
        tvTransportFee.setText(String.valueOf(ticketParam.getTotalTransportfee()));
        tvSrvFee.setText(String.valueOf(ticketParam.getTotalSrvfee()));
        tvTotalPayAmount.setText(String.valueOf(ticketParam.getTotalPayamount()));
        tvTotalSaleQty.setText(String.valueOf(ticketParam.getTotalSaleqty()));
    }

    /**
     * 商品项
     *
     * @param detailListBean 商品信息
     * @return 商品项视图
     */
    private View createGoodsItem(PrintTicketParam.DetailListBean detailListBean) {
        // The row is inflated without a parent, so the XML root's layout attributes are not
        // applied when the row is inflated.
        View goodsRootView = activity.getLayoutInflater().inflate(R.layout.activity_main_print_info_item, null);

        TextView tvItemName = goodsRootView.findViewById(R.id.print_view_goods_item_name);
        TextView tvItemCode = goodsRootView.findViewById(R.id.print_view_goods_item_code);
        TextView tvBarCode = goodsRootView.findViewById(R.id.print_view_goods_item_barcode);
        TextView tvItemPrice = goodsRootView.findViewById(R.id.print_view_goods_item_price);
        TextView tvItemQty = goodsRootView.findViewById(R.id.print_view_goods_item_qty);
        TextView tvTotalPrice = goodsRootView.findViewById(R.id.print_view_goods_item_total_price);

        tvItemName.setText(EmptyUtil.nullToEmpty(detailListBean.getCmmdtyname()));//商品名称
        tvItemCode.setText("商编：" + EmptyUtil.nullToEmpty(detailListBean.getCmmdtycode()));//商编
        tvBarCode.setText("条码：" + EmptyUtil.nullToEmpty(detailListBean.getBarcode()));//条码
        tvItemPrice.setText(String.valueOf(detailListBean.getPrice()));//单价
        tvItemQty.setText(String.valueOf(detailListBean.getSaleqty()));//数量
        tvTotalPrice.setText(String.valueOf(detailListBean.getTotalamount()));//总计

        return goodsRootView;
    }

    /**
     * 投递码（只有有投递码时显示）
     */
    private void bindPlanBarcode() {
        String postCode = ticketParam.getStockFinishCode();
        String serialNumber = ticketParam.getOrderSerialNumber();
        String postSendTime = ticketParam.getOrdertime();//订单生成时间

        View planBarCodeLayout = rootView.findViewById(R.id.print_view_plan_barcode_layout);

        View serialNumberView = rootView.findViewById(R.id.print_view_serialnumber);
        TextView planSerialNumber = rootView.findViewById(R.id.print_view_plan_serialnumber);
        TextView tvPostCode = rootView.findViewById(R.id.print_view_plan_barcode);
        ImageView ivPostTwoCode = rootView.findViewById(R.id.print_view_plan_onecode);
        TextView sendTimeTagView = rootView.findViewById(R.id.print_tag_send_time);
        TextView sendTimeValueView = rootView.findViewById(R.id.print_view_send_time);
        TextView tvArea = rootView.findViewById(R.id.print_view_address_area);

        //投递编码
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumberView.setVisibility(View.GONE);
        } else {
            serialNumberView.setVisibility(View.VISIBLE);
            planSerialNumber.setText(EmptyUtil.nullToEmpty(serialNumber));
        }

        //投递二维码、订单提交时间
        if (TextUtils.isEmpty(postCode)) {
            //若投递码为空，收货地址显示，隐藏二维码布局
            sendTimeTagView.setText("送达时间：");
            // With no delivery code the address is shown, the QR section is hidden and the method
            // returns before generating a QR. In this branch the send-time value view is not set,
            // so it keeps whatever text it already had.
            tvArea.setVisibility(View.VISIBLE);
            planBarCodeLayout.setVisibility(View.GONE);
            return;
        } else {
            sendTimeTagView.setText("订单提交时间：");
            sendTimeValueView.setText(EmptyUtil.nullToEmpty(postSendTime));
            tvArea.setVisibility(View.GONE);
            planBarCodeLayout.setVisibility(View.VISIBLE);
            // replace removes every literal "CTZT_", so "CTZT_12345" is shown as "12345". The QR
            // below still encodes the full postCode, prefix included.
            tvPostCode.setText(EmptyUtil.nullToEmpty(postCode).replace("CTZT_", ""));//投递码（截取CTZT_）
        }
        ivPostTwoCode.setImageBitmap(PrintBitmapUtils.createQrCodeBitmap(
                postCode,
                ivPostTwoCode.getWidth(),
                ivPostTwoCode.getHeight()));
    }

    /**
     * 头部信息
     */
    private void bindTopInfo() {
        //订单号
        View topLayout = rootView.findViewById(R.id.print_view_top);
        TextView tvOrderNo = topLayout.findViewById(R.id.print_view_order_no);
        TextView tvSendTime = topLayout.findViewById(R.id.print_view_send_time);

        tvOrderNo.setText(EmptyUtil.nullToEmpty(ticketParam.getB2cOrderId()));//订单号
        tvSendTime.setText(EmptyUtil.nullToEmpty(ticketParam.getHopearrivaltime()));//预计送达时间
    }

    public void bindViews() {
        //订单号 预计送达时间
        bindTopInfo();
        //商品信息
        LinearLayout ll_goods_root = rootView.findViewById(R.id.print_view_goods_new_layout);
        // Clearing the rows first keeps repeated bindViews calls from duplicating goods rows.
        // getDetailList must not return null; an empty list leaves the section empty.
        ll_goods_root.removeAllViews();
        List<PrintTicketParam.DetailListBean> items = ticketParam.getDetailList();
        for (PrintTicketParam.DetailListBean item : items) {
            ll_goods_root.addView(createGoodsItem(item));
        }
        //汇总
        bindCoupon();
        //收件人信息
        bindConsignee();
        //自提码&条形码
        bindBarcode();
        //投递信息&投递码
        bindPlanBarcode();
    }

}
