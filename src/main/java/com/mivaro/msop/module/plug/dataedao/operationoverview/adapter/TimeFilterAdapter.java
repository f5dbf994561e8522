/*
 * Shows AuthTimeEntity values as single-choice date texts, colouring the selected one orange and
 * the rest grey. Tapping a date text marks that entity alone as selected and redraws every row. It
 * then reports the view, position and value to the listener. The Context used for colour lookup is
 * captured in onCreateViewHolder, which runs before a new holder is bound.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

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
 * 授权筛选选择时间Adapter
 */
public class TimeFilterAdapter extends RecyclerView.Adapter<TimeFilterAdapter.TimeViewHolder> {

    private List<AuthTimeEntity> items;
    private Context context;
    private MyOnItemClickListener listener;

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    public TimeFilterAdapter(List<AuthTimeEntity> items, MyOnItemClickListener listener) {
        // items may be null; getItemCount then returns 0.
        this.items = items;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(TimeViewHolder holder, final int position) {
        final AuthTimeEntity authTimeEntity = items.get(position);
        holder.dateText.setText(authTimeEntity.getValue());
        // Only the date text is clickable, and with no listener a tap changes nothing, not even
        // the selection.
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    selectOnly(position);
                    listener.myOnItemClick(view, position, authTimeEntity.getValue());
                }
            }
        });
        // Both branches set a colour, so a recycled holder never keeps the previous row's colour.
        if (authTimeEntity.isSelected()) {
            holder.dateText.setTextColor(ContextCompat.getColor(context,R.color.app_color_ff6f00));
        } else {
            holder.dateText.setTextColor(ContextCompat.getColor(context,R.color.app_color_666666));
        }
    }

    /**
     * 单选效果
     */
    private void selectOnly(int position) {
        items.get(position).setSelected(true);
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position, String authTime);
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_time_filter, null);
        return new TimeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
