/*
 * RecyclerView adapter for submitted invoice applications. Each row shows one application body's
 * fields. Tapping the row opens the detail activity with that body. The cancel area appears only
 * when the body's operBtn is "01"; its button sends click statistics and then hands the body to
 * the registered listener. The Context is captured in onCreateViewHolder and used later by the
 * click handlers, so it must be an OpenplatFormBaseActivity for the row-tap cast to work.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoice.AcHasOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AcHasOpenInvoiceListAdapter extends RecyclerView.Adapter<AcHasOpenInvoiceListAdapter.AcHasOpenInvoiceListHolder> {
    private List<AcHasOpenInvoiceBody> bodies;              // 已提交申请列表数据
    /**
     * Null until the first onCreateViewHolder call, then refreshed from each parent; the click
     * handlers set in bindItem read it when a tap happens, not when the row is bound.
     */
    private Context context;
    private onSelectButtomListener listener;         // 取消申请按钮事件回调


    /**
     * A null list becomes an empty list so getItemCount can always call size(); a non-null list is
     * kept by reference, not copied.
     */
    public AcHasOpenInvoiceListAdapter(List<AcHasOpenInvoiceBody> bodies,
                                       onSelectButtomListener onSelectButtomListener) {
        if (bodies != null) {
            this.bodies = bodies;
        } else {
            this.bodies = new ArrayList<AcHasOpenInvoiceBody>();
        }
        this.listener = onSelectButtomListener;
    }

    /**
     * Fills one row and sets its two click handlers. The cancel button's parent container, not
     * just the button, is shown only for operBtn exactly "01"; null or any other code hides it.
     */
    private void bindItem(AcHasOpenInvoiceListHolder holder, int position) {
        if (bodies == null || bodies.isEmpty()) {
            return;
        }
        // Declared final so both anonymous listeners capture this row's body; because the
        // listeners are replaced on every bind, a recycled holder always acts on the item it was
        // last bound to.
        final AcHasOpenInvoiceBody body = bodies.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // putSerializable requires the body to be Serializable; the detail screen receives
                // the whole object under the key "itemData".
                bundle.putSerializable("itemData", body);
                ((OpenplatFormBaseActivity) context).openActivity(AcHasOpenInvoiceDetailActivity.class, bundle);
            }
        });
        holder.serviceNameView.setText(body.getServiceName()); // 服务名称
        holder.applyStateView.setText(body.getApplyStateDesc()); // 申请状态描述
        holder.submitTimeView.setText(body.getSubmitTime()); // 申请时间
        holder.accountNumberView.setText(body.getAccountNumber()); // 业务号码
        holder.chargeAmountView.setText(body.getChargeAmount()); // 金额
        holder.applyTypeView.setText(AcUtility.getInvoiceApplyTypeText(body.getApplyType())); // 发票类型
        holder.shopNameView.setText(body.getShopNameBill()); // 开票服务商

        // 显示取消按钮
        ((ViewGroup) holder.cancelButton.getParent()).setVisibility("01".equals(body.getOperBtn()) ? View.VISIBLE : View.GONE);

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a cancel tap does nothing, and no statistics are sent either.
                if (listener != null) {
                    // A failure in sendClickNo is printed and swallowed so the click event and the
                    // callback still run; the sendClickEvent call below has no such guard.
                    try {
                        StatisticsUtil.sendClickNo(context.getString(R.string.click_code_037007005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037008), context.getString(R.string.ac_msop_037008a), context.getString(R.string.ac_msop_037008a005));
                    listener.cancelOnClickListener(body);
                }
            }
        });
    }

    @Override
    public AcHasOpenInvoiceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_list,
                parent, false);
        return new AcHasOpenInvoiceListHolder(view);
    }

    /**
     * Same null-to-empty rule as the constructor; notifyDataSetChanged redraws every row from the
     * new list.
     */
    public void setData(List<AcHasOpenInvoiceBody> bodys) {
        if (bodys != null) {
            this.bodies = bodys;
        } else {
            this.bodies = new ArrayList<AcHasOpenInvoiceBody>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AcHasOpenInvoiceListHolder holder, int position) {
        bindItem(holder, position);

    }

    @Override
    public int getItemCount() {
        // Never null, because both the constructor and setData substitute an empty list.
        return bodies.size();
    }

    /**
     * Looks up each row view once so bindItem only sets text and listeners.
     */
    public class AcHasOpenInvoiceListHolder extends RecyclerView.ViewHolder {
        public TextView serviceNameView;            // 服务名称
        public TextView applyStateView;             // 申请状态描述
        public TextView submitTimeView;             // 申请时间
        public TextView accountNumberView;          // 业务号码
        public TextView chargeAmountView;              // 金额
        public TextView applyTypeView;                   // 发票类型
        public TextView shopNameView;               // 开票服务商
        public Button cancelButton;                         // 取消按钮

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
     * Receives the body of the row whose cancel button was tapped.
     */
    public interface onSelectButtomListener {
        void cancelOnClickListener(AcHasOpenInvoiceBody openHasInvoiceList);
    }

}
