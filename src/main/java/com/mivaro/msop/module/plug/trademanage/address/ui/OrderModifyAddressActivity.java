/*
 * Lets the user view and edit the delivery address of one order. initData reads the order code and
 * mode flags from the intent extras and loads the current address through the controller.
 * addressCallback then fills the form and the shared orderAddress. If the stored per-user
 * sensitive flag is "1", the form first shows the T-suffixed display values; tapping the hide
 * icon, focusing an edit field or opening the area picker switches it to the plain values through
 * restoreOriginalInfo. Area picks come back through onSelect, and submitting copies the validated
 * fields into orderAddress and sends it with modifyCallback; initData uses detailsEdit, so it
 * relies on initView having bound the views.
 */
package com.mivaro.msop.module.plug.trademanage.address.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.address.controller.OrderModifyAddressController;
import com.mivaro.msop.module.plug.trademanage.address.model.CommonResult;
import com.mivaro.msop.module.plug.trademanage.address.model.OrderAddressResult;
import com.mivaro.msop.module.plug.trademanage.address.model.TransportEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.widget.popupwindow.SelectAddressPopupWindow;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 订单修改地址
 */
@Route(path = "/msopp/plug/trademanage/OrderModifyAddressActivity")
public class OrderModifyAddressActivity extends BaseActivity implements View.OnClickListener,
        SelectAddressPopupWindow.OnSelectedListener {
    /**
     * Shown and hidden only through setLoadingState; refreshView is also a click target that
     * retries the load.
     */
    private ViewGroup loadingView;
    private ViewGroup refreshView;
    private EditText contactEdit;
    private ImageView sensitiveVisibilityIcon;
    /**
     * True while the form shows the T display values. It is set only from the preference in
     * initView and cleared only by restoreOriginalInfo, so within one screen it can go from true
     * to false but never back.
     */
    private boolean isSensitive;
    private EditText mobileEdit;
    private EditText telephoneEdit;
    private TextView areaText;
    private EditText detailsEdit;
    private EditText zipCodeEdit;

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 订单地址信息
     */
    private OrderAddressResult orderAddress;
    /**
     * Read from the "is3COneStep" extra; when true, the details field cannot take touch focus and
     * tapping the area row opens no picker.
     */
    boolean isThreeCOneStep = false;
    /**
     * True only when the "serviceFlag" extra is exactly "1"; it changes which level and code the
     * area picker is opened with.
     */
    private boolean isServiceMode = false;

    /**
     * Handles the result of loadCities. The first load and each refresh tap both end here.
     */
    private AjaxCallBack<OrderAddressResult> addressCallback = new AjaxCallBack<OrderAddressResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            // Error type 3 logs the user out and leaves the refresh view hidden; any other failure
            // shows the refresh view so the user can tap to retry.
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            } else {
                setLoadingState(false, true);
            }
        }

        @Override
        public void onSuccess(OrderAddressResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            // 服务端返回正确
            if (null != result && result.getErrorCode() == null) {
                setLoadingState(false, false);

                // 保存省、市、区、镇
                orderAddress.setProvinceName(result.getProvinceName());
                orderAddress.setProvinceCode(result.getProvinceCode());
                orderAddress.setCityName(result.getCityName());
                orderAddress.setCityCode(result.getCityCode());
                orderAddress.setDistrictName(result.getDistrictName());
                orderAddress.setDistrictCode(result.getDistrictCode());
                orderAddress.setTownName(result.getTownName());
                orderAddress.setTownCode(result.getTownCode());

                // 保存以前的供展示的敏感和非敏感信息
                orderAddress.setCustomerName(result.getCustomerName());
                orderAddress.setCustomerNameT(result.getCustomerNameT());
                orderAddress.setMobNum(result.getMobNum());
                orderAddress.setMobNumT(result.getMobNumT());

                orderAddress.setPhonenum(result.getPhonenum());
                orderAddress.setDetailAddress(result.getDetailAddress());
                orderAddress.setDetailAddressT(result.getDetailAddressT());

                areaText.setText(
                        getString(R.string.address_info, result.getProvinceName(), result.getCityName(),
                                result.getDistrictName(),
                                result.getTownName()));

                zipCodeEdit.setText(result.getZipCode());
                telephoneEdit.setText(Utility.nullToEmpty(result.getPhonenum()));
                // In plain mode the icon is hidden and real values are shown; in sensitive mode
                // the T values are shown and the icon becomes a tap target that reveals the plain
                // values.
                if (!isSensitive) {
                    sensitiveVisibilityIcon.setVisibility(View.GONE);
                    contactEdit.setText(Utility.nullToEmpty(result.getCustomerName()));
                    mobileEdit.setText(Utility.nullToEmpty(result.getMobNum()));
                    detailsEdit.setText(Utility.nullToEmpty(result.getDetailAddress()));
                } else {
                    contactEdit.setText(Utility.nullToEmpty(result.getCustomerNameT()));
                    mobileEdit.setText(Utility.nullToEmpty(result.getMobNumT()));
                    detailsEdit.setText(Utility.nullToEmpty(result.getDetailAddressT()));
                    sensitiveVisibilityIcon.setVisibility(View.VISIBLE);
                    // The bitmap is cleared so only the background drawable is visible as the
                    // icon.
                    sensitiveVisibilityIcon.setImageBitmap(null);
                    sensitiveVisibilityIcon.setBackground(getResources().getDrawable(R.drawable.login_icon_hide));
                    sensitiveVisibilityIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restoreOriginalInfo();
                        }
                    });
                }
            } else { // 服务端返回错误
                setLoadingState(false, true);
                // A null result falls back to a generic message; otherwise the server's own error
                // message is shown.
                String message = null == result ? getString(R.string.login_error_txt) : result.getErrorMsg();
                showGravityToast(message);
            }
        }
    };

    /**
     * Switches the form from sensitive to plain display for good: it clears the flag, detaches the
     * icon's listener and swaps the icon drawable. The telephone field is not touched because it
     * is filled with the plain value in both modes.
     */
    private void restoreOriginalInfo() {
        isSensitive = false;
        sensitiveVisibilityIcon.setOnClickListener(null);
        sensitiveVisibilityIcon.setImageBitmap(null);
        sensitiveVisibilityIcon.setBackground(getResources().getDrawable(R.drawable.login_icon_show));
        contactEdit.setText(Utility.nullToEmpty(orderAddress.getCustomerName()));
        mobileEdit.setText(Utility.nullToEmpty(orderAddress.getMobNum()));
        detailsEdit.setText(Utility.nullToEmpty(orderAddress.getDetailAddress()));
    }

    /**
     * In sensitive mode, text equal to the stored T value counts as unchanged and is replaced by
     * the plain name, so the T value is never submitted. For example, if the field still holds the
     * T name, the plain customer name is returned, but any edited text is returned as typed. In
     * plain mode the field text is returned as it is.
     */
    private String getContactName() {
        String inputValue;
        if (isSensitive) {
            inputValue = Utility.nullToEmpty(contactEdit.getText().toString());
            if (TextUtils.equals(inputValue, Utility.nullToEmpty(orderAddress.getCustomerNameT()))) { // 未改变
                return Utility.nullToEmpty(orderAddress.getCustomerName());
            } else {
                return Utility.nullToEmpty(contactEdit.getText().toString());
            }
        } else {
            return Utility.nullToEmpty(contactEdit.getText().toString());
        }
    }

    /**
     * Same rule as getContactName: unchanged T text maps back to the plain detail address, and
     * edited text is returned as typed.
     */
    private String getDetailAddress() {
        String inputValue;
        if (isSensitive) {
            inputValue = Utility.nullToEmpty(detailsEdit.getText().toString());
            if (TextUtils.equals(inputValue, Utility.nullToEmpty(orderAddress.getDetailAddressT()))) {
                return Utility.nullToEmpty(orderAddress.getDetailAddress());
            } else {
                return Utility.nullToEmpty(detailsEdit.getText().toString());
            }
        } else {
            return Utility.nullToEmpty(detailsEdit.getText().toString());
        }
    }

    /**
     * Same rule as getContactName. validateInput also calls this, so the mobile-format check runs
     * on the plain number rather than on the T text shown in the field.
     */
    private String getMobileNumber() {
        String inputValue;
        if (isSensitive) {
            inputValue = Utility.nullToEmpty(mobileEdit.getText().toString());
            if (TextUtils.equals(inputValue, Utility.nullToEmpty(orderAddress.getMobNumT()))) { // 未改变
                return Utility.nullToEmpty(orderAddress.getMobNum());
            } else {
                return Utility.nullToEmpty(mobileEdit.getText().toString());
            }
        } else {
            return Utility.nullToEmpty(mobileEdit.getText().toString());
        }
    }

    /**
     * The header's submit text (size 15, orange) runs the same path as the confirm button. The
     * back action closes the screen without saving.
     */
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.order_address_title);
        builder.addRightText(getString(R.string.submit_text), 15,
                ContextCompat.getColor(this, R.color.app_color_ff6f00), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAddress();
                    }
                });
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the fields the user can type in are written here. The area names and codes already sit
     * in orderAddress from the load or from onSelect. The telephone text is stored as read, while
     * the zip code passes through nullToEmpty.
     */
    private void submitAddress() {
        if (validateInput()) {
            orderAddress.setCustomerName(getContactName());
            orderAddress.setMobNum(getMobileNumber());
            orderAddress.setPhonenum(telephoneEdit.getText().toString());
            orderAddress.setDetailAddress(getDetailAddress());
            orderAddress.setZipCode(Utility.nullToEmpty(zipCodeEdit.getText().toString()));
            orderAddress.setOrderCode(orderCode);
            OrderModifyAddressController.submitAddress(orderAddress,
                    modifyCallback);
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and returns false.
     * Contact and mobile are first checked on the raw field text; mobile format and detail address
     * are checked on the resolved values. The area check only looks at the displayed area text.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(contactEdit.getText())) {
            showGravityToast(R.string.order_address_contact_check);
            return false;
        }
        if (TextUtils.isEmpty(mobileEdit.getText())) {
            showGravityToast(R.string.order_address_mobile_check);
            return false;
        }
        if (!CEUtility.isMobileNumber(getMobileNumber())) {
            showGravityToast(R.string.order_address_mobile_error);
            return false;
        }
        if (TextUtils.isEmpty(areaText.getText())) {
            showGravityToast(R.string.order_address_area_check);
            return false;
        }
        if (TextUtils.isEmpty(getDetailAddress())) {
            showGravityToast(R.string.order_address_details_check);
            return false;
        }
        return true;
    }

    /**
     * Handles the submit response. On success it notifies other subscribers and closes the screen;
     * otherwise the user stays on the form.
     */
    private AjaxCallBack<CommonResult> modifyCallback = new AjaxCallBack<CommonResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            // Error type 3 logs out, as in the load callback; any other network failure only shows
            // a warning, and the form stays filled for another try.
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            }
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(CommonResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            // A non-empty code implies a non-null result. A code equal to the button_error_code
            // string shows the button error message and skips the normal success and failure
            // handling below.
            String resultCode = null == result ? null : result.getButtonErrorCode();
            if (!TextUtils.isEmpty(resultCode) &&
                    resultCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(result.getButtonErrorMsg());
                return;
            }
            // 成功提示
            if (null != result && result.getErrorCode() == null) {
                showGravityToast(R.string.common_modify_success);

                // Posts an event with code 1048608 on the default EventBus before the screen
                // closes, so other subscribers can react to the change.
                EventBus.getDefault().post(new SuningOpenplatFormEvent(1048608));

                defaultFinish();
            }
            // 失败提示
            else {
                // Prefers the server's error message and falls back to a generic failure string
                // when it is missing or empty.
                if (null != result && !TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else {
                    showGravityToast(R.string.common_modify_fail);
                }
            }
        }

    };

    /**
     * The two flags are independent. Callers pass (false, false) after a good load, (false, true)
     * after a failed one and (true, false) while retrying.
     */
    private void setLoadingState(boolean showLoading, boolean showrefresh) {
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(showrefresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by initData and the refresh tap; the request uses the current orderCode.
     */
    private void loadOrderAddress() {
        OrderModifyAddressController.loadCities(orderCode, addressCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_modify_address;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP004010);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.order_address_modify_title);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderCode stays null and both mode flags stay false.
        if (null != bundle) {
            orderCode = bundle.getString("orderCode", "");
            isServiceMode = "1".equals(bundle.getString("serviceFlag", "0"));
            isThreeCOneStep = bundle.getBoolean("is3COneStep", false);
        }
        // A fresh empty address object is created before loading, so the load callback, onSelect
        // and submitAddress all write into it.
        orderAddress = new OrderAddressResult();

        loadOrderAddress();
        // In three-C one-step mode the detail address field cannot take touch focus, and tapping
        // the area row does nothing.
        detailsEdit.setFocusableInTouchMode(!isThreeCOneStep);
        detailsEdit.setFocusable(!isThreeCOneStep);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void initView() {
        initHeader();
        // 读取敏感信息标识
        String isSensitiveData = PreferenceUtil.getString(getBaseActivity(), "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(getBaseActivity()), "");
        if (!TextUtils.isEmpty(isSensitiveData) && TextUtils.equals("1", isSensitiveData)) {
            isSensitive = true;
        }
        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = (ViewGroup) findViewById(R.id.refresh);
        contactEdit = (EditText) findViewById(R.id.et_order_contact);
        sensitiveVisibilityIcon = (ImageView) findViewById(R.id.iv_sensitive_visibility);
        mobileEdit = (EditText) findViewById(R.id.et_order_mobile);
        telephoneEdit = (EditText) findViewById(R.id.et_order_telphone);
        areaText = (TextView) findViewById(R.id.tv_order_area);
        detailsEdit = (EditText) findViewById(R.id.et_order_details);
        zipCodeEdit = (EditText) findViewById(R.id.et_order_code);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_address_select);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);

        layout.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // While in sensitive mode, focusing any of the four fields (telephone included) first
        // swaps in the plain values, so the user edits real data instead of the T text.
        contactEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isSensitive) {
                    restoreOriginalInfo();
                }
            }
        });
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isSensitive) {
                    restoreOriginalInfo();
                }
            }
        });
        telephoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isSensitive) {
                    restoreOriginalInfo();
                }
            }
        });
        detailsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isSensitive) {
                    restoreOriginalInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows loading, hides the retry view and reloads; addressCallback then hides loading
            // and decides whether to show the retry view again.
            case R.id.refresh:
                setLoadingState(true, false);

                loadOrderAddress();

                break;

            // Plain values are restored before the picker opens, even in three-C one-step mode,
            // where no picker is shown.
            case R.id.layout_address_select:
                if (isSensitive) {
                    restoreOriginalInfo();
                }
                if (!isThreeCOneStep) {
                    // 隐藏键盘
                    hideKeyboard(v);

                    SelectAddressPopupWindow addresswindow = new SelectAddressPopupWindow(this,
                            this);
                    // In service mode the picker gets "4" plus the current city code; otherwise it
                    // gets "2" and an empty code. These are the same strings onSelect uses for the
                    // district and province levels.
                    if (isServiceMode) {
                        addresswindow.showForArea("4", orderAddress.getCityCode());
                    } else {
                        addresswindow.showForArea("2", "");
                    }
                    addresswindow.showAtLocation((View) findViewById(R.id.main_address_container),
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                submitAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Only calls the superclass; the views and data are set up through initView and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null result changes nothing. Items are looked up by key i from 0 to size minus one, and
     * null items are skipped. Levels "2" to "5" fill province, city, district and town; other
     * levels are ignored, and levels missing from the result keep their earlier values. The area
     * text is then rebuilt from orderAddress.
     */
    @Override
    public void onSelect(View view, SparseArray<TransportEntity> selectResult) {
        if (null != selectResult) {
            for (int i = 0; i < selectResult.size(); i++) {
                TransportEntity item = selectResult.get(i);
                if (null == item) {
                    continue;
                }

                if ("2".equals(item.getTRANSPORT_LEVEL())) {
                    orderAddress.setProvinceName(item.getTRANSPORT_NAME());
                    orderAddress.setProvinceCode(item.getTRANSPORT_CODE());
                } else if ("3".equals(item.getTRANSPORT_LEVEL())) {
                    orderAddress.setCityName(item.getTRANSPORT_NAME());
                    orderAddress.setCityCode(item.getTRANSPORT_CODE());
                } else if ("4".equals(item.getTRANSPORT_LEVEL())) {
                    orderAddress.setDistrictName(item.getTRANSPORT_NAME());
                    orderAddress.setDistrictCode(item.getTRANSPORT_CODE());
                } else if ("5".equals(item.getTRANSPORT_LEVEL())) {
                    orderAddress.setTownName(item.getTRANSPORT_NAME());
                    orderAddress.setTownCode(item.getTRANSPORT_CODE());
                }
            }
            areaText.setText(getString(R.string.address_info, orderAddress.getProvinceName(),
                    orderAddress.getCityName(),
                    orderAddress.getDistrictName(), orderAddress.getTownName()));
        }
    }

    /**
     * Returns this activity; the callbacks call it in their null checks before touching any views.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }
}
