/*
 * Recycler view adapter that shows one row per express company with its name, and reports a tapped
 * row's company to the listener given in the constructor. The list is kept by reference, not
 * copied, so the owner can refill it and the rows follow; a null list becomes an empty one.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司列表
 */
public class LogisticCompanyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ExpressCompanyBody> companies;
    OnSelectItemListener onSelectItemListener;
    public LogisticCompanyAdapter(OnSelectItemListener onSelectItemListener, List<ExpressCompanyBody> datas){
        this.companies = datas == null? new ArrayList<>() : datas;
        this.onSelectItemListener = onSelectItemListener;
    }
    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogisticCompanyHolder companyHolder = (LogisticCompanyHolder) holder;
        // A new click listener is set on every bind because row views are recycled, and each
        // listener captures the company at this position when it was bound.
        final ExpressCompanyBody body = companies.get(position);
        // Null entries clear the row's text and click listener.
        if (body == null){
            companyHolder.nameView.setText("");
            companyHolder.itemView.setOnClickListener(null);
            return;
        }
        companyHolder.nameView.setText(CEUtility.safeString(body.getExpressCompanyName()));
        companyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping a row does nothing.
                if (onSelectItemListener != null){
                    onSelectItemListener.onItemSelected(body);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent when a holder is made, so it stays null until the
        // first row is created.
        context = parent.getContext();
        return new LogisticCompanyHolder(LayoutInflater.from(context).inflate(R.layout.cesm_item_logistics_company, parent, false));
    }

    /**
     * Holds the name view, found once per row view so that binding does not search the layout
     * again.
     */
    public class LogisticCompanyHolder extends RecyclerView.ViewHolder{
        public TextView nameView;

        public LogisticCompanyHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_logistics_company);
        }
    }

    /**
     * Implemented by the owning screen to receive the chosen company.
     */
    public interface OnSelectItemListener{
        void onItemSelected(ExpressCompanyBody body);
    }
}
