/*
 * Collects a new sub-account's name, staff name, password (entered twice) and phone, checks them,
 * encrypts the password and submits it, then opens AddSubJobsActivity for the created account.
 * initData relies on initView having already looked up the views, because it attaches listeners to
 * them. initData also starts fetching the public key that onClick needs later and stores it in
 * secretKey. If the key has not arrived when Next is pressed, the password goes through addStaff's
 * plain-password field.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.PasswordSecurityUtil;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.bean.SecretKeyModel;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubAddStaffResult;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class AddSubBaseActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText accountNameEdit;
    private EditText staffNameEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText phoneEdit;
    private TextView nextButton;
    /**
     * Stays null until getSecretKey succeeds with returnFlag Y. onClick uses it to choose between
     * the encrypted and the plain password field.
     */
    private String secretKey;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_sub_base;
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Fetched once when the screen opens. A failure only shows a toast and leaves secretKey
        // null, and the form stays usable.
        SubAccountController.getInstance(this).getSecretKey(new AjaxCallBackWrapper<SecretKeyModel>(this) {
            @Override
            public void handleResult(SecretKeyModel model) {
                if (model == null) {
                    stopProgressDialog();
                    showGravityToast(R.string.network_error_openplatform);
                    return;
                }
                String returnFlag = model.getReturnFlag();
                String errorMsg = model.getErrorMsg();
                // A response with no flag at all is treated like a network error, not a refusal.
                if (TextUtils.isEmpty(returnFlag)) {
                    stopProgressDialog();
                    showGravityToast(R.string.network_error_openplatform);
                    return;
                }
                // This check ignores case, unlike the submit callback below, which requires
                // exactly "Y".
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    secretKey = model.getKey();
                } else {
                    stopProgressDialog();
                    showGravityToast(errorMsg);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_error_openplatform);
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        accountNameEdit = (EditText) findViewById(R.id.edit_sub_account_name);
        staffNameEdit = (EditText) findViewById(R.id.edit_sub_staff_name);
        passwordEdit = (EditText) findViewById(R.id.edit_sub_psw);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_sub_psw_again);
        phoneEdit = (EditText) findViewById(R.id.edit_sub_phone);
        nextButton = (TextView) findViewById(R.id.tv_sub_staff_next);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            defaultFinish();
        } else if (id == R.id.tv_sub_staff_next) {
            String accountName = accountNameEdit.getText().toString();
            String pwd1 = passwordEdit.getText().toString();
            String pwd2 = confirmPasswordEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String name = staffNameEdit.getText().toString();
            // The checks run in this order and stop at the first problem, so an empty account name
            // and an empty phone report only the account name. Only emptiness is checked, so a
            // field holding just spaces passes.
            if (TextUtils.isEmpty(accountName)) {
                showGravityToast("账户名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwd1)) {
                showGravityToast("登录密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwd2)) {
                showGravityToast("确认密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                showGravityToast("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(name)) {
                showGravityToast("员工姓名不能为空");
                return;
            }
            // Compared only after both fields are known to be non-empty, so an empty pair never
            // reaches this message.
            if (!pwd1.equals(pwd2)) {
                showGravityToast("登录密码和确认密码不一致");
                return;
            }
            // Left empty when there is no key, which makes addStaff send the typed password as
            // password instead of newPwdEncrypted.
            String encryptedPwd = "";
            if (!TextUtils.isEmpty(secretKey)) {
                try {
                    encryptedPwd = PasswordSecurityUtil.encryptWithPublicKey(passwordEdit.getText().toString(), secretKey);
                } catch (Exception e) {
                    // do not submit without an encrypted password
                    showGravityToast("操作失败");
                    return;
                }
            }
            // Shown only after validation and encryption succeed, so none of the early returns
            // above leaves a dialog to close.
            setProgressDialog();
            SubAccountController.getInstance(this).addStaff(accountName, encryptedPwd, passwordEdit.getText().toString(), phone, name, new AjaxCallBackWrapper<SubAddStaffResult>(this) {
                @Override
                public void handleResult(SubAddStaffResult subAddStaffResult) {
                    stopProgressDialog();
                    if (subAddStaffResult != null) {
                        if ("Y".equals(subAddStaffResult.getReturnFlag())) {
                            Intent intent = new Intent(AddSubBaseActivity.this, AddSubJobsActivity.class);
                            // The new account's custNum is the only value passed on, and the next
                            // screen uses it when submitting roles.
                            intent.putExtra("custNum", subAddStaffResult.getCustNum());
                            startActivity(intent);
                            defaultFinish();
                        } else if (!TextUtils.isEmpty(subAddStaffResult.getErrorMsg())) {
                            showGravityToast(subAddStaffResult.getErrorMsg());
                        } else {
                            showGravityToast("操作失败");
                        }
                    } else {
                        showGravityToast("操作失败");
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                }
            });
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
