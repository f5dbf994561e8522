/*
 * Shows a selectable list of categories, each row labelled with brand, department and second-level
 * category joined by hyphens, and reports taps to an EventOnClickListener. Selection comes from
 * each AuthList item's isSelected flag: binding highlights a selected row and records its position
 * in selectedPosition, which is passed with each tap along with the tapped position and item. The
 * caller owns the list and its selection flags. The adapter also pauses Glide image loading while
 * the list is being dragged.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.module.plug.realtimedata.result.AuthList;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择
 *
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Context context;
    private List<AuthList> authList;
    private LayoutInflater inflater;
    private CategoryAdapter.EventOnClickListener listener;

    /**
     * Stays 0 until a bound row reports selected, then holds the position of the most recently
     * bound selected row; a tap reports this stored value rather than rescanning the list.
     */
    private int selectedPosition = 0;//默认选择位置（默认显示）

    /**
     * A null list becomes an empty one, so getItemCount returns 0; a non-null list is kept by
     * reference, so the caller's changes appear after a notify call.
     */
    public CategoryAdapter(Context context, List<AuthList> authList, CategoryAdapter.EventOnClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //分类列表
        this.authList = authList == null ? new ArrayList<AuthList>() : authList;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        return new CategoryHolder(inflater.inflate(R.layout.item_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        try {
            final AuthList item = this.authList.get(position);
            String brandName = item.getBrandName();
            String deptName = item.getDeptName();
            String l2CategoryName = item.getL2CategoryName();

            boolean selected = item.isSelected();
            if(selected) {
                selectedPosition = position;
            }
            // Each row is first reset to the unselected look because a recycled holder may still
            // carry the highlight from another position.
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.checkIcon.setVisibility(View.GONE);
            // Built by plain concatenation, so brand "A", dept "B" and category "C" show as
            // "A-B-C", and a null part appears as the text null.
            holder.nameView.setText(brandName + "-" + deptName + "-" + l2CategoryName);
            if(selected) {
                selectedPosition = position;
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_e5e5e5));
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            // The listener gets the selectedPosition held at tap time, this row's own position and
            // its item; the adapter changes no selection state itself.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.itemOnClick(view, selectedPosition, position, item);
                }
            });

        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public int getItemCount() {
        return authList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Glide requests are paused while the user drags and resumed for every other scroll state,
        // both idle and settling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * 事件监听与回调
     */
    public interface EventOnClickListener {
        /**
         * 点击事件
         * @param view
         * @param selectedPosition
         * @param position
         */
        void itemOnClick(View view, int selectedPosition, int position, AuthList itemAuth);
    }

    /**
     * View ids come from item_category_list, the layout inflated in onCreateViewHolder.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public TextView nameView;
        public ImageView checkIcon;

        public CategoryHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout_category);
            nameView = (TextView) view.findViewById(R.id.tv_category_name);
            checkIcon = (ImageView) view.findViewById(R.id.iv_complete_pressed);
        }
    }
}
