/*
 * Binds each AuthContent to a row showing its cover, title, creation time, status and type. It
 * keeps its own list, which setDatas replaces and appendDatas extends, and each of these ends with
 * a full refresh of the list view.
 */
package com.mivaro.folder.marketing.duriancreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.duriancreation.model.AuthContextsResult;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthContentsAdapter extends AuthAdapter {

    private Context context;
    /**
     * Starts empty and is never reassigned, so getItemCount returns 0 until data arrives.
     */
    private List<AuthContextsResult.AuthContent> datas = new ArrayList<>();
    private LayoutInflater inflater;

    public AuthContentsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void appendDatas(List<AuthContextsResult.AuthContent> addDatas) {
        // A null or empty page adds nothing, but the list is still refreshed.
        if (addDatas != null && addDatas.size() > 0) {
            datas.addAll(addDatas);
        }
        notifyDataSetChanged();
    }

    public class VioGoodsHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView titleText;
        private TextView createTimeText;
        private TextView statusText;
        private TextView typeText;
        public VioGoodsHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_content);
            titleText = view.findViewById(R.id.tv_content);
            createTimeText = view.findViewById(R.id.tv_creat_date);
            statusText = view.findViewById(R.id.tv_status);
            typeText = view.findViewById(R.id.tv_type);
        }
    }

    @NonNull
    @Override
    public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VioGoodsHolder(inflater.inflate(R.layout.auth_item_content, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        VioGoodsHolder holder = (VioGoodsHolder)viewHolder;
        final AuthContextsResult.AuthContent content = datas.get(i);
        holder.titleText.setText(content.title);
        holder.createTimeText.setText(content.createTime);
        // The cover is loaded through ImageLoadUtils from the content's small image url.
        ImageLoadUtils.loadBitmap(context, holder.coverImage, content.smallImageUrl);
        holder.statusText.setText(content.status);
        holder.typeText.setText(content.type);
        // The click handler is attached only if a listener was set before this row was bound. It
        // passes position 0 and the bound content, which the activity casts back to AuthContent.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickListen(0, content);
                }
            });
        }
    }

    @Override
    public void setDatas(List<AuthContextsResult.AuthContent> newDatas) {
        datas.clear();
        // A null list leaves the adapter empty instead of keeping the old rows.
        if (newDatas != null) {
            datas.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
}
