/*
 * Renders a ranked table of channels. Each row shows its 1-based place, the channel name, the
 * integral rate and the integral trend, taken from SsoQueryIntegralTopSubBody. Rows are replaced
 * as a whole through setItems, and rows have no click handling.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopSubBody;

import java.util.ArrayList;
import java.util.List;

public class SsoIntegralManageTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SsoQueryIntegralTopSubBody> items;
    private Context context;

    public SsoIntegralManageTableAdapter(List<SsoQueryIntegralTopSubBody> items) {
        // Null input becomes an empty list, so the table shows no rows rather than failing in
        // getItemCount.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<SsoQueryIntegralTopSubBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // Triggers a full rebind, which also renumbers every row because the index column is
        // derived from position.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRow((SsoIntegralManageTableContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with attachToRoot false, so RecyclerView, not the inflater, adds the row to the
        // parent, and the parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.sso_item_integral_manage_table_row, parent, false);
        return new SsoIntegralManageTableContentHolder(itemView);
    }

    private void bindRow(SsoIntegralManageTableContentHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final SsoQueryIntegralTopSubBody body = items.get(position);
        // The rank is the adapter position plus one, so the first row reads "1". It follows list
        // order, not any value in the body.
        holder.indexText.setText(String.valueOf(position + 1));
        holder.channelText.setText(body.getChannel());
        holder.integralRateText.setText(body.getIntegralRate());
        holder.integralTendText.setText(body.getIntegralTend());
    }

    /**
     * Caches the four TextViews once per inflated row so bindRow does not repeat findViewById
     * lookups.
     */
    public class SsoIntegralManageTableContentHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public TextView channelText;
        public TextView integralRateText;
        public TextView integralTendText;

        public SsoIntegralManageTableContentHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            channelText = (TextView) itemView.findViewById(R.id.tv_channel);
            integralRateText = (TextView) itemView.findViewById(R.id.tv_integralRate);
            integralTendText = (TextView) itemView.findViewById(R.id.tv_integralTend);
        }
    }
}
