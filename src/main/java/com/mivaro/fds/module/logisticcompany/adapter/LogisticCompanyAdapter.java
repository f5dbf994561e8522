/*
 * Shows express companies by name in a RecyclerView and reports a tapped row's holder and company
 * to an OnSelectItemListener. The adapter reads the list it was given at bind time, so its size
 * sets the row count.
 */
package com.mivaro.fds.module.logisticcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.fds.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class LogisticCompanyAdapter extends RecyclerView.Adapter<LogisticCompanyAdapter.LogisticCompanyHolder> {

    private List<ExpressCompanyBody> companies;

    private Context context;

    private OnSelectItemListener listener;

    public LogisticCompanyAdapter(OnSelectItemListener selectListener, List<ExpressCompanyBody> data) {
        // A null list becomes an empty one, so getItemCount and binds never meet null; a non-null
        // list is kept as the same object, not copied.
        companies = null == data ? new ArrayList<>() : data;
        listener = selectListener;
    }

    @Override
    public void onBindViewHolder(LogisticCompanyHolder holder, int position) {
        ExpressCompanyBody company = companies.get(position);
        if (null == company) {
            // A null entry clears the row's text and click listener.
            holder.nameView.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The name goes through Utility.emptyIfInvalid, and the click listener is set again on
        // each bind because holders are reused, so a tap reports the company bound at that moment.
        // The listener is checked when clicked, so a null listener ignores taps.
        holder.nameView.setText(Utility.emptyIfInvalid(company.getExpressCompanyName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectItem(holder, company);
                }
            }
        });
    }

    @Override
    public LogisticCompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created and used to inflate
        // its row.
        context = parent.getContext();
        return new LogisticCompanyHolder(LayoutInflater.from(context).inflate(R.layout.fds_item_logistics_company, parent, false));
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public class LogisticCompanyHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public LogisticCompanyHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_logistics_company);
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(RecyclerView.ViewHolder holder, ExpressCompanyBody company);
    }
}
