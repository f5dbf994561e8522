/*
 * Drives the delivery screen for one order. initData reads the "order_code" extra and asks the
 * presenter to load it, and showListData fills two lists in place: one order header and the
 * product groups left after filtering. The adapter holds those same list instances, so each change
 * is followed by notifyDataSetChanged. Row taps, typed text, logistic company events and express
 * number events write checked flags, company and number onto the groups. submitDeliver checks them
 * and builds delivery details for types "01", "02" and "03". It sends them as JSON through the
 * presenter, and submitData or submitError report the result.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.delivergoods.adapter.HWGDeliverGoodsAdapter;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.ExpressNoEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGDeliverModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGProductsInfoBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGSubmitModel;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProducts;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProductsBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.present.PHWGDeliverGoods;
import com.mivaro.msop.module.plug.trademanage.delivergoods.view.IHWGDeliverGoodsV;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 拆分订单，发货goodsActivitiy
 *
 */
@Route(path = "/msopp/plug/trademanage/HWGDeliverGoodsActivitiy")
public class HWGDeliverGoodsActivitiy extends BaseActivity<PHWGDeliverGoods> implements IHWGDeliverGoodsV {
    /**
     * Created once in initAdapter over orderInfoList and productBodies. It reads those list
     * objects directly, so they are cleared and refilled rather than reassigned.
     */
    private HWGDeliverGoodsAdapter adapter;
    /**
     * Read once from the intent. Used unchanged by the first load, by every refresh and by
     * submission.
     */
    private String orderCode;
    private RecyclerView recyclerView;
    /**
     * After a successful load this holds exactly one entry, built in showListData from the
     * order-level fields.
     */
    private List<HWGProductsInfoBody> orderInfoList = new ArrayList<>();
    /**
     * One entry per product group that survived the status filter. The checked flags, express
     * company and express number on these bodies are the only state submitDeliver reads.
     */
    private List<HwgProductsBody> productBodies = new ArrayList<>();
    private View refreshBtn, loadingView;


