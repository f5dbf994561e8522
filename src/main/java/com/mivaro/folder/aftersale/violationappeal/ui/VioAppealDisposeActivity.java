/*
 * Screen for sending a merchant appeal or application against one violation. initData reads the
 * violation detail and violation code from the launching Intent, and showDetail fills in the
 * title, deadline and phone. Each picked image is uploaded at once, and the returned URL and id
 * are stored in five slots that follow the picker's order. Commit checks the phone, reason and
 * images, then sends them through ViolationAppealDisposeController. A typeButton of "01" selects
 * the appeal texts and submit type "1"; any other value selects the application texts and type
 * "2".
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.AppealDisposeCommitResult;
import com.mivaro.folder.aftersale.violationappeal.model.UploadResult;
import com.mivaro.folder.aftersale.violationappeal.model.VioDisposeDescResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationAppealDisposeController;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;
import com.mivaro.folder.aftersale.violationappeal.util.ImageUtiles;
import com.mivaro.folder.aftersale.violationappeal.widget.MoreImagePicker;
import com.mivaro.folder.aftersale.violationappeal.widget.YTImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * @see ViolationAppealDisposeController
 */
public class VioAppealDisposeActivity extends ViolationAppealBaseActivity implements View.OnClickListener, ViolationItemClickListen {

