/*
 * Shows SMS usage-history rows in a RecyclerView, filling activity name, source, sent count and
 * success count from one SsoQuerySmsUserdHistorySubBody per row. Data arrives through
 * setHistoryList, which replaces the list and redraws all rows. When clickable, a tap collects six
 * labelled fields as SsoSmsOrderDetailBody pairs. It bundles them with a history-detail title and
 * passes the bundle and the SsoSmsOrderDetailActivity class to the hosting activity's a method.
 * The context field, set when holders are created, is shared by those handlers for string lookup
 * and the activity cast.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.example.shopso.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistorySubBody;
import com.example.shopso.module.membershipmanagement.ui.SsoSmsOrderDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SsoSmsManageOrderUserdHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned from the parent in each onCreateViewHolder; click handlers read it when tapped, not
     * when bound.
     */
    Context context;
    private List<SsoQuerySmsUserdHistorySubBody> historyList;
    /**
     * Only decides whether onBindViewHolder attaches a row click listener; it cannot change after
     * construction.
     */
    private boolean clickable;



    public SsoSmsManageOrderUserdHistoryListAdapter() {
        this.clickable = true;
        this.historyList = new ArrayList<>();
    }

    /**
     * Display-only variant: clickable ends false, so rows show data but do not react to taps.
     */
    public SsoSmsManageOrderUserdHistoryListAdapter(byte b) {
        this.clickable = true;
        this.historyList = new ArrayList<>();
        this.clickable = false;

    }

    /**
     * Null is replaced with an empty list so getItemCount stays valid. The given list is stored by
     * reference, not copied, so later caller edits appear only after a new notify.
     */
    public final void setHistoryList(List<SsoQuerySmsUserdHistorySubBody> historyList) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       context = parent.getContext();
        return new SsoSmsManageOrderUserdHistoryContentHolder(LayoutInflater.from(context)
                .inflate(R.layout.sso_item_sms_manage_table_userd_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast matches the single holder type built in onCreateViewHolder.
        SsoSmsManageOrderUserdHistoryContentHolder recordHolder = (SsoSmsManageOrderUserdHistoryContentHolder) holder;
        // RecyclerView binds only positions below getItemCount, so with an empty list this branch
        // is never reached.
        if (historyList != null && !historyList.isEmpty()) {
            final SsoQuerySmsUserdHistorySubBody userdHistoryBody = historyList.get(position);

            recordHolder.activityNameView.setText(userdHistoryBody.getActivityName());
            recordHolder.sourceView.setText(userdHistoryBody.getSource());
            recordHolder.sendNumView.setText(userdHistoryBody.getSendNum());
            recordHolder.sendSuccessNumView.setText(userdHistoryBody.getSendSucessNum());
            // A recycled holder gets a fresh listener on each bind, so a tap always opens the row
            // currently shown.
            if (clickable) {
                recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Six pairs in display order: activity name, create time, source,
                        // operation time, sent count, success count. Create and operation times
                        // appear only here, not in the row.
                        List<SsoSmsOrderDetailBody> mDetailData = new ArrayList<>();
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_activity_name_label_text), userdHistoryBody.getActivityName()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_create_time_label_text), userdHistoryBody.getCreateTime()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_source_text_label), userdHistoryBody.getSource()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_opt_time_label_text), userdHistoryBody.getOptTime()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_send_num_sms_label_text), userdHistoryBody.getSendNum()));
                        mDetailData.add(new SsoSmsOrderDetailBody(context.getString(R.string.sso_send_success_label_text), userdHistoryBody.getSendSucessNum()));

                        Bundle bundle = new Bundle();
                        bundle.putString("title", context.getString(R.string.sso_order_userd_detail_title));
                        // Uses the same orderDetailList key as the order adapter. The following
                        // cast of context to OpenplatFormBaseActivity throws ClassCastException if
                        // the list sits in another kind of context.
                        bundle.putSerializable("orderDetailList", (Serializable) mDetailData);
                        ((OpenplatFormBaseActivity) context).a(SsoSmsOrderDetailActivity.class, bundle);

                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Never null, since the constructors and setHistoryList always store a list.
        return historyList.size();
    }

    public class SsoSmsManageOrderUserdHistoryContentHolder extends RecyclerView.ViewHolder {
        public TextView activityNameView;
        public TextView sourceView;
        public TextView sendNumView;
        public TextView sendSuccessNumView;

        public SsoSmsManageOrderUserdHistoryContentHolder(View recordView) {
            // Finds the four TextViews once per inflated row layout.
            super(recordView);
            activityNameView = recordView.findViewById(R.id.tv_activityName);
            sourceView = recordView.findViewById(R.id.tv_source);
            sendNumView = recordView.findViewById(R.id.tv_sendNum);
            sendSuccessNumView = recordView.findViewById(R.id.tv_sendSucessNum);
        }
    }
}
