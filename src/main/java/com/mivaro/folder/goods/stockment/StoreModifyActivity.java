/*
 * Edits the available inventory of one commodity. The opening screen passes warehouseCode,
 * inventory, commodityCode and position as extras, and the inventory prefills the input. The
 * header's save text sends the trimmed input through StoreController.updateCommodityInventory. A Y
 * flag (case ignored) finishes with result code 2, carrying the saved value as mInventory and the
 * same position so the caller can update that row. Any other outcome hides the loading view and
 * shows a toast, keeping the screen open.
 */
package com.mivaro.folder.goods.stockment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.controller.StoreController;
import com.mivaro.folder.goods.stockment.entity.StoreModifyBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 修改可用库存
 */
public class StoreModifyActivity extends OpenplatFormBaseActivity {
    private String warehouseCode;
    private String inventory;
    private String commodityCode;
    private int position;
    private EditText inventoryInput;
    public OpenplatFormLoadingView loadingView;
    @Override
    protected int getContentView() {
        return R.layout.activity_store_modify;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        warehouseCode = intent.getStringExtra("warehouseCode");
        inventory = intent.getStringExtra("inventory");
        commodityCode = intent.getStringExtra("commodityCode");
        // Defaults to 0 when the extra is missing; it is only handed back unchanged in the result.
        position = intent.getIntExtra("position",0);
        initHeader();
        loadingView = findViewById(R.id.loading_view);
        inventoryInput = findViewById(R.id.et_available);
        inventoryInput.setText(inventory);
        // The loading view starts hidden and is shown only while a save request is in flight.
        loadingView.hide();
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.store_modify);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.store_save);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.store_color_ff6f00));
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten before the request, so on success the result carries
                // the value just sent, not the one passed in.
                inventory = inventoryInput.getText().toString().trim();
                loadingView.showLoading();
                StoreController.getInstance().updateCommodityInventory(warehouseCode,inventory,commodityCode,saveCallback);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private AjaxCallBackWrapper<StoreModifyBean> saveCallback = new AjaxCallBackWrapper<StoreModifyBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A failed request and a null body both show the generic network message, while an
            // empty or non-Y flag shows the server's errorMsg instead.
            loadingView.hide();
            showGravityToast(getString(R.string.network_error_openplatform));
        }

        @Override
        public void handleResult(StoreModifyBean response) {
            loadingView.hide();
            if (response == null) {
                showGravityToast(getString(R.string.network_error_openplatform));
                return;
            }
            String returnFlag = response.getReturnFlag();
            String errorMsg = response.getErrorMsg();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(errorMsg);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                Intent intent = new Intent();
                intent.putExtra("mInventory", inventory);
                intent.putExtra("position", position);
                // The caller reads result code 2 with mInventory and position. finish runs right
                // after, so the result is delivered.
                setResult(2, intent);
                finish();
                return;
            } else {
                showGravityToast(errorMsg);
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
