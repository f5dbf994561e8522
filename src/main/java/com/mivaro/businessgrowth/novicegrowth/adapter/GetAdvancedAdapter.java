/*
 * Shows a list of reward images in a RecyclerView. Each row is inflated from the get-advanced item
 * layout, and its image view is filled with the rewardPic of the model at that position through
 * ImageLoadUtils. The adapter keeps a reference to the list it was given, so changes to that list
 * show only after the caller notifies the adapter.
 */
package com.mivaro.businessgrowth.novicegrowth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.novicegrowth.model.GetAdvanceModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class GetAdvancedAdapter extends RecyclerView.Adapter<GetAdvancedAdapter.GetAdvancedHolder> {

    private Context context;
    private List<GetAdvanceModel> models;

    public GetAdvancedAdapter(Context context, List<GetAdvanceModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull GetAdvancedHolder holder, int position) {

        GetAdvanceModel model = models.get(position);
        ImageLoadUtils.loadImage(context,holder.itemImage,model.rewardPic);
    }

    @NonNull
    @Override
    public GetAdvancedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params apply, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new GetAdvancedHolder(LayoutInflater.from(context).inflate(R.layout.growth_item_get_advanced,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return models == null ? 0 : models.size();
    }

    public class GetAdvancedHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;


        public GetAdvancedHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.iv_get_advance_item);
            TextView itemTextView = itemView.findViewById(R.id.tv_get_advance_item);

        }
    }

}
