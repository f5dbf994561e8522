/*
 * Screen for editing the inventory of one commodity in one warehouse. It reads the warehouse code,
 * current inventory, commodity code and a list position from the launching intent and fills the
 * edit field. Save sends the trimmed text through StoreController, and the callback finishes with
 * result code 2, passing back the new inventory and the unchanged position so the caller can
 * update the matching row.
 */
package com.mivaro.store;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.store.controller.StoreController;
import com.mivaro.store.entity.StoreModifyBean;

public class StoreModifyActivity extends OpenplatFormBaseActivity {

    public OpenplatFormLoadingView loadingView;
    EditText availableEdit;
    String warehouseCode;
    String inventory;
    String commodityCode;
    /**
     * Passed through from the caller unchanged and returned with the result; defaults to 0 when
     * the extra is missing.
     */
    private int position;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_store_modify;
    }

    @Override
    protected final void initView() {
        Intent intent = getIntent();
        warehouseCode = intent.getStringExtra("warehouseCode");
        inventory = intent.getStringExtra("inventory");
        commodityCode = intent.getStringExtra("commodityCode");
        position = intent.getIntExtra("position",0);
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.store_modify);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        headerBuilder.showRightArea();
        headerBuilder.showRightTextView();
        headerBuilder.setRightTextRes(R.string.store_save);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.store_color_ff6f00));
        headerBuilder.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten with the edited text before the request, so the value
                // sent is also the one returned on success.
                inventory = availableEdit.getText().toString().trim();
                loadingView.showLoading();
                StoreController.getInstance().updateCommodityInventory(warehouseCode, inventory, commodityCode, networkCallback);
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        availableEdit = (EditText) findViewById(R.id.et_available);
        availableEdit.setText(inventory);
        loadingView.hideLoading();
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    AjaxCallBackWrapper networkCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object t) {
            StoreModifyBean bean = (StoreModifyBean) t;
            // The loading view is hidden first on every outcome, so it never stays visible after a
            // response.
            loadingView.hideLoading();
            if (bean == null) {
                showToast(getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = bean.getReturnFlag();
            String errorMsg = bean.getErrorMsg();

            // Only a return flag of "Y", ignoring case, counts as success; otherwise the server's
            // error message is shown and the screen stays open for another try.
            if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                Intent intent = new Intent();
                intent.putExtra("mInventory",inventory);
                intent.putExtra("position",position);
                // Result code 2 with "mInventory" and "position" extras is the contract the
                // calling screen reads to refresh its row.
                setResult(2,intent);
                finish();
            } else {
                showToast(errorMsg);
            }
        }

        @Override
        public final void onFailure() {
            loadingView.hideLoading();
            showToast(getString(R.string.network_error_openplatform));
        }
    };

}
