/*
 * Lists KPI rows, each with a name, a value and, unless the date type is "RT", a trend percentage
 * with an up or down icon. Tapping a row starts EasyDataCShopKpiDetailActivity for that KPI. The
 * context is taken from the parent in onCreateViewHolder and used by both bind and the click
 * listener. The dateType field is shared by every row, so setDateType must run before the first
 * bind, and changing it only affects rows bound afterwards.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.kpilist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EasyDataCShopKpiDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class CorrectLiveAllKpiListAdapter
        extends RecyclerView.Adapter<CorrectLiveAllKpiListAdapter.VH> {

    private Context context;
    private List<CorrectKpiEntity> entities;
    /**
     * A null dateType makes bind throw on dateType.equals, so it must be set before rows are
     * bound.
     */
    private String dateType;

    public CorrectLiveAllKpiListAdapter(List<CorrectKpiEntity> entities){
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(entities.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_all_kpi_item, parent, false);
        return new VH(view);
    }

    public void setDateType(String dateType){
        this.dateType = dateType;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private TextView nameText;
        private TextView valueText;
        private TextView trendText;
        private ImageView trendIcon;

        public VH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_all_kpi_name);
            valueText = itemView.findViewById(R.id.tv_all_kpi_value);
            trendText = itemView.findViewById(R.id.tv_all_kpi_trd);
            trendIcon = itemView.findViewById(R.id.img_all_kpi_trd_flag);

            // The listener is attached once per holder and reads the adapter position at click
            // time. It therefore opens the detail screen for whichever entity the recycled row
            // currently shows, passing its targetCode and targetName as extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EasyDataCShopKpiDetailActivity.class);
                    intent.putExtra("targetCode", entities.get(getAdapterPosition()).getTargetCode());
                    intent.putExtra("targetName", entities.get(getAdapterPosition()).getTargetNm());
                    context.startActivity(intent);
                }
            });
        }

        private void bind(CorrectKpiEntity entity){
            if (entity == null) return;
            nameText.setText(entity.getTargetNm());

            // A null or empty value is shown as "-".
            String title = EmptyUtil.isEmpty(entity.getTargetValue()) ? "-" : entity.getTargetValue();
            valueText.setText(title);

            // For "RT" both the trend text and the icon are hidden; any other date type shows them
            // before the branches below refine them.
            if (dateType.equals("RT")){
                trendText.setVisibility(View.GONE);
                trendIcon.setVisibility(View.GONE);
            }else{
                trendText.setVisibility(View.VISIBLE);
                trendIcon.setVisibility(View.VISIBLE);
                String trend = EmptyUtil.isEmpty(entity.getTargetPer()) ? "" : entity.getTargetPer();

                // An empty percentage or a lone "-" means no comparison, shown as grey text with
                // no icon.
                if (EmptyUtil.isEmpty(trend) || trend.equals("-")){
                    trendText.setText(trend);
                    trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_666666));
                    trendIcon.setVisibility(View.GONE);
                }else{
                    // Any hyphen marks a decline, and every hyphen is removed: "-3.2%" shows as
                    // "3.2%" in green with the down icon. Otherwise the text is shown unchanged in
                    // red with the up icon.
                    if (trend.contains("-")){
                        trend = trend.replace("-", "");
                        trendText.setText(trend);
                        trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                        trendIcon.setVisibility(View.VISIBLE);
                        trendIcon.setBackgroundResource(R.drawable.ico_edao_value_down);
                    }else{
                        trendText.setText(trend);
                        trendText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));
                        trendIcon.setVisibility(View.VISIBLE);
                        trendIcon.setBackgroundResource(R.drawable.ico_edao_value_up);
                    }
                }
            }
        }
    }
}
