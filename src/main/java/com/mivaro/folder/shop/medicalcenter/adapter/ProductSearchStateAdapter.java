/*
 * Shows commodity search results, one row per CommodityListModel, with its code, a status label,
 * picture, name and an exception count, and hands a tapped row's model to an OnItemClickLisenter.
 * The context, list and listener come from the constructor and are kept as given.
 * onCreateViewHolder inflates a row and passes the listener into VH, and onBindViewHolder
 * delegates to VH.bindItem. bindItem reads the item from the adapter's list by position, so
 * changes the caller makes to that list show on the next bind.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.CommodityListModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class ProductSearchStateAdapter extends RecyclerView.Adapter<ProductSearchStateAdapter.VH>{

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<CommodityListModel> items;
    /**
     * May be null; the tap handler checks for it and then does nothing.
     */
    private OnItemClickLisenter listener;

    public ProductSearchStateAdapter(Context ctx, List<CommodityListModel> models,OnItemClickLisenter lisenter){
        this.context = ctx;
        this.items = models;
        this.listener = lisenter;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.medical_list_item_product_search_state_layout,parent,false);
        return new VH(view,listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private View container;
        private TextView productCodeView;
        private TextView productStateView;
        private ImageView picture;
        private TextView productNameView;
        private TextView exceptionView;

        /**
         * Copied from the adapter's listener when the holder is created, so each holder keeps the
         * listener in place at that time.
         */
        private OnItemClickLisenter clickListener;

        public VH(View itemView,OnItemClickLisenter lisenter) {
            super(itemView);
            this.clickListener = lisenter;
            container = itemView.findViewById(R.id.container);
            productCodeView = itemView.findViewById(R.id.tv_product_code);
            productStateView = itemView.findViewById(R.id.tv_product_state);
            picture = itemView.findViewById(R.id.pic);
            productNameView = itemView.findViewById(R.id.tv_product_name);
            exceptionView = itemView.findViewById(R.id.tv_exception);
        }

        /**
         * Runs on every bind of a recycled holder, so each view that varies per item is set again
         * here, including the click handler.
         */
        public void bindItem(final int position){
            final CommodityListModel item = items.get(position);
            if (item == null) return;

            // The commodity code is the single argument to the format string.
            productCodeView.setText(context.getResources().getString(R.string.medical_list_item_product_code,item.getCommodityCode()));
            // Only status "0", "1" and "-1" set the state text and colour. Any other value, null
            // included, clears the state text.
            if ("0".equalsIgnoreCase(item.getStatus())){
                productStateView.setText(R.string.medical_search_state_error);
                productStateView.setTextColor(context.getResources().getColor(R.color.medical_color_f83a3a));
            } else if ("1".equalsIgnoreCase(item.getStatus())){
                productStateView.setText(R.string.medical_search_state_normal);
                productStateView.setTextColor(context.getResources().getColor(R.color.medical_color_15b374));
            } else if ("-1".equalsIgnoreCase(item.getStatus())){
                productStateView.setText(R.string.medical_search_state_empty);
                productStateView.setTextColor(context.getResources().getColor(R.color.medical_color_ff6f00));
            } else {
                productStateView.setText("");
            }

            ImageLoadUtils.loadBitmapWithPlaceholder(context, picture, item.getPicUrl(),R.drawable.ic_default_small_o2o);
            productNameView.setText(item.getCommodityName());

            // Stays 0 when getErrorNum is null or not an integer, because Integer.parseInt throws
            // NumberFormatException for both; only the stack trace is printed.
            int count = 0;
            try{
                count = Integer.parseInt(item.getErrorNum());
            } catch (NumberFormatException e){
                e.printStackTrace();
            }

            // only items with exceptions open the detail
            final boolean clickable = count == 0 ? false : true;
            // For example, an error count of 3 is formatted into the exception string, and because
            // 3 > 0 the error colour goes with it to MedicalUtil.highlightDigits; a count of 0 or
            // less takes the normal colour.
            String text = context.getResources().getString(R.string.medical_search_exception_item,count);
            exceptionView.setText(MedicalUtil.highlightDigits(text,count > 0 ? context.getResources().getColor(R.color.medical_color_f83a3a) :
                    context.getResources().getColor(R.color.medical_color_15b374)));
            // A new listener replaces the one from the holder's previous item, capturing this
            // bind's position and clickable flag.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && clickable){
                        // The item is read from the list again at tap time, using the position
                        // captured when the row was bound.
                        clickListener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    /**
     * Receives the model of the tapped row.
     */
    public interface OnItemClickLisenter{
        void onItemClick(CommodityListModel item);
    }
}
