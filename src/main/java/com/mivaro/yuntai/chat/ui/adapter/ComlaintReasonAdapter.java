/*
 * Single-choice list adapter for ComplaintEntity reasons. selectedPosition starts at -1, meaning
 * no row is selected, and is changed only through setSelectedPosition. getView shows
 * icon_checkbox_s on the row that matches it and icon_checkbox_n on every other row, and draws a
 * divider under every row except the last. Neither setter notifies the list, so the caller must
 * refresh it after changing the data or the selection.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.ComplaintEntity;

import java.util.List;

public class ComlaintReasonAdapter extends BaseAdapter {

    private Context context;

    private List<ComplaintEntity> complaints;
    private int selectedPosition =-1;
    /**
     * The holder is a shared field that getView reassigns on every call; only the local view tag
     * keeps each row's holder.
     */
    ViewHolder holder = null;

    public ComlaintReasonAdapter(Context context, List<ComplaintEntity> complaints) {
        this.context = context;
        this.complaints = complaints;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setComplaints(List<ComplaintEntity> complaints) {
        this.complaints = complaints;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return complaints == null ? 0 : complaints.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position index itself, not the ComplaintEntity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate( R.layout.yt_item_complaint_reason, null);
            holder = new ViewHolder();
            holder.reasonText = (TextView) convertView.findViewById(R.id.reason);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.check);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.reasonText.setText( complaints.get(position).getCmpName());

        //选中状态
        if(selectedPosition == position ){
            // Setting the background on both branches keeps recycled rows from showing a stale
            // selection.
            holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_s);
        }else{
            holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_n);
        }
        if(complaints != null && complaints.size()> 0){
            // Example: with 3 reasons, rows 0 and 1 show the divider and row 2, the last, hides
            // it.
            if(complaints.size() -1 != position){
                holder.lineView.setVisibility(View.VISIBLE);
            }else{
                holder.lineView.setVisibility(View.GONE);
            }
        }else{
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }
    static class ViewHolder {
        private TextView reasonText;
        private ImageView checkImage;
        private View lineView;
    }
}
