/*
 * Lets the user write and submit a reply to one review. initData reads the review id, part number,
 * list position and source tag from the intent extras. initView builds the header, whose submit
 * action sends the typed text through SubmitOrderOptionTask, and wires a counter that shows the
 * typed length against 500. The shared submitCallback closes the progress dialog; on a "Y" return
 * flag it posts a CEMRefreshUIEvent carrying the list position and source tag and then closes the
 * screen. Both the header back icon and the hardware back key go through the same exit
 * confirmation.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent;
import com.mivaro.folder.trade.reviewment.module.model.CEMResponse;
import com.mivaro.folder.trade.reviewment.task.SubmitOrderOptionTask;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEVHeaderBuilder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 回复
 */

public class CEMReplyEvaluationActivity extends CEvaluationManagementBaseActivity {

    /**
     * 评价id
     */
    private String reviewId;

    /**
     * listview item 索引
     */
    private int listPosition;

    /**
     * 来源
     */
    private String fromTag;

    /**
     * sap商品编码
     */
    private String partNumber;

    /**
     * 回复内容
     */
    private EditText replyEditText;

    /**
     * 剩余字数提示
     */
    private TextView countView;


    @Override
    protected int getContentView() {
        return R.layout.activity_cemreplyevaluation;
    }

    @Override
    protected void initData() {
        // With no extras, every field keeps its default of null or 0. A missing "LIST_POS" key
        // also yields 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reviewId = bundle.getString("COMMODITYREVIEWID_VALUE");
            partNumber = bundle.getString("PARTNUMBER_VALUE");
            listPosition = bundle.getInt("LIST_POS");
            fromTag = bundle.getString("CEM_FROM_TAG");
        }
    }

    private void initHeader() {
        CEVHeaderBuilder builder = new CEVHeaderBuilder(this);
        builder.setTitleRes(R.string.cem_reply_evaluation);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
        builder.setBackIcon(R.drawable.cem_icon_back);
        builder.showRightView();
        builder.addRightText(getString(R.string.cem_submit), 15, getResources().getColor(R.color.cem_color_007eff),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A zero-length reply is rejected with a toast, and no request is sent.
                        if (TextUtils.isEmpty(replyEditText.getText().toString())) {
                            showGravityToast(getString(R.string.cem_please_fill_reply_content));
                            return;
                        }
                        // The progress dialog opened here is closed by submitCallback on both its
                        // failure path and its success path.
                        setProgressDialog(false);
                        // "3" 表示回复操作
                        YunTaiNetTask submitOrderOptionTask = new SubmitOrderOptionTask(reviewId,
                                "3",
                                replyEditText.getText().toString(), partNumber);
                        submitOrderOptionTask.setOnCallback(submitCallback);
                        submitOrderOptionTask.start();
                    }
                });
    }

    private void showExitConfirm() {
        // The first listener has an empty body. The second finishes the screen, dropping any typed
        // reply without submitting it.
        showCommonDialogById(R.string.cem_go_back_tips, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();
        replyEditText = findViewById(R.id.et_remark);
        countView = findViewById(R.id.tv_count);
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Builds "n/" from the current length and then passes it twice. Java evaluates the
                // first argument before append changes the builder, so 120 typed characters give
                // "120/" and "120/500". The red style is used from 500 characters up and the grey
                // style below that.
                StringBuilder tagsContext = new StringBuilder();
                tagsContext.append(s.length()).append("/");
                if (replyEditText.length() >= 500) {
                    CEUtil.setRedColorText(countView, tagsContext.toString(), tagsContext.append("500").toString());
                } else {
                    CEUtil.setGreyColorText(countView, tagsContext.toString(), tagsContext.append("500").toString());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to the same exit confirmation as the header
        // back icon, instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    private AjaxCallBack<CEMResponse> submitCallback = new AjaxCallBack<CEMResponse>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            showGravityToast(getString(R.string.cem_submit_fail));
        }

        @Override
        public void onSuccess(CEMResponse submitResult) {
            super.onSuccess(submitResult);
            stopProgressDialog();
            if (submitResult != null) {
                // Only a return flag of "Y", compared case-insensitively, counts as success. The
                // refresh event carries listPosition and fromTag, and the search screen reloads
                // when fromTag matches its own class name.
                if ("Y".equalsIgnoreCase(submitResult.getReturnFlag())) {
                    showGravityToast(getString(R.string.cem_submit_success));
                    EventBus.getDefault().post(new CEMRefreshUIEvent(1016,
                            listPosition, fromTag));
                    defaultFinish();
                } else {
                    // A failure flag shows the server's error message when one is present, and
                    // otherwise the generic failure text.
                    if (TextUtils.isEmpty(submitResult.getErrorMsg())) {
                        showGravityToast(getString(R.string.cem_submit_fail));
                    } else {
                        showGravityToast(submitResult.getErrorMsg());
                    }
                }
            } else {
                showGravityToast(getString(R.string.cem_submit_fail));
            }
        }
    };

}
