/*
 * Shows SMS usage history rows in a RecyclerView, filling four text columns per row from each
 * history item. Data comes in through either constructor or setData, with null turned into an
 * empty list, and getItemCount follows that list. When clicks are enabled, tapping a row builds
 * six label/value pairs from the item and opens SsoSmsOrderDetailActivity with them, using the
 * context captured when rows are inflated.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsOrderDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SsoSmsManageOrderUserdHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the adapter and the caller share one list; after
     * construction or setData it is never null.
     */
    private List<SsoQuerySmsUserdHistorySubBody> data;
    /**
     * Defaults to true; among the constructors shown here only the two-argument one can turn row
     * taps off.
     */
    private boolean clickEnabled = true;
    /**
     * Set in onCreateViewHolder from the parent, so it stays null until the first row is inflated;
     * the click handler's string lookups and activity launch depend on it.
     */
    private Context context;

    public SsoSmsManageOrderUserdHistoryListAdapter(List<SsoQuerySmsUserdHistorySubBody> data) {
        this.data = (null == data ? new ArrayList() : data);
    }

    /**
     * Replaces the list and redraws every row; passing null leaves the table empty.
     */
    public void setData(List<SsoQuerySmsUserdHistorySubBody> newsLetterContentBodyList) {
        this.data = (null == newsLetterContentBodyList ? new ArrayList() : newsLetterContentBodyList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentData((SsoSmsManageOrderUserdHistoryContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click handler later casts this context to OpenplatFormBaseActivity, so the list must
        // be hosted in such an activity or a tap throws ClassCastException.
        context = parent.getContext();
        return new SsoSmsManageOrderUserdHistoryContentHolder(
                LayoutInflater.from(context).inflate(R.layout.sso_item_sms_manage_table_userd_history_row, parent, false));
    }

    private void bindContentData(SsoSmsManageOrderUserdHistoryContentHolder holder, int position) {
        // getItemCount is zero for an empty list, so RecyclerView should not bind rows then; the
        // check just returns early.
        if (null == data || data.isEmpty()) {
            return;
        }
        final SsoQuerySmsUserdHistorySubBody item = data.get(position);

        holder.activityNameView.setText(item.getActivityName());
        holder.sourceView.setText(item.getSource());
        holder.sendNumView.setText(item.getSendNum());
        holder.sendSuccessView.setText(item.getSendSucessNum());

        if (clickEnabled) {
            // A new listener is set on every bind so a recycled row opens the item it currently
            // shows; with clicks disabled no listener is ever attached.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Six pairs in fixed order: activity name, create time, source, operation
                    // time, send count and success count, and the detail screen lists them in that
                    // order.
                    List<SsoSmsOrderDetailBody> orderDetailList = new ArrayList<>();
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_activity_name_label_text), item.getActivityName()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_create_time_label_text), item.getCreateTime()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_source_text_label), item.getSource()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_opt_time_label_text), item.getOptTime()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_send_num_sms_label_text), item.getSendNum()));
                    orderDetailList.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_send_success_label_text), item.getSendSucessNum()));

                    Bundle bundle = new Bundle();
                    bundle.putString("title", context.getString(R.string.sso_order_userd_detail_title));
                    // The cast works because ArrayList implements Serializable; the detail
                    // activity receives the list under the key orderDetailList and the title under
                    // title.
                    bundle.putSerializable("orderDetailList", (Serializable) orderDetailList);
                    ((OpenplatFormBaseActivity) context).openActivity(SsoSmsOrderDetailActivity.class, bundle);
                }
            });
        }

    }

    /**
     * Looks up the four column TextViews once per inflated row so binding only sets text.
     */
    public class SsoSmsManageOrderUserdHistoryContentHolder extends RecyclerView.ViewHolder {

        public TextView activityNameView;
        public TextView sourceView;
        public TextView sendNumView;
        public TextView sendSuccessView;

        public SsoSmsManageOrderUserdHistoryContentHolder(View itemView) {
            super(itemView);
            activityNameView = (TextView) itemView.findViewById(R.id.tv_activityName);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source);
            sendNumView = (TextView) itemView.findViewById(R.id.tv_sendNum);
            sendSuccessView = (TextView) itemView.findViewById(R.id.tv_sendSucessNum);
        }

    }

    public SsoSmsManageOrderUserdHistoryListAdapter(List<SsoQuerySmsUserdHistorySubBody> data, boolean clickEnabled) {
        this.data = (null == data ? new ArrayList() : data);
        this.clickEnabled = clickEnabled;
    }

}
