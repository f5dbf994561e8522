/*
 * Edits a staff member's name and phone number. initData fills the inputs from the SubStaffBean
 * passed as "staffBean". The next button validates both fields and sends them with the staff's
 * custNum through SubAccountController. On a Y return flag it closes the screen and posts a
 * RefreshEvent carrying the updated bean. Failures show as toasts and keep the screen open.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.RefreshEvent;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.bean.SubBaseResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class ModSubBaseActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backView;
    private EditText accountInput;
    private EditText nameInput;
    private EditText phoneInput;
    private TextView nextView;

    private SubStaffBean staff;

    @Override
    protected int getContentView() {
        return R.layout.activity_mod_sub_base;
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
        // The "staffBean" extra must be present with a non-null real name, because its fields are
        // read directly. This also needs the views that initView assigned.
        staff= (SubStaffBean) getIntent().getSerializableExtra("staffBean");
        accountInput.setText(staff.getUserEmail());
        nameInput.setText(staff.getRealName());
        // Places the cursor after the prefilled name.
        nameInput.setSelection(staff.getRealName().length());
        phoneInput.setText(staff.getPhoneNo());
        // Listeners are attached only after the bean is loaded, so onClick never runs with staff
        // unset.
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        accountInput = (EditText) findViewById(R.id.edit_sub_account_name);
        nameInput = (EditText) findViewById(R.id.edit_sub_staff_name);
        phoneInput = (EditText) findViewById(R.id.edit_sub_phone);
        nextView = (TextView) findViewById(R.id.tv_sub_staff_next);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.iv_back) {
            defaultFinish();
        }
        else if (id == R.id.tv_sub_staff_next){
            final String name = nameInput.getText().toString();
            final String phone = phoneInput.getText().toString();
            // TextUtils.isEmpty rejects only zero-length text, so a name or phone made of spaces
            // is sent as typed.
            if (TextUtils.isEmpty(name)){
                showGravityToast("员工姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)){
                showGravityToast("手机号码不能为空");
                return;
            }
            // The progress dialog is stopped in each callback branch before any toast is shown.
            setProgressDialog();
            SubAccountController.getInstance(this).editStaff(staff.getCustNum(), name, phone, new AjaxCallBackWrapper<SubBaseResult>(this) {
                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.network_error_openplatform);
                }

                @Override
                public void handleResult(SubBaseResult result) {
                    if (result == null) {
                        stopProgressDialog();
                        showGravityToast(R.string.network_error_openplatform);
                        return;
                    }
                    String returnFlag = result.getReturnFlag();
                    String msg = result.getErrorMsg();
                    // A response without a return flag is treated like a network error.
                    if (TextUtils.isEmpty(returnFlag)) {
                        stopProgressDialog();
                        showGravityToast(R.string.network_error_openplatform);
                    } else {
                        stopProgressDialog();
                        if ("Y".equalsIgnoreCase(returnFlag)) {
                            showGravityToast("操作成功");
                            defaultFinish();
                            // The bean is updated with the submitted values after finishing is
                            // requested. The event carries that same object, so listeners see the
                            // new name and phone.
                            staff.setRealName(name);
                            staff.setPhoneNo(phone);
                            RefreshEvent event = new RefreshEvent(17956887, staff);
                            EventBus.getDefault().post(event);

                        } else if (!TextUtils.isEmpty(msg)) {
                            showGravityToast(msg);
                        }else {
                            showGravityToast("操作失败");
                        }
                    }
                }
            });
        }
    }
}
