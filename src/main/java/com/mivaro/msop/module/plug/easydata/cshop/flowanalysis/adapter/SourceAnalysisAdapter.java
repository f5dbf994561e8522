/*
 * Binds a list of SourceAnalysis rows. Each row shows a source name, a TextProgressBar carrying
 * both a rate text and a bar length, and a formatted browse count. A null list becomes empty. Any
 * exception during binding is swallowed, so a bad row keeps whatever fields were already set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.SourceAnalysis;
import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SourceAnalysisAdapter extends RecyclerView.Adapter<SourceAnalysisAdapter.SourceAnalysisHolder> {

    private List<SourceAnalysis> items;
    private LayoutInflater inflater;

    public SourceAnalysisAdapter(Context Context, List<SourceAnalysis> items){
        this.inflater = LayoutInflater.from(Context);
        // Substituting an empty list keeps getItemCount and items.get safe, giving zero rows.
        this.items = items == null ? new ArrayList<SourceAnalysis>() : items;
    }

    @Override
    public void onBindViewHolder(SourceAnalysisHolder holder, int position) {
        try {
            SourceAnalysis body = items.get(position);
            // For a null entry the recycled holder keeps the values of the row it showed before.
            if (EmptyUtil.isNull(body))
                return;
            // Empty fields fall back to defaults: an empty source name becomes "", and an empty
            // rate text becomes "0%".
            holder.resourceView.setText(EmptyUtil.isEmptyString(body.getBrowseResource()) ? "" : body.getBrowseResource());
            holder.rateBar.setText(EmptyUtil.isEmptyString(body.getBroNumRate()) ? "0%" : body.getBroNumRate());
            // The browse count is joined with "" to make it a String before it is passed to
            // CommonUtil.formatNumber.
            holder.numView.setText(CommonUtil.formatNumber(body.getBrowseNum() + "", true));
            // The bar length comes from getRate, separately from the displayed getBroNumRate text.
            // A non-integer rate throws here, after the texts are already set, leaving the bar at 0.
            holder.rateBar.setProgress(0);
            holder.rateBar.setProgress(Integer.parseInt(body.getRate()));
        }catch (Exception e){}
    }

    @Override
    public SourceAnalysisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SourceAnalysisHolder(inflater.inflate(R.layout.item_source_analysis_list,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SourceAnalysisHolder extends RecyclerView.ViewHolder{

        private TextView resourceView;

        /**
         * This single view shows both the rate text and the bar, which are set separately in
         * onBindViewHolder.
         */
        public TextProgressBar rateBar;

        private TextView numView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public SourceAnalysisHolder(View itemView) {
            super(itemView);
            resourceView = (TextView) itemView.findViewById(R.id.tv_browse_resource);
            rateBar = (TextProgressBar)itemView.findViewById(R.id.pb_bro_num_rate);
            numView = (TextView) itemView.findViewById(R.id.tv_browse_num);
        }

    }
}
