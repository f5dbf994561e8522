/*
 * Feeds the rows of a RecyclerView of search results, one row per ReviewInfos in the list given to
 * the constructor. onCreateViewHolder inflates the cem_item_evaluation_manage row, and ViewHolder
 * looks up its child views once per row. onBindViewHolder then fills those views from the item at
 * a position and routes every click to the two listener interfaces declared at the end. The
 * comma-separated operateBtn value decides which of the three action buttons show and which
 * callback each fires. Once attached, a scroll listener pauses ImageLoadUtils requests during a
 * fling and resumes them on any other scroll state.
 */
package com.mivaro.cevaluationmanagement.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.model.evaluationsearch.ReviewInfos;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEMYTImagePicker;
import com.mivaro.cevaluationmanagement.widget.CEViewStar;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class CEMSearchListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference and read at bind time, so the owner's later edits appear once it notifies
     * the adapter.
     */
    private List<ReviewInfos> reviewList;
    /**
     * Both listeners are called directly from the click handlers, so they must be set before any
     * row can be tapped.
     */
    OnItemClickListener itemClickListener;
    OnOptionClickListener optionClickListener;

    public CEMSearchListAdapter(Context context, List<ReviewInfos> reviewList, OnItemClickListener itemClickListener, OnOptionClickListener optionClickListener) {
        this.context = context;
        this.reviewList = reviewList;
        this.itemClickListener = itemClickListener;
        this.optionClickListener = optionClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is dereferenced here, so it must be non-null whenever RecyclerView asks for the
        // count.
        return reviewList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new scroll listener is added on each attach, and this adapter never removes it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SETTLING is the fling after the finger lifts, so image requests are paused only
                // then. DRAGGING and IDLE both take the else branch and resume them.
                if (newState == recyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.pauseRequests();
                } else {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.resumeRequests();
                }

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_item_evaluation_manage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (reviewList == null) return;
        // The item is final so the click handlers below can capture it; each handler reports the
        // item bound here, not the position.
        final ReviewInfos reviewInfos = reviewList.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(reviewInfos);
            }
        });
        viewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClickListener.onContactClick(reviewInfos);
            }
        });
        // Codes are matched exactly: "1" is the right button, "2" and "3" share the center button
        // with set-top or cancel-top text, and "4" is the left button. Any other token is ignored.
        String operateBtn = reviewInfos.getOperateBtn();
        TextView[] textViews = {viewHolder.leftButton, viewHolder.centerButton, viewHolder.rightButton};
        if (TextUtils.isEmpty(operateBtn)) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
        } else {
            // Holders are recycled, so all three buttons are hidden first; otherwise a button
            // shown for an earlier row would stay visible on this one.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
            // Example: "4,2" shows the left button and the center button labelled set-top, and
            // leaves the right button hidden. If both "2" and "3" appear, the later token sets the
            // center text and listener last and wins.
            String[] split = operateBtn.split(",");
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                if ("1".equals(str)) {
                    viewHolder.rightButton.setVisibility(View.VISIBLE);
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionClickListener.onRightOptionClick(reviewInfos);
                        }
                    });
                } else if ("2".equals(str)) {
                    //置顶
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    // The label is reset on every bind because the same center view can show
                    // either set-top or cancel-top text.
                    viewHolder.centerButton.setText(R.string.cem_set_top);
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionClickListener.onSetTopClick(reviewInfos);
                        }
                    });
                } else if ("3".equals(str)) {
                    //取消置顶
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText(R.string.cem_cancel_top);
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionClickListener.onCancelTopClick(reviewInfos);
                        }
                    });
                } else if ("4".equals(str)) {
                    viewHolder.leftButton.setVisibility(View.VISIBLE);
                    viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionClickListener.onLeftOptionClick(reviewInfos);
                        }
                    });
                }
            }

        }
        // The top badge shows only when the status is exactly "1"; null or any other value hides
        // it.
        viewHolder.goodsTopImage.setVisibility("1".equals(reviewInfos.getReviewtopStatus()) ? View.VISIBLE : View.GONE);
        viewHolder.goodsIntroduce.setText(reviewInfos.getCmmdtyName());
        viewHolder.userName.setText(reviewInfos.getNickName());
        viewHolder.evaluationTime.setText(reviewInfos.getReviewCreateTime());
        // The star count comes from a string, converted by CEUtil.parseFloat before it reaches the
        // rating view.
        viewHolder.ratingBar.setRating(CEUtil.parseFloat(reviewInfos.getQualityStar()));
        viewHolder.evaluationContent.setText(reviewInfos.getContent());
        // Both branches set visibility so a recycled row never keeps the additional block from a
        // previous item.
        if (TextUtils.isEmpty(reviewInfos.getAddContent())) {
            viewHolder.additionalLayout.setVisibility(View.GONE);
        } else {
            viewHolder.additionalLayout.setVisibility(View.VISIBLE);
            viewHolder.additionalEvaluation.setText(reviewInfos.getAddContent());
        }
        // An empty picture list hides the picker; otherwise the whole list is handed to it for
        // display.
        List<String> pics = CEUtil.splitToList(reviewInfos.getReviewImg());
        if (pics.size() == 0) {
            viewHolder.imagePicker.setVisibility(View.GONE);
        } else {
            viewHolder.imagePicker.setVisibility(View.VISIBLE);
            viewHolder.imagePicker.setData(pics);
        }

    }


    /**
     * Caches each child view reference once when the row is inflated, so binding does no
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private ImageView goodsTopImage;
        private TextView goodsIntroduce;
        private ImageView headImage;
        private TextView userName;
        private TextView evaluationTime;
        private LinearLayout contactLayout;
        private CEViewStar ratingBar;
        private TextView evaluationContent;
        private CEMYTImagePicker imagePicker;
        private LinearLayout additionalLayout;
        private TextView additionalEvaluation;
        private TextView leftButton;
        private TextView centerButton;
        private TextView rightButton;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.cem_goods_image);
            goodsTopImage = (ImageView) itemView.findViewById(R.id.cem_goods_top_image);
            goodsIntroduce = (TextView) itemView.findViewById(R.id.cem_goods_introduce);
            headImage = (ImageView) itemView.findViewById(R.id.cem_head_image);
            userName = (TextView) itemView.findViewById(R.id.cem_user_name);
            evaluationTime = (TextView) itemView.findViewById(R.id.cem_evaluation_time);
            contactLayout = (LinearLayout) itemView.findViewById(R.id.contact_layout);
            ratingBar = (CEViewStar) itemView.findViewById(R.id.goods_ratingbar);
            evaluationContent = (TextView) itemView.findViewById(R.id.evaluation_content);
            imagePicker = (CEMYTImagePicker) itemView.findViewById(R.id.cem_image_picker);
            additionalLayout = (LinearLayout) itemView.findViewById(R.id.additional_evaluation_layout);
            additionalEvaluation = (TextView) itemView.findViewById(R.id.additional_evaluation);
            leftButton = (TextView) itemView.findViewById(R.id.tv_left);
            centerButton = (TextView) itemView.findViewById(R.id.tv_center);
            rightButton = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }

    /**
     * Fired by a tap anywhere on the row, and receives the bound ReviewInfos.
     */
    public interface OnItemClickListener {
        void onItemClick(ReviewInfos reviewInfo);
    }

    /**
     * One callback per action: the right, center and left buttons and the contact area. Each
     * receives only the bound item.
     */
    public interface OnOptionClickListener {
        void onRightOptionClick(ReviewInfos reviewInfo);

        void onSetTopClick(ReviewInfos reviewInfo);//置顶

        void onCancelTopClick(ReviewInfos reviewInfo);//取消置顶

        void onLeftOptionClick(ReviewInfos reviewInfo);

        void onContactClick(ReviewInfos reviewInfo);

    }
}
