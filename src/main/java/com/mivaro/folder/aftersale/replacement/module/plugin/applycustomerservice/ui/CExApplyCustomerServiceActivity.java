/*
 * Form screen for applying for customer service on one item, which is identified by the
 * INTENT_ITEMNO extra. Each image the picker saves is uploaded right away by uploadImage. On
 * success the returned id is appended to uploadedImageIds and the picker shows the returned URL.
 * The header's submit button validates the appeal reason, contact name and phone, then submitApply
 * sends the fields and the collected ids through CExApplyCustomerServiceTask. A Y return flag
 * posts CExchangeDetailEvent and closes the screen; otherwise the server's message or a generic
 * failure toast is shown.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.model.response.CExCommitResponse;
import com.mivaro.folder.aftersale.replacement.module.model.uploadimage.UploadImageResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.task.CExApplyCustomerServiceTask;
import com.mivaro.folder.aftersale.replacement.task.CExUploadImageTask;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.wiget.CEXMoreImagePicker;
import com.mivaro.folder.aftersale.replacement.wiget.CEXYTImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请客服页面
 */
public class CExApplyCustomerServiceActivity extends CExchangeGoodsManageBaseActivity {
    /**
     * Stays empty only when the intent has no extras at all; a bundle without the INTENT_ITEMNO
     * key sets it to null.
     */
    private String itemNo = "";
    private EditText remarkEdit; //申诉理由
    private EditText contactNameEdit; //联系人
    private EditText contactTelEdit; //联系电话
    private CEXYTImagePicker imagePicker; //上传图片
    private TextView countView; //计数
    /**
     * Handed to the picker through setData; this class never adds to it directly.
     */
    private List<String> pickedImagePaths; //上传的图片
    /**
     * Grows only in the upload success callback, in the order uploads finish, and shrinks only by
     * picker position in onDelete.
     */
    private List<String> uploadedImageIds; //上传成功的图片id

    private void initHeader() {

        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.cegm_apply_customer_service));
        builder.setBackClickListener(view -> finish());
        builder.addRightTextView();
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit. The phone passes if either CEUtility.isMobileNumber or CEUtility.isPhoneNumber
        // accepts it.
        builder.addRightText(getString(R.string.cegm_submit), 15, getResources().getColor(R.color.cegm_color_007EFF), view -> {
            if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                showGravityToast(getString(R.string.cegm_fill_appeal_reason));
                return;
            }
            if (TextUtils.isEmpty(contactNameEdit.getText().toString())) {
                showGravityToast(getString(R.string.cegm_please_fill_contact_name));
                return;
            }
            if (TextUtils.isEmpty(contactTelEdit.getText().toString())) {
                showGravityToast(getString(R.string.cegm_please_fill_contact_tel));
                return;
            }
            if (!CEUtility.isMobileNumber(contactTelEdit.getText().toString()) && !CEUtility.isPhoneNumber(contactTelEdit.getText().toString())) {
                showGravityToast(getString(R.string.cegm_please_fill_right_contact_tel));
                return;
            }
            // The dialog opened here is closed by commitCallback on both failure and success.
            setProgressDialog(false);
            submitApply();
        });
    }

    /**
     * Shared by every submit. Success means a non-null body whose return flag is exactly "Y"; a
     * null flag falls to the error-message branch.
     */
    private AjaxCallBack<CExCommitResponse> commitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onFailure(VolleyNetError e) {
            super.onFailure(e);
            stopProgressDialog();
            showGravityToast(getString(R.string.cegm_submit_fail));
        }

        @Override
        public void onSuccess(CExCommitResponse respBody) {
            super.onSuccess(respBody);
            stopProgressDialog();
            if (respBody != null) {
                if ("Y".equals(respBody.getReturnFlag())) {
                    showGravityToast(getString(R.string.cegm_submit_success));
                    // Subscribers of CExchangeDetailEvent are notified before this screen
                    // finishes.
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    defaultFinish();
                } else {
                    showGravityToast(respBody.getErrorMsg());
                }

            } else {
                showGravityToast(getString(R.string.cegm_submit_fail));
            }
        }
    };

    private void submitApply() {
        // Passes the live id list. Images whose upload failed or is still running are not in it at
        // submit time.
        CExApplyCustomerServiceTask task = new CExApplyCustomerServiceTask(itemNo, remarkEdit.getText().toString(), contactNameEdit.getText().toString(), contactTelEdit.getText().toString(), uploadedImageIds,getApplicationContext());
        task.setOnCallback(commitCallback);
        task.start();
    }

    /**
     * Called once per image the picker saves. A path with no file on disk closes the dialog and
     * returns with no request and no message.
     */
    private void uploadImage(String path) {
        setProgressDialog(false);
        File file = new File(path);
        if (!file.exists()) {
            stopProgressDialog();
            return;
        }

        YunTaiNetTask task = new CExUploadImageTask(file,"msop_complaint_uimg");
        task.setOnCallback(new AjaxCallBack<UploadImageResult>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                stopProgressDialog();
                showGravityToast(R.string.cegm_upload_image_fail);
            }

            @Override
            public void onSuccess(UploadImageResult respBody) {
                super.onSuccess(respBody);
                stopProgressDialog();
                if (respBody != null && "Y".equals(respBody.getReturnFlag())) {
                    // The id is stored and the image is displayed only on a Y flag, so a failed
                    // upload leaves the picker without that image.
                    uploadedImageIds.add(respBody.getImgId());
                    imagePicker.addImage(respBody.getImgUrl());

                } else {
                    showGravityToast(R.string.cegm_upload_image_fail);
                }
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_applycustomerservice;
    }

    @Override
    protected void initData() {
        uploadedImageIds = new ArrayList<>();
        pickedImagePaths = new ArrayList<>();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    @Override
    protected void initView() {
        initHeader();
        imagePicker = findViewById(R.id.image_picker);
        remarkEdit = findViewById(R.id.et_remark);
        countView = findViewById(R.id.tv_count);
        contactNameEdit = findViewById(R.id.contact_value);
        contactTelEdit = findViewById(R.id.contact_type_value);

        // The picker is limited to 5 photos, laid out with a span count of 4.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        // The list object is created in initData, so initData must have run before this line.
        imagePicker.setData(pickedImagePaths);
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public void onSave(String result) {
                uploadImage(result);
            }

            @Override
            public void onSaveVideo(String result) {
            }

            @Override
            public void onDelete(int pos) {
                // Removes by the index the picker reports. This relies on the id list and the
                // picker's images staying in the same order.
                uploadedImageIds.remove(pos);
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For 37 characters, first is "37/" and the full text is "37/200", shown gray. At
                // 200 or more characters the counter is shown red instead.
                String first = editable.length() + "/";
                if (remarkEdit.length() >= 200) {
                    CEUtility.setRedText(countView, first, first + "200");
                } else {
                    CEUtility.setGrayText(countView, first, first + "200");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result so the picker can handle the camera or gallery requests it
        // started.
        imagePicker.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
