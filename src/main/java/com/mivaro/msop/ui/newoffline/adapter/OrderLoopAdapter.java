/*
 * Lists per-order-type play-times settings in a RecyclerView. Each row shows a PlayTimesModel's
 * type name and its times count, formatted through a string resource, and tapping a row hands that
 * model to the OnTimesSetListener given at construction. The adapter keeps the caller's list
 * itself, so getDataList returns the same list the rows read from. The Context captured when a
 * holder is created is what bind later uses to resolve that string.
 */
package com.mivaro.msop.ui.newoffline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.newoffline.model.PlayTimesModel;
import com.mivaro.msopp.R;

import java.util.List;

public class OrderLoopAdapter extends RecyclerView.Adapter<OrderLoopAdapter.VH> {
    private List<PlayTimesModel> dataList;
    private OnTimesSetListener timesSetListener;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind of that holder, so bind
     * can read resources through it.
     */
    private Context context;

    public OrderLoopAdapter(List<PlayTimesModel> dataList, OnTimesSetListener timesSetListener) {
        this.dataList = dataList;
        this.timesSetListener = timesSetListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(dataList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_order_loop_list, parent, false));
    }

    public List<PlayTimesModel> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }


    class VH extends RecyclerView.ViewHolder {
        private View container;
        private TextView typeText;
        private TextView timesText;
        private View divider;

        public VH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.loop_order_container);
            typeText = itemView.findViewById(R.id.loop_order_type);
            timesText = itemView.findViewById(R.id.loop_times);
            divider = itemView.findViewById(R.id.line_divider);
        }

        public void bind(PlayTimesModel model) {
            // A null entry returns early, so the recycled row keeps the text and click listener it
            // last had.
            if (model == null) {
                return;
            }
            typeText.setText(model.getOrderTypeName());
            timesText.setText(context.getResources().getString(R.string.app_order_setting_times, model.getTimes()));
            // The listener captures this bind's model, and each rebind replaces it, so a recycled
            // row reports the item it currently shows.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps on the row do nothing.
                    if (timesSetListener != null) {
                        timesSetListener.onSetTimes(model);
                    }
                }
            });
            // Only the first row hides its divider: positions 0, 1 and 2 give GONE, VISIBLE and
            // VISIBLE. It is set on every bind because holders are reused at other positions.
            divider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    public interface OnTimesSetListener {
        void onSetTimes(PlayTimesModel playTimes);
    }
}
