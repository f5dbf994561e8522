/*
 * Fills a ranked list of regions. Each row shows the rank number, the region's display name and
 * its target value, and the first three ranks get a badge background. The context field is set in
 * onCreateViewHolder and read by the inner holder when it binds, so binding relies on a holder
 * having been created first, which RecyclerView's create-then-bind order provides.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.RegionEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class BuyerTopAdapter extends RecyclerView.Adapter<BuyerTopAdapter.VH> {
    private List<RegionEntity> regions;
    /**
     * Shared with the non-static VH; it is reset on every onCreateViewHolder call and used to load
     * the rank drawables.
     */
    private Context context;

    public BuyerTopAdapter(List<RegionEntity> regions) {
        this.regions = regions;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Passes the position rather than the entity; the holder looks up its own region in the
        // adapter's list.
        holder.bind(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_buyer_area_list, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView rankView, middleValueView, rightValueView;

        public VH(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            middleValueView = itemView.findViewById(R.id.tv_middle_value);
            rightValueView = itemView.findViewById(R.id.tv_right_value);
        }

        private void applyRank(RegionEntity region) {
            // The rank arrives as a string and must parse as a decimal integer. The text is
            // re-rendered from the parsed int, so "02" becomes 2, gets the second-place badge and
            // shows as "2".
            int rank = Integer.parseInt(region.getRank());
            if (rank == 1) {
                rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.goods_detail_rank_first_icon));
            } else if (rank == 2) {
                rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.goods_detail_rank_second_icon));
            } else if (rank == 3) {
                rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.goods_detail_rank_third_icon));
            } else {
                // Ranks other than 1 to 3 clear the background, because a recycled view may still
                // carry a badge from an earlier row.
                rankView.setBackgroundDrawable(null);
            }
            rankView.setText(rank + "");
        }

        public void bind(int position) {
            RegionEntity region = regions.get(position);
            applyRank(region);
            middleValueView.setText(region.getDisNm());
            rightValueView.setText(region.getTargetValue());
        }
    }

}
