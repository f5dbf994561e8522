/*
 * Screen where the user files an after-sales complaint. It takes a reason with a length counter
 * against 200, a contact name, a phone number and up to five photos. Each picked photo is uploaded
 * at once through CExUploadImageTask, and its returned ID is appended to imageIds while the picker
 * shows the server URL. Deleting an image removes the ID at the same position, so imageIds must
 * stay in the picker's order. The submit button checks the fields, then sends
 * CExApplyCustomerServiceTask with the item number from the "INTENT_ITEMNO" extra. On success
 * commitCallback posts CExchangeDetailEvent and closes the page. The lists are created in
 * initData, and initViews and the upload callbacks use them.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.applycustomerservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.model.response.CExCommitResponse;
import com.mivaro.cexchangegoodsmanage.module.model.uploadimage.UploadImageResult;
import com.mivaro.cexchangegoodsmanage.module.plugin.applycustomerservice.task.CExApplyCustomerServiceTask;
import com.mivaro.cexchangegoodsmanage.task.CExUploadImageTask;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.wiget.CEXMoreImagePicker;
import com.mivaro.cexchangegoodsmanage.wiget.CEXYTImagePicker;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后页面
 */
public class CExApplyCustomerServiceActivity extends CExchangeGoodsManageBaseActivity {

    EditText reasonInput;//申诉原因输入框
    EditText contactNameInput;//联系人输入框
    EditText contactTelInput;//联系电话输入框
    private TextView countView;//原因字数计数
    //图片上传相关
    private List<String> selectedImagePaths;
    CEXYTImagePicker imagePicker;
    /**
     * Kept in the same order as the picker's images, because onImageDeleted removes by index.
     */
    List<String> imageIds;//上传成功的图片ID集合

    /**
     * Starts empty. initData replaces it from the extras, and Bundle.getString gives null when the
     * key is absent.
     */
    String itemNo = "";//订单号

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_applycustomerservice;
    }

    @Override
    protected final void initViews() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_apply_customer_service));
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.initRightView();
        // The checks run in order: reason, contact name, phone not empty, then phone format. The
        // first failure shows a toast and stops the submit.
        headerBuilder.setRightTextAction(getString(R.string.cegm_submit),15,getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申诉原因
                if (TextUtils.isEmpty(reasonInput.getText().toString())){
                    showToast(getString(R.string.cegm_fill_appeal_reason));
                    return;
                }
                //联系人
                if (TextUtils.isEmpty(contactNameInput.getText().toString())){
                    showToast(getString(R.string.cegm_please_fill_contact_name));
                    return;
                }
                //联系电话
                if (TextUtils.isEmpty(contactTelInput.getText().toString())){
                    showToast(getString(R.string.cegm_please_fill_contact_tel));
                    return;
                }
                // The number passes if it matches either the mobile or the landline check.
                if (!CEUtility.isMobileNumber(contactTelInput.getText().toString()) && !CEUtility.isLandlineNumber(contactTelInput.getText().toString())){
                    showToast(getString(R.string.cegm_please_fill_right_contact_tel));
                    return;
                }
                // The loading state is cleared in both branches of commitCallback.
                showLoading(false);
                // imageIds holds only the IDs of uploads that have already succeeded. The
                // application context is enough here, because the task uses it only for the login
                // and shop code lookups.
                CExApplyCustomerServiceTask task = new CExApplyCustomerServiceTask(itemNo, reasonInput.getText().toString(), contactNameInput.getText().toString(), contactTelInput.getText().toString(), imageIds, getApplicationContext());
                task.setAjaxCallBack(commitCallback);
                task.execute();
            }
        });
        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        reasonInput = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);
        contactNameInput = (EditText) findViewById(R.id.contact_value);
        contactTelInput = (EditText) findViewById(R.id.contact_type_value);
        // Up to five photos, shown with a span count of four.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setData(selectedImagePaths);
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public final void onImageClicked(String path) {

            }
            @Override
            public final void onImagePicked(String path) {
                // The loading state is hidden on every outcome: success, failure, or a file that
                // does not exist.
                showLoading(false);
                File file = new File(path);
                if (file.exists()){
                    // The second argument is a fixed tag string passed with every complaint image
                    // upload.
                    CExUploadImageTask task = new CExUploadImageTask(file,"msop_complaint_uimg");
                    task.setAjaxCallBack(new AjaxCallBack<UploadImageResult>() {
                        @Override
                        public final void onSuccess(UploadImageResult result) {
                            super.onSuccess(result);
                            hideLoading();
                            // An upload counts only when the result is non-null with return flag
                            // "Y". Otherwise neither the list nor the picker changes, so the two
                            // stay in step.
                            if (result != null && "Y".equals(result.getReturnFlag())){
                                imageIds.add(result.getImgId());//登记图片ID
                                // The picker shows the server image URL, not the local path that
                                // was picked.
                                imagePicker.addImage(result.getImgUrl());
                            }else {
                                showToastRes(R.string.cegm_upload_image_fail);
                            }
                        }

                        @Override
                        public final void onFailure(VolleyNetError error) {
                            super.onFailure(error);
                            hideLoading();
                            showToastRes(R.string.cegm_upload_image_fail);
                        }
                    });
                    task.execute();
                }else {
                    hideLoading();
                }
            }

            @Override
            public final void onImageDeleted(int position) {
                // The index comes from the picker. It must be valid for imageIds, or
                // ArrayList.remove throws.
                imageIds.remove(position);
            }
        });
        //原因输入框
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 37 characters give "37/" and the full text "37/200". At 200 or more
                // characters the counter turns red instead of gray.
                String num = s.length()+"/";
                if (reasonInput.length() >= 200){
                    CEUtility.setRedText(countView, num,num+"200");
                }else {
                    CEUtility.setGrayText(countView, num,num+"200");
                }
            }
        });
    }

    @Override
    protected final void initData() {
        imageIds = new ArrayList<>();
        selectedImagePaths = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the picker after the base class handles it.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    //监听申请售后
    AjaxCallBack<CExCommitResponse> commitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public final void onSuccess(CExCommitResponse response) {
            super.onSuccess(response);
            hideLoading();
            if (response != null){
                if ("Y".equals(response.getReturnFlag())){
                    showToast(getString(R.string.cegm_submit_success));
                    //发送通知
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    closePage();
                }else {
                    showToast(response.getErrorMsg());
                }
            }else {
                showToast(getString(R.string.cegm_submit_fail));
            }
        }

        @Override
        public final void onFailure(VolleyNetError error) {
            super.onFailure(error);
            hideLoading();
            showToast(getString(R.string.cegm_submit_fail));
        }
    };
}
