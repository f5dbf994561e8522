/*
 * Renders a list of ranked goods as rows, each with a rank badge, a picture, a name and a trend
 * icon. The constructor turns a null list into an empty one, so getItemCount always has a list to
 * measure. Each holder captures the rank text's layout colours when it is created. Binding
 * restores those colours before choosing the badge style, because a recycled row may carry the
 * grey text set for lower positions.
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

import com.mivaro.msop.module.plug.realtimedata.result.Top5GdsList;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时数据热销榜TOP5 Adapter
 */
public class Top5GdsAdapter extends RecyclerView.Adapter<Top5GdsAdapter.Top5GdsHolder>{

    private Context context;
    /**
     * Never null after construction; a non-null argument is stored as passed, not copied.
     */
    private List<Top5GdsList> gdsList;
    private LayoutInflater inflater;

    public Top5GdsAdapter(Context context, List<Top5GdsList> gdsList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gdsList = gdsList == null ? new ArrayList<Top5GdsList>() : gdsList;
    }

    @Override
    public void onBindViewHolder(Top5GdsHolder holder, int position) {
        // Any exception thrown while binding ends the bind silently, leaving whatever the row
        // showed at that point.
        try {
            Top5GdsList itemData = gdsList.get(position);
            // A null entry returns before any view is touched, so the holder keeps its previous
            // content.
            if (EmptyUtil.isNull(itemData)) {
                return;
            }
            // Values EmptyUtil reports as empty are replaced by "", so the image loader and
            // setText both get a real string.
            String picUrl = EmptyUtil.isEmptyString(itemData.getPicUrl()) ? "" : itemData.getPicUrl();
            String gdsName = EmptyUtil.isEmptyString(itemData.getGdsNm()) ? "" : itemData.getGdsNm();
            int kpiRank = itemData.getKpiRank();
            int kpiRankTrd = itemData.getKpiRankTrd();

            // Both views stay hidden until they are filled below; if a step in between throws,
            // they remain hidden.
            holder.rankView.setVisibility(View.GONE);
            holder.rankTrdView.setVisibility(View.GONE);

            // Restores the colours captured in the holder. The default branch turns the text grey,
            // so without this reset a reused row at positions 0–2 would keep grey text.
            holder.rankView.setTextColor(holder.rankTextColors);
            // The badge style follows the adapter position, not kpiRank. Positions 0, 1 and 2 get
            // three different background drawables. Position 3 gets no background and grey text.
            switch (position) {
                case 0:
                    holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ff6f00));
                    break;
                case 1:
                    holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ff9800));
                    break;
                case 2:
                    holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ffc107));
                    break;
                default:
                    holder.rankView.setBackgroundDrawable(null);
                    holder.rankView.setTextColor(ContextCompat.getColor(context,R.color.app_color_999999));
                    break;
            }
            // Concatenating with "" passes a String, so setText(int) is not called, which would
            // treat the number as a resource id.
            holder.rankView.setText(kpiRank + "");
            holder.rankView.setVisibility(View.VISIBLE);

            ImageLoadUtils.getInstance(context).loadUrl(picUrl,
                    holder.picView, R.drawable.app_img_default_small);

            holder.nameView.setText(gdsName);

            // The sign of kpiRankTrd picks the icon: 0 shows ic_big_kpi_default, -2 shows
            // ic_big_kpi_rise, and 3 shows ic_big_kpi_decrease.
            if (kpiRankTrd == 0) {
                ImageLoadUtils.getInstance(context).loadResource(R.drawable.ic_big_kpi_default, holder.rankTrdView,
                        R.drawable.ic_big_kpi_default);
            } else if (kpiRankTrd < 0) {
                ImageLoadUtils.getInstance(context).loadResource(R.drawable.ic_big_kpi_rise,
                        holder.rankTrdView, R.drawable.ic_big_kpi_default);
            } else {
                ImageLoadUtils.getInstance(context).loadResource(
                        R.drawable.ic_big_kpi_decrease, holder.rankTrdView,
                        R.drawable.ic_big_kpi_default);
            }
            holder.rankTrdView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public Top5GdsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Top5GdsHolder(inflater.inflate(R.layout.item_hot_gds_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return gdsList.size();
    }

    public class Top5GdsHolder extends RecyclerView.ViewHolder {

        private TextView rankView;
        private ImageView picView;
        private TextView nameView;
        private ImageView rankTrdView;
        private ColorStateList rankTextColors;

        public Top5GdsHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            rankTextColors = rankView.getTextColors();
            picView = itemView.findViewById(R.id.iv_goods_pic);
            nameView = itemView.findViewById(R.id.tv_goods_name);
            rankTrdView = itemView.findViewById(R.id.iv_ranktrd);
        }

    }
}
