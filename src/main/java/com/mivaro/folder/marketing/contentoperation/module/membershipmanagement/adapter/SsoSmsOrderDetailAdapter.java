/*
 * Lists label/value pairs, such as the ones the usage history adapter builds on a row tap, as rows
 * of a detail screen. Each row shows one pair's title and value, and the divider under a row is
 * hidden for the last row only.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;

import java.util.ArrayList;
import java.util.List;

public class SsoSmsOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SsoSmsOrderDetailBody> details;
    private Context context;

    public SsoSmsOrderDetailAdapter(List<SsoSmsOrderDetailBody> details) {
        // Null becomes an empty list so getItemCount never dereferences null; a non-null list is
        // kept by reference.
        this.details = (null == details ? new ArrayList() : details);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentData((SsoSmsOrderDetailAdapter.SsoSmsOrderDetailContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoSmsOrderDetailContentHolder(
                LayoutInflater.from(context).inflate(R.layout.sso_item_sms_order_detail, parent, false));
    }

    private void bindContentData(SsoSmsOrderDetailContentHolder holder, int position) {
        if (null == details || details.isEmpty()) {
            return;
        }

        final SsoSmsOrderDetailBody item = details.get(position);

        holder.titleView.setText(item.getTitle());
        holder.valueView.setText(item.getValue());
        // With 6 details, position 5 gets GONE and positions 0 to 4 get VISIBLE; both branches are
        // set because a recycled row keeps whatever visibility it had before.
        holder.lineView.setVisibility((position == details.size() - 1) ? View.GONE : View.VISIBLE);
    }

    public class SsoSmsOrderDetailContentHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;
        public View lineView;

        public SsoSmsOrderDetailContentHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_contentTitle);
            valueView = (TextView) itemView.findViewById(R.id.tv_contentValue);
            lineView = itemView.findViewById(R.id.v_line);
        }

    }

}
