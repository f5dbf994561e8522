/*
 * Lets the user write a reply to one review and submit it. initData reads the review id, part
 * number, list position and caller tag from the intent extras. The header's submit button sends
 * the id, part number and typed text through SubmitOrderOptionTask, and submitCallback handles the
 * result. On success it posts a CEMRefreshUIEvent with the list position and caller tag on
 * EventBus and closes the page. The header back arrow and the hardware back key both go through a
 * confirmation dialog before leaving.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.event.CEMRefreshUIEvent;
import com.mivaro.cevaluationmanagement.module.model.CEMResponse;
import com.mivaro.cevaluationmanagement.task.SubmitOrderOptionTask;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEVHeaderBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class CEMReplyEvaluationActivity extends CEvaluationManagementBaseActivity {

    /**
     * Identify the review being answered and are sent with the reply; both stay null if the intent
     * has no extras.
     */
    String commodityReviewId;
    String partNumber;
    EditText remarkEdit;
    private TextView countView;
    // 本界面是从哪个界面打开的
    private String mFromTag;
    /**
     * Position taken from the "LIST_POS" extra, 0 when absent; it is only used to fill the refresh
     * event.
     */
    private int listPos;

    @Override
    protected final void initViews() {
        CEVHeaderBuilder header = new CEVHeaderBuilder(this);
        header.setTitle(R.string.cem_reply_evaluation);
        header.setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showGoBackDialog();
            }
        });
        header.setBackIcon(R.drawable.cem_icon_back);
        header.showRightView();
        header.setRightText(getString(R.string.cem_submit), 15,
                getResources().getColor(R.color.cem_color_007eff), new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only completely empty text blocks submission; text made only of spaces
                        // passes this check.
                        if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                            showMessage(getString(R.string.cem_please_fill_reply_content));
                            return;
                        }
                        // Shown before the request is sent; both onSuccess and onError hide it
                        // again.
                        showLoading(false);
                        SubmitOrderOptionTask submitTask = new SubmitOrderOptionTask(commodityReviewId,
                                "3", remarkEdit.getText().toString(), partNumber);
                        submitTask.setCallBack(submitCallback);
                        submitTask.sendRequest();
                    }
                });
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);

        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Builds the counter as length plus "/500". For example, 37 characters give the
                // "37/" prefix and the full "37/500" text. At 500 or more the limit-reached style
                // is used instead of the normal one.
                String currDynamicCount = s.length() + "/";
                String allNum = "500";
                if (remarkEdit.length() >= 500) {
                    CEUtil.showLimitReachedCount(countView, currDynamicCount,
                            currDynamicCount + allNum);
                } else {
                    CEUtil.showNormalCount(countView, currDynamicCount,
                            currDynamicCount + allNum);
                }
            }
        });
    }

    /**
     * 提交回复的结果回调
     */
    AjaxCallBack<CEMResponse> submitCallback = new AjaxCallBack<CEMResponse>() {

        @Override
        public final void onSuccess(CEMResponse object) {
            super.onSuccess(object);
            hideLoading();
            // Flag "Y" in any letter case means success. Otherwise a non-empty server error
            // message is shown as is. A null response, or a failure with no message, falls through
            // to the generic failure text.
            if (object != null) {
                if ("Y".equalsIgnoreCase(object.getReturnFlag())) {
                    showMessage(getString(R.string.cem_submit_success));
                    // The event carries the listPos and mFromTag read in initData, together with
                    // the 1016 code.
                    EventBus.getDefault().post(
                            new CEMRefreshUIEvent(1016,
                                    listPos, mFromTag));
                    finishPage();
                    return;
                } else {
                    if (!TextUtils.isEmpty(object.getErrorMsg())) {
                        showMessage(object.getErrorMsg());
                        return;
                    }
                }
            }
            showMessage(getString(R.string.cem_submit_fail));
        }

        @Override
        public final void onError(VolleyNetError error) {
            // A network failure only hides the loading indicator and shows the generic failure
            // text; the typed reply stays in the field.
            super.onError(error);
            hideLoading();
            showMessage(getString(R.string.cem_submit_fail));
        }
    };

    @Override
    protected final void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            commodityReviewId = extras
                    .getString("COMMODITYREVIEWID_VALUE");
            partNumber = extras.getString("PARTNUMBER_VALUE");
            listPos = extras.getInt("LIST_POS");
            mFromTag = extras.getString("CEM_FROM_TAG");
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cemreplyevaluation;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key to the same confirmation as the header arrow; returning
        // true stops the default finish. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGoBackDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    /**
     * The first listener has an empty body, so choosing it leaves the page open. The second calls
     * finish() and leaves without submitting.
     */
    final void showGoBackDialog() {
        showConfirmDialog(R.string.cem_go_back_tips, new View.OnClickListener() {
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
