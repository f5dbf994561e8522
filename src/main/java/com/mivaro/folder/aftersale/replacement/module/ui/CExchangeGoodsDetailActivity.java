/*
 * Shows one exchange order's detail. The intent extras supply itemNo and changeSequence, and
 * QueryChangeOrderDetailTask uses them to fetch the order. A valid response is stored in
 * mInfoModel, turned into rows for the RecyclerView, and used to show only the operation buttons
 * whose tags match the returned operation codes. Each button click logs a click statistic and
 * opens a follow-up screen, or the logistics route. List rows call back through handleListener to
 * copy, call, chat, view orders or logistics, and edit remarks. Loading-view retries and both
 * event handlers reload through refreshData, which replaces mInfoModel only on success.
 */
package com.mivaro.folder.aftersale.replacement.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.adapter.CExchangeDetailBaseAdapter;
import com.mivaro.folder.aftersale.replacement.module.holder.OnHandleListener;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyDetailItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyNegoItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyOrderItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyRemarkItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeHeadDetailItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeHeadStatusItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.BarterDetailModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.CExchangeGoodsDetailModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.ChangeOrderInfoModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.OperateBtnListModel;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.ui.CExAgreeChangeGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.CExDeliverGoodsAgainActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.ui.CExRefuseChangeGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.ui.CExRefuseDeliverGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.ui.CExSubmitEvidenceActivity;
import com.mivaro.folder.aftersale.replacement.task.QueryChangeOrderDetailTask;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 以换代退详情
 */
