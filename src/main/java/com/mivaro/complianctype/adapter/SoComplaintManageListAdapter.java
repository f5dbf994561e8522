/*
 * Binds complaint records to RecyclerView rows that show order and customer details, status-based
 * reminder text and action links. The list from the constructor or updateData is held directly,
 * with null replaced by an empty list. Rows use ComplaintManageUtils for status texts, formatted
 * remaining time and phone calls. They pass their record in a Bundle under "orderData" to the
 * reply screen or the record-track screen through the hosting OpenplatFormBaseActivity. Whether
 * the reply link or the alternate track link shows depends on the status code and on the two
 * reminder views set earlier in the same bind.
 */
package com.mivaro.complianctype.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.complianctype.ui.SoComplaintRecordTrackActivity;
import com.mivaro.complianctype.ui.SoReplyComplaintActivity;
import com.mivaro.complianctype.utils.ComplaintManageUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Never null after the constructor or updateData, so getItemCount can call size() directly.
     */
    private List<SoComplaintManageDataBody> items;

    /**
     * Overwritten with the parent's context in onCreateViewHolder. The click handlers cast it to
     * OpenplatFormBaseActivity, so the list must sit inside such an activity or a click throws
     * ClassCastException.
     */
    Context context;


    public SoComplaintManageListAdapter(List<SoComplaintManageDataBody> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public final void updateData(List<SoComplaintManageDataBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_sub_complaint_manage, parent, false);
        return new SubComplaintManagementListHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycled pool. The bind still resets the
        // visibilities it changes, because the same holder can be bound again.
        holder.setIsRecyclable(false);
        SubComplaintManagementListHolder itemHolder = (SubComplaintManagementListHolder) holder;

        if (items != null && !items.isEmpty()) {
            final SoComplaintManageDataBody body = items.get(position);

            ((ViewGroup) itemHolder.replyView.getParent()).setVisibility(View.VISIBLE);
            // Together with the line above, this restores the default layout. The status branch
            // below may hide the reply row's parent and show this link, and a rebind must not
            // inherit that.
            itemHolder.orderTrackAnotherView.setVisibility(View.GONE);

            itemHolder.orderIdView.setText(body.getOrderSerialNumber());

            itemHolder.customerNameView.setText(body.getCustomerName());

            itemHolder.remindTimeTypeView.setText(ComplaintManageUtils.getRemindTimeTypeMessage(body.getComplainStatus()));

            // Remaining time shows only for CS01. A null or non-numeric getRemainTime value such
            // as "12m" makes parseInt throw, and the catch hides the view instead of crashing.
            try {
                String complaintStatus = body.getComplainStatus();
                if ("CS01".equals(complaintStatus)) {
                    int time = Integer.parseInt(body.getRemainTime());
                    ComplaintManageUtils.getInstance();
                    String timeDes = ComplaintManageUtils.formatRemainTime(time);
                    // The formatted text goes through Html.fromHtml, so any HTML tags in it render
                    // as styling.
                    itemHolder.remindTimeView.setText(Html.fromHtml(timeDes));
                    itemHolder.remindTimeView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.remindTimeView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                itemHolder.remindTimeView.setVisibility(View.GONE);
            }


            itemHolder.callPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拨打电话
                    ComplaintManageUtils.getInstance().callPhone(body.getCustomerPhone(), context);
                }
            });

            // A null value prints as the text "null" here, because of string concatenation.
            itemHolder.orderNumView.setText("订单号：" + body.getOrderNo());
            itemHolder.orderTimeView.setText("下单时间：" + body.getOrderCreateTime());

            String remindMessage = ComplaintManageUtils.getSuningRemindMessage(body.getComplainStatus());
            // An empty message hides the view; any other value, null included, leaves it visible.
            itemHolder.suningRemindMessageView.setVisibility("".equals(remindMessage) ? View.GONE : View.VISIBLE);
            itemHolder.suningRemindMessageView.setText(remindMessage);

            String complaintStatus = body.getComplainStatus();
            // The reply link shows for six status codes. Any other status makes it INVISIBLE, so
            // it still keeps its space in the row.
            if ("CS01".equals(complaintStatus)
                    || "CS02".equals(complaintStatus)
                    || "CS06".equals(complaintStatus)
                    || "CS07".equals(complaintStatus)
                    || "CS10".equals(complaintStatus)
                    || "CS11".equals(complaintStatus)
                    ) {
                itemHolder.replyView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.replyView.setVisibility(View.INVISIBLE);

                // This depends on both reminder views having been set earlier in this bind. When
                // neither shows, the whole row holding the reply link is removed and the alternate
                // track link appears in its place.
                if (itemHolder.remindTimeView.getVisibility() == View.GONE
                        && itemHolder.suningRemindMessageView.getVisibility() == View.GONE) {
                    ((ViewGroup) itemHolder.replyView.getParent()).setVisibility(View.GONE);
                    itemHolder.orderTrackAnotherView.setVisibility(View.VISIBLE);
                }
            }


            itemHolder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入回复处理页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderData", body);
                    ((OpenplatFormBaseActivity) context).openActivity(SoReplyComplaintActivity.class, bundle);
                }
            });

            // Both track views open the same record-track screen with the same Bundle key; only
            // their position in the layout differs.
            itemHolder.orderTrackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderData", body);
                    ((OpenplatFormBaseActivity) context).openActivity(SoComplaintRecordTrackActivity.class, bundle);
                }
            });

            itemHolder.orderTrackAnotherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderData", body);
                    ((OpenplatFormBaseActivity) context).openActivity(SoComplaintRecordTrackActivity.class, bundle);
                }
            });


        }
    }

    /**
     * Finds each child view once per inflated row. An id missing from
     * so_recycle_item_sub_complaint_manage leaves its field null, and binding then throws
     * NullPointerException.
     */
    public class SubComplaintManagementListHolder extends RecyclerView.ViewHolder {

        private TextView orderIdView, orderStatusDescView, customerNameView;
        private ImageView callPhoneView;
        private TextView remindTimeTypeView, remindTimeView;
        private TextView orderNumView, orderTimeView;
        private TextView suningRemindMessageView;
        private TextView replyView;
        private TextView orderTrackAnotherView;
        private TextView orderTrackView;


        public SubComplaintManagementListHolder(View itemView) {
            super(itemView);
            orderIdView = (TextView) itemView.findViewById(R.id.tv_orderId);
            orderStatusDescView = (TextView) itemView.findViewById(R.id.tv_orderStatusDesc);
            customerNameView = (TextView) itemView.findViewById(R.id.tv_customName);
            callPhoneView = (ImageView) itemView.findViewById(R.id.im_callPhone);
            remindTimeTypeView = (TextView) itemView.findViewById(R.id.tv_remindTimeTypeMessage);
            remindTimeView = (TextView) itemView.findViewById(R.id.tv_remindTime);
            suningRemindMessageView = (TextView) itemView.findViewById(R.id.tv_suningRemindMessage);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
            orderTrackAnotherView = (TextView) itemView.findViewById(R.id.tv_orderTrackAnothor);
            orderTrackView = (TextView) itemView.findViewById(R.id.tv_orderTrack);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_orderNum);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_orderTime);



        }
    }
}
