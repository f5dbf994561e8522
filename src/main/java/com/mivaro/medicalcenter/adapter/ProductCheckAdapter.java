/*
 * Lists CommodityModel products with code, picture, name, problem counts and score, and reports
 * taps on a row to a listener supplied by the caller. onCreateViewHolder stores the parent's
 * Context in a field, and VH.bind uses that field for resources and image loading. bind therefore
 * relies on a holder having been created first, which RecyclerView always does before binding it.
 * The problem line combines two formatted counts and is colored through MedicalUtil.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.CommodityModel;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class ProductCheckAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in onCreateViewHolder and shared by every view holder for string, color
     * and image lookups.
     */
    private Context context;

    private List<CommodityModel> commodities;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public ProductCheckAdapter(List<CommodityModel> commodities, OnItemClickListener listener) {
        this.commodities = commodities;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (commodities == null) {
            return 0;
        }
        return commodities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.medical_list_item_product_check_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(commodities.get(position));
    }


    public class VH extends RecyclerView.ViewHolder {
        private TextView codeView;
        private ImageView picView;
        private TextView nameView;
        private TextView problemView;
        private TextView scoreView;
        private ConstraintLayout containerView;

        public VH(View view) {
            super(view);
            codeView = view.findViewById(R.id.tv_product_code);
            picView = view.findViewById(R.id.iv_product_pic);
            nameView = view.findViewById(R.id.tv_product_name);
            problemView = view.findViewById(R.id.tv_problem);
            scoreView = view.findViewById(R.id.tv_product_score);
            containerView = view.findViewById(R.id.container);
        }


        public final void bind(final CommodityModel commodity) {
            if (commodity == null) return;

            // getSafeString is applied to the code before it fills the product-code format string.
            String pcode = YTUtility.getSafeString(commodity.getCommodityCode());
            codeView.setText(context.getResources().getString(R.string.medical_list_item_product_code, pcode));
            ImageLoadUtils.loadImage(context, picView, commodity.getPicUrl(), R.drawable.ic_default_small_o2o);
            nameView.setText(commodity.getCommodityName());
            // Both counts pass through MedicalUtil.formatNumber and fill the problem text's
            // placeholders in order: the optimize count first, then the base count.
            String optimizeNum = MedicalUtil.formatNumber(commodity.getOptimizeNum());
            String baseNum = MedicalUtil.formatNumber(commodity.getBaseNum());
            String problemText = context.getResources().getString(R.string.medical_list_item_problem, optimizeNum, baseNum);
            // The formatted text goes to getColoredText together with a single orange color value.
            problemView.setText(MedicalUtil.getColoredText(problemText, context.getResources().getColor(R.color.medical_color_ff6f00)));
            scoreView.setText(context.getResources().getString(R.string.medical_list_item_score, commodity.getScore()));

            // A new listener is set on every bind and captures the commodity bound now, so a
            // recycled row reports its current product.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(commodity);
                    }
                }
            });
        }
    }

    /**
     * Callback for a tapped row; it receives the CommodityModel bound to that row.
     */
    public interface OnItemClickListener {

        void onItemClick(CommodityModel localProduct);
    }
}
