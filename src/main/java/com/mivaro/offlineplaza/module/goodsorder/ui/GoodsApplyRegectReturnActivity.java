/*
 * Lets the user submit a refusal, with a reason chosen from a server list, optional text and up to
 * five pictures, against an order's return request. initData reads the button id, order number and
 * return request id from the launching intent, then fetches the reason list. The button id picks
 * the header title, the reason type asked for, and which controller call and callback the submit
 * tap uses. Each picture is uploaded as soon as the picker saves it, and its server id is kept in
 * pictureIds at the picker's index. Submit matches the shown reason text back to a rule to get its
 * code, comma-joins the picture ids and sends the request body.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoActivityPictureResult;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.event.OrderStatusEvent;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodApplyRegectReturnModifyRequestBody;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodResultBody;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodResultModel;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.RefundReasonBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.offlineplaza.module.goodsorder.controller.SONetTask;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodUploadActivityPictureTask;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.offlineplaza.widget.GoodsOrderTipsFragment;
import com.mivaro.offlineplaza.widget.pick.OnOtherSureLisener;
import com.mivaro.offlineplaza.widget.pick.OtherPickDialogOff;
import com.mivaro.offlineplaza.widget.pick.bean.AbstarctObject;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.List;

/**
 * 商品订单 拒绝退货、拒绝退款
 */
public class GoodsApplyRegectReturnActivity extends OpenplatFormBaseActivity {

    /**
     * buttonId decides the flow: "MSNASC01C11" goes through rejectReturn and "MSNASC01C06" through
     * modifyRejectRefund. orderNo and returnQuestId stay null when the intent lacks them and are
     * put in the request as they are.
     */
    private String buttonId, orderNo, returnQuestId;
    private RelativeLayout refuseReasonLayout;
    private TextView reasonText, contentCountText;
    private EditText refuseContentInput;
    private MoreImagePicker imagePicker;
    /**
     * One slot per picker position, sized to match setMaxPhotoNumber(5). Each slot holds the
     * server image id of the picture at that index, and null or empty slots are skipped when the
     * ids are joined at submit.
     */
    private String[] pictureIds = new String[5];
    /**
     * Holds the comma-joined ids built at submit time. A delete clears it.
     */
    private String imageIdsString;
    /**
     * Replaced by a fresh body on every submit tap, so fields from an earlier failed attempt never
     * carry over.
     */
    private SoGoodApplyRegectReturnModifyRequestBody requestBody = new SoGoodApplyRegectReturnModifyRequestBody();
    private OpenplatFormLoadingView loadingView;
    /**
     * Names shown by the reason picker, in the same order as reasonRules. Set only when the rule
     * list is non-null and non-empty.
     */
    private AbstarctObject[] reasonOptions;
    /**
     * Rules as the server returned them. Submit looks up the chosen rule here by its description
     * to recover its code.
     */
    private List<RefundReasonBean.Rule> reasonRules;

