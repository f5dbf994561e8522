/*
 * Lets the user type a reply and submit it through CommentReplyPresent for the review id passed in
 * the launching Intent. The header's right-hand text button checks for non-blank input and calls
 * submitReply, and the presenter then calls addReply or addReplyError. When the result is "y", the
 * screen posts a DeliverEvent and closes. A TextWatcher keeps a live n/500 counter and enforces
 * the 500-character limit.
 */
package com.mivaro.msop.module.plug.commentmanage.commentreply.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.commentmanage.commentreply.present.CommentReplyPresent;
import com.mivaro.msop.module.plug.commentmanage.commentreply.result.CommentReplyJsonResult;
import com.mivaro.msop.module.plug.commentmanage.commentreply.view.ICommentReplyV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 回复页面
 */
public class ReplyActivity extends BaseActivity<CommentReplyPresent>
        implements ICommentReplyV {
    private EditText replyEditText;
    /**
     * Set in initData from the "reviewId" extra and sent unchanged with each submission.
     */
    private String reviewId;
    private TextView countView;

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_reply;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    protected BaseActivity getBaseActivity() {
        return ReplyActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        replyEditText = findViewById(R.id.et_reply_content);
        replyEditText.addTextChangedListener(textWatcher);
        countView = findViewById(R.id.numberView);
        // The counter starts at zero because the watcher only updates it after the first edit.
        countView.setText("0/500");
    }

    @Override
    protected void initData() {
        // The Intent must carry extras: without them getExtras returns null and this line throws.
        reviewId = getIntent().getExtras().getString("reviewId");
    }

    @Override
    public CommentReplyPresent newP() {
        return new CommentReplyPresent();
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.reply_management_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightTextRes(R.string.submit_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.app_color_ff5000));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightClickListener(//设置提交按钮点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = replyEditText.getText().toString();
                        // Blank or whitespace-only input is rejected with a toast, but non-blank
                        // input is sent untrimmed.
                        if (TextUtils.isEmpty(content.trim())) {
                            showGravityToast(R.string.reply_not_content_text);
                            return;
                        }
                        getPresenter().submitReply(reviewId, content);
                    }
                });
    }

    @Override
    public void addReply(CommentReplyJsonResult commentReplyJsonResult) {
        // Any exception while reading the result shows the same network warning as a null result.
        try {
            if (EmptyUtil.isNull(commentReplyJsonResult)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            String result = commentReplyJsonResult.getResult();
            commentReplyJsonResult.getError_code();
            commentReplyJsonResult.getError_msg();
            // Only a result of "y", in any letter case, counts as success. For example, "Y"
            // succeeds, while "n", null or empty shows the error toast.
            if (!EmptyUtil.isEmptyString(result) && "y".equalsIgnoreCase(result)) {
                showGravityToast(R.string.reply_sucess_text);
                //回复成功后发送事件并返回上一页面
                EventBus.getDefault().post(new DeliverEvent());
                finish();
            } else {
                showGravityToast(R.string.reply_error_text);
            }
        } catch (Exception e) {
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void addReplyError(VolleyNetError error) {
        // An errorType of 3 calls logoutLegacy instead of showing the network warning.
        if (error.errorType == 3){
            logoutLegacy();
        }else {
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * Caps input at 500 characters. Over the limit, it removes the text from one character before
     * the selection start through the selection end and restores the cursor. Otherwise it
     * refreshes the counter.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        // This limit is shared by the length check and the counter text, and the initial "0/500"
        // in initView repeats it.
        private final int charMaxNum = 500;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            editStart = replyEditText.getSelectionStart();
            editEnd = replyEditText.getSelectionEnd();
            // The length checked is that of temp, captured in beforeTextChanged, and the counter
            // is not updated on the over-limit path.
            if (temp.length() > charMaxNum) {
                s.delete(editStart-1,editEnd);
                // 删除一个字符后光标退回到删除位置
                int tempSelection = editStart-1;
                // setText resets the cursor, so setSelection moves it back to where the removed
                // character was.
                replyEditText.setText(s);
                replyEditText.setSelection(tempSelection);
            } else {
                // For example, 37 characters shows "37/500".
                countView.setText(String.valueOf(temp.length())+"/"+String.valueOf(charMaxNum));
            }
        }
    };

}
