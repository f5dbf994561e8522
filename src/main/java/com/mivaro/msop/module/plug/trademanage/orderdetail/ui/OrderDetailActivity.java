/*
 * Shows one order's detail in a pull-to-refresh list and builds a bottom row of action buttons
 * from the server's button list. The order code and note id come from saved state or the launching
 * intent, and initData asks the presenter for the detail. showData maps the result into header,
 * invoice and discount beans, refills the lists handed to the adapter at creation, rebuilds the
 * buttons and restarts the refund countdown. Button taps open follow-up screens or call the
 * presenter to remind delivery or cancel, and those JSON replies arrive in reMindSuccess and
 * cancelSuccess, which usually reload the detail. Leaving the page returns the note id as a result
 * when one is set.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.msop.module.plug.trademanage.address.ui.OrderModifyAddressActivity;
import com.mivaro.msop.module.plug.trademanage.certification.CertificationActivity;
import com.mivaro.msop.module.plug.trademanage.certification.model.IdentificationModel;
import com.mivaro.msop.module.plug.trademanage.certification.tasks.CertificationInfoHttp;
import com.mivaro.msop.module.plug.trademanage.delayed.ui.OrderDelayedReceiptActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.ui.OrderDeclareActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.OrderDetailAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.ActivityInfoItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardBodyBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardInfoBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.DiscountInfoBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.DiscountSingleItem;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.InvoiceInfoBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderDetailInfoBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderDetailPresent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetail;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetailJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderDetailV;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OperateButton;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.module.plug.trademanage.remark.ui.OrderEditRemarkActivity;
import com.mivaro.msop.module.plug.trademanage.remindpay.ui.RemindPayDetailActivity;
import com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.tools.YTUtility;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 *
 */
