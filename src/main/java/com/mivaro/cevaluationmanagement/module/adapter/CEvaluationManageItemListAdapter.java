/*
 * Binds a list of EvaluationListEntity records to rows of the shared cem_item_evaluation_manage
 * layout in a RecyclerView. onCreateViewHolder inflates a row and its ViewHolder resolves the
 * child views once; onBindViewHolder copies the entity's text, score, top flag, follow-up text and
 * pictures into them and hooks row, contact and action-button clicks to the listener interfaces
 * below. The comma-separated operateBtn string selects the visible buttons, and the item, right,
 * set-top and cancel-top callbacks also receive the bound position. While attached, a scroll
 * listener pauses ImageLoadUtils requests during a fling and resumes them otherwise.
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
import com.mivaro.cevaluationmanagement.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEMYTImagePicker;
import com.mivaro.cevaluationmanagement.widget.CEViewStar;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class CEvaluationManageItemListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored as given, not copied; every bind and count reads this same list.
     */
    private List<EvaluationListEntity> entityList;
    /**
     * Neither listener is null-checked before use, so callers must pass real instances when any
     * row or button can be tapped.
     */
    OnItemClickListener itemClickListener;
    OnOptionClickListener optionClickListener;

    public CEvaluationManageItemListAdapter(Context context, List<EvaluationListEntity> entityList, OnItemClickListener itemClickListener, OnOptionClickListener optionClickListener) {
        this.context = context;
        this.entityList = entityList;
        this.itemClickListener = itemClickListener;
        this.optionClickListener = optionClickListener;
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list, so a null list fails here before binding is reached.
        return entityList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching the adapter again adds a second listener, since none is removed on detach.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the SETTLING state pauses requests; a drag or an idle list falls into the
                // else branch and resumes loading.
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
        // Inflates against the parent for correct layout params without attaching, as RecyclerView
        // performs the attach.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cem_item_evaluation_manage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (entityList == null) return;
        // Both the entity and position are final and captured by the handlers, so a tap reports
        // the values from this bind.
        final EvaluationListEntity entity = entityList.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(entity, position);
            }
        });
        viewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClickListener.onContactClick(entity);
            }
        });
        // Each token selects one button: "1" right, "2" center as set-top, "3" center as
        // cancel-top, "4" left. Unmatched tokens do nothing.
        String operateBtn = entity.getOperateBtn();
        TextView[] textViews = {viewHolder.leftButton, viewHolder.centerButton, viewHolder.rightButton};
        if (TextUtils.isEmpty(operateBtn)) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
        } else {
            // Hides every button before re-showing the ones named in operateBtn, since a recycled
            // holder may carry buttons from another entity.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
            // Example: "1,3" gives a visible right button and a center button labelled cancel-top,
            // while the left stays hidden. When "2" and "3" both appear, the last one sets the
            // center label and click target.
            String[] split = operateBtn.split(",");
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                if ("1".equals(str)) {
                    viewHolder.rightButton.setVisibility(View.VISIBLE);
                    viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The right-button callback gets the position as well as the entity.
                            optionClickListener.onRightOptionClick(entity, position);
                        }
                    });
                } else if ("2".equals(str)) {
                    //置顶
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    // The center button's label must be set here because one view serves both
                    // set-top and cancel-top.
                    viewHolder.centerButton.setText(R.string.cem_set_top);
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionClickListener.onSetTopClick(entity, position);
                        }
                    });
                } else if ("3".equals(str)) {
                    //取消置顶
                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText(R.string.cem_cancel_top);
                    viewHolder.centerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            optionClickListener.onCancelTopClick(entity, position);
                        }
                    });
                } else if ("4".equals(str)) {
                    viewHolder.leftButton.setVisibility(View.VISIBLE);
                    viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Unlike the right and center actions, the left callback receives only
                            // the entity.
                            optionClickListener.onLeftOptionClick(entity);
                        }
                    });
                }
            }

        }
        // The badge is visible only when getIstop() returns exactly "1".
        viewHolder.goodsTopImage.setVisibility("1".equals(entity.getIstop()) ? View.VISIBLE : View.GONE);
        viewHolder.goodsIntroduce.setText(entity.getCmmdtyName());
        viewHolder.userName.setText(entity.getCustomerName());
        viewHolder.evaluationTime.setText(entity.getEvaluationTime());
        // The score arrives as a string and is turned into a float by CEUtil.parseFloat for the
        // star view.
        viewHolder.ratingBar.setRating(CEUtil.parseFloat(entity.getScore()));
        viewHolder.evaluationContent.setText(entity.getEvaluationContent());
        // Null or empty follow-up text hides the whole additional block; otherwise it is shown and
        // filled.
        if (TextUtils.isEmpty(entity.getAddReviewContent())) {
            viewHolder.additionalLayout.setVisibility(View.GONE);
        } else {
            viewHolder.additionalLayout.setVisibility(View.VISIBLE);
            viewHolder.additionalEvaluation.setText(entity.getAddReviewContent());
        }
        // When the split yields no pictures the picker is hidden; otherwise it gets the full list.
        List<String> pics = CEUtil.splitToList(entity.getReviewImg());
        if (pics.size() == 0) {
            viewHolder.imagePicker.setVisibility(View.GONE);
        } else {
            viewHolder.imagePicker.setVisibility(View.VISIBLE);
            viewHolder.imagePicker.setData(pics);
        }

    }


    /**
     * Resolves each child view once per inflated row so that onBindViewHolder only assigns values.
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
     * Called from a row tap with the entity and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(EvaluationListEntity entity, int position);
    }

    /**
     * The left-button and contact callbacks carry only the entity; the right, set-top and
     * cancel-top callbacks also carry the position.
     */
    public interface OnOptionClickListener {
        void onLeftOptionClick(EvaluationListEntity entity);

        void onRightOptionClick(EvaluationListEntity entity, int position);

        void onSetTopClick(EvaluationListEntity entity, int position);

        void onCancelTopClick(EvaluationListEntity entity, int position);

        void onContactClick(EvaluationListEntity entity);

    }
}
