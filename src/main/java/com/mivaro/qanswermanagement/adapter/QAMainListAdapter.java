/*
 * Binds question-and-answer list rows from QAListModel entries: question number, review status,
 * product name and code, creation time, question text, latest answer, answer count and an answer
 * button. Each row's holder keeps its bound model and handles clicks on the answer count, the
 * answer button and the question text. It forwards these clicks to an optional
 * OnAdapterClickLisenter. The context captured when holders are created is used for all resource
 * and colour lookups while binding and clicking.
 */
package com.mivaro.qanswermanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.model.QAListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答管理列表Adapter
 */
public class QAMainListAdapter extends RecyclerView.Adapter {

    /**
     * The empty-list default is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<QAListModel> data = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and read by every holder's bind and click code.
     */
    private Context context;
    /**
     * Optional; without it, clicks still make their StatisticsUtil call but go no further.
     */
    private OnAdapterClickLisenter listener;

    public QAMainListAdapter(List<QAListModel> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(context).inflate(R.layout.qa_item_list_main_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;

        // A null entry is passed through. bind returns early for it, leaving the recycled row's
        // previous content and model unchanged.
        QAListModel model = data.get(position);

        viewHolder.bind(model);
    }

    public final void setListener(OnAdapterClickLisenter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 模型
         */
        private QAListModel model;
        /**
         * 问号
         */
        private TextView tvNumber;

        /**
         * 审核结果图标
         */
        private ImageView ivAuditState;
        /**
         * 审核结果
         */
        private TextView tvAuditState;
        /**
         * 商品图标
         */
        private ImageView ivProduct;
        /**
         * 商品名称
         */
        private TextView tvProductName;
        /**
         * 商品货号
         */
        private TextView tvProductCode;
        /**
         * 问题创建时间
         */
        private TextView tvCreateTime;
        /**
         * 问题详情
         */
        private TextView tvProblemDetail;
        /**
         * 回答容器
         */
        private LinearLayout answerContainer;
        /**
         * 回答时间
         */
        private TextView tvAnswerTime;
        /**
         * 回答详情
         */
        private TextView tvAnswerDetail;
        /**
         * 查看所有回答
         */
        private TextView tvCheckAnswer;
        /**
         * 回答按钮容器
         */
        private LinearLayout btnContainer;
        /**
         * 回答按钮
         */
        private Button btnAnswer;
        /**
         * Parsed from the model on each bind and checked on click; a value of zero blocks the
         * answer-list callback.
         */
        private int answerCount;

        public VH(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            ivAuditState = itemView.findViewById(R.id.icon_audit_state);
            tvAuditState = itemView.findViewById(R.id.tv_audit_state);
            ivProduct = itemView.findViewById(R.id.icon_product);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductCode = itemView.findViewById(R.id.tv_product_code);
            tvCreateTime = itemView.findViewById(R.id.time_create);
            tvProblemDetail = itemView.findViewById(R.id.problem_detail);
            answerContainer = itemView.findViewById(R.id.answer_container);
            tvAnswerTime = itemView.findViewById(R.id.time_answer);
            tvAnswerDetail = itemView.findViewById(R.id.answer_detail);
            tvCheckAnswer = itemView.findViewById(R.id.check_answer);
            btnContainer = itemView.findViewById(R.id.btn_container);
            btnAnswer = itemView.findViewById(R.id.btn_answer);
        }

        public final void bind(final QAListModel m) {
            if (m == null) {
                return;
            }
            // Kept so onClick can hand the same object to the listener; it is replaced only by a
            // non-null model.
            model = m;
            String questionId = YTUtility.a(model.getQuestionId());
            tvNumber.setText(context.getResources().getString(R.string.qa_problem_number, questionId));//问题编号
            String status = model.getStatus();
            // Four exact values are recognised: "0", "-1", "1" and "-2". A null or empty status,
            // or any other value such as "2", hides both the icon and the label. Since the values
            // are digits, equalsIgnoreCase acts like equals.
            if (!TextUtils.isEmpty(status)) {
                // Both views are made visible before the state is chosen, because a recycled row
                // may have had them hidden.
                ivAuditState.setVisibility(View.VISIBLE);
                tvAuditState.setVisibility(View.VISIBLE);
                if ("0".equalsIgnoreCase(status)) {//待审核
                    ivAuditState.setImageResource(R.drawable.qa_icon_pend_review);
                    tvAuditState.setText(R.string.qa_audit_pending);
                    tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.qa_color_ff8900));
                } else if ("-1".equalsIgnoreCase(status)) {//审核不通过
                    ivAuditState.setImageResource(R.drawable.qa_icon_audit_not_passed);
                    tvAuditState.setText(R.string.qa_audit_not_passed);
                    tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.qa_color_ff2e2e));
                } else if ("1".equalsIgnoreCase(status)) {//审核通过
                    ivAuditState.setImageResource(R.drawable.qa_icon_audit_passed);
                    tvAuditState.setText(R.string.qa_audit_passed);
                    tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.qa_color_40c840));
                } else if ("-2".equalsIgnoreCase(status)) {//删除
                    ivAuditState.setImageResource(R.drawable.qa_icon_audit_del);
                    tvAuditState.setText(R.string.qa_audit_delete);
                    tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.qa_color_7c2d0d));
                } else {
                    ivAuditState.setVisibility(View.GONE);
                    tvAuditState.setVisibility(View.GONE);
                }
            } else {
                ivAuditState.setVisibility(View.GONE);
                tvAuditState.setVisibility(View.GONE);
            }
            tvProductName.setText(YTUtility.a(model.getProductName()));
            String productCode = YTUtility.a(model.getProductCode());
            // The product code fills a placeholder in a formatted string resource, the same way
            // the question number does above.
            tvProductCode.setText(context.getResources().getString(R.string.qa_suning_commodity_code, productCode));
            tvCreateTime.setText(YTUtility.a(model.getCreateTime()));
            tvProblemDetail.setText(YTUtility.a(model.getText()));
            // This holder is the click listener for all three clickable views, and onClick tells
            // them apart by view id.
            tvProblemDetail.setOnClickListener(this);

            String answerStatus = model.getAnswerStatus();
            // The answer block is hidden when the answer status is "0" or there is no answer text,
            // so any other status with text shows it. The time and text are set in either case.
            if ("0".equalsIgnoreCase(answerStatus) || TextUtils.isEmpty(model.getAnswerText())) {//回答状态 不为回答的时候隐藏
                answerContainer.setVisibility(View.GONE);
            } else {
                answerContainer.setVisibility(View.VISIBLE);
            }
            tvAnswerTime.setText(YTUtility.a(model.getAnswerTime()));
            tvAnswerDetail.setText(YTUtility.a(model.getAnswerText()));

            // A count Integer.parseInt cannot read becomes 0. For example, "3" gives 3, while
            // "abc" or a value too large for an int, such as "99999999999", gives 0.
            String answerCountStr = YTUtility.a(model.getAnswerCount());
            try {
                answerCount = Integer.parseInt(answerCountStr);
            } catch (NumberFormatException e) {
                answerCount = 0;
            }
            tvCheckAnswer.setText(context.getResources().getString(R.string.qa_check_answer, answerCount + ""));//回答数量
            // Positive and zero counts use different colours, matching onClick, which ignores the
            // tap when the count is zero.
            tvCheckAnswer.setTextColor(ContextCompat.getColor(context,
                    answerCount > 0 ? R.color.qa_color_007eff : R.color.sdk_color_999999));
            tvCheckAnswer.setOnClickListener(this);

            // The answer button shows for status "0". For status "1" it shows only when isShow is
            // "Y" in either case. Any other status, including null, hides it.
            if ("0".equalsIgnoreCase(answerStatus)) {
                btnContainer.setVisibility(View.VISIBLE);
            } else if ("1".equalsIgnoreCase(answerStatus)) {//是否允许自答 true 添加自答按钮
                if ("Y".equalsIgnoreCase(model.getIsShow())) {
                    btnContainer.setVisibility(View.VISIBLE);
                } else {
                    btnContainer.setVisibility(View.GONE);
                }
            } else {
                btnContainer.setVisibility(View.GONE);
            }
            btnAnswer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The model check covers clicks on a holder whose bind has only ever received null.
            int id = v.getId();
            if (model == null) return;
            // Each branch first calls StatisticsUtil with the two shared codes plus one code per
            // target, then notifies the listener if one is set.
            if (id == R.id.check_answer) {//查看所有回答
                StatisticsUtil.a(context.getResources().getString(R.string.qa_click_code_msop046001),
                        context.getResources().getString(R.string.qa_click_code_msop046001C),
                        context.getResources().getString(R.string.qa_click_code_msop046001C001));//埋点
                // Placed after the StatisticsUtil call, so that call still runs for a zero count,
                // but the listener is not told.
                if (answerCount == 0) return;
                if (listener != null) {
                    listener.onQuestionClick(model);
                }
            } else if (id == R.id.btn_answer) {//回答
                StatisticsUtil.a(context.getResources().getString(R.string.qa_click_code_msop046001),
                        context.getResources().getString(R.string.qa_click_code_msop046001C),
                        context.getResources().getString(R.string.qa_click_code_msop046001C002));//埋点
                if (listener != null) {
                    listener.onAnswerClick(model);
                }
            } else if (id == R.id.problem_detail) {//问题详情
                StatisticsUtil.a(context.getResources().getString(R.string.qa_click_code_msop046001),
                        context.getResources().getString(R.string.qa_click_code_msop046001C),
                        context.getResources().getString(R.string.qa_click_code_msop046001C003));//埋点
                if (listener != null) {
                    // Only the question text is passed here, not the model.
                    listener.onProblemDetailClick(model.getText());
                }
            }
        }
    }

    /**
     * Callbacks for the three clickable parts of a row, called from VH.onClick.
     */
    public interface OnAdapterClickLisenter {

        /**
         * 问题点击
         */
        void onQuestionClick(QAListModel m);

        /**
         * 问题详情点击
         */
        void onProblemDetailClick(String text);

        /**
         * 问答回答点击
         */
        void onAnswerClick(QAListModel m);
    }
}
