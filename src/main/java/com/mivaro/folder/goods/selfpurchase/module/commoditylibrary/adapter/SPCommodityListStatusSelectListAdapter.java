/*
 * Renders a selectable list of commodity statuses in a RecyclerView and reports a tapped row
 * through onSelectListener. The adapter keeps the list and the currently selected status ID. Each
 * bound row compares its own status ID with that ID to choose its text color and check-mark
 * visibility. The Context used for colors and image loading is taken from the parent in
 * onCreateViewHolder, so it is only set once a row has been created. While attached, a scroll
 * listener pauses shared image requests during a fling and resumes them otherwise.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListStatusBody;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class SPCommodityListStatusSelectListAdapter extends RecyclerView.Adapter<SPCommodityListStatusSelectListAdapter.SPCommodityListStatusSelectListHolder> {
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Never null after construction, because a null argument is replaced with an empty list, so
     * getItemCount can call size() directly.
     */
    private List<CommodityListStatusBody> list;
    private Context context;
    /**
     * Status ID to mark as chosen. It must be non-null, since bindData calls equals on it.
     */
    private String selectStatus;
    private onSelectListener listener;

    public SPCommodityListStatusSelectListAdapter(List<CommodityListStatusBody> list, String selectStatus, onSelectListener listener) {
        this.list = list == null ? new ArrayList<>() : list;
        this.selectStatus = selectStatus;
        this.listener = listener;
    }

    private void bindData(final SPCommodityListStatusSelectListHolder holder, int pos) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final CommodityListStatusBody body = list.get(pos);
        final String statusID = body.getStatusID();
        String statusName = body.getStatusName();
        holder.nameView.setText(statusName);
        // A row whose statusID equals selectStatus gets sp_color_ff6f00 text and a visible check
        // icon. Others get sp_color_666666 and the icon set to GONE. Both branches set both
        // properties so a recycled view never keeps the previous row's state.
        if (selectStatus.equals(statusID)) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.sp_color_ff6f00));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.sp_color_666666));
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The click hands back the bound body itself rather than a position. The adapter's own
        // selectStatus is not changed here.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickListener(body);
            }
        });
    }

    @Override
    public void onBindViewHolder(SPCommodityListStatusSelectListHolder holder, int position) {
        // Any exception while binding is caught and dropped, so binding never throws out to
        // RecyclerView. The row then keeps whatever it showed before.
        try {
            bindData(holder, position);
        } catch (Exception e) {

        }
    }

    @Override
    public SPCommodityListStatusSelectListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sp_recycle_item_commodity_list_status_select, parent, false);
        return new SPCommodityListStatusSelectListHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is kept in a field so onDetachedFromRecyclerView removes this same
        // instance. SCROLL_STATE_SETTLING pauses default image requests, and idle or dragging
        // resumes them.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public class SPCommodityListStatusSelectListHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public ImageView checkIcon;


        public SPCommodityListStatusSelectListHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item_commdity_list_status_select);
            nameView = itemView.findViewById(R.id.tv_item_commdity_list_status_select_name);
            checkIcon = itemView.findViewById(R.id.im_item_commdity_list_status_select_icon);
        }
    }

    public interface onSelectListener {
        void onClickListener(CommodityListStatusBody body);
    }
}
