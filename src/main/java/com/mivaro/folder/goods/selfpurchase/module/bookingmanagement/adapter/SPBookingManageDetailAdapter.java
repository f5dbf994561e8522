/*
 * Binds booking detail rows into a RecyclerView, one inflated item layout per row.
 * onCreateViewHolder inflates the layout, and the ViewHolder looks up its four text views once.
 * onBindViewHolder then fills those views from the row at the given position, turning null or
 * empty fields into empty strings before putting them into string resource templates. The adapter
 * keeps the list and Context passed to its constructor and reads both on every bind, so the
 * caller's list decides what is shown and how many items there are.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;

import java.util.List;

/**
 * @Description 预定管理 详情
 */

public class SPBookingManageDetailAdapter extends RecyclerView.Adapter<SPBookingManageDetailAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in; it must be non-null, because getItemCount calls size on it
     * without a guard.
     */
    private List<BookingManageDetailBodyList> bookingList;
    private Context context;

    public SPBookingManageDetailAdapter(Context context, List<BookingManageDetailBodyList> bookingList) {
        this.context = context;
        this.bookingList = bookingList;
    }

    /**
     * 填充控件
     *
     * @param holder   holder
     * @param position 实体位置
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only a missing string resource is caught and logged; any other exception thrown while
        // binding goes on to RecyclerView.
        try {
            if (bookingList == null || bookingList.size() <= 0) {
                return;
            }

            // A null entry returns before any setText, so the holder keeps whatever it last
            // showed.
            BookingManageDetailBodyList bookingDetailBean = bookingList.get(position);
            if (bookingDetailBean == null) {
                return;
            }

            // 采购单号
            String orderNumber = TextUtils.isEmpty(bookingDetailBean.getPurchaseOrderId()) ? "" : bookingDetailBean.getPurchaseOrderId();
            // 商品Name
            String orderName = TextUtils.isEmpty(bookingDetailBean.getCommodityName()) ? "" : bookingDetailBean.getCommodityName();
            // 商品编码
            String commodityCode = TextUtils.isEmpty(bookingDetailBean.getCommodityCode()) ? "" : bookingDetailBean.getCommodityCode();
            // 预约数量
            String reservationQuantity = TextUtils.isEmpty(bookingDetailBean.getOrderCount()) ? "" : bookingDetailBean.getOrderCount();

            // Each label comes from a resource template filled by String.format, so an empty field
            // still shows the template's text with nothing in its slot; an empty purchase order
            // id, for example, gives the bare purchase order label.
            holder.orderNumberView.setText(String.format(context.getResources().getString(R.string.sp_purchase_order_number), orderNumber));
            holder.orderNameView.setText(orderName);
            holder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            holder.reservationQuantityView.setText(String.format(context.getResources().getString(R.string.sp_reservation_quantity), reservationQuantity));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取每一项的信息
     *
     * @param viewGroup 每一项
     * @param i         位置
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the item the RecyclerView's
        // layout params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_booking_detail_code, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bookingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 采购单号，商品Name，商品编码，预约数量
        private TextView orderNumberView,
                orderNameView,
                commodityCodeView,
                reservationQuantityView;

        public ViewHolder(View view) {
            super(view);
            // 采购单号
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number);
            // 商品Name
            orderNameView = (TextView) view.findViewById(R.id.tv_order_name);
            // 商品编码
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code);
            // 预约数量
            reservationQuantityView = (TextView) view.findViewById(R.id.tv_reservation_quantity);
        }
    }
}
