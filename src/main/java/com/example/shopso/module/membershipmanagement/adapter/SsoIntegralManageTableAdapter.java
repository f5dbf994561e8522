/*
 * Renders a points ranking table. Each row shows its 1-based rank, channel, rate and trend taken
 * from a SsoQueryIntegralTopSubBody. setIntegralList replaces the data and redraws all rows. With
 * no list set, or a null one, the table is empty.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopSubBody;

import java.util.ArrayList;
import java.util.List;

public class SsoIntegralManageTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SsoQueryIntegralTopSubBody> integralList = new ArrayList<>();

    public final void setIntegralList(List<SsoQueryIntegralTopSubBody> integralList) {
        // A null argument becomes an empty list, so getItemCount can always call size().
        this.integralList = null == integralList ? new ArrayList<SsoQueryIntegralTopSubBody>() : integralList;
        this.notifyDataSetChanged();
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoIntegralManageTableContentHolder(LayoutInflater.from(context).inflate(R.layout.sso_item_integral_manage_table_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SsoIntegralManageTableContentHolder contentHolder = (SsoIntegralManageTableContentHolder) holder;
        // The list is never null after the setter, so this return only matters when the list is
        // empty, a state in which getItemCount is 0 and no row is bound.
        if (null == integralList || integralList.isEmpty()) {
            return;
        }

        final SsoQueryIntegralTopSubBody data = integralList.get(position);

        // The rank comes from the row position, not from the data, so the first row shows "1" and
        // the tenth "10". Nothing is sorted here, so ranks follow the order the list arrives in.
        contentHolder.indexView.setText(String.valueOf(position + 1));
        contentHolder.channelView.setText(data.getChannel());
        contentHolder.integralRateView.setText(data.getIntegralRate());
        contentHolder.integralTendView.setText(data.getIntegralTend());
    }

    @Override
    public int getItemCount() {
        return integralList.size();
    }

    /**
     * Holds the four cell views found once per inflated row.
     */
    public class SsoIntegralManageTableContentHolder extends RecyclerView.ViewHolder{

        public TextView indexView;
        public TextView channelView;
        public TextView integralRateView;
        public TextView integralTendView;
        public SsoIntegralManageTableContentHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            channelView = (TextView) itemView.findViewById(R.id.tv_channel);
            integralRateView = (TextView) itemView.findViewById(R.id.tv_integralRate);
            integralTendView = (TextView) itemView.findViewById(R.id.tv_integralTend);
        }
    }
}
