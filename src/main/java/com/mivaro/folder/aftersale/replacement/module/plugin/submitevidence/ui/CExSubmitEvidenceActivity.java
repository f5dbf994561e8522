/*
 * Screen where a user writes proof text for an item and attaches up to five images before
 * submitting. The item number comes from the launching intent. Each image chosen in the picker is
 * uploaded at once, and a successful upload adds its server id to imageIds and its URL to the
 * picker, so the two lists stay index-aligned for deletion. The header's submit button requires
 * non-empty text, then sends the text and the collected ids through CExSubmitEvidenceTask. On
 * success it posts CExchangeDetailEvent and finishes the screen.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.ui;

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
import com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.task.CExSubmitEvidenceTask;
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

public class CExSubmitEvidenceActivity extends CExchangeGoodsManageBaseActivity {

    private CEXYTImagePicker imagePicker;
    private EditText remarkEdit;
    private TextView countView;
    /**
     * Server ids of uploaded images, kept in the same order as the picker's images. Only this list
     * is submitted.
     */
    private List<String> imageIds;
    /**
     * Handed to the picker as its data list; this class itself never writes to it.
     */
    private List<String> uploadedImageUrls;
    private String itemNo;

    private void initHeader() {
        final HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.cegm_submit_evidence));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.addRightTextView();
        builder.addRightText(getString(R.string.cegm_submit), 15, getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the remark is required. Submitting with no images is allowed and sends
                // whatever ids imageIds holds at that moment.
                if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                    showGravityToast(R.string.cegm_please_fill_evidenct_content);
                    return;
                }
                // The progress dialog stays up until commitCallback stops it, on either success or
                // failure.
                setProgressDialog(false);
                YunTaiNetTask task = new CExSubmitEvidenceTask(itemNo, remarkEdit.getText().toString(), imageIds, getApplicationContext());
                task.setOnCallback(commitCallback);
                task.start();

            }
        });
    }


    private void uploadImage(String path) {
        // The progress dialog is shown before the file check, so both the missing-file branch and
        // each upload callback must stop it.
        setProgressDialog(false);
        File upload = new File(path);
        if (!upload.exists()) {
            stopProgressDialog();
            showGravityToast(R.string.cegm_upload_image_fail);
            return;
        }

        YunTaiNetTask task = new CExUploadImageTask(upload, "msop_complaint_uimg");
        task.setOnCallback(new AjaxCallBack<UploadImageResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast(R.string.cegm_upload_image_fail);

            }

            @Override
            public void onSuccess(UploadImageResult result) {
                super.onSuccess(result);
                stopProgressDialog();
                // Only a non-null result with return flag Y counts as uploaded. A failed upload
                // changes neither imageIds nor the picker, which keeps the ids and images aligned.
                if (result != null && "Y".equals(result.getReturnFlag())) {
                    imageIds.add(result.getImgId());
                    imagePicker.addImage(result.getImgUrl());
                } else {
                    showGravityToast(R.string.cegm_upload_image_fail);
                }
            }

        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_subitevidence;
    }

    @Override
    protected void initData() {
        // These lists must exist before initView hands uploadedImageUrls to the picker and before
        // any upload callback adds to imageIds. initData therefore has to run before initView.
        imageIds = new ArrayList<>();
        uploadedImageUrls = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a bundle or without this extra, itemNo stays null and is passed as null to
            // the submit task.
            this.itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    @Override
    protected void initView() {
        initHeader();
        imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        countView = (TextView) findViewById(R.id.tv_count);
        // The picker accepts at most five images, laid out four per row.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setData(uploadedImageUrls);
        imagePicker.setCallBackListener(new CEXMoreImagePicker.CallBackListener() {
            @Override
            public void onSave(String url) {
                uploadImage(url);
            }

            @Override
            public void onSaveVideo(String videoUrl) {
                //不处理
            }

            @Override
            public void onDelete(int position) {
                // Removing picker image n removes id n. This relies on imageIds and the picker's
                // images sharing the same order.
                imageIds.remove(position);
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a 37-character remark, the prefix 37/ and the full text 37/200 go to the
                // gray helper. From 200 characters on, the red helper is used instead.
                String value = s.length() + "/";
                if (remarkEdit.length() >= 200) {
                    CEUtility.setRedText(countView, value, value + "200");
                } else {
                    CEUtility.setGrayText(countView, value, value + "200");
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * A single instance is reused for every submit tap. A failure or a null response shows the
     * generic submit-failed text, while a response whose flag is not Y shows the server's
     * errorMsg.
     */
    private AjaxCallBack<CExCommitResponse> commitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            showGravityToast(getString(R.string.cegm_submit_fail));
        }

        @Override
        public void onSuccess(CExCommitResponse response) {
            super.onSuccess(response);
            stopProgressDialog();
            if (response != null) {
                if ("Y".equals(response.getReturnFlag())) {
                    showGravityToast(getString(R.string.cegm_submit_success));
                    // The event is posted before the screen finishes, so subscribers learn of the
                    // submitted proof while this activity is still open.
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    defaultFinish();
                } else {
                    showGravityToast(response.getErrorMsg());
                }
            } else {
                showGravityToast(getString(R.string.cegm_submit_fail));
            }
        }
    };


}