@Route(path = "/msopp/detail/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity<OrderDetailPresent> implements IOrderDetailV {

    // 错误布局和进度显示布局
    private View loading, refreshBtn;
    /**
     * Pull-to-refresh container; every detail result or error path calls refreshComplete on it,
     * and it also anchors the cancel-reason popup.
     */
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds the action buttons; showData empties it and adds new buttons on every successful load,
     * so it never keeps buttons from an earlier response.
     */
    private LinearLayout layoutBottom;
    /**
     * Created in initRecyclerView with the three lists below; showData and querySuccess change
     * those lists and then notify it.
     */
    private OrderDetailAdapter mAdapter;
    /**
     * Both are restored in initData and written back in onSaveInstanceState; a noteId that is
     * empty or the literal text "null" counts as absent when the page closes.
     */
    private String orderCode, noteId;
    /**
     * Rebuilt by each showData run that gets past the null check; invoiceOnClick opens the invoice
     * page only once this is non-null.
     */
    private InvoiceInfoBody invoiceInfoBody;
    /**
     * Replaced at the very start of showData, before the result is null-checked, so a null result
     * still leaves a fresh, empty discount body here.
     */
    private DiscountInfoBody discountInfoBody;
    /**
     * True when a line of the most recent non-empty detail list has return status "1"; the 05
     * button then asks for confirmation before delivery.
     */
    private boolean isInRedundant;
    /**
     * Count of lines in the last non-empty detail list; the 05 button compares it with
     * totalHwzyOrders to decide whether the whole order goes to the HWG delivery screen.
     */
    private int totalOrders;
    /**
     * Count copied from the header body in showData; a value equal to totalOrders sends 05
     * straight to HWG delivery, and a zero value is one condition for the declare toast.
     */
    private int totalHwzyOrders;
    /**
     * CBS order count from the response; compared with totalCBSYUNDOrders both in the 05 split
     * checks and in openDeclarePage.
     */
    private int totalCBSOrders;
    /**
     * Filled from the CBS package number; the 05 and 10 buttons compare it with totalCBSOrders to
     * detect orders that are only partly packaged.
     */
    private int totalCBSYUNDOrders;
    private int totalSuningBSPackageNum;//苏宁包税拆单后子单数量
    /**
     * Compared with totalSuningBSPackageNum in the 05 button; more orders than packages shows the
     * split-shipment alert.
     */
    private int totalSuningBSOrders;
    /**
     * Supplier type from the response; "h" selects the HWG delivery screen and enables the split
     * checks of button 05, any other value leads to the CAnd4PS screen.
     */
    private String supplierType;
    /**
     * Forwarded unchanged as "serviceFlag" when the 04 button opens the address-modify screen.
     */
    private String isContainsServiceItem;//父订单是否包含服务单品
    /**
     * Assigned in onCreate before super.onCreate runs, so anything that reads it during that call
     * already sees the restored bundle.
     */
    Bundle savedInstanceState;
    // 订单时间
    private String nowDate;// 系统当前时间
    /**
     * End time of the refund countdown; parsed together with nowDate using the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    private String overYearCdTime;

    /**
     * Header section data; showData keeps exactly one body here, and several callbacks read index
     * 0 from it.
     */
    private List<OrderDetailInfoBody> mOrderDetailInfoBodies = new ArrayList<>();
    /**
     * Order lines; cleared and refilled only when the response holds a non-empty line list.
     */
    private List<OrderDetail> mOrderDetails = new ArrayList<>();
    /**
     * Card rows; querySuccess swaps in the list from the card response and passes it to the
     * adapter.
     */
    private List<CardBodyBean> mCardBodyBeans = new ArrayList<>();

    /**
     * Last countdown text built by onTick and pushed to the adapter.
     */
    private String countDownTime;
    /**
     * Only one timer runs: startCountdown cancels the previous one before creating another, and
     * onDestroy cancels the current one.
     */
    public CountDownTimer countDownTimer;

    /**
     * Kept in a field so the item-click callback can dismiss the popup after sending the cancel
     * request.
     */
    private BottomPopupWindow popupWindow;

    /**
     * Attached only to the retry view, so the id check matches every click it receives.
     */
    private View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // 刷新按钮
            if (view.getId() == R.id.refreshBtn) {
                // Shows the spinner and hides the retry view before the re-query; the result and
                // error callbacks switch them back.
                loading.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.GONE);
                getPresenter().queryOrderDetail(orderCode);
            }

        }
    };

    /**
     * Receives taps on rows inside the adapter and opens discount, invoice or remark screens with
     * data from the last load.
     */
    private OrderDetailAdapter.EventOnClickListener mEventOnClickListener = new OrderDetailAdapter.EventOnClickListener() {

        @Override
        public void discountOnClick() {
            // Passes whatever discount body the last showData built; before any load that is null,
            // since the field is only set there.
            Bundle bundle = new Bundle();
            bundle.putSerializable("discountInfo", discountInfoBody);
            openActivity(DiscountInfoActivity.class, bundle);

        }

        @Override
        public void invoiceOnClick() {
            // 当前页面埋点
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002), getString(R.string.click_code_msop004002A),
                    getString(R.string.click_code_004001A001));
            // invoiceInfoBody stays null until a showData run reaches the invoice mapping, so taps
            // before that only record the tracking event.
            if (!EmptyUtil.isNull(invoiceInfoBody)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("invoiceInfo", invoiceInfoBody);
                openActivity(InvoiceActivity.class, bundle);
            }

        }

        @Override
        public void sellerOrdRemarkOnClick() {
            // 当前页面埋点
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002), getString(R.string.click_code_msop004002A),
                    getString(R.string.click_code_004002A002));
            // The remark editor receives the order code plus the current colour flag and seller
            // remark, so it opens pre-filled.
            Bundle bundle = new Bundle();
            RemarkEntity remarkEntity = new RemarkEntity();
            remarkEntity.setOrderCode(orderCode);
            // Index 0 is the single header body that showData adds; this callback relies on a
            // detail having been shown.
            OrderDetailInfoBody orderDetailInfoBody = mOrderDetailInfoBodies.get(0);
            if (orderDetailInfoBody != null) {
                remarkEntity.setFlag(orderDetailInfoBody.getColormarkflags());
                remarkEntity.setContent(orderDetailInfoBody.getSellerOrdRemark());
            }
            bundle.putSerializable("remark", remarkEntity);
            openActivity(OrderEditRemarkActivity.class, bundle);
        }
    };

    /**
     * Base-class hook that supplies the presenter returned by getPresenter throughout this page.
     */
    @Override
    public OrderDetailPresent newP() {
        return new OrderDetailPresent();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    /**
     * Dials only from inside the permission callback, so nothing is dialled until phone permission
     * has been granted.
     */
    public void callPhone(final String phone) {
        this.requestPhonePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(OrderDetailActivity.this, phone);
            }
        });

    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_orderdetail);
    }

    @Override
    protected void initData() {

        // Saved state wins: values restored here are kept unless one of the two is still empty.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("orderCode"))
                orderCode = savedInstanceState.getString("orderCode");
            if (savedInstanceState.containsKey("noteId"))
                noteId = savedInstanceState.getString("noteId");
        }

        // If either value is missing, both are read again from the intent, so an intent key
        // present here overwrites a value restored above.
        if (TextUtils.isEmpty(orderCode) || TextUtils.isEmpty(noteId)) {
            Intent intent = getIntent();
            if (intent != null) {
                // Reads from the extras bundle when there is one, otherwise tries the intent's own
                // string extras.
                Bundle extra = intent.getExtras();
                if (extra != null) {

                    if (extra.containsKey("orderCode"))
                        orderCode = extra.getString("orderCode");
                    if (extra.containsKey("noteId"))
                        noteId = extra.getString("noteId");
                } else {

                    if (intent.hasExtra("orderCode"))
                        orderCode = intent.getStringExtra("orderCode");
                    if (intent.hasExtra("noteId"))
                        noteId = intent.getStringExtra("noteId");
                }
            }
        }

        // Starts the first load; the reply arrives in showData or showError.
        getPresenter().queryOrderDetail(orderCode);
    }

    @Override
    protected void initView() {
        // The header comes first and initRecyclerView last, because the adapter and refresh frame
        // are created there and later callbacks use them.
        initHeader();
        loading = findViewById(R.id.loading);
        refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(mBtnOnClickListener);
        // 底部按钮和布局
        layoutBottom = findViewById(R.id.layout_bottom);

        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the restored bundle is already visible during the base
        // class's setup.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit rule as the header back button: a real noteId is returned through
        // finishResult, otherwise the page simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                Bundle data = new Bundle();
                data.putString("noteId", noteId);
                this.finishResult(data, 285212673);
            } else {
                this.defaultFinish();
            }
        }
        // The key still goes to the superclass after the page has been told to finish.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so initData can restore both identifiers after the activity is recreated.
        outState.putString("orderCode", orderCode);
        outState.putString("noteId", noteId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Any platform event of this type reloads the detail for the current order.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        getPresenter().queryOrderDetail(orderCode);
    }

    @Override
    public void queryError(VolleyNetError error) {
        // Error type 3 logs the user out and returns before the retry view is shown.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }
        // Swaps the spinner for the retry view and ends any pull-to-refresh in progress.
        loading.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.VISIBLE);
        mPtrFrame.refreshComplete();
        showGravityToast(R.string.network_warn);

    }

    @Override
    public void querySuccess(CardInfoBean cardInfoBean) {
        // Hides the spinner even when the return flag is not "Y"; in that case the card list is
        // left unchanged.
        loading.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        if ("Y".equals(cardInfoBean.getReturnFlag())) {
            // The old list is cleared before the field is pointed at the list from the response;
            // setCardBodies then gives that new list to the adapter.
            mCardBodyBeans.clear();
            mCardBodyBeans = cardInfoBean.getOrderCardList();
            mAdapter.setCardBodies(mCardBodyBeans);
        }
    }

    @Override
    public void reMindError(VolleyNetError error) {
        // Closes the progress dialog that the 02 button opened before calling remindDelivery.
        dismissShownDialog();
        this.asBaseActivity();
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }

        showGravityToast(R.string.network_warn);
    }

    @Override
    public void reMindSuccess(String string) {
        dismissShownDialog();
        // The reply must be a JSON object; any other JSON shape makes getAsJsonObject throw.
        JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
        String errorMessage = "";
        String errorCode = "";
        // The key is read only when its name appears anywhere in the JSON text. A code equal to
        // the button_error_code resource shows its message and skips the reload. Otherwise
        // resultMsg, if any, is shown and the detail is reloaded.
        if (jsonObject.toString().contains("buttonErrorCode")) {
            errorCode = jsonObject.get("buttonErrorCode").getAsString();
            errorMessage = jsonObject.get("buttonErrorMsg").getAsString();
        }
        if (!EmptyUtil.isEmptyString(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code)))
            showGravityToast(errorMessage);
        else {
            // A missing resultMsg becomes an empty toast text, and the detail is reloaded
            // regardless of the message.
            String resultMsg = jsonObject.has("resultMsg") ? jsonObject.get("resultMsg").getAsString() : "";
            this.showGravityToast(resultMsg);
            getPresenter().queryOrderDetail(orderCode);
        }
    }

    @Override
    public void showData(OrderDetailJsonResult result) {
        // Rebuilt on every call so discount data from an earlier response never carries over.
        discountInfoBody = new DiscountInfoBody();
        // Runs before the null check because it checks for null itself; when no card query is
        // needed it also hides the spinner.
        queryCardInfoIfNeeded(result);
        // Ends the pull gesture first, so the refresh header closes even if the mapping below
        // throws.
        mPtrFrame.refreshComplete();
        try {
            if (EmptyUtil.isNull(result)) {
                return;
            }
            isContainsServiceItem = result.getIsContainsServiceItem();
            // A new header body is filled from the result field by field and replaces the previous
            // one at the end of this method.
            OrderDetailInfoBody orderDetailInfoBody = new OrderDetailInfoBody();

            orderDetailInfoBody.setSupplierType(result.getSupplierType());

            orderDetailInfoBody.setOrderTotalStatusDesc(result.getOrderTotalStatusDesc());
            orderDetailInfoBody.setOrderCode(result.getOrderCode());
            orderDetailInfoBody.setPurchaseno(result.getPurchaseno());
            orderDetailInfoBody.setOrdertime(result.getOrdertime());

            orderDetailInfoBody.setOrderSaleTime(result.getOrderSaleTime());
            orderDetailInfoBody.setDelTime(result.getDelTime());
            orderDetailInfoBody.setConfirmTime(result.getConfirmTime());
            orderDetailInfoBody.setEvalTime(result.getEvalTime());

            orderDetailInfoBody.setCustomerName(result.getCustomerName());
            orderDetailInfoBody.setCustomerNameT(result.getCustomerNameT());
            orderDetailInfoBody.setMobNum(result.getMobNum());
            orderDetailInfoBody.setMobNumT(result.getMobNumT());
            orderDetailInfoBody.setCustomerAddress(result.getCustomerAddress());
            orderDetailInfoBody.setCustomerAddressT(result.getCustomerAddressT());
            orderDetailInfoBody.setZipCode(result.getZipCode());

            orderDetailInfoBody.setBuyerOrdRemark(result.getBuyerOrdRemark());
            orderDetailInfoBody.setColormarkflags(result.getColormarkflags());
            orderDetailInfoBody.setSellerOrdRemark(result.getSellerOrdRemark());

            orderDetailInfoBody.setPayTypes(result.getPayTypes());
            orderDetailInfoBody.setYhInfo(result.getYhInfo());
            orderDetailInfoBody.setYfbTotal(result.getYfbTotal());
            orderDetailInfoBody.setLpkTotal(result.getLpkTotal());
            orderDetailInfoBody.setTotalPayMoney(result.getTotalPayMoney());

            orderDetailInfoBody.setTotalFreightFee(result.getTotalFreightFee());

            orderDetailInfoBody.setSuningBSOrders(result.getSuningBSOrders());
            orderDetailInfoBody.setSuningBSPackageNum(result.getSuningBSPackageNum());
            orderDetailInfoBody.setHwzyOrders(result.getHwzyOrders());
            orderDetailInfoBody.setCBSOrders(result.getCBSOrders());
            orderDetailInfoBody.setCBSPackageNum(result.getCBSPackageNum());
            orderDetailInfoBody.setGnOrders(result.getGnOrders());

            orderDetailInfoBody.setSumDonationAmt(result.getSumDonationAmt());

            orderDetailInfoBody.setIsDonationOrder(result.getIsDonationOrder());
            orderDetailInfoBody.setMemNo(result.getMemNo());
            orderDetailInfoBody.setHwg(result.getHwg());

            // The invoice body is stored both in the field used by invoiceOnClick and inside the
            // header body.
            invoiceInfoBody = new InvoiceInfoBody();

            invoiceInfoBody.setInvoiceType(result.getInvoiceType());
            invoiceInfoBody.setInvoiceTypeDesc(result.getInvoiceTypeDesc());
            invoiceInfoBody.setNeedInvoiceFlag(result.getNeedInvoiceFlag());
            invoiceInfoBody.setNeedInvoiceFlagDesc(result.getNeedInvoiceFlagDesc());
            invoiceInfoBody.setInvoiceHead(result.getInvoiceHead());
            invoiceInfoBody.setVatTaxpayerNumber(result.getVatTaxpayerNumber());
            invoiceInfoBody.setRegisterAddress(result.getRegisterAddress());
            invoiceInfoBody.setRegisterPhone(result.getRegisterPhone());
            invoiceInfoBody.setBank(result.getBank());
            invoiceInfoBody.setAccount(result.getAccount());
            invoiceInfoBody.setInvoiceRecipientAddress(result.getInvoiceRecipientAddress());
            invoiceInfoBody.setInvoiceRecipientName(result.getInvoiceRecipientName());
            invoiceInfoBody.setInvoiceRecipientPhone(result.getInvoiceRecipientPhone());

            orderDetailInfoBody.setInvoiceInfoBody(invoiceInfoBody);

            // The single-discount entry repeats the order code, total paid and total freight for
            // the discount screen.
            DiscountSingleItem singleBean = new DiscountSingleItem();
            singleBean.setB2corderno(result.getOrderCode());
            singleBean.setCountMoney(result.getTotalPayMoney());
            singleBean.setCountFreight(result.getTotalFreightFee());
            discountInfoBody.setSingleBean(singleBean);
            CouponRuleIdItem couponRuleIdItem = new CouponRuleIdItem();
            couponRuleIdItem.setCouponRuleIdList(result.getCouponRuleIdList());
            discountInfoBody.setCouponRuleIdItem(couponRuleIdItem);

            // Collects the real activity list of every line; it stays empty when the response has
            // no lines.
            ActivityInfoItem activityInfoItem = new ActivityInfoItem();
            List<OrderDetail> items = result.getOrderDetail();
            // With an empty or missing line list, mOrderDetails, totalOrders, isInRedundant and
            // the loan amount keep their values from the previous load.
            if (!EmptyUtil.isEmptyList(items)) {
                mOrderDetails.clear();
                isInRedundant = false;

                // The first line's B2C item number is used as the item id for the whole header.
                orderDetailInfoBody.setB2cOrderItemId(items.get(0).getB2citemno());

                mOrderDetails.addAll(items);
                totalOrders = mOrderDetails.size();

                // Sums the loan amounts of all lines, treating an empty value as zero; for "12.5",
                // "" and "7.5" the total is 20.0. A non-numeric value throws, and the catch below
                // shows the retry view.
                double countOrderHasList = 0.00d;
                for (OrderDetail orderDetail : items) {
                    String loanStr = orderDetail.getLoansAmount();
                    if (TextUtils.isEmpty(loanStr)) {
                        loanStr = "0.0";
                    }
                    countOrderHasList += Double.parseDouble(loanStr);
                    activityInfoItem.addActivityInfoList(orderDetail.getRealActivityInfoList());
                    // This flag is reset for each non-empty line list and raised once any line
                    // reports return status "1". Code 05 then
                    // shows the refund warning first.
                    if (!isInRedundant)
                        isInRedundant = "1".equals(orderDetail.getReturnstatusvalue());
                }
                // String.valueOf on the double sum, so a total of 20 is stored as "20.0".
                orderDetailInfoBody.setLoansAmount(String.valueOf(countOrderHasList));

            }

            discountInfoBody.setActivityInfoItem(activityInfoItem);

            result.getEventCollection();

            List<OperateButton> operateButtons = result.getOperateButton();
            // 厂商编码
            this.supplierType = result.getSupplierType();
            // The split-order counts come from the header body just filled, so they match this
            // response's values.
            this.totalHwzyOrders = orderDetailInfoBody.getHwzyOrders();

            this.totalCBSOrders = orderDetailInfoBody.getCBSOrders();
            this.totalCBSYUNDOrders = orderDetailInfoBody.getCBSPackageNum();
            this.totalSuningBSOrders = orderDetailInfoBody.getSuningBSOrders();
            this.totalSuningBSPackageNum = orderDetailInfoBody.getSuningBSPackageNum();
            orderDetailInfoBody.getGnOrders();


            // Hidden and emptied first, so a response without buttons leaves no old buttons
            // behind.
            layoutBottom.setVisibility(View.GONE);
            layoutBottom.removeAllViews();

            // One params object shared by all buttons: weight 1 splits the width evenly, and the
            // 1dp right and top margins leave thin gaps between them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = DPIUtil.dpToPx(this, 1.0F);
            params.topMargin = DPIUtil.dpToPx(this, 1.0F);
            params.weight = 1;
            if (!EmptyUtil.isEmptyList(operateButtons)) {
                // Defaults to an empty string so that createOperateButton can call trim on it
                // without a null check.
                String orderTotalStatus = "";
                if (!EmptyUtil.isEmptyString(result.getOrderTotalStatus())) {
                    orderTotalStatus = result.getOrderTotalStatus();
                }
                layoutBottom.setVisibility(View.VISIBLE);
                for (int i = 0; i < operateButtons.size(); i++) {
                    // Only codes 01 to 10 get a button; for codes 02, 11 and 06 the row shows two
                    // buttons and 11 is skipped.
                    if ("01".equals(operateButtons.get(i).code)
                            || "02".equals(operateButtons.get(i).code)
                            || "03".equals(operateButtons.get(i).code)
                            || "04".equals(operateButtons.get(i).code)
                            || "05".equals(operateButtons.get(i).code)
                            || "06".equals(operateButtons.get(i).code)
                            || "07".equals(operateButtons.get(i).code)
                            || "08".equals(operateButtons.get(i).code)
                            || "09".equals(operateButtons.get(i).code)
                            || "10".equals(operateButtons.get(i).code)) {
                        TextView operateButton = createOperateButton(this, orderCode, operateButtons.get(i),
                                isContainsServiceItem, orderTotalStatus);
                        operateButton.setLayoutParams(params);
                        layoutBottom.addView(operateButton);
                    }

                }
            } else {
                layoutBottom.setVisibility(View.GONE);
            }
            // The header list always ends up with exactly this one body.
            mOrderDetailInfoBodies.clear();
            mOrderDetailInfoBodies.add(orderDetailInfoBody);

            // Refreshes the adapter after the header and line lists have been refilled.
            mAdapter.notifyDataSetChanged();

            nowDate = result.getNowDate();
            overYearCdTime = result.getOverYearCdTime();
            // startCountdown cancels any running timer first, so repeated loads do not stack
            // timers.
            startCountdown();


        } catch (Exception e) {
            // Any exception while mapping is handled like a network error: spinner hidden, retry
            // shown, warning toast.
            loading.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.VISIBLE);
            mPtrFrame.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

    }

    @Override
    public void showError(VolleyNetError error) {
        // Same handling as queryError: error type 3 logs out, other errors show the retry view.
        if (error.errorType == 3) {
            logoutLegacy();
            return;
        }
        loading.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.VISIBLE);
        mPtrFrame.refreshComplete();
        showGravityToast(R.string.network_warn);

    }

    /**
     * Looks up certification for the header's member number and this order; it reads index 0 of
     * the header list, so it needs a loaded detail.
     */
    @Override
    public void startGetInfoTask() {
        YunTaiNetTask<IdentificationModel> parseDataTask = new CertificationInfoHttp(
                mOrderDetailInfoBodies.get(0).getMemNo(), orderCode);
        parseDataTask.setOnCallback(new AjaxCallBackWrapper<IdentificationModel>(this) {
            @Override
            public void handleErrorType(int type) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(IdentificationModel identificationModel) {
                // A non-empty error message wins over the return flag; only "Y", in any letter
                // case, opens the certification page.
                if (!EmptyUtil.isEmptyString(identificationModel.getErrorMsg())) {
                    showGravityToast(identificationModel.getErrorMsg());
                } else if ("Y".equalsIgnoreCase(identificationModel.getReturnFlag())) {
                    Intent intent = new Intent(OrderDetailActivity.this, CertificationActivity.class);
                    // Passes the header body as a Serializable extra; the OMS order id comes from
                    // the first order line.
                    intent.putExtra("BUYER_INFORMATION", (Serializable) mOrderDetailInfoBodies.get(0));
                    intent.putExtra("OMS_ORDER_ID", mOrderDetails.get(0).getOrderid());
                    startActivity(intent);
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }
        });
        // The request runs asynchronously, and its callback reports any failure as a network
        // warning toast.
        parseDataTask.start();
    }

    /**
     * 收到发货事件时关闭页面.
     *
     * @param deliverEvent the deliver event
     */
    public void onSuningEvent(DeliverEvent deliverEvent) {
        // Selected by its parameter type; a delivery event closes this page instead of reloading
        // it.
        this.defaultFinish();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // The value returned by asBaseActivity is not used; this method returns the activity
        // itself.
        this.asBaseActivity();
        return this;
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    /**
     * The header back button follows the same noteId rule as the hardware back key.
     */
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.order_detail_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
                    Bundle data = new Bundle();
                    data.putString("noteId", noteId);
                    // Returns the noteId with the same result code that onKeyDown uses.
                    finishResult(data, 285212673);
                } else {
                    defaultFinish();
                }

            }
        });
    }

    private void initRecyclerView() {
        mPtrFrame = findViewById(R.id.order_list_view_frame);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter receives the header, line and card lists that the callbacks above refill.
        mAdapter = new OrderDetailAdapter(this, mOrderDetailInfoBodies, mOrderDetails, mEventOnClickListener,
                mCardBodyBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The refresh header is bound twice: once as the header view and once as the handler for
        // pull progress.
        mPtrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, mPtrFrame));
        mPtrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, mPtrFrame));
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content can be pulled down, that is, when the list
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the detail; showData or showError calls refreshComplete.
                getPresenter().queryOrderDetail(orderCode);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 创建底部的订单操作Button
     *
     * @param operateButton the operate button
     * @return the text view
     */
    private TextView createOperateButton(final Context context, final String orderCode,
                                         final OperateButton operateButton, final String isContainsServiceItem, String orderTotalStatus) {
        // Each button stores its code as the view tag, and its label comes from the server's
        // button name.
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.app_bg_order_detail_button);
        textView.setText(operateButton.name);
        textView.setTag(operateButton.code);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);

        // Codes 02, 03, 05 and 07 use the orange text colour; the others are grey.
        if ("02".equals(operateButton.code) || "03".equals(operateButton.code)
                || "05".equals(operateButton.code) || "07".equals(operateButton.code)) {
            textView.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.app_color_666666));
        }

        // Code 06 is orange only when the trimmed order status is "20"; for any other status it
        // stays grey.
        if ("06".equals(operateButton.code)) {
            if (TextUtils.equals("20", orderTotalStatus.trim())) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.app_color_666666));
            }
        }

        // Every button shares this listener, which branches on the code captured when the button
        // was created.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A004));
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    openActivity(OrderModifyShippingCostActivity.class, bundle);
                } else if ("02".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A005));
                    // Shows a progress dialog that reMindSuccess or reMindError closes once the
                    // reply arrives.
                    showMessageDialog("");
                    getPresenter().remindDelivery(orderCode);
                } else if ("03".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A006));
                    Bundle bundle = new Bundle();
                    bundle.putString("order_code", orderCode);
                    openActivity(RemindPayDetailActivity.class, bundle);
                } else if ("04".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A007));
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    // The address screen is told whether the parent order contains a service item.
                    bundle.putString("serviceFlag", isContainsServiceItem);
                    openActivity(OrderModifyAddressActivity.class, bundle);
                } else if ("05".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A008));
                    // For supplier "h": if every line is HWZY, HWG delivery opens directly; with
                    // totals 3 and 3 that happens. With 1 of 3 HWZY lines and both package counts
                    // 0, a toast stops the flow. If BS orders exceed BS packages, for example 2
                    // and 1, or CBS orders exceed CBS packages, an alert opens HWG delivery once
                    // confirmed.
                    if ("h".equalsIgnoreCase(supplierType)) {
                        if (totalHwzyOrders == totalOrders) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_code", orderCode);
                            openActivity(HWGDeliverGoodsActivitiy.class, bundle);
                            return;
                        } else {
                            if (totalSuningBSPackageNum == 0 && totalCBSYUNDOrders == 0) {
                                showGravityToast(getString(R.string.check_ship_one_text));
                                return;
                            } else if (totalSuningBSOrders > totalSuningBSPackageNum || totalCBSOrders > totalCBSYUNDOrders) {
                                asBaseActivity();
                                NewAlertUtil.createSingleButtonAlert(OrderDetailActivity.this,
                                        getString(R.string.pub_prompt),
                                        getString(R.string.check_ship_two_text),
                                        getString(R.string.pub_confirm), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("order_code", orderCode);
                                                openActivity(HWGDeliverGoodsActivitiy.class, bundle);
                                            }
                                        }, Boolean.TRUE);
                                return;
                            }
                        }
                    }
                    // Reached by non-"h" suppliers and by "h" orders that passed the split checks
                    // above.
                    final Bundle bundle = new Bundle();
                    bundle.putString("order_code", orderCode);
                    // During a refund the user must confirm first; confirming goes through
                    // deliverGoods and the left button only closes the dialog.
                    if (isInRedundant) {
                        displayAlert(getString(R.string.pub_prompt), getString(R.string.refunding_tip),
                                getString(R.string.plugin_manager_confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deliverGoods(bundle, v);
                                    }
                                }, getString(R.string.plugin_dialog_left), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cancelDialog(view);
                                    }
                                });
                    } else {
                        asBaseActivity();
                        // A square supplier always gets CAnd4PS delivery; otherwise only "h" goes
                        // to HWG, and every other type, "c" included, uses CAnd4PS without the
                        // one-step flag.
                        if (YTLoginInfoUtils.isSquareSupplier(OrderDetailActivity.this)) {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else if ("h".equalsIgnoreCase(supplierType)) {
                            openActivity(HWGDeliverGoodsActivitiy.class, bundle);
                        } else if ("c".equalsIgnoreCase(supplierType)) {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else if ("LS".equalsIgnoreCase(supplierType)) {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else if ("LP".equalsIgnoreCase(supplierType)) {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else if ("CL".equalsIgnoreCase(supplierType)) {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else {
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        }
                    }
                } else if ("06".equals(operateButton.code)) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002), getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A011));
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    openActivity(OrderLogisticsInfoActivity.class, bundle);
                } else if ("07".equals(operateButton.code)) {
                    // Opens the delivery detail page for this order; unlike most other buttons it
                    // records no tracking event.
                    Bundle delivery = new Bundle();
                    delivery.putString("orderCode", orderCode);
                    openActivity(DeliveryDetailActivity.class, delivery);
                } else if ("08".equals(operateButton.code)) {
                    // 当前页面埋点
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                            getString(R.string.click_code_msop004002A),
                            getString(R.string.click_code_004002A010));
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    openActivity(OrderDelayedReceiptActivity.class, bundle);
                } else if ("09".equals(operateButton.code)) {
                    // Shows the cancel-reason picker; choosing a reason sends the cancel request.
                    showCancelPopup();
                } else if ("10".equals(operateButton.code)) {
                    openDeclarePage();
                }
            }

            // The left button of the refund alert only closes the dialog.
            private void cancelDialog(View view) {
                dismissShownDialog();
            }

            // Same routing as the direct 05 path, except that supplier "c" also passes the
            // adapter's one-stop setting as "is3COneStep".
            private void deliverGoods(Bundle bundle, View v) {
                asBaseActivity();
                if (YTLoginInfoUtils.isSquareSupplier(OrderDetailActivity.this)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("h".equalsIgnoreCase(supplierType)) {
                    openActivity(HWGDeliverGoodsActivitiy.class, bundle);
                } else if ("c".equalsIgnoreCase(supplierType)) {
                    bundle.putBoolean("is3COneStep", mAdapter.isOneStopEnabled());
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("LS".equalsIgnoreCase(supplierType)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("LP".equalsIgnoreCase(supplierType)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("CL".equalsIgnoreCase(supplierType)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                }
            }
        });

        return textView;
    }

    private void openDeclarePage() {
        StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002), getString(R.string.click_code_msop004002A), getString(R.string.click_code_004002A009));
        // With CBS orders but no CBS packages and no HWZY orders, for example 2, 0 and 0,
        // declaring is blocked with a toast.
        if (totalCBSOrders > 0 && totalCBSYUNDOrders == 0 && totalHwzyOrders == 0) {
            showGravityToast(getString(R.string.check_declare_one_text));
            return;
        } else if (totalCBSOrders > 0 && totalCBSYUNDOrders > 0 && totalCBSOrders > totalCBSYUNDOrders) {
            asBaseActivity();
            NewAlertUtil.createSingleButtonAlert(OrderDetailActivity.this,
                    getString(R.string.pub_prompt),
                    getString(R.string.check_declare_two_text),
                    getString(R.string.pub_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderCode", orderCode);
                            openForResultActivity(OrderDeclareActivity.class, bundle, 1048656);
                        }
                    }, Boolean.TRUE);
            return;
        } else {
            // Every other case opens the declare page directly, without asking for a result.
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderDeclareActivity.class, bundle);
        }
    }

    private void showCancelPopup() {
        // The reason code sent is "0" followed by the tapped position plus one, so the third item,
        // position 2, sends "03".
        popupWindow = new BottomPopupWindow(OrderDetailActivity.this, new BottomPopupWindow.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(View v, int position, Object o) {
                String currentPosition = String.valueOf(position + 1);
                String string = "0" + currentPosition;
                showMessageDialog("");
                getPresenter().cancelOrder(orderCode, string);
                popupWindow.dismiss();
            }
        });
        // The reasons come from a string-array resource and are listed in that order, which ties
        // each position to its code.
        List<String> list = Arrays.asList(this.getResources().getStringArray(R.array.cancel_order_respon));
        popupWindow.setItems(list);
        // Shown at the bottom of the screen, anchored on the refresh frame.
        popupWindow.showAtLocation(mPtrFrame, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Decides whether card info must be loaded alongside the detail; when no card query is made,
     * it hides the spinner itself because querySuccess will not be called.
     */
    private void queryCardInfoIfNeeded(OrderDetailJsonResult result) {
        if (EmptyUtil.isNull(result)) {
            return;
        }
        List<OrderDetail> items = result.getOrderDetail();
        boolean isShow = false;
        for (int j = 0; items != null && j < items.size(); j++) {
            OrderDetail orderDetail = items.get(j);
            // Cards are queried when any line has service type "03" with line status 20 or 30. The
            // request then lists every line's number, and userCardNum comes from the last line.
            // A missing list or field means no card query.
            if ("03".equals(orderDetail.getOrderservicetypemulti()) && (("20".equals(orderDetail.getOrderLineStatus())
                    || "30".equals(orderDetail.getOrderLineStatus())))) {
                isShow = true;
            }
        }

        if (isShow) {
            List<String> b2cNeedCardList = new ArrayList<>();
            b2cNeedCardList.clear();
            String userCardNum = "";
            // The second loop does not check items for null; it only runs after the first loop has
            // found a line, which means the list exists.
            for (int j = 0; j < items.size(); j++) {
                OrderDetail orderDetail = items.get(j);
                b2cNeedCardList.add(orderDetail.getOrderLineNumber());
                userCardNum = orderDetail.getUserCardNum();
            }
            // The reply arrives in querySuccess, which installs the card list into the adapter.
            getPresenter().queryCardInfo(orderCode, b2cNeedCardList, userCardNum);
        } else {
            // No card query will follow, so the spinner and retry view are hidden here.
            loading.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down from the server's current time to the refund deadline, using both server values
     * instead of the device clock.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both times must be non-empty; a parse failure is only printed and no timer starts.
        if (!EmptyUtil.isEmptyString(nowDate) && !EmptyUtil.isEmptyString(overYearCdTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date nowTime = sdf.parse(nowDate);
                final Date endTime = sdf.parse(overYearCdTime);
                long diffMsec = endTime.getTime() - nowTime.getTime();

                // The remaining time is kept in a one-element array so the timer subclass can
                // change it; it drops by 1000 on each tick, separately from millisUntilFinished.
                final long[] countdown = {diffMsec};

                countDownTimer = new CountDownTimer(diffMsec, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into days, hours, minutes and seconds;
                        // 90061000 ms shows as 1 day, 1 hour, 1 minute and 1 second.
                        long d = countdown[0] / (1000 * 60 * 60 * 24);
                        long h = countdown[0] % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
                        long m = countdown[0] % (1000 * 60 * 60) / (1000 * 60);
                        long s = countdown[0] % (1000 * 60) / 1000;

                        countDownTime = "自动退款倒计时：" + d + "天" + h + "小时" + m + "分" + s + "秒";
                        // A tick can arrive before the adapter exists, so the text is pushed only
                        // when it is set.
                        if (mAdapter != null) {
                            mAdapter.setCountdownText(countDownTime);
                        }
                        countdown[0] = countdown[0] - 1000;

                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void cancelSuccess(String string) {
        dismissShownDialog();
        JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
        String errorMessage = "";
        String errorCode = "";
        if (jsonObject.toString().contains("buttonErrorCode")) {
            errorCode = jsonObject.get("buttonErrorCode").getAsString();
            errorMessage = jsonObject.get("buttonErrorMsg").getAsString();
        }
        if (!EmptyUtil.isEmptyString(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code)))
            showGravityToast(errorMessage);
        else {
            // Outside the button-error case, any non-empty errorMsg is shown, and the detail
            // reloads when returnFlag is non-empty and not "N"; "Y" reloads, while "N" or "" does
            // not.
            String msg = jsonObject.get("errorMsg").getAsString();
            String returnFlag = jsonObject.get("returnFlag").getAsString();
            if (!EmptyUtil.isEmptyString(msg))
                showGravityToast(msg);
            if (!EmptyUtil.isEmptyString(returnFlag) && !"N".equals(returnFlag)) {
                getPresenter().queryOrderDetail(orderCode);
            }
        }
    }
}
