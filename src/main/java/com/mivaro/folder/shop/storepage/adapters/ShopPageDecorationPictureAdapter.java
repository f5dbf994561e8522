/*
 * Renders each PictureBean as a row with a rounded thumbnail and a name and, for entries that are
 * not plain files, the pixel size, the file size and a selection mark. Taps on the thumbnail or on
 * the selection mark are passed to a DecorationPictureListener together with the tapped bean. The
 * adapter keeps the caller's list by reference. Binding, item count and click lookups all read
 * that list live, so the caller changes it and then notifies the adapter.
 */
package com.mivaro.folder.shop.storepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.darwinapplets.widget.RoundImageView;
import com.mivaro.folder.shop.storepage.mode.beans.PictureBean;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class ShopPageDecorationPictureAdapter extends RecyclerView.Adapter<ShopPageDecorationPictureAdapter.Holder> {

    private Context context;
    /**
     * The caller's list, held by reference. Changes made to it only show in the rows after a
     * notify call on the adapter.
     */
    private List<PictureBean> pictures;
    private DecorationPictureListener listener;

    public ShopPageDecorationPictureAdapter(Context context, List<PictureBean> pictures,
                                            DecorationPictureListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null entry returns early, so a recycled holder keeps whatever its previous bind
        // showed.
        PictureBean bean = pictures.get(position);
        if (EmptyUtil.isNull(bean)) {
            return;
        }
        // A fileType of "1" shows a generic file icon and hides the size panel and the selection
        // mark. Any other value, including null, takes the picture branch.
        if ("1".equals(bean.getFileType())) {
            holder.paramLayout.setVisibility(View.GONE);
            holder.optionView.setVisibility(View.GONE);
            ImageLoadUtils.loadResourceWithContext(context, holder.pictureView, R.drawable.icon_file, 0);
        } else {
            holder.paramLayout.setVisibility(View.VISIBLE);
            holder.matrixText.setText(bean.getPicPixel());
            holder.sizeText.setText(bean.getPicSize());
            holder.optionView.setVisibility(View.VISIBLE);
            // Both branches set the mark explicitly because holders are recycled and would
            // otherwise show the last row's checked state.
            if (bean.isChosen()) {
                ImageLoadUtils.loadResourceWithContext(context, holder.optionView, R.drawable.icon_sub_check_press, 0);
            } else {
                ImageLoadUtils.loadResourceWithContext(context, holder.optionView, R.drawable.bt_unselected, 0);
            }
            // Only the picture branch loads the remote image from picUrl; file entries keep the
            // local icon.
            ImageLoadUtils.loadBitmap(context, holder.pictureView, bean.getPicUrl());
        }
        // The name is set for both kinds of entry, so it sits outside the branch.
        holder.nameText.setText(bean.getFileName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_decoration_picture, parent, false));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RoundImageView pictureView;
        private LinearLayout paramLayout;
        private TextView matrixText;
        private TextView sizeText;
        private ImageView optionView;
        private TextView nameText;

        public Holder(View view) {
            super(view);
            pictureView = view.findViewById(R.id.iv_picture);
            pictureView.setOnClickListener(this);
            // The corner radius is 3dp converted to pixels for the current display density.
            pictureView.setRoundRadius(DPIUtil.dpToPx(context, 3.0F));
            pictureView.setRoundType(2);
            paramLayout = view.findViewById(R.id.ll_picture_param);
            matrixText = view.findViewById(R.id.tv_matrix);
            sizeText = view.findViewById(R.id.tv_size);
            optionView = view.findViewById(R.id.iv_option);
            optionView.setOnClickListener(this);
            nameText = view.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the item is being removed or the data is changing.
            // Ignoring the tap then avoids indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Both clickable views share this handler, so view identity decides which callback
            // fires. Option clicks also receive the row position.
            if (pictureView == view) {
                listener.onClickPicture(pictures.get(position));
            } else if (optionView == view) {
                listener.onClickOption(pictures.get(position), position);
            }
        }
    }

    /**
     * Callbacks for the two tappable parts of a row. Each receives the bean read from the
     * adapter's list at tap time.
     */
    public interface DecorationPictureListener {
        void onClickPicture(PictureBean bean);
        void onClickOption(PictureBean bean, int position);
    }
}
