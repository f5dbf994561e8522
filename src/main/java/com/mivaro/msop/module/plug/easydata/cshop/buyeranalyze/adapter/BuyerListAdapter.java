/*
 * Lists buyer distribution by area as one header row followed by one row per BuyerSpreadAreaModel,
 * each showing an area name, a progress bar and a value. Position 0 always has view type 0 and
 * binds the header text; every later position n binds the model at n - 1. The rateMode given to
 * the constructor decides whether row values are formatted as percentages. While the adapter is
 * attached, Glide image requests are paused during flings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.BuyerSpreadAreaModel;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class BuyerListAdapter extends RecyclerView.Adapter<BuyerListAdapter.BaseVH> {

    private Context context;
    private List<BuyerSpreadAreaModel> areaModels;
    private LayoutInflater inflater;
    private String rateMode;
    private String headerText;


    public BuyerListAdapter(Context context, List<BuyerSpreadAreaModel> areaModels, String rateMode) {
        this.context = context;
        this.rateMode = rateMode;
        // A null list becomes an empty one, so getItemCount returns 1 and only the header row
        // appears.
        this.areaModels = areaModels == null ? new ArrayList<>() : areaModels;
        inflater = LayoutInflater.from(this.context);
    }

    public String getHeaderText() {
        return headerText;
    }

    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BuyerSpreadTextViewHolder(inflater.inflate(R.layout.item_buyerspread_list_textview,parent,false));
        } else {
            return new BuyerSpreadHolder(inflater.inflate(R.layout.item_buyerspread_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        holder.bind(position);
    }

    /**
     * Does not notify the adapter, so the new text appears only when the header row is next bound,
     * for example after setAreaModels.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: three models give four rows.
        return areaModels.size() + 1;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * rows bound afterwards.
     */
    public void setAreaModels(List<BuyerSpreadAreaModel> areaModels) {
        this.areaModels = areaModels == null ? new ArrayList<>() : areaModels;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // SETTLING is the fling phase after the finger lifts. Requests pause then and
                // resume on idle or while dragging.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Lets onBindViewHolder pass any row its position without checking which holder type it
     * received.
     */
    abstract  class BaseVH extends RecyclerView.ViewHolder {
        private BaseVH(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    public class BuyerSpreadTextViewHolder extends BaseVH  {
        public TextView textView;
        public BuyerSpreadTextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.code_value_text);
        }

        @Override
        public void bind(int position) {
            String tex = BuyerListAdapter.this.getHeaderText();
            // When EmptyUtil reports the text as empty, the view keeps whatever it showed before,
            // such as the layout's own text.
            if (!EmptyUtil.isEmptyString(tex)) {
                textView.setText(tex);
            }
        }
    }



    public  class BuyerSpreadHolder extends BaseVH {
        public TextView areaName;
        public ProgressBar progressBar;
        public TextView valueText;

        public BuyerSpreadHolder(View itemView) {
            super(itemView);
            areaName = itemView.findViewById(R.id.txt_areaName);
            progressBar = itemView.findViewById(R.id.presentProgressBar);
            valueText = itemView.findViewById(R.id.txt_present);
        }


        @Override
        public void bind(int position) {
            // Offset by one because position 0 is the header. A null model leaves the row as it
            // was last bound.
            BuyerSpreadAreaModel areaModel = areaModels.get(position - 1);
            if (EmptyUtil.isNull(areaModel)) {
                return;
            }
            areaName.setText(areaModel.getAreaName());
            // rate is read as a whole-number string for the progress value. Otherwise the progress
            // is shown as 0.
            int rate = 0;
            try {
                rate = Integer.parseInt(areaModel.getRate());
            } catch (NumberFormatException e) {
                rate = 0;
            }
            // For example, "37" sets progress 37, while "37.5" fails to parse and shows 0.
            progressBar.setProgress(rate);
            // These two modes match the flags set by BuyerPagerAdapter. A value without "%" is
            // parsed as a number and formatted, e.g. "12.5" becomes formatTwoDecimals(12.5) + "%". A
            // value that already has "%" is shown as is.
            if ("dealRate".equals(rateMode) || "repCustRate".equals(rateMode)) {
                String value = areaModel.getValue();
                if (!value.contains("%")) {
                    value = DataFormatUtils.formatTwoDecimals(Double.parseDouble(value)) + "%";
                }
                valueText.setText(value);
            } else {
                valueText.setText(areaModel.getValue());
            }
        }
    }
}
