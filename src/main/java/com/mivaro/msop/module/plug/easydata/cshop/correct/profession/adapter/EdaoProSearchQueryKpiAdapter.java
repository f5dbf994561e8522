/*
 * Shows a list of AnalysisKpiEntity tiles and highlights one selected tile. selectedIndex starts
 * at 0. Tapping a tile calls setSelected, which stores the position, redraws every item so the
 * colours move, and passes the position to the listener given to the constructor. Callers can also
 * call setSelected directly to select a tile in code with the same effect. Each tile shows a name,
 * a value and its change against the previous period with an explicit sign.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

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

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisKpiEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * description 看穿生意
 */
public class EdaoProSearchQueryKpiAdapter extends RecyclerView.Adapter<EdaoProSearchQueryKpiAdapter.VH> {
    private List<AnalysisKpiEntity> kpiList;
    /**
     * Taken from the parent in onCreateViewHolder; bindData needs it for colours, so it must be
     * set before any item binds.
     */
    private Context context;
    /**
     * A zero-based adapter position. It is not checked against the list size, so a value outside
     * it highlights no tile.
     */
    private int selectedIndex = 0;

    /**
     * The redraw request is made before the listener runs, so the listener sees the new
     * selectedIndex already stored.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.onClickLister(index);
        }
    }

    /**
     * May be null; setSelected then only redraws.
     */
    private final OnKpiItemClickLister clickListener;

    public EdaoProSearchQueryKpiAdapter(List<AnalysisKpiEntity> kpiList, OnKpiItemClickLister listener) {
        this.kpiList = kpiList;
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindData(position, kpiList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_kpi_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are created.
        return kpiList == null ? 0 : kpiList.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView valueText;
        private TextView compareLabel;
        private TextView compareValue;
        private View divider;
        private LinearLayout rootLayout;

        @SuppressLint("WrongViewCast")
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            rootLayout = itemView.findViewById(R.id.lin_edao_trade_kpi_item);
            nameText = itemView.findViewById(R.id.txt_edao_trade_kpi);
            valueText = itemView.findViewById(R.id.txt_edao_trade_kpi_value);
            compareLabel = itemView.findViewById(R.id.txt_edao_trade_kpi_compare);
            compareValue = itemView.findViewById(R.id.txt_edao_trade_kpi_compare_value);
            divider = itemView.findViewById(R.id.line_trade_kpi);
        }

        private void bindData(int index, AnalysisKpiEntity kpiEntity) {
            if (kpiEntity == null) {
                return;
            }

            nameText.setText(!EmptyUtil.isEmptyString(kpiEntity.getIndexName()) ? kpiEntity.getIndexName() : "-");
            String value = !EmptyUtil.isEmptyString(kpiEntity.getIndexValue()) ? kpiEntity.getIndexValue() : "-";
            valueText.setText(" " + value);
            compareLabel.setText("较前一周期");

            String alysisChan = kpiEntity.getIncre();

            // The change text gets a leading space. A value with "-" keeps its own sign, e.g.
            // "-3.2%" becomes " -3.2%"; any other value gets a plus, e.g. "3.2%" becomes " +3.2%";
            // an empty value shows " -".
            if (EmptyUtil.isEmptyString(alysisChan)) {
                compareValue.setText(" -");
            } else {
                if (alysisChan.contains("-")) {
                    compareValue.setText(" " + alysisChan);
                } else {
                    compareValue.setText(" +" + alysisChan);
                }
            }

            // The selected tile gets white text on an app_color_007eff background. Other tiles get
            // grey shades on white.
            if (index == selectedIndex) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_007eff));
                nameText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                valueText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareLabel.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareValue.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
            } else {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                nameText.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                valueText.setTextColor(ContextCompat.getColor(context, R.color.app_color_222222));
                compareLabel.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                compareValue.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void onClick(View v) {
            // During layout changes getAdapterPosition can return NO_POSITION (-1). Such taps
            // are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setSelected(position);

        }
    }

    /**
     * Receives the zero-based position of the newly selected tile, both for taps and for direct
     * setSelected calls.
     */
    public interface OnKpiItemClickLister {
        void onClickLister(int position);
    }
}