    /**
     * Result handler for rejectReturn. Success needs both the top-level flag and the nested
     * getRegectReturn() flag to equal SoContants.sideSnFlag. The error text prefers the nested
     * message and falls back to the top-level one when that is empty.
     */
    private AjaxCallBackWrapper<SoGoodResultModel> refuseCallback = new AjaxCallBackWrapper<SoGoodResultModel>(this) {
        @Override
        public void handleErrorType(int i) {
            stopProgressDialog();
            showGravityToast(R.string.so_network_warn);
        }

        @Override
        public void handleResult(SoGoodResultModel bean) {
            stopProgressDialog();
            String returnFlag = bean.getReturnFlag();
            // A null nested result gives an empty flag and message, so the top-level error message
            // is the one shown.
            String subReturnFlag = (bean.getRegectReturn() == null) ? "" : bean.getRegectReturn().getReturnFlag();
            String errorMsg = (bean.getRegectReturn() == null) ? "" : bean.getRegectReturn().getErrorMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = bean.getErrorMsg();
            }
            if (SoContants.sideSnFlag.equals(returnFlag) && SoContants.sideSnFlag.equals(subReturnFlag)) {
                showGravityToast(R.string.common_commit_success);
                defaultFinish();
                // On success the screen closes and an OrderStatusEvent goes out on the EventBus.
                EventBus.getDefault().post(new OrderStatusEvent());
            } else {
                // Failure text passes through ErrorMsgUtils.resolveErrorMsg before it is shown as
                // a toast.
                errorMsg = ErrorMsgUtils.resolveErrorMsg(GoodsApplyRegectReturnActivity.this, errorMsg);
                showGravityToast(errorMsg);
            }
        }
    };

    /**
     * Result handler for modifyRejectRefund. It follows the same rules as refuseCallback but reads
     * the nested getApplyRegectRefund() result.
     */
    private AjaxCallBackWrapper<SoGoodResultModel> refundCallback = new AjaxCallBackWrapper<SoGoodResultModel>(this) {
        @Override
        public void handleErrorType(int i) {
            stopProgressDialog();
            showGravityToast(R.string.so_network_warn);
        }

        @Override
        public void handleResult(SoGoodResultModel bean) {
            stopProgressDialog();
            String returnFlag = bean.getReturnFlag();
            String subReturnFlag = (bean.getApplyRegectRefund() == null) ? "" : bean.getApplyRegectRefund().getReturnFlag();
            String errorMsg = (bean.getApplyRegectRefund() == null) ? "" : bean.getApplyRegectRefund().getErrorMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = bean.getErrorMsg();
            }
            if (SoContants.sideSnFlag.equals(returnFlag) && SoContants.sideSnFlag.equals(subReturnFlag)) {
                showGravityToast(R.string.common_commit_success);
                defaultFinish();
                EventBus.getDefault().post(new OrderStatusEvent());
            } else {

                errorMsg = ErrorMsgUtils.resolveErrorMsg(GoodsApplyRegectReturnActivity.this, errorMsg);
                showGravityToast(errorMsg);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.so_activity_apply_regect_return;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // The reason request below depends on buttonId, so buttonId has to be read before
        // loadRefundReasons runs.
        buttonId = getIntent().getStringExtra("buttonid");
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        if (getIntent().hasExtra("returnQuestId")) {
            returnQuestId = getIntent().getStringExtra("returnQuestId");
        }
        loadRefundReasons();
    }

    @Override
    protected void initView() {
        initHeader();
        initImagePicker();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Both the fail state and the no-more state retry by requesting the reason list again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadRefundReasons();
            }

            @Override
            public void onNoMoreLister() {
                loadRefundReasons();
            }
        });
        refuseReasonLayout = (RelativeLayout) findViewById(R.id.rl_refuse_select_reason);
        reasonText = (TextView) findViewById(R.id.tv_refuse_select_reason);
        refuseContentInput = (EditText) findViewById(R.id.et_refuse_content);
        contentCountText = (TextView) findViewById(R.id.tv_refuse_content_text_szie_count);
        // Tapping the reason row opens the picker over whatever reasonOptions currently holds.
        refuseReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonPicker();
            }
        });
        // The watcher keeps the character counter in step with the text input.
        refuseContentInput.addTextChangedListener(contentWatcher);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        // Any buttonId other than "MSNASC01C11" gets the refund title.
        String headTitle = "MSNASC01C11".equals(buttonId) ? getString(R.string.so_button_refuse_good_title)
                : getString(R.string.so_return_money_good_title);
        headerBuilder.setTitle(headTitle);

        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.so_submit_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // The right header text acts as the submit button. It builds the request and sends it only
        // once a reason with a code has been chosen.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestBody = new SoGoodApplyRegectReturnModifyRequestBody();
                requestBody.setShopCode(PlazaUserInfo.getInstance().getStoreCode(GoodsApplyRegectReturnActivity.this));
                requestBody.setOrderNo(orderNo);
                requestBody.setReturnQuestId(returnQuestId);
                // The free text may be empty. Only a matched reason is required.
                String reason = refuseContentInput.getText().toString();
                requestBody.setRejectReason(reason);
                // The chosen reason is known only from the displayed text. It is compared with
                // each rule's getRuleDesc, and the first match wins, so duplicate descriptions
                // resolve to the earliest rule.
                String selectedReason = reasonText.getText().toString();
                // Starts as a fresh Rule, so reason2 is never null. If nothing matches, the code
                // of this fresh rule decides the check below.
                RefundReasonBean.Rule reason2 = new RefundReasonBean.Rule();
                if (reasonRules != null && reasonRules.size() > 0) {
                    for (int i = 0; i < reasonRules.size(); i++) {
                        if (selectedReason.equals(reasonRules.get(i).getRuleDesc())) {
                            reason2 = reasonRules.get(i);
                            break;
                        }
                    }
                }
                // With no reason code, a tips dialog asks the user to choose a reason and the
                // submit stops here.
                if (TextUtils.isEmpty(reason2.getRuleCode())) {
                    GoodsOrderTipsFragment fragment = GoodsOrderTipsFragment.newInstance(
                            "取消",
                            "确认",
                            "请选择拒绝原因"
                    );
                    fragment.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    fragment.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Pending fragment commits are flushed first, so findFragmentByTag sees a
                    // dialog that was shown just before. This keeps quick repeated taps from
                    // stacking two dialogs.
                    getFragmentManager().executePendingTransactions();
                    if (getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment") == null) {
                        fragment.show(getFragmentManager(), "GoodsOrderTipsFragment");
                    }
                    return;
                }
                requestBody.setRejectReasonCode(reason2.getRuleCode());
                requestBody.setRejectReasonDesc(reason2.getRuleDesc());

                // The comma goes in only when the builder already has content and the id is
                // non-empty. Example: {"a", null, "b", null, null} becomes "a,b", and all-null
                // slots give "".
                StringBuilder builderIds = new StringBuilder();
                for (String id : pictureIds) {
                    if (!builderIds.toString().isEmpty() && !TextUtils.isEmpty(id)) {
                        builderIds.append(",");
                    }
                    if (!TextUtils.isEmpty(id)) {
                        builderIds.append(id);
                    }
                }
                imageIdsString = builderIds.toString();
                requestBody.setImgeIDs(imageIdsString);
                // Only these two button ids send a request. The body is built the same way for
                // both.
                if ("MSNASC01C11".equals(buttonId))
                    SoGoodsOrderController.getInstance(GoodsApplyRegectReturnActivity.this).rejectReturn(requestBody, refuseCallback);
                else if ("MSNASC01C06".equals(buttonId))
                    SoGoodsOrderController.getInstance(GoodsApplyRegectReturnActivity.this).modifyRejectRefund(requestBody, refundCallback);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles it, each activity result is handed on to the picker.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configures the picker for up to 5 pictures shown 4 per row. Saves trigger uploads and
     * deletes shift the id slots.
     */
    public void initImagePicker() {
        imagePicker = (MoreImagePicker) findViewById(R.id.mip_good_uploadImage);
        imagePicker.setMaxPhotoNumber(5);
        imagePicker.setSpanCount(4);
        imagePicker.setItemHeight(80f);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);
        imagePicker.setSelectPlaceHolder(R.drawable.ic_so_select_place_holder);
        imagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {

            @Override
            public void onSave(String imagePath) {
                // The picture is uploaded first and is added to the picker only when the upload
                // succeeds.
                uploadPicture(imagePath);
            }

            @Override
            public void onDelete(int index) {
                // Later ids move down one slot, as the picker's pictures do, so slots keep matching
                // picker indexes. The comma join at submit skips blanks.
                System.arraycopy(pictureIds, index + 1, pictureIds, index, pictureIds.length - index - 1);
                // Example: deleting index 1 from {a,b,c,d,e} copies to {a,c,d,e,e}, and clearing
                // the last slot gives {a,c,d,e,null}.
                pictureIds[pictureIds.length - 1] = null;
                imageIdsString = "";
            }
        });
    }

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length of the refusal text.
            contentCountText.setText(String.valueOf(s.length()));
        }
    };

    /**
     * Maps a server or fallback message through ErrorMsgUtils for display.
     */
    public String getErrorMessage(String message) {
        return ErrorMsgUtils.resolveErrorMsg(this, message);
    }

    /**
     * Uploads one picture and, if the server accepts it, records its id and adds the picture to
     * the picker. The progress dialog is shown after the task starts, and both outcomes dismiss
     * it.
     */
    private void uploadPicture(final String imagePath) {
        SONetTask task = new SoGoodUploadActivityPictureTask(imagePath, "snas_regectrefund_uimg");
        task.setOnCallback(new AjaxCallBackWrapper<SoActivityPictureResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.webview_error_txt);
            }

            @Override
            public void handleResult(SoActivityPictureResult result) {
                stopProgressDialog();
                // A null result is reported with the generic error text.
                if (result == null) {
                    showGravityToast(getErrorMessage(getString(R.string.webview_error_txt)));
                } else if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    result.getImgUrl();
                    String imgId = result.getImgId();
                    // The id goes into the slot at the picker's current index, which is read
                    // before addImage is called.
                    int index = imagePicker.getCurrentIndex();
                    pictureIds[index] = imgId;
                    imagePicker.addImage(imagePath);
                } else {
                    showGravityToast(getErrorMessage(result.getErrorMsg()));
                }
            }
        });
        task.start();
        setProgressDialog();
    }

    private void loadRefundReasons() {
        // "MSNASC01C11" asks for reason type "02", and any other button id asks for "03".
        String goodType = "MSNASC01C11".equals(buttonId) ? "02" : "03";
        SoGoodsOrderController.getInstance(this).getRefundReason(goodType, "", new AjaxCallBackWrapper<RefundReasonBeanResult>(this) {


            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(RefundReasonBeanResult result) {
                loadingView.hide();
                RefundReasonBean bean = result.getBean();
                // A null bean or a flag other than sideSnFlag shows the fail view, whose retry
                // asks for the list again.
                if (bean == null || !SoContants.sideSnFlag.equals(bean.getReturnFlag())) {
                    loadingView.showFail();
                    return;
                } else {
                    reasonRules = bean.getRuleList();
                    // A null or empty rule list leaves reasonOptions as it was.
                    if (reasonRules != null && reasonRules.size() > 0) {
                        reasonOptions = new AbstarctObject[reasonRules.size()];
                        for (int i = 0; i < reasonRules.size(); i++) {
                            AbstarctObject abstarctObject = new AbstarctObject();
                            abstarctObject.setName(reasonRules.get(i).getRuleDesc());
                            reasonOptions[i] = abstarctObject;
                        }
                    }
                }

            }
        });
    }

    private void showReasonPicker() {
        // The dialog lists reasonOptions. Only the chosen name is kept, and submit turns it back
        // into a rule.
        OtherPickDialogOff otherPickDialog = new OtherPickDialogOff(this, reasonOptions, false);
        otherPickDialog.setTitle(getString(R.string.so_good_select_reason));
        otherPickDialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(AbstarctObject selectedDate) {
                // Only the display text is stored here. The rule code is recovered from
                // reasonRules at submit.
                reasonText.setText(selectedDate.getName());
            }
        });
        otherPickDialog.show();
    }
}
