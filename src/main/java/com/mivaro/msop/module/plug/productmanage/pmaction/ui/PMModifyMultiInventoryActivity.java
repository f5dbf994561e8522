/*
 * Lets the user edit stock quantities for the rows of a product, shown in a RecyclerView, and save
 * them. The wareType extra picks one of two paths: "00" loads rows through queryProductStatus and
 * saves them with updateEditInventories, while "02" loads per-warehouse quantities through
 * queryProductInfo and saves them with updateInventoryNums. Any other value loads and saves
 * nothing. specList is the single list shared by the adapter, the load callbacks that refill it,
 * the validator, and the save callbacks that flag failed rows through adapter.setItemError. A
 * successful save posts PMActionEvent and closes the screen.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.adapter.PMModifyMultiInventoryAdapter;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyInventoryResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyPriceResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInventoryEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInventoryResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSpecificationEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSpecificationResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener only to handle taps on the refresh view.
 */
public class PMModifyMultiInventoryActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    /**
     * Shown after a load fails with any error other than type 3; tapping it calls loadData again.
     */
    private ViewGroup refreshView;

    private ViewGroup loadingView;

    private PMModifyMultiInventoryAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so the callbacks clear and refill it in
     * place and call notifyDataSetChanged instead of replacing it.
     */
    private List<ProductSpecificationEntity> specList;

    private String productCode;

    /**
     * Read from the "parallelWareType" extra; "00" and "02" choose which requests loadData and
     * submitInventory send.
     */
    private String wareType;

    /**
     * Load callback for the "00" path.
     */
    private AjaxCallBack<ProductSpecificationResult> specCallBack = new AjaxCallBack<ProductSpecificationResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            // Error type 3 triggers logoutLegacy; any other failure shows the refresh view so the
            // user can retry.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                setViewVisibility(false, true);
            }
        }

        @Override
        public void onSuccess(ProductSpecificationResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (result != null) {
                specList.clear();
                // Replaces every row with the server's detail list.
                specList.addAll(result.getDetailList());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Load callback for the "02" path; each warehouse entry becomes one row.
     */
    private AjaxCallBack<ProductInventoryResult> inventoryCallBack = new AjaxCallBack<ProductInventoryResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                setViewVisibility(false, true);
            }
        }

        @Override
        public void onSuccess(ProductInventoryResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (result != null && result.getList() != null) {
                specList.clear();
                List<ProductSpecificationEntity> arrList = new ArrayList<>();
                // An entry with warehouseCode "WH01" and num "25" becomes a row with descripStr
                // "WH01" and invQty "25"; descripStr is later both sent on save and matched
                // against the failure list.
                for (ProductInventoryEntity inventory : result.getList()) {
                    ProductSpecificationEntity spec = new ProductSpecificationEntity();
                    spec.setInvQty(inventory.getNum());
                    spec.setDescripStr(inventory.getWarehouseCode());
                    arrList.add(spec);
                }
                specList.addAll(arrList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Save callback for the "00" path; failures other than type 3 only close the dialog.
     */
    private AjaxCallBack<ModifyPriceResult> modifyPriceCallBack = new AjaxCallBack<ModifyPriceResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(ModifyPriceResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            String buttonErrorCode = result != null ? result.getButtonErrorCode() : null;
            // A button error code equal to the button_error_code resource takes precedence over
            // the status and shows the server's button message.
            if (buttonErrorCode != null && !EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))){
                showGravityToast(result.getButtonErrorMsg());
            } else if (result != null) {
                // Status "1" means saved, "2" means some rows failed and are flagged, and "0"
                // means the save failed.
                if ("1".equals(result.getStatus())) {
                    EventBus.getDefault().post(new PMActionEvent());
                    showGravityToast(R.string.pm_save_success);
                    defaultFinish();
                } else if ("2".equals(result.getStatus())) {
                    showGravityToast(result.getMsg());
                    if (result.getErrorList()!=null && result.getErrorList().size()>0){
                        List<Map<String,Object>> errorList = result.getErrorList();
                        for (Map<String, Object> error : errorList) {
                            try {
                                // "entry" holds a row index as text, matching the indexs list sent
                                // by submitInventory; entry "2" flags the third row, and entries
                                // that do not parse are skipped.
                                String entry = (String)error.get("entry");
                                adapter.setItemError(Integer.parseInt(entry), "error");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if ("0".equals(result.getStatus())){
                    if(TextUtils.isEmpty(result.getMsg())){
                        showGravityToast(R.string.pm_save_fail);
                    } else {
                        showGravityToast(result.getMsg());
                    }
                }
            } else {
                showGravityToast(R.string.pm_save_fail);
            }
        }
    };

    /**
     * Save callback for the "02" path; the result lists the codes that failed to update.
     */
    private AjaxCallBack<ModifyInventoryResult> modifyInventoryCallBack = new AjaxCallBack<ModifyInventoryResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(ModifyInventoryResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            String buttonErrorCode = result != null ? result.getButtonErrorCode() : null;
            if (buttonErrorCode != null && !EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(result.getButtonErrorMsg());
            } else if(result != null) {
                List<String> resultList = result.getResult();
                // A missing or empty result list means every row was saved.
                if (resultList == null || resultList.size() == 0) {
                    //所有数据均更新成功
                    showGravityToast(R.string.pm_save_success);
                    EventBus.getDefault().post(new PMActionEvent());
                    defaultFinish();
                } else {
                    //有数据未更新成功
                    showGravityToast(R.string.pm_save_part_fail);
                    //更新失败 置红
                    for (String errorSku : resultList) {
                        // Each failed code is matched against the rows' descripStr, and only the
                        // first matching row is flagged because of the break.
                        for (int i = 0; i < specList.size(); i++) {
                            if (specList.get(i).getDescripStr().equals(errorSku)) {
                                adapter.setItemError(i, "error");
                                break;
                            }
                        }
                    }
                }
            } else  {
                showGravityToast(R.string.pm_save_fail);
            }
        }
    };

    private void setupHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.pm_modify_inventory);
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
                if (validateInventory()) {
                    submitInventory();
                }
            }
        });
    }

    /**
     * Checks rows in order and stops at the first bad one, scrolling to it and flagging it.
     */
    private boolean validateInventory() {
        for (int i = 0; i < specList.size(); i++) {
            if (TextUtils.isEmpty(specList.get(i).getInvQty())) {
                // With a single row the generic message is shown; otherwise the message names the
                // row by its 1-based number, so index 2 in a four-row list reports "3".
                if (specList.size() == 1) {
                    showGravityToast(getString(R.string.pm_goods_inventory_check));
                } else {
                    showGravityToast(getString(R.string.pm_attr_inventory_tip, String.valueOf(i+1)));
                }
                recyclerView.smoothScrollToPosition(i);
                adapter.setItemError(i, "error");
                return false;
            }
            try {
                // The range 0 to 99999 is inclusive; text such as "1.5" or "abc" throws
                // NumberFormatException and is handled the same way as an out-of-range value.
                if (0 > Integer.parseInt( specList.get(i).getInvQty()) || Integer.parseInt( specList.get(i).getInvQty()) > 99999) {
                    showGravityToast(R.string.pm_attr_inventory_range_tip);
                    recyclerView.smoothScrollToPosition(i);
                    adapter.setItemError(i, "error");
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showGravityToast(R.string.pm_attr_inventory_range_tip);
                recyclerView.smoothScrollToPosition(i);
                adapter.setItemError(i, "error");
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when there are no rows.
     */
    private void submitInventory() {
        if (specList.size() > 0) {
            setProgressDialog(false);
            if ("00".equals(wareType)) {
                // Builds three parallel lists in row order: codes holds each row's quantity,
                // productCodes its product code, and indexs its position, which
                // modifyPriceCallBack later reads back as "entry".
                List<String> codes = new ArrayList<>();
                List<String> productCodes = new ArrayList<>();
                List<String> indexs = new ArrayList<>();
                for (int i = 0; i < specList.size(); i++) {
                    codes.add(specList.get(i).getInvQty());
                    productCodes.add(specList.get(i).getProductCode());
                    indexs.add(String.valueOf(i));
                }
                PMActionController.updateEditInventories(codes, productCodes, indexs,
                        modifyPriceCallBack);
            } else if ("02".equals(wareType)) {
                List<String> codes = new ArrayList<>();
                for (int i = 0; i < specList.size(); i++) {
                    // Each row is sent as descripStr and quantity joined by ";", for example
                    // "WH01;25".
                    codes.add(specList.get(i).getDescripStr() + ";" + specList.get(i).getInvQty());
                }
                PMActionController.updateInventoryNums(codes, productCode,
                        modifyInventoryCallBack);
            }
        }
    }

    /**
     * Toggles the loading view and the refresh view on their own.
     */
    private void setViewVisibility(boolean loading, boolean refresh) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(refresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the progress dialog and hides both status views before requesting rows; only "00" and
     * "02" start a request.
     */
    private void loadData() {
        setProgressDialog(false);
        setViewVisibility(false, false);
        if ("00".equals(wareType)) {
            PMActionController.queryProductStatus(productCode, specCallBack);
        } else if ("02".equals(wareType)) {
            PMActionController.queryProductInfo(productCode, inventoryCallBack);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_common_edit;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {

        return getBaseActivity();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key becomes "". When there are no extras at all, both fields stay null. In
            // either case loadData sends no request.
            productCode = bundle.getString("productCode", "");
            wareType = bundle.getString("parallelWareType", "");
        }
        if (specList == null) {
            specList = new ArrayList<>();
        }
        // The adapter is also given wareType. recyclerView must already have been found in
        // initView.
        adapter = new PMModifyMultiInventoryAdapter(specList,wareType);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initView() {
        setupHeader();
        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = (ViewGroup) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_common);
        // Rows are laid out in a vertical list.
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        refreshView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh view is handled here; tapping it reloads the rows.
        if (v.getId() == R.id.refresh) {
            loadData();
        }
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
