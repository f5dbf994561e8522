/*
 * Screen where a merchant writes a reply to a complaint, attaches up to five pictures and submits
 * it. initData takes the shop code from one of two user-info sources, depending on whether the
 * login is a square supplier, and reads the complaint passed in the intent. Each picked picture is
 * uploaded at once; after a successful upload its returned id is stored in imgIdArray at the
 * picker's current index, and only then is the image shown. The header's right-hand text submits
 * the reply: it joins the stored ids with commas, derives the next complaint status from the
 * current one and sends the request through the controller. A fully successful reply posts a
 * SoComplainManageHandle event on EventBus and closes the screen.
 */
package com.mivaro.offlineplaza.module.complianctype.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.offlineplaza.module.complianctype.controller.SoComplaintManageController;
import com.mivaro.offlineplaza.module.complianctype.controller.SoUploadActivityPictureTask;
import com.mivaro.offlineplaza.module.complianctype.event.SoComplainManageHandle;
import com.mivaro.offlineplaza.module.complianctype.model.SoActivityPictureResult;
import com.mivaro.offlineplaza.module.complianctype.model.complainreply.SoComplainReplyDataModel;
import com.mivaro.offlineplaza.module.complianctype.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.offlineplaza.module.complianctype.model.user.UserInfo;
import com.mivaro.offlineplaza.module.complianctype.utils.ComplaintManageUtils;
import com.mivaro.offlineplaza.module.complianctype.utils.ErrorMsgUtils;
import com.mivaro.offlineplaza.module.complianctype.widget.ImagePickerCompat;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 回复客诉 界面
 */

public class SoReplyComplaintActivity extends OpenplatFormBaseActivity {

