/*
 * Lets the user edit and save one product's stock. initData reads the ProductInfoEntity extra and
 * fills the edit field. Tapping the header's save text runs validateInventory, which writes the
 * checked value into that entity, and then submitInventory sends it through PMActionController.
 * The callback closes the progress dialog and, on a status of "1", posts PMActionEvent and closes
 * the screen.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyPriceResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the stock of one product, passed in as a ProductInfoEntity under the "inventory" extra.
 * The stock must be a whole number from 0 to 99999.
 */
public class PMModifySingleInventoryActivity extends BaseActivity {
    private EditText inventoryEdit;
    private ProductInfoEntity productInfo;

    /**
     * Both callback methods first close the progress dialog that submitInventory opened.
     */
    private AjaxCallBack<ModifyPriceResult> inventoryCallback = new AjaxCallBack<ModifyPriceResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            stopProgressDialog();
            // Error type 3 also logs the user out through logoutLegacy; other failure types do
            // nothing more here.
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(ModifyPriceResult result) {
            super.onSuccess(result);
            stopProgressDialog();
            // Checks run in order: a null result fails, then a matching button error code shows
            // its own message, then status "1" succeeds. Any other status shows msg, or the
            // default failure text when msg is empty.
            if (result == null) {
                showGravityToast(R.string.pm_save_fail);
            } else if (!EmptyUtil.isEmptyString(result.getButtonErrorCode())
                    && result.getButtonErrorCode().equals(getString(R.string.button_error_code))) {
                showGravityToast(result.getButtonErrorMsg());
            } else if ("1".equals(result.getStatus())) {
                // Only this branch posts PMActionEvent and finishes; every failure leaves the
                // screen open so the value can be edited again.
                EventBus.getDefault().post(new PMActionEvent());
                showGravityToast(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.pm_save_success) : result.getMsg());
                defaultFinish();
            } else {
                showGravityToast(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.pm_save_fail) : result.getMsg());
            }
        }
    };

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.pm_modify_inventory);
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
        // Validation must run first because it is what copies the typed stock into productInfo,
        // which submitInventory then reads.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInventory()) {
                    submitInventory();
                }
            }
        });
    }

    private boolean validateInventory() {
        // The text is trimmed, so " 120 " is accepted and stored as "120".
        String text = inventoryEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showGravityToast(R.string.pm_goods_inventory_check);
            return false;
        }
        try {
            // Input like "12.5", "abc" or "99999999999" (which overflows int) throws, and gets the
            // same range message as -1 or 100000.
            int inventory = Integer.parseInt(text);
            if (inventory < 0 || inventory > 99999) {
                showGravityToast(R.string.pm_attr_inventory_range_tip);
                return false;
            }
        } catch (NumberFormatException e) {
            showGravityToast(R.string.pm_attr_inventory_range_tip);
            return false;
        }
        // The trimmed text is stored, not the parsed number, so "007" passes and is sent as typed.
        productInfo.setInventory(text);
        return true;
    }

    private void submitInventory() {
        setProgressDialog(false);
        // The three lists run in parallel: index 0 of each describes the same product, with "0" as
        // its line number.
        List<String> inventories = new ArrayList<>();
        inventories.add(productInfo.getInventory());
        List<String> productCodes = new ArrayList<>();
        productCodes.add(productInfo.getProductCode());
        List<String> lineNums = new ArrayList<>();
        lineNums.add("0");
        PMActionController.updateEditInventories(inventories, productCodes, lineNums, inventoryCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_modify_single_inventory;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // Extras may be missing. In that case, or when no "inventory" entity was passed, an empty
        // entity is used so that later reads never meet a null productInfo.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            productInfo = (ProductInfoEntity) data.getSerializable("inventory");
        }
        if (productInfo == null) {
            productInfo = new ProductInfoEntity();
        }
        // This needs inventoryEdit, so initView must already have run; a null stock shows as an
        // empty field.
        inventoryEdit.setText(productInfo.getInventory());
    }

    @Override
    protected void initView() {
        initHeader();
        inventoryEdit = findViewById(R.id.ed_att);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
