/*
 * Shows one row per invoice application and reacts to two kinds of tap. A tap on the row opens
 * AcHasOpenInvoiceDetailActivity with that row's body in a Bundle. A tap on the cancel button
 * records statistics and then passes the body to the onSelectButtomListener. The Context saved
 * when a holder is created is reused by both click handlers, so the hosting Context must be an
 * OpenplatFormBaseActivity.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发票管理开票信息列表
 */
public class AcHasOpenInvoiceListAdapter extends RecyclerView.Adapter {

    /**
     * Never null after the constructor or refreshData, because a null list is replaced by an empty
     * one; getItemCount relies on this.
     */
    private List<AcHasOpenInvoiceBody> bodyList;
    /**
     * May be null; cancel taps then do nothing at all, not even the statistics calls.
     */
    onSelectButtomListener selectListener;
    /**
     * Null until the first onCreateViewHolder call; the click handlers cast it to
     * OpenplatFormBaseActivity and read strings from it.
     */
    Context context;

    public AcHasOpenInvoiceListAdapter(List<AcHasOpenInvoiceBody> bodyList, onSelectButtomListener selectListener) {
        super();

        this.bodyList = bodyList == null ? new ArrayList<AcHasOpenInvoiceBody>() : bodyList;
        this.selectListener = selectListener;
    }


    /**
     * Keeps the caller's list reference rather than its contents, so later changes the caller
     * makes to that list appear only on the next notify.
     */
    public final void refreshData(List<AcHasOpenInvoiceBody> data) {
        if (data == null) {
            bodyList = new ArrayList<>();
        } else {
            bodyList = data;
        }
        // A full rebind of every visible row, since there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bodyList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcHasOpenInvoiceListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AcHasOpenInvoiceListHolder mHolder = (AcHasOpenInvoiceListHolder) holder;
        if (bodyList == null || bodyList.isEmpty()) {
            return;
        }

        // Captured as final so the listeners set below always refer to this position's body; each
        // bind replaces them when a holder is recycled.
        final AcHasOpenInvoiceBody body = bodyList.get(position);

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen reads the body under the key "itemData", so the key and the
                // Serializable type must stay in step with it.
                bundle.putSerializable("itemData", body);
                ((OpenplatFormBaseActivity) context).openActivity(
                        AcHasOpenInvoiceDetailActivity.class, bundle);
            }
        });

        mHolder.serviceNameView.setText(body.getServiceName());
        mHolder.applyStateView.setText(body.getApplyStateDesc());
        mHolder.submitTimeView.setText(body.getSubmitTime());
        mHolder.accountNumberView.setText(body.getAccountNumber());
        mHolder.chargeAmountView.setText(body.getChargeAmount());
        mHolder.applyTypeView.setText(AcUtility.getApplyTypeText(body.getApplyType()));
        mHolder.shopNameView.setText(body.getShopNameBill());
        // "01" 时显示撤销按钮
        ((ViewGroup) mHolder.cancelButton.getParent()).setVisibility("01".equals(body.getOperBtn()) ? View.VISIBLE : View.GONE);
        mHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    try {
                        // Only this lookup and event are wrapped; if it throws, the exception is
                        // logged and the page event and onSelect still run.
                        StatisticsUtil.onClickEvent(context.getString(R.string.click_code_037007005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatisticsUtil.onPageClickEvent(context.getString(R.string.ac_msop_037008),
                            context.getString(R.string.ac_msop_037008a),
                            context.getString(R.string.ac_msop_037008a005));
                    // Runs after both statistics calls, so the listener sees the body only once
                    // the click has been recorded.
                    selectListener.onSelect(body);
                }
            }
        });
    }


    /**
     * Looks up the row's views once per holder so that onBindViewHolder only has to set text and
     * listeners.
     */
    public class AcHasOpenInvoiceListHolder extends RecyclerView.ViewHolder {

        public TextView serviceNameView;
        public TextView applyStateView;
        public TextView submitTimeView;
        public TextView accountNumberView;
        public TextView chargeAmountView;
        public TextView applyTypeView;
        public TextView shopNameView;
        public Button cancelButton;

        public AcHasOpenInvoiceListHolder(View itemView) {
            super(itemView);

            serviceNameView = (TextView) itemView.findViewById(R.id.tv_serviceName);
            applyStateView = (TextView) itemView.findViewById(R.id.tv_applyStateDesc);
            submitTimeView = (TextView) itemView.findViewById(R.id.tv_submitTime);
            accountNumberView = (TextView) itemView.findViewById(R.id.tv_accountNumber);
            chargeAmountView = (TextView) itemView.findViewById(R.id.tv_chargeAmount);
            applyTypeView = (TextView) itemView.findViewById(R.id.tv_applyTypeDes);
            shopNameView = (TextView) itemView.findViewById(R.id.tv_shopNameBill);
            cancelButton = (Button) itemView.findViewById(R.id.tv_cancelBtn);

        }
    }

    /**
     * Implemented by the host to act on a cancel tap; it receives the row's body object itself,
     * not a copy.
     */
    public interface onSelectButtomListener {
        void onSelect(AcHasOpenInvoiceBody body);
    }

}
