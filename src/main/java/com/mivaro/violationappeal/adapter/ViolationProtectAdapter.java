/*
 * Displays violation description pictures, loading each one from its URL into an image row.
 * Tapping a picture opens a picture browser through Router, handing over the whole list and the
 * tapped index. setData copies the given items into the adapter's own list and refreshes, so later
 * changes to the caller's list are not shown.
 */
package com.mivaro.violationappeal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.model.ViolationDescResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 违规描述图片适配器
 */

public class ViolationProtectAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Owned by the adapter; setData only clears and refills it, so it stays the ArrayList created
     * here.
     */
    List<ViolationDescResult.DetailBean.PicListBean> picList = new ArrayList<>();

    private LayoutInflater inflater;

    public ViolationProtectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioHolder(inflater.inflate(R.layout.va_item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VioHolder vioHolder = (VioHolder) holder;
        ViolationDescResult.DetailBean.PicListBean picListBean = picList.get(position);
        // Loaded asynchronously by ImageLoadUtils from the bean's URL.
        ImageLoadUtils.loadImage(context, vioHolder.picView, picListBean.getPicUrl());
        vioHolder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole list goes along with the tapped position as "mImageIndex", so the
                // browser can page through every picture starting at the tapped one. The
                // Serializable cast holds because picList is always this ArrayList.
                bundle.putSerializable("PicListBean", (Serializable) picList);
                bundle.putInt("mImageIndex", position);
                Router router = Router.getInstance();
                // The target screen is found by route path, not by class.
                router.open(context, "/app/plug/complaintmanage/ComplaintManagementPictureBrowseActivity", bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    /*
       设置图片数据
        */
    public final void setData(List<ViolationDescResult.DetailBean.PicListBean> list) {
        // A null list just clears the adapter, leaving zero rows.
        picList.clear();
        if (list != null) {
            picList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public class VioHolder extends RecyclerView.ViewHolder {
        private ImageView picView;

        public VioHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.vio_pic);

        }
    }
}
