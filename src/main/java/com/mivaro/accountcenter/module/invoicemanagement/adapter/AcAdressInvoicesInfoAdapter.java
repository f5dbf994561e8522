/*
 * Shows one row per pending-invoice body, with service name, price and a month summary built from
 * the body's service list. A row is shown or collapsed to zero size depending on the checked state
 * of its service items, so hidden bodies take no space. The button on each row reports the row's
 * adapter position through the OnItemClickListener registered with setOnItemClickListener.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * class desc：开具发票 列表
 *
 */
public class AcAdressInvoicesInfoAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;        //Item的点击接口
    private Context context;
    /**
     * Backing list, read by position during binding and by size in getItemCount, so it must not be
     * null.
     */
    private List<pendingApplyInvoicesListBody> bodyList;

    public AcAdressInvoicesInfoAdapter(Context context, List<pendingApplyInvoicesListBody> bodyDataList) {
        this.context = context;
        this.bodyList = bodyDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_invoices_info_adress_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    // 注意要在recylerView中设置onClickListener接口
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        try {

            // Any exception while binding, including a null service list, is caught below and
            // printed. The row is then cleared and collapsed.
            final pendingApplyInvoicesListBody body = bodyList.get(position);
            // A null entry returns before any view is touched, so the holder keeps the texts and
            // visibility it already had.
            if (body == null) {
                return;
            }

            // 剔除数据
            List<pendingApplyInvoicesListItemBody> serviceList = body.getServiceList();

            // Each pass overwrites the visibility, so only the last service item counts: for items
            // [checked, unchecked] the row is hidden, and for [unchecked, checked] it is shown. An
            // empty list makes no call and leaves the visibility as it was.
            for (int j = 0; j < serviceList.size(); j++) {
                if (serviceList.get(j).isChecked()) { //以最后一个item的选中状态决定是否展示
                    viewHolder.setItemVisible(true);
                } else {
                    viewHolder.setItemVisible(false);
                }
            }

            // For service type FY03 the month text is the charge months of the checked items
            // joined by commas. Other types pass the whole list to AcUtility.formatInvoiceMonths.
            if ("FY03".equals(body.getServiceType())) {
                String chargeMonth = "";
                for (int j = 0; j < serviceList.size(); j++) {
                    if (serviceList.get(j).isChecked()) {
                        chargeMonth = chargeMonth + serviceList.get(j).getChargeMonth() + ",";
                    }
                }

                // 去掉末尾的逗号
                if (!TextUtils.isEmpty(chargeMonth)) {
                    // The loop appends a comma after every checked month, so exactly one is
                    // dropped here: "A,B," becomes "A,B". An empty string means nothing was
                    // checked and is shown as it is.
                    chargeMonth = chargeMonth.substring(0, chargeMonth.length() - 1);
                }

                viewHolder.dateText.setText(AcUtility.nullToEmpty(chargeMonth));
            } else {
                viewHolder.dateText.setText(AcUtility.nullToEmpty(AcUtility.formatInvoiceMonths(serviceList)));
            }

            viewHolder.nameText.setText(AcUtility.nullToEmpty(body.getServiceName()));
            viewHolder.priceText.setText(AcUtility.nullToEmpty(body.getPriceSum()));

        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the views stops a recycled holder from showing another position's data
            // after a failed bind.
            viewHolder.nameText.setText("");
            viewHolder.dateText.setText("");
            viewHolder.priceText.setText("");
            viewHolder.setItemVisible(false);
        }

    }

    @Override
    public int getItemCount() {

        return bodyList.size();
    }
    //定义Item的点击接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the row whose button was tapped.
         */
        void onItemClick(int position);
    }

    //初始化接口，通过外面的点击事件，实现点击的回调
    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private TextView dateText;
        private TextView priceText;
        private Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            actionButton = (Button) itemView.findViewById(R.id.tv_btn);
            actionButton.setOnClickListener(this);
        }

        /**
         * Hiding sets GONE and also zeroes the layout size, so the row occupies no space in the
         * list. Showing restores wrap-content height and full width. The params are set again so
         * the new size is laid out.
         */
        public final void setItemVisible(boolean isVisble) {
            // The cast relies on the item view having been inflated against the RecyclerView
            // parent, which gives it RecyclerView layout params.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (isVisble) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }

            itemView.setLayoutParams(param);
        }

        @Override
        public void onClick(View v) {
            //调用点击接口
            if (v.getId() == R.id.tv_btn) {
                // A listener must be set through setOnItemClickListener before any tap.
                // getAdapterPosition gives the row's current position.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
