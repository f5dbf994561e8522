/*
 * Fills a grid of rounded thumbnails for one after-sales record: one tile for each picture in the
 * record's image list, then a single video tile when a cover image exists. Binding chooses between
 * thumbnail and cover by comparing the position with the picture count. The holder is also the
 * click listener and uses the same comparison to open either a picture browser, reached through a
 * route path, or the video player activity. The record is fixed at construction and read on every
 * bind and click.
 */
package com.mivaro.msop.module.plug.trademanage.refund.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RecordsBean;
import com.mivaro.msop.module.plug.trademanage.refund.ui.RefundActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.publicmodular.video.OriginVideoActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundRecordImgAdapter extends RecyclerView.Adapter<RefundRecordImgAdapter.Holder> {

    private Context context;
    private RecordsBean records;

    public RefundRecordImgAdapter(Context context, RecordsBean records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null record leaves the tile unbound.
        if (records == null) {
            return;
        }
        holder.imageView.setOnClickListener(holder);

        // A null image list counts as zero pictures, so a record with only a cover yields a single
        // video tile at position 0.
        int imageCount = records.getImageurllist() == null ? 0 : records.getImageurllist().size();
        if (position < imageCount) {
            ImageLoadUtils.loadRoundedImage(context, holder.imageView, records.getImageurllist().get(position).getImageurlshrink(), 3);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            //视频封面
            ImageLoadUtils.loadRoundedImage(context, holder.imageView, records.getCoverimage(), 3);
            // Only the trailing cover tile shows the play overlay; setting GONE on picture tiles
            // clears it when a holder is recycled.
            holder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_refund_record_img, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // Example: three pictures plus a non-null cover give 3 + 1 = 4 tiles, with positions 0 to
        // 2 as pictures and position 3 as the video.
        return (records.getImageurllist() == null ? 0 : records.getImageurllist().size()) + (records.getCoverimage() != null ? 1 : 0);
    }
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView, playIcon;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_refund_record_img);
            playIcon = itemView.findViewById(R.id.iv_play);
        }

        /**
         * Called only for picture positions, so the image list is non-null here; the browser
         * receives the full-size url values, each with a from=mobile query added and turned into a
         * JSON string, not the shrunk thumbnails.
         */
        private void openPictureBrowse() {
            List<String> pictureBrowses = new ArrayList<>();

            for (RecordsBean.RecordPicUrlEntity recordPicUrlEntity : records.getImageurllist()) {
                String urlShrink = recordPicUrlEntity.getUrl();
                PictureBrowseModel pictureContent = new PictureBrowseModel();
                pictureContent.setLocal(false);
                pictureContent.setPicUrl(urlShrink + "?from=mobile");
                pictureBrowses.add(new Gson().toJson(pictureContent));
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("pictureBrowse", (Serializable) pictureBrowses);
            // The adapter position equals the picture's index in the list because the picture
            // tiles come first.
            bundle.putInt("mImageIndex", getAdapterPosition());
            Router.getInstance().navigation(context,
                    "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", bundle);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_refund_record_img:
                    int imageCount = records.getImageurllist() == null ? 0 : records.getImageurllist().size();
                    if (getAdapterPosition() < imageCount) {
                        openPictureBrowse();
                    }
                    // The video tile sits right after the pictures; the cast requires the
                    // adapter's context to be a RefundActivity, or this click throws
                    // ClassCastException.
                    if (getAdapterPosition() == imageCount) {
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url", records.getVideourl());
                        ((RefundActivity) context).openActivity(OriginVideoActivity.class, bundle);
                    }
                    break;
            }
        }
    }
}
