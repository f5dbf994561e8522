/*
 * Renders the negotiation history as a vertical timeline, one row per HistoryListModel. Each row
 * draws its node and connector lines from its position and fills four text fields. When the record
 * carries pictures or a video, the row also gives its nested grid a new
 * CExchangeGoodsNegoPicAdapter. The list passed to the constructor is read directly, so the row
 * count follows its current size.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.HistoryListModel;
import com.mivaro.cexchangegoodsmanage.wiget.CustomHeightGridView;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class CExchangeGoodsNegotiationListAdapter extends RecyclerView.Adapter {

    private List<HistoryListModel> historyList;


    public CExchangeGoodsNegotiationListAdapter(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params without
        // adding the row to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_item_negotiation_records_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // getItemCount reports zero for a null list, so this path returns before touching the row.
        if (historyList == null) {
            return;
        }
        // Any exception thrown while binding is caught below, and the row stays as far as it was
        // filled.
        try {
            HistoryListModel item = historyList.get(position);
            int length = historyList.size();
            // Row 0 uses the current-negotiation dot and hides the line above it; every other row
            // shows that line with the normal dot.
            if (position == 0) {
                mHolder.preLine.setVisibility(View.INVISIBLE);
                mHolder.nodeCircle.setImageResource(R.drawable.cesm_dot_current_negotiation);
                mHolder.nextLine.setVisibility(View.VISIBLE);
            } else {
                mHolder.preLine.setVisibility(View.VISIBLE);
                mHolder.nodeCircle.setImageResource(R.drawable.cesm_dot_normal_negotiation);
                mHolder.nextLine.setVisibility(View.VISIBLE);
            }

            // The last row hides the line below it, so with three records row 2 ends the timeline.
            // A single record shows neither line.
            if (position == length -1) {
                mHolder.nextLine.setVisibility(View.GONE);
            } else {
                mHolder.nextLine.setVisibility(View.VISIBLE);
            }

            String operator = YTUtility.safeString(item.getOperator());
            String time = YTUtility.safeString(item.getOperateTime());
            String desc = YTUtility.safeString(item.getOperateReason());
            String detail = YTUtility.safeString(item.getConsultDetails());

            mHolder.operator.setText(operator);
            mHolder.time.setText(time);
            mHolder.desc.setText(desc);
            mHolder.detail.setText(detail);
            // The detail text, after passing through YTUtility.safeString, is collapsed when
            // empty.
            mHolder.detail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
            // The grid is hidden only when there are no images and no video. A video alone is
            // enough to show it, because its cover becomes the only cell.
            if ((item.getImageUrlList() == null || item.getImageUrlList().size() == 0) && item.getVideoUrlEntity() == null) {
                mHolder.picGrid.setVisibility(View.GONE);
                return;
            } else {
                mHolder.picGrid.setVisibility(View.VISIBLE);
            }
            // A new grid adapter is built on every bind that shows the grid, so a recycled row
            // does not keep the previous record's pictures.
            CExchangeGoodsNegoPicAdapter adapter = new CExchangeGoodsNegoPicAdapter(item.getImageUrlList(),
                    item.getVideoUrlEntity());
            mHolder.picGrid.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View preLine;
        private View nextLine;
        private ImageView nodeCircle;
        private TextView operator;
        private TextView time;
        private TextView desc;
        private TextView detail;
        private CustomHeightGridView picGrid;

        public ViewHolder(View itemView) {
            super(itemView);
            preLine = itemView.findViewById(R.id.iv_pre_line);
            nextLine = itemView.findViewById(R.id.iv_next_line);
            nodeCircle = (ImageView) itemView.findViewById(R.id.iv_node_circle);
            operator = (TextView) itemView.findViewById(R.id.tv_operator);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
            picGrid = (CustomHeightGridView) itemView.findViewById(R.id.gv_pics);

        }
    }
}
