/*
 * Binds AuthTimeEntity options into clickable text cells of a RecyclerView and colors the selected
 * cell. A tap makes that entity the only selected one, redraws the whole list at once, then
 * reports the view, position and value text to the listener. The context for colors comes from the
 * parent in onCreateViewHolder, which RecyclerView runs before any bind.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 概览---日历弹出框适配器
 */

public class EdaoTimeFilterAdapter extends RecyclerView.Adapter<EdaoTimeFilterAdapter.VH> {

    private List<AuthTimeEntity> items;
    private com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter.MyOnItemClickListener listener;
    /**
     * Null until the first holder is created; set on each onCreateViewHolder call and read only in
     * onBindViewHolder.
     */
    private Context context;
    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position, String item);
    }

    public EdaoTimeFilterAdapter(List<AuthTimeEntity> list, com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter.MyOnItemClickListener onItemClickListener){
        this.items = list;
        listener = onItemClickListener;
    }

    /**
     * Leaves exactly the tapped index flagged, e.g. index 1 of 3 gives false, true, false, and
     * notifies all rows so colors change right away without the owner's help.
     */
    private void setSelectedPosition(int position) {
        items.get(position).setSelected(true);
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final AuthTimeEntity item = items.get(position);
        holder.dateText.setText(item.getValue());
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap neither selects nor reports.
                if(listener != null){
                    setSelectedPosition(position);
                    // The callback gets the value string, not the entity, and runs after the
                    // redraw request.
                    listener.myOnItemClick(v, position,item.getValue());
                }
            }
        });
        if (item.isSelected()){
            holder.dateText.setTextColor(ContextCompat.getColor(this.context, R.color.app_color_007eff));
        } else {
            holder.dateText.setTextColor(ContextCompat.getColor(this.context, R.color.app_color_333333));
        }
    }

    @Override
    public com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with no parent, so the cell root gets no layout params from its XML attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_time_filter, null);
        return new com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter.VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == items ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView dateText;

        public VH(View view ) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }
}
