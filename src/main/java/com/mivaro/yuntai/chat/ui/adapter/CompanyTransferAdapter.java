/*
 * RecyclerView adapter that shows the company name of each InnerCShopAterChannel item.
 * YuntaiBaseAdapter supplies getItem and its own bind step. On every bind this class first hands
 * the row container to setHeaderView, then runs the base bind, and finally writes the name.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.base.YuntaiBaseAdapter;
import com.mivaro.yuntai.chat.network.http.bean.InnerCShopAterChannel;

public class CompanyTransferAdapter
        extends YuntaiBaseAdapter<InnerCShopAterChannel, CompanyTransferAdapter.CompanyTransferHolder> {
    private Context context;

    public CompanyTransferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CompanyTransferHolder holder, int position) {
        // Runs on every bind, before the base class's own onBindViewHolder.
        setHeaderView(holder.container);
        super.onBindViewHolder(holder, position);
        InnerCShopAterChannel item = getItem(position);
        // When getItem returns null, the name text is left as it was, so a recycled holder keeps
        // its earlier name.
        if (null != item) {
            String companyName = item.getCompanyName();
            holder.companyNameText.setText(companyName);
        }

    }

    @NonNull
    @Override
    public CompanyTransferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false: RecyclerView attaches the row
        // itself, and the XML layout params still apply.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_company_transfer, parent, false);
        CompanyTransferHolder holder = new CompanyTransferHolder(inflate);
        return holder;
    }

    /**
     * Looks up the row's views once per holder so that binds do no findViewById calls.
     */
    static class CompanyTransferHolder extends RecyclerView.ViewHolder {
        private View divider;
        private ViewGroup container;
        private TextView companyNameText;

        public CompanyTransferHolder(View v) {
            super(v);
            TextView dividerText = v.findViewById(R.id.divider_company_trans);
            divider = v.findViewById(R.id.divider_company_trans_1);
            container = v.findViewById(R.id.rl_company_trans);
            companyNameText = v.findViewById(R.id.tv_company_trans);
        }
    }
}
