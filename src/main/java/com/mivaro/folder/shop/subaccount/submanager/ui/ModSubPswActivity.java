/*
 * Changes a sub-account's password in two requests. Clicking next checks the two entries, then
 * asks the server for a key; when that succeeds, modifyPassword encrypts the new password with the
 * key and sends the reset. A progress dialog opens before the key request. It stays open across
 * the hand-off between the two callbacks, and each failure branch or the final result closes it.
 * initData uses views that initView looks up, so initView must run first.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.PasswordSecurityUtil;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.bean.SecretKeyModel;
import com.mivaro.folder.shop.subaccount.submanager.bean.SubBaseResult;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * 修改子账号密码
 */
public class ModSubPswActivity extends SubBaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by initView. initData and onClick read them without null
     * checks.
     */
    private ImageView backButton;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView nextButton;
    /**
     * Read from the "custNum" intent extra and passed unchanged as the account to reset, even when
     * the extra is absent and this is null.
     */
    private String custNumber;

    /**
     * Runs only from the key callback's success branch, so the progress dialog is already showing.
     * If encryption throws, the dialog is closed, a generic network error is shown and no reset
     * request is sent.
     */
    private void modifyPassword(String key) {
        String pwd = "";
        if (!TextUtils.isEmpty(key)) {
            //首先密码加密
            try {
                pwd = PasswordSecurityUtil.encryptWithPublicKey(passwordInput.getText().toString(), key);
            } catch (Exception e) {
                stopProgressDialog();
                showGravityToast(R.string.network_error_openplatform);
                return;
            }

        }

        // The encrypted password and the raw text of the confirm field go out together in one
        // request.
        SubAccountController.getInstance(this).resetPassword(custNumber, pwd
                , confirmPasswordInput.getText().toString(), new AjaxCallBackWrapper<SubBaseResult>(this) {
                    @Override
                    public void handleErrorType(int errorTypes) {
                        stopProgressDialog();
                        showGravityToast(R.string.network_error_openplatform);
                    }

                    @Override
                    public void handleResult(SubBaseResult result) {
                        // A null result and an empty return flag are both reported as a generic
                        // network error.
                        if (result == null) {
                            stopProgressDialog();
                            showGravityToast(R.string.network_error_openplatform);
                            return;
                        }
                        String returnFlag = result.getReturnFlag();
                        String errorMsg = result.getErrorMsg();
                        if (TextUtils.isEmpty(returnFlag)) {
                            stopProgressDialog();
                            showGravityToast(R.string.network_error_openplatform);
                            return;
                        } else {
                            // The dialog is closed here for both outcomes, so the branches below
                            // only show messages.
                            stopProgressDialog();
                            // The flag is compared without regard to case, so "y" also counts as
                            // success. A non-empty server message is shown instead of the default
                            // text. Only success closes the screen; on failure the screen stays
                            // open for another try.
                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    showGravityToast(errorMsg);

                                } else {
                                    showGravityToast("修改成功");
                                }
                                defaultFinish();
                            } else {
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    showGravityToast(errorMsg);
                                } else {
                                    showGravityToast("修改失败");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mod_sub_psw;
    }

    @Override
    protected void initData() {
        // This is wired in initData rather than initView because it needs both the intent and the
        // views that initView has already bound.
        custNumber = getIntent().getStringExtra("custNum");
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        passwordInput = (EditText) findViewById(R.id.edit_sub_psw);
        confirmPasswordInput = (EditText) findViewById(R.id.edit_sub_psw_again);
        nextButton = (TextView) findViewById(R.id.tv_sub_staff_next);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            //返回
            defaultFinish();
        } else if (id == R.id.tv_sub_staff_next) {
            //确认修改
            String pwd = passwordInput.getText().toString();
            String pwdAgain = confirmPasswordInput.getText().toString();
            // The checks run in order and the first one that fails wins: empty password, then
            // empty confirmation, then a mismatch. For example, "abc" and "abd" pass both empty
            // checks and stop at the mismatch toast. No dialog or request follows a failed check.
            if (TextUtils.isEmpty(pwd)) {
                showGravityToast("登录密码不能为空");
            } else if (TextUtils.isEmpty(pwdAgain)) {
                showGravityToast("确认密码不能为空");
            } else if (!pwdAgain.equals(pwd)) {
                showGravityToast("登录密码和确认密码不一致");
            } else {
                // The dialog opens before the key request, and every branch of the two callbacks
                // below either closes it or hands off to modifyPassword, which closes it.
                setProgressDialog();
                SubAccountController.getInstance(this).getSecretKey(

                        new AjaxCallBackWrapper<SecretKeyModel>(this) {
                            @Override
                            public void handleErrorType(int errorTypes) {
                                stopProgressDialog();
                                showGravityToast(R.string.network_error_openplatform);
                            }

                            @Override
                            public void handleResult(SecretKeyModel secretKeyModel) {

                                // A null model and an empty flag are both reported as a generic
                                // network error.
                                if (secretKeyModel == null) {
                                    stopProgressDialog();
                                    showGravityToast(R.string.network_error_openplatform);
                                    return;
                                }
                                String returnFlag = secretKeyModel.getReturnFlag();
                                String errorMsg = secretKeyModel.getErrorMsg();
                                if (TextUtils.isEmpty(returnFlag)) {
                                    stopProgressDialog();
                                    showGravityToast(R.string.network_error_openplatform);
                                    return;
                                } else {
                                    // Only a "Y" flag, in any case, continues to modifyPassword.
                                    // The dialog is deliberately left open for that second
                                    // request.
                                    if ("Y".equalsIgnoreCase(returnFlag)) {
                                        modifyPassword(secretKeyModel.getKey());
                                    } else {
                                        // Any other flag ends the flow here and shows the server's
                                        // message as it is.
                                        stopProgressDialog();
                                        showGravityToast(errorMsg);
                                    }
                                }

                            }
                        }
                );
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Hands the base class this activity as its concrete instance.
        return this;
    }
}
