/*
 * Shows one exchange-goods request as a list of rows, with a bar of action buttons below the list.
 * The item number and change sequence come from the launching intent. initData sets up the adapter
 * over a shared item list and starts QueryChangeOrderDetailTask. On success, the returned
 * change-order model becomes header, body, order, remark and negotiation rows, and only the
 * buttons whose layout tags match the returned operate codes are shown. Row callbacks arrive
 * through handleListener and buttons through onClick; both lead to other screens, the router, the
 * dialer or the clipboard. Retry, refresh and two event handlers re-run the same query.
 */
package com.mivaro.cexchangegoodsmanage.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.adapter.CExchangeDetailBaseAdapter;
import com.mivaro.cexchangegoodsmanage.module.holder.OnHandleListener;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyDetailItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyNegoItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyOrderItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyRemarkItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeHeadDetailItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeHeadStatusItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.BarterDetailModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.CExchangeGoodsDetailModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.ChangeOrderInfoModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.OperateBtnListModel;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.ui.CExAgreeChangeGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.CExDeliverGoodsAgainActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusechangegoods.ui.CExRefuseChangeGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.ui.CExRefuseDeliverGoodsActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.submitevidence.ui.CExSubmitEvidenceActivity;
import com.mivaro.cexchangegoodsmanage.task.QueryChangeOrderDetailTask;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * CExchangeGoodsDetailActivity
 * 换货详情
 */

public class CExchangeGoodsDetailActivity extends CExchangeGoodsManageBaseActivity implements View.OnClickListener {

    /**
     * Found in initViews; initData gives it a vertical LinearLayoutManager and the adapter.
     */
    private RecyclerView recyclerView;

    /**
     * Switches between loading, failure and content states; every reload path calls showLoading on
     * it before querying again.
     */
    OpenplatFormLoadingView loadingView;
    private CExchangeDetailBaseAdapter adapter;

    /**
     * Read from the intent extras in onCreate; passed to the query task and sent to each action
     * screen under INTENT_ITEMNO.
     */
    private String itemNo;//itemNo
    /**
     * Read from the intent extras in onCreate and passed to the query task together with itemNo.
     */
    private String changeSequence;//changeSequence
    private HeaderBuilder header;

    /**
     * The same list instance is given to the adapter in initData and is later cleared and refilled
     * in place by bindSuspensionData.
     */
    private List<CExchangeMultiItem> items;

    /**
     * Hidden as a whole when the server returns no operate buttons; otherwise shown while each
     * child layout is toggled separately.
     */
    private LinearLayout operateContainer;//按钮容器
    //操作按钮布局
    private RelativeLayout viewLogisticsLayout, customerInterventionLayout, agreeChangeLayout, refusedChangeLayout, refusedShipLayout, reshipLayout, proveEvidenceLayout;

