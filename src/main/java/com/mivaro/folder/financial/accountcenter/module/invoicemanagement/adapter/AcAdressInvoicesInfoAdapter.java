/*
 * Binds a list of pending-application entries into rows, each showing a service name, a
 * charge-month text and a price, with a button whose clicks go to a registered listener together
 * with the row's adapter position. A row is shown only while at least one of its service items is
 * checked; otherwise it is collapsed to zero size so it takes no room. For the FY03 service type
 * the month text is built here from the checked items only; any other type uses
 * AcUtility.joinChargeMonths over the whole item list.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/***
 * 待处理申请页面数据列表适配器
 *
 */
public class AcAdressInvoicesInfoAdapter extends RecyclerView.Adapter<AcAdressInvoicesInfoAdapter.ViewHolder> {

    /**
     * Backing rows, kept as the reference passed in; the Context constructor argument is not
     * stored.
     */
    private List<pendingApplyInvoicesListBody> bodyList;

    /**
     * Receives button clicks; set through setOnItemClickListener and read only when a click
     * happens.
     */
    private OnItemClickListener itemClickListener;

    public AcAdressInvoicesInfoAdapter(Context context, List<pendingApplyInvoicesListBody> bodyList) {
        this.bodyList = bodyList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, and the row is then cleared and
        // collapsed instead of crashing the list.
        try {
            pendingApplyInvoicesListBody body = bodyList.get(position);
            if (body == null) {
                // A null entry returns before any view is touched, so a recycled row keeps
                // whatever it last showed.
                return;
            }
            List<pendingApplyInvoicesListItemBody> body1List = body.getServiceList();
            // The row ends visible as soon as one item is checked; if none is, the last pass
            // leaves it collapsed. An empty service list runs no pass, so the recycled row keeps
            // its previous visibility.
            for (int i = 0; i < body1List.size(); i++) {
                // 如果被选中才显示
                if (body1List.get(i).isChecked()) {
                    holder.setItemVisible(true);
                    break;
                } else {
                    holder.setItemVisible(false);
                }
            }
            if ("FY03".equals(body.getServiceType())) {
                String data = "";
                for (int i = 0; i < body1List.size(); i++) {
                    if (body1List.get(i).isChecked()) {
                        // Each checked month gets a trailing comma, e.g. with months A, B, C of
                        // which A and C are checked, data is "A,C," here and "A,C" after the trim
                        // below.
                        data += body1List.get(i).getChargeMonth() + ",";
                    }
                }
                // Trims only when at least one month was appended; with no checked item the text
                // stays empty.
                if (!TextUtils.isEmpty(data)) {
                    // 去除最后一个“,”
                    data = data.substring(0, data.length() - 1);
                }
                holder.dateView.setText(AcUtility.nullToEmpty(data));
            } else {
                holder.dateView.setText(AcUtility.nullToEmpty(AcUtility.joinChargeMonths(body1List)));
            }
            holder.serviceNameView.setText(AcUtility.nullToEmpty(body.getServiceName()));
            holder.priceView.setText(AcUtility.nullToEmpty(body.getPriceSum()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.serviceNameView.setText("");
            holder.dateView.setText("");
            holder.priceView.setText("");
            holder.setItemVisible(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_invoices_info_adress_list, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return bodyList.size();
    }

    public interface OnItemClickListener {
        void onBtnClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView serviceNameView;
        private TextView dateView;
        private TextView priceView;
        private Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceNameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            actionButton = (Button) itemView.findViewById(R.id.tv_btn);
            actionButton.setOnClickListener(this);
        }

        /**
         * 设置条目是否显示
         *
         * @param isVisible 是否显示
         */
        public void setItemVisible(boolean isVisible) {
            // RecyclerView.LayoutParams extends MarginLayoutParams, and item views attached to a
            // RecyclerView carry that type, so the cast holds for rows from onCreateViewHolder.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Hiding sets GONE and also zeroes width and height so the row is laid out with no
                // size; showing restores wrap-content height and full width.
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            // Re-applying the params makes the view request a new layout so the size change takes
            // effect.
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_btn:
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                    // current position, and the listener receives that value as is.
                    itemClickListener.onBtnClick(itemView, getAdapterPosition());
                    break;
            }
        }
    }
}
