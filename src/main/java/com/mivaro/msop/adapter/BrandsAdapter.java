/*
 * Shows brand names in a RecyclerView, with one inflated row per string. Each row's holder sets
 * the name and hides the divider on the first row only, so dividers appear between rows and not
 * above the first.
 */
package com.mivaro.msop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msopp.R;

import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.VH> {

    /**
     * Held by reference as passed in; a null list counts as empty in getItemCount.
     */
    private List<String> brands;

    public BrandsAdapter(List<String> brands){
        this.brands = brands;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(brands.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_brand_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private View divider;
        private TextView brandName;

        public VH(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.v_divider);
            brandName = itemView.findViewById(R.id.tv_brand_name);
        }

        public void bind(String name){
            // A null or empty name returns early, so a recycled row keeps the text and divider
            // state of its previous binding.
            if(TextUtils.isEmpty(name)) return;
            brandName.setText(name);
            // Position 0 gets no divider and every later row shows it.
            divider.setVisibility(getAdapterPosition() == 0 ? View.GONE: View.VISIBLE);
        }
    }
}