    /**
     * Receives row events from the adapter and turns them into dialogs, copying, chat, dialing or
     * router navigation.
     */
    private OnHandleListener handleListener = new OnHandleListener() {

        @Override
        public final void showDetailDialog(String title, String content) {
            // Only a confirm button is set, and its listener does nothing extra, so the dialog
            // shows plain text.
            showAlertDialog(title, content, null, null, getString(R.string.app_dialog_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public final void showMessage(String message) {
            // Copies the given text to the clipboard rather than displaying it.
            CEUtility.copyToClipboard(CExchangeGoodsDetailActivity.this, message);
        }

        @Override
        public final void onItemClick(CExchangeMultiItem item) {
            // Only order rows carry express data. Here the delivery (De-prefixed) express fields
            // are used, whereas the bottom logistics button uses the change order's own express
            // fields.
            if (item instanceof CExchangeBodyOrderItem) {
                CExchangeBodyOrderItem orderItem = (CExchangeBodyOrderItem) item;
                CExchangeGoodsDetailActivity.this.openLogistics(orderItem.getDeExpressCompanyName(), orderItem.getDeExpressCompanyCode(), orderItem.getDeExpressNo());
            }
        }

        @Override
        public final void onItemView(CExchangeMultiItem item) {
            if (item instanceof CExchangeBodyOrderItem) {
                CExchangeBodyOrderItem orderItem = (CExchangeBodyOrderItem) item;
                // Opens a chat using the order row's member number, order number, deal time and
                // item number.
                YunXinChatBaseUtils.startChat(CExchangeGoodsDetailActivity.this, orderItem.getMemberNo(), orderItem.getB2cOrderNo(), orderItem.getDealTime(), orderItem.getB2cItemNo());
            }
        }

        @Override
        public final void onUrlClick(final String url) {
            // The phone call runs only from the granted callback. Denial shows a tip through
            // requestPermissionsWithCallback.
            requestPermissionsWithCallback(new PermissionCallBack() {
                @Override
                public final void onResult() {
                    YTUtility.callPhone(CExchangeGoodsDetailActivity.this, url);
                }
            });

        }

        @Override
        public final void onLinkClick(String orderId) {
            Bundle args = new Bundle();
            // The order id is passed under the key orderCode, the key the order detail route reads
            // here.
            args.putString("orderCode", orderId);
            Router.getInstance();
            Router.navigate(CExchangeGoodsDetailActivity.this, "/app/detail/OrderDetailActivity", args, new NavigationCallback() {
                @Override
                public final void a(Postcard postcard) {
                    // The callback starts the target itself with a new Intent that has
                    // FLAG_ACTIVITY_NEW_TASK and the postcard's extras copied in.
                    Bundle extras = postcard.g();//路由初始化参数,bundle
                    // 路由终点
                    Intent intent = new Intent(CExchangeGoodsDetailActivity.this, postcard.o());
                    //扩展跳转标识
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //处理参数
                    intent.putExtras(extras);
                    startActivity(intent);
                }

            });
        }

        @Override
        public final void onItemDetailClick(CExchangeMultiItem item) {
            // Only remark rows open the remark editor. The bundle marks the caller as changeGoods
            // and carries the order number, colour flag and memo text.
            if (item instanceof CExchangeBodyRemarkItem) {
                CExchangeBodyRemarkItem remarkItem = (CExchangeBodyRemarkItem) item;
                Bundle remarkBundle = new Bundle();
                remarkBundle.putString("otherMoudle", "changeGoods");
                remarkBundle.putString("orderCode", remarkItem.getB2cOrderNo());
                remarkBundle.putString("remarkFlag", remarkItem.getColorMarkFlag());
                remarkBundle.putString("remarkContent", remarkItem.getMemoInforMation());
                Router.getInstance();
                Router.navigate(CExchangeGoodsDetailActivity.this, "/app/remark/OrderEditRemarkActivity", remarkBundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // itemNo and changeSequence are read before super.onCreate, so they are already set for
        // anything the base class runs while creating the screen. With no intent or extras, both
        // stay null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                itemNo = extras.getString("itemNo");
                changeSequence = extras.getString("changeSequence");
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only after a fully valid response. onClick's logistics branch and buildOrderBundle read
     * it without a null check; they are reached from buttons that setupActionButtons shows only
     * after this field is assigned.
     */
    private ChangeOrderInfoModel changeOrderInfo;

    /**
     * Each call builds a new task from the current itemNo and changeSequence. It is used for the
     * first load and for every retry, refresh and event-driven reload.
     */
    final void loadChangeOrderDetail() {
        QueryChangeOrderDetailTask changeOrderDetailTask = new QueryChangeOrderDetailTask(this.itemNo, this.changeSequence, this.getApplicationContext());
        changeOrderDetailTask.setCallback(new AjaxCallBackWrapper<CExchangeGoodsDetailModel>(this) {
            @Override
            public final void onSuccess(CExchangeGoodsDetailModel result) {
                // A null result, an empty returnFlag, a missing barterDetail or a missing
                // changeOrderInfo each show the failure view and stop. None of them shows a toast.
                if (result == null) {
                    loadingView.showFail();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                BarterDetailModel barterDetail = result.getBarterDetail();
                if (TextUtils.isEmpty(returnFlag) || barterDetail == null) {
                    loadingView.showFail();
                    return;
                }
                ChangeOrderInfoModel changeOrderInfoModel = barterDetail.getChangeOrderInfo();
                if (changeOrderInfoModel == null) {
                    loadingView.showFail();
                    return;
                }
                // The flag is compared ignoring case, so "y" also counts as success. Any other
                // non-empty value shows the failure view plus a toast, and the old rows and
                // buttons stay as they were.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    //成功
                    //请求返回
                    loadingView.hideLoading();
                } else {
                    //异常情况
                    loadingView.showFail();
                    showToast(getString(R.string.base_error));
                    return;
                }
                // Stored before building rows so that later button clicks read the same model the
                // rows were built from.
                changeOrderInfo = changeOrderInfoModel;
                //头部信息
                items = bindSuspensionData(changeOrderInfo);
                //设置适配
                adapter.setItems(items);
                //设置操作按钮的UI状态
                setupActionButtons(changeOrderInfo.getOperateBtnList(), viewLogisticsLayout, customerInterventionLayout, agreeChangeLayout, refusedChangeLayout, refusedShipLayout, reshipLayout, proveEvidenceLayout);
            }

            // Replaces the fail message set in initViews with base_error. Later failures keep
            // showing that message until it is set again.
            @Override
            public final void onFailure() {
                loadingView.setFailMessage(getString(R.string.base_error));
                loadingView.showFail();
                showToast(getString(R.string.base_error));
            }
        });
        changeOrderDetailTask.execute();
    }

    /**
     * Clears and refills the shared items list and returns that same instance. Rows are added in
     * this order: header, optional body detail, order, remark, optional negotiation. For example,
     * status "06" with two history entries gives head detail, order, remark and negotiation (4
     * rows). Any other status with no history gives head status, body detail, order and remark
     * (also 4). It must run after initData has created items.
     */
    private List<CExchangeMultiItem> bindSuspensionData(ChangeOrderInfoModel model) {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        //状态为06时头部显示换货详情,否则显示状态信息
        if (TextUtils.equals(model.getChangeStatus(), "06")) {
            CExchangeHeadDetailItem headDetailItem = new CExchangeHeadDetailItem();
            headDetailItem.setApplyTime(model.getApplyTime());
            headDetailItem.setChangeDesc(model.getChangeDesc());
            headDetailItem.setChangeNum(model.getChangeNum());
            headDetailItem.setChangeReason(model.getChangeReason());
            headDetailItem.setChangeType(model.getChangeType());
            headDetailItem.setCommodityImageId(model.getCommodityImageId());
            headDetailItem.setCommodityName(model.getCommodityName());
            items.add(headDetailItem);
        } else {
            CExchangeHeadStatusItem headStatusItem = new CExchangeHeadStatusItem();
            headStatusItem.setChangeAddress(model.getChangeAddress());
            headStatusItem.setChangeCloseReason(model.getChangeCloseReason());
            headStatusItem.setChangeFlag(model.getChangeFlag());
            headStatusItem.setChangeStatus(model.getChangeStatus());
            headStatusItem.setConsignee(model.getConsignee());
            headStatusItem.setCountDown(model.getCountDown());
            headStatusItem.setExpressCompanyName(model.getExpressCompanyName());
            headStatusItem.setPhoneNum(model.getPhoneNum());
            headStatusItem.setExpressNo(model.getExpressNo());
            items.add(headStatusItem);
        }
        // With status "06" the goods details already appear in the header, so the body detail row
        // is added only for other statuses.
        if (!TextUtils.equals(model.getChangeStatus(), "06")) {
            CExchangeBodyDetailItem bodyDetailItem = new CExchangeBodyDetailItem();
            bodyDetailItem.setApplyTime(model.getApplyTime());
            bodyDetailItem.setChangeDesc(model.getChangeDesc());
            bodyDetailItem.setChangeNum(model.getChangeNum());
            bodyDetailItem.setChangeReason(model.getChangeReason());
            bodyDetailItem.setChangeType(model.getChangeType());
            bodyDetailItem.setCommodityImageId(model.getCommodityImageId());
            bodyDetailItem.setCommodityName(model.getCommodityName());
            items.add(bodyDetailItem);
        }
        CExchangeBodyOrderItem orderItem = new CExchangeBodyOrderItem();
        orderItem.setB2cOrderNo(model.getB2cOrderNo());
        orderItem.setCustomer(model.getCustomer());
        orderItem.setCustomerPhone(model.getCustomerPhone());
        orderItem.setDealTime(model.getDealTime());
        orderItem.setDeExpressNo(model.getDeExpressNo());
        orderItem.setB2cItemNo(model.getB2cItemNo());
        orderItem.setDeExpressCompanyCode(model.getDeExpressCompanyCode());
        orderItem.setDeExpressCompanyName(model.getDeExpressCompanyName());
        items.add(orderItem);
        CExchangeBodyRemarkItem remarkItem = new CExchangeBodyRemarkItem();
        remarkItem.setColorMarkFlag(model.getColorMarkFlag());
        remarkItem.setMemoInforMation(model.getMemoInforMation());
        remarkItem.setB2cOrderNo(model.getB2cOrderNo());
        items.add(remarkItem);
        // The negotiation row appears only when the history list is non-null and non-empty. The
        // whole list goes into one row.
        if (model.getHistoryList() != null && !model.getHistoryList().isEmpty()) {
            CExchangeBodyNegoItem negoItem = new CExchangeBodyNegoItem();
            negoItem.setHistoryList(model.getHistoryList());
            items.add(negoItem);
        }
        return items;
    }

    /**
     * Works only on the layouts passed in. With a null or empty btnList it hides the container and
     * leaves each child's visibility unchanged.
     */
    private void setupActionButtons(List<OperateBtnListModel> btnList, RelativeLayout... layouts) {
        if (btnList != null && !btnList.isEmpty()) {
            operateContainer.setVisibility(View.VISIBLE);
            List<String> btnCodes = new ArrayList<>(btnList.size());
            for (OperateBtnListModel btnModel : btnList) {
                btnCodes.add(btnModel.getOperateBtnCode());
            }
            //按钮布局的tag即操作码,返回的操作码中有则显示
            for (RelativeLayout layout : layouts) {
                // The tag is turned into a string by concatenation, so a layout with no tag is
                // compared as "null". If codes ["A","B"] are returned, a layout tagged "B" is
                // shown and one tagged "C" becomes GONE.
                if (btnCodes.contains("" + layout.getTag())) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
            return;
        }
        operateContainer.setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        // items must exist before the adapter is built because both share the list. This uses the
        // recyclerView found in initViews, so initViews must have run first.
        items = new ArrayList<>();
        adapter = new CExchangeDetailBaseAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //处理事件
        adapter.setHandleListener(handleListener);
        recyclerView.setAdapter(adapter);
        // The first query starts only after the adapter and its listener are in place, so results
        // always have somewhere to go.
        loadChangeOrderDetail();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.cesm_activity_exchangegoods_detail_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets PermissionHelper carry on with permission requests that were left waiting, each
        // time the screen comes back to the front.
        PermissionHelper.processWaitingRequests(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // Hands every permission result to PermissionHelper, which runs the callbacks given in
        // requestPermissionsWithCallback.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void requestPermissionsWithCallback(PermissionCallBack pBack) {
        // Denial and "never ask again" show the same tip that points the user to the settings for
        // the call permission.
        PermissionCallBack deniedBack = new PermissionCallBack() {
            @Override
            public final void onResult() {
                CExchangeGoodsDetailActivity.this.showTip(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionCallBack neverAskBack = new PermissionCallBack() {
            @Override
            public final void onResult() {
                CExchangeGoodsDetailActivity.this.showTip(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionUtils.getInstance();
        // Asks for the call-phone permission; pBack runs when it is granted.
        PermissionUtils.requestCallPhonePermission(this, pBack, deniedBack, neverAskBack);
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Only this event id triggers a reload; every other id is ignored.
        if (event.id == 1048640) {
            loadingView.showLoading();
            loadChangeOrderDetail();
        }
    }

    /**
     * Any non-null event of this type reloads the detail, whatever it contains.
     */
    public void onSuningEvent(CExchangeDetailEvent event) {
        if (event == null) return;
        loadingView.showLoading();
        loadChangeOrderDetail();
    }

    @Override
    public void onClick(View view) {
        // Every button logs a click with the same page and module ids and its own click code
        // before navigating. All buttons except logistics open a module screen with the bundle
        // from buildOrderBundle.
        int vId = view.getId();
        if (vId == R.id.rl_home_agree_change) {// 同意换货申请
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a002));
            openActivity(CExAgreeChangeGoodsActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_customer_intervention) { // 客服介入
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a006));
            openActivity(CExApplyCustomerServiceActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_prove_evidence) { //  举证
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a013));
            openActivity(CExSubmitEvidenceActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_refused_change) { // 拒绝换货
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a003));
            openActivity(CExRefuseChangeGoodsActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_refused_ship) { // 拒绝寄回物流
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a005));
            openActivity(CExRefuseDeliverGoodsActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_reship) { // 补发
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a004));
            openActivity(CExDeliverGoodsAgainActivity.class, buildOrderBundle());
        } else if (vId == R.id.rl_home_viewlogistics) { // 查看物流
            StatisticsUtil.trackClick(getString(R.string.cegm_change_goods_detail_pageid), getString(R.string.cegm_change_goods_detail_modid), getString(R.string.cegm_click_code_msop045002a011));
            // Uses the change order's express company and number, not the delivery fields that
            // order rows use.
            openLogistics(changeOrderInfo.getExpressCompanyName(), changeOrderInfo.getExpressCompanyCode(), changeOrderInfo.getExpressNo());
        }
    }

    /**
     * Passes the three values to the logistics route under fixed keys; null values are stored as
     * they are.
     */
    private void openLogistics(String expCompName, String expCompCode, String expCode) {
        Bundle logisticsBundle = new Bundle();
        logisticsBundle.putString("expressCompanyName", expCompName);
        logisticsBundle.putString("expressCompanyCode", expCompCode);
        logisticsBundle.putString("expressNo", expCode);
        Router.getInstance();
        Router.navigate(this, "/app/logistics/OrderLogisticsInfoActivity", logisticsBundle);
    }

    private Bundle buildOrderBundle() {
        Bundle bundle = new Bundle();
        // The order number is stored under the key INTENT_SUPPLIERCODE, and the action screens
        // read it from there.
        bundle.putString("INTENT_SUPPLIERCODE", changeOrderInfo.getB2cOrderNo());
        bundle.putString("INTENT_ITEMNO", itemNo);
        return bundle;
    }

    @Override
    public final String getPageId() {
        return null;
    }

    @Override
    protected final void initViews() {
        // The back button on the header just finishes the activity.
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.cegm_replacement_detail));
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CExchangeGoodsDetailActivity.this.finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        // Retry and refresh behave the same way: show loading and run the same query again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadChangeOrderDetail();
            }

            @Override
            public final void onRefresh() {
                loadingView.showLoading();
                loadChangeOrderDetail();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_main);

        //按钮容器
        operateContainer = (LinearLayout) findViewById(R.id.ll_btn_operate_container);
        //按钮布局
        viewLogisticsLayout = (RelativeLayout) findViewById(R.id.rl_home_viewlogistics);
        customerInterventionLayout = (RelativeLayout) findViewById(R.id.rl_home_customer_intervention);
        agreeChangeLayout = (RelativeLayout) findViewById(R.id.rl_home_agree_change);
        refusedChangeLayout = (RelativeLayout) findViewById(R.id.rl_home_refused_change);
        refusedShipLayout = (RelativeLayout) findViewById(R.id.rl_home_refused_ship);
        reshipLayout = (RelativeLayout) findViewById(R.id.rl_home_reship);
        proveEvidenceLayout = (RelativeLayout) findViewById(R.id.rl_home_prove_evidence);

        //按钮注册监听事件
        viewLogisticsLayout.setOnClickListener(this);
        customerInterventionLayout.setOnClickListener(this);
        agreeChangeLayout.setOnClickListener(this);
        refusedChangeLayout.setOnClickListener(this);
        refusedShipLayout.setOnClickListener(this);
        reshipLayout.setOnClickListener(this);
        proveEvidenceLayout.setOnClickListener(this);
    }

    @Override
    protected final OpenplatFormBaseActivity getActivityBase() {
        // Returns this activity as the base the framework works with.
        return this;
    }
}
