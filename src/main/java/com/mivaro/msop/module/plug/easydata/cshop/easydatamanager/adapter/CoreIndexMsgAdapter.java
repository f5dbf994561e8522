/*
 * Displays a list of CoreIndexMsgBean indicators in a RecyclerView and highlights one row as
 * selected. Callers push the rows and the selected index together through setDataList, set
 * dateType to pick the comparison label, and register a listener that receives the tapped
 * position. Each bind formats the value and comparison text, then colours the row by comparing its
 * position with the shared selectedPosition field.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.CoreIndexMsgBean;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class CoreIndexMsgAdapter extends RecyclerView.Adapter<CoreIndexMsgAdapter.CoreIndexMsgHolder> {

    /**
     * Owned by the adapter; setDataList copies the given elements into it rather than keeping the
     * caller's list.
     */
    private List<CoreIndexMsgBean> dataList = new ArrayList<>();

    private OnCoreIndexItemClickLister itemClickListener;

    /**
     * Read on every bind: "D", "W" and "M" each choose a comparison label, while any other value,
     * including null, leaves the label's current text, which a recycled row keeps from its
     * previous bind.
     */
    private String dateType;
    private Context context;

    /**
     * Index of the highlighted row, compared with each bound position in updateSelectedStyle; it
     * starts at 0, so the first row is highlighted by default.
     */
    private int selectedPosition = 0;

    public CoreIndexMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CoreIndexMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoreIndexMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_kpi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoreIndexMsgHolder holder, int position) {
        holder.bindData(position,dataList.get(position));
    }

    /**
     * Stores the selected index first. A null or empty list keeps the current rows and posts no
     * refresh, so the index takes effect at the next bind; a non-empty list replaces all rows and
     * redraws every item.
     */
    public void setDataList(List<CoreIndexMsgBean> datas, int position) {
        this.selectedPosition = position;
        if (datas != null && datas.size() != 0) {
            dataList.clear();
            dataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the internal list itself, so edits made through it change the adapter's rows without
     * any notify call.
     */
    public List<CoreIndexMsgBean> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnCoreIndexItemClickLister listener) {
        this.itemClickListener = listener;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    /**
     * Only records the index; rows already on screen restyle once the caller triggers a refresh,
     * such as notifyDataSetChanged.
     */
    public void setSelected(int position){
        this.selectedPosition = position;
    }

    public class CoreIndexMsgHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView targetNameView;

        private TextView targetValueView;

        private TextView compareView;

        private TextView compareValueView;

        private LinearLayout container;

        private View lineView;

        public CoreIndexMsgHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            container = itemView.findViewById(R.id.lin_edao_trade_kpi_item);
            targetNameView = itemView.findViewById(R.id.txt_edao_trade_kpi);
            targetValueView = itemView.findViewById(R.id.txt_edao_trade_kpi_value);
            compareView = itemView.findViewById(R.id.txt_edao_trade_kpi_compare);
            compareValueView = itemView.findViewById(R.id.txt_edao_trade_kpi_compare_value);
            lineView = itemView.findViewById(R.id.line_trade_kpi);
        }

        /**
         * The position is used only for the highlight check. A null bean returns early and leaves
         * the recycled views showing whatever they held before.
         */
        private void bindData(int position,CoreIndexMsgBean bean) {
            if (bean == null) {
                return;
            }
            targetNameView.setText(!EmptyUtil.isEmptyString(bean.targetNm) ? bean.targetNm : "-");
            // Example: targetType "per" with targetValue "0.25" shows a space plus
            // CommonUtil.formatPercent("0.25"), and an empty value shows " -".
            String targetValue = !EmptyUtil.isEmptyString(bean.targetValue) ? bean.targetValue : "-";
            String targetType = !EmptyUtil.isEmptyString(bean.targetType) ? bean.targetType : "";
            // Only "per" values other than the "-" placeholder go through CommonUtil.formatPercent. Every
            // value gets a leading space.
            if ("per".equals(targetType)) {
                if (!"-".equals(targetValue)) {
                    targetValueView.setText(" " + CommonUtil.formatPercent(targetValue));
                } else {
                    targetValueView.setText(" " + targetValue);
                }
            } else {
                targetValueView.setText(" " + targetValue);
            }
            if ("D".equals(dateType)) {
                compareView.setText("较前日");
            } else if ("W".equals(dateType)) {
                compareView.setText("较上周");
            } else if ("M".equals(dateType)) {
                compareView.setText("较上月");
            }
            // Any value containing a minus sign is shown as is, and the rest get a plus sign:
            // "1.2%" becomes " +1.2%", "-0.8%" stays " -0.8%", and an empty value shows " -".
            String targetPre = !EmptyUtil.isEmptyString(bean.targetPre) ? bean.targetPre : "-";
            if (!"-".equals(targetPre)) {
                if (targetPre.contains("-")) {
                    compareValueView.setText(" " + targetPre);
                } else {
                    compareValueView.setText(" +" + targetPre);
                }
            } else {
                compareValueView.setText(" " + targetPre);
            }
            updateSelectedStyle(position);

        }

        /**
         * Both branches set every colour, so a recycled view never keeps the other state's
         * colours; lineView is not touched here.
         */
        private void updateSelectedStyle(int position){
            if(position == selectedPosition){
                container.setBackgroundColor(ContextCompat.getColor(context,R.color.app_color_007eff));
                targetNameView.setTextColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
                targetValueView.setTextColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
                compareView.setTextColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
                compareValueView.setTextColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
            }else{
                container.setBackgroundColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
                targetNameView.setTextColor(ContextCompat.getColor(context,R.color.app_color_333333));
                targetValueView.setTextColor(ContextCompat.getColor(context,R.color.app_color_222222));
                compareView.setTextColor(ContextCompat.getColor(context,R.color.app_color_999999));
                compareValueView.setTextColor(ContextCompat.getColor(context,R.color.app_color_999999));
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) during a pending layout.
            // Such taps are ignored.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onClickLister(position);
            }
        }
    }

    /**
     * Receives the adapter position of a tapped row, already checked against NO_POSITION by the
     * holder.
     */
    public interface OnCoreIndexItemClickLister {
        void onClickLister(int position);
    }
}
