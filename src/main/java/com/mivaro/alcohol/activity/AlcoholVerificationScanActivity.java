/*
 * Extends the shared QR capture screen so that each decoded code is routed by the code_type extra
 * read in initData. Tracing and ticket codes must start with a fixed URL prefix and are reduced to
 * an identifier. That identifier goes back to the caller as the result extra, which getScanResult
 * reads. Verification codes are looked up on the server, opening the order detail screen and
 * closing the scanner. Any other or missing type returns the raw text unchanged. Failures show a
 * toast and ask the capture handler to resume decoding after three seconds.
 */
package com.mivaro.alcohol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.mivaro.alcohol.R;
import com.mivaro.alcohol.entity.bean.QueryOrderDetailBean;
import com.mivaro.alcohol.entity.param.QueryOrderDetailHttp;
import com.mivaro.alcohol.utils.HostUrlUtil;
import com.mivaro.alcohol.utils.RedirectUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

public class AlcoholVerificationScanActivity extends OpenplatFormCaptureActivity {

    private String codeType;

    /**
     * A null Intent yields an empty string, while an Intent lacking the result extra still yields
     * null.
     */
    public static String getScanResult(Intent data) {
        if (data != null) {
            return data.getStringExtra("result");
        }
        return "";
    }

    @Override
    protected void initData() {
        // codeType is null if the caller sent no extra, and onDecodeResult then falls through to
        // returning the raw text.
        codeType = getIntent().getStringExtra("code_type");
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
    public void onDecodeResult(Result rawResult, Bitmap barcode) {
        String result = rawResult.getText();
        // Calling equals on the constant keeps a null codeType from throwing.
        if ("code_type_tracing".equals(codeType)) {
            handleTracingResult(result);
        } else if ("code_type_ticket".equals(codeType)) {
            handleTicketResult(result);
        } else if ("code_type_verification".equals(codeType)) {
            queryVerification(result);
        } else {
            returnResult(result);
        }
    }

    /**
     * Unlike the typed-code path, this lookup shows no progress dialog; the scanner stays open
     * until the callback either finishes it or resumes scanning.
     */
    private void queryVerification(String code) {
        QueryOrderDetailHttp http = new QueryOrderDetailHttp();
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.appVer = HostUrlUtil.getAppInfo(this);
        http.supplierCode = YTLoginInfoUtils.getSupplierCode(this);
        http.verificationCode = code;
        http.serverVer = "1.0";
        http.setOnCallback(new AjaxCallBackWrapper<QueryOrderDetailBean>(this) {

            @Override
            public void handleErrorType(int retCode) {
                showGravityToast("系统异常");
                AlcoholVerificationScanActivity.this.resumeScanning();
            }

            @Override
            public void handleResult(QueryOrderDetailBean result) {
                if (result.success) {
                    Intent intent = new Intent(AlcoholVerificationScanActivity.this, AlcoholDetailActivity.class);
                    intent.putExtra("QueryOrderDetailData", result.data);
                    startActivity(intent);
                    // The scanner finishes after starting the detail screen, so backing out of
                    // details returns to the screen that opened the scanner, not to the camera.
                    AlcoholVerificationScanActivity.this.finish();
                } else {
                    if ("302".equals(result.errorCode)) {
                        // On 302 the redirect helper gets a callback that repeats the lookup with
                        // the same captured code; scanning is not resumed on this branch.
                        RedirectUtils.handleRedirect(AlcoholVerificationScanActivity.this, result.data.authStatusUrl, () -> {
                            AlcoholVerificationScanActivity.this.queryVerification(code);
                        });
                    } else {
                        showGravityToast(result.errorMsg);
                        AlcoholVerificationScanActivity.this.resumeScanning();
                    }
                }
            }
        });
        http.start();
    }

    private void handleTicketResult(String result) {
        // A ticket code must begin with the fixed receipt prefix, and the rest is a
        // comma-separated list whose third field is returned. For example, a remainder of a,b,T123
        // returns T123, while a,b shows the parse-failure toast.
        if (null != result && result.startsWith("https://e-receipt.retailer.example/receipt?")) {
            String number = result.replace("https://e-receipt.retailer.example/receipt?", "");
            if (!TextUtils.isEmpty(number)) {
                if (number.contains(",")) {
                    String[] split = number.split(",");
                    if (split.length >= 3) {
                        String transNumber = split[2];
                        returnResult(transNumber);
                    } else {
                        showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
                        resumeScanning();
                    }
                } else {
                    showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
                    resumeScanning();
                }
            } else {
                showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
                resumeScanning();
            }
        } else {
            showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
            resumeScanning();
        }
    }

    private void handleTracingResult(String result) {
        // A tracing code must begin with the fixed trace prefix, and what follows is cut at its
        // first dot. For example, 12345.html returns 12345, and a remainder with no dot is
        // returned whole. A remainder starting with a dot returns an empty string, because
        // emptiness is checked before the cut.
        if (!TextUtils.isEmpty(result) && result.startsWith("http://cts.trace.example/qtrace/c/")) {
            String number = result.replace("http://cts.trace.example/qtrace/c/", "");
            if (!TextUtils.isEmpty(number)) {
                if (number.contains(".")) {
                    int index = number.indexOf(".");
                    number = number.substring(0, index);
                }
                returnResult(number);
            } else {
                showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
                resumeScanning();
            }
        } else {
            showGravityToast(getResources().getString(R.string.alcohol_scan_analysis_fail));
            resumeScanning();
        }
    }

    private void resumeScanning() {
        // Decoding resumes only after three seconds. The base class's handler field is read when
        // the delay ends, and if it is null by then the resume is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.resumeDecode();
                }
            }
        }, 3000);
    }

    /**
     * Every non-verification success ends here: the value goes out under the result key that
     * getScanResult reads, and the scanner closes.
     */
    private void returnResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
