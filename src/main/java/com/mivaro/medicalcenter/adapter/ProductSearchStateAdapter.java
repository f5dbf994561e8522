/*
 * Lists CommodityListModel search results with a status label, picture, name and error count, and
 * lets the user open only results whose count is non-zero. The Context given to the constructor is
 * used for inflating rows and for every resource and image lookup. The listener is handed on to
 * each VH. bind picks the status text and color from the status string, parses the error count,
 * colors the count line red or green, and installs a click handler that reports the tapped
 * element.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.CommodityListModel;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class ProductSearchStateAdapter extends RecyclerView.Adapter {

    /**
     * Supplied by the caller and used instead of the parent's context for inflation, strings,
     * colors and images.
     */
    private Context context;
    private List<CommodityListModel> commodities;
    /**
     * Passed into each VH; a null listener makes every row ignore taps.
     */
    private OnItemClickLisenter listener;

    public ProductSearchStateAdapter(Context context, List<CommodityListModel> commodities, OnItemClickLisenter listener) {
        this.context = context;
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
        View view = LayoutInflater.from(context).inflate(R.layout.medical_list_item_product_search_state_layout, parent, false);
        return new VH(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(position);
    }


    class VH extends RecyclerView.ViewHolder {

        /**
         * The same listener the adapter was built with, handed over in onCreateViewHolder.
         */
        private OnItemClickLisenter listener;
        private View containerView;
        private TextView codeView;
        private TextView stateView;
        private ImageView picView;
        private TextView nameView;
        private TextView exceptionView;

        public VH(View view, OnItemClickLisenter listener) {
            super(view);
            this.listener = listener;
            containerView = view.findViewById(R.id.container);
            codeView = view.findViewById(R.id.tv_product_code);
            stateView = view.findViewById(R.id.tv_product_state);
            picView = view.findViewById(R.id.pic);
            nameView = view.findViewById(R.id.tv_product_name);
            exceptionView = view.findViewById(R.id.tv_exception);
        }

        public final void bind(final int position) {
            final CommodityListModel commodity = commodities.get(position);
            if (commodity == null) return;
            // The code fills the placeholder of the shared product-code string.
            codeView.setText(context.getResources().getString(R.string.medical_list_item_product_code, commodity.getCommodityCode()));
            // Status "0" means error, "1" normal and "-1" empty, each with its own color. Any
            // other status clears the state text.
            if ("0".equalsIgnoreCase(commodity.getStatus())) {
                stateView.setText(R.string.medical_search_state_error);
                stateView.setTextColor(context.getResources().getColor(R.color.medical_color_f83a3a));
            } else if ("1".equalsIgnoreCase(commodity.getStatus())) {
                stateView.setText(R.string.medical_search_state_normal);
                stateView.setTextColor(context.getResources().getColor(R.color.medical_color_15b374));
            } else if ("-1".equalsIgnoreCase(commodity.getStatus())) {
                stateView.setText(R.string.medical_search_state_empty);
                stateView.setTextColor(context.getResources().getColor(R.color.medical_color_ff6f00));
            } else {
                stateView.setText("");
            }
            ImageLoadUtils.loadImage(context, picView, commodity.getPicUrl(), R.drawable.ic_default_small_o2o);
            nameView.setText(commodity.getCommodityName());
            // Stays 0 when the text is not a valid integer, including null, because parseInt
            // throws NumberFormatException. For example, "3" gives 3 and "abc" gives 0, which
            // shows zero errors and disables clicks.
            int errorNum = 0;
            try {
                errorNum = Integer.parseInt(commodity.getErrorNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String str = context.getResources().getString(R.string.medical_search_exception_item, errorNum);
            // A count above zero picks red and zero or below picks green. For example, "3" is
            // shown in red and "0" in green.
            exceptionView.setText(MedicalUtil.getColoredText(str, (errorNum > 0 ? context.getResources().getColor(R.color.medical_color_f83a3a)
                    : context.getResources().getColor(R.color.medical_color_15b374))));

            // Clicks are enabled for any non-zero count, including a negative one, while red text
            // needs a count above zero.
            final boolean hasErrors = (errorNum != 0);
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && hasErrors) {
                        // Looks the element up again by the position captured at bind time.
                        listener.onItemClick(commodities.get(position));
                    }
                }
            });
        }
    }

    /**
     * Callback for a tapped result that has a non-zero error count.
     */
    public interface OnItemClickLisenter {

        void onItemClick(CommodityListModel item);
    }
}
