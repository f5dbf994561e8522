/*
 * Screen for editing an order's delivery contact and region. On start it fetches the order by code
 * and copies the region names and codes, plus both the full and the masked ("T") contact values,
 * into one shared OrderAddressResult. It then shows the masked or the full values, depending on a
 * per-user preference flag. Tapping the eye icon, focusing any contact field or opening the region
 * picker swaps in the full values and ends masked mode for the rest of the screen. The region
 * popup writes chosen levels back into the same object, and submit resolves each field, validates
 * it and posts the object through OrderModifyAddressController.
 */
package com.mivaro.fds.module.address.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.address.controller.OrderModifyAddressController;
import com.mivaro.fds.module.address.model.OrderAddressResult;
import com.mivaro.msop.module.plug.trademanage.address.model.TransportEntity;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.fds.module.remark.model.RemarkResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.msop.widget.popupwindow.SelectAddressPopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 修改收货地址
 */
public class FDSOrderModifyAddressActivity extends FDSBaseActivity implements View.OnClickListener,
        SelectAddressPopupWindow.OnSelectedListener {

    private EditText contactEdit;

    private ImageView sensitiveIcon;

    private EditText mobileEdit;

    private EditText telEdit;

    private TextView locationText;

    private EditText detailAddressEdit;

    private OpenplatFormLoadingView loadingView;

    /**
     * True while the contact fields show masked values. It is read from preferences in initView
     * and cleared for good by fillFromAddressResult; nothing in this class sets it back to true.
     */
    private boolean sensitiveMode;

    /**
     * Passed to the detail query and copied into addressResult on submit; it is empty when the
     * extras bundle lacks "orderCode", and null if there is no bundle at all.
     */
    private String orderCode;

    /**
     * Single shared model: filled from the order detail, updated by the region popup and
     * overwritten with resolved contact values just before submit.
     */
    private OrderAddressResult addressResult;

    /**
     * When true, the region picker opens at level "4" under the current city instead of at the
     * province level.
     */
    private boolean cityLevelMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // A serviceFlag of exactly "1" turns on city-level mode; a missing flag defaults to "0",
        // so the mode stays off.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderCode = bundle.getString("orderCode", "");
            cityLevelMode = "1".equals(bundle.getString("serviceFlag", "0"));
        }
        // Created before the detail request so that fillOrderDetail and onSelect always have a
        // target object to write into.
        addressResult = new OrderAddressResult();
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        // The preference key is per user ("out_sensitive_flag_" plus the user's custom info). An
        // empty value leaves sensitiveMode at its default false, and any value other than "1" also
        // turns it off.
        String sensitiveFlag = PreferenceUtil.getString(this,
                "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(this), "");
        if (!TextUtils.isEmpty(sensitiveFlag)) {
            sensitiveMode = TextUtils.equals("1", sensitiveFlag);
        }
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.order_address_error));
        loadingView.setFailMessage(getString(R.string.order_address_error));
        // Retrying from the error state re-runs the same order-detail request. The "no more" state
        // simply hides the loading view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
                                           @Override
                                           public void onErrorLister() {
                                               loadingView.showLoading();
                                               loadOrderDetail();
                                           }

                                           @Override
                                           public void onNoMoreLister() {
                                               loadingView.hide();
                                           }
                                       }
        );

        contactEdit = (EditText) findViewById(R.id.et_mtsd_contact);
        sensitiveIcon = (ImageView) findViewById(R.id.iv_sensitive_visibility);
        mobileEdit = (EditText) findViewById(R.id.et_mtsd_phone_no);
        telEdit = (EditText) findViewById(R.id.et_mtsd_tel_no);
        locationText = (TextView) findViewById(R.id.et_mtsd_location);
        detailAddressEdit = (EditText) findViewById(R.id.et_mtsd_addres);
        LinearLayout addressSelectLayout = (LinearLayout)
                findViewById(R.id.layout_address_select);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);

        addressSelectLayout.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Each of the four contact fields reveals the full values the first time it gains focus in
        // masked mode. fillFromAddressResult clears sensitiveMode, so later focus changes do
        // nothing.
        contactEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && sensitiveMode) {
                    fillFromAddressResult();
                }
            }
        });
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && sensitiveMode) {
                    fillFromAddressResult();
                }
            }
        });
        telEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && sensitiveMode) {
                    fillFromAddressResult();
                }
            }
        });
        detailAddressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && sensitiveMode) {
                    fillFromAddressResult();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_address_select) {
            // Opening the picker also reveals the full contact values, so masked mode ends here
            // too.
            if (sensitiveMode) {
                fillFromAddressResult();
            }
            SelectAddressPopupWindow popupWindow =
                    new SelectAddressPopupWindow(this, this);
            // In city-level mode the popup starts at level "4" with the current city code as the
            // parent, so only district and lower levels can be changed. Otherwise it starts at
            // level "2" with an empty parent code.
            if (cityLevelMode) {
                popupWindow.showForArea("4", addressResult.getCityCode());
            } else {
                popupWindow.showForArea("2", "");
            }
            popupWindow.showAtLocation((View) findViewById(R.id.et_mtsd_location), Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        } else if (view.getId() == R.id.btn_confirm) {
            submitAddress();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return (OpenplatFormBaseActivity) getFdsActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_update_address;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop030006);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_mod_address);
    }

    protected FDSBaseActivity getFdsActivity() {
        return this;
    }

    /**
     * Overwrites only the addressResult levels that appear in the selection and ignores any other
     * level value. For example, a selection holding levels "4" and "5" replaces the district and
     * town, while the province and city loaded from the order stay as they were. The location line
     * is then rebuilt from all four names.
     */
    @Override
    public void onSelect(View parent, SparseArray<TransportEntity> selectedItems) {
        if (selectedItems != null) {
            // Entries are fetched with get(i) for i from 0 to size()-1, which looks them up by
            // key; null results are skipped.
            for (int i = 0; i < selectedItems.size(); i++) {
                TransportEntity te = selectedItems.get(i);
                if (te != null) {
                    if ("2".equals(te.getTRANSPORT_LEVEL())) {
                        addressResult.setProvinceName(te.getTRANSPORT_NAME());
                        addressResult.setProvinceCode(te.getTRANSPORT_CODE());
                    } else if ("3".equals(te.getTRANSPORT_LEVEL())) {
                        addressResult.setCityName(te.getTRANSPORT_NAME());
                        addressResult.setCityCode(te.getTRANSPORT_CODE());
                    } else if ("4".equals(te.getTRANSPORT_LEVEL())) {
                        addressResult.setDistrictName(te.getTRANSPORT_NAME());
                        addressResult.setDistrictCode(te.getTRANSPORT_CODE());
                    } else if ("5".equals(te.getTRANSPORT_LEVEL())) {
                        addressResult.setTownName(te.getTRANSPORT_NAME());
                        addressResult.setTownCode(te.getTRANSPORT_CODE());
                    }
                }
            }
            locationText.setText(getString(R.string.address_info,
                    addressResult.getProvinceName(), addressResult.getCityName(),
                    addressResult.getDistrictName(), addressResult.getTownName()));
        }
    }

    /**
     * Switches from masked to full display for the rest of the screen: sensitive mode goes off,
     * the icon loses its click handler and shows the "show" drawable, and all four fields are set
     * from the full values in addressResult. Any text typed into a masked field before this call
     * is replaced.
     */
    private void fillFromAddressResult() {
        sensitiveMode = false;
        sensitiveIcon.setOnClickListener(null);
        sensitiveIcon.setImageBitmap(null);
        sensitiveIcon.setBackground(getResources().getDrawable(R.drawable.login_icon_show));
        contactEdit.setText(Utility.emptyIfInvalid(addressResult.getCustomerName()));
        mobileEdit.setText(Utility.emptyIfInvalid(addressResult.getMobNum()));
        telEdit.setText(Utility.emptyIfInvalid(addressResult.getPhonenum()));
        detailAddressEdit.setText(Utility.emptyIfInvalid(addressResult.getDetailAddress()));
    }

    /**
     * In masked mode, text still equal to the masked value means the user did not edit it, so the
     * stored full name is sent instead of the mask. Any other text, or any text once masked mode
     * is off, is sent as typed. Because focusing the field ends masked mode, the first branch in
     * practice only applies to fields that were never focused.
     */
    private String resolveContactName() {
        if (sensitiveMode) {
            if (TextUtils.equals(Utility.emptyIfInvalid(contactEdit.getText().toString()),
                    Utility.emptyIfInvalid(addressResult.getCustomerNameT()))) {
                return Utility.emptyIfInvalid(addressResult.getCustomerName());
            } else {
                return Utility.emptyIfInvalid(contactEdit.getText().toString());
            }
        } else {
            return Utility.emptyIfInvalid(contactEdit.getText().toString());
        }
    }

    /**
     * Same rule as resolveContactName, for the mobile number: an untouched masked value resolves
     * to the full number from addressResult. validateInput also uses this result for its length
     * check.
     */
    private String resolveMobile() {
        if (sensitiveMode) {
            if (TextUtils.equals(Utility.emptyIfInvalid(mobileEdit.getText().toString()),
                    Utility.emptyIfInvalid(addressResult.getMobNumT()))) {
                return Utility.emptyIfInvalid(addressResult.getMobNum());
            } else {
                return Utility.emptyIfInvalid(mobileEdit.getText().toString());
            }
        } else {
            return Utility.emptyIfInvalid(mobileEdit.getText().toString());
        }
    }

    /**
     * Same masked-versus-typed rule, applied to the landline field and its masked value.
     */
    private String resolvePhone() {
        if (sensitiveMode) {
            if (TextUtils.equals(Utility.emptyIfInvalid(telEdit.getText().toString()),
                    Utility.emptyIfInvalid(addressResult.getPhonenumT()))) {
                return Utility.emptyIfInvalid(addressResult.getPhonenum());
            } else {
                return Utility.emptyIfInvalid(telEdit.getText().toString());
            }
        } else {
            return Utility.emptyIfInvalid(telEdit.getText().toString());
        }
    }

    /**
     * Same masked-versus-typed rule, applied to the detail address and its masked value.
     */
    private String resolveDetailAddress() {
        if (sensitiveMode) {
            if (TextUtils.equals(Utility.emptyIfInvalid(detailAddressEdit.getText().toString()),
                    Utility.emptyIfInvalid(addressResult.getDetailAddressT()))) {
                return Utility.emptyIfInvalid(addressResult.getDetailAddress());
            } else {
                return Utility.emptyIfInvalid(detailAddressEdit.getText().toString());
            }
        } else {
            return Utility.emptyIfInvalid(detailAddressEdit.getText().toString());
        }
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_mtsd_title);
        // The header's commit text (size 15, orange) runs the same submit path as the confirm
        // button.
        headerBuilder.addRightText(getString(R.string.commit), 15,
                ContextCompat.getColor(this, R.color.orange_ff6f00), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAddress();
                    }
                });
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void submitAddress() {
        // Each resolve call reads the full value from addressResult before the matching setter
        // overwrites it. Region names and codes are not touched here; they already hold the loaded
        // or picked values.
        if (validateInput()) {
            addressResult.setCustomerName(resolveContactName());
            addressResult.setMobNum(resolveMobile());
            addressResult.setPhonenum(resolvePhone());
            addressResult.setDetailAddress(resolveDetailAddress());
            addressResult.setOrderCode(orderCode);
            OrderModifyAddressController.submitModifyAddress(addressResult,
                    remarkCallback);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast.
     */
    private boolean validateInput() {
        // The empty check uses the raw field text, but the length check below uses the resolved
        // value. So an untouched masked mobile is measured by the length of the full stored
        // number, and any value under 11 characters is rejected.
        if (TextUtils.isEmpty(mobileEdit.getText())) {
            showGravityToast(R.string.order_address_mobile_empty_error);
            return false;
        }
        if (resolveMobile().length() < 11) {
            showGravityToast(R.string.order_address_mobile_error);
            return false;
        }
        // Landline and detail address are not validated, so either may be submitted empty.
        if (TextUtils.isEmpty(contactEdit.getText())) {
            showGravityToast(R.string.order_address_contact_error);
            return false;
        }
        return true;
    }

    /**
     * Handles the modify request's reply. Failures with errorType 3 show the login-timeout text
     * and all others show the network warning.
     */
    private AjaxCallBack<RemarkResult> remarkCallback = new AjaxCallBack<RemarkResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);

            // getFdsActivity returns this in this class, so these null guards only matter if a
            // subclass overrides it.
            if (getFdsActivity() == null) {
                return;
            }
            if (error.errorType == 3) {
                showGravityToast(getString(R.string.login_timeout_error_txt));
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(RemarkResult result) {
            super.onSuccess(result);

            if (getFdsActivity() == null) {
                return;
            }
            // Only a non-empty result whose ret is "Y" (case-insensitive) counts as success. It
            // shows a toast, posts a SuningOpenplatFormEvent with code 200 on the event bus, then
            // calls defaultFinish. Any other reply shows the server's errorMsg if present, or else
            // a generic failure text.
            if (!EmptyUtil.isEmpty(result) && "Y".equalsIgnoreCase(result.getRet())) {
                showGravityToast(R.string.common_modify_success);
                EventBus.getDefault().post(new SuningOpenplatFormEvent(200));
                defaultFinish();
            } else {
                if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else {
                    showGravityToast(R.string.common_modify_fail);
                }
            }
        }
    };

    /**
     * Fetches the order by code. Network errors replace the fail message with the network warning
     * and show the fail state, and the retry listener calls this method again.
     */
    private void loadOrderDetail() {
        FdsControlls.queryOrderByCode(orderCode,
                new AjaxCallBackWrapper<FDSOrderDetailResult>(FDSOrderModifyAddressActivity.this) {

                    @Override
                    public void handleErrorType(int errorType) {
                        showGravityToast(getString(R.string.network_warn));
                        loadingView.setFailMessage(getString(R.string.network_warn));
                        loadingView.showFail();
                    }

                    @Override
                    public void handleResult(FDSOrderDetailResult result) {
                        // An empty result and a ret other than "Y" are handled alike: a toast and
                        // the fail state, and the form is not filled.
                        if (EmptyUtil.isEmpty(result)) {
                            showGravityToast(getString(R.string.login_error_txt));
                            loadingView.showFail();
                            return;
                        }
                        if ("Y".equalsIgnoreCase(result.getRet())) {
                            fillOrderDetail(result.getOrderMap());
                        } else {
                            showGravityToast(getString(R.string.login_error_txt));
                            loadingView.showFail();
                        }
                    }
                });
    }

    /**
     * 填充数据
     */
    public void fillOrderDetail(FDSOrderDetailOrderMap orderMap) {
        // Any exception while copying the fields or updating the views falls through to the fail
        // state with a network warning.
        try {
            if (EmptyUtil.isEmpty(orderMap)) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }
            // The loading view is hidden before the fields are filled, so on an exception the fail
            // view is shown again by the catch block.
            loadingView.hide();

            addressResult.setProvinceName(orderMap.getProvinceName());
            addressResult.setProvinceCode(orderMap.getProvinceCode());
            addressResult.setCityName(orderMap.getCityName());
            addressResult.setCityCode(orderMap.getCityCode());
            addressResult.setDistrictName(orderMap.getDistrictName());
            addressResult.setDistrictCode(orderMap.getDistrictCode());
            addressResult.setTownName(orderMap.getTownName());
            addressResult.setTownCode(orderMap.getTownCode());
            // Both the full and the masked ("T") values are stored, so the resolve methods can
            // later tell an untouched masked field from edited text, and the reveal can show the
            // full values without a new request.
            addressResult.setCustomerName(orderMap.getCustomerName());
            addressResult.setCustomerNameT(orderMap.getCustomerNameT());
            addressResult.setMobNum(orderMap.getMobPhoneNum());
            addressResult.setMobNumT(orderMap.getMobPhoneNumT());
            addressResult.setPhonenum(orderMap.getPhoneNum());
            addressResult.setPhonenumT(orderMap.getPhoneNumT());
            addressResult.setDetailAddress(orderMap.getDetailAddress());
            addressResult.setDetailAddressT(orderMap.getDetailAddressT());
            locationText.setText(getString(R.string.address_info,
                    orderMap.getProvinceName(),
                    orderMap.getCityName(),
                    orderMap.getDistrictName(),
                    orderMap.getTownName()));
            // Without masked mode the eye icon is hidden and the full values are shown directly.
            // In masked mode the masked values are shown, and tapping the icon (showing the "hide"
            // drawable) reveals the full ones.
            if (!sensitiveMode) {
                sensitiveIcon.setVisibility(View.GONE);
                contactEdit.setText(Utility.emptyIfInvalid(orderMap.getCustomerName()));
                mobileEdit.setText(Utility.emptyIfInvalid(orderMap.getMobPhoneNum()));
                telEdit.setText(Utility.emptyIfInvalid(orderMap.getPhoneNum()));
                detailAddressEdit.setText(Utility.emptyIfInvalid(orderMap.getDetailAddress()));
            } else {
                contactEdit.setText(Utility.emptyIfInvalid(orderMap.getCustomerNameT()));
                mobileEdit.setText(Utility.emptyIfInvalid(orderMap.getMobPhoneNumT()));
                telEdit.setText(Utility.emptyIfInvalid(orderMap.getPhoneNumT()));
                detailAddressEdit.setText(Utility.emptyIfInvalid(orderMap.getDetailAddressT()));
                sensitiveIcon.setVisibility(View.VISIBLE);
                sensitiveIcon.setImageBitmap(null);
                sensitiveIcon.setBackground(getResources().getDrawable(R.drawable.login_icon_hide));
                sensitiveIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        fillFromAddressResult();
                    }
                });
            }
        } catch (Exception e) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    }

}