public class CExchangeGoodsDetailActivity extends CExchangeGoodsManageBaseActivity implements
        View.OnClickListener {

    private HeaderBuilder mHeaderBuilder;
    /**
     * Read from the launching intent's extras and sent to QueryChangeOrderDetailTask on every
     * refresh; itemNo also goes into the bundle for follow-up screens. Both stay null when the
     * intent has no extras.
     */
    private String itemNo;
    private String changeSequence;
    private OpenplatFormLoadingView mLoadingView;

    private RecyclerView mRvMain;
    /**
     * Holds the seven operation buttons; updateButtons hides the whole container when the response
     * lists no operations.
     */
    private LinearLayout mLlBtnOperateContainer;
    private RelativeLayout mRlHomeViewlogistics;
    private RelativeLayout mRlHomeCustomerIntervention;
    private RelativeLayout mRlHomeAgreeChange;
    private RelativeLayout mRlHomeRefusedChange;
    private RelativeLayout mRlHomeRefusedShip;
    private RelativeLayout mRlHomeReship;
    private RelativeLayout mRlHomeProveEvidence;

    /**
     * The adapter is given mList once, and setAdapterData clears and refills that same list
     * instance on each successful refresh.
     */
    private CExchangeDetailBaseAdapter mAdapter;
    private List<CExchangeMultiItem> mList;
    /**
     * Last change order that loaded successfully; null until the first success, and kept as it was
     * when a later refresh fails.
     */
    private ChangeOrderInfoModel mInfoModel;


    @Override
    protected int getContentView() {
        return R.layout.cesm_activity_exchangegoods_detail_layout;
    }

    /**
     * initLoadingView also looks up the button views, so it must run before initBtnListener, which
     * would otherwise call setOnClickListener on null fields.
     */
    @Override
    protected void initView() {
        initHeader();
        initLoadingView();
        initBtnListener();
    }

    /**
     * The adapter and list are created before the first request, so they exist when handleResult
     * calls setAdapterData.
     */
    @Override
    protected void initData() {
        initAdapter();
        refreshData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so itemNo and changeSequence are already set if
        // the base class's onCreate leads to initData and refreshData.
        initIntentData(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads only for this one event id, first putting the loading view back into its loading
     * state; other ids are ignored.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        if (event.id == 1048640) {
            mLoadingView.showLoading();
            refreshData();
        }
    }

    /**
     * Any non-null CExchangeDetailEvent triggers a reload, whatever its contents.
     */
    public void onSuningEvent(CExchangeDetailEvent event) {
        if (event == null) return;
        mLoadingView.showLoading();
        refreshData();
    }


    private void initHeader() {
        mHeaderBuilder = new HeaderBuilder(this);
        mHeaderBuilder.setTitle(getString(R.string.cegm_replacement_detail));
        mHeaderBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Besides configuring the loading view, this looks up the list and the seven button views used
     * by initBtnListener and updateButtons.
     */
    private void initLoadingView() {

        mLoadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The same text is used for the no-more and fail states; handleErrorType later replaces
        // the fail text with base_error.
        mLoadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        mLoadingView.setFailMessage(getString(R.string.cegm_search_err));

        // Both the error and the no-more callbacks act as retry: they show loading and request the
        // detail again.
        mLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                mLoadingView.showLoading();
                refreshData();
            }

            @Override
            public void onNoMoreLister() {
                mLoadingView.showLoading();
                refreshData();
            }
        });

        mRvMain = (RecyclerView) findViewById(R.id.rv_main);
        mLlBtnOperateContainer = (LinearLayout) findViewById(R.id.ll_btn_operate_container);
        mRlHomeViewlogistics = (RelativeLayout) findViewById(R.id.rl_home_viewlogistics);
        mRlHomeCustomerIntervention = (RelativeLayout) findViewById(R.id.rl_home_customer_intervention);
        mRlHomeAgreeChange = (RelativeLayout) findViewById(R.id.rl_home_agree_change);
        mRlHomeRefusedChange = (RelativeLayout) findViewById(R.id.rl_home_refused_change);
        mRlHomeRefusedShip = (RelativeLayout) findViewById(R.id.rl_home_refused_ship);
        mRlHomeReship = (RelativeLayout) findViewById(R.id.rl_home_reship);
        mRlHomeProveEvidence = (RelativeLayout) findViewById(R.id.rl_home_prove_evidence);

    }

    private void initBtnListener() {
        mRlHomeViewlogistics.setOnClickListener(this);
        mRlHomeCustomerIntervention.setOnClickListener(this);
        mRlHomeAgreeChange.setOnClickListener(this);
        mRlHomeRefusedChange.setOnClickListener(this);
        mRlHomeRefusedShip.setOnClickListener(this);
        mRlHomeReship.setOnClickListener(this);
        mRlHomeProveEvidence.setOnClickListener(this);
    }


    /**
     * Every branch sends a click event with the shared page and module ids plus a per-button click
     * code. Five branches then open a screen with getBundle, which reads mInfoModel; these buttons
     * become visible through updateButtons only after mInfoModel has been set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_home_agree_change) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a002));
            openActivity(CExAgreeChangeGoodsActivity.class, getBundle());

        } else if (id == R.id.rl_home_customer_intervention) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a006));
            openActivity(CExApplyCustomerServiceActivity.class, getBundle());

        } else if (id == R.id.rl_home_prove_evidence) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a013));
            openActivity(CExSubmitEvidenceActivity.class, getBundle());

        } else if (id == R.id.rl_home_refused_change) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a003));
            openActivity(CExRefuseChangeGoodsActivity.class, getBundle());

        } else if (id == R.id.rl_home_refused_ship) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a005));
            openActivity(CExRefuseDeliverGoodsActivity.class, getBundle());

        } else if (id == R.id.rl_home_reship) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a004));
            openActivity(CExDeliverGoodsAgainActivity.class, getBundle());

        } else if (id == R.id.rl_home_viewlogistics) {
            StatisticsUtil.sendClickEvent(getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_pageid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_change_goods_detail_modid),
                    getString(com.mivaro.folder.aftersale.R.string.cegm_click_code_msop045002a011));
            // Uses the top-level express fields of mInfoModel, unlike the row callback, which
            // passes the De-prefixed express fields of the order row.
            viewLogistics(mInfoModel.getExpressCompanyName(), mInfoModel.getExpressCompanyCode(),
                    mInfoModel.getExpressNo());
        }


    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    /**
     * Returns early on a null intent or missing extras, leaving both keys null; the request is
     * then built with null values.
     */
    private void initIntentData(Intent intent) {
        if (intent == null) return;
        Bundle b = intent.getExtras();
        if (b == null) return;

        itemNo = b.getString("itemNo");
        changeSequence = b.getString("changeSequence");
    }


    /**
     * Rows stack vertically through LinearLayoutManager, and row actions are routed to
     * handleListener.
     */
    private void initAdapter() {
        mList = new ArrayList<CExchangeMultiItem>();
        mAdapter = new CExchangeDetailBaseAdapter(getSelfActivity(), mList);
        mRvMain.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnHandleListener(handleListener);
        mRvMain.setAdapter(mAdapter);
    }


    /**
     * Callbacks from the adapter's rows. Most of them check the item type and ignore items of any
     * other type.
     */
    private OnHandleListener handleListener = new OnHandleListener() {

        @Override
        public void viewLogistics(CExchangeMultiItem item) {
            // Only order rows carry the De-prefixed express fields, so a call with another item
            // type does nothing.
            if (item instanceof CExchangeBodyOrderItem) {
                CExchangeBodyOrderItem i = (CExchangeBodyOrderItem) item;
                CExchangeGoodsDetailActivity.this.viewLogistics(i.getDeExpressCompanyName(),
                        i.getDeExpressCompanyCode(), i.getDeExpressNo());
            }
        }

        @Override
        public void clickEye() {
            mAdapter.setSensitive(false);

            if (mAdapter.getOrderHolder() != null) {
                mAdapter.getOrderHolder().bindOrderInfo(false);
            }

            if (mAdapter.getNegoHolder() != null) {
                mAdapter.getNegoHolder().hideTranslation();
            }

        }

        @Override
        public void copy(String s) {
            // Copies the given text to the clipboard through CEUtility, using this activity as
            // context.
            CEUtility.copyToClipboard(getSelfActivity(), s, true);
        }

        @Override
        public void callPhone(final String phone) {
            // The dial happens only inside hasPermission, so nothing is called unless the
            // permission request reports the permission as held.
            requestPhonePermission(new HasPermissionCallBack() {
                @Override
                public void hasPermission() {
                    YTUtility.callPhone(getSelfActivity(), phone);
                }
            });
        }

        @Override
        public void viewOrder(String orderNo) {
            Bundle b = new Bundle();
            b.putString("orderCode", orderNo);

            Router.getInstance().navigation(getSelfActivity(), "/msopp/detail/OrderDetailActivity", b,
                    new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            Bundle bundle = postcard.getExtras();
                            // The destination class and extras come from the postcard, and
                            // FLAG_ACTIVITY_NEW_TASK is set before starting it.
                            Intent intent = new Intent(getSelfActivity(), postcard.getDestination());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
        }

        @Override
        public void contactBuyer(CExchangeMultiItem item) {
            // Starts a chat from the order row's member number, order number, deal time and item
            // number.
            if (item instanceof CExchangeBodyOrderItem) {
                CExchangeBodyOrderItem i = (CExchangeBodyOrderItem) item;
                YunXinChatBaseUtils.startPointChat(getSelfActivity(), i.getMemberNo(), i.getB2cOrderNo(),
                        i.getDealTime(), i.getB2cItemNo());
            }
        }

        @Override
        public void showAlert(String content, String desc) {

            // Shows the content and description with a single confirm button whose listener does
            // nothing.
            displayAlert(content, desc, null, null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do nothing
                }
            });

        }

        @Override
        public void editRemark(CExchangeMultiItem item) {
            // Only remark rows are handled. The bundle marks the caller as "changeGoods" and
            // preloads the current colour flag and memo text, so the edit screen starts from the
            // existing remark.
            if (item instanceof CExchangeBodyRemarkItem) {
                CExchangeBodyRemarkItem i = (CExchangeBodyRemarkItem) item;

                Bundle bundle = new Bundle();
                bundle.putString("otherMoudle", "changeGoods");
                bundle.putString("orderCode", i.getB2cOrderNo());
                bundle.putString("remarkFlag", i.getColorMarkFlag());
                bundle.putString("remarkContent", i.getMemoInforMation());

                Router.getInstance().navigation(getSelfActivity(), "/msopp/remark/OrderEditRemarkActivity", bundle);

            }
        }
    };


    /**
     * Sends the three express values under the keys the logistics route reads; null values are put
     * as they are.
     */
    private void viewLogistics(String deExpressCompanyName, String deExpressCompanyCode,
                               String deExpressNo) {
        Bundle b = new Bundle();
        b.putString("expressCompanyName", deExpressCompanyName);
        b.putString("expressCompanyCode", deExpressCompanyCode);
        b.putString("expressNo", deExpressNo);
        Router.getInstance().navigation(getSelfActivity(), "/msopp/logistics/OrderLogisticsInfoActivity", b);
    }


    /**
     * Builds the extras shared by the five follow-up screens. The INTENT_SUPPLIERCODE key carries
     * the order's b2c order number, so mInfoModel must already be set.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_SUPPLIERCODE", mInfoModel.getB2cOrderNo());
        bundle.putString("INTENT_ITEMNO", itemNo);

        return bundle;
    }

    /**
     * Each call builds a new task with the current itemNo and changeSequence. The result goes
     * either to handleErrorType or to handleResult.
     */
    private void refreshData() {

        YunTaiNetTask changeTask = new QueryChangeOrderDetailTask(itemNo, changeSequence,
                getApplicationContext());
        changeTask.setOnCallback(new AjaxCallBackWrapper<CExchangeGoodsDetailModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                mLoadingView.setFailMessage(CExchangeGoodsDetailActivity.this.getString(R.string.base_error));
                showFailView();
                showGravityToast(CExchangeGoodsDetailActivity.this.getString(R.string.base_error));
            }

            @Override
            public void handleResult(CExchangeGoodsDetailModel result) {

                // A null result, an empty returnFlag, a missing barter detail or a missing change
                // order each end in the fail view without a toast.
                if (result == null) {
                    showFailView();
                    return;
                }

                String returnFlag = result.getReturnFlag();
                BarterDetailModel barterDetail = result.getBarterDetail();

                if (TextUtils.isEmpty(returnFlag) || barterDetail == null) {
                    showFailView();
                    return;
                }

                ChangeOrderInfoModel changeOrderInfo = barterDetail.getChangeOrderInfo();
                if (changeOrderInfo == null) {
                    showFailView();
                    return;
                }

                // The flag check ignores case, so "Y" and "y" both succeed; any other non-empty
                // flag such as "N" shows the fail view and a toast.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    mLoadingView.hide();
                    // The model is stored before the rows and buttons are built, so click handlers
                    // that read mInfoModel see the same data as the screen.
                    mInfoModel = changeOrderInfo;
                    setAdapterData(mInfoModel);

                    updateButtons(mInfoModel.getOperateBtnList());
                } else {
                    showFailView();
                    showGravityToast(CExchangeGoodsDetailActivity.this.getString(R.string.base_error));
                }

            }
        });
        changeTask.start();
    }


    /**
     * Rows are built in a fixed order: a head row, a body detail row (not for status "06"), the
     * order row, the remark row, and a negotiation row when history exists. For example, status
     * "06" with two history entries gives four rows (head detail, order, remark, negotiation), and
     * status "03" with empty history gives four rows (head status, body detail, order, remark).
     */
    private void setAdapterData(ChangeOrderInfoModel model) {

        // Empties the list the adapter already holds, so rows from an earlier load are not added
        // twice.
        if (mList != null && !mList.isEmpty()) {
            mList.clear();
        }

        // 头部信息：状态为06时显示详情，否则显示状态与收货地址
        if (TextUtils.equals(model.getChangeStatus(), "06")) {
            // CExchangeHeadDetailItem is assignable to CExchangeBodyDetailItem, so it takes the
            // same seven setters. With status "06" the detail fields appear once, in the head row.
            CExchangeBodyDetailItem detailItem = new CExchangeHeadDetailItem();
            detailItem.setApplyTime(model.getApplyTime());
            detailItem.setChangeDesc(model.getChangeDesc());
            detailItem.setChangeNum(model.getChangeNum());
            detailItem.setChangeReason(model.getChangeReason());
            detailItem.setChangeType(model.getChangeType());
            detailItem.setCommodityImageId(model.getCommodityImageId());
            detailItem.setCommodityName(model.getCommodityName());
            mList.add(detailItem);

        } else {
            // For every other status, including a null status, the head row carries the address,
            // consignee, phone, countdown and express fields instead.
            CExchangeHeadStatusItem statusItem = new CExchangeHeadStatusItem();
            statusItem.setChangeAddress(model.getChangeAddress());
            statusItem.setChangeAddressT(model.getChangeAddressT());
            statusItem.setChangeCloseReason(model.getChangeCloseReason());
            statusItem.setChangeFlag(model.getChangeFlag());
            statusItem.setChangeStatus(model.getChangeStatus());
            statusItem.setConsignee(model.getConsignee());
            statusItem.setConsigneeT(model.getConsigneeT());
            statusItem.setCountDown(model.getCountDown());
            statusItem.setExpressCompanyName(model.getExpressCompanyName());
            statusItem.setPhoneNum(model.getPhoneNum());
            statusItem.setPhoneNumT(model.getPhoneNumT());
            statusItem.setExpressNo(model.getExpressNo());
            mList.add(statusItem);
        }

        //退换货信息
        if (!TextUtils.equals(model.getChangeStatus(), "06")) {
            CExchangeBodyDetailItem detailItem = new CExchangeBodyDetailItem();
            detailItem.setApplyTime(model.getApplyTime());
            detailItem.setChangeDesc(model.getChangeDesc());
            detailItem.setChangeNum(model.getChangeNum());
            detailItem.setChangeReason(model.getChangeReason());
            detailItem.setChangeType(model.getChangeType());
            detailItem.setCommodityImageId(model.getCommodityImageId());
            detailItem.setCommodityName(model.getCommodityName());
            mList.add(detailItem);
        }

        // 订单信息
        CExchangeBodyOrderItem orderItem = new CExchangeBodyOrderItem();
        orderItem.setB2cOrderNo(model.getB2cOrderNo());
        orderItem.setCustomer(model.getCustomer());
        orderItem.setCustomerPhone(model.getCustomerPhone());
        orderItem.setCustomerT(model.getCustomerT());
        orderItem.setCustomerPhoneT(model.getCustomerPhoneT());
        orderItem.setDealTime(model.getDealTime());
        orderItem.setDeExpressNo(model.getDeExpressNo());
        orderItem.setB2cItemNo(model.getB2cItemNo());
        orderItem.setDeExpressCompanyCode(model.getDeExpressCompanyCode());
        orderItem.setDeExpressCompanyName(model.getDeExpressCompanyName());
        mList.add(orderItem);

        //备注
        CExchangeBodyRemarkItem remarkItem = new CExchangeBodyRemarkItem();
        remarkItem.setColorMarkFlag(model.getColorMarkFlag());
        remarkItem.setMemoInforMation(model.getMemoInforMation());
        remarkItem.setB2cOrderNo(model.getB2cOrderNo());
        mList.add(remarkItem);

        //协商历史
        if (model.getHistoryList() != null && !model.getHistoryList().isEmpty()) {
            CExchangeBodyNegoItem bargainItem = new CExchangeBodyNegoItem();
            bargainItem.setHistoryList(model.getHistoryList());
            mList.add(bargainItem);
        }

        // Passes the same list the adapter was built with, now refilled.
        mAdapter.setItems(mList);

    }

    /**
     * Each button's tag holds an operation code. A button is visible only when its tag's string
     * form is among the codes returned. For example, codes ["01","03"] show the button tagged "03"
     * and hide one tagged "05".
     */
    private void updateButtons(List<OperateBtnListModel> list) {

        // The loop below runs over exactly seven entries, so a new button must be added both here
        // and to the loop bound.
        RelativeLayout[] layouts = new RelativeLayout[]{mRlHomeViewlogistics,
                mRlHomeCustomerIntervention,
                mRlHomeAgreeChange, mRlHomeRefusedChange, mRlHomeRefusedShip, mRlHomeReship,
                mRlHomeProveEvidence};


        // An empty or null list hides the container and leaves each button's own visibility as it
        // was.
        if (list == null || list.isEmpty()) {
            mLlBtnOperateContainer.setVisibility(View.GONE);
            return;
        }
        mLlBtnOperateContainer.setVisibility(View.VISIBLE);

        // Collects only the codes; duplicate codes do no harm because the check below only asks
        // whether a code is contained.
        List<String> i = new ArrayList<String>(list.size());

        for (OperateBtnListModel operateBtnListModel : list) {
            i.add(operateBtnListModel.getOperateBtnCode());
        }

        // 按钮的tag即操作码，只显示接口返回的操作
        for (int j = 0; j < 7; j++) {
            RelativeLayout relativeLayout = layouts[j];

            // Appending "" turns the tag into a string; a null tag becomes "null" and matches only
            // a returned code with that exact text.
            if (i.contains(relativeLayout.getTag() + "")) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }

    }


    private void showFailView() {
        mLoadingView.showFail();
    }


    /**
     * Used as the context for the adapter, router navigation, clipboard, chat and phone utilities.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


}
