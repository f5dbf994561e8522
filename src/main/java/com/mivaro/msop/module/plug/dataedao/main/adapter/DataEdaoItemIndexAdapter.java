/*
 * Shows a list of indicator tiles, each with a name and a value, and keeps one tile highlighted as
 * the selection. Tapping a tile moves the highlight, redraws every row and reports the new
 * position through OnKpiItemClickLister; resetSelected moves the highlight without reporting it.
 * When indexType equals the coreIndexGride ordinal, each tile also shows a change figure labelled
 * for the day, week or month mode. For other types that section is hidden.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.EdaoItemType;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemIndexData;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoItemIndexAdapter extends RecyclerView.Adapter<DataEdaoItemIndexAdapter.ItemViewHolder>  {
    /**
     * Taken from the parent in onCreateViewHolder and used for colour lookups in bindData, so it
     * stays null until a holder has been created.
     */
    private Context context;
    private List<ItemIndexData> items;
    /**
     * Position of the highlighted tile; it starts at 0, so the first tile is highlighted before
     * any tap.
     */
    private int selectedPosition = 0;
    private String dateMode;
    /**
     * Compared against EdaoItemType ordinals to decide whether the comparison section is shown.
     */
    private int indexType;
    private final OnKpiItemClickLister clickListener;
    public DataEdaoItemIndexAdapter(List<ItemIndexData> items, String dateMode, OnKpiItemClickLister listener, int iType) {
        this.items = items;
        this.clickListener = listener;
        this.dateMode = dateMode;
        this.indexType = iType;
    }
    @NonNull
    @Override
    public DataEdaoItemIndexAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_industry_kpi_item, parent, false);
        return new DataEdaoItemIndexAdapter.ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DataEdaoItemIndexAdapter.ItemViewHolder holder, int position) {
        holder.bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Moves the highlight without calling the listener, and redraws even when the position is
     * unchanged.
     */
    public void resetSelected (int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the position is already selected; otherwise it redraws every row and then
     * tells the listener, which may be null.
     */
    public void setSelected (int position){
        if(selectedPosition!=position){
            selectedPosition = position;
            notifyDataSetChanged();
            if(clickListener != null ){
                clickListener.onClickLister(position);
            }
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout container, descLayout;
        private TextView indexNameView, indexValueView, compareLabelView, compareValueView;
        private View dividerView;
        @SuppressLint("WrongViewCast")
        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lin_edao_industry_kpi_item);
            indexNameView = itemView.findViewById(R.id.txt_edao_industry_kpi);
            indexValueView = itemView.findViewById(R.id.txt_edao_industry_kpi_value);
            compareLabelView = itemView.findViewById(R.id.txt_edao_industry_kpi_compare);
            compareValueView = itemView.findViewById(R.id.txt_edao_industry_kpi_compare_value);
            descLayout = itemView.findViewById(R.id.kpi_desc);
            dividerView = itemView.findViewById(R.id.line_trade_kpi);

        }

        private void bindData(int position, ItemIndexData item) {
            if (item == null) {
                return;
            }
            // onClick reads this tag back as the row's position, so it is set again on every bind
            // because a recycled view can show a different position.
            itemView.setTag(position);
            itemView.setOnClickListener(this);
            indexNameView.setText(!EmptyUtil.isEmpty(item.indexName) ? item.indexName : "-");
            String indexValue = !EmptyUtil.isEmpty(item.indexValue) ? item.indexValue : "-";
            indexValueView.setText(" " + indexValue);
            // With dateMode week the label reads 较上周 (compared with last week). A mode other than
            // day, week or month leaves the label's previous text in place.
            if(EdaoItemType.coreIndexGride.ordinal() == indexType){
                if ("day".equals(dateMode)) {
                    compareLabelView.setText("较前日");
                } else if ("week".equals(dateMode)) {
                    compareLabelView.setText("较上周");
                } else if ("month".equals(dateMode)) {
                    compareLabelView.setText("较上月");
                }

                // The sign shown depends on the text: 3.2% becomes " +3.2%", -1.5% stays "-1.5%",
                // and a missing value becomes " -". A hyphen anywhere in the text, not only a
                // leading one, is treated as negative.
                String incrValue = !EmptyUtil.isEmpty(item.incre) ? item.incre : "-";
                if (!"-".equals(incrValue)) {
                    if (incrValue.contains("-")) {
                        compareValueView.setText(incrValue);
                    } else {
                        compareValueView.setText(" +" + incrValue);
                    }
                } else {
                    compareValueView.setText(" " + incrValue);
                }
                descLayout.setVisibility(View.VISIBLE);
            }else{
                descLayout.setVisibility(View.GONE);
            }

            // Both branches set every colour, so a recycled view never keeps the highlight of the
            // row it showed before.
            if (position == selectedPosition) {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_007eff));
                indexNameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                indexValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareLabelView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                indexNameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                indexValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_222222));
                compareLabelView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                compareValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }
        @Override
        public void onClick(View view) {
            // Repeats the check in setSelected, so tapping the tile that is already highlighted is
            // ignored.
            int position = (int) view.getTag();
            if (selectedPosition != position) {
                setSelected(position);
            }
        }
    }

    public interface OnKpiItemClickLister{
        void onClickLister(int pos);
    }
}
