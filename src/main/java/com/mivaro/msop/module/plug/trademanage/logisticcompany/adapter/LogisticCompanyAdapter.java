/*
 * Binds a list of ExpressCompanyBody entries to RecyclerView rows that show the company name, and
 * reports a tapped row through OnSelectItemListener. The adapter keeps the list it was given
 * rather than a copy, so getItemCount and each bind read whatever that list holds at the time. A
 * missing list becomes an empty one, and null entries bind as blank rows that report no tap.
 */
package com.mivaro.msop.module.plug.trademanage.logisticcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class LogisticCompanyAdapter extends RecyclerView.Adapter<LogisticCompanyAdapter.LogisticCompanyHolder> {
    private List<ExpressCompanyBody> items;
    private OnSelectItemListener listener;

    /**
     * A null list is replaced with an empty one, so getItemCount and onBindViewHolder never meet
     * null. A non-null list is kept by reference, so entries the caller adds later show up once
     * the RecyclerView is notified.
     */
    public LogisticCompanyAdapter(OnSelectItemListener listener,List<ExpressCompanyBody> items) {
        if(items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final LogisticCompanyHolder holder, int position) {
        final ExpressCompanyBody item = items.get(position);
        // Null entries clear the row's text and click listener.
        if (item == null) {
            holder.companyName.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.companyName.setText(Utility.nullToEmpty(item.getExpressCompanyName()));
        // A new listener replaces the old one on each bind, so a recycled row reports the item
        // bound now and never its previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSelectItem(holder, item);
                }
            }
        });
    }

    @Override
    public LogisticCompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_logistics_company, parent, false);
        LogisticCompanyHolder holder = new LogisticCompanyHolder(itemView);

        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSelectItemListener {
        void onSelectItem(RecyclerView.ViewHolder viewHolder, ExpressCompanyBody body);
    }

    public class LogisticCompanyHolder extends RecyclerView.ViewHolder {
        public TextView companyName;

        public LogisticCompanyHolder(View itemView) {
            super(itemView);
            companyName = (TextView) itemView.findViewById(R.id.tv_logistics_company);
        }
    }
}
