/*
 * Lists ranked brands, one row per Top5BrankList entry: a rank badge, the brand picture loaded
 * through ImageLoadUtils, the brand name and an icon for the rank change. The first three
 * positions get their own badge backgrounds, and later positions get a plain grey number. Each
 * bind therefore first restores the badge text color captured from the layout when its holder was
 * created. Exceptions during binding are swallowed.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.realtimedata.result.Top5BrankList;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class Top5BrankAdapter extends RecyclerView.Adapter<Top5BrankAdapter.Top5BrankHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<Top5BrankList> brankList;

    public Top5BrankAdapter(Context context, List<Top5BrankList> brankList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes empty so getItemCount returns 0. A non-null list is stored as given.
        this.brankList = (brankList == null) ? new ArrayList<>() : brankList;
    }


    @Override
    public Top5BrankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Top5BrankHolder holder = new Top5BrankHolder(inflater.inflate(
                R.layout.item_top5_brank_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Top5BrankHolder holder, int position) {
        try {
            Top5BrankList brankData = brankList.get(position);
            if (EmptyUtil.isNull(brankData)) {
                return;
            }

            // Values that EmptyUtil reports as empty are replaced with "", so setText and the
            // loader get a string.
            String picUrl = EmptyUtil.isEmptyString(brankData.getPicUrl()) ? "" : brankData.getPicUrl();
            int rankNum = brankData.getKpiRank();
            String name = EmptyUtil.isEmptyString(brankData.getBrandNm()) ? "" : brankData.getBrandNm();
            int rankTrd = brankData.getKpiRankTrd();

            // The layout's original colors are restored before the switch because the default
            // branch sets grey. Without this, a recycled holder bound at positions 0 to 2 would
            // keep the grey.
            holder.rankText.setTextColor(holder.rankTextColors);
            // The badge style follows the row position, not getKpiRank. Positions 0, 1 and 2 each
            // get a colored background, and any later position gets none.
            switch (position) {
                case 0:
                    holder.rankText.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.shape_radius_ff6f00));
                    break;
                case 1:
                    holder.rankText.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.shape_radius_ff9800));
                    break;
                case 2:
                    holder.rankText.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.shape_radius_ffc107));
                    break;
                default:
                    holder.rankText.setBackgroundDrawable(null);
                    holder.rankText.setTextColor(ContextCompat.getColor(context,
                            R.color.app_color_999999));
                    break;
            }

            // The number shown is the entry's own rank value, so it can differ from position + 1.
            holder.rankText.setText("" + rankNum);
            ImageLoadUtils.getInstance(context).loadUrl(picUrl, holder.picImage,
                    R.drawable.ic_brank_default);
            holder.brandNameText.setText(name);

            // The sign of the rank change picks the icon: 0 gives the default icon, a negative
            // value the rise icon, a positive value the decrease icon. Each load uses the default
            // icon as its fallback.
            if (rankTrd == 0) {
                ImageLoadUtils.getInstance(context).loadResource(
                        R.drawable.ic_big_kpi_default, holder.trdImage,
                        R.drawable.ic_big_kpi_default);
            } else if (rankTrd < 0) {
                ImageLoadUtils.getInstance(context).loadResource(
                        R.drawable.ic_big_kpi_rise, holder.trdImage,
                        R.drawable.ic_big_kpi_default);
            } else {
                ImageLoadUtils.getInstance(context).loadResource(
                        R.drawable.ic_big_kpi_decrease, holder.trdImage,
                        R.drawable.ic_big_kpi_default);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return brankList.size();
    }

    public class Top5BrankHolder extends RecyclerView.ViewHolder {
        private TextView rankText, brandNameText;
        private ImageView picImage, trdImage;
        /**
         * Text colors read once from the inflated layout and reapplied at the start of each bind.
         */
        private ColorStateList rankTextColors;

        public Top5BrankHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.tv_rank);
            rankTextColors = rankText.getTextColors();
            picImage = itemView.findViewById(R.id.iv_brank_pic);
            brandNameText = itemView.findViewById(R.id.tv_brand_name);
            trdImage = itemView.findViewById(R.id.iv_ranktrd);
        }
    }
}
