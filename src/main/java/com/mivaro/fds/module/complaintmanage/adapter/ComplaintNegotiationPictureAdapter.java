/*
 * Shows the pictures of a complaint negotiation reply as RecyclerView thumbnails loaded from URL
 * strings. Clicking any thumbnail opens FdsComplaintManagementPictureBrowseActivity with the whole
 * list and the index that was clicked. The Context used to load images and start the activity is
 * taken from the parent in onCreateViewHolder. Binding therefore relies on a holder having been
 * created first, which RecyclerView does before any bind. A null list becomes an empty one, so
 * getItemCount returns 0.
 */
package com.mivaro.fds.module.complaintmanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementPictureBrowseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 协商回复图片Adapter
 */
public class ComplaintNegotiationPictureAdapter extends RecyclerView.Adapter<ComplaintNegotiationPictureAdapter.NegotiationPictureHolder> {

    private List<String> pictureUrls;

    /**
     * Null until the first holder is created. After that it holds the parent's context and is
     * reused for image loading and for the click Intent.
     */
    private Context context;

    public ComplaintNegotiationPictureAdapter(List<String> pictureUrls) {
        if (pictureUrls == null) {
            pictureUrls = new ArrayList<>();
        }
        this.pictureUrls = pictureUrls;
    }

    @Override
    public void onBindViewHolder(NegotiationPictureHolder holder, final int position) {
        // getItemCount is the list size, so with a non-empty list the position is always within
        // range.
        if (pictureUrls != null && !pictureUrls.isEmpty()) {
            String url = pictureUrls.get(position);
            ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.imageView, url, R.drawable.default_small);
        }
        // A fresh listener is set on every bind, replacing the one left from the holder's previous
        // position, so the captured position always matches the picture shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each URL is wrapped as a non-local PictureBrowseModel. For example, three URLs
                // clicked at position 1 send all three models with mImageIndex 1.
                ArrayList<PictureBrowseModel> models = new ArrayList<>();
                for (String url : pictureUrls) {
                    PictureBrowseModel model = new PictureBrowseModel();
                    model.setLocal(false);
                    model.setPicUrl(url);
                    models.add(model);
                }
                Bundle bundle = new Bundle();
                // Relies on the list and its elements being serializable. The keys "pictureBrowse"
                // and "mImageIndex" must match the names the browse activity reads.
                bundle.putSerializable("pictureBrowse", models);
                bundle.putInt("mImageIndex", position);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(context, FdsComplaintManagementPictureBrowseActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public NegotiationPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Cached because onBindViewHolder and the click listener have no parent of their own to
        // ask for a context.
        this.context = context;
        return new NegotiationPictureHolder(
            LayoutInflater.from(context).inflate(R.layout.fds_item_negotiation_picture, parent, false));
    }

    @Override
    public int getItemCount() {
        return pictureUrls.size();
    }

    public class NegotiationPictureHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public NegotiationPictureHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_credentials);
        }
    }
}
