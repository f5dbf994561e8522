/*
 * Binds the order lines of a booking to rows on a re-booking screen. Each row combines its own
 * line data (order id, commodity name and code, quantity) with one shared detail map that supplies
 * the warehouse name, the warehouse code and the planned date. updateData() replaces both sources
 * and redraws every row. Edit and delete taps are passed to an optional listener along with the
 * row's adapter position.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyMap;

import java.util.List;

/**
 * 预约管理一一再次预约页面adapter
 */
public class SPBookingAgainAdapter extends RecyclerView.Adapter<SPBookingAgainAdapter.ViewHolder> {

    private Context context;
    private List<BookingManageDetailBodyList> bookingList;
    /**
     * A single object shared by all rows. If it is null, every bind returns early and the rows are
     * left unfilled.
     */
    private BookingManageDetailBodyMap detailBodyMap;

    public SPBookingAgainAdapter(Context context, List<BookingManageDetailBodyList> bookingList, BookingManageDetailBodyMap detailBodyMap) {
        this.context = context;
        this.bookingList = bookingList;
        this.detailBodyMap = detailBodyMap;
    }

    /**
     * 更新整个显示的数据
     */
    public final void updateData(List<BookingManageDetailBodyList> goodsList, BookingManageDetailBodyMap detailBodyMap) {
        // The caller's list and map are stored by reference, and notifyDataSetChanged() rebinds
        // every visible row, not only the rows that changed.
        this.bookingList = goodsList;
        this.detailBodyMap = detailBodyMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. The null check in onBindViewHolder does not protect this
        // call, and an empty list simply shows no rows.
        return bookingList.size();
    }

    /**
     * 条目中编辑、删除按钮的点击回调
     */
    public interface OnItemClickListener {
        void onEditClick(View view, int index);

        void onDeleteClick(View view, int index);

    }

    /**
     * This may stay null. In that case button taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public final void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * 创建View，被LayoutManager所用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_booking_again, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // These guards return before any text is set, so a recycled holder keeps the text from
            // the previous item it showed.
            if (null == bookingList || bookingList.size() <= 0) {
                return;
            }
            BookingManageDetailBodyList bodyList = bookingList.get(position);
            if (null == bodyList) {
                return;
            }
            if (null == detailBodyMap) {
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so a missing value becomes "" and
            // the formatted label shows nothing where the value would go, instead of the word
            // "null".
            String purchaseOrderId = TextUtils.isEmpty(bodyList.getPurchaseOrderId()) ? "" : bodyList.getPurchaseOrderId();
            String commodityName = TextUtils.isEmpty(bodyList.getCommodityName()) ? "" : bodyList.getCommodityName();
            String commodityCode = TextUtils.isEmpty(bodyList.getCommodityCode()) ? "" : bodyList.getCommodityCode();
            String orderCount = TextUtils.isEmpty(bodyList.getOrderCount()) ? "" : bodyList.getOrderCount();

            holder.tvOrderNumber.setText(String.format(context.getResources().getString(R.string.sp_order_number), purchaseOrderId));
            holder.tvOrderName.setText(commodityName);
            holder.tvCommodityCode.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            // The name and code are not given defaults. With plantName "A" and dcCode "B" the text
            // is "A（B）", and a null code would print as "A（null）".
            holder.tvWarehouseName.setText(String.format(context.getResources().getString(R.string.sp_warehouse_name), detailBodyMap.getPlantName() + "（" + detailBodyMap.getDcCode() + "）"));
            holder.tvDeliveryDate.setText(String.format(context.getResources().getString(R.string.sp_delivery_date), detailBodyMap.getPlanDate()));
            holder.edtReservationDelivery.setText(orderCount);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvOrderNumber, tvOrderName, tvCommodityCode;
        private TextView tvWarehouseName, tvDeliveryDate;
        private EditText edtReservationDelivery;
        private ImageButton btnEdit;
        private Button btnDelete;

        //绑定控件
        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number_again);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name_again);
            tvCommodityCode = (TextView) itemView.findViewById(R.id.tv_commodity_code_again);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name_again);
            tvDeliveryDate = (TextView) itemView.findViewById(R.id.tv_date_delivery_again);
            edtReservationDelivery = (EditText) itemView.findViewById(R.id.edt_reservation_delivery_again);
            // The quantity is shown read-only, and only the edit and delete buttons react to
            // touch.
            edtReservationDelivery.setEnabled(false);
            btnEdit = (ImageButton) itemView.findViewById(R.id.btn_edt_again);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete_again);


            btnDelete.setOnClickListener(this);
            btnEdit.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The position is read at click time rather than at bind time, so the callback
                // sees the row's current place after insertions or removals. It can be -1
                // (NO_POSITION) while the row is being removed, and that value is passed on as is.
                int position = getAdapterPosition();
                int i = view.getId();
                // A single handler serves both buttons, and it tells them apart by view id.
                if (i == R.id.btn_edt_again) {
                    itemClickListener.onEditClick(view, position);
                } else if (i == R.id.btn_delete_again) {
                    itemClickListener.onDeleteClick(view, position);
                }
            }
        }
    }
}
