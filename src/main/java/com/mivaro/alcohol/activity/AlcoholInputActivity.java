/*
 * Lets the user type a verification code, or switch to a camera scan, and looks up the matching
 * order. A text watcher keeps the buttons in step with the field. While text is present, the
 * delete icon shows and confirm is enabled. While the field is empty, only the scan icon shows and
 * confirm is disabled. Confirm sends the typed code to the order-detail request, and a success
 * opens the detail screen for a result. A RESULT_OK from that screen clears the field. Scanning
 * needs camera permission and otherwise hands off to the scan activity, which performs its own
 * lookup.
 */
package com.mivaro.alcohol.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.alcohol.R;
import com.mivaro.alcohol.entity.bean.QueryOrderDetailBean;
import com.mivaro.alcohol.entity.param.QueryOrderDetailHttp;
import com.mivaro.alcohol.utils.HostUrlUtil;
import com.mivaro.alcohol.utils.RedirectUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

@Route(path = "/mtwriteoff/main/AlcoholInputActivity")
public class AlcoholInputActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private EditText inputEditText;
    private TextView confirmButton;
    private ImageView scanButton;
    private ImageView deleteButton;

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.alcohol_input_activity_layout;
    }

    @Override
    protected void initView() {
        initHeader();
        confirmButton = findViewById(R.id.alcohol_input_activity_layout_confirm);
        confirmButton.setOnClickListener(this);
        inputEditText = findViewById(R.id.alcohol_input_activity_layout_edit);
        scanButton = findViewById(R.id.alcohol_input_activity_layout_scan);
        scanButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.alcohol_input_activity_layout_delete);
        deleteButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic setText("") from the delete
                // button and from a returned detail screen, so clearing the field always resets
                // the icons and disables confirm.
                if (s.length() > 0) {
                    updateButtonState(true);
                    confirmButton.setEnabled(true);
                } else {
                    updateButtonState(false);
                    confirmButton.setEnabled(false);
                }
            }
        });
        // Sets the empty-field state at startup, because the watcher only fires on later changes;
        // without it both icons would keep whatever visibility the layout declares.
        updateButtonState(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // 17 is the request code queryOrderDetail passes when it opens the detail screen, so
            // only a successful return from that screen clears the entered code.
            if (17 == requestCode) {
                inputEditText.setText("");
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alcohol_input_activity_layout_delete) {
            inputEditText.setText("");
        } else if (id == R.id.alcohol_input_activity_layout_scan) {
            // The scan screen opens only when camera permission is already held. Otherwise camera
            // and storage permissions are requested with request code 1, and the scanner is not
            // opened on this tap.
            if (PermissionChecker.checkPermission(this, Manifest.permission.CAMERA, android.os.Process.myPid(), android.os.Process.myUid(), getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, AlcoholVerificationScanActivity.class);
                // The code_type extra selects the verification branch in the scan activity, which
                // looks the code up itself instead of returning it here, so this is startActivity
                // rather than a request for a result.
                intent.putExtra("code_type", "code_type_verification");
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 1);
            }
        } else if (id == R.id.alcohol_input_activity_layout_confirm) {
            queryOrderDetail();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void initHeader() {
        SpannableStringBuilder buttonStart = new SpannableStringBuilder();
        SpannableString buttonString = new SpannableString("茅台核销");
        buttonString.setSpan(new StyleSpan(Typeface.BOLD), 0, buttonString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buttonStart.append(buttonString);
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(buttonStart);
        headerBuilder.setBackClickListener(v -> onHeaderBackClick(v));
    }

    private void onHeaderBackClick(View v) {
        finish();
    }

    /**
     * isDeleteShow means the field has text: the delete and scan icons are mutually exclusive, and
     * confirm is enabled only alongside delete.
     */
    private void updateButtonState(boolean isDeleteShow) {
        deleteButton.setVisibility(isDeleteShow ? View.VISIBLE : View.GONE);
        scanButton.setVisibility(isDeleteShow ? View.GONE : View.VISIBLE);
        confirmButton.setEnabled(isDeleteShow);
    }

    private void queryOrderDetail() {
        // The progress dialog is shown before the request and closed first thing in both
        // callbacks, so every outcome of the request dismisses it.
        setProgressDialog();
        QueryOrderDetailHttp http = new QueryOrderDetailHttp();
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.appVer = HostUrlUtil.getAppInfo(this);
        http.supplierCode = YTLoginInfoUtils.getSupplierCode(this);
        // The code is sent exactly as typed, with no trimming; confirm can only be tapped while it
        // is non-empty.
        http.verificationCode = inputEditText.getText().toString();
        http.serverVer = "1.0";
        http.setOnCallback(new AjaxCallBackWrapper<QueryOrderDetailBean>(this) {

            @Override
            public void handleErrorType(int retCode) {
                stopProgressDialog();
                showGravityToast("系统异常");
            }

            @Override
            public void handleResult(QueryOrderDetailBean result) {
                stopProgressDialog();
                // On success the order data travels to the detail screen as an extra, and request
                // code 17 ties that screen's RESULT_OK back to onActivityResult.
                if (result.success) {
                    Intent intent = new Intent(AlcoholInputActivity.this, AlcoholDetailActivity.class);
                    intent.putExtra("QueryOrderDetailData", result.data);
                    startActivityForResult(intent, 17);
                } else {
                    // Error code 302 is passed to the redirect helper with the authStatusUrl
                    // carried in result.data, plus a callback that reruns this query. The rerun
                    // re-reads the field at that moment and shows the progress dialog again.
                    if ("302".equals(result.errorCode)) {
                        RedirectUtils.handleRedirect(AlcoholInputActivity.this, result.data.authStatusUrl, () -> {
                            AlcoholInputActivity.this.queryOrderDetail();
                        });
                    } else {
                        showGravityToast(result.errorMsg);
                    }
                }
            }
        });
        http.start();
    }

}
