/*
 * Edits the price and/or inventory of each sales-attribute row of one product. initView reads
 * productCode, subProductCode, parallelWareType and modifyType from the extras and builds the
 * header and list. initData then wraps salesList in PMModifySalesAdapter and starts the query; it
 * needs recyclerView and the extras, so initView must run first. The query callback refills the
 * shared salesList in place and notifies the adapter. Save checks the rows in order, stops at the
 * first bad value and marks it, then sends the whole list through updateProductSales.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.adapter.PMModifySalesAdapter;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSalesEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSalesResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.QuerySalesResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class PMEditSalesAttrActivity extends BaseActivity {
    /**
     * Read from the extras, default 0. 2 and 1 each set a fixed header title, and 2 also turns off
     * inventory validation; the value is passed to the adapter too.
     */
    private int modifyType;
    private String subProductCode;
    private String productCode;
    private String parallelWareType;
    private RecyclerView recyclerView;
    private PMModifySalesAdapter salesAdapter;
    /**
     * The same list instance is handed to the adapter and is only cleared and refilled, never
     * replaced, so the adapter and validateInput always read the same rows.
     */
    private List<ProductSalesEntity> salesList;

    /**
     * 查询产品销售属性
     */
    private AjaxCallBack<QuerySalesResult> querySalesCallback = new AjaxCallBack<QuerySalesResult>() {
        @Override
        public void onFailure(VolleyNetError ex) {
            super.onFailure(ex);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (ex.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(QuerySalesResult response) {
            super.onSuccess(response);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            // A null response or null result leaves the current rows as they are.
            if (response != null && response.getResult() != null) {
                salesList.clear();
                salesList.addAll(response.getResult());
                salesAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 保存产品销售属性
     */
    private AjaxCallBack<ProductSalesResult> productSalesCallback = new AjaxCallBack<ProductSalesResult>() {
        @Override
        public void onFailure(VolleyNetError ex) {
            super.onFailure(ex);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (ex.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(ProductSalesResult response) {
            super.onSuccess(response);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (response == null) {
                showGravityToast(R.string.common_modify_fail);
                return;
            }
            //须要将错误码与现有的按钮额错误码作比较
            String errorCode = response.getButtonErrorCode();
            // A button error code equal to the button_error_code resource shows the button error
            // message, plus showMsg when present, and the screen stays open.
            if (!EmptyUtil.isEmptyString(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code))) {
                String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? response.getButtonErrorMsg() : response.getButtonErrorMsg() + "\n" + response.getShowMsg();
                MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 0);
            } else {
                // Status "1" is success: it shows msg plus any showMsg, posts PMActionEvent and
                // finishes. Any other status shows msg when present, or the generic modify-fail
                // text when it is not.
                if (response != null && "1".equals(response.getStatus())) {
                    String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? response.getMsg() : response.getMsg() + "\n" + response.getShowMsg();
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 1);
                    EventBus.getDefault().post(new PMActionEvent());
                    defaultFinish();
                } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? response.getMsg() : response.getMsg() + "\n" + response.getShowMsg();
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 0);
                } else {
                    showGravityToast(R.string.common_modify_fail);
                }
            }
        }
    };


    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        // A modifyType of 2 or 1 sets a literal title; any other value uses the
        // pm_title_edit_sales_attr resource.
        if (modifyType == 2) {
            builder.setTitle("修改库存");
        } else if (modifyType == 1) {
            builder.setTitle("修改价格");
        } else {
            builder.setTitleRes(R.string.pm_title_edit_sales_attr);
        }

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
        builder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {//验证
                    submitSalesAttr();
                }
            }
        });
    }

    //验证销售属性
    private boolean validateInput() {
        // Rows are checked in list order, and the first failure scrolls to that row, marks the bad
        // field in the adapter and returns false. Later rows are not checked, so only one error is
        // marked per save tap.
        for (int i = 0; i < salesList.size(); i++) {
            /**验证售价**/
            if (TextUtils.isEmpty(salesList.get(i).getPrice())) {
                // A single row gets the generic message; otherwise the message names the row by
                // its 1-based position, so index 2 is reported as "3".
                if (salesList.size() == 1) {
                    showGravityToast(getString(R.string.pm_goods_price_check));
                } else {
                    showGravityToast(getString(R.string.pm_attr_price_tip, String.valueOf(i+1)));
                }
                recyclerView.smoothScrollToPosition(i);
                salesAdapter.markPriceError(i, true);
                return false;

            } else {
                try {
                    // Uses the same price range as the product editor, 0.01 to 99,999,999.99. Here
                    // an unparsable price is also rejected.
                    if (0.01 > Double.parseDouble(salesList.get(i).getPrice()) ||
                            Double.parseDouble(salesList.get(i).getPrice()) > 9.999999999e7){

                        showGravityToast(R.string.pm_attr_price_range_tip);
                        recyclerView.smoothScrollToPosition(i);
                        salesAdapter.markPriceError(i, true);
                        return false;
                    }
                } catch (NumberFormatException e){
                    e.printStackTrace();
                    showGravityToast(R.string.pm_attr_price_range_tip);
                    recyclerView.smoothScrollToPosition(i);
                    salesAdapter.markPriceError(i, true);
                    return false;
                }
            }
            /**验证库存**/

            String supplierType = YTLoginInfoUtils.getSupplierType(PMEditSalesAttrActivity.this);

            // LS供应商或仅修改库存时不校验库存
            if ("00".equals(parallelWareType) && !"LS".equalsIgnoreCase(supplierType) && modifyType != 2) {
                if (TextUtils.isEmpty(salesList.get(i).getInvQty())) {
                    if (salesList.size() == 1) {
                        showGravityToast(getString(R.string.pm_goods_inventory_check));
                    } else {
                        showGravityToast(getString(R.string.pm_attr_inventory_tip, String.valueOf(i+1)));
                    }
                    recyclerView.smoothScrollToPosition(i);
                    salesAdapter.markInvError(i, true);
                    return false;

                } else {
                    try {
                        if (0 > Integer.parseInt(salesList.get(i).getInvQty()) ||
                                Integer.parseInt(salesList.get(i).getInvQty()) > 99999){

                            showGravityToast(R.string.pm_attr_inventory_range_tip);
                            recyclerView.smoothScrollToPosition(i);
                            salesAdapter.markInvError(i, true);
                            return false;
                        }
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                        showGravityToast(R.string.pm_attr_inventory_range_tip);
                        recyclerView.smoothScrollToPosition(i);
                        salesAdapter.markInvError(i, true);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //提交销售属性
    private void submitSalesAttr() {
        // Sends every row of salesList under productCode, not only the rows that changed.
        setProgressDialog(false);
        PMActionController.updateProductSales(productCode, salesList, productSalesCallback);
    }

    //查询销售属性
    private void querySales() {
        // Loads the rows for this product and sub-product. Codes missing from the extras are sent
        // as empty strings.
        setProgressDialog(false);
        PMActionController.querySubProductSales(productCode, subProductCode, querySalesCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_edit_sales_attr;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // The list is created only when absent, so another call keeps the instance the adapter
        // already holds.
        if (salesList == null) {
            salesList = new ArrayList<>();
        }
        // The adapter receives parallelWareType and modifyType, so it must be built after initView
        // has read the extras.
        salesAdapter = new PMModifySalesAdapter(salesList, parallelWareType, modifyType);
        recyclerView.setAdapter(salesAdapter);
        querySales();
    }

    @Override
    protected void initView() {
        //获取子产品编码、产品编码
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to "" and 0. With no extras at all, the three strings stay
            // null and modifyType stays 0.
            subProductCode = bundle.getString("subProductCode", "");
            productCode = bundle.getString("productCode", "");
            parallelWareType = bundle.getString("parallelWareType", "");
            modifyType = bundle.getInt("modifyType", 0);
        }
        // The header is built after the extras are read, because the title depends on modifyType.
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_sales_attr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
