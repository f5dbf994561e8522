/*
 * Binds one ranked entry per row inside a card of the outer industry adapter, in one of two
 * layouts fixed by the constructor used. The two-argument form shows a progress bar. The
 * three-argument form shows a thumbnail and a number, with the image fetched by the entity's code.
 * Rows 0–2 get a highlighted rank badge. While the adapter is attached, a scroll listener pauses
 * the shared image loader during a fling and resumes it otherwise.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRankingEntity;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.HashMap;
import java.util.List;

public class IndustryFocusItemAdapter extends RecyclerView.Adapter<IndustryFocusItemAdapter.ViewHolder> {

    /**
     * The caller's list, viewed through the base type; the adapter only reads from it.
     */
    private List<BaseRankingEntity> entities;

    private Context context;

    public <T extends BaseRankingEntity> IndustryFocusItemAdapter(Context context, List<T> entities) {
        this.context = context;
        // Unchecked cast: with erasure the subtype list is reused as is, without a copy.
        this.entities = (List<BaseRankingEntity>) entities;
    }

    private HashMap<String, String> imageUrls;

    /**
     * Set true only by the three-argument constructor; decides between progress bar and
     * image-plus-number.
     */
    private boolean imageMode = false;

    public <T extends BaseRankingEntity> IndustryFocusItemAdapter(Context context, List<T> entities,
                                                                  HashMap<String, String> imageUrls) {
        this.context = context;
        this.entities = (List<BaseRankingEntity>) entities;
        // Stays null in the two-argument form, where imageMode is false and the map is never read.
        this.imageUrls = imageUrls;
        this.imageMode = true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseRankingEntity entity = entities.get(position);

        // Visibility is set on every bind because a holder can be reused at another position.
        holder.progressBar.setVisibility(imageMode ? View.GONE : View.VISIBLE);
        holder.numberView.setVisibility(imageMode ? View.VISIBLE : View.GONE);

        if (imageMode) {
            holder.imageView.setVisibility(View.VISIBLE);
            // The URL comes from the map by entity code, with the default goods drawable as
            // placeholder.
            ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.imageView,
                    imageUrls.get(entity.getCode()), R.drawable.app_icon_goods_default);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.rankingView.setText(entity.getRanking());
        holder.nameView.setText(entity.getName());
        holder.numberView.setText(entity.getNumber());
        // Progress is set in both modes, though the bar is hidden in image mode.
        holder.progressBar.setProgress(DataFormatUtils.parsePercentToInt(entity.getPer()));

        // Positions 0, 1 and 2 get the app_color_ff6f00 badge with white text. Both branches set
        // both colors, so a holder bound at position 1 and later rebound at position 5 loses its
        // highlight.
        if (position < 3) {
            holder.rankingView.setBackgroundColor(context.getResources().getColor(R.color.app_color_ff6f00));
            holder.rankingView.setTextColor(Color.WHITE);
        } else {
            holder.rankingView.setBackgroundColor(Color.WHITE);
            holder.rankingView.setTextColor(context.getResources().getColor(R.color.app_color_999999));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_live_industryfocus_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, giving zero rows.
        return entities == null ? 0 : entities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView rankingView;
        TextView nameView;
        TextView numberView;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.base_progress_bar);
            imageView = itemView.findViewById(R.id.iv_image);
            rankingView = itemView.findViewById(R.id.tv_left);
            nameView = itemView.findViewById(R.id.tv_center);
            numberView = itemView.findViewById(R.id.tv_right);
        }
    }

    /**
     * Kept so that detach removes the same listener instance that attach added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Image requests pause while a fling is settling and resume on idle or drag. The listener is
     * added each time this adapter is attached to a RecyclerView and removed when it is detached.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only SETTLING pauses; IDLE and DRAGGING both resume, so a finger drag still
                // loads images.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check covers a detach with no matching attach, and clearing the field stops a
        // second removal.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }
}
