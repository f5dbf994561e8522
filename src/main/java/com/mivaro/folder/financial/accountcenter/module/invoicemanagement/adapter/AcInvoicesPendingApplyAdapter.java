/*
 * RecyclerView adapter for pending-application groups. Each row shows the service name, the
 * group's total after a yen sign, and a date text built from its service list. For "FY03" groups
 * the date text joins the charge months of checked items only; other groups use
 * AcUtility.joinChargeMonths. Row taps are passed to the listener with the adapter position.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

public class AcInvoicesPendingApplyAdapter extends RecyclerView.Adapter<AcInvoicesPendingApplyAdapter.ViewHolder> {
    private List<pendingApplyInvoicesListBody> bodies; // 待申请数据源
    /**
     * The constructor value is replaced by the parent's context in onCreateViewHolder.
     */
    private Context context;
    /**
     * Must be set before any row is tapped, since the holder calls it without a null check.
     */
    private OnItemClickListener listener;  // 事件回调监听器

    public interface OnItemClickListener {
         void onItemClick(View item, int position); // item 点击回调
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public AcInvoicesPendingApplyAdapter(Context context, List<pendingApplyInvoicesListBody> list) {
        this.context = context;
        this.bodies = list;

    }
    /**
     * A null list is allowed here: getItemCount then reports 0 rows.
     */
    public void setData(List<pendingApplyInvoicesListBody> bodies) {
        this.bodies = bodies;
        notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception is caught and printed. For example, an exception part way through stops
        // the bind after the views set so far.
        try {
            pendingApplyInvoicesListBody body = bodies.get(position);
            if (body == null) {
                return;
            }

            List<pendingApplyInvoicesListItemBody> serviceList = body.getServiceList();// item
            // The value is appended to the yen sign as-is, with no number formatting.
            holder.sumPriceView.setText("¥" + body.getPriceSum());// 总金额绑定到视图

            String mItemDate = ""; // 日期拼接结果
            // Example: three items with months "X", "Y", "Z" where the first and third are checked
            // build "X,Z,"; the trailing comma is cut to give "X,Z". If none is checked the text
            // stays "", and the isEmpty check skips the substring, which would otherwise be called
            // with -1.
            if ("FY03".equals(body.getServiceType())) {
                for (int i = 0; serviceList != null && i < serviceList.size(); i++) { // list 日期拼接
                    if (serviceList.get(i).isChecked()) {
                        mItemDate = mItemDate + serviceList.get(i).getChargeMonth() + ",";
                    }
                }
                if(!TextUtils.isEmpty(mItemDate)){
                    mItemDate = mItemDate.substring(0, mItemDate.length() - 1);
                }
                holder.dateView.setText(AcUtility.nullToEmpty(mItemDate));

            } else {
                // Every other service type passes the whole list to AcUtility.joinChargeMonths.
                mItemDate = AcUtility.joinChargeMonths(serviceList);
                holder.dateView.setText(AcUtility.nullToEmpty(mItemDate));
            }

            holder.nameTypeView.setText(AcUtility.nullToEmpty(body.getServiceName()));// 服务名

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshes the stored context from the parent on each holder creation.
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.ac_item_pending_invoices_apply, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Only the row layout is registered for clicks, and it is matched by id in onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameTypeView;  // 服务名
        private TextView dateView;  // item中包含的日期
        private TextView sumPriceView; // 总金额
        private LinearLayout itemLayout;// item

        public ViewHolder(View itemView) {
        super(itemView);
        nameTypeView = (TextView) itemView.findViewById(R.id.tv_name_type);
        dateView =(TextView) itemView.findViewById(R.id.tv_date);
        sumPriceView = (TextView) itemView.findViewById(R.id.tv_sum_price);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();// item 点击回调
            if (i == R.id.ll_item) {
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other row counts, this one tolerates a null list, to match setData.
        return bodies == null ? 0 : bodies.size();
    }

}