    /**
     * Toggles a whole group. The row index is reduced by one for the header, so tapping layout
     * position 2 flips productBodies.get(1), while the header row gives -1 and matches no index.
     */
    private HWGDeliverGoodsAdapter.OnSelectItemListener selectItemListener = new HWGDeliverGoodsAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder holder) {
            if (productBodies == null || productBodies.isEmpty()) {
                return;
            }

            // the first row is the order info header
            int position = holder.getLayoutPosition() - 1;

            for (int i = 0; i < productBodies.size(); i++) {
                if (i == position) {
                    HwgProductsBody body = productBodies.get(i);
                    body.setChecked(!body.isChecked());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    /**
     * Stores typed text as the group's express number. The position is used as a productBodies
     * index with no header offset, unlike onSelectItem.
     */
    private HWGDeliverGoodsAdapter.OnTextChangedListener textChangedListener = new HWGDeliverGoodsAdapter.OnTextChangedListener() {
        @Override
        public void textChangedListener(int position, String s) {
            HwgProductsBody productsBody = productBodies.get(position);
            productsBody.setExpressNo(s);
        }
    };

    /**
     * 添加 title TextView
     */
    private void initHeader() {
        HeaderBuilder hb = new HeaderBuilder(this);
        hb.setTitleRes(R.string.delivergoods_txt);
        // The header's right-hand text submits just like the confirm button. Tracking sits in its
        // own try so a statistics failure cannot stop submitDeliver.
        hb.addRightText(getString(R.string.submit_text), 15, ContextCompat.getColor(this, R.color.app_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP004005), getString(R.string.click_code_MSOP004005A), getString(R.string.click_code_MSOP004005A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submitDeliver();
            }
        });
        hb.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    protected BaseActivity getSelf() {
        return HWGDeliverGoodsActivitiy.this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getSelf();
        return this;
    }

    private void initAdapter() {
        // The adapter gets the same list objects that showListData later clears and refills.
        adapter = new HWGDeliverGoodsAdapter(orderInfoList, productBodies, selectItemListener, textChangedListener);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_c_4ps_deliver_goods;
    }

    /**
     * Starts the first load. The reply arrives in showListData on success or in showListError on a
     * request failure.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("order_code");
        getPresenter().loadDeliverGoods(orderCode);
    }

    /**
     * Shared by the refresh, cancel and confirm buttons, and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.refreshBtn) {    //点击了  刷新
                // Refresh reverses the state the error paths leave: loading is shown and refresh
                // hidden until the new reply arrives.
                loadingView.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.GONE);
                getPresenter().loadDeliverGoods(orderCode);
            } else if (resId == R.id.btn_cancel) {    //点击了  取消
                defaultFinish();
            } else if (resId == R.id.btn_confirm) {    //点击了  提交
                submitDeliver();
            }
        }
    };


    @Override
    protected void initView() {
        initHeader();

        //loading view
        loadingView = findViewById(R.id.loading);
        refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayout linearLayout = findViewById(R.id.ll_bottom);
        Button cancelBtn = findViewById(R.id.btn_cancel);
        Button confirmBtn = findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(clickListener);
        confirmBtn.setOnClickListener(clickListener);

        initAdapter();
    }


    @Override
    public PHWGDeliverGoods newP() {
        return new PHWGDeliverGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 填写物流公司
     */
    public void onSuningEvent(LogisticCompanyEvent event) {
        // Only events with id 2 are handled here. Others are ignored before the data is looked at.
        if (event.id != 2) {
            return;
        }

        if (event == null) {
            return;
        }
        // A failed cast of event.data, or an event.position outside productBodies, ends the
        // handler inside the catch without touching the list or the adapter.
        try {
            ExpressCompanyBody companyBody = (ExpressCompanyBody) event.data;
            if (companyBody == null) {
                return;
            }

            // The company code and name are written to the group at event.position.
            int position = event.position;
            for (int i = 0; i < productBodies.size(); i++) {
                HwgProductsBody body = productBodies.get(position);
                body.setExpressCompanyCode(companyBody.getExpressCompanyCode());
                body.setExpressCompanyName(companyBody.getExpressCompanyName());
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 填写物流单号
     */
    public void onSuningEvent(ExpressNoEvent event) {
        if (event == null) {
            return;
        }

        // The event data is turned into text by string concatenation, then stored as that group's
        // express number.
        String expressNo = "" + event.data;
        int position = event.position;

        // event.position is used directly as a productBodies index, the same indexing as
        // textChangedListener.
        HwgProductsBody productsBody = productBodies.get(position);
        productsBody.setExpressNo(expressNo);

        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP004005);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_HWGDeliverGoodsActivity);
    }

    @Override
    public void showListData(HWGDeliverModel hwgDeliverModel) {
        // Both views are hidden first. Only the error paths below bring the refresh button back.
        loadingView.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        try {
            String errorCode = hwgDeliverModel.getError_code();
            //---errorCode有值，异常
            if (!TextUtils.isEmpty(errorCode)) {
                String resultMessage = FusionCode.getResultMessage(errorCode);
                // When FusionCode maps the error code to the literal "-888888", no toast is shown
                // and refresh stays hidden. Any other message is shown with the refresh button.
                if (!resultMessage.equals("-888888")) {
                    loadingView.setVisibility(View.GONE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    showGravityToast(resultMessage);
                }
                return;
            }

            List<HWGProductsInfoBody> hwgProductsInfoBodyArrayList = new ArrayList<>();
            // The order header is built from order-level fields and becomes the single entry of
            // orderInfoList.
            HWGProductsInfoBody productsBody = new HWGProductsInfoBody();

            productsBody.setOrderCode(hwgDeliverModel.getOrderCode());
            productsBody.setColormarkflags(hwgDeliverModel.getColormarkflags());
            productsBody.setCustomerAddress(hwgDeliverModel.getCustomerAddress());
            productsBody.setUserName(hwgDeliverModel.getUserName());
            productsBody.setSellerOrdRemark(hwgDeliverModel.getSellerOrdRemark());
            productsBody.setBuyerOrdRemark(hwgDeliverModel.getBuyerOrdRemark());

            hwgProductsInfoBodyArrayList.add(productsBody);

            // Clearing and refilling in place keeps the adapter's list references valid. Replacing
            // the lists would leave the adapter showing old data.
            orderInfoList.clear();
            this.productBodies.clear();
            orderInfoList.addAll(hwgProductsInfoBodyArrayList);
            List<HwgProductsBody> productsBodies = hwgDeliverModel.getHwgProducts();
            // A missing group list is treated as empty, so the screen shows only the header.
            if (productsBodies == null) {
                productsBodies = new ArrayList<>();
            }

            // drop product groups whose return status is "6"
            Iterator<HwgProductsBody> iterator = productsBodies.iterator();
            while (iterator.hasNext()) {
                HwgProductsBody productsBody1 = iterator.next();
                if ("6".equals(productsBody1.getReturnstatusvalue())) {
                    iterator.remove();
                }
            }

            if (productsBodies != null && !productsBodies.isEmpty()) {
                this.productBodies.addAll(productsBodies);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.VISIBLE);
            showGravityToast(R.string.network_warn);
            return;
        }
    }

    @Override
    public void showListError(VolleyNetError error) {
        // errorType 3 calls logoutLegacy and leaves the loading and refresh views as they were.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }
        loadingView.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.VISIBLE);
        showGravityToast(R.string.network_warn);
    }

    /**
     * Gates submitDeliver. Returns true if any group is checked, or if any product inside any
     * group is checked; product checks only matter to "01" groups without a packageorderid.
     */
    private boolean hasCheckedItem() {
        if (productBodies == null || productBodies.isEmpty()) {
            return false;
        }
        for (HwgProductsBody body : productBodies) {
            if (body.isChecked()) {
                return true;
            }

            List<HwgProducts> products = body.getProducts();
            for (HwgProducts hp : products) {
                if (hp.isChecked()) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 主动发货
     */
    private boolean collectExpressDetails(List<Map<String, Object>> dtailsList) {
        boolean allCheck = true;
        for (HwgProductsBody body : productBodies) {
            String disType = body.getDisType();
            String packageorderid = body.getPackageorderid();
            String expressCompanyCode = body.getExpressCompanyCode();
            String expressNo = body.getExpressNo();

            if ("02".equals(disType) && body.isChecked()) {
                if (TextUtils.isEmpty(expressCompanyCode)) {
                    showGravityToast(R.string.please_choice_logistics_company_txt);
                    allCheck = false;
                }
                if (TextUtils.isEmpty(expressNo)) {
                    showGravityToast(R.string.please_enter_logistics_number_txt);
                    allCheck = false;
                }

                // Group-level detail: the group's packageorderid with empty itemLineNums, and null
                // express values sent as empty strings.
                Map<String, Object> pDetail = new HashMap<>();
                pDetail.put("deliveryType", disType);
                pDetail.put("packageorderid", packageorderid);
                pDetail.put("itemLineNums", "");
                String expressCode = Utility.nullToEmpty(expressCompanyCode);
                String expressnum = Utility.nullToEmpty(expressNo);
                pDetail.put("expressCompanyCode", expressCode);
                pDetail.put("expressNo", expressnum);
                dtailsList.add(pDetail);
            }
        }
        return allCheck;
    }


    /**
     * 分包发货
     */
    private boolean collectPackageDetails(List<Map<String, Object>> dtailsList) {
        boolean allCheck = true;
        //分包发货
        for (HwgProductsBody body : productBodies) {
            Map<String, Object> pDetail = null;

            String disType = body.getDisType();
            String packageorderid = body.getPackageorderid();
            String expressCompanyCode = body.getExpressCompanyCode();
            String expressNo = body.getExpressNo();

            if ("01".equals(disType)) {
                // An empty or null packageorderid picks the per-product branch.
                boolean packageChk = !TextUtils.isEmpty(packageorderid);
                if (packageChk) {
                    if (body.isChecked()) {
                        pDetail = new HashMap<>();
                        if (TextUtils.isEmpty(expressCompanyCode)) {
                            showGravityToast(R.string.please_choice_logistics_company_txt);
                            allCheck = false;
                        }
                        if (TextUtils.isEmpty(expressNo)) {
                            showGravityToast(R.string.please_enter_logistics_number_txt);
                            allCheck = false;
                        }

                        //01：分包发货
                        pDetail.put("deliveryType", disType);
                        pDetail.put("packageorderid", packageorderid);
                        pDetail.put("itemLineNums", "");
                        String expressCode = Utility.nullToEmpty(expressCompanyCode);
                        String expressnum = Utility.nullToEmpty(expressNo);
                        pDetail.put("expressCompanyCode", expressCode);
                        pDetail.put("expressNo", expressnum);
                        dtailsList.add(pDetail);
                    }
                } else {
                    List<HwgProducts> products = body.getProducts();

                    StringBuilder oLineNumBuild = new StringBuilder();

                    // pDetail is only created when a product is checked. A group with no checked
                    // products therefore adds nothing, even if the group itself is checked.
                    for (HwgProducts product : products) {
                        if (product.isChecked()) {
                            if (TextUtils.isEmpty(expressCompanyCode)) {
                                showGravityToast(R.string.please_choice_logistics_company_txt);
                                allCheck = false;
                            }
                            if (TextUtils.isEmpty(expressNo)) {
                                showGravityToast(R.string.please_enter_logistics_number_txt);
                                allCheck = false;
                            }
                            pDetail = new HashMap<>();
                            String orderLineNumber = product.getOrderLineNumber();
                            // Line numbers are joined with commas: checked lines "10" and "20"
                            // build "10,20,".
                            oLineNumBuild.append(orderLineNumber);
                            oLineNumBuild.append(",");
                        }

                    }

                    if (oLineNumBuild.length() > 0) {
                        // Drops the trailing comma, so "10,20," becomes "10,20". An empty builder
                        // is left unchanged.
                        oLineNumBuild = new StringBuilder(oLineNumBuild.substring(0, oLineNumBuild.length() - 1));
                    }
                    if (null != pDetail) {
                        pDetail.put("deliveryType", body.getDisType());
                        // Line-based details send an empty packageorderid and carry the chosen
                        // lines in itemLineNums instead.
                        pDetail.put("packageorderid", "");
                        pDetail.put("itemLineNums", oLineNumBuild.toString());
                        String expressCode = Utility.nullToEmpty(body.getExpressCompanyCode());
                        String expressName = Utility.nullToEmpty(body.getExpressNo());
                        pDetail.put("expressCompanyCode", expressCode);
                        pDetail.put("expressNo", expressName);
                        dtailsList.add(pDetail);
                    }

                }
            }
        }

        return allCheck;
    }

    /**
     * 无物流发货
     */
    private void collectNoLogisticDetails(List<Map<String, Object>> dtailsList) {
        //无物流发货
        for (HwgProductsBody body : productBodies) {
            String disType = body.getDisType();
            String packageorderid = body.getPackageorderid();
            String expressCompanyCode = body.getExpressCompanyCode();
            String expressNo = body.getExpressNo();

            // Checked "03" groups are sent without any check of company or number; whatever values
            // are stored go through Utility.nullToEmpty.
            if ("03".equals(disType) && body.isChecked()) {
                Map<String, Object> pDetail = new HashMap<>();
                pDetail.put("deliveryType", disType);
                pDetail.put("packageorderid", packageorderid);
                pDetail.put("itemLineNums", "");
                String expressCode = Utility.nullToEmpty(expressCompanyCode);
                String expressnum = Utility.nullToEmpty(expressNo);
                pDetail.put("expressCompanyCode", expressCode);
                pDetail.put("expressNo", expressnum);
                dtailsList.add(pDetail);
            }
        }
    }

    /**
     * 提交发货
     */
    private void submitDeliver() {
        //判断有无选中 ---------------
        if (!hasCheckedItem()) {
            // Stops before any details are collected or a progress dialog is shown.
            showGravityToast(R.string.choice_goods_shipped_txt);
            return;
        }
        List<Map<String, Object>> dtailsList = new ArrayList<Map<String, Object>>();

        //分包发货
        boolean allCheck = collectPackageDetails(dtailsList);
        if (!allCheck) {
            return;
        }

        //主动发货
        allCheck = collectExpressDetails(dtailsList);
        if (!allCheck) {
            return;
        }
        //无物流发货
        collectNoLogisticDetails(dtailsList);

        // Shown before the request. Both submitData and submitError stop it.
        setProgressDialog(false);
        //（1）	当订单商品组标识为“01” ：则传送商品组packageorderid、“01”、物流信息相应packageno
        //（3）	当订单商品组标识为“03”：则传送相应无物流标识“03”。
        String jsonString = new Gson().toJson(dtailsList);
        AjaxParams params = new AjaxParams();
        params.put("orderCode", orderCode);
        params.put("deliveryDetails", jsonString);

        getPresenter().submitDeliverGoods(orderCode, jsonString);
    }

    @Override
    public void submitData(HWGSubmitModel hwgSubmitModel) {
        stopProgressDialog();
        if (hwgSubmitModel != null) {
            String btnEcode = hwgSubmitModel.getButtonErrorCode();
            if (!TextUtils.isEmpty(btnEcode)
                    && btnEcode.equals(getResources().getString(R.string.button_error_code))) {
                String errorMsg = hwgSubmitModel.getButtonErrorMsg();
                showGravityToast(errorMsg);
            } else {
                try {
                    String errorCode = hwgSubmitModel.getError_code();
                    String containSuccess = hwgSubmitModel.getContainSuccess();
                    if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(containSuccess)) {
                        showGravityToast(R.string.partial_shipment_fail_txt);
                        SuningOpenplatFormEvent open = new DeliverEvent();
                        open.id = 12;
                        EventBus.getDefault().post(open);
                        defaultFinish();
                        return;
                    }

                    //发货失败
                    if (!TextUtils.isEmpty(errorCode)) {
                        showGravityToast(FusionCode.getDeliveryErrorMessage(errorCode));
                        return;
                    }

                    //---------------------------   发货成功
                    showGravityToast(R.string.delivery_success_txt);
                    SuningOpenplatFormEvent open = new DeliverEvent();
                    open.id = 11;
                    EventBus.getDefault().post(open);
                    defaultFinish();
                } catch (Exception e) {
                    // An exception while reading the result shows the network warning and keeps
                    // the screen open, so the user can submit again.
                    showGravityToast(R.string.network_warn);
                }
            }
        }

    }

    @Override
    public void submitError(VolleyNetError error) {
        //发货出错
        stopProgressDialog();
        // errorType 3 calls logoutLegacy instead of showing the network warning, the same handling
        // as showListError.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }
        showGravityToast(R.string.network_warn);
    }

    /**
     * Opens CaptureActivity with scan_type 2, passing the group position as
     * "hwg_deliver_position". The activity is started only from the hasPermission callback.
     */
    public void startScan(final int position) {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Bundle bundle = new Bundle();
                bundle.putInt("scan_type", 2);
                bundle.putInt("hwg_deliver_position", position);
                openActivity(CaptureActivity.class, bundle);
            }
        });
    }

}
