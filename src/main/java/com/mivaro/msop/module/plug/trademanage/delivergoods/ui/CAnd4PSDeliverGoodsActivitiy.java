/*
 * Builds the delivery screen for one order: the presenter loads the order's lines, which are shown
 * through the adapter and checked by the user, who then enters courier or logistics details and
 * submits. A typed or scanned logistics number triggers a company lookup whose first result fills
 * the company fields unless the user has already picked one. Both the header's submit text and the
 * bottom confirm button run the same chain, which picks a submit path from the supplier type and
 * the delivery flags of the checked lines. Each path that passes its input checks ends in
 * submitDeliver. Load and submit results come back through the view callbacks.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.delivergoods.adapter.CAnd4PSDeliverGoodsAdapter;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4PsSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverInfoBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverModel;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyResult;
import com.mivaro.msop.module.plug.trademanage.delivergoods.present.PCAnd4psDeliverGoods;
import com.mivaro.msop.module.plug.trademanage.delivergoods.view.ICAnd4psDeliverGoodsV;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.patch.querycompany.CompanyModel;
import com.mivaro.msop.patch.querycompany.QueryCompanyListCTask;
import com.mivaro.msop.patch.querycompany.QueryCompanyListModel;
import com.mivaro.msop.patch.querycompany.QueryCompanyListResult;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed screen that reads the extras "order_code" and "is3COneStep" from its launching intent.
 */
@Route(path = "/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy")
public class CAnd4PSDeliverGoodsActivitiy extends BaseActivity<PCAnd4psDeliverGoods> implements ICAnd4psDeliverGoodsV {
    private View loadingView;
    private View refreshButton;
    private RecyclerView recyclerView;
    private String orderCode;
    private CAnd4PSDeliverGoodsAdapter adapter;
    /**
     * Holds the single order-header entry built in showListData; it is handed to the adapter in
     * initList and only appended to afterwards, never reassigned.
     */
    private List<CAnd4psDeliverInfoBody> infoBodies = new ArrayList<>();
    /**
     * Order lines; each line's checked state is the selection that every guard, flag test and
     * buildCheckedParams reads.
     */
    private List<CAnd4psDeliverBody> detailBodies = new ArrayList<>();
    /**
     * Set once the user picks a company through LogisticCompanyEvent and never cleared; after
     * that, lookup results still fill the recommendation lists but no longer overwrite the chosen
     * company.
     */
    private boolean companyChosenManually = false;
    /**
     * Taken from the "is3COneStep" extra, defaulting to false, and passed to the adapter only when
     * true.
     */
    private Boolean oneStepFlag;

    /**
     * Shared by the refresh, cancel and confirm buttons, which are told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Refresh shows the loading view and hides itself before reloading; showListData or
            // showListError decides what is visible afterwards.
            if (i == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                getPresenter().loadDeliverGoods(orderCode);

            } else if (i == R.id.btn_cancel) {
                defaultFinish();

            } else if (i == R.id.btn_confirm) {
                // Submitting needs at least one checked line; otherwise only a toast is shown.
                if (!hasCheckedGoods()) {
                    showGravityToast(R.string.choice_goods_shipped_txt);
                    return;
                }

                MyApplication application = MyApplication.getInstance2();
                application.getAppContext();
                boolean squareSupplier = YTLoginInfoUtils.isSquareSupplier(application);
                // Paths are tried in order: a square supplier always goes to submitAuto, and
                // otherwise the flags of the checked lines decide. Checked flags {"0","0"} reach
                // submitExpress, and {"1"} reaches submitSnExpress. A null or other flag counts as
                // neither value, so {null} also reaches submitExpress.
                if (squareSupplier) {
                    submitAuto();

                } else if (noCheckedOneFlag()) {
                    submitExpress();

                } else if (noCheckedZeroFlag()) {
                    submitSnExpress();

                } else if (verifyCheckedFlags()) { // 0 ,1混杂
                    submitDeliverInfo();
                }

            }
        }
    }; // end of clickListener

    /**
     * True unless some checked line has flag "1"; unchecked lines are ignored, and an empty list
     * gives true.
     */
    private boolean noCheckedOneFlag() {
        boolean isTrue = true;
        for (CAnd4psDeliverBody bean : detailBodies) {
            if (bean.isChecked()) {
                if ("1".equals(bean.getFpsdeliveryflag())) {
                    isTrue = false;
                    break;
                }
            }
        }
        return isTrue;
    }

