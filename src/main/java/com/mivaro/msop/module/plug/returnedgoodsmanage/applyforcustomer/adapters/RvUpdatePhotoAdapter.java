/*
 * Shows up to five photo slots: one cell for each photo in the shared list, plus a trailing "add"
 * cell while there are fewer than five photos. Each holder is the click listener for its own views
 * and reports clicks to one UpdatePhotoListener. A click on a filled image asks to browse, a click
 * on an empty slot asks to add, and a click on the delete button asks to delete, each with the
 * holder and its adapter position. The list is held by reference, so its owner changes it and then
 * calls notifyDataSetChanged. setListener must be called before any cell is clicked.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePhotoBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class RvUpdatePhotoAdapter extends RecyclerView.Adapter<RvUpdatePhotoAdapter.UpdatePhotoHolder> {
    private Context context ;
    private List<UpdatePhotoBean> photos ;
    private UpdatePhotoListener listener ;
    public RvUpdatePhotoAdapter ( Context context , List<UpdatePhotoBean> photos ) {
        this.context = context ;
        this.photos = photos ;
    }

    public class UpdatePhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView photoView ;
        private ImageView deleteButton ;
        /**
         * Set by onBindViewHolder, and read by onClick to choose between browsing and adding.
         */
        private boolean hasPhoto = false ; //是否已经有图片
        public UpdatePhotoHolder(View view ) {
            super(view) ;
            photoView = (ImageView) view.findViewById(R.id.iv_photo);
            deleteButton = (ImageView) view.findViewById(R.id.delBtn);
        }

        public void reset () {
            hasPhoto = false ;
        }

        @Override
        public void onClick(View v) {
           // The same holder listens on both the image and the delete button, so the clicked view
           // is compared by identity to route the event.
           if ( photoView == v ) {
               if ( hasPhoto ) {
                   listener.browsePhoto(this , getAdapterPosition());
               }else {
                   listener.addPhoto(this , getAdapterPosition());
               }
           }
           if ( deleteButton == v ) {
               listener.delPhoto(this , getAdapterPosition());
           }
        }
    }

    public void setListener ( UpdatePhotoListener listener ) {
        this.listener = listener ;
    }

    @Override
    public void onBindViewHolder(@NonNull UpdatePhotoHolder holder, int position) {
        // Any position past the last photo is the add cell. With 2 photos the count is 3, so
        // position 2 > 1 shows the placeholder.
        if ( photos.size() == 0 || position > photos.size() - 1 ) {
            Glide.with(context).load(R.drawable.app_update_photo).into(holder.photoView);
            holder.photoView.setOnClickListener(holder);
            // INVISIBLE keeps the button's layout space, so empty and filled cells stay the same
            // size.
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.hasPhoto = false ;
        }else {
            if ( EmptyUtil.isEmptyList(photos)) return ;
            Glide.with(context).load(photos.get(position).getFilePath()).into(holder.photoView);
            holder.photoView.setOnClickListener(holder);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(holder);
            holder.hasPhoto = true ;
        }
    }

    @NonNull
    @Override
    public UpdatePhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_update_images , parent , false );
        return new UpdatePhotoHolder(view);
    }

    @Override
    public int getItemCount() {
        // With 3 photos this returns 4, the extra one being the add cell. From 5 photos on it
        // stays at 5 with no add cell, and any photo past the fifth is not shown.
        if ( photos.size() < 5 ) {
            return photos.size() + 1 ;
        }
        return 5 ;
    }

    public interface UpdatePhotoListener {
        void addPhoto ( UpdatePhotoHolder holder , int index );
        void delPhoto ( UpdatePhotoHolder holder , int index );
        void browsePhoto ( UpdatePhotoHolder holder , int index );
    }
}
