/*
 * Lists category names as a legend, each next to a coloured dot. The dot's colour comes from a
 * fixed palette chosen by row index only, so reordering the categories changes which colour each
 * one gets. onCreateViewHolder inflates the row layout, and bind sets the name and tints the dot's
 * background drawable.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategory;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoCategoryPieKpiAdapter extends RecyclerView.Adapter<DataEdaoCategoryPieKpiAdapter.VH> {

    private Context context;
    private List<DataEdaoCategory> categories;

    public DataEdaoCategoryPieKpiAdapter(List<DataEdaoCategory> categories) {
        this.categories = categories;
    }

    /**
     * The palette has fifteen entries for positions 0 to 14. Position 15 and above, and any
     * negative value, fall back to the position-0 colour, so row 15 repeats row 0's colour.
     */
    private int getPieColor(int position) {
        switch (position) {
            case 0:
                return Color.parseColor("#007EFF");
            case 1:
                return Color.parseColor("#025ECD");
            case 2:
                return Color.parseColor("#0074C6");
            case 3:
                return Color.parseColor("#5CC7F0");
            case 4:
                return Color.parseColor("#059C83");
            case 5:
                return Color.parseColor("#2ACB96");
            case 6:
                return Color.parseColor("#E56A0D");
            case 7:
                return Color.parseColor("#FF8400");
            case 8:
                return Color.parseColor("#FFB301");
            case 9:
                return Color.parseColor("#FEED02");
            case 10:
                return Color.parseColor("#FE9CED");
            case 11:
                return Color.parseColor("#D569D8");
            case 12:
                return Color.parseColor("#B04874");
            case 13:
                return Color.parseColor("#FF4B46");
            case 14:
                return Color.parseColor("#FE2665");
            default:
                return Color.parseColor("#007EFF");
        }

    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position, categories.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_pay_pie_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return categories == null ? 0 : categories.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView kpiText, colorView;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            this.kpiText = itemView.findViewById(R.id.tv_pay_kpi);
            this.colorView = itemView.findViewById(R.id.view_color_oval);
        }

        private void bind(int position, DataEdaoCategory entity) {
            kpiText.setText(entity.getTargetNm());
            // mutate gives this view its own drawable state, so setColor does not tint other views
            // that share the same background resource. The cast requires the layout's background
            // for this view to be a GradientDrawable; any other drawable throws ClassCastException
            // here.
            GradientDrawable drawable = (GradientDrawable) colorView.getBackground().mutate();
            drawable.setColor(getPieColor(position));
        }
    }

}