    /**
     * Mirror of noCheckedOneFlag for flag "0": true unless some checked line carries it.
     */
    private boolean noCheckedZeroFlag() {
        boolean isTrue = true;
        for (CAnd4psDeliverBody bean : detailBodies) {
            if (bean.isChecked()) {
                if ("0".equals(bean.getFpsdeliveryflag())) {
                    isTrue = false;
                    break;
                }
            }

        }
        return isTrue;
    }

    private boolean verifyCheckedFlags() {
        boolean isTrue = false;
        for (CAnd4psDeliverBody bean : detailBodies) {
            if (bean.isChecked()) {
                String fpsdeliveryflag = bean.getFpsdeliveryflag();
                if ("0".equals(fpsdeliveryflag)) {

                } else if ("1".equals(fpsdeliveryflag)) {

                }
            }
        }
        return isTrue;
    }

    /**
     * Joins the product codes and the order line numbers of the checked lines, each with commas
     * and in list order. For checked lines (P1,10) and (P2,20) it returns {"P1,P2","10,20"}; with
     * none checked it returns two empty strings. A null value is appended as the text "null" by
     * StringBuilder.
     */
    private String[] buildCheckedParams() {
        StringBuilder productCodes = new StringBuilder();
        StringBuilder lineNumbers = new StringBuilder();
        // The array is filled with empty snapshots here, and its slots are overwritten after
        // trimming, because toString does not follow later appends.
        String[] params = new String[]{productCodes.toString(), lineNumbers.toString()};

        for (CAnd4psDeliverBody bean : detailBodies) {
            if (bean.isChecked()) {
                productCodes.append(bean.getProductCode()).append(",");
                lineNumbers.append(bean.getOrderLineNumber()).append(",");
            }
        }

        // Removes the trailing comma left by the loop; "P1,P2," becomes "P1,P2".
        if (productCodes.length() > 0) {
            productCodes = new StringBuilder(productCodes.substring(0, productCodes.length() - 1));
        }
        if (lineNumbers.length() > 0) {
            lineNumbers = new StringBuilder(lineNumbers.substring(0, lineNumbers.length() - 1));
        }
        params[0] = productCodes.toString();
        params[1] = lineNumbers.toString();

        return params;
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.delivergoods_txt);
        // The right-hand "submit" text runs the same path choice as the confirm button, after
        // recording a statistics event.
        headerBuilder.addRightText(getString(R.string.submit_text), 15, ContextCompat.getColor(this, R.color.app_color_ff6f00),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A failure in tracking is caught and printed, so it cannot block the
                        // submit.
                        try {
                            StatisticsUtil.trackEvent(getString(R.string.click_code_004004),
                                    getString(R.string.click_code_004004A), getString(R.string.click_code_004004A001));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!hasCheckedGoods()) {
                            showGravityToast(R.string.choice_goods_shipped_txt);
                            return;
                        }

                        MyApplication application = MyApplication.getInstance2();
                        application.getAppContext();
                        boolean squareSupplier = YTLoginInfoUtils.isSquareSupplier(application);

                        if (squareSupplier) {
                            submitAuto();
                        } else if (noCheckedOneFlag()) {
                            submitExpress();
                        } else if (noCheckedZeroFlag()) {
                            submitSnExpress();
                        } else if (verifyCheckedFlags()) {
                            submitDeliverInfo();
                        }

                    }
                });

        // Back closes the screen with finish(), while the cancel button uses defaultFinish().
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initList() {
        // selectItemListener is declared further down, but field initializers run before initView,
        // so it is already set here.
        adapter = new CAnd4PSDeliverGoodsAdapter(this, infoBodies, detailBodies, selectItemListener);

        // getBooleanExtra returns a primitive that is boxed into oneStepFlag, so the later if
        // never sees null.
        oneStepFlag = getIntent().getBooleanExtra("is3COneStep", false);
        if (oneStepFlag) {
            adapter.setSfExpressMode(oneStepFlag);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true as soon as one checked line is found; a null or empty list gives false.
     */
    private boolean hasCheckedGoods() {
        boolean isTrue = false;
        if (detailBodies != null && !detailBodies.isEmpty()) {
            for (CAnd4psDeliverBody bean : detailBodies) {
                if (bean.isChecked()) {
                    isTrue = true;
                    break;
                }
            }
        }
        return isTrue;
    }

    /**
     * Returns this activity, which is used as the context for the lookup callback and cast back in
     * getSelfActivity.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return (CAnd4PSDeliverGoodsActivitiy) getBaseActivity();
    }

    @Override
    public PCAnd4psDeliverGoods newP() {
        return new PCAnd4psDeliverGoods();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_c_4ps_deliver_goods;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_msop004004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_CAnd4PSDeliverGoodsActivity);
    }

    /**
     * Starts the order load with the code from the intent; the result arrives in showListData or
     * showListError.
     */
    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("order_code");
        getPresenter().loadDeliverGoods(orderCode);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayout llBottom = findViewById(R.id.ll_bottom);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);

        // initList runs last because it configures recyclerView, which is looked up just above.
        initList();
    }


    /**
     * Validates by the adapter's delivery type. Type 2 (own courier) needs a name and a phone
     * matching Patterns.PHONE. Type 1 needs a logistics number and then a company code, and the
     * number is checked first, so its toast comes first. Any other type submits with all four
     * values null.
     */
    private void submitExpress() {
        String deliverMan = null;
        String deliverPhoneNumber = null;
        String logisticsCompanyCode = null;
        String logisticsNumber = null;
        int deliveryType = adapter.getDeliveryType();
        switch (deliveryType) {
            case 2:
                deliverMan = adapter.getDeliveryManName();
                deliverPhoneNumber = adapter.getDeliveryPhone();
                if (TextUtils.isEmpty(deliverMan)) {
                    showGravityToast(R.string.please_enter_delivery_man_name_txt);
                    return;
                }
                if (TextUtils.isEmpty(deliverPhoneNumber)) {
                    showGravityToast(R.string.please_enter_delivery_man_phone_txt);
                    return;
                }
                if (!Patterns.PHONE.matcher(deliverPhoneNumber).matches()) {
                    showGravityToast(R.string.please_enter_sure_phone_txt);
                    return;
                }
                break;

            case 1:
                logisticsCompanyCode = adapter.getLogisticsCompanyCode();
                logisticsNumber = adapter.getLogisticsNumber();
                if (TextUtils.isEmpty(logisticsNumber)) {
                    showGravityToast(R.string.please_enter_logistics_number_txt);
                    return;
                }
                if (TextUtils.isEmpty(logisticsCompanyCode)) {
                    showGravityToast(R.string.please_choice_logistics_company_txt);
                    return;
                }
                break;

            default:
                break;

        }
        submitDeliver(deliveryType, deliverMan, deliverPhoneNumber, logisticsCompanyCode, logisticsNumber, false);

    }

    /**
     * Like submitExpress but with one shared message for a missing pair; a delivery type other
     * than 1 or 2 leaves the method without submitting.
     */
    private void submitDeliverInfo() {
        int deliveryType = adapter.getDeliveryType();
        if (deliveryType == 1) {
            String companyCode = adapter.getLogisticsCompanyCode();
            String deliveryNumber = adapter.getLogisticsNumber();
            if (TextUtils.isEmpty(companyCode) || TextUtils.isEmpty(deliveryNumber)) {
                showGravityToast(R.string.some_goods_are_not_supported_4ps_txt);
                return;
            }
            submitDeliver(deliveryType, null, null, companyCode, deliveryNumber, false);
        } else if (deliveryType == 2) {
            String deliveryName = adapter.getDeliveryManName();
            String deliveryPhone = adapter.getDeliveryPhone();
            if (TextUtils.isEmpty(deliveryName) || TextUtils.isEmpty(deliveryPhone)) {
                showGravityToast(R.string.some_goods_are_not_supported_4ps_txt);
                return;
            }
            if (!Patterns.PHONE.matcher(deliveryPhone).matches()) {
                showGravityToast(R.string.please_enter_sure_phone_txt);
                return;
            }
            submitDeliver(deliveryType, deliveryName, deliveryPhone, null, null, false);
        }
    }


    /**
     * Collects the pair for the delivery type, then blanks any pair with an empty half instead of
     * rejecting it. Type 1 with company "X" and number "" sends both as "", and the unused
     * name/phone pair, being null, is sent as "" too. The phone is validated only when both name
     * and phone remain, and the call is marked as an SN express submit.
     */
    private void submitSnExpress() {
        String companyCode = null;
        String deliveryNumber = null;
        String deliveryName = null;
        String deliveryPhone = null;

        int deliveryType = adapter.getDeliveryType();
        switch (deliveryType) {
            case 1:
                companyCode = adapter.getLogisticsCompanyCode();
                deliveryNumber = adapter.getLogisticsNumber();
                break;
            case 2:
                deliveryName = adapter.getDeliveryManName();
                deliveryPhone = adapter.getDeliveryPhone();
                break;
            default:

        }
        if (TextUtils.isEmpty(companyCode) || TextUtils.isEmpty(deliveryNumber)) {
            companyCode = "";
            deliveryNumber = "";
        }
        if (TextUtils.isEmpty(deliveryName) || TextUtils.isEmpty(deliveryPhone)) {
            deliveryName = "";
            deliveryPhone = "";
        }
        if (!TextUtils.isEmpty(deliveryName) && !TextUtils.isEmpty(deliveryPhone) && !Patterns.PHONE.matcher(deliveryPhone).matches()) {
            showGravityToast(R.string.please_enter_sure_phone_txt);
            return;
        }

        submitDeliver(deliveryType, deliveryName, deliveryPhone, companyCode, deliveryNumber, true);
    }

    /**
     * Opens the scanner only after camera permission is granted; request code 4352 is matched in
     * onActivityResult.
     */
    public void openCameraScan() {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent openCameraIntent = new Intent(CAnd4PSDeliverGoodsActivitiy.this, CaptureActivity.class);
                Bundle b = new Bundle();
                b.putString("js", "");
                openCameraIntent.putExtras(b);
                startActivityForResult(openCameraIntent, 4352);
            }
        });
    }

    /**
     * An empty number sends no request. A progress dialog covers the lookup, and recommended
     * companies are cleared before any result is applied, so a non-"Y" reply or an empty list
     * leaves them empty. The first company is auto-filled unless companyChosenManually is set, and
     * an error only closes the dialog.
     */
    private void queryCompanyList(String logisticsNumber) {
        if (TextUtils.isEmpty(logisticsNumber)) {
            return;
        }

        setProgressDialog();

        QueryCompanyListCTask task = new QueryCompanyListCTask(logisticsNumber);
        task.setOnCallback(new AjaxCallBackWrapper<QueryCompanyListResult>(getBaseActivity()) {
            @Override
            public void handleResult(QueryCompanyListResult response) {
                stopProgressDialog();
                adapter.clearRecommendCompanies();
                if (response != null && "Y".equalsIgnoreCase(response.getReturnFlag())) {
                    QueryCompanyListModel data = response.getData();
                    if (data != null) {
                        List<CompanyModel> companyList = data.getCompanyList();
                        if (companyList != null && !companyList.isEmpty()) {
                            adapter.setRecommendCompanies(companyList);

                            if (!companyChosenManually) {
                                adapter.setLogisticsCompanyName(companyList.get(0).getCompanyName());
                                adapter.setLogisticsCompanyCode(companyList.get(0).getCompanyCode());
                            }
                        }
                    }
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
            }
        });
        task.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Toggles the tapped line. The layout position is shifted down by one, so row 1 maps to
     * detailBodies index 0. Position 0, or a position past the end, matches no index and changes
     * nothing.
     */
    private CAnd4PSDeliverGoodsAdapter.OnSelectItemListener selectItemListener = new CAnd4PSDeliverGoodsAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder holder) {
            if (detailBodies == null || detailBodies.isEmpty()) {
                return;
            }

            int layoutPosition = holder.getLayoutPosition();
            int position = layoutPosition - 1;
            for (int i = 0; i < detailBodies.size(); i++) {
                if (i == position) {
                    CAnd4psDeliverBody bean = detailBodies.get(i);
                    bean.setChecked(!bean.isChecked());
                    // The whole list is redrawn after a toggle, not just the tapped row.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }

        @Override
        public void onSearch(String logisticsNumber) {
            // A logistics number typed in the list goes through the same company lookup as a
            // scanned one.
            queryCompanyList(logisticsNumber);
        }
    };


    /**
     * Event id 1 carries an ExpressCompanyBody. The manual flag is set before the cast, so it
     * stays set even when the cast or a setter throws and the exception is swallowed.
     */
    public void onSuningEvent(LogisticCompanyEvent event) {
        if (event.id == 1) {
            try {
                companyChosenManually = true;

                ExpressCompanyBody data = (ExpressCompanyBody) event.data;
                adapter.setLogisticsCompanyName(data.getExpressCompanyName());
                adapter.setLogisticsCompanyCode(data.getExpressCompanyCode());
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4352 comes from openCameraScan; a null result intent is reported as nothing
        // captured.
        if (requestCode == 4352 || requestCode == 285212675) {
            if (data == null) {
                showGravityToast(R.string.not_captupre_msg);
                return;
            }
            Bundle bn = data.getExtras();
            String ssn = bn.getString("msg");
            // The scanned text is ignored when empty or when it is the literal "null". Otherwise
            // it fills the logistics number and starts the company lookup.
            if (!TextUtils.isEmpty(ssn) && !"null".equals(ssn)) {
                adapter.setLogisticsNumber(ssn);
                queryCompanyList(ssn);
            }
        }
    }


    @Override
    public void showExpressCompany(ExpressCompanyResult response) {
        // Presenter callback for an express company list, applied the same way as in
        // queryCompanyList. An empty list gets a "search empty" toast, and a non-"Y" result shows
        // the server's message.
        stopProgressDialog();

        if (response != null) {
            if ("Y".equalsIgnoreCase(response.getResult())) {
                List<ExpressCompanyBody> expressCompanyList = response.getExpresslist();
                if (expressCompanyList != null && !expressCompanyList.isEmpty()) {
                    adapter.setExpressCompanies(expressCompanyList);

                    if (!companyChosenManually) {
                        adapter.setLogisticsCompanyName(expressCompanyList.get(0).getExpressCompanyName());
                        adapter.setLogisticsCompanyCode(expressCompanyList.get(0).getExpressCompanyCode());
                    }
                } else {
                    showGravityToast(R.string.delivery_order_code_search_empty);
                }

            } else {
                showGravityToast(response.getResultMsg());
            }

        } else {
            showGravityToast(R.string.delivery_order_code_search_empty);
        }

    }


    @Override
    public void showListData(CAnd4psDeliverModel response) {
        // Loading and refresh are hidden first; the error branches below make refresh visible
        // again.
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);

        try {
            String error_code = response.getError_code();
            // A non-empty error code is mapped to a message and shown with the refresh button.
            // When the mapped message equals "-888888" nothing is shown, and in both cases the
            // method stops before any data is added.
            if (!TextUtils.isEmpty(error_code)) {
                String resultMessage = FusionCode.getResultMessage(error_code);
                if (!resultMessage.equals("-888888")) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    showGravityToast(resultMessage);
                }
                return;
            }

            // The order-level fields are copied into one header body, appended to infoBodies.
            List<CAnd4psDeliverInfoBody> list = new ArrayList<>();
            CAnd4psDeliverInfoBody body = new CAnd4psDeliverInfoBody();
            body.setOrderCode(response.getOrderCode());
            body.setColormarkflags(response.getColormarkflags());
            body.setCustomerAddress(response.getCustomerAddress());
            body.setCustomerAddressT(response.getCustomerAddressT());
            body.setUserName(response.getUserName());
            body.setUserNameT(response.getUserNameT());
            body.setSellerOrdRemark(response.getSellerOrdRemark());
            body.setBuyerOrdRemark(response.getBuyerOrdRemark());
            body.setFpsdeliveryflag(response.getFpsdeliveryflag());
            list.add(body);
            infoBodies.addAll(list);

            List<CAnd4psDeliverBody> orderDetail = response.getOrderDetail();
            if (orderDetail != null && !orderDetail.isEmpty()) {
                detailBodies.addAll(orderDetail);
            }

            String isSnExpress;
            // An empty isSnExpress is treated as "0".
            if (EmptyUtil.isEmptyString(response.getIsSnExpress())) {
                isSnExpress = "0";  // 字段为空时按 "0" 处理
            } else {
                isSnExpress = response.getIsSnExpress();
            }
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            boolean squareSupplier = YTLoginInfoUtils.isSquareSupplier(application);
            // Only square suppliers can get the compact layout: "1" turns it on and "0" turns it
            // off. For them, any other value leaves the previous setting, while other suppliers
            // always get the full layout.
            if (squareSupplier) {
                if ("1".equals(isSnExpress)) {
                    adapter.setCompactLayout(true);
                } else if ("0".equals(isSnExpress)) {
                    adapter.setCompactLayout(false);
                }
            } else {
                adapter.setCompactLayout(false);
            }


            adapter.notifyDataSetChanged();


        } catch (Exception e) {
            // Any exception, including a null response failing at getError_code, is reported as a
            // network problem with refresh available.
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            showGravityToast(R.string.network_warn);

        }

    }

    @Override
    public void showListError(VolleyNetError error) {
        // Error type 3 logs the user out instead of showing the retry state.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        showGravityToast(R.string.network_warn);
    }

    /**
     * In the compact layout, submits delivery type 3 with company "SN2" and no courier or tracking
     * input; otherwise it falls back to submitExpress's validation.
     */
    private void submitAuto() {
        if (!adapter.isCompactLayout()) {
            submitExpress();
        } else {
            submitDeliver(3, "", "", "SN2", "", false);
        }
    }

    /**
     * 提交发货
     */
    private void submitDeliver(int whichDeliverType, String deliveryName, String deliveryPhone, String company, String deliverNumber, boolean isSnExpress) {
        // The progress dialog opened here is closed in submitData or submitError.
        setProgressDialog(false);
        String sendType = "";
        // Maps the adapter's type to the request's send type: 1 becomes "2", 2 becomes "1", and 3
        // stays "3". Any other type sends "".
        switch (whichDeliverType) {
            case 1:
                sendType = "2";
                break;
            case 2:
                sendType = "1";
                break;
            case 3:
                sendType = "3";
                break;
            default:

        }

        // The checked lines are read at submit time, so toggles made after validation are still
        // included.
        String[] params = buildCheckedParams();
        String productCodes = params[0];
        String lineNumbers = params[1];
        getPresenter().submitDeliverGoods(this, sendType, orderCode, productCodes, lineNumbers, deliveryName, deliveryPhone, company, deliverNumber, isSnExpress);
    }

    @Override
    public void submitData(CAnd4PsSubmitModel response) {

        // A null response only closes the dialog, leaving the screen as it was.
        stopProgressDialog();

        if (response != null) {

            // 检查APP端是否有需要拦截的提示信息
            String buttonErrorCode = response.getButtonErrorCode();
            if (!TextUtils.isEmpty(buttonErrorCode)) {
                // A button error code equal to the app's resource value is shown with its own
                // message and ends handling before the return flag is read.
                if (buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                    showGravityToast(response.getButtonErrorMsg());
                    return;
                }
            }

            try {
                String error_msg = response.getError_msg();
                String returnFlag = response.getReturnFlag();
                // A failure with an empty message falls through both checks and shows nothing, so
                // the screen stays open.
                if (!"Y".equalsIgnoreCase(returnFlag) && !EmptyUtil.isEmptyString(error_msg)) {
                    showGravityToast(error_msg);
                    return;
                }

                if ("Y".equalsIgnoreCase(returnFlag)) {
                    showGravityToast(R.string.delivery_success_txt);

                    // On success a DeliverEvent with id 11 is posted to the default bus before the
                    // screen closes.
                    EventBus bus = EventBus.getDefault();
                    SuningOpenplatFormEvent event = new DeliverEvent();
                    event.id = 11;
                    bus.post(event);
                    defaultFinish();
                }

            } catch (Exception e) {
                showGravityToast(R.string.network_warn);
            }


        }

    }

    @Override
    public void submitError(VolleyNetError error) {
        stopProgressDialog();

        // As in showListError, error type 3 logs out; every other error gets the generic network
        // toast.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }

        showGravityToast(R.string.network_warn);
    }


}
