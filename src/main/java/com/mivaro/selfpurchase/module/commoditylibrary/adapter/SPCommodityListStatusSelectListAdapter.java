/*
 * Lists the commodity statuses to pick from, one row per CommodityListStatusBody. The row whose
 * statusID equals the selected id given to the constructor gets a highlight colour and a visible
 * icon. A tap passes that row's status to onStatusClick; the adapter never changes
 * selectedStatusId itself, since only the constructor assigns it. A scroll listener pauses image
 * requests while a fling settles and resumes them otherwise, using the Context captured in
 * onCreateViewHolder.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListStatusBody;

import java.util.ArrayList;
import java.util.List;

public class SPCommodityListStatusSelectListAdapter extends RecyclerView.Adapter {

    private List<CommodityListStatusBody> statusList;
    private Context context;
    /**
     * Compared with each row's statusID during binding; it must be non-null, since equals is
     * called on it.
     */
    private String selectedStatusId;

    public SPCommodityListStatusSelectListAdapter(List<CommodityListStatusBody> statusList, String selectedStatusId, onSelectListener listener) {
        this.statusList = statusList == null ? new ArrayList<CommodityListStatusBody>() : statusList;
        this.selectedStatusId = selectedStatusId;
        this.listener = listener;
    }

    onSelectListener listener;

    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A fresh listener is built and stored on every attach, so detach removes only the one
        // added most recently.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.pauseRequests();
                } else {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.resumeRequests();
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured for colour lookups and the image loader.
        context = viewGroup.getContext();
        return new SPCommodityListStatusSelectListHolder(LayoutInflater.from(context)
                .inflate(R.layout.sp_recycle_item_commodity_list_status_select, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SPCommodityListStatusSelectListHolder itemHolder = (SPCommodityListStatusSelectListHolder) holder;

        // Exceptions during binding are dropped by the empty catch; a null selectedStatusId, for
        // instance, throws at the comparison and leaves the row showing only its name.
        try {
            if (statusList == null || statusList.isEmpty()) {
                return;
            }
            final CommodityListStatusBody body = statusList.get(position);
            String statusValue = body.getStatusID();
            String statusText = body.getStatusName();
            //名称
            itemHolder.nameText.setText(statusText);

            // Exact string match: a selected id of "12" highlights only the row whose statusID is
            // "12". Every other row is reset to the plain colour with the icon hidden, which
            // matters because holders are reused.
            if (selectedStatusId.equals(statusValue)) {
                itemHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.sp_color_ff6f00));
                itemHolder.iconImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.sp_color_666666));
                itemHolder.iconImage.setVisibility(View.GONE);
            }

            // The tap area is the row layout found by id, not the holder's itemView.
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the choice; this adapter never rebinds with a new selection
                    // itself.
                    listener.onStatusClick(body);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 接口
     */
    public interface onSelectListener {
        /**
         * Receives the tapped status body.
         */
        void onStatusClick(CommodityListStatusBody body);
    }


    /**
     * holder
     */
    public class SPCommodityListStatusSelectListHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameText;//名称
        public ImageView iconImage;//图标

        public SPCommodityListStatusSelectListHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_commdity_list_status_select);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_commdity_list_status_select_name);
            iconImage = (ImageView) itemView.findViewById(R.id.im_item_commdity_list_status_select_icon);
        }
    }
}
