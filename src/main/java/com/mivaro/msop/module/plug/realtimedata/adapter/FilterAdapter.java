/*
 * Shows a list of filter options labelled by each CateAuthList value and marks any option whose
 * isSelected flag is set with a grey background and a check icon. Taps go to an
 * EventOnClickListener together with the last recorded selected position, the tapped position and
 * the item. It reuses the category row layout and follows the same bind, selection and Glide-pause
 * steps as CategoryAdapter.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.module.plug.realtimedata.result.CateAuthList;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private Context context;
    private List<CateAuthList> cateAuthList;
    private LayoutInflater inflater;
    private FilterAdapter.EventOnClickListener listener;

    /**
     * Stays 0 until a bound row reports selected, then holds the position of the most recently
     * bound selected row.
     */
    private int selectedPosition = 0;//默认选择位置（默认显示）

    /**
     * A null list becomes an empty one so getItemCount returns 0; a non-null list is kept by
     * reference, not copied here.
     */
    public FilterAdapter(Context context, List<CateAuthList> cateAuthList, FilterAdapter.EventOnClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //数据列表
        this.cateAuthList = cateAuthList == null ? new ArrayList<CateAuthList>() : cateAuthList;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_category_list, so FilterHolder looks up the same view ids as CategoryHolder.
        return new FilterHolder(inflater.inflate(R.layout.item_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        try {
            final CateAuthList item = this.cateAuthList.get(position);
            // The key is read but not displayed; only the value becomes the row text.
            String key = item.getKey();
            String value = item.getValue();

            boolean selected = item.isSelected();
            if(selected) {
                selectedPosition = position;
            }
            // Resets the row to white with no check icon first, since a recycled holder may still
            // show another position's highlight.
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.checkIcon.setVisibility(View.GONE);
            holder.nameView.setText(value);
            if(selected) {
                selectedPosition = position;
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_e5e5e5));
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the selectedPosition held at tap time plus this row's position and
                    // item; the selection flags are left for the listener to change.
                    listener.itemOnClick(view, selectedPosition, position, item);
                }
            });

        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public int getItemCount() {
        return cateAuthList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Image loading through Glide pauses during a drag and resumes for idle or settling
        // states.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * 事件监听与回调
     */
    public interface EventOnClickListener {
        /**
         * 点击事件
         * @param view
         * @param selectedPosition
         * @param position
         */
        void itemOnClick(View view, int selectedPosition, int position, CateAuthList itemAuth);
    }

    /**
     * Same view ids as CategoryHolder, because both inflate item_category_list.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public TextView nameView;
        public ImageView checkIcon;

        public FilterHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout_category);
            nameView = (TextView) view.findViewById(R.id.tv_category_name);
            checkIcon = (ImageView) view.findViewById(R.id.iv_complete_pressed);
        }
    }
}
