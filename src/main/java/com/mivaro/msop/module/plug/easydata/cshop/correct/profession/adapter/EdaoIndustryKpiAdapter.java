/*
 * Shows an industry's core KPIs as selectable cards. One card is highlighted at a time. Each card
 * shows the indicator's name and value. It can also show a change figure, labelled for the period
 * in dateType. Tapping a card records it as selected, redraws every card so only that one keeps
 * the highlight colours, and then tells the listener which position was chosen. The context
 * captured in onCreateViewHolder is the one bindItem later uses for colour lookups.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryIndex;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * @desc:行业大盘核心指标
 */
public class EdaoIndustryKpiAdapter extends RecyclerView.Adapter<EdaoIndustryKpiAdapter.VH> {

    /**
     * Index of the highlighted card. It starts at 0, so the first card is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;
    private final OnKpiItemClickLister clickListener;
    private List<IndustryIndex> indexList;
    private String dateType;
    /**
     * Only the value 1 shows the comparison row. Any other value hides it.
     */
    private int showCompare ;
    /**
     * Set from the parent in onCreateViewHolder and shared by all holders. bindItem depends on it,
     * so it must not be used before the first holder is created.
     */
    private Context context;


    public EdaoIndustryKpiAdapter(List<IndustryIndex> indexList, String dateType, OnKpiItemClickLister clickListener, int showCompare) {
        this.indexList = indexList;
        this.clickListener = clickListener;
        this.dateType = dateType;
        this.showCompare = showCompare;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindItem(position, indexList.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_industry_kpi_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return indexList == null ? 0 : indexList.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, valueView,compareLabel,compareValue;
        private LinearLayout itemLayout,descLayout;
        private View divider;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemLayout = itemView.findViewById(R.id.lin_edao_industry_kpi_item);
            nameView = itemView.findViewById(R.id.txt_edao_industry_kpi);
            valueView = itemView.findViewById(R.id.txt_edao_industry_kpi_value);
            compareLabel=itemView.findViewById(R.id.txt_edao_industry_kpi_compare);
            compareValue=itemView.findViewById(R.id.txt_edao_industry_kpi_compare_value);
            descLayout=itemView.findViewById(R.id.kpi_desc);
            divider = itemView.findViewById(R.id.line_trade_kpi);
        }

        /**
         * A null entry returns early, so the recycled views keep whatever they showed before.
         */
        private void bindItem(int position, IndustryIndex index) {
            if (index == null) {
                return;
            }
            nameView.setText(!EmptyUtil.isEmpty(index.indexName) ? index.indexName : "-");
            String kpiValue = !EmptyUtil.isEmpty(index.indexValue) ? index.indexValue : "-";
            valueView.setText(" " + kpiValue);
            // The label comes from dateType. Both "L1D" and "day" read as "versus the previous
            // day". For any other dateType the label text is not set here.
            if (1 == showCompare) {
                if ("L7D".equals(dateType)) {
                    compareLabel.setText("较7日");
                }else if("L30D".equals(dateType)){
                    compareLabel.setText("较30日");
                }else if("L1D".equals(dateType)){
                    compareLabel.setText("较前日");
                }else if("day".equals(dateType)){
                    compareLabel.setText("较前日");
                }else if("W".equals(dateType)){
                    compareLabel.setText("较上周");
                }else if("month".equals(dateType)){
                    compareLabel.setText("较上月");
                }
                String kpiComparevalue = !EmptyUtil.isEmpty(index.incre) ? index.incre : "-";
                // Any value containing a minus sign is shown unchanged. Other values get a leading
                // " +". For example "3.2%" shows " +3.2%", "-1.5%" shows "-1.5%", and a missing
                // value shows " -".
                if(!"-".equals(kpiComparevalue)) {
                    if (kpiComparevalue.contains("-")) {
                        compareValue.setText(kpiComparevalue);
                    } else {
                        compareValue.setText(" +" + kpiComparevalue);
                    }
                }else {
                    compareValue.setText(" " + kpiComparevalue);
                }
                descLayout.setVisibility(View.VISIBLE);
            }else {
                descLayout.setVisibility(View.GONE);
            }
            // Both branches set the background and all four text colours. This is needed because a
            // recycled view may still carry the highlighted colours.
            if (position == selectedPosition) {
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_007eff));
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                valueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareLabel.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareValue.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
            } else {
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                valueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_222222));
                compareLabel.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                compareValue.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be NO_POSITION (-1) while the list is changing. Such taps
            // are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            EdaoIndustryKpiAdapter.this.setSelected(position);
        }
    }

    /**
     * notifyDataSetChanged rebinds every card rather than only the old and new selection. The
     * listener is called after that, with the same position. Outside callers may also use this to
     * change the selection in code.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.onClickLister(position);
        }

    }

    public interface OnKpiItemClickLister {
        public void onClickLister(int position);
    }
}
