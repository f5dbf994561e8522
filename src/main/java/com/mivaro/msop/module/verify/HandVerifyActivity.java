/*
 * Screen for submitting a verification code by hand, with a shortcut to the camera scanner.
 * initView binds the views, then initData wires the buttons, so initData depends on those fields
 * being set first. Submitting a non-empty code calls submitVerify, which shows a progress dialog
 * and posts the code with the store's code and name. verifyCallBack then closes the progress
 * dialog and shows either a success toast or showCheckAgainDialog with a message. A text watcher
 * shows the clear button only while the field has text.
 */
package com.mivaro.msop.module.verify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.msop.module.verify.widget.VerifyCheckAgainDialog;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 手工核销页面
 */
public class HandVerifyActivity extends BaseActivity {

    private EditText verifyNumberEdit;
    private Button submitButton;
    private LinearLayout scanLayout;
    private LinearLayout deleteLayout;

    /**
     * Every verifyCallBack outcome calls stopProgressDialog. Any other callback passed here must
     * do the same, or the progress dialog started here stays on screen. Null arguments are sent as
     * empty strings, so all four keys are always present in the request.
     */
    private void submitVerify(String code,String codeType,String storeCode,String storeName,AjaxCallBack ajaxCallBack){
        setProgressDialog();
        String userCodeUrl = Constant.userCodeUrl;
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("code", EmptyUtil.nullToEmpty(code));
        ajaxParams.put("codeType", EmptyUtil.nullToEmpty(codeType));
        ajaxParams.put("storeCode",EmptyUtil.nullToEmpty(storeCode));
        ajaxParams.put("storeName",EmptyUtil.nullToEmpty(storeName));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(userCodeUrl, ajaxParams, ajaxCallBack);
    }

    /**
     * The four outcomes are: a network failure shows "网络异常"; a null body shows the default tip
     * "核销失败"; a returnFlag of "N" shows the server's errorMsg, or the default tip if errorMsg is
     * empty; any other flag shows the success toast.
     */
    AjaxCallBack<BaseResponseBean> verifyCallBack = new AjaxCallBack<BaseResponseBean>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            showCheckAgainDialog("网络异常");
        }

        @Override
        public void onSuccess(BaseResponseBean baseResponseBean) {
            super.onSuccess(baseResponseBean);
            stopProgressDialog();
            String tip = "核销失败";
            if (baseResponseBean != null) {
                String returnMessage = baseResponseBean.getReturnFlag();
                // Only the exact value "N" counts as a failure. A null or any other returnFlag,
                // for example "Y", takes the success branch.
                if ("N".equals(returnMessage)){
                    if (!TextUtils.isEmpty(baseResponseBean.getErrorMsg())) {
                        tip = baseResponseBean.getErrorMsg();
                    }
                    showCheckAgainDialog(tip);
                }else {
                    showGravityToast("核销成功");
                }
            }else {
                showCheckAgainDialog(tip);
            }
        }
    };

    /**
     * Both the check and cancel buttons only dismiss the dialog. Neither one resubmits the code,
     * so the user has to tap submit again.
     */
    private void showCheckAgainDialog(String tip) {
        VerifyCheckAgainDialog verifyCheckAgainDialog = VerifyCheckAgainDialog.newInstance(tip);
        verifyCheckAgainDialog.setOnCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCheckAgainDialog.dismiss();
            }
        });
        verifyCheckAgainDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCheckAgainDialog.dismiss();
            }
        });
        // Shown with the platform fragment manager, which matches the android.app.DialogFragment
        // that the dialog extends.
        verifyCheckAgainDialog.show(getFragmentManager(),"VerifyCheckAgainDialog");
    }

    /**
     * The scanner opens only from the permission callback, so the camera screen is never started
     * without the camera permission.
     */
    public void openScanner() {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                openActivity(CaptureActivity.class);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hand_verify;
    }

    @Override
    protected void initData(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = verifyNumberEdit.getText().toString();
                // An empty field gets a toast prompt and no request is sent.
                if (!EmptyUtil.isEmptyString(number)) {
                    // The code is read from the field again at submit time. The code type is the
                    // fixed value "1", and the store code and name come from PlazaUserInfo for
                    // this context.
                    submitVerify(verifyNumberEdit.getText().toString(),"1", PlazaUserInfo.getInstance().getStoreCode(HandVerifyActivity.this), PlazaUserInfo.getInstance().getStoreName(HandVerifyActivity.this),verifyCallBack);
                } else {
                    showGravityToast("请填写核销码");
                }
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScanner();
            }
        });

        verifyNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the programmatic clear below, so the delete
            // button's visibility always matches whether the field has text.
            @Override
            public void afterTextChanged(Editable s) {
                String tempPassword = s.toString();
                if (!TextUtils.isEmpty(tempPassword)) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.GONE);
                }
            }

        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged with empty text, which hides the
                // delete layout again.
                verifyNumberEdit.setText("");
            }
        });
    }

    @Override
    protected void initView() {

        verifyNumberEdit = (EditText) findViewById(R.id.verify_number);
        deleteLayout = (LinearLayout) findViewById(R.id.btn_delete_val);
        submitButton = (Button) findViewById(R.id.submit_btn);
        scanLayout = (LinearLayout) findViewById(R.id.layout_scan);
        ImageView back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * No statistics processor is supplied for this screen.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
