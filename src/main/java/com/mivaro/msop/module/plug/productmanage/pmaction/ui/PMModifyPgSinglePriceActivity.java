/*
 * Edits two prices of one product, price and pingou price, and uploads them as one
 * LpProductRequest. initData takes a ProductInfoEntity from the "price" extra, or creates an empty
 * one, and fills both inputs from it. A text watcher on each input strips leading zeros, clears a
 * lone dot and keeps at most two decimals. Save copies both texts into the entity and validates
 * them. submit then sends the entity's values with an empty item code and its inventory.
 * submitCallback closes the screen on return flag "Y"; otherwise it toasts the server's message or
 * a generic failure.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.LpProductRequest;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改拼购商品价格
 */
public class PMModifyPgSinglePriceActivity extends BaseActivity {

    private EditText pingouPriceInput;
    private EditText priceInput;

    /**
     * Never null after initData. validateInputs writes the typed texts into it before checking, so
     * it holds them even when validation fails.
     */
    private ProductInfoEntity productInfo;

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.pm_modify_price);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.save);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    submit();
                }
            }
        });
    }

    //校验输入的信息
    private boolean validateInputs() {
        // The entity is updated first because submit reads prices from the entity, not from the
        // inputs.
        productInfo.setPrice(priceInput.getText().toString());
        productInfo.setPingouPrice(pingouPriceInput.getText().toString());

        // The price is fully checked before the pingou price, and the first failure returns with
        // its own message.
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            showGravityToast(R.string.pm_goods_price_check);
            return false;
        }
        try {
            if (0.01 > Double.parseDouble(priceInput.getText().toString()) || Double.parseDouble(priceInput.getText().toString()) > 99999999.99) {
                showGravityToast(R.string.pm_attr_price_range_tip);
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(pingouPriceInput.getText().toString())) {
            showGravityToast(R.string.pm_goods_pingpou_price_check);
            return false;
        }
        try {
            // Same 0.01 to 99999999.99 bounds as the price, but with the pingou-specific message.
            if (0.01 > Double.parseDouble(pingouPriceInput.getText().toString()) || Double.parseDouble(pingouPriceInput.getText().toString()) > 99999999.99) {
                showGravityToast(R.string.pm_attr_pingou_price_range_tip);
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return true;
    }

    //提交
    private void submit() {
        setProgressDialog(false);
        List<LpProductRequest> requestList = new ArrayList<>();
        LpProductRequest request = new LpProductRequest();
        request.setProductCode(productInfo.getProductCode());
        // No item code is sent. Inventory is passed through unchanged from the entity as the
        // destination inventory.
        request.setItemCode("");
        request.setPrice(productInfo.getPrice());
        request.setPingouPrice(productInfo.getPingouPrice());
        request.setDestInvNum(productInfo.getInventory());
        requestList.add(request);
        PMActionController.uploadLpProducts(requestList, submitCallback);

    }

    //填充输入框
    private void fillInputs() {
        // Always true after initData; the empty entity created there fills both inputs from its
        // getters.
        if (productInfo != null) {
            priceInput.setText(productInfo.getPrice());
            pingouPriceInput.setText(productInfo.getPingouPrice());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_pg_modify_single_price;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        priceInput = (EditText) findViewById(R.id.ed_att);
        pingouPriceInput = (EditText) findViewById(R.id.ed_att_pg);
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //去掉开头多余的0,单独的.清空,小数最多保留两位
                String toString = s.toString();
                // A leading zero is dropped unless a dot follows it: "05" becomes "5", while "0.5"
                // stays. setText fires the watcher again, so "005" goes to "05" and then to "5".
                // The early return avoids working on the replaced text.
                if (toString.length() >= 2 && toString.startsWith("0") && !toString.startsWith(".", 1)) {
                    toString = toString.subSequence(1, toString.length()).toString();
                    priceInput.setText(toString);
                    priceInput.setSelection(toString.length());
                    return;
                }
                // A lone "." is cleared. ".5" is kept, because the decimal trim below requires the
                // dot after the first character.
                if (s.toString().equals(".")) {
                    priceInput.setText("");
                    return;
                }
                int pos = toString.indexOf(".");
                // Removes the character at position pos + 3. For example, "1.234" (pos 1, three
                // decimals) becomes "1.23". Editing s here calls the watcher again, so a longer
                // paste is trimmed one character per pass.
                if (pos > 0 && toString.length() - pos - 1 > 2) {
                    s.delete(pos + 3, pos + 4);
                }
            }
        });
        // Applies the same three rules to the pingou price input.
        pingouPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //去掉开头多余的0,单独的.清空,小数最多保留两位
                String toString = s.toString();
                if (toString.length() >= 2 && toString.startsWith("0") && !toString.startsWith(".", 1)) {
                    toString = toString.subSequence(1, toString.length()).toString();
                    pingouPriceInput.setText(toString);
                    pingouPriceInput.setSelection(toString.length());
                    return;
                }
                if (s.toString().equals(".")) {
                    pingouPriceInput.setText("");
                    return;
                }
                int pos = toString.indexOf(".");
                if (pos > 0 && toString.length() - pos - 1 > 2) {
                    s.delete(pos + 3, pos + 4);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productInfo = (ProductInfoEntity) bundle.getSerializable("price");
        }
        if (productInfo == null) {
            productInfo = new ProductInfoEntity();
        }
        fillInputs();
    }

    private AjaxCallBackWrapper submitCallback = new AjaxCallBackWrapper<ModifyResult>(this) {
        @Override
        public void handleResult(ModifyResult result) {
            BaseActivity activity = PMModifyPgSinglePriceActivity.this.getBaseActivity();
            if (null == activity) {
                return;
            }
            stopProgressDialog();
            // On success, errorMsg is still used as the toast text, with showMsg appended on a new
            // line when present. A PMActionEvent is posted before the screen closes.
            if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                EventBus.getDefault().post(new PMActionEvent());
                String showMsg = TextUtils.isEmpty(result.getShowMsg()) ? result.getErrorMsg() : result.getErrorMsg() + "\n" + result.getShowMsg();
                MsoppToastUtil.showCenteredToast(PMModifyPgSinglePriceActivity.this.getBaseActivity(), showMsg, Toast.LENGTH_LONG);
                defaultFinish();
            } else if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
                String showMsg = TextUtils.isEmpty(result.getShowMsg()) ? result.getErrorMsg() : result.getErrorMsg() + "\n" + result.getShowMsg();
                MsoppToastUtil.showCenteredToast(PMModifyPgSinglePriceActivity.this.getBaseActivity(), showMsg, Toast.LENGTH_SHORT);
            } else {
                showGravityToast(R.string.common_modify_fail);
            }

        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this activity; the result callback checks it before touching the UI.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
