/*
 * Binds review search results (ReviewInfos) into rows built from cem_item_evaluation_manage.
 * onCreateViewHolder inflates a row and ViewHolder caches its widgets. onBindViewHolder fills the
 * texts, stars, follow-up text and images, then bindOperateButtons picks which of three bottom
 * buttons to show from the record's comma-separated codes. Clicks on the row, the contact area and
 * each button are forwarded, with the record and its bind position, to the two listener interfaces
 * passed in. While attached to a RecyclerView, a scroll listener pauses image loading during
 * flings and resumes it otherwise.
 */
package com.mivaro.folder.trade.reviewment.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.model.evaluationsearch.ReviewInfos;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEMYTImagePicker;
import com.mivaro.folder.trade.reviewment.widget.CEViewStar;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class CEMSearchListAdapter  extends RecyclerView.Adapter<CEMSearchListAdapter.ViewHolder>{
    private Context context;

    /**
     * The caller's list is held by reference. getItemCount calls size() on it, so it must be
     * non-null while the adapter is attached, and changes to it appear only after the caller
     * notifies the adapter.
     */
    private List<ReviewInfos> reviewInfos;

    private OnItemClickListener itemClickListener;

    private OnOptionClickListener optionClickListener;

    /**
     * Kept so onDetachedFromRecyclerView can remove the exact listener that
     * onAttachedToRecyclerView added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The click handlers call both listeners without null checks, so non-null listeners are needed
     * before any row, contact area or button is clicked.
     */
    public CEMSearchListAdapter(Context context, List<ReviewInfos> reviewInfos, OnItemClickListener listener,OnOptionClickListener optionClickListener) {
        this.context = context;
        this.reviewInfos = reviewInfos;
        this.itemClickListener = listener;
        this.optionClickListener = optionClickListener;
    }

    /**
     * 设置底部操作按钮
     */
    private void bindOperateButtons(ViewHolder holder,ReviewInfos reviewInfo,int position) {
        // The array order is left, center, right and is used only to hide all three buttons at
        // once.
        TextView[] buttons = {holder.leftButton,holder.centerButton,holder.rightButton};
        String buttonsStr = reviewInfo.getOperateBtn();
        // With no codes, all three buttons are hidden and no click listener is set.
        if (TextUtils.isEmpty(buttonsStr)) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisibility(View.GONE);
            }
            return;
        }

        // Holders are reused, so every bind hides all buttons first; otherwise a row would keep
        // the buttons shown for the record it held before.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(View.GONE);
        }
        // Code "1" shows the right button (reply), "2" the center button labelled set-top, "3" the
        // center button labelled cancel-top, and "4" the left button (generate evaluation); any
        // other value is ignored. For example, "1,4" shows the right and left buttons and leaves
        // the center one hidden. Codes "2" and "3" share the center button, so for "2,3" the later
        // code wins and the button reads cancel-top. split keeps surrounding spaces, so " 1"
        // matches nothing.
        String[] buttonArr = buttonsStr.split(",");
        for (String button : buttonArr) {
            if ("1".equals(button)) {
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures this bind's record and position; binding the holder again
                        // replaces this listener with a new one.
                        optionClickListener.onReplyClickListener(reviewInfo, position);
                    }
                });
            } else if ("2".equals(button)) {
                holder.centerButton.setVisibility(View.VISIBLE);
                holder.centerButton.setText(R.string.cem_set_top);
                holder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onSetTopClickListener(reviewInfo, position);
                    }
                });
            } else if ("3".equals(button)) {
                holder.centerButton.setVisibility(View.VISIBLE);
                holder.centerButton.setText(R.string.cem_cancel_top);
                holder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onCancelTopClickListener(reviewInfo, position);
                    }
                });
            } else if ("4".equals(button)) {
                holder.leftButton.setVisibility(View.VISIBLE);
                holder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onGenerateEvaluationClickListener(reviewInfo, position);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(CEMSearchListAdapter.ViewHolder viewHolder, final int i){
        // Without a list, binding stops here and the row keeps whatever it showed before.
        if(reviewInfos == null) {
            return;
        }
        final ReviewInfos reviewInfo  = reviewInfos.get(i);
        // Row clicks report the record and the position it was bound at, not a position looked up
        // at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClickListener(reviewInfo,i);
            }
        });
        viewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClickListener.onContactBuyerClickListener(reviewInfo, i);
            }
        });
        // Buttons are set up before the text fields, and their listeners use the same record and
        // position as the row listener above.
        bindOperateButtons(viewHolder,reviewInfo,i);
        // Comparing against the literal means a null status simply hides the pinned marker.
        viewHolder.goodsTopImage.setVisibility("1".equals(reviewInfo.getReviewtopStatus()) ? View.VISIBLE : View.GONE);
        viewHolder.goodsIntroduce.setText(reviewInfo.getCmmdtyName());
        viewHolder.userName.setText(reviewInfo.getNickName());
        viewHolder.evaluationTime.setText(reviewInfo.getReviewCreateTime());
        // The star rating comes from the quality score string through CEUtil.parseFloatSafe.
        viewHolder.ratingBar.setRating(CEUtil.parseFloatSafe(reviewInfo.getQualityStar()));
        viewHolder.evaluationContent.setText(reviewInfo.getContent());

        // The follow-up area is hidden for null or empty text, so a recycled row never shows the
        // previous record's follow-up.
        if (TextUtils.isEmpty(reviewInfo.getAddContent())) {
            viewHolder.additionalEvaluationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.additionalEvaluationLayout.setVisibility(View.VISIBLE);
            viewHolder.additionalEvaluation.setText(reviewInfo.getAddContent());
        }

        // The review image field is split into a list of entries. An empty list hides the picker;
        // otherwise the picker is made visible and given the entries.
        List<String> imageList = CEUtil.splitToList(reviewInfo.getReviewImg());

        if (imageList.size() == 0) {
            viewHolder.imagePicker.setVisibility(View.GONE);
        } else {
            viewHolder.imagePicker.setVisibility(View.VISIBLE);
            viewHolder.imagePicker.addData(imageList, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates with the parent for layout parameters but without attaching, because
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cem_item_evaluation_manage, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return reviewInfos.size();
    }

    /**
     * 注册每一条item项的监听事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(ReviewInfos reviewInfo, int position);
    }

    /**
     * Widgets are looked up once per inflated row, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsTopImage;
        private TextView goodsIntroduce;
        private TextView userName;
        private TextView evaluationTime;
        private LinearLayout contactLayout;
        private CEViewStar ratingBar;
        private TextView evaluationContent;
        private CEMYTImagePicker imagePicker;
        private LinearLayout additionalEvaluationLayout;
        private TextView additionalEvaluation;
        private TextView leftButton;
        private TextView centerButton;
        private TextView rightButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ImageView goodsImage = (ImageView) itemView.findViewById(R.id.cem_goods_image);
            goodsTopImage = (ImageView) itemView.findViewById(R.id.cem_goods_top_image);
            goodsIntroduce = (TextView) itemView.findViewById(R.id.cem_goods_introduce);
            ImageView headImage = (ImageView) itemView.findViewById(R.id.cem_head_image);
            userName = (TextView) itemView.findViewById(R.id.cem_user_name);
            evaluationTime = (TextView) itemView.findViewById(R.id.cem_evaluation_time);
            contactLayout = (LinearLayout) itemView.findViewById(R.id.contact_layout);
            ratingBar = (CEViewStar) itemView.findViewById(R.id.goods_ratingbar);
            evaluationContent = (TextView) itemView.findViewById(R.id.evaluation_content);
            imagePicker=(CEMYTImagePicker)itemView.findViewById(R.id.cem_image_picker);
            additionalEvaluationLayout = (LinearLayout) itemView.findViewById(R.id.additional_evaluation_layout);
            additionalEvaluation = (TextView) itemView.findViewById(R.id.additional_evaluation);
            leftButton = (TextView) itemView.findViewById(R.id.tv_left);
            centerButton = (TextView) itemView.findViewById(R.id.tv_center);
            rightButton = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is stored in the field in the same expression that registers it, so
        // detaching can remove it.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests pause only while the list is settling after a fling. Dragging and
                // idle both resume them, so images load while a finger is on the list or once it
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The field is cleared after removal, so a second detach does nothing.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * Receives actions from the bottom buttons and the contact area; each call gets the record and
     * the position it was bound at.
     */
    public interface OnOptionClickListener {
        void onReplyClickListener(ReviewInfos reviewInfo, int position);

        void onSetTopClickListener(ReviewInfos reviewInfo, int position);

        void onCancelTopClickListener(ReviewInfos reviewInfo, int position);

        void onContactBuyerClickListener(ReviewInfos reviewInfo, int position);

        void onGenerateEvaluationClickListener(ReviewInfos reviewInfo, int position);
    }
}
