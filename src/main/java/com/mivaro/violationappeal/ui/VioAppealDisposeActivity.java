/*
 * Screen where a merchant fills in a phone number, a reason and up to five images, then submits an
 * appeal or application for one violation. Each picked image is processed and uploaded at once
 * through ViolationAppealDisposeController, and the returned URL and id go into two parallel
 * five-slot arrays at the picker's slot; deleting an image clears that slot. initData reads the
 * violation detail and code from the launching intent and sets the title and deadline from
 * typeButton. On commit, the phone and reason must be non-blank and at least one image id must be
 * set; the same typeButton then picks the submit type, and a "Y" flag closes the screen.
 */
package com.mivaro.violationappeal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.AppealDisposeCommitResult;
import com.mivaro.violationappeal.model.UploadResult;
import com.mivaro.violationappeal.model.VioDisposeDescResult;
import com.mivaro.violationappeal.present.ViolationAppealDisposeController;
import com.mivaro.violationappeal.present.ViolationItemClickListen;
import com.mivaro.violationappeal.util.ImageUtiles;
import com.mivaro.violationappeal.widget.MoreImagePicker;
import com.mivaro.violationappeal.widget.YTImagePicker;

/**
 * 商家申诉
 */
public class VioAppealDisposeActivity extends ViolationAppealBaseActivity
        implements View.OnClickListener, ViolationItemClickListen {

    private TextView endTimeView;
    private EditText telEdit;
    private EditText causeEdit;
    private TextView causeCountView;

    private TextView commitButton;

    YTImagePicker imagePicker;

    /**
     * Five slots to match setMaxPhotoNumber(5); an empty string marks an empty slot, a successful
     * upload fills the slot at its picker index, and commit reads imageIds to check that at least
     * one image exists.
     */
    String[] imageUrls = {"", "", "", "", ""};//存放图片url地址
    String[] imageIds = {"", "", "", "", ""};//存放图片id

    private VioDisposeDescResult.VioDetailBean vioDetail;
    private String vioCode;

    @Override
    protected void initView() {
        imagePicker = (YTImagePicker) findViewById(R.id.cem_image_picker);
        commitButton = (TextView) findViewById(R.id.commit_tv);

        endTimeView = (TextView) findViewById(R.id.vio_appeal_endtime);
        telEdit = (EditText) findViewById(R.id.tv_tel);
        causeEdit = (EditText) findViewById(R.id.vio_appeal_cause);
        causeCountView = (TextView) findViewById(R.id.cause_content_num);
        // Refreshes the counter text after every edit of the reason field.
        causeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                causeCountView.setText(s.length() + "/");
            }
        });

        commitButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //图片选择
        imagePicker.setMaxPhotoNumber(5);//设置最大图片数
        // The picker grid shows four thumbnails per row.
        imagePicker.setSpanCount(4);
        imagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {

            @Override
            public void onImageSelected(String pic) {
                // The image is shown before its upload finishes, so a failed upload leaves a
                // visible picture whose slots stay "", and commit counts that slot as empty.
                imagePicker.addImage(pic);

                // The processed copy is what gets uploaded; the picker keeps the original path.
                String modifyPic = new ImageUtiles().processImage(VioAppealDisposeActivity.this, pic);
                showLoadingDialog();
                final int uploadIndex = imagePicker.getCurrentIndex();
                ViolationAppealDisposeController.getInstance(VioAppealDisposeActivity.this)
                        .uploadImage(modifyPic, new AjaxCallBackWrapper<UploadResult>(VioAppealDisposeActivity.this) {

                            @Override
                            public void onSuccess(UploadResult uploadResult) {
                                hideLoadingDialog();
                                // An empty returnFlag is treated like a network problem, "Y" in
                                // any letter case means success, and any other flag shows the
                                // server's errorMsg.
                                if (TextUtils.isEmpty(uploadResult.getReturnFlag())) {
                                    showToastById(R.string.network_warn);
                                } else {
                                    if (uploadResult.getReturnFlag().equalsIgnoreCase("Y")) {
                                        String imageUrl = uploadResult.getImgUrl();//此处要存储第几张图片地址
                                        // The slot is the picker's index read when the upload
                                        // started.
                                        int index = uploadIndex;
                                        imageUrls[index] = imageUrl;
                                        imageIds[index] = uploadResult.getImgId();
                                    } else {
                                        showToast(uploadResult.getErrorMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                hideLoadingDialog();
                                showToastById(R.string.network_warn);
                            }
                        });
            }

            @Override
            public void onImageDeleted(int index) {
                // Clearing both arrays means the deleted image is no longer sent or counted at
                // commit.
                imageUrls[index] = "";
                imageIds[index] = "";
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the picker as well as to the base class.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra is read straight from the intent first, and only if absent from the intent's
        // extras bundle; vioCode below uses the same two-step lookup.
        if (intent != null && intent.hasExtra("data")) {
            vioDetail = (VioDisposeDescResult.VioDetailBean) intent.getSerializableExtra("data");
        } else {
            Bundle bu = intent.getExtras();
            if (bu != null && bu.containsKey("data")) {
                vioDetail = (VioDisposeDescResult.VioDetailBean) bu.getSerializable("data");
            }
        }

        if (intent != null && intent.hasExtra("vioCode")) {
            vioCode = intent.getStringExtra("vioCode");
        } else {
            Bundle bu = intent.getExtras();
            if (bu != null && bu.containsKey("vioCode")) {
                vioCode = bu.getString("vioCode");
            }
        }

        if (vioDetail != null) {
            // "01" gives the appeal title and appealOutTime; any other value, null included, gives
            // the application title and cacelOutTime. The phone field is prefilled in both cases.
            if ("01".equals(vioDetail.getTypeButton())) {
                TextView tv_title = (TextView) findViewById(R.id.title);
                tv_title.setText("商家申诉");
                endTimeView.setText("申诉截止时间：" + vioDetail.getAppealOutTime());
            } else {
                TextView tv_title = (TextView) findViewById(R.id.title);
                tv_title.setText("商家申请");
                endTimeView.setText("申诉截止时间：" + vioDetail.getCacelOutTime());
            }
            telEdit.setText(vioDetail.getTel());
        }
    }



    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_appeal_dispose;
    }

    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            VioAppealDisposeActivity.this.finish();
        } else if (R.id.commit_tv == v.getId()) {//提交
            // Trimming rejects whitespace-only input, but the untrimmed text is what submitAppeal
            // receives below.
            if (TextUtils.isEmpty(telEdit.getText().toString().trim())
                    || TextUtils.isEmpty(causeEdit.getText().toString().trim())) {
                showToast("请补全所有信息");
                return;
            }

            // Only imageIds is checked: one non-empty id is enough, e.g. ids {"", "a1", "", "",
            // ""} pass, all five "" fail with the same toast as missing text.
            boolean isAllImageNull = true;
            if (imageIds != null) {
                for (String imageUrl : imageIds) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        isAllImageNull = false;
                        break;
                    }
                }
            }
            if (isAllImageNull) {
                showToast("请补全所有信息");
                return;
            }

            // Matches the title choice: typeButton "01" gives "1"; "02", null, or no vioDetail at
            // all gives "2".
            String type = vioDetail != null && "01".equals(vioDetail.getTypeButton()) ? "1" : "2";

            // The whole five-slot imageIds array is sent, empty slots included.
            ViolationAppealDisposeController.getInstance(this).submitAppeal(type,
                    vioCode, telEdit.getText().toString(), causeEdit.getText().toString(), imageIds,
                    new AjaxCallBackWrapper<AppealDisposeCommitResult>(this) {

                        @Override
                        public void onSuccess(AppealDisposeCommitResult result) {
                            // A null result or missing saveAppeal shows the generic network error;
                            // only an exact "Y" (case-sensitive, unlike the upload check) closes
                            // the screen, otherwise the server's errorMsg is shown.
                            if (result == null || result.getSaveAppeal() == null) {
                                showToast(getResources().getString(R.string.network_error_openplatform));
                            } else {
                                if ("Y".equals(result.getSaveAppeal().getReturnFlag())) {
                                    showToast("提交成功");
                                    finish();
                                } else {
                                    showToast(result.getSaveAppeal().getErrorMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            showToast(getResources().getString(R.string.network_error_openplatform));
                        }
                    }
            );
        }
    }
}
