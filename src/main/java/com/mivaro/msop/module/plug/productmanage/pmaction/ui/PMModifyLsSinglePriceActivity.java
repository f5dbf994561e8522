/*
 * Lets the user edit one product's price and reference price and save both to the server. The
 * product arrives as a serializable extra and fills the two edit fields. Both fields use the same
 * text watcher, which strips a leading zero and caps input at two decimals. Tapping save in the
 * header first copies both fields into productInfo and checks them, then submitPrice sends a
 * one-item request built from productInfo. priceCallback closes the progress dialog; on a "Y" flag
 * it posts PMActionEvent and finishes, otherwise it shows the server's message or a generic
 * failure.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.LsProductRequest;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class PMModifyLsSinglePriceActivity extends BaseActivity {
    /**
     * Price field; validateInput copies its text into productInfo, and that copy is what
     * submitPrice sends.
     */
    private EditText priceEdit;

    private EditText refPriceEdit;

    /**
     * Product being edited; after initData it is never null, because a missing extra is replaced
     * by an empty entity.
     */
    private ProductInfoEntity productInfo;

    /**
     * Receives the save result started by submitPrice and closes the progress dialog that
     * submitPrice opened, on both the result path and the error path.
     */
    private AjaxCallBackWrapper priceCallback = new AjaxCallBackWrapper<ModifyResult>(this) {
        @Override
        public void handleResult(ModifyResult result) {
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (result != null) {
                // The flag is compared ignoring case, so "y" also counts as success.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    // EventBus subscribers are notified of the change before the screen closes.
                    EventBus.getDefault().post(new PMActionEvent());
                    showGravityToast(R.string.common_modify_success);
                    defaultFinish();
                } else {
                    if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());
                    } else {
                        showGravityToast(R.string.common_modify_fail);
                    }
                }
            } else {
                showGravityToast(R.string.common_modify_fail);
            }
        }

        @Override
        public void handleErrorType(int errorTypeKey) {
            stopProgressDialog();
            // Every error type key gets the same network warning.
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Builds the title bar: the back arrow finishes the screen, and the right-hand "save" text
     * validates the input and then submits it.
     */
    private void setupHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.pm_modify_price);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.addRightTextView();
        builder.setRightTextSize(15);
        builder.setRightTextRes(R.string.save);
        builder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must come first, because it is what writes the field text into
                // productInfo, which submitPrice then reads.
                if (validateInput()) {
                    submitPrice();
                }
            }
        });
    }

    /**
     * Copies both fields into productInfo, then checks the price and then the reference price,
     * showing a toast for the first one that is empty or out of range.
     */
    private boolean validateInput() {
        productInfo.setPrice(priceEdit.getText().toString());
        productInfo.setRefPrice(refPriceEdit.getText().toString());
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            showGravityToast(R.string.pm_goods_price_check);
            return false;
        }
        try {
            // Bounds are inclusive: "0" parses to 0.0, which is below 0.01 and is rejected, while
            // "99999999.99" passes.
            if (0.01 > Double.parseDouble( priceEdit.getText().toString()) || Double.parseDouble( priceEdit.getText().toString()) > 99999999.99) {
                showGravityToast(R.string.pm_attr_price_range_tip);
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(refPriceEdit.getText().toString())) {
            showGravityToast(R.string.pm_goods_ref_price_check);
            return false;
        }
        try {
            if (0.01 > Double.parseDouble( refPriceEdit.getText().toString()) || Double.parseDouble( refPriceEdit.getText().toString()) > 99999999.99) {
                showGravityToast(R.string.pm_attr_ref_price_range_tip);
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Wraps productInfo's product code and both prices into a single-element request list with an
     * empty item code.
     */
    private void submitPrice() {
        setProgressDialog(false);
        List<LsProductRequest> products = new ArrayList<>();
        LsProductRequest product = new LsProductRequest();
        product.setProductCode(productInfo.getProductCode());
        product.setItemCode("");
        product.setPrice(productInfo.getPrice());
        product.setRefPrice(productInfo.getRefPrice());
        products.add(product);
        // The reply arrives in priceCallback.
        PMActionController.uploadLsProducts(products, priceCallback);
    }

    /**
     * Puts the stored prices into the fields; this needs the edit fields to exist, so initView
     * must have run before initData calls it.
     */
    private void fillPrices() {
        if (productInfo != null) {
            priceEdit.setText(productInfo.getPrice());
            refPriceEdit.setText(productInfo.getRefPrice());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_ls_modify_single_price;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The product is read from the "price" extra.
            productInfo = (ProductInfoEntity) bundle.getSerializable("price");
        }
        if (productInfo == null) {
            productInfo = new ProductInfoEntity();
        }
        fillPrices();
    }

    @Override
    protected void initView() {
        setupHeader();
        priceEdit = (EditText) findViewById(R.id.ed_att);
        refPriceEdit = (EditText)findViewById(R.id.ed_att_ls);
        // Cleans the price text after each edit; setText and delete inside the watcher fire it
        // again, so each branch returns or changes at most one character per pass.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Strips a leading zero unless it starts a decimal: "05" becomes "5", while "0.5"
                // is kept because the second character is the dot.
                if (temp.length() >= 2&&temp.startsWith("0")&&!temp.startsWith(".",1)) {//限制第一个字符为0
                    temp = temp.subSequence(1,temp.length()).toString();
                    priceEdit.setText(temp);
                    priceEdit.setSelection(temp.length());
                    return;
                }
                // A lone "." is cleared.
                if (s.toString().equals(".")) {
                    priceEdit.setText("");
                    return;
                }
                temp = s.toString();
                int posDot = temp.indexOf(".");
                // Stops early when there is no dot (index -1) or when the dot is the first
                // character.
                if (posDot <=0 ){
                    return;
                }
                // Removes one digit beyond two decimals: for "12.345" the dot is at 2, 6-2-1=3 >
                // 2, so delete(5,6) gives "12.34".
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Applies the same leading-zero, lone-dot and two-decimal rules to the reference price
        // field.
        refPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.length() >= 2&&temp.startsWith("0")&&!temp.startsWith(".",1)) {//限制第一个字符为0
                    temp = temp.subSequence(1,temp.length()).toString();
                    refPriceEdit.setText(temp);
                    refPriceEdit.setSelection(temp.length());
                    return;
                }
                if (s.toString().equals(".")) {
                    refPriceEdit.setText("");
                    return;
                }
                temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot <=0 ){
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the activity itself; the callback guard and getSelfActivity both use it.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