    //回复内容
    private EditText etReplyContent;
    //输入字数
    private TextView tvTextCount;
    //上传图片组件
    private ImagePickerCompat imagePicker;
    //店铺编码
    private String shopCode;
    //图片存放临时数组
    private String[] imgIdArray = new String[5];
    //图片ID集合，多张图片时，用逗号分割 图片上传后返回的id，如果没有上传照片，就传空字符串
    private String imgIds;
    /**
     * Complaint being replied to, read from the "orderData" intent extra; submit calls its getters
     * without a null check, so the activity must be started with this extra.
     */
    private SoComplaintManageDataBody orderData;
    /**
     * One request object is reused across submits; each field is set again before every send.
     */
    private SoComplainReplyDataRequestBody replyRequest = new SoComplainReplyDataRequestBody();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current character count after each edit; initView sets the starting "0".
            tvTextCount.setText(String.valueOf(editable.length()));
        }
    };

    //回复提交结果
    private AjaxCallBackWrapper<SoComplainReplyDataModel> replyCallback = new AjaxCallBackWrapper<SoComplainReplyDataModel>(this) {
        @Override
        public void handleResult(SoComplainReplyDataModel result) {
            // Closes the dialog that the submit handler opened, whatever the outcome.
            stopProgressDialog();
            String flag = result.getReturnFlag();
            String complainflag = null;
            // The nested complain result may be absent; an empty flag is used so getReturnFlag is
            // never called on null, and that flag still goes through the check below.
            if (result.getComplain() == null) {
                complainflag = "";
            } else {
                complainflag = result.getComplain().getReturnFlag();
            }
            // Success needs both the top-level flag and the nested flag to equal
            // SoContants.defaultFlag; anything else shows the server's message.
            if (SoContants.defaultFlag.equals(flag) && SoContants.defaultFlag.equals(complainflag)) {
                showGravityToast(R.string.common_commit_success);
                // Announces the successful reply on the default EventBus with code 1 before the
                // screen finishes.
                SoComplainManageHandle manageHandle = new SoComplainManageHandle(1);
                EventBus.getDefault().post(manageHandle);
                defaultFinish();
            } else {
                // Uses the default error text when the server's message is empty or the literal
                // "null".
                String tips = ErrorMsgUtils.resolveErrorMsg(SoReplyComplaintActivity.this, result.getErrorMsg());
                showGravityToast(tips);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            // Transport failures get a fixed network warning instead of a server message.
            showGravityToast(R.string.so_network_warn);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.so_activity_reply_complaint;
    }

    @Override
    protected void initData() {
        // The store code comes from PlazaUserInfo for square suppliers and from UserInfo
        // otherwise.
        if (YTLoginInfoUtils.isSquareSupplier(getApplicationContext())) {
            shopCode = PlazaUserInfo.getInstance().getStoreCode(this);
        } else {
            shopCode = UserInfo.getInstance().getStoreCode11(this);
        }
        orderData = (SoComplaintManageDataBody) getIntent()
                .getSerializableExtra("orderData");
    }

    @Override
    protected void initView() {
        // etReplyContent is looked up after the header; this works because the submit listener
        // reads it only when clicked.
        initHeader();
        initImagePicker();
        etReplyContent = findViewById(R.id.et_replyContent);
        etReplyContent.addTextChangedListener(textWatcher);
        tvTextCount = findViewById(R.id.tv_textSzieCount);
        tvTextCount.setText("0");
    }

    private void initHeader() {
        HeaderBuilder mHeaderBuilder = new HeaderBuilder(this);
        mHeaderBuilder.setTitle(getString(R.string.so_reply_complaint_title));
        mHeaderBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoReplyComplaintActivity.this.finish();
            }
        });
        mHeaderBuilder.addRightTextView();
        mHeaderBuilder.setRightTextRes(R.string.so_submit_text);
        mHeaderBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        mHeaderBuilder.setRightTextSize(15);
        mHeaderBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyDesc = etReplyContent.getText().toString();
                // Only a fully empty reply is blocked; text made only of spaces is sent.
                if (replyDesc == null || "".equals(replyDesc)) {
                    showGravityToast(translateErrorMsg(getString(R.string.so_please_input_reply_content)));
                    return;
                }
                //拼接ImageId
                StringBuilder imgsId = new StringBuilder();
                // Skips empty slots and puts a comma only between non-empty ids, e.g. ["a", null,
                // "b", null, null] gives "a,b"; with no pictures the result is the empty string.
                for (String item : imgIdArray) {
                    if (!imgsId.toString().isEmpty() && !TextUtils.isEmpty(item)) {
                        imgsId.append(",");
                    }
                    if (!TextUtils.isEmpty(item)) {
                        imgsId.append(item);
                    }
                }
                imgIds = imgsId.toString();
                // The next status depends on the current one: CS01 (buyer opened the complaint)
                // becomes CS05 (merchant reply); CS10, CS11, CS02, CS06 and CS07 become CS11
                // (merchant evidence); any other status is sent as an empty string.
                String complainStatus = "";
                if ("CS01".equals(orderData.getComplainStatus())) {
                    complainStatus = "CS05";
                } else if ("CS10".equals(orderData.getComplainStatus())
                        || "CS11".equals(orderData.getComplainStatus())
                        || "CS02".equals(orderData.getComplainStatus())
                        || "CS06".equals(orderData.getComplainStatus())
                        || "CS07".equals(orderData.getComplainStatus())) {
                    complainStatus = "CS11";
                }
                replyRequest.setOrderNo(orderData.getOrderNo());
                replyRequest.setShopCode(shopCode);
                replyRequest.setComplainStatus(complainStatus);
                replyRequest.setComplainCode(orderData.getComplainCode());
                replyRequest.setReplyDesc(replyDesc);
                replyRequest.setImgeId(imgIds);
                // The apply source is a fixed value on every reply.
                replyRequest.setApplySource("MSOP");

                // The call runs asynchronously; replyCallback closes the progress dialog opened on
                // the next line.
                SoComplaintManageController.getInstance(SoReplyComplaintActivity.this).replyComplain(replyRequest, replyCallback);
                // 弹出进度框
                setProgressDialog();
            }
        });
    }

    /**
     * 初始化图片上传组件
     */
    public void initImagePicker() {
        imagePicker = findViewById(R.id.mip_uploadImage);
        //最多选择5张图片
        imagePicker.setMaxPhotoNumber(5);
        //每排展示4张图片
        imagePicker.setSpanCount(4);
        //item 的高度
        imagePicker.setItemHeight(80);

        // Pictures are stretched to fill each cell, without keeping their aspect ratio.
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);

        imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);

        imagePicker.setSelectPlaceHolder(R.drawable.ic_so_select_place_holder);

        imagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {

            @Override
            public void onSave(String imagePath) {
                // 上传图片
                uploadPicture(imagePath);
            }

            // Later ids move down one slot so slots keep matching picker indexes and the deleted
            // picture's id is out of the join; imgIds is rebuilt on every submit.
            @Override
            public void onDelete(int index) {
                // Example: deleting index 1 from [a, b, c, null, null] gives [a, c, null, null,
                // null].
                System.arraycopy(imgIdArray, index + 1, imgIdArray, index, imgIdArray.length - index - 1);
                imgIdArray[imgIdArray.length - 1] = null;
                // Clearing imgIds here has no lasting effect, because submit rebuilds it from
                // imgIdArray.
                imgIds = "";

            }
        });
    }

    private void uploadPicture(final String imagePath) {
        // Uploads one picture from its local path, with "snas_complaint" and the application
        // context passed to the task.
        YunTaiNetTask task = new SoUploadActivityPictureTask(imagePath,
                "snas_complaint", getApplicationContext());
        task.setOnCallback(new AjaxCallBackWrapper<SoActivityPictureResult>(this) {
            @Override
            public void handleResult(SoActivityPictureResult result) {
                stopProgressDialog();
                if (result == null) {
                    // A missing result is treated as a failure, and the picker is left unchanged.
                    showGravityToast(translateErrorMsg(getString(R.string.webview_error_txt)));
                    return;
                }
                // The return flag is compared without regard to case, so "y" also counts as
                // success.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    result.getImgUrl();
                    String imgId = result.getImgId();
                    // The id is stored at the picker's current index before addImage runs, so a
                    // picture appears in the picker only after its upload succeeded; a failed
                    // upload adds nothing.
                    int currentIndex = imagePicker.getCurrentIndex();
                    // A trailing "_x" is removed from the id before it is stored.
                    imgIdArray[currentIndex] = ComplaintManageUtils.stripImageSuffix(imgId);
                    imagePicker.addImage(imagePath);
                } else {
                    showGravityToast(translateErrorMsg(result.getErrorMsg()));
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.webview_error_txt);
            }
        });
        // The dialog opened next is closed by whichever callback method runs.
        task.start();
        // 弹出进度框
        setProgressDialog();
    }

    /**
     * Turns an empty or "null" message into the default error text before it is shown.
     */
    public String translateErrorMsg(String errorMsg) {
        return ErrorMsgUtils.resolveErrorMsg(SoReplyComplaintActivity.this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker needs the selection result forwarded to it, or chosen pictures never reach
        // onSave.
        super.onActivityResult(requestCode, resultCode, data);
        // 将选择图片的结果交给图片组件处理
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    public String getStatisticsProcessor() {
        // Returns null, so no statistics processor is set for this screen.
        return null;
    }
}
