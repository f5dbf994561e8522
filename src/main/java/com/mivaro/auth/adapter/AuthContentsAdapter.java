/*
 * Shows content items as rows with a cover image, title, creation time, status and type. The
 * adapter keeps its own list: replaceContents clears it and copies in the given items,
 * appendContents adds to the end, and both redraw every row through notifyDataSetChanged. Rows
 * forward taps to the listener held by AuthAdapter, which has to be set before rows are bound,
 * since a row bound without a listener gets no click handler.
 */
package com.mivaro.auth.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.auth.R;
import com.mivaro.auth.model.AuthContextsResult;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents发现适配器
 */

public class AuthContentsAdapter extends AuthAdapter {
    private LayoutInflater inflater;
    private Context context;

    public AuthContentsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    private List<AuthContextsResult.AuthContent> contents;

    {
        // Instance initializers run before the constructor body, so the list exists before any
        // other method is called.
        this.contents = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VioGoodsHolder.
        VioGoodsHolder contentHolder = (VioGoodsHolder) holder;
        // Final so the click handler below captures the item at this position.
        final AuthContextsResult.AuthContent content = contents.get(position);
        contentHolder.titleView.setText(content.title);
        contentHolder.timeView.setText(content.createTime);
        ImageLoadUtils.loadImage(context, contentHolder.coverImage, content.smallImageUrl);
        contentHolder.statusView.setText(content.status);
        contentHolder.typeView.setText(content.type);
        //点击事件
        if (itemClickListener != null) {
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(content);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public final void replaceContents(List<AuthContextsResult.AuthContent> mContentList) {
        contents.clear();
        // A null list leaves the adapter empty.
        if (mContentList != null) {
            contents.addAll(mContentList);
        }
        notifyDataSetChanged();
    }

    @Override
    public final void appendContents(List<AuthContextsResult.AuthContent> mContentList) {
        // A null or empty page adds nothing but still triggers a redraw.
        if (mContentList != null && mContentList.size() > 0) {
            contents.addAll(mContentList);
        }
        notifyDataSetChanged();
    }

    public class VioGoodsHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private ImageView coverImage;
        private TextView statusView;
        private TextView typeView;

        public VioGoodsHolder(View contentView) {
            super(contentView);
            coverImage = (ImageView) contentView.findViewById(R.id.iv_content);
            titleView = (TextView) contentView.findViewById(R.id.tv_content);
            timeView = (TextView) contentView.findViewById(R.id.tv_creat_date);
            statusView = (TextView) contentView.findViewById(R.id.tv_status);
            typeView = (TextView) contentView.findViewById(R.id.tv_type);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new VioGoodsHolder(inflater.inflate(R.layout.auth_item_content, parent, false));
    }
}
