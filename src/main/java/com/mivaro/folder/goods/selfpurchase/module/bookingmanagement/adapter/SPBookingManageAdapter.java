/*
 * Binds the booking list: each row shows the reservation number, a status label, the invoice
 * number, the warehouse, the creation time and the planned storage time. The raw status code is
 * turned into display text by SpUtily. That text is then compared with five string resources to
 * choose a case, and the case decides the label on the "other" button and whether the logistics
 * button and the button row are visible. Taps on the whole row, on the logistics button or on the
 * other button go to an optional listener along with the adapter position.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;

import java.util.List;

/**
 * 预约管理一一预约管理页面adapter
 */
public class SPBookingManageAdapter extends RecyclerView.Adapter<SPBookingManageAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference. The adapter has no update method, so the caller
     * must change this same list and notify the adapter itself.
     */
    private List<BookingManageListBody> bookingList;


    public SPBookingManageAdapter(Context context, List<BookingManageListBody> bookingList) {
        this.context = context;
        this.bookingList = bookingList;
    }


    @Override
    public int getItemCount() {
        // The list must not be null here, even though onBindViewHolder checks for null.
        return bookingList.size();
    }

    /**
     * 定义一个接口,去实现整个条目的点击效果
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index);

        void onLogisticsClick(View view, int index);

        /**
         * Only the view and the index are passed, and the button's label depends on the row's
         * status. The receiver must therefore look up the item at that index to learn which action
         * the tap means.
         */
        void onOtherClick(View view, int index);
    }

    private OnItemClickListener itemClickListener;

    public final void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * 创建View，被LayoutManager所用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_booking_manage, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            if (null == bookingList || bookingList.size() <= 0) {
                return;
            }
            BookingManageListBody bookBody = bookingList.get(position);
            if (null == bookBody) {
                return;
            }

            // Null and empty values both become "", so no label prints "null".
            String orderId = TextUtils.isEmpty(bookBody.getOrderId()) ? "" : bookBody.getOrderId();
            String status = TextUtils.isEmpty(bookBody.getStatus()) ? "" : bookBody.getStatus();
            String deliveryOrder = TextUtils.isEmpty(bookBody.getDeliveryOrder()) ? "" : bookBody.getDeliveryOrder();
            String plantName = TextUtils.isEmpty(bookBody.getPlantName()) ? "" : bookBody.getPlantName();
            String createTime = TextUtils.isEmpty(bookBody.getCreateTime()) ? "" : bookBody.getCreateTime();
            String planDate = TextUtils.isEmpty(bookBody.getPlanDate()) ? "" : bookBody.getPlanDate();
            String planTime = TextUtils.isEmpty(bookBody.getPlanTime()) ? "" : bookBody.getPlanTime();
            // The date and time are joined by one space. With planDate "D" and planTime "T" the
            // result is "D T", and when both are missing it is a single space.
            String onReservationDate = planDate + " " + planTime;
            String advanceFlag = TextUtils.isEmpty(bookBody.getAdvanceFlag()) ? "" : bookBody.getAdvanceFlag();

            holder.tvBookingCode.setText(String.format(context.getResources().getString(R.string.sp_reservation_number), orderId));
            holder.tvBookingStatus.setText(SpUtily.getInstance().getStatusText(status));//预约的状态
            holder.tvInvoiceNumber.setText(String.format(context.getResources().getString(R.string.sp_invoice_number), deliveryOrder));
            holder.tvWarehouseName.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), plantName));
            holder.tvReservationDate.setText(String.format(context.getResources().getString(R.string.sp_reservation_date), createTime));
            holder.tvOnReservationDate.setText(String.format(context.getResources().getString(R.string.sp_reservation_storage_date), onReservationDate));


            // The case is chosen by matching display text, not the raw code: pending review is 0,
            // booking failed is 1, refused is 2, warehoused is 3, booking succeeded is 4, and
            // anything else is -1. It therefore depends on SpUtily returning exactly the same
            // strings as these resources. A code it cannot map lands on -1, which hides every
            // button.
            int bookstatus = 0;
            if (context.getResources().getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(status))) {

                bookstatus = 0;

            } else if (context.getResources().getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(status))) {

                bookstatus = 1;

            } else if (context.getResources().getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(status))) {

                bookstatus = 2;

            } else if (context.getResources().getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(status))) {
                bookstatus = 3;

            } else if (context.getResources().getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(status))) {
                bookstatus = 4;

            } else {
                bookstatus = -1;

            }

            // Each case sets the visibility of all three views explicitly, because holders are
            // recycled. Without that, a row could keep a button that was made visible for an
            // earlier item.
            switch (bookstatus) {
                case 0:
                    //待审核
                    holder.btnOther.setText(context.getResources().getString(R.string.sp_btn_cancel_reservation));//取消预约
                    holder.llBookingBtn.setVisibility(View.VISIBLE);
                    holder.btnOther.setVisibility(View.VISIBLE);
                    holder.btnLogistics.setVisibility(View.GONE);

                    break;

                // Failed and refused bookings fall through to the same "book again" label.
                case 1:
                case 2:
                    //预约失败   已拒绝
                    holder.btnOther.setText(context.getResources().getString(R.string.sp_btn_again_reservation));//再次预约
                    holder.llBookingBtn.setVisibility(View.VISIBLE);
                    holder.btnOther.setVisibility(View.VISIBLE);
                    holder.btnLogistics.setVisibility(View.GONE);

                    break;

                case 3:
                    //已入库
                    holder.btnOther.setText(context.getResources().getString(R.string.sp_btn_view_warehouses));//查看入库单
                    holder.llBookingBtn.setVisibility(View.VISIBLE);
                    holder.btnOther.setVisibility(View.VISIBLE);
                    holder.btnLogistics.setVisibility(View.GONE);

                    break;

                // A successful booking gets the same cancel label as a booking pending review, and
                // it may also show the logistics button.
                case 4:
                    //预约成功
                    holder.btnOther.setText(context.getResources().getString(R.string.sp_btn_cancel_reservation));//取消预约
                    holder.llBookingBtn.setVisibility(View.VISIBLE);
                    holder.btnOther.setVisibility(View.VISIBLE);

                    // Only the exact string "1" shows the logistics button. Empty, null (already
                    // turned into "") and every other value hide it.
                    if ("1".equals(advanceFlag)) {
                        holder.btnLogistics.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnLogistics.setVisibility(View.GONE);
                    }


                    break;

                // The label text is left unchanged here, which does not matter because the button
                // is hidden.
                default:
                    holder.llBookingBtn.setVisibility(View.GONE);
                    holder.btnLogistics.setVisibility(View.GONE);
                    holder.btnOther.setVisibility(View.GONE);
                    break;
            }

        } catch (Resources.NotFoundException e) {
            // Only missing resources are swallowed. A row that fails partway keeps whatever was
            // already set.
            e.printStackTrace();
        }
    }

    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvBookingCode, tvBookingStatus, tvInvoiceNumber;
        private TextView tvWarehouseName, tvReservationDate, tvOnReservationDate;
        /**
         * llItemBooking is the click target for the whole row and sits separately from the button
         * row llBookingBtn.
         */
        private LinearLayout llBookingBtn, llItemBooking;
        private Button btnLogistics, btnOther;

        //绑定控件
        public ViewHolder(View itemView) {
            super(itemView);
            tvBookingCode = (TextView) itemView.findViewById(R.id.tv_booking_code);
            tvBookingStatus = (TextView) itemView.findViewById(R.id.tv_booking_stutes);
            tvInvoiceNumber = (TextView) itemView.findViewById(R.id.tv_invoice_number);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tvReservationDate = (TextView) itemView.findViewById(R.id.tv_date_reservation);
            tvOnReservationDate = (TextView) itemView.findViewById(R.id.tv_date_on_reservation);
            llBookingBtn = (LinearLayout) itemView.findViewById(R.id.ll_booking_btn_sp);
            btnLogistics = (Button) itemView.findViewById(R.id.btn_logistics);
            btnOther = (Button) itemView.findViewById(R.id.btn_other);

            llItemBooking = (LinearLayout) itemView.findViewById(R.id.ll_item_booking);
            // All three views share this holder as their listener, and onClick tells them apart by
            // id.
            llItemBooking.setOnClickListener(this);
            btnLogistics.setOnClickListener(this);
            btnOther.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

            if (itemClickListener != null) {
                // This is read when the tap happens, so it reflects the row's current place in the
                // list. It can be -1 if the row is being removed.
                int position = getAdapterPosition();
                int i = view.getId();
                if (i == R.id.ll_item_booking) {
                    itemClickListener.onItemClick(view, position);
                } else if (i == R.id.btn_logistics) {
                    itemClickListener.onLogisticsClick(view, position);
                } else if (i == R.id.btn_other) {
                    itemClickListener.onOtherClick(view, position);
                }


            }

        }
    }

}
