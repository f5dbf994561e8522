/*
 * Loads the sales attribute rows of a sub-product, lets the user edit price, lp price and, in some
 * cases, inventory per row, and uploads them. initView reads the intent extras and builds the
 * header and list view; initData creates PMModifyPgSalesAdapter over salesEntities and starts the
 * query, whose callback refills that same list. The header's save action runs validatePrices and,
 * only when all rows pass, submitPrices. modifySalesCallBack shows the server's messages, posts
 * PMActionEvent and closes the screen on success. Whether inventory is validated depends on
 * parallelWareType, the supplier type returned by YTLoginInfoUtils and modifyType.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.adapter.PMModifyPgSalesAdapter;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.LpProductRequest;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSalesEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.QuerySalesResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class PMEditPgSalesAttrActivity extends BaseActivity {

    private RecyclerView salesAttrList;

    /**
     * 销售属性
     **/
    private List<ProductSalesEntity> salesEntities;

    /**
     * 主商品编码
     **/
    private String productCode;

    /**
     * 子商品编码
     **/
    private String subProductCode;

    /**
     * 平行进口标识
     **/
    private String parallelWareType;

    /**
     * Built in initData; validatePrices marks the failing field through it by row index.
     */
    private PMModifyPgSalesAdapter adapter;

    /**
     * 修改入口类型，为 1 时标题显示“修改价格”
     */
    private int modifyType;

    /**
     * Answers the query started by loadSalesData and always dismisses the progress dialog it
     * opened.
     */
    private AjaxCallBack<QuerySalesResult> querySalesCallBack = new AjaxCallBack<QuerySalesResult>() {

        @Override
        public void onFailure(VolleyNetError arg0) {
            super.onFailure(arg0);
            if (getSelfActivity() == null)
                return;
            stopProgressDialog();
            // Error type 3 calls logoutLegacy; any other failure only dismisses the dialog and
            // keeps the current rows.
            if (3 == arg0.errorType) {
                // logout
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(QuerySalesResult result) {
            super.onSuccess(result);
            if (getSelfActivity() == null)
                return;
            stopProgressDialog();
            // A null result or null list keeps the current rows. Otherwise the list is refilled in
            // place, so the object given to the adapter constructor in initData is the one that
            // changes before notifyDataSetChanged.
            if (result != null && result.getResult() != null) {
                salesEntities.clear();
                salesEntities.addAll(result.getResult());
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * On a network error the screen stays open with the edits, so save can be retried.
     */
    private AjaxCallBackWrapper modifySalesCallBack = new AjaxCallBackWrapper<ModifyResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(ModifyResult attempt) {
            if (getSelfActivity() == null)
                return;
            stopProgressDialog();
            // Success is a return flag of "Y" in any case. It posts PMActionEvent, shows a long
            // centered toast built from the server messages and closes the screen.
            if (attempt != null && "Y".equalsIgnoreCase(attempt.getReturnFlag())) {
                EventBus.getDefault().post(new PMActionEvent());
                // With errorMsg "A" and showMsg "B" the toast reads "A" and "B" on two lines; an
                // empty showMsg leaves errorMsg alone.
                String msg = TextUtils.isEmpty(attempt.getShowMsg()) ? attempt.getErrorMsg() : attempt.getErrorMsg() + "\n" + attempt.getShowMsg();
                MsoppToastUtil.showCenteredToast(getSelfActivity(), msg, Toast.LENGTH_LONG);
                defaultFinish();
            } else if (attempt != null && !TextUtils.isEmpty(attempt.getErrorMsg())) {
                String msg = TextUtils.isEmpty(attempt.getShowMsg()) ? attempt.getErrorMsg() : attempt.getErrorMsg() + "\n" + attempt.getShowMsg();
                MsoppToastUtil.showCenteredToast(getSelfActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                showGravityToast(R.string.common_modify_fail);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_edit_pg_sales_attr;
    }

    @Override
    protected void initData() {
        // The query callback fills this list only after loadSalesData below has started the
        // request.
        if (salesEntities == null) {
            salesEntities = new ArrayList<>();
        }

        // Needs salesAttrList, parallelWareType and modifyType from initView, so initView must
        // have run first.
        adapter = new PMModifyPgSalesAdapter(salesEntities, parallelWareType, modifyType);
        salesAttrList.setAdapter(adapter);

        loadSalesData();
    }

    @Override
    protected void initView() {
        // Without extras the three codes stay null and modifyType stays 0. The "" defaults apply
        // only to keys missing from a bundle that is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subProductCode = bundle.getString("subProductCode", "");
            productCode = bundle.getString("productCode", "");
            parallelWareType = bundle.getString("parallelWareType", "");
            modifyType = bundle.getInt("modifyType", 0);
        }
        // Runs after modifyType is read because the title depends on it.
        initHeader();
        salesAttrList = (RecyclerView) findViewById(R.id.rv_pg_sales_attr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        salesAttrList.setItemAnimator(new DefaultItemAnimator());
        salesAttrList.setLayoutManager(linearLayoutManager);
        salesAttrList.setHasFixedSize(true);
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        // modifyType 1 gets the fixed title; any other value gets the resource title.
        if (modifyType == 1) {
            builder.setTitle("修改价格");
        } else {
            builder.setTitleRes(R.string.pm_title_edit_sales_attr);
        }
        builder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        builder.addRightTextView();
        builder.setRightTextSize(15);
        builder.setRightTextRes(R.string.save);
        builder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        // Nothing is uploaded unless every row passes validation.
        builder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePrices()) {
                    submitPrices();
                }
            }
        });
    }

    /**
     * 验证所有价信息填写是否存在错误
     */
    private boolean validatePrices() {
        // Each row is checked in order for price, then lp price, then inventory when it applies.
        // The first failure scrolls to that row, marks the field and returns false, so each tap
        // reports one error. An empty list passes.
        for (int i = 0; i < salesEntities.size(); i++) {
            if (TextUtils.isEmpty(salesEntities.get(i).getPrice())) {
                // A single row gets a plain message; otherwise the message carries the 1-based row
                // number, so index 2 shows "3".
                if (salesEntities.size() == 1) {
                    showGravityToast(getString(R.string.pm_goods_price_check));
                } else {
                    showGravityToast(getString(R.string.pm_attr_price_tip, String.valueOf(i + 1)));
                }
                salesAttrList.smoothScrollToPosition(i);
                adapter.markPriceError(i, true);
                return false;
            } else {
                try {
                    double priceValue = Double.parseDouble(salesEntities.get(i).getPrice());
                    // Accepts 0.01 to 99999999.99 inclusive: "0.01" passes, while "0" and
                    // "100000000" fail.
                    if (0.01 > priceValue || 9.999999999E07 < priceValue) {
                        showGravityToast(R.string.pm_attr_price_range_tip);
                        salesAttrList.smoothScrollToPosition(i);
                        adapter.markPriceError(i, true);
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showGravityToast(R.string.pm_attr_price_range_tip);
                    salesAttrList.smoothScrollToPosition(i);
                    adapter.markPriceError(i, true);
                    return false;
                }
            }

            // The lp price follows the same empty, range and parse rules as the price, with its
            // own messages and error mark.
            if (TextUtils.isEmpty(salesEntities.get(i).getPingouPrice())) {
                if (salesEntities.size() == 1) {
                    showGravityToast(getString(R.string.pm_goods_pingpou_price_check));
                } else {
                    showGravityToast(getString(R.string.pm_attr_pingou_price_tip, String.valueOf(i + 1)));
                }
                salesAttrList.smoothScrollToPosition(i);
                adapter.markPingouPriceError(i, true);
                return false;
            } else {
                try {
                    double pingouPriceValue = Double.parseDouble(salesEntities.get(i).getPingouPrice());
                    if (0.01 > pingouPriceValue || 9.999999999E07 < pingouPriceValue) {
                        showGravityToast(R.string.pm_attr_pingou_price_range_tip);
                        salesAttrList.smoothScrollToPosition(i);
                        adapter.markPingouPriceError(i, true);
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showGravityToast(R.string.pm_attr_pingou_price_range_tip);
                    salesAttrList.smoothScrollToPosition(i);
                    adapter.markPingouPriceError(i, true);
                    return false;
                }
            }

            // The supplier type is read again for each row. Inventory is checked only when
            // parallelWareType is exactly "00", the supplier type is not "LS" in any case, and
            // modifyType is not 1. For example, "00" with supplier type "ls" skips it.
            String ytLoginType = YTLoginInfoUtils.getSupplierType(this);
            if ("00".equals(parallelWareType) && !"LS".equalsIgnoreCase(ytLoginType)) {
                if (modifyType == 1) {
                    //此入口不校验库存
                } else {
                    //库存必须填写
                    if (TextUtils.isEmpty(salesEntities.get(i).getInvQty())) {
                        if (salesEntities.size() == 1) {
                            showGravityToast(getString(R.string.pm_goods_inventory_check));
                        } else {
                            showGravityToast(getString(R.string.pm_attr_inventory_tip, String.valueOf(i + 1)));
                        }
                        salesAttrList.smoothScrollToPosition(i);
                        adapter.markInvError(i, true);
                        return false;
                    } else {
                        try {
                            // Integer.parseInt rejects decimals such as "3.5" with the range
                            // message. The accepted range is 0 to 99999 inclusive, so "0" passes
                            // while "-1" and "100000" fail.
                            double invQty = Integer.parseInt(salesEntities.get(i).getInvQty());
                            if (0 > invQty || 99999.0 < invQty) {
                                showGravityToast(R.string.pm_attr_inventory_range_tip);
                                salesAttrList.smoothScrollToPosition(i);
                                adapter.markInvError(i, true);
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            showGravityToast(R.string.pm_attr_inventory_range_tip);
                            salesAttrList.smoothScrollToPosition(i);
                            adapter.markInvError(i, true);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 提交修改
     */
    private void submitPrices() {
        // Builds one request per row in list order, with itemCode always empty and values sent as
        // the typed text; the dialog is dismissed in modifySalesCallBack.
        setProgressDialog(false);
        List<LpProductRequest> list = new ArrayList<>();
        for (int i = 0; i < salesEntities.size(); i++) {
            LpProductRequest request = new LpProductRequest();
            request.setProductCode(salesEntities.get(i).getProductCode());
            request.setItemCode("");
            request.setPrice(salesEntities.get(i).getPrice());
            request.setPingouPrice(salesEntities.get(i).getPingouPrice());
            // The inventory text is sent even for rows where validation skipped it, so it may be
            // empty or null.
            request.setDestInvNum(salesEntities.get(i).getInvQty());
            list.add(request);
        }
        PMActionController.uploadLpProducts(list, modifySalesCallBack);
    }

    private void loadSalesData() {
        // Progress dialog shown here is dismissed in querySalesCallBack on both success and
        // failure.
        setProgressDialog(false);
        PMActionController.querySubProductSales(productCode, subProductCode, querySalesCallBack);
    }

    /**
     * Returns this activity; the callbacks check it before touching the screen.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
