/*
 * Adapter that shows one complaint per row, filling text, a countdown and action links from
 * SoComplaintManageDataBody according to its complainStatus code. The reply, track and phone
 * controls open SoReplyComplaintActivity, SoComplaintRecordTrackActivity or a dial dialog, passing
 * the row's object in a Bundle under "orderData". Which controls appear depends on the status and
 * on the visibility set earlier in the same bind, so the order of steps in bindItem matters.
 * Navigation casts the adapter's context to OpenplatFormBaseActivity, and onCreateViewHolder
 * replaces that context with the RecyclerView's own.
 */
package com.mivaro.offlineplaza.module.complianctype.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintRecordTrackActivity;
import com.mivaro.offlineplaza.module.complianctype.ui.SoReplyComplaintActivity;
import com.mivaro.offlineplaza.module.complianctype.utils.ComplaintManageUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 投诉管理列表适配器
 */
public class SoComplaintManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null after construction or updateData, because a null argument becomes an empty list.
     */
    private List<SoComplaintManageDataBody> dataList;
    /**
     * Used for the dial dialog and for the activity casts in click handlers; overwritten by each
     * onCreateViewHolder call.
     */
    private Context context;

    public SoComplaintManageListAdapter(List<SoComplaintManageDataBody> dataList, Context context) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.context = context;
    }

    private void bindItem(SubComplaintManagementListHolder holder, int position) {
        // An empty list also makes getItemCount 0, so this guard mainly protects against a list
        // emptied without notifying the adapter.
        if (null == dataList || dataList.isEmpty()) {
            return;
        }
        // Final so the click listeners created below capture this row's object.
        final SoComplaintManageDataBody orderData = dataList.get(position);
        ((ViewGroup) holder.replyText.getParent()).setVisibility(View.VISIBLE);
        holder.trackAnotherText.setVisibility(View.GONE);
        holder.orderSerialText.setText(orderData.getOrderSerialNumber());
        holder.customerNameText.setText(orderData.getCustomerName());
        holder.remindTypeText.setText(ComplaintManageUtils.getComplainStatusName(orderData.getComplainStatus()));

        try {
            if ("CS01".equals(orderData.getComplainStatus())) {
                // remainTime is parsed as seconds for the countdown; a null or non-numeric value
                // throws, which the catch turns into a hidden countdown view.
                int seconds = Integer.parseInt(orderData.getRemainTime());
                String time = ComplaintManageUtils.getInstance().getCountdownText(seconds);
                holder.remindTimeText.setText(Html.fromHtml(time));
                holder.remindTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.remindTimeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //CS01状态的时候remainTime字段可能会转换为int失败，要把时间控件隐藏
            holder.remindTimeText.setVisibility(View.GONE);
        }
        holder.callPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is looked up when the icon is tapped, using whatever context
                // the adapter holds then.
                ComplaintManageUtils.getInstance().showDialPhoneAlert(orderData.getCustomerPhone(), context);
            }
        });
        holder.orderNumText.setText("订单号：" + orderData.getOrderNo());
        holder.orderTimeText.setText("下单时间：" + orderData.getOrderCreateTime());
        String tip = ComplaintManageUtils.getComplainTip(orderData.getComplainStatus());
        // An empty tip hides the reminder view; any other tip shows it.
        holder.suningRemindText.setVisibility("".equals(tip) ? View.GONE : View.VISIBLE);
        holder.suningRemindText.setText(tip);

        if ("CS01".equals(orderData.getComplainStatus())
                || "CS02".equals(orderData.getComplainStatus())
                || "CS06".equals(orderData.getComplainStatus())
                || "CS07".equals(orderData.getComplainStatus())
                || "CS10".equals(orderData.getComplainStatus())
                || "CS11".equals(orderData.getComplainStatus())) {
            // Reply is offered only for these six status codes.
            holder.replyText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the reply control's space in the row layout.
            holder.replyText.setVisibility(View.INVISIBLE);

            // Relies on remindTimeText's visibility set above; statuses outside the six never
            // reach the countdown branch, so this holds whenever the tip is empty. Example: a
            // status outside the list with tip "" hides the whole reply row and shows
            // trackAnotherText instead.
            if (holder.remindTimeText.getVisibility() == View.GONE
                    && holder.suningRemindText.getVisibility() == View.GONE) {
                //紧急程度和苏宁提醒两个控件隐藏，获取“查看更多留言”按钮显示
                ViewGroup replayParentView = (ViewGroup) holder.replyText.getParent();
                replayParentView.setVisibility(View.GONE);
                holder.trackAnotherText.setVisibility(View.VISIBLE);
            }
        }
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole body object is put into the Bundle, so SoComplaintManageDataBody must
                // stay Serializable.
                bundle.putSerializable("orderData", orderData);
                ((OpenplatFormBaseActivity) context).openActivity(
                        SoReplyComplaintActivity.class, bundle);
            }
        });
        // trackText and trackAnotherText open the same screen with the same Bundle; only one of
        // the two rows is visible at a time.
        holder.trackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至记录追踪页
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderData", orderData);
                ((OpenplatFormBaseActivity) context).openActivity(SoComplaintRecordTrackActivity.class, bundle);
            }
        });
        holder.trackAnotherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至记录追踪页
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderData", orderData);
                ((OpenplatFormBaseActivity) context).openActivity(
                        SoComplaintRecordTrackActivity.class, bundle);
            }
        });
    }

    /**
     * 点击事件的回调,定义成接口
     */
    public interface OnItemClickListener {
    }


    /**
     * 更新数据
     */
    public void updateData(List<SoComplaintManageDataBody> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once, when the holder is created; the binder only reads these
     * references.
     */
    public class SubComplaintManagementListHolder extends RecyclerView.ViewHolder {

        private TextView orderSerialText;
        private TextView customerNameText;
        private ImageView callPhoneIcon;
        private TextView remindTypeText;
        private TextView remindTimeText;
        private TextView suningRemindText;
        private TextView replyText;
        private TextView trackAnotherText;
        private TextView trackText;
        private TextView orderNumText;
        private TextView orderTimeText;


        public SubComplaintManagementListHolder(View itemView) {
            super(itemView);
            orderSerialText = itemView.findViewById(R.id.tv_orderId);
            TextView orderStatusDescText = itemView.findViewById(R.id.tv_orderStatusDesc);
            customerNameText = itemView.findViewById(R.id.tv_customName);
            callPhoneIcon = itemView.findViewById(R.id.im_callPhone);
            remindTypeText = itemView.findViewById(R.id.tv_remindTimeTypeMessage);
            remindTimeText = itemView.findViewById(R.id.tv_remindTime);
            suningRemindText = itemView.findViewById(R.id.tv_suningRemindMessage);
            replyText = itemView.findViewById(R.id.tv_reply);
            trackAnotherText = itemView.findViewById(R.id.tv_orderTrackAnothor);
            trackText = itemView.findViewById(R.id.tv_orderTrack);
            orderNumText = itemView.findViewById(R.id.tv_orderNum);
            orderTimeText = itemView.findViewById(R.id.tv_orderTime);
        }
    }

    @Override
    public int getItemCount() {
        // Matches the list bindItem indexes into.
        return dataList.size();
    }

    /**
     * Limits the method to Android API level N and above for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to the pool for
        // reuse by other positions.
        holder.setIsRecyclable(false);
        // The cast holds because onCreateViewHolder creates only this holder type for every view
        // type.
        bindItem((SubComplaintManagementListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which the activity casts in click
        // handlers then rely on.
        context = parent.getContext();
        return new SubComplaintManagementListHolder(LayoutInflater.from(context).inflate(
                R.layout.so_recycle_item_sub_complaint_manage, parent, false));
    }
}
