/*
 * Binds evaluation list entries (EvaluationListEntity) into rows built from
 * cem_item_evaluation_manage. A ViewHolder caches each row's widgets. onBindViewHolder fills the
 * goods, customer, time, score, text, follow-up and images, then bindOperateButtons shows bottom
 * buttons from the entry's comma-separated codes. The customer name is shown either plain or as
 * its alternative field, depending on a per-user flag read from preferences. Clicks go out with
 * the entry and its bind position through the two listener interfaces passed in, and a scroll
 * listener pauses image loading during flings while the adapter is attached.
 */
package com.mivaro.folder.trade.reviewment.module.adapter;

import android.annotation.SuppressLint;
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
import com.mivaro.folder.trade.reviewment.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEMYTImagePicker;
import com.mivaro.folder.trade.reviewment.widget.CEViewStar;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class CEvaluationManageItemListAdapter extends RecyclerView.Adapter<CEvaluationManageItemListAdapter.ViewHolder> {
    private Context context;

    /**
     * The caller's list is held by reference. getItemCount calls size() on it, so it must be
     * non-null while attached, and updates to it show only after the caller notifies the adapter.
     */
    private List<EvaluationListEntity> evaluations;

    private OnItemClickListener itemClickListener;

    private OnOptionClickListener optionClickListener;

    /**
     * Kept so onDetachedFromRecyclerView removes the same listener that onAttachedToRecyclerView
     * registered.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The click handlers call both listeners directly, so they must be non-null before any row is
     * clicked.
     */
    public CEvaluationManageItemListAdapter(Context context, List<EvaluationListEntity> evaluations, OnItemClickListener listener,OnOptionClickListener optionClickListener) {
        this.context = context;
        this.evaluations = evaluations;
        this.itemClickListener = listener;
        this.optionClickListener = optionClickListener;
    }

    /**
     * 设置底部操作按钮
     */
    private void bindOperateButtons(ViewHolder holder,EvaluationListEntity evaluation,int position) {
        // The array is used only to hide the left, center and right buttons together.
        TextView[] buttons = {holder.leftButton,holder.centerButton,holder.rightButton};
        String operateButtons = evaluation.getOperateBtn();
        // A null or empty code string leaves all three buttons hidden and sets no click listener.
        if (TextUtils.isEmpty(operateButtons)) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisibility(View.GONE);
            }
            return;
        }

        // Rows are recycled, so the buttons are reset to hidden on every bind before the codes
        // turn some of them back on.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(View.GONE);
        }
        // "1" shows the right button (reply), "2" the center button as set-top, "3" the center
        // button as cancel-top, and "4" the left button (generate evaluation); unknown codes are
        // skipped. For example, "4,2" shows the left and center buttons, with the center one
        // reading set-top. Because "2" and "3" share the center button, the last of them in the
        // string decides its text and callback. Codes must match exactly, since split(",") keeps
        // surrounding spaces.
        String[] operateButtonsArray = operateButtons.split(",");
        for (String button : operateButtonsArray) {

            if ("1".equals(button)) {
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry and position are fixed at bind time; rebinding the holder
                        // installs a fresh listener.
                        optionClickListener.onReplyClickListener(evaluation, position);
                    }
                });
            } else if ("2".equals(button)) {
                holder.centerButton.setVisibility(View.VISIBLE);
                holder.centerButton.setText(R.string.cem_set_top);
                holder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onSetTopClickListener(evaluation, position);
                    }
                });
            } else if ("3".equals(button)) {
                holder.centerButton.setVisibility(View.VISIBLE);
                holder.centerButton.setText(R.string.cem_cancel_top);
                holder.centerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onCancelTopClickListener(evaluation, position);
                    }
                });
            } else if ("4".equals(button)) {
                holder.leftButton.setVisibility(View.VISIBLE);
                holder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionClickListener.onGenerateEvaluationClickListener(evaluation, position);
                    }
                });
            }
        }
    }

    /**
     * Suppresses the lint check on using the position parameter inside listeners; callbacks
     * receive the position this row was bound with.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(CEvaluationManageItemListAdapter.ViewHolder holder, final int position) {
        // Without a list, the method returns and the row keeps its previous content.
        if (evaluations == null) {
            return;
        }
        final EvaluationListEntity evaluation  = evaluations.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClickListener(evaluation,position);
            }
        });
        // The contact area forwards to onContactBuyerClickListener whatever buttons are shown.
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClickListener.onContactBuyerClickListener(evaluation, position);
            }
        });
        bindOperateButtons(holder,evaluation,position);
        // The pinned marker shows only when the top status is exactly "1"; null or any other value
        // hides it.
        holder.goodsTopImage.setVisibility("1".equals(evaluation.getIstop()) ? View.VISIBLE : View.GONE);
        holder.goodsIntroduce.setText(evaluation.getCmmdtyName());
        // This text is replaced just below, where the flag decides which name field is shown.
        holder.userName.setText(evaluation.getCustomerName());

        // The flag is stored in the "node" preferences under a key that adds the current user's
        // custom info to "out_sensitive_flag_", so each user has their own setting. A missing key
        // reads as "".
        String sensitiveFlag = PreferenceUtil.getString(context, "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(context),"");
        // Only the value "1" switches to getCustomerNameT, and a null or empty value there shows
        // as blank text rather than falling back to the plain name. Any other flag value,
        // including empty, shows getCustomerName.
        if (!TextUtils.isEmpty(sensitiveFlag) && TextUtils.equals("1", sensitiveFlag)) {
            //显示脱敏字段
            holder.userName.setText(!TextUtils.isEmpty(evaluation.getCustomerNameT()) ? evaluation.getCustomerNameT() :"");
        } else {
            holder.userName.setText(evaluation.getCustomerName());
        }
        holder.evaluationTime.setText(evaluation.getEvaluationTime());
        // The score string is turned into a star rating through CEUtil.parseFloatSafe.
        holder.ratingBar.setRating(CEUtil.parseFloatSafe(evaluation.getScore()));
        holder.evaluationContent.setText(evaluation.getEvaluationContent());

        // Hiding the follow-up area for empty text stops a recycled row from keeping an earlier
        // entry's follow-up.
        if (TextUtils.isEmpty(evaluation.getAddReviewContent())) {
            holder.additionalEvaluationLayout.setVisibility(View.GONE);
        } else {
            holder.additionalEvaluationLayout.setVisibility(View.VISIBLE);
            holder.additionalEvaluation.setText(evaluation.getAddReviewContent());
        }

        // The image field is split into entries. With none, the picker is hidden; otherwise it is
        // shown and given the entries.
        List<String> imageList = CEUtil.splitToList(evaluation.getReviewImg());
        if (imageList.size() == 0) {
            holder.imagePicker.setVisibility(View.GONE);
        } else {
            holder.imagePicker.setVisibility(View.VISIBLE);
            holder.imagePicker.addData(imageList, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The row is inflated against the parent for its layout parameters but not attached, since
        // RecyclerView attaches it.
        View v = LayoutInflater.from(viewGroup.getContext())
               .inflate(R.layout.cem_item_evaluation_manage, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return evaluations.size();
    }

    /**
     * 注册每一条item项的监听事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(EvaluationListEntity evaluation, int position);
    }

    /**
     * Caches the row widgets once per inflated row, so each bind only sets values.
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
        // Built first and kept in the field, then registered, so the detach step can find the same
        // instance.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading pauses only in the settling state after a fling; idle and dragging
                // resume it, so images appear as soon as scrolling slows to a stop or the user
                // holds the list.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The field keeps the removed listener; attaching again replaces it with a new instance.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Receives the bottom-button and contact actions, each with the entry and the position it was
     * bound at.
     */
    public interface OnOptionClickListener {
        void onReplyClickListener(EvaluationListEntity evaluation, int position);

        void onSetTopClickListener(EvaluationListEntity evaluation, int position);

        void onCancelTopClickListener(EvaluationListEntity evaluation, int position);

        void onContactBuyerClickListener(EvaluationListEntity evaluation, int position);

        void onGenerateEvaluationClickListener(EvaluationListEntity evaluation, int position);
    }
}
