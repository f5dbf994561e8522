/*
 * Screen for writing a reply to a complaint, attaching up to five pictures and submitting both.
 * initData takes the shop code from whichever login is active and the complaint order from the
 * launching Intent. Each picked picture is uploaded at once, and the image ID the server returns
 * is kept in imageIdArray at the picker's index. The header's submit button joins those IDs, maps
 * the order's status to a new one, fills replyRequest and sends it. replyCallback then checks the
 * result, notifies listeners and closes the page.
 */
package com.mivaro.complianctype.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.base.SoContants;
import com.mivaro.complianctype.controller.SoComplaintManageController;
import com.mivaro.complianctype.controller.SoUploadActivityPictureTask;
import com.mivaro.complianctype.event.SoComplainManageHandle;
import com.mivaro.complianctype.model.SoActivityPictureResult;
import com.mivaro.complianctype.model.complainreply.SoComplainReplyDataModel;
import com.mivaro.complianctype.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.complianctype.model.user.UserInfo;
import com.mivaro.complianctype.utils.ComplaintManageUtils;
import com.mivaro.complianctype.utils.ErrorMsgUtils;
import com.mivaro.complianctype.widget.ImagePickerCompat;
import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

//回复投诉页面
public class SoReplyComplaintActivity extends OpenplatFormBaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_reply_complaint;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    /**
     * Slots follow picker positions, and the length of 5 matches setMaxPhotoNumber(5). Null or
     * empty slots are skipped when IDs are joined at submit.
     */
    String[] imageIdArray = new String[5];   //上传成功之后返回的图片ID
    String shopCode;   //门店编码

    SoComplaintManageDataBody complaintOrder;   //投诉订单实体类

    /**
     * One request object is reused for every submit, and each submit overwrites all the fields set
     * on it below.
     */
    SoComplainReplyDataRequestBody replyRequest = new SoComplainReplyDataRequestBody();   //回复投诉请求参数

    EditText replyContent;  //回复内容
    private TextView textCounter;   //统计输入字符数

    ImagePickerCompat imagePicker;   //图片管理

    /**
     * Rebuilt from imageIdArray on every submit, so clearing it on delete has no lasting effect.
     */
    String imageIds;  //图片Id

    @Override
    protected final void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.so_reply_complaint_title));
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.showRightText();
        builder.setRightText(R.string.so_submit_text);
        builder.setRightTextColor(ContextCompat.getColor(SoReplyComplaintActivity.this,R.color.so_color_0C8EE8));
        builder.applyRightText();
        builder.setRightClickListener(new View.OnClickListener() {  //提交按钮
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so a reply of just spaces is still
                // sent.
                String replyDesc = replyContent.getText().toString();   //回复内容
                if(replyDesc != null && !"".equals(replyDesc)){
                    StringBuilder str = new StringBuilder();
                    // A comma is added only when the builder already holds text and the current
                    // slot is non-empty, so there are no leading or doubled commas. For example,
                    // slots ["", "a", null, "b", null] give "a,b", and all-empty slots give "".
                    for (int i=0;i<imageIdArray.length;i++){
                        if (!str.toString().isEmpty() && !TextUtils.isEmpty(imageIdArray[i])){
                            str.append(",");
                        }
                        if(!TextUtils.isEmpty(imageIdArray[i]))
                            str.append(imageIdArray[i]);
                    }
                    // 将已上传的图片ID以逗号拼接成字符串
                    imageIds = str.toString();
                    // CS01 becomes CS05, and CS10, CS11, CS02, CS06 and CS07 all become CS11. Any
                    // other status leaves an empty string, and the request is still sent with it.
                    String complainStatus = "";
                    // Needs complaintOrder, which initData reads from the Intent extra.
                    if("CS01".equals(complaintOrder.getComplainStatus())){
                        complainStatus = "CS05";
                    }else if("CS10".equals(complaintOrder.getComplainStatus())
                            || "CS11".equals(complaintOrder.getComplainStatus())
                            || "CS02".equals(complaintOrder.getComplainStatus())
                            || "CS06".equals(complaintOrder.getComplainStatus())
                            || "CS07".equals(complaintOrder.getComplainStatus())){
                        complainStatus = "CS11";
                    }
                    replyRequest.setOrderNo(complaintOrder.getOrderNo());  //订单号
                    replyRequest.setShopCode(shopCode);
                    replyRequest.setComplainStatus(complainStatus);
                    replyRequest.setComplainCode(complaintOrder.getComplainCode());   //投诉编码
                    replyRequest.setReplyDesc(replyDesc);
                    replyRequest.setImgeId(imageIds);
                    replyRequest.setApplySource("MSOP");
                    // The server's answer is handled by replyCallback below.
                    SoComplaintManageController.getInstance(SoReplyComplaintActivity.this).
                            addComplaintReply(replyRequest,replyCallback);
                }else{
                    // An empty reply only shows a prompt, and nothing is sent.
                    showMessage(ErrorMsgUtils.getErrorMessage(SoReplyComplaintActivity.this, (getString(R.string.so_please_input_reply_content))));
                }
            }
        });

        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_uploadImage);
        // Kept equal to the length of imageIdArray, since picker indexes are used directly as
        // array indexes.
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setItemHeight(80.0F);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);
        imagePicker.setSelectPlaceHolder(R.drawable.ic_so_select_place_holder);
        imagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {
            @Override
            public final void onImageSelected(String path) {
                // Uploads each picture as soon as it is chosen, tagged "snas_complaint". The
                // picture is added to the picker only after a successful upload, so a failed
                // upload leaves both the picker and the ID array unchanged.
                SoUploadActivityPictureTask task = new SoUploadActivityPictureTask(path, "snas_complaint", getApplicationContext());
                task.setCallBack(new AjaxCallBackWrapper<SoActivityPictureResult>(SoReplyComplaintActivity.this) {
                    @Override
                    public final void onSuccess(SoActivityPictureResult result) {
                        hideLoadingView();
                        // A null result is handled as an error before any field is read.
                        if (result == null) {
                            showMessage(ErrorMsgUtils.getErrorMessage(SoReplyComplaintActivity.this, getString(R.string.webview_error_txt)));
                            return;
                        }
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            String imgUrl = result.getImgUrl();
                            String imgId = result.getImgId();
                            // The index is read before addImage is called, and the ID is stored in
                            // that slot.
                            int currentIndex = imagePicker.getCurrentIndex();
                            imageIdArray[currentIndex] = ComplaintManageUtils.formatImageId(imgId);
                            imagePicker.addImage(path);
                        } else {
                            showMessage(ErrorMsgUtils.getErrorMessage(SoReplyComplaintActivity.this, result.getErrorMsg()));
                        }
                    }

                    @Override
                    public final void onFailure() {
                        hideLoadingView();
                        showToast(R.string.webview_error_txt);
                    }
                });
                task.startRequest();
                // Shown after the request starts, and hidden again by both onSuccess and
                // onFailure.
                showLoadingView();
            }

            @Override
            public final void onImageDeleted(int index) {
                // Emptying the slot makes the join on submit skip the deleted picture's ID.
                imageIdArray[index] = "";
                imageIds = "";
            }
        });
        replyContent = (EditText) findViewById(R.id.et_replyContent);
        replyContent.addTextChangedListener(textWatcher);
        textCounter = (TextView) findViewById(R.id.tv_textSzieCount);   //统计输入字符数
        // Starts at 0 and is then kept current by textWatcher.
        textCounter.setText("0");
    }

    @Override
    protected final void initData() {
        // A plaza login reads the store code from PlazaUserInfo, and any other login reads it from
        // UserInfo.
        if(YTLoginInfoUtils.isPlazaLogin(getApplicationContext())){
            shopCode= PlazaUserInfo.getInstance().getStoreCode(this);
        }else{
            shopCode= UserInfo.getInstance().getStoreCode2(this);
        }
        Intent intent = getIntent();
        // The caller must put a serializable SoComplaintManageDataBody under "orderData", because
        // the submit handler reads it.
        complaintOrder = (SoComplaintManageDataBody) intent.getSerializableExtra("orderData");
    }

    @Override
    public final String getPageName() {
        // Returns no page name.
        return null;
    }

    //输入框输入监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the full length after each edit, so typing "hello" shows 5 and clearing the
            // field shows 0.
            textCounter.setText(String.valueOf(s.length()));
        }
    };
    //添加投诉回复
    AjaxCallBackWrapper<SoComplainReplyDataModel> replyCallback = new AjaxCallBackWrapper<SoComplainReplyDataModel>(this) {

        @Override
        public final void onSuccess(SoComplainReplyDataModel model) {
            hideLoadingView();
            // This outer flag is checked together with the inner flag of the complain object.
            String returnFlag = model.getReturnFlag();
            // A missing complain object gives "", which never matches the success constant, so the
            // reply is treated as failed.
            String cReturnFlag = model.getComplain() == null ? "" : model.getComplain().getReturnFlag();
            //判断外层和内层returnFlag
            if (SoContants.RETURN_FLAG_SUCCESS.equals(returnFlag) && SoContants.RETURN_FLAG_SUCCESS.equals(cReturnFlag)) {
                showToast(R.string.common_commit_success);
                //发送投诉处理事件
                EventBus.getDefault().post(new SoComplainManageHandle());
                closePage();
            } else {
                // Shows the outer error message even when only the inner flag failed.
                String errorMsg = ErrorMsgUtils.getErrorMessage(SoReplyComplaintActivity.this, model.getErrorMsg());
                showMessage(errorMsg);
            }
        }

        @Override
        public final void onFailure() {
            hideLoadingView();
            // A transport failure shows a network warning, and the page stays open so the user can
            // submit again.
            showToast(R.string.so_network_warn);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picker after the base class has handled it.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
