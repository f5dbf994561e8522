/*
 * Binds question records into list rows and turns taps on a row into logged click events and calls
 * on an optional listener. The adapter inflates each row and keeps the parent's Context in a
 * shared field. VH.bind fills the row from a QAListModel: audit badge, product fields, question
 * text, answer block, answer count and answer button. Each bind registers the holder as click
 * handler for three views, and onClick sends a statistics event before passing the model, or its
 * text, to OnAdapterClickLisenter. The Context field is set only in onCreateViewHolder, so bind
 * and getStringById rely on a holder having been created first.
 */
package com.mivaro.folder.trade.qament.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.model.QAListModel;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class QAMainListAdapter extends RecyclerView.Adapter<QAMainListAdapter.VH> {

    /**
     * Replaced by the constructor argument, and the constructor keeps that same list reference, so
     * changes the caller makes to it show up here once the adapter is notified.
     */
    private List<QAListModel> items = new ArrayList<>();
    /**
     * Set from the parent view in every onCreateViewHolder and read by all holders for strings and
     * colors; it is null until the first holder is created.
     */
    private Context context;
    /**
     * Optional; while it is null, taps are still logged but nothing is forwarded.
     */
    private OnAdapterClickLisenter clickListener;

    public QAMainListAdapter(List<QAListModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        QAListModel model = items.get(position);
        holder.bind(model);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(context).inflate(R.layout.qa_item_list_main_layout, parent, false));
    }

    public void setOnAdapterClickListener(OnAdapterClickLisenter listener){
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView auditStateIcon;
        private TextView productName,productCode,createTime;
        private TextView tvNumber,auditStateText,problemDetail;
        private LinearLayout answerContainer,buttonContainer;
        private Button btnAnswer;
        private TextView answerTime,answerDetail,checkAnswerView;
        /**
         * Record from the last bind; onClick returns at once while it is still null.
         */
        private QAListModel model;
        /**
         * Parsed answer count from the last bind; when it is 0, a tap on the check-answer view is
         * logged but goes no further.
         */
        private int answerCount;

        public VH(View view){
            super(view);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            auditStateIcon = (ImageView) view.findViewById(R.id.icon_audit_state);
            auditStateText = (TextView) view.findViewById(R.id.tv_audit_state);
            ImageView productIcon = (ImageView) view.findViewById(R.id.icon_product);
            productName = (TextView) view.findViewById(R.id.tv_product_name);
            productCode = (TextView) view.findViewById(R.id.tv_product_code);
            createTime = (TextView) view.findViewById(R.id.time_create);
            problemDetail = (TextView) view.findViewById(R.id.problem_detail);
            answerContainer = (LinearLayout) view.findViewById(R.id.answer_container);
            answerTime = (TextView) view.findViewById(R.id.time_answer);
            answerDetail = (TextView) view.findViewById(R.id.answer_detail);
            checkAnswerView = (TextView) view.findViewById(R.id.check_answer);
            buttonContainer = (LinearLayout) view.findViewById(R.id.btn_container);
            btnAnswer = (Button) view.findViewById(R.id.btn_answer);
        }

        /**
         * Visibility is set again on every call because rows are recycled. An empty code hides
         * icon and text. The codes "0", "-1", "1" and "-2" each pick their own icon, label and
         * color. Any other value hides both views again.
         */
        private void updateAuditState(String state){
            if(TextUtils.isEmpty(state)){
                auditStateIcon.setVisibility(View.GONE);
                auditStateText.setVisibility(View.GONE);
                return;
            }

            auditStateIcon.setVisibility(View.VISIBLE);
            auditStateText.setVisibility(View.VISIBLE);

            if("0".equalsIgnoreCase(state)){//待审核
                auditStateIcon.setImageResource(R.drawable.qa_icon_pend_review);
                auditStateText.setText(R.string.qa_audit_pending);
                auditStateText.setTextColor(ContextCompat.getColor(context,R.color.qa_color_ff8900));
            }else if("-1".equalsIgnoreCase(state)){ //审核未通过
                auditStateIcon.setImageResource(R.drawable.qa_icon_audit_not_passed);
                auditStateText.setText(R.string.qa_audit_not_passed);
                auditStateText.setTextColor(ContextCompat.getColor(context,R.color.qa_color_ff2e2e));
            }else if("1".equalsIgnoreCase(state)){//审核已通过
                auditStateIcon.setImageResource(R.drawable.qa_icon_audit_passed);
                auditStateText.setText(R.string.qa_audit_passed);
                auditStateText.setTextColor(ContextCompat.getColor(context,R.color.qa_color_40c840));
            }else if("-2".equalsIgnoreCase(state)){//审核已删除
                auditStateIcon.setImageResource(R.drawable.qa_icon_audit_del );
                auditStateText.setText(R.string.qa_audit_delete);
                auditStateText.setTextColor(ContextCompat.getColor(context,R.color.qa_color_7c2d0d));
            }else{
                auditStateIcon.setVisibility(View.GONE);
                auditStateText.setVisibility(View.GONE);
            }
        }

        /**
         * A null record returns early and leaves the row showing whatever was bound before.
         */
        public void bind(QAListModel data){
            if(data == null){
                return;
            }
            this.model = data;
            String questionId = YTUtility.nullToEmpty(data.getQuestionId());
            tvNumber.setText(context.getResources().getString(R.string.qa_problem_number,questionId));

            //审核状态
            updateAuditState(data.getStatus());

            //商品名称
            productName.setText(YTUtility.nullToEmpty(data.getProductName()));

            //商品编码
            String productCode = YTUtility.nullToEmpty(data.getProductCode());
            this.productCode.setText(context.getResources().getString(R.string.qa_suning_commodity_code,productCode));

            //提问时间
            createTime.setText(YTUtility.nullToEmpty(data.getCreateTime()));

            //提问详情
            problemDetail.setText(YTUtility.nullToEmpty(data.getText()));
            problemDetail.setOnClickListener(this);

            //回答详情
            String answerStatus = data.getAnswerStatus();
            // The answer block is hidden when the answer status is "0" or the answer text is
            // empty; for example, status "1" with answer text present shows it. The answer time
            // and text below are written in both cases.
            if ("0".equalsIgnoreCase(answerStatus)
                    || TextUtils.isEmpty(data.getAnswerText())) {
                answerContainer.setVisibility(View.GONE);
            } else {
                answerContainer.setVisibility(View.VISIBLE);
            }

            answerTime.setText(YTUtility.nullToEmpty(data.getAnswerTime()));

            answerDetail.setText(YTUtility.nullToEmpty(data.getAnswerText()));

            //查看问答
            String answerStr = YTUtility.nullToEmpty(data.getAnswerCount());

            // A count that is not a number, such as "abc", falls back to 0 instead of failing the
            // bind. A value of "3" gives 3, a blue label and a check link that forwards taps; 0
            // gives a grey label.
            try {
                this.answerCount = Integer.parseInt(answerStr);
            } catch (NumberFormatException e) {
                answerCount = 0;
            }

            checkAnswerView.setText(context.getResources().getString(R.string.qa_check_answer, ""+answerCount));

            checkAnswerView.setTextColor(ContextCompat.getColor(context,
                    answerCount > 0 ? R.color.qa_color_007eff : R.color.sdk_color_999999));

            checkAnswerView.setOnClickListener(this);


            //回答提问按钮
            if("0".equalsIgnoreCase(answerStatus)){
               // Answer status "0" always shows the answer button. Status "1" shows it only when
               // getIsShow is "Y", in any letter case. Every other status hides it.
               buttonContainer.setVisibility(View.VISIBLE);
            }else if("1".equalsIgnoreCase(answerStatus)){
                if("Y".equalsIgnoreCase(data.getIsShow())){
                    buttonContainer.setVisibility(View.VISIBLE);
                }else{
                    buttonContainer.setVisibility(View.GONE);
                }
            }else{
                buttonContainer.setVisibility(View.GONE);
            }

            // Like the other two views, this is registered again on every bind, so the holder
            // handles taps for whichever record it currently shows.
            btnAnswer.setOnClickListener(this);
        }

        /**
         * Each branch logs a click event from two shared codes plus one code per view, then
         * forwards to the listener. The check-answer branch logs even when there are no answers
         * but forwards only when answerCount is above 0.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(model == null) return;

            if(id == R.id.check_answer){
                StatisticsUtil.sendClickEvent(getStringById(R.string.qa_click_code_msop046001),
                        getStringById(R.string.qa_click_code_msop046001C),
                        getStringById(R.string.qa_click_code_msop046001C001));
                if(answerCount == 0) return;
                if(clickListener != null){
                    clickListener.checkAnswer(model);
                }
            }else if(id == R.id.btn_answer){
                StatisticsUtil.sendClickEvent(getStringById(R.string.qa_click_code_msop046001),
                        getStringById(R.string.qa_click_code_msop046001C),
                        getStringById(R.string.qa_click_code_msop046001C002));
                if(clickListener != null){
                    clickListener.jump2Answer(model);
                }
            }else if(id == R.id.problem_detail){
                StatisticsUtil.sendClickEvent(getStringById(R.string.qa_click_code_msop046001),
                        getStringById(R.string.qa_click_code_msop046001C),
                        getStringById(R.string.qa_click_code_msop046001C003));
                if(clickListener != null){
                    // Only the question text is passed on, not the whole model.
                    clickListener.showDetail(model.getText());
                }
            }
        }

    }

    /**
     * Resolves the statistics code strings for onClick through the adapter's shared Context.
     */
    private String getStringById(int stickCodeId){
        return context.getResources().getString(stickCodeId);
    }

    /*提问点击*/
    public interface OnAdapterClickLisenter{
        /**
         * Called with the question text when the question detail view is tapped.
         */
        void showDetail(String text);
        /**
         * Called only when the tapped row's answer count is above zero.
         */
        void checkAnswer(QAListModel model);
        /**
         * Called when the answer button is tapped; bind shows that button only for answer status
         * "0", or "1" with isShow "Y".
         */
        void jump2Answer(QAListModel model);
    }

}
