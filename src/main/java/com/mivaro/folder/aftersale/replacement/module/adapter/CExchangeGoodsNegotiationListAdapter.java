/*
 * Renders a negotiation history as a vertical timeline in a RecyclerView, one row per
 * HistoryListModel. onCreateViewHolder inflates each row and the ViewHolder caches its views.
 * onBindViewHolder fills the operator, time, reason and details text, then draws the timeline node
 * and an optional media grid. The showTranslated flag is shared by every row and picks whether the
 * details text comes from getConsultDetailsT or getConsultDetails. setShowTranslated flips that
 * flag and redraws all rows.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.HistoryListModel;
import com.mivaro.folder.aftersale.replacement.wiget.CustomHeightGridView;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

/**
 * @Description: 协商历史列表
 */


public class CExchangeGoodsNegotiationListAdapter extends RecyclerView.Adapter<CExchangeGoodsNegotiationListAdapter.ViewHolder> {


    /**
     * The list is held as passed in, not copied. A null list gives zero items.
     */
    private List<HistoryListModel> historyList;
    private boolean showTranslated;

    public CExchangeGoodsNegotiationListAdapter(List<HistoryListModel> consultHistoryModels, boolean showTranslated) {
        this.historyList = consultHistoryModels;
        this.showTranslated = showTranslated;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private View preLineView;
        private View nextLineView;
        private ImageView nodeCircleView;

        private TextView operatorView;
        private TextView timeView;
        private TextView descView;
        private TextView detailView;

        private CustomHeightGridView picGridView;

        public ViewHolder(View itemView) {
            super(itemView);
            preLineView = itemView.findViewById(R.id.iv_pre_line);
            nextLineView = itemView.findViewById(R.id.iv_next_line);
            nodeCircleView = itemView.findViewById(R.id.iv_node_circle);

            operatorView = itemView.findViewById(R.id.tv_operator);
            timeView = itemView.findViewById(R.id.tv_time);
            descView = itemView.findViewById(R.id.tv_desc);
            detailView = itemView.findViewById(R.id.tv_detail);

            picGridView = itemView.findViewById(R.id.gv_pics);
        }
    }


    /**
     * Draws the node for a row: the first row gets the current-negotiation dot and no upper line,
     * and later rows get the normal dot. Only the second check decides the lower line, because it
     * overrides the first block. With count 3, row 2 shows its upper line but no lower line. With
     * count 1, row 0 shows neither line.
     */
    private void bindTimelineNode(ViewHolder holder, int position, int count) {
        if (position == 0) {
            holder.preLineView.setVisibility(View.INVISIBLE);
            holder.nodeCircleView.setImageResource(R.drawable.cesm_dot_current_negotiation);
            holder.nextLineView.setVisibility(View.VISIBLE);
        } else {
            holder.preLineView.setVisibility(View.VISIBLE);
            holder.nodeCircleView.setImageResource(R.drawable.cesm_dot_normal_negotiation);
            holder.nextLineView.setVisibility(View.VISIBLE);
        }
        if (position == count - 1) {
            holder.nextLineView.setVisibility(View.GONE);
        } else {
            holder.nextLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Since getItemCount returns 0 for a null list, RecyclerView does not bind rows then, and
        // this guard only covers direct calls.
        if (historyList == null) {
            return;
        }

        // Any exception while binding is only printed, so a bad item leaves the row with whatever
        // views were already set.
        try {
            HistoryListModel listAdapter = historyList.get(position);

            bindTimelineNode(holder, position, historyList.size());

            String operator = YTUtility.nullToEmpty(listAdapter.getOperator());
            //操作时间
            String operateTime = YTUtility.nullToEmpty(listAdapter.getOperateTime());
            String operateReason = YTUtility.nullToEmpty(listAdapter.getOperateReason());
            holder.descView.setText(operateReason);
            String consultDetails = YTUtility.nullToEmpty(listAdapter.getConsultDetails());

            // Visibility follows the untranslated details even when the translated text is the one
            // shown.
            holder.detailView.setVisibility(TextUtils.isEmpty(consultDetails) ? View.GONE : View.VISIBLE);

            if (showTranslated) {
                String consultDetailsT = YTUtility.nullToEmpty(listAdapter.getConsultDetailsT());
                holder.detailView.setText(consultDetailsT);
            } else {
                holder.detailView.setText(consultDetails);
            }

            holder.operatorView.setText(operator);

            holder.timeView.setText(operateTime);

            // The grid shows when there is at least one image URL or a video entity, and a fresh
            // picture adapter is built on each bind. A row with neither hides the grid, so a
            // recycled view does not show media from an earlier row.
            if ((listAdapter.getImageUrlList() != null && listAdapter.getImageUrlList().size() != 0) || listAdapter.getVideoUrlEntity() != null) {
                holder.picGridView.setVisibility(View.VISIBLE);
                CExchangeGoodsNegoPicAdapter mAdapter = new CExchangeGoodsNegoPicAdapter(listAdapter.getImageUrlList(), listAdapter.getVideoUrlEntity());
                holder.picGridView.setAdapter(mAdapter);
            } else {
                holder.picGridView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_item_negotiation_records_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Switches every row between translated and original details, and notifyDataSetChanged rebinds
     * all rows with the new flag.
     */
    public void setShowTranslated(boolean showTranslated) {
        this.showTranslated = showTranslated;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

}
