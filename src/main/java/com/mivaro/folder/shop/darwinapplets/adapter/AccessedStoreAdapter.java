/*
 * RecyclerView adapter that shows a list of store images, each in a RoundImageView with rounded
 * corners. setData swaps in the list and redraws every row. onBindViewHolder hands each position
 * to bindImage, which styles the view and loads the item's photoImg. A null list shows zero rows.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.AccessStoreImgData;
import com.mivaro.folder.shop.darwinapplets.widget.RoundImageView;
import com.mivaro.openplatform.framework.utils.DimenUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class AccessedStoreAdapter extends RecyclerView.Adapter<AccessedStoreAdapter.AccessedStoreHolder> {
    private Context context;
    private List<AccessStoreImgData> accessStoreList;

    public AccessedStoreAdapter(Context context) {
        this.context = context;
    }


    /**
     * Round type and radius are set again on every bind because holders are recycled between
     * positions; the radius is 12dp converted to pixels, e.g. 36px at density 3.
     */
    private void bindImage(AccessedStoreHolder holder, int position) {
        AccessStoreImgData imgData = accessStoreList.get(position);
        holder.imageView.setRoundType(1);
        holder.imageView.setRoundRadius(DimenUtils.dpToPx(context, 12.0F));
        ImageLoadUtils.loadBitmap(context, holder.imageView, imgData.photoImg);

    }

    @Override
    public void onBindViewHolder(@NonNull AccessedStoreHolder holder, int position) {
        bindImage(holder, position);
    }

    @NonNull
    @Override
    public AccessedStoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.darwin_item_accessed_store, parent, false);
        return new AccessedStoreHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counting zero while no list is set keeps onBindViewHolder from reading a null list
        // before setData runs.
        return accessStoreList == null ? 0 : accessStoreList.size();
    }

    /**
     * Stores the caller's list reference rather than a copy, then redraws every row with
     * notifyDataSetChanged.
     */
    public void setData(List<AccessStoreImgData> accessStoreList) {
        this.accessStoreList = accessStoreList;
        notifyDataSetChanged();
    }

    public class AccessedStoreHolder extends RecyclerView.ViewHolder {
        private RoundImageView imageView;

        public AccessedStoreHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_store);
        }
    }
}
