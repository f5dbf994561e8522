/*
 * Binds each folder bean to a card that shows its name, a formatted picture count and a cover
 * image loaded from a local file path through Universal Image Loader. One
 * AnimateFirstDisplayListener is shared by all rows, so each cover fades in only the first time
 * its URI loads. Card clicks go to the listener set in the base class and carry the holder's
 * position at click time. setData replaces or empties the list and then redraws every row.
 */
package com.mivaro.imagepick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.mivaro.imagepick.R;
import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.AnimateFirstDisplayListener;
import com.mivaro.imagepick.core.ImageLoaderHelper;

import java.util.List;

public class ImageFolderAdapter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {
    /**
     * Nothing in this class assigns it again, so getSelectedIndex always returns 0 here.
     */
    private int selectedIndex = 0;

    public ImageFolderAdapter(Context context, List<ImageFolderBean> beanList) {
        super(context, beanList);

        displayListener = new AnimateFirstDisplayListener();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public PhotoFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.photo_folder_item, parent, false);
        return new PhotoFolderViewHolder(itemView);
    }

    public void setData(List<ImageFolderBean> beanList) {
        if (null != beanList && beanList.size() > 0) {
            items = beanList;
        } else {
            // An empty or null argument clears the current list in place instead of replacing it,
            // so the list given to the constructor must be non-null and modifiable.
            items.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PhotoFolderViewHolder holder = (PhotoFolderViewHolder) viewHolder;
        ImageFolderBean bean = items.get(position);

        holder.fileNameView.setText(bean.fileName);
        holder.picNumView.setText(String.format(context.getResources().getString(R.string.photo_num), bean.pisNum));
        // FILE.wrap turns the plain path into a file URI for the loader, and defaultpic is shown
        // while loading, for an empty URI and on failure.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bean.path), holder.iconView, ImageLoaderHelper.getDisplayOptions(R.drawable.defaultpic), displayListener);

        // The handler is attached only if a listener exists at bind time, so a listener set later
        // reaches only rows bound after that.
        if (null != itemClickListener) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it stays correct if items
                    // have moved since binding.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    protected class PhotoFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;
        public TextView picNumView;
        public ImageView iconView;
        public CardView cardView;

        public PhotoFolderViewHolder(View view) {
            super(view);
            fileNameView = (TextView) view.findViewById(R.id.tv_file_name);
            picNumView = (TextView) view.findViewById(R.id.tv_pic_nums);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
