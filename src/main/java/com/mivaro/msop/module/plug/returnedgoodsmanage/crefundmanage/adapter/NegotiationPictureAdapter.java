/*
 * Shows an array of picture URLs as image cells in a RecyclerView, one cell per URL:
 * onCreateViewHolder inflates item_negotiation_picture, the holder looks up its image view, and
 * onBindViewHolder loads the URL at that position through ImageLoadUtils, with a small default
 * drawable as the placeholder.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

public class NegotiationPictureAdapter extends RecyclerView.Adapter<NegotiationPictureAdapter.NegotiationPictureHolder> {
    private String[] pictureUrls;

    /**
     * A null array is replaced by an empty one, so getItemCount returns 0 instead of throwing; a
     * non-null array is stored as passed, not copied.
     */
    public NegotiationPictureAdapter(String[] pictureUrls) {
        if (pictureUrls == null) {
            pictureUrls = new String[0];
        }
        this.pictureUrls = pictureUrls;
    }

    @Override
    public void onBindViewHolder(NegotiationPictureHolder holder, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.pictureView.getLayoutParams();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // The loader is obtained from the application instance rather than the parent's context,
        // and position indexes pictureUrls directly.
        ImageLoadUtils.getInstance(application)
                .loadUrl(pictureUrls[position], holder.pictureView,R.drawable.app_img_default_small);

    }

    @Override
    public NegotiationPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_negotiation_picture, parent, false);
        return new NegotiationPictureHolder(view);
    }


    @Override
    public int getItemCount() {
        return pictureUrls.length;
    }


    public class NegotiationPictureHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;

        public NegotiationPictureHolder(View itemView) {
            super(itemView);
            // The item layout must contain iv_credentials, or pictureView stays null.
            pictureView = (ImageView) itemView.findViewById(R.id.iv_credentials);
        }
    }
}