    private YTImagePicker imagePicker;
    private TextView commitView;
    private TextView appealEndTimeView;
    private EditText telEdit;
    private EditText causeEdit;
    private TextView causeCountView;
    /**
     * There are five slots, matching setMaxPhotoNumber(5). A slot's index is the picture's
     * position in the picker, and "" marks a slot with no uploaded image.
     */
    private String[] imageUrls = new String[]{"", "", "", "", ""};
    private String[] imageIds = new String[]{"", "", "", "", ""};
    /**
     * Returns true for a null array or when every entry is empty. One non-empty id is enough to
     * return false.
     */
    private boolean isAllEmpty(String[] strings) {
        if (null != strings) {
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.va_activity_appeal_dispose;
    }

    @Override
    protected void initData() {
        Intent extra = getIntent();
        // The detail is taken from the Intent extra, or from the extras Bundle when that check
        // fails. If neither has "data", vioDetail stays null.
        if (extra != null && extra.hasExtra("data")) {
            vioDetail = (VioDisposeDescResult.VioDetailBean) extra.getSerializableExtra("data");
        } else {
            Bundle bundle = extra.getExtras();
            if (bundle != null && bundle.containsKey("data")) {
                vioDetail = (VioDisposeDescResult.VioDetailBean) bundle.getSerializable("data");
            }
        }
        // vioCode stays null when no "vioCode" is supplied, and null is what submitAppeal then
        // receives.
        if (extra != null && extra.hasExtra("vioCode")) {
            vioCode = extra.getStringExtra("vioCode");
        } else {
            Bundle bundle = extra.getExtras();
            if (bundle != null && bundle.containsKey("vioCode")) {
                vioCode = bundle.getString("vioCode");
            }
        }
        // showDetail writes into appealEndTimeView and telEdit, so it depends on initView having
        // bound those views first.
        showDetail();
    }

    @Override
    protected void initView() {
        imagePicker = (YTImagePicker) findViewById(R.id.cem_image_picker);
        commitView = (TextView) findViewById(R.id.commit_tv);

        appealEndTimeView = (TextView) findViewById(R.id.vio_appeal_endtime);
        telEdit = (EditText) findViewById(R.id.tv_tel);
        causeEdit = (EditText) findViewById(R.id.vio_appeal_cause);
        causeCountView = (TextView) findViewById(R.id.cause_content_num);
        causeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the current length and a slash are shown; for example, 12 characters
                // display "12/".
                causeCountView.setText(s.length() + "/");
            }
        });
        commitView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The maximum of 5 must stay equal to the length of imageUrls and imageIds, because upload
        // results are stored by picker index.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {
            @Override
            public void onDelete(int index) {
                // Later entries move down one slot, as the picker's pictures do, so slots keep
                // matching picker indexes; the freed last slot is empty.
                System.arraycopy(imageUrls, index + 1, imageUrls, index, imageUrls.length - index - 1);
                // For example, deleting index 1 from [a, b, c, "", ""] gives [a, c, "", "", ""].
                imageUrls[imageUrls.length - 1] = "";
                System.arraycopy(imageIds, index + 1, imageIds, index, imageIds.length - index - 1);
                imageIds[imageIds.length - 1] = "";
            }

            @Override
            public void onSave(String absolutePath) {
                // The picture is added to the picker before uploadImage reads getCurrentIndex, so
                // the index is read after the add.
                imagePicker.addItem(absolutePath);
                uploadImage(absolutePath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the picker can handle the results of the pickers it starts.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void itemClickListen(int position, Object data) {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void showDetail() {
        if (null != vioDetail) {
            if ("01".equals(vioDetail.getTypeButton())) {
                ((TextView) findViewById(R.id.title)).setText("商家申诉");
                appealEndTimeView.setText("申诉截止时间：" + vioDetail.getAppealOutTime());
            } else {
                ((TextView) findViewById(R.id.title)).setText("商家申请");
                appealEndTimeView.setText("申诉截止时间：" + vioDetail.getCacelOutTime());
            }
            telEdit.setText(vioDetail.getTel());
        }
    }

    private void uploadImage(String absolutePath) {
        ImageUtiles imageUtiles = new ImageUtiles();
        // The upload sends the path returned by processImage, not the path the picker chose.
        String picPath = imageUtiles.processImage(this, absolutePath);
        setProgressDialog();
        // The index is copied into a final local so the callback, which runs later, writes to the
        // slot taken at this moment.
        final int uploadIndex = imagePicker.getCurrentIndex();
        ViolationAppealDisposeController.getInstance(this).uploadImage(picPath, new AjaxCallBackWrapper<UploadResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(UploadResult result) {
                stopProgressDialog();
                // A missing flag is treated like a network failure. Only "Y" in any letter case
                // counts as success; otherwise the server's message is shown. In both failure
                // cases the slot stays "", so that image does not count as uploaded at commit.
                if (TextUtils.isEmpty(result.getReturnFlag())) {
                    showGravityToast(R.string.network_warn);
                    return;
                }
                if (result.getReturnFlag().equalsIgnoreCase("Y")) {
                    String imgUrl = result.getImgUrl();
                    // The slot is the one read when the upload started.
                    int currentIndex = uploadIndex;
                    imageUrls[currentIndex] = imgUrl;
                    imageIds[currentIndex] = result.getImgId();
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.commit_tv == v.getId()) {
            // The phone and reason are checked after trimming, and at least one image must have
            // uploaded successfully. The values actually sent below are the untrimmed texts.
            if (TextUtils.isEmpty(telEdit.getText().toString().trim())
                    || TextUtils.isEmpty(causeEdit.getText().toString().trim()) || isAllEmpty(imageIds)) {
                showGravityToast("请补全所有信息");
                return;
            }
            // A null vioDetail falls through to type "2", the same type as an application.
            String type = vioDetail != null && "01".equals(vioDetail.getTypeButton()) ? "1" : "2";
            ViolationAppealDisposeController.getInstance(this).submitAppeal(type, vioCode, telEdit.getText().toString(), causeEdit.getText().toString(), imageIds, new AjaxCallBackWrapper<AppealDisposeCommitResult>(this) {
                @Override
                public void handleErrorType(int errorType) {
                    showGravityToast(getResources().getString(R.string.network_error_openplatform));
                }

                @Override
                public void handleResult(AppealDisposeCommitResult result) {
                    // A null result or a missing saveAppeal gets the generic network message.
                    // Success here requires an exact "Y", and only success closes the screen.
                    if (null == result || null == result.getSaveAppeal()) {
                        showGravityToast(getResources().getString(R.string.network_error_openplatform));
                        return;
                    }
                    if ("Y".equals(result.getSaveAppeal().getReturnFlag())) {
                        showGravityToast("提交成功");
                        finish();
                    } else {
                        showGravityToast(result.getSaveAppeal().getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * These are set only by initData from the launching Intent.
     */
    private VioDisposeDescResult.VioDetailBean vioDetail;
    private String vioCode;
}
