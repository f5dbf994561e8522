/*
 * Shows the images and videos attached to a negotiation record as thumbnails in a RecyclerView.
 * Each cell loads the entry's small image and shows a play marker when the entry's type is 1.
 * Tapping a type-1 cell starts the video activity with the entry's big-image value as the video
 * URL. Tapping any other cell builds a list from every entry's big image and opens the picture
 * browser at the tapped position. The Context captured in onCreateViewHolder is the one used to
 * start both activities.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.RecordImgListBody;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementPictureBrowseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.publicmodular.video.OriginVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开投诉详情页面：协商记录适配器
 */

public class ComplaintNegotiationPictureAdapter extends RecyclerView.Adapter<ComplaintNegotiationPictureAdapter.NegotiationPictureHolder> {

    /**
     * Never null after construction, so getItemCount can call size() directly.
     */
    private List<RecordImgListBody> imageList;
    /**
     * Set in onCreateViewHolder; playVideo and the click handler use it to start activities.
     */
    private Context context;

    public ComplaintNegotiationPictureAdapter(List<RecordImgListBody> imageList) {
        if (imageList != null)
            this.imageList = imageList;
        else
            this.imageList = new ArrayList<>();

    }

    /**
     * Sends the entry's big-image value under the video_url extra.
     */
    private void playVideo(int position) {
        RecordImgListBody body = imageList.get(position);
        String localSmallImg = body.getBigImg();
        Intent intent = new Intent(context, OriginVideoActivity.class);
        intent.putExtra("video_url", localSmallImg);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final NegotiationPictureHolder holder, final int position) {
        // Data is bound only when the list has entries, but the click listener below is attached
        // in either case.
        if (imageList != null && !imageList.isEmpty()) {
            final RecordImgListBody imgListBody = imageList.get(position);
            String smallImg = imgListBody.getSmallImg();
            // Thumbnails are loaded through the application instance rather than through the
            // view's Context.
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application).loadUrl(smallImg, holder.credentialsView, R.drawable.app_img_default_small);
            //视频类型
            if (imgListBody.getType() == 1) {
                // Visibility is set in both branches because holders are recycled.
                holder.playButtonView.setVisibility(View.VISIBLE);
            } else {
                holder.playButtonView.setVisibility(View.GONE);
            }
        }
        // The handler reads imageList at click time, using the position from this bind.
        holder.credentialsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频类型,跳转播放视频
                if (imageList.get(position).getType() == 1) {
                    playVideo(position);
                    return;
                }
                // Video entries are included in the list as well, so the index passed below still
                // matches the tapped position.
                ArrayList<PictureBrowseModel> imageUrlList = new ArrayList<>();
                for (RecordImgListBody pictureModel : imageList) {
                    PictureBrowseModel pictureBrowseModel = new PictureBrowseModel();
                    pictureBrowseModel.setLocal(false);
                    // Each URL gets a query suffix, so a big image "a.jpg" becomes
                    // "a.jpg?from=mobile"; every entry is marked as remote.
                    pictureBrowseModel.setPicUrl(pictureModel.getBigImg() + "?from=mobile");
                    imageUrlList.add(pictureBrowseModel);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("pictureBrowse", imageUrlList);
                bundle.putInt("mImageIndex", position);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(context, ComplaintManagementPictureBrowseActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public NegotiationPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_negotiation_picture, parent, false);
        return new NegotiationPictureHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Holds the thumbnail view and the play marker view for one cell.
     */
    public class NegotiationPictureHolder extends RecyclerView.ViewHolder {
        public ImageView credentialsView;
        public ImageView playButtonView;

        public NegotiationPictureHolder(View itemView) {
            super(itemView);
            credentialsView = itemView.findViewById(R.id.iv_credentials);
            playButtonView = itemView.findViewById(R.id.iv_play_button);
        }
    }
}
