/*
 * Binds a real-time ranking list in which each row has a name, an optional product image, either a
 * percent text or a progress bar, and a star. The integer mode decides which of these parts show.
 * setRankingData replaces the data, the URL map and the mode together, while setMode changes only
 * the layout. Star taps go to the caller's listener with the row's position and entity. The
 * adapter never changes focus state itself; it only draws the star from isFocus on each bind.
 * Attaching adds a scroll listener that pauses image loading while a fling settles.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRealTimeEntity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealTimeRankingItemAdapter extends RecyclerView.Adapter<RealTimeRankingItemAdapter.ViewHolder> {

    /**
     * Never null: the constructor starts it empty and setRankingData substitutes an empty list for
     * null.
     */
    private List<BaseRealTimeEntity> entities;

    private Context context;

    public interface OnStarClickListener {
        void onClick(int position, BaseRealTimeEntity entity);
    }

    private OnStarClickListener starClickListener;

    private HashMap<String, String> imageUrls;

    /**
     * Starts at 0. Mode 0 hides the image and mode 2 hides the star and ignores taps. Modes 1 and
     * 3 show percent text, while modes 0 and 2 show the progress bar.
     */
    private int mode;

    public RealTimeRankingItemAdapter(Context context,OnStarClickListener starClickListener) {
        this.context = context;
        this.starClickListener = starClickListener;
        entities = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseRealTimeEntity entity = entities.get(position);

        holder.nameView.setText(entity.getName());
        // INVISIBLE rather than GONE keeps the star's space, so the rest of the row stays in
        // place.
        holder.starView.setVisibility(mode == 2 ? View.INVISIBLE : View.VISIBLE);

        // A new click listener per bind captures this bind's position and entity. The mode is
        // checked again at tap time, since setMode can change it after binding.
        holder.starView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (starClickListener != null && mode != 2) {
                    starClickListener.onClick(position, entity);
                }
            }
        });

        if (mode == 0) {
            holder.productImage.setVisibility(View.GONE);
        } else {
            holder.productImage.setVisibility(View.VISIBLE);
            // The URL is looked up by entity code; this needs setRankingData to have supplied the
            // map.
            ImageLoadUtils.loadBitmapWithPlaceholder(context,holder.productImage,imageUrls.get(entity.getCode()),R.drawable.app_icon_goods_default);
        }

        // Mode 1 shows getPercent and mode 3 shows getYesterdayPercent; for example, with mode 0
        // or 2 the bar takes getPercentAsInt.
        if (mode == 3 || mode == 1) {
            holder.progressBar.setVisibility(View.GONE);
            holder.percentView.setVisibility(View.VISIBLE);
         holder.percentView.setText(mode == 1 ? entity.getPercent() : entity.getYesterdayPercent());
        } else {
            holder.percentView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(entity.getPercentAsInt());
        }

        // The star only mirrors isFocus, so the caller must update the entity and refresh after a
        // tap.
        holder.starView.setBackgroundResource(entity.isFocus() ?
                R.drawable.app_icon_star_checked
                : R.drawable.app_icon_star_unchecked);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_live_realtimeranking_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Nulls become empty collections. The list is cast, not copied. Setting the mode in the same
     * call means the next bind sees data and layout that match.
     */
    public <T extends BaseRealTimeEntity> void setRankingData(List<T> dataList,
                                                              HashMap<String, String> imageUrls,
                                                              int mode) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        if (imageUrls == null) {
            imageUrls = new HashMap<>();
        }
        this.entities = (List<BaseRealTimeEntity>) dataList;
        this.mode = mode;
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }


    /**
     * Leaves data and URLs unchanged and rebinds every row under the new layout.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No null check is needed because entities is never null.
        return entities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView nameView;
        ProgressBar progressBar;
        TextView percentView;
        ImageView starView;

        public ViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product);
            nameView = itemView.findViewById(R.id.tv_left);
            progressBar = itemView.findViewById(R.id.base_progress_bar);
            starView = itemView.findViewById(R.id.iv_star);
            percentView = itemView.findViewById(R.id.tv_center);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pauses default image requests only in SETTLING; any other state resumes them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }
        });
    }
}
