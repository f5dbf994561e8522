/*
 * Lets the user type an order code by hand instead of scanning it. Confirm is enabled only when
 * the field holds exactly nine characters. Confirm queries the order detail the same way the
 * scanner does, but a failure is shown inline in a warning view rather than as a toast. The switch
 * link reopens the scanner in back-scan mode when the camera permission is held, and otherwise
 * asks for it. Backing out clears the AiguangUtil state and posts CLOSE_ALL.
 */
package com.mivaro.aiguang.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.mivaro.aiguang.R;
import com.mivaro.aiguang.controlers.QueryOrderDetailControler;
import com.mivaro.aiguang.entity.CloseUIEvent;
import com.mivaro.aiguang.entity.CloseUIType;
import com.mivaro.aiguang.entity.bean.QueryOrderDetailData;
import com.mivaro.aiguang.utils.AiguangUtil;
import com.mivaro.aiguang.views.NavigationView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class InputSelfExtractingCodeActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private NavigationView navigationView;
    private EditText editInput;
    private TextView errorWarnView, confirmView;
    private ImageView deleteView;
    private TextView switchScanModeView;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.aiguang_verfication_activity_code_input;
    }

    @Override
    protected void initView() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        confirmView = (TextView) findViewById(R.id.textview_ver_input_confirm);
        confirmView.setOnClickListener(this);
        editInput = (EditText) findViewById(R.id.edit_input);
        errorWarnView = (TextView) findViewById(R.id.textview_error_warn);
        deleteView = (ImageView) findViewById(R.id.image_input_delete);
        deleteView.setOnClickListener(this);
        switchScanModeView = (TextView) findViewById(R.id.textview_switch_scanmode);
        switchScanModeView.setOnClickListener(this);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The order of these two calls matters. updateConfirmState enables confirm for any
                // non-empty text and hides the warning, then the next line narrows that to exactly
                // nine characters. For example, 8 characters show the delete icon with confirm
                // disabled, 9 enable confirm, and 10 disable it again.
                updateConfirmState(s.length() > 0);
                confirmView.setEnabled((s.length() == 9));
            }
        });
        // Sets the empty-field state at start: delete icon hidden, confirm disabled, warning
        // invisible.
        updateConfirmState(false);
    }

    @Override
    protected void initData() {
        // Passing this activity as the listener makes back-button clicks arrive in onClick, which
        // treats R.id.navigation_back as the back button.
        navigationView.setBackButton(R.drawable.aiguang_verfication_black_back, this);
        navigationView.setNavigationTitle(R.string.aiguang_verfication_input_code);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * The flag drives the delete icon's visibility and confirm's enabled state. The warning is
     * hidden on every call.
     */
    private void updateConfirmState(boolean isConfirmEnable) {
        deleteView.setVisibility(isConfirmEnable ? View.VISIBLE : View.GONE);
        confirmView.setEnabled(isConfirmEnable);
        errorWarnView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeInputFlow();
    }

    private void closeInputFlow() {
        AiguangUtil.getInstance().clear();
        AiguangUtil.getInstance().postCloseUI(CloseUIType.CLOSE_ALL);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_input_delete == id) {
            // Clearing the text fires afterTextChanged, which hides the delete icon and disables
            // confirm.
            editInput.getText().clear();
        }

        if (R.id.textview_switch_scanmode == id) {
            // With the camera granted, the scanner is reopened in back-scan mode so the stored
            // store values survive, and this screen finishes. Without it, only the permission
            // request is made and the user has to tap again after granting.
            if (PermissionChecker.checkPermission(this, Manifest.permission.CAMERA,
                    Process.myPid(), Process.myUid(),
                    getPackageName()) == PermissionChecker.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("aiguang_verfication_back_scan", true);
                openActivity(AiguangScanActivity.class, bundle);
                finish();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        if (R.id.textview_ver_input_confirm == id) {
            // The text is sent as typed, with no trimming; confirm is clickable only at nine
            // characters.
            queryOrderDetail(editInput.getText().toString());
        }

        if (R.id.navigation_back == id) {
            // No finish call here: this screen closes only if its onSuningEvent receives the
            // CLOSE_ALL request.
            closeInputFlow();
        }

    }

    private void queryOrderDetail(final String orderId) {
        // Hides any warning from the previous attempt before the new request starts.
        errorWarnView.setVisibility(View.INVISIBLE);
        QueryOrderDetailControler.getInstance().queryOrderDetail(orderId, InputSelfExtractingCodeActivity.this,
                new QueryOrderDetailControler.OnQueryOrderDetailCallBack() {
                    @Override
                    public void onGetDataSuccess(QueryOrderDetailData data) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order_detail", data);
                        bundle.putString("verfication_code", orderId);
                        // This screen stays open underneath the detail screen until a CLOSE_INPUT
                        // or CLOSE_ALL request reaches it.
                        openActivity(VerficationDetailActivity.class, bundle);
                    }

                    @Override
                    public void onGetDataFail(String message) {
                        // When the failure message is null or empty, the warning stays hidden and
                        // the user gets no feedback.
                        if (!TextUtils.isEmpty(message)) {
                            errorWarnView.setText(message);
                            errorWarnView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void onSuningEvent(CloseUIEvent closeUIEvent) {
        if (closeUIEvent != null) {
            CloseUIType type = closeUIEvent.getType();
            // Unlike the scanner and detail screens, this one also finishes on CLOSE_INPUT, which
            // the detail screen posts after a successful verification.
            if (CloseUIType.CLOSE_INPUT == type || CloseUIType.CLOSE_ALL == type) {
                finish();
            }
        }
    }
}
