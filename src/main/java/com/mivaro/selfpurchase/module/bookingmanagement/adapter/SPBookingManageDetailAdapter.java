/*
 * Read-only list of the purchase-order lines inside a booking's detail. Each row shows the order
 * number, the commodity name, the commodity code and the reserved quantity. It has no click
 * handling and no method for replacing the data.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;

import java.util.List;

/**
 * 订单详情二一预约管理二一预约管理页面adapter
 */
public class SPBookingManageDetailAdapter extends RecyclerView.Adapter<SPBookingManageDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference. The caller must notify the adapter after changing this list.
     */
    private List<BookingManageDetailBodyList> bookingList;


    public SPBookingManageDetailAdapter(Context context, List<BookingManageDetailBodyList> bookingList) {
        this.context = context;
        this.bookingList = bookingList;
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list, even though onBindViewHolder guards against null.
        return bookingList.size();
    }

    /**
     * 创建View，被LayoutManager所用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_booking_detail_code, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // An early return leaves a recycled row showing its previous item's text.
            if (null == bookingList || bookingList.size() <= 0) {
                return;
            }
            BookingManageDetailBodyList bodyList = bookingList.get(position);
            if (null == bodyList) {
                return;
            }

            // Missing values become "", so formatted labels never show "null".
            String purchaseOrderId = TextUtils.isEmpty(bodyList.getPurchaseOrderId()) ? "" : bodyList.getPurchaseOrderId();
            String commodityName = TextUtils.isEmpty(bodyList.getCommodityName()) ? "" : bodyList.getCommodityName();
            String commodityCode = TextUtils.isEmpty(bodyList.getCommodityCode()) ? "" : bodyList.getCommodityCode();
            String orderCount = TextUtils.isEmpty(bodyList.getOrderCount()) ? "" : bodyList.getOrderCount();


            // This uses the purchase-order-number string resource, not the plain order-number
            // resource used on the re-booking screen.
            holder.tvOrderNumber.setText(String.format(context.getResources().getString(R.string.sp_purchase_order_number), purchaseOrderId));
            holder.tvOrderName.setText(commodityName);
            holder.tvCommodityCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            holder.tvReservationQuantity.setText(String.format(context.getResources().getString(R.string.sp_reservation_quantity), orderCount));

        } catch (Resources.NotFoundException e) {
            // Only missing string resources are caught. A failure after the first label leaves the
            // rest of the row as it was.
            e.printStackTrace();
        }
    }

    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNumber, tvOrderName, tvCommodityCode;
        private TextView tvReservationQuantity;

        //绑定控件
        public ViewHolder(View itemView) {
            super(itemView);

            // These ids have no suffix, unlike the "_again" ids in the re-booking row layout.
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
            tvCommodityCode = (TextView) itemView.findViewById(R.id.tv_commodity_code);
            tvReservationQuantity = (TextView) itemView.findViewById(R.id.tv_reservation_quantity);
        }

    }
}
