/*
 * Binds a list of SpreadAreaBody rows. Each row shows an area name, a progress bar and a value
 * text. A null list is treated as empty.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.SpreadAreaBody;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class AreaTop10Adaper extends RecyclerView.Adapter<AreaTop10Adaper.AreaTop10Holder> {

    private List<SpreadAreaBody> items;
    private LayoutInflater inflater;

    public AreaTop10Adaper(Context Context, List<SpreadAreaBody> items){
        this.inflater = LayoutInflater.from(Context);
        // Replacing null with an empty list keeps getItemCount and items.get safe, giving zero
        // rows.
        this.items = items == null ? new ArrayList<SpreadAreaBody>() : items;
    }

    @Override
    public void onBindViewHolder(AreaTop10Holder holder, int position) {
        // Any exception while binding is swallowed. The row can be left with only some fields
        // updated.
        try {
            SpreadAreaBody body = items.get(position);
            if (EmptyUtil.isNull(body))
                return;
            holder.areaNameView.setText(body.getAreaName());
            // rate must be a whole-number string. Otherwise the progress is shown as 0.
            int rate = 0;
            try {
                rate = Integer.parseInt(body.getRate());
            } catch (NumberFormatException e) {
                rate = 0;
            }
            // ProgressBar clamps the value to its range. For example, "-5" parses to -5 and shows
            // as an empty bar.
            holder.progressBar.setProgress(rate);
            // The text shown comes from getValue, separately from the rate used for the bar.
            holder.presentView.setText(body.getValue());
        }catch (Exception e){}
    }

    @Override
    public AreaTop10Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaTop10Holder(inflater.inflate(R.layout.item_buyerspread_list,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AreaTop10Holder extends RecyclerView.ViewHolder{

        public TextView areaNameView;

        public ProgressBar progressBar;

        public TextView presentView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public AreaTop10Holder(View itemView) {
            super(itemView);
            areaNameView = (TextView) itemView.findViewById(R.id.txt_areaName);
            progressBar = (ProgressBar)itemView.findViewById(R.id.presentProgressBar);
            presentView = (TextView) itemView.findViewById(R.id.txt_present);
        }

    }
}
