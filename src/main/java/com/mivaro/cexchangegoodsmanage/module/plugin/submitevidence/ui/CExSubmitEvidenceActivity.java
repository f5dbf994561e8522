/*
 * Collects evidence for one item: free text, with a character count shown against 200, and up to
 * five images. Each picked image is uploaded at once. On success, the returned id is appended to
 * imageIds and its URL is added to the picker, so ids and displayed images stay in the same order.
 * The header's submit action requires non-empty text and then sends the text and ids through
 * CExSubmitEvidenceTask. On a Y flag it posts a CExchangeDetailEvent on the EventBus and closes
 * the page. The item number arrives as the INTENT_ITEMNO extra.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.submitevidence.ui;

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
import com.mivaro.cexchangegoodsmanage.module.plugin.submitevidence.task.CExSubmitEvidenceTask;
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

public class CExSubmitEvidenceActivity extends CExchangeGoodsManageBaseActivity {

    CEXYTImagePicker imagePicker;
    EditText contentEdit;
    private TextView countView;
    /**
     * Server ids of uploaded images, kept in the order they were added to the picker; they are
     * sent with the submission and may be empty.
     */
    List<String> imageIds;
    /**
     * Read from the INTENT_ITEMNO extra; stays null when the intent carries no extras.
     */
    String itemNo;
    private List<String> selectedImages;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_subitevidence;
    }


    @Override
    protected final void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.cegm_submit_evidence));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.enableRightAction();
        builder.setRightAction(getString(R.string.cegm_submit), 15, getResources().getColor
                (R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is required; images are optional, so an empty imageIds list is
                // submitted as is.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    showToast(R.string.cegm_please_fill_evidenct_content);
                    return;
                }
                // The loading indicator stays up until submitCallback hides it, whichever way the
                // request ends.
                showLoading(false);
                CExSubmitEvidenceTask task = new CExSubmitEvidenceTask(itemNo, contentEdit
                        .getText().toString(), imageIds, getApplicationContext());
                task.setAjaxCallBack(submitCallback);
                task.execute();
            }
        });

        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        contentEdit = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);

        // At most five images, laid out four per row.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setData(selectedImages);

        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public void onImageClick(String value) {

            }

            @Override
            public void onImageDeleted(int position) {
                // Removes by the index the picker reports, which relies on imageIds having been
                // filled in picker order.
                imageIds.remove(position);
            }

            @Override
            public void onImageSelected(String value) {
                // Loading is shown before the file check, so each path below must hide it: missing
                // file, upload failure or upload result.
                CExSubmitEvidenceActivity.this.showLoading(false);
                File file = new File(value);
                if (file.exists()) {
                    CExUploadImageTask task = new CExUploadImageTask(file,
                            "msop_complaint_uimg");
                    task.setAjaxCallBack(new AjaxCallBack<UploadImageResult>() {
                        @Override
                        public void onSuccess(UploadImageResult result) {
                            super.onSuccess(result);
                            hideLoading();
                            // A return flag of Y marks success, and only then are the id stored
                            // and the image added. A failed upload leaves both the ids and the
                            // picker unchanged.
                            if (result != null && "Y".equals(result.getReturnFlag())) {
                                imageIds.add(result.getImgId());
                                imagePicker.addImage(result.getImgUrl());
                            } else {
                                showToast(R.string.cegm_upload_image_fail);
                            }
                        }

                        @Override
                        public void onFailure(VolleyNetError volleyError) {
                            super.onFailure(volleyError);
                            hideLoading();
                            showToast(R.string.cegm_upload_image_fail);
                        }
                    });
                    task.execute();
                } else {
                    hideLoading();
                    showToast(R.string.cegm_upload_image_fail);
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Builds the counter from the current length. For example, 37 characters gives
                // "37/" and "37/200", drawn gray below 200 and red from 200 on.
                String temp1 = s.length() + "/";
                if (contentEdit.length() >= 200) {
                    CEUtility.setRedText(countView, temp1, temp1 + "200");
                } else {
                    CEUtility.setGrayText(countView, temp1, temp1 + "200");
                }
            }
        });
    }


    @Override
    protected final void initData() {

        imageIds = new ArrayList<>();
        selectedImages = new ArrayList<>();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemNo = bundle.getString("INTENT_ITEMNO");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    /**
     * Handles the submission response: hides loading, then on a Y flag shows success, posts the
     * detail event and closes the page. Otherwise it shows the server's error message, or a
     * generic failure text for a null response or a network error.
     */
    AjaxCallBack<CExCommitResponse> submitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onSuccess(CExCommitResponse response) {
            super.onSuccess(response);
            hideLoading();
            if (response != null) {
                if ("Y".equals(response.getReturnFlag())) {
                    showMessage(getString(R.string.cegm_submit_success));
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    finishPage();
                } else {
                    showMessage(response.getErrorMsg());
                }
            } else {
                showMessage(getString(R.string.cegm_submit_fail));
            }
        }

        @Override
        public void onFailure(VolleyNetError volleyError) {
            super.onFailure(volleyError);
            hideLoading();
            showMessage(getString(R.string.cegm_submit_fail));
        }
    };
}
