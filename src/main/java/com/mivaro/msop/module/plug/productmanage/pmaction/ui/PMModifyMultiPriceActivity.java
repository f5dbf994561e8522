/*
 * Screen for editing the price of every specification of one product and saving all of them in a
 * single request. initData reads the product code from the intent extras and passes the shared
 * specification list to the adapter. loadSpecifications then queries the specifications, and
 * specificationCallback clears and refills that same list instance. Tapping save in the header
 * runs validatePrices, then submitPrices builds three parallel lists (price, code, row index) and
 * sends them. modifyPriceCallback reports the outcome: it flags the rows named in the server's
 * error list, or on status "1" it posts a PMActionEvent and closes. The refresh view is shown
 * after a failed query and reloads when tapped.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.adapter.PMModifyMultiPriceAdapter;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyPriceResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSpecificationEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSpecificationResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改多个价格
 */
public class PMModifyMultiPriceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ViewGroup loadingView;
    private ViewGroup refreshView;

    private PMModifyMultiPriceAdapter priceAdapter;
    /**
     * Row data for the screen: created once in initData, handed to the adapter, then cleared and
     * refilled in place on each successful query. Validation and submit read prices from it by row
     * index.
     */
    private List<ProductSpecificationEntity> specificationList;
    /**
     * Read from the "productCode" extra with getSerializable; it stays null when the intent has no
     * extras.
     */
    private String productCode;

    /**
     * The back action finishes the screen. The save text only submits when validatePrices returns
     * true, so an invalid row never reaches the network.
     */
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
                if (validatePrices()) {
                    submitPrices();
                }
            }
        });
    }

    //校验输入的价格
    private boolean validatePrices() {
        // Stops at the first bad row: it is toasted, scrolled to and flagged in the adapter, and
        // later rows are not checked in that pass.
        for (int i = 0; i < specificationList.size(); i++) {
            if (TextUtils.isEmpty(specificationList.get(i).getPrice())) {
                // A product with a single specification gets the generic price message. With
                // several, the message carries a 1-based row number, so index 2 is shown as "3".
                if (specificationList.size() == 1) {
                    showGravityToast(getString(R.string.pm_goods_price_check));
                } else {
                    showGravityToast(getString(R.string.pm_attr_price_tip, String.valueOf(i + 1)));
                }
                recyclerView.smoothScrollToPosition(i);
                priceAdapter.setItemError(i, "error");
                return false;
            }
            try {
                // The accepted range is 0.01 to 99999999.99 inclusive. For example, "0.001" fails
                // the low bound and "100000000" fails the high one.
                if (0.01 > Double.parseDouble(specificationList.get(i).getPrice()) || Double.parseDouble(specificationList.get(i).getPrice()) > 99999999.99) {
                    showGravityToast(R.string.pm_attr_price_range_tip);
                    recyclerView.smoothScrollToPosition(i);
                    priceAdapter.setItemError(i, "error");
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showGravityToast(R.string.pm_attr_price_range_tip);
                recyclerView.smoothScrollToPosition(i);
                priceAdapter.setItemError(i, "error");
                return false;
            }

        }
        return true;
    }

    //提交
    private void submitPrices() {
        // With an empty list nothing is sent and no progress dialog is shown.
        if (specificationList.size() > 0) {
            setProgressDialog(false);
            final List<String> priceList = new ArrayList<>();
            final List<String> codeList = new ArrayList<>();
            final List<String> numList = new ArrayList<>();
            for (int i = 0; i < specificationList.size(); i++) {
                priceList.add(specificationList.get(i).getPrice());
                codeList.add(specificationList.get(i).getProductCode());
                // Each row's 0-based position is sent as a string. The response's error list
                // entries are later parsed back into adapter positions on this same scheme.
                numList.add(String.valueOf(i));
            }
            PMActionController.updateEditPrices(priceList, codeList, numList, modifyPriceCallback);
        }
    }

    /**
     * Both flags are passed false when a load starts. After a failed query the refresh view is
     * shown alone.
     */
    private void setLoadingVisibility(boolean isLoading, boolean isRefresh) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this activity; both callbacks call it before touching views.
     */
    protected BaseActivity getBaseActivity() {
        return PMModifyMultiPriceActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_common_edit;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return PMModifyMultiPriceActivity.this;
    }

    @Override
    protected void initView() {
        this.initHeader();
        this.loadingView = (ViewGroup) this.findViewById(R.id.loading);
        this.refreshView = (ViewGroup) this.findViewById(R.id.refresh);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_common);
        // 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.refreshView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            this.productCode = (String)bundle.getSerializable("productCode");
        }

        // Keeps an existing list instance if initData runs again, so the adapter and the callbacks
        // keep working on one list.
        if(this.specificationList == null) {
            this.specificationList = new ArrayList();
        }

        this.priceAdapter = new PMModifyMultiPriceAdapter(this.specificationList);
        this.recyclerView.setAdapter(this.priceAdapter);
        this.loadSpecifications();
    }

    @Override
    public void onClick(View v) {
        // The refresh view is the only view registered with this listener; tapping it retries the
        // query.
        if(v.getId() == R.id.refresh) {
            this.loadSpecifications();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadSpecifications() {
        // Hides both the loading and refresh views before the query, so a retry starts from a
        // clean state.
        setProgressDialog(false);
        setLoadingVisibility(false, false);
        PMActionController.queryProductStatus(this.productCode, this.specificationCallback);
    }

    //商品多规格状态查询信息
    private AjaxCallBack<ProductSpecificationResult> specificationCallback = new AjaxCallBack<ProductSpecificationResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            BaseActivity activity = PMModifyMultiPriceActivity.this.getBaseActivity();
            if (null == activity) {
                return;
            }
            stopProgressDialog();
            // Error type 3 logs the user out and skips the refresh view. Every other failure shows
            // the refresh view for a retry.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
                return;
            }
            setLoadingVisibility(false, true);

        }

        @Override
        public void onSuccess(ProductSpecificationResult productSpecificationResult) {
            super.onSuccess(productSpecificationResult);
            BaseActivity activity = PMModifyMultiPriceActivity.this.getBaseActivity();
            if (null == activity) {
                return;
            }
            stopProgressDialog();
            // A null result leaves the existing rows untouched.
            if (productSpecificationResult == null) {
                return;
            }
            specificationList.clear();
            // The contents are replaced rather than the list reassigned, because the adapter was
            // given this exact instance.
            specificationList.addAll(productSpecificationResult.getDetailList());
            priceAdapter.notifyDataSetChanged();
        }
    };

    //提交修改后的价格
    private AjaxCallBack<ModifyPriceResult> modifyPriceCallback = new AjaxCallBack<ModifyPriceResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            BaseActivity activity = PMModifyMultiPriceActivity.this.getBaseActivity();
            if (null == activity) {
                return;
            }
            stopProgressDialog();
            // Type 3 logs out. Any other failure only dismisses the progress dialog and shows no
            // message.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
                return;
            }
        }

        @Override
        public void onSuccess(ModifyPriceResult result) {
            super.onSuccess(result);
            BaseActivity activity = PMModifyMultiPriceActivity.this.getBaseActivity();
            if (null == activity) {
                return;
            }
            stopProgressDialog();
            String buttonErrorCode = result == null ? null : result.getButtonErrorCode();
            // The button error code is matched against a string resource. On a match, showMsg is
            // appended to buttonErrorMsg on a new line when present, and the status is not
            // examined.
            if (buttonErrorCode != null && !EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                String errorMsg;
                if (TextUtils.isEmpty(result.getShowMsg())) {
                    errorMsg = result.getButtonErrorMsg();
                } else {
                    errorMsg = result.getButtonErrorMsg() + "\n" + result.getShowMsg();
                }
                MsoppToastUtil.showCenteredToast(getBaseActivity(), errorMsg, Toast.LENGTH_SHORT);
            } else {
                // Reached only without a matching button code; a null result means a generic save
                // failure.
                if (result == null) {
                    showGravityToast(R.string.pm_save_fail);
                    return;
                }
                // Status "1" is success: it notifies listeners through the EventBus, shows a long
                // toast and closes. "2" shows the message and marks rows, "0" only shows the
                // message, and any other status shows nothing.
                if ("1".equals(result.getStatus())) {
                    EventBus.getDefault().post(new PMActionEvent());
                    String successMsg;
                    if (TextUtils.isEmpty(result.getShowMsg())) {
                        successMsg = result.getMsg();
                    } else {
                        successMsg = result.getMsg() + "\n" + result.getShowMsg();
                    }
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), successMsg, Toast.LENGTH_LONG);
                    defaultFinish();
                } else if ("2".equals(result.getStatus())) {
                    String errorMsg;
                    if (TextUtils.isEmpty(result.getShowMsg())) {
                        errorMsg = result.getMsg();
                    } else {
                        errorMsg = result.getMsg() + "\n" + result.getShowMsg();
                    }
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), errorMsg, Toast.LENGTH_SHORT);

                    // Each map's "entry" value is cast to String and parsed as a row index. A
                    // non-numeric entry throws NumberFormatException, which is caught, so any
                    // entries after it are left unmarked.
                    List<Map<String, Object>> list = result.getErrorList();
                    try {
                        if (list != null && list.size() > 0) {
                            //标记出错的规格输入框
                            for (Map<String, Object> map : list) {
                                String entry = (String) map.get("entry");
                                priceAdapter.setItemError(Integer.parseInt(entry), "error");
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                } else if ("0".equals(result.getStatus())) {
                    String errorMsg;
                    if (TextUtils.isEmpty(result.getShowMsg())) {
                        errorMsg = result.getMsg();
                    } else {
                        errorMsg = result.getMsg() + "\n" + result.getShowMsg();
                    }
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), errorMsg, Toast.LENGTH_SHORT);
                }
            }


        }
    };
}
