/*
 * Displays a list of compensation reasons in a RecyclerView, one row per reason showing its
 * description and its count. The adapter keeps the list passed to its constructor, and
 * getItemCount reports its size, or zero when it is null. onCreateViewHolder inflates a row layout
 * into a VH that caches the two text views. onBindViewHolder then copies the item at the requested
 * position into those views.
 */
package com.mivaro.folder.aftersale.epei.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationReasonListBean;

import java.util.List;

public class CompensationDetailListAdapter extends RecyclerView.Adapter {

    private List<CompensationReasonListBean> reasonList;

    public CompensationDetailListAdapter(List<CompensationReasonListBean> reasonList) {
        this.reasonList = reasonList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.epei_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        if (reasonList != null && !reasonList.isEmpty()) {
            CompensationReasonListBean item = reasonList.get(position);
            vh.descView.setText(item.getPayReasonDesc());
            // Concatenating with an empty string turns the count into a String whatever its type;
            // a bare int passed to setText would instead be taken as a string resource id.
            vh.numView.setText(item.getPayReasonNum() + "");
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id, so an id identifies a slot in the list rather
        // than a particular reason.
        return position;
    }

    @Override
    public int getItemCount() {
        return reasonList == null ? 0 : reasonList.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView descView;
        private TextView numView;

        /**
         * Both text views are looked up once per inflated row, so later binds reuse them instead
         * of searching the view tree again.
         */
        public VH(View view) {
            super(view);
            descView = (TextView) view.findViewById(R.id.tv_epei_home_detail_item);
            numView = (TextView) view.findViewById(R.id.tv_epei_home_detail_num);
        }
    }
}
