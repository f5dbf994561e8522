/*
 * Draws the left-hand category column of a label picker. Each LabelModel row is styled from three
 * things: its own isChoose flag, its isSelect flag, and how far it sits from selectPosition. The
 * current category is drawn white with a centred orange title. A category that is not current but
 * holds picked labels is drawn grey with a bold orange title and a marker on the left. The rows
 * directly above and below selectPosition get "up" and "down" shape backgrounds. Taps only report
 * the label and position through OnLeftClick. Updating the flags and selectPosition, and
 * refreshing the rows, is left to the caller.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class LabelLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    //所有标签
    private List<LabelModel> labels = new ArrayList<>();
    /**
     * Public, and -1 means no selection. Neighbouring rows take their shape from this value, so
     * when it changes the rows on either side must be rebound too. For example, with
     * selectPosition 3, row 2 gets the "up" shape and row 4 the "down" shape.
     */
    public int selectPosition = -1;
    private OnLeftClick onLeftClick;

    public LabelLeftAdapter(Context context, List<LabelModel> labels, OnLeftClick onLeftClick) {
        this.mContext = context;
        this.labels = labels;
        this.onLeftClick = onLeftClick;
    }

    public interface OnLeftClick {
        void onLeftClick(LabelModel singleLabelBean, int position);
    }

    static class LabelLeftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bg;
        LinearLayout shape;
        TextView title;

        public LabelLeftViewHolder(View itemView) {
            super(itemView);
            // Child lookups are skipped for a null view, which would leave the fields null.
            if (itemView != null) {
                bg = (LinearLayout) itemView.findViewById(R.id.bg);
                shape = (LinearLayout) itemView.findViewById(R.id.shape);
                title = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_item_label_left_new, parent, false);
        return new LabelLeftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelLeftViewHolder viewHolder = (LabelLeftViewHolder) holder;
        // labels is non-null here, because a null list makes getItemCount 0 and no rows are bound.
        final LabelModel singleLabelBean = labels.get(position);
        viewHolder.title.setText(singleLabelBean.tagName);

        //是否上一个是被选中的
        boolean isLastSelect = false;
        //是否下一个是选中件
        boolean isNextSelect = false;
        // At the default of -1, selectPosition + 1 is 0, so row 0 is treated as the row below a
        // selection and gets the "down" shape unless it is chosen.
        if (position == selectPosition - 1) {
            isLastSelect = true;
        }
        if (position == selectPosition + 1) {
            isNextSelect = true;
        }


        // A chosen row still checks its neighbour flags, so its shape comes from the same up, down
        // or none rule as unchosen rows.
        if (singleLabelBean.isChoose) {//选中
            viewHolder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.az_color_ffffff));
            if (isLastSelect) {//在选中的上面
                viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_up);
            } else if (isNextSelect) {//在选中的下面
                viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_down);
            } else {//其他
                viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_none);
            }

            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.az_color_ff5500));
            // The typeface is reset to normal because a recycled row may still be bold from the
            // isSelect branch.
            viewHolder.title.setTypeface(null, Typeface.NORMAL);
            viewHolder.title.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_choose);
            viewHolder.title.setGravity(Gravity.CENTER);
            // Clears any marker drawable left from the isSelect styling of a recycled row.
            viewHolder.title.setCompoundDrawables(null, null, null, null);
        } else {
            // Clears the chosen-title background and left-aligns the text, undoing chosen styling
            // on a recycled row.
            viewHolder.title.setBackgroundDrawable(null);
            viewHolder.title.setGravity(Gravity.LEFT);
            // This branch always uses the "select" shape and ignores the neighbour flags.
            if (singleLabelBean.isSelect) {//非选中情况下是否有标签中有选中件-大分类有选中件不选中
                viewHolder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.az_cpt_color_F7F7F7));
                viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_select);
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.az_color_ff5500));
                viewHolder.title.setTypeface(null, Typeface.BOLD);

                Drawable drawable = mContext.getResources().getDrawable(R.drawable.az_drawable_bg_tag_shap);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                viewHolder.title.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.az_color_ffffff));
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.az_color_222222));
                viewHolder.title.setTypeface(null, Typeface.NORMAL);
                // Removes any marker left on a recycled row.
                viewHolder.title.setCompoundDrawables(null, null, null, null);
                if (isLastSelect) {//在选中的上面
                    viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_up);
                } else if (isNextSelect) {//在选中的下面
                    viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_down);
                } else {//其他
                    viewHolder.shape.setBackgroundResource(R.drawable.az_drawable_bg_tag_left_item_shape_none);
                }
            }
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClick != null) {
                    // Reports the position as it was bound; the caller decides which flags and
                    // selectPosition to change.
                    onLeftClick.onLeftClick(singleLabelBean, position);
                }
            }
        });
    }

}
