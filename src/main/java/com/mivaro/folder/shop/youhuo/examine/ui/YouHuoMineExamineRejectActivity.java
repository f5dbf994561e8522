/*
 * Lets the user enter a reason and reject one examine item passed in through the launching intent.
 * initView finds the views, and initData fills in the buyer name, contact and phone and attaches a
 * watcher that caps the reason at 80 characters and updates a character counter. Tapping the
 * header's right button sends the reason, the item id and the buyer code through the controller.
 * submitCallback handles the reply: on success it posts an ExamineRefreshEvent and closes the
 * screen.
 */
package com.mivaro.folder.shop.youhuo.examine.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineResult;
import com.mivaro.folder.shop.youhuo.examine.controller.YouHuoMineExamineController;
import com.mivaro.folder.shop.youhuo.examine.event.ExamineRefreshEvent;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageUpdateBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class YouHuoMineExamineRejectActivity extends YouHuoBaseActivity {
    private MedicalGenericHeader header;
    private TextView buyerNameView;
    private TextView contactView;
    private TextView contactPhoneView;
    private EditText rejectContentEdit;
    private TextView rejectNumberView;
    /**
     * The item being rejected, read from the intent in initData. Its id and buyer code are sent
     * together with the reason.
     */
    private YHExamineResult examineResult;
    /**
     * 驳回回调
     */
    private AjaxCallBackWrapper<YHLevelManageUpdateBean> submitCallback =
            new AjaxCallBackWrapper<YHLevelManageUpdateBean>(getSelfActivity()) {
                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.network_warn);
                }

                @Override
                public void handleResult(YHLevelManageUpdateBean response) {
                    stopProgressDialog();
                    // A null response only closes the dialog and leaves the screen open without
                    // any message.
                    if (response != null) {
                        if ("Y".equals(response.getReturnFlag())) {
                            if (response.getData() != null) {
                                // Success needs a "Y" flag and non-null data. The "3" matches the
                                // status code the search screen uses for 审核驳回, which is menu
                                // position 2 plus one.
                                EventBus.getDefault().post(new ExamineRefreshEvent(74002, "3"));
                                defaultFinish();
                            } else {
                                showGravityToast(response.getErrorMsg());
                            }
                        } else {
                            showGravityToast(response.getErrorMsg());
                        }
                    }
                }
            };

    /**
     * 输入驳回原因的监听器
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        // Holds the text reference captured before each change. afterTextChanged reads its length
        // both to enforce the limit and to update the counter.
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = rejectContentEdit.getSelectionStart();
            selectionEnd = rejectContentEdit.getSelectionEnd();
            // Above 80 characters, the text from just before the cursor up to the selection end is
            // deleted. With a collapsed cursor this removes the character just typed. The text is
            // then written back and the cursor returns to its earlier start index.
            if (lastText.length() > 80) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                rejectContentEdit.setText(s);
                rejectContentEdit.setSelection(tempSelection);
            } else {
                // Within the limit the counter shows the length, so 25 characters shows "25".
                rejectNumberView.setText(String.valueOf(lastText.length()));
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_examine_reject;
    }

    @Override
    protected void initData() {
        // The launching intent must carry an "examineResult" extra, or the getters below fail. The
        // views used here are looked up in initView, so initView must already have run.
        examineResult = (YHExamineResult) getIntent().getSerializableExtra("examineResult");
        //客户名称
        buyerNameView.setText(TextUtils.isEmpty(examineResult.getBuyerName()) ? "" : examineResult.getBuyerName());
        //联系人
        contactView.setText(TextUtils.isEmpty(examineResult.getPerson()) ? "" : examineResult.getPerson());
        //联系方式
        contactPhoneView.setText(TextUtils.isEmpty(examineResult.getTel()) ? "" : examineResult.getTel());
        //驳回原因输入框
        rejectContentEdit.addTextChangedListener(contentWatcher);
        //驳回原因字数
        rejectNumberView.setText("0");
    }

    @Override
    protected void initView() {
        setupHeader();
        buyerNameView = findViewById(R.id.yh_txt_ex_reseller_name);
        contactView = findViewById(R.id.yh_txt_ex_contact);
        contactPhoneView = findViewById(R.id.yh_txt_ex_contact_phone);
        rejectContentEdit = findViewById(R.id.yh_edit_ex_reject_content);
        rejectNumberView = findViewById(R.id.yh_txt_ex_reject_number);
    }

    private void setupHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("审核驳回");
        header.setRightText("确认提交", 15, getResources().getColor(R.color.medical_color_017EFF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only empty text is blocked. A reason of only spaces is not empty and is
                        // submitted as is.
                        String reason = rejectContentEdit.getText().toString();
                        if (TextUtils.isEmpty(reason)) {
                            showGravityToast("请填写驳回原因");
                            return;
                        }
                        submitReject(reason);
                    }
                });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }

    private void submitReject(String reason) {
        // Both callback paths close this dialog, whether the request fails or a response arrives.
        setProgressDialog();
        YouHuoMineExamineController.getInstance()
                .rejectExamine(examineResult.getId(), examineResult.getBuyerCode(), reason, submitCallback);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
