/*
 * Shows violation evidence pictures, one image per row, loaded from each bean's URL through
 * ImageLoadUtils. setDatas copies the given beans into an adapter-owned list and redraws. Tapping
 * a picture collects every URL currently held, in list order. It then navigates through Router to
 * a picture-browse route with that list and the tapped index, so the browser can open on the
 * chosen picture and page through the rest.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationDescResult;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.router.Router;

import java.util.ArrayList;
import java.util.List;

public class ViolationProtectAdapter extends RecyclerView.Adapter<ViolationProtectAdapter.VioHolder> {

    /**
     * Owned by the adapter and never null; only setDatas replaces its contents.
     */
    private List<ViolationDescResult.DetailBean.PicListBean> picList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ViolationProtectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final VioHolder holder, final int position) {
        final ViolationDescResult.DetailBean.PicListBean bean = picList.get(position);
        ImageLoadUtils.loadBitmap(context, holder.picView, bean.getPicUrl());
        // A new listener is attached on every bind and captures that bind's position. setDatas
        // redraws every row, so the captured index stays in step with picList.
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is built at tap time from the current picList. Example: tapping the
                // third of five pictures sends five URLs and index 2.
                ArrayList<String> strings = new ArrayList<>();
                for (ViolationDescResult.DetailBean.PicListBean bean : picList) {
                    strings.add(bean.getPicUrl());
                }
                Bundle bundle = new Bundle();
                // These keys, "PicListBean" and "mImageIndex", are the names the browse route
                // receives its data under.
                bundle.putStringArrayList("PicListBean", strings);
                bundle.putInt("mImageIndex", position);
                Router.getInstance().navigation(context, "/msopp/plug/complaintmanage/ComplaintManagementPictureBrowseActivity", bundle);
            }
        });
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VioHolder holder = new VioHolder(inflater.inflate(R.layout.va_item_pic, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }


    public class VioHolder extends RecyclerView.ViewHolder {


        private ImageView picView;

        public VioHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.vio_pic);
        }
    }

    /**
     * Clears first, so null input leaves an empty list. addAll copies the bean references, so
     * later changes to the caller's list do not affect the adapter.
     */
    public void setDatas(List<ViolationDescResult.DetailBean.PicListBean> picList) {
        this.picList.clear();
        if (picList != null) {
            this.picList.addAll(picList);
        }
        notifyDataSetChanged();
    }
}
