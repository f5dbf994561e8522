/*
 * Binds each TransferAppearResp to a row that shows its appeal name, using the
 * yt_item_alleyway_list layout. Item storage and getItem come from YXBaseAdapter.
 */
package com.mivaro.yuntai.chat.transfer.appear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.view.adapter.YXBaseAdapter;
import com.mivaro.yuntai.chat.network.http.bean.TransferAppearResp;

public class TransferAppearAdapter extends YXBaseAdapter<TransferAppearResp> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only rows created by onCreateViewHolder below are bound here; the base call above runs
        // for every row.
        if (holder instanceof AppearViewHolder) {
            TransferAppearResp resp = getItem(position);
            ((AppearViewHolder) holder).bind(resp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppearViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yt_item_alleyway_list, parent, false));
    }

    private static class AppearViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        private AppearViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        private void bind(TransferAppearResp resp) {
            // A null item clears the text so that a recycled row does not keep the previous appeal
            // name.
            if (resp == null) {
                nameView.setText("");
            } else {
                nameView.setText(resp.getAppealName());
            }
        }
    }
}
