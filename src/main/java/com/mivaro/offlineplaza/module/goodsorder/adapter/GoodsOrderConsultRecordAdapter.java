/*
 * Shows a history of consultation records in a RecyclerView, choosing one of two row layouts per
 * record. A record whose arbitrate result StringUtils.isNullOrEmpty accepts gets the plain row.
 * Any other record gets the image row: its status text carries the arbitrate result in
 * parentheses, and its picker shows the record's comma-separated image URLs. Both holders read the
 * adapter's list size to hide the divider under the last record, and they turn empty fields into
 * empty text.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.consultrecord.OCRecordItem;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsOrderConsultRecordAdapter extends RecyclerView.Adapter {

    private List<OCRecordItem> records;
    private LayoutInflater inflater;

    public GoodsOrderConsultRecordAdapter(Context context, List<OCRecordItem> records) {
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so the other methods can use records directly.
        this.records = (records == null) ? new ArrayList<OCRecordItem>() : records;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // This choice decides both which holder onCreateViewHolder builds and which bindData runs
        // for the row.
        return StringUtils.isNullOrEmpty(records.get(position).getArbitrateResult())
                ? ViewType.NORMAL_VIEW : ViewType.IMG_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rvh = null;
        View itemView;
        // getItemViewType returns only the two ViewType constants, so one of these cases always
        // runs and rvh is not left null.
        switch (viewType) {
            case ViewType.NORMAL_VIEW:
                itemView = inflater.inflate(R.layout.so_item_goods_order_consult_record, parent, false);
                rvh = new NormalViewHolder(itemView);
                break;
            case ViewType.IMG_VIEW:
                itemView = inflater.inflate(R.layout.so_item_goods_order_consult_record_with_image, parent, false);
                rvh = new ImageViewHolder(itemView);
                break;
        }
        return rvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; both paths pass the position
        // for the last-row divider check.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindData(records.get(position), position);
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindData(records.get(position), position);
        }
    }


    //视图样式
    private static class ViewType {
        /**
         * Layout ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private static final int NORMAL_VIEW = 1;
        private static final int IMG_VIEW = 2;
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {

        private TextView operatorView;
        private TextView operateTimeView;
        private TextView statusDescView;
        private TextView contentView;
        private View lineView;

        private NormalViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        @SuppressLint("WrongViewCast")
        private void bindViews(View itemView) {
            this.operatorView = (TextView) itemView.findViewById(R.id.tv_record_operator);
            this.operateTimeView = (TextView) itemView.findViewById(R.id.tv_record_operate_time);
            this.statusDescView = (TextView) itemView.findViewById(R.id.tv_record_status_desc);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_record_content);
            this.lineView = itemView.findViewById(R.id.so_record_line_n);
        }

        private void bindData(OCRecordItem item, int position) {
            // Every field is set on each bind, with null or empty values written as "", so a
            // reused holder keeps no text from an earlier record.
            this.operatorView.setText(TextUtils.isEmpty(item.getOperator()) ? "" : item.getOperator());
            this.operateTimeView.setText(TextUtils.isEmpty(item.getOperateTime()) ? "" : item.getOperateTime());
            this.statusDescView.setText(TextUtils.isEmpty(item.getStatusDesc()) ? "" : item.getStatusDesc());
            this.contentView.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            // The divider under the row is hidden only for the last record, and it is set both
            // ways because holders are reused.
            if (position == records.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        private TextView operatorView;
        private TextView operateTimeView;
        private TextView statusDescView;
        private TextView contentView;
        private MoreImagePicker imagePicker;
        private View lineView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.operatorView = (TextView) itemView.findViewById(R.id.tv_record_operator);
            this.operateTimeView = (TextView) itemView.findViewById(R.id.tv_record_operate_time);
            this.statusDescView = (TextView) itemView.findViewById(R.id.tv_record_status_desc);
            this.imagePicker = (MoreImagePicker) itemView.findViewById(R.id.mip_upload_image);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_record_content);
            this.lineView = itemView.findViewById(R.id.so_record_line_i);
        }

        private void bindData(OCRecordItem item, int position) {
            this.operatorView.setText(TextUtils.isEmpty(item.getOperator()) ? "" : item.getOperator());
            this.operateTimeView.setText(TextUtils.isEmpty(item.getOperateTime()) ? "" : item.getOperateTime());
            // For this row type the arbitrate result passed the check in getItemViewType. A status
            // of "Closed" with a result of "Upheld" reads "Closed(Upheld)".
            String statusDescWithArbitrate = (TextUtils.isEmpty(item.getStatusDesc()) ? "" : item.getStatusDesc())
                    + "(" + item.getArbitrateResult() + ")";
            this.statusDescView.setText(statusDescWithArbitrate);
            this.contentView.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());


            List<String> url = new ArrayList<>();
            if (item.getPrcUrl() != null && !item.getPrcUrl().isEmpty()) {
                // Splits on commas, so "a.jpg,b.jpg" gives two entries. String.split drops
                // trailing empty pieces, so "a.jpg," gives only one.
                String[] imgUrl = item.getPrcUrl().split(",");
                url = new ArrayList<>(Arrays.asList(imgUrl));
            }

            // The picker is set up again on every bind, since a reused holder may have been bound
            // to another record.
            this.imagePicker.setItemHeight(94);
            this.imagePicker.setSpanCount(3);
            this.imagePicker.setLimitPhotoNum(5);
            this.imagePicker.setLimitReached(true);
            this.imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);

            // With no URLs the picker is only hidden, not cleared.
            if (url.isEmpty()) {
                imagePicker.setVisibility(View.GONE);
            } else {
                imagePicker.setVisibility(View.VISIBLE);
                // Clearing before adding keeps a previous record's images out of the grid when
                // this holder is reused.
                imagePicker.clear();
                imagePicker.addData(url, false);
            }

            if (position == records.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
