/*
 * Searches orders by a keyword within a chosen field, shows the results in a paged list, and
 * handles the per-order actions raised from the list rows. The user picks a field from a drop-down
 * popup (order number, buyer account, product name or phone), types a keyword and presses the
 * keyboard search action; that resets pageNo to 1 and asks OrderListPresent for the first page,
 * and scrolling to the end asks for pageNo in append mode. The presenter answers through the
 * IOrderListV callbacks: showListData merges each page into orderLists and advances pageNo, and
 * the remind and cancel callbacks parse a JSON reply and may reload page 1. Row actions from
 * OrderListAdapter open the detail, shipping, logistics and edit screens with the order code in a
 * Bundle.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.msop.module.plug.trademanage.address.ui.OrderModifyAddressActivity;
import com.mivaro.msop.module.plug.trademanage.delayed.ui.OrderDelayedReceiptActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.adapter.OrderListAdapter;
import com.mivaro.msop.module.plug.trademanage.orderlist.present.OrderListPresent;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderList;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderListJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderlist.view.IOrderListV;
import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.msop.module.plug.trademanage.remindpay.ui.RemindPayDetailActivity;
import com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单搜索页面
 */

public class OrderSearchActivity extends BaseActivity<OrderListPresent> implements IOrderListV {

    private EditText keyWordEdit;

    /**
     * This is the drop-down for choosing the search field. It is built once in initPopupWindow and
     * toggled by showProductCode, and each of its rows sets conditionType.
     */
    private PopupWindow popupWindow;
    private RelativeLayout emptyLayout;
    private OrderListAdapter adapter;
    /**
     * Besides holding the rows, this load-more list is the anchor for the cancel-reason bottom
     * sheet.
     */
    private RecyclerViewMore orderListView;
    /**
     * 供应商类型
     */
    private String supplierType;
    /**
     * Label showing the chosen search field; each popup row rewrites it when tapped.
     */
    private TextView conditionTypeText;
    /**
     * 关键字
     */
    private String keyWord;
    /**
     * 订单列表
     */
    private List<OrderList> orderLists = new ArrayList<>();
    /**
     * 页码
     */
    private int pageNo = 1;
    /**
     * 条数
     */
    private int pageSize = 10;

    /**
     * Rebuilt on each cancel tap and kept in a field, so that its own item listener can dismiss it
     * after starting the cancel request.
     */
    private BottomPopupWindow bottomPopupWindow;
    /**
     * 订单状态
     */
    private String orderType = "0";
    /**
     * 选择搜索类型--默认为订单号。
     */
    private String conditionType = "0";

    /**
     * Shared by the search-field selector and the cancel text; the view id picks the action, and
     * any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.layout_condition_type) {
                showProductCode(view);
            } else if (i == R.id.tv_cancel) {
                finish();

            }
        }
    };

    /**
     * Inflates the four-row field menu. Each row stores a field code in conditionType, shows the
     * matching label and closes the popup: order number is "0" (also the default), buyer account
     * "1", product name "2" and phone "4". Only the first three rows also log a statistics event.
     */
    private void initPopupWindow() {
        View item_popupwindow = LayoutInflater.from(this).inflate(R.layout.pop_order_search, null, false);
        LinearLayout layoutOrderCode = (LinearLayout) item_popupwindow.findViewById(R.id.layout_order_code);
        LinearLayout layoutCustomName = (LinearLayout) item_popupwindow.findViewById(R.id.layout_customer_name);
        LinearLayout layoutProductName = (LinearLayout) item_popupwindow.findViewById(R.id.layout_product_name);
        LinearLayout layoutPhoneNum = (LinearLayout) item_popupwindow.findViewById(R.id.layout_product_phonenum);
        layoutOrderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop004003),
                        getString(R.string.click_code_msop004003A),
                        getString(R.string.click_code_004003A001));
                conditionType = "0";
                conditionTypeText.setText("订单号");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layoutCustomName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop004003),
                        getString(R.string.click_code_msop004003A),
                        getString(R.string.click_code_004003A002));

                conditionType = "1";
                conditionTypeText.setText("买家账号");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layoutProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop004003),
                        getString(R.string.click_code_msop004003A),
                        getString(R.string.click_code_004003A003));

                conditionType = "2";
                conditionTypeText.setText("商品名称");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layoutPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Code "4" is the value the search action checks before sending, and in that mode
                // the keyword must pass CEUtility.isMobileNumber.
                conditionType = "4";
                conditionTypeText.setText("手机号");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is focusable and outside-touchable with a transparent background, so a tap
        // outside the menu closes it, as a row choice does.
        popupWindow = new PopupWindow(item_popupwindow, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The adapter gets the same orderLists instance that showListData fills, so that method only
     * has to call notifyDataSetChanged. eventListener is set by a field initializer, so it already
     * exists when initView reaches this point.
     */
    private void initList() {
        orderListView = (RecyclerViewMore) this.findViewById(R.id.rv_order_list);
        adapter = new OrderListAdapter(this, supplierType, orderLists, eventListener);
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        orderListView.setCanLoadMore(true);
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the next page in append mode. pageNo already points past the last
                // loaded page, because showListData increments it after each result.
                getPresenter().loadOrderList(true, orderType, conditionType, keyWord, pageNo, pageSize);
            }
        });
        orderListView.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_search_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_msop004003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.app_order_search_activity_title);
    }

    @Override
    protected void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_order_data);
        // The supplier type is read once per screen; both the adapter and the shipping routes use
        // this value.
        supplierType = YTLoginInfoUtils.getSupplierType(OrderSearchActivity.this);
        LinearLayout selectCode = (LinearLayout) findViewById(R.id.layout_condition_type);
        selectCode.setOnClickListener(clickListener);
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        conditionTypeText = (TextView) findViewById(R.id.tv_condition_type);
        cancelText.setOnClickListener(clickListener);
        keyWordEdit = (EditText) findViewById(R.id.tv_key_word);
        keyWordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) keyWordEdit
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is kept in a field so that load-more, the reloads after cancel
                    // or remind, and event reloads all repeat the same search.
                    keyWord = v.getText().toString();
                    // In phone mode, a keyword that fails the mobile check shows a prompt and
                    // consumes the action without a request, leaving pageNo and the list as they
                    // were.
                    if ("4".equals(conditionType) && !CEUtility.isMobileNumber(keyWord)) {
                        showGravityToast(R.string.please_enter_sure_phone_txt);
                        return true;
                    }
                    // A new search starts at page 1 with appendData false, so showListData
                    // replaces the old rows rather than adding to them.
                    pageNo = 1;
                    getPresenter().loadOrderList(false, orderType, conditionType, keyWord, pageNo, pageSize);
                    return true;
                }
                return false;
            }
        });
        initPopupWindow();
        initList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public OrderListPresent newP() {
        return new OrderListPresent();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    /**
     * When a DeliverEvent arrives, the current search is rerun from page 1 with the same keyword
     * and field.
     */
    public void onSuningEvent(DeliverEvent deliverEvent) {
        pageNo = 1;
        getPresenter().loadOrderList(false, orderType, conditionType, keyWord, pageNo, pageSize);
    }

    /**
     * Receives the row actions from OrderListAdapter. Most actions open another screen with the
     * order code in a Bundle under "orderCode"; shipping and the payment-reminder detail use the
     * key "order_code" instead.
     */
    private OrderListAdapter.EventOnClickListener eventListener = new OrderListAdapter.EventOnClickListener() {

        /**
         * 外层订单 发货操作
         * @param orderCode 订单编号
         * @param hasRefund 是否存在退货申请
         * @param is3COneStep
         */
        @Override
        public void shipOnClick(final String orderCode, int refundStatus, boolean hasRefund, boolean is3COneStep) {
            final Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            // With a pending refund the seller confirms first: the confirm button goes through
            // openDeliverPage, and the left button only dismisses the dialog.
            if (hasRefund)// 是否存在退货申请
            {
                displayAlert(getString(R.string.pub_prompt),
                        getString(R.string.refunding_tip),
                        getString(R.string.plugin_manager_confirm),
                        v -> {
                            openDeliverPage(bundle, is3COneStep, v);
                        },
                        getString(R.string.plugin_dialog_left),
                        v -> {
                            onDialogCancel(v);
                        });
            } else {
                getBaseActivity();
                // Routing order: when YTLoginInfoUtils.isSquareSupplier is true, the common
                // shipping page opens whatever supplierType is. Otherwise "h" opens the HWG page,
                // "c" opens the common page with the is3COneStep flag added, and every other
                // value, null included, opens the common page without the flag. The literals call
                // equalsIgnoreCase, so "C" matches as "c" does.
                if (YTLoginInfoUtils.isSquareSupplier(OrderSearchActivity.this)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                } else if ("h".equalsIgnoreCase(supplierType)) {
                    openActivity(HWGDeliverGoodsActivitiy.class, bundle); // 进入发货页面（HWG）
                } else if ("c".equalsIgnoreCase(supplierType)) {
                    bundle.putBoolean("is3COneStep", is3COneStep);
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面（c）
                } else if ("LS".equalsIgnoreCase(supplierType)) {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
                } else if ("LP".equalsIgnoreCase(supplierType)) {

                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
                } else if ("N".equalsIgnoreCase(supplierType)) {

                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
                } else if ("CL".equalsIgnoreCase(supplierType)) {

                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
                } else {
                    openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
                }
            }
        }

        /**
         * 外层订单 订单详情
         * @param orderCode 订单编号
         */
        @Override
        public void openOrderDetail(final String orderCode, final int position, String nowDate, String overYearCdTime) {
            // The two date strings from the row are passed through unchanged to the detail screen.
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            bundle.putString("nowDate", nowDate);
            bundle.putString("overYearCdTime", overYearCdTime);
            openActivity(OrderDetailActivity.class, bundle);
        }

        /**
         * 外层订单 取消订单
         * @param orderCode 订单编号
         */
        @Override
        public void cancelOrderOnClick(final String orderCode) {
            // Shows the cancel reasons from R.array.cancel_order_respon in a bottom sheet. A
            // chosen position p becomes the code "0" + (p + 1): the first reason gives "01", the
            // third gives "03", and a tenth would give "010".
            bottomPopupWindow = new BottomPopupWindow(OrderSearchActivity.this, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, Object data) {
                    String responsibility = "0" + String.valueOf(position + 1);
                    // A progress dialog is shown before the request, and cancelSuccess dismisses
                    // it first thing.
                    showMessageDialog("");
                    getPresenter().cancelOrder(orderCode, responsibility);
                    bottomPopupWindow.dismiss();
                }
            });
            bottomPopupWindow.setItems(Arrays.asList(getResources().getStringArray(R.array.cancel_order_respon)));
            bottomPopupWindow.showAtLocation(orderListView, Gravity.BOTTOM, 0, 0);

        }

        /**
         * 外层订单 物流信息
         * @param orderCode 订单编号
         */
        @Override
        public void logisticsOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderLogisticsInfoActivity.class, bundle);
        }

        /**
         * 外层订单延迟收货
         * @param orderCode 订单编号
         */

        @Override
        public void delayReceiptOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderDelayedReceiptActivity.class, bundle);

        }

        /**
         * 修改物流信息
         * @param orderCode 订单编号
         */
        @Override
        public void deliveryDetailClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(DeliveryDetailActivity.class, bundle);
        }

        /**
         *  修改邮费
         * @param orderCode 订单编号
         */
        @Override
        public void modifyFreightOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(OrderModifyShippingCostActivity.class, bundle);

        }

        /**
         * 修改收货地址
         * @param orderCode
         * @param is3COneStep
         * @param orderServiceFlag 订单的服务标记
         */
        @Override
        public void modifyAddressOnClick(String orderServiceFlag, String orderCode, boolean is3COneStep) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            bundle.putBoolean("is3COneStep", is3COneStep);
            bundle.putString("serviceFlag", orderServiceFlag);
            openActivity(OrderModifyAddressActivity.class, bundle);
        }

        /**
         *  催款
         * @param orderCode 订单编号
         */
        @Override
        public void urgesPaymentOnClick(String orderCode) {
            // Shows a progress dialog and then asks the presenter to send a payment reminder for
            // the order; reMindSuccess and reMindError both dismiss the dialog.
            showMessageDialog("");
            getPresenter().remindOrder(orderCode);
        }

        /**
         *  催款详情
         * @param orderCode 订单编号
         */
        @Override
        public void urgesPaymentDetailOnClick(String orderCode) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            openActivity(RemindPayDetailActivity.class, bundle);
        }

        // Runs the same routing as the direct branch of shipOnClick, reached once the refund
        // warning is confirmed, so the two chains must be changed together.
        private void openDeliverPage(Bundle bundle, boolean is3COneStep, View v) {

            getBaseActivity();
            if (YTLoginInfoUtils.isSquareSupplier(OrderSearchActivity.this)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
            } else if ("h".equalsIgnoreCase(supplierType)) {
                openActivity(HWGDeliverGoodsActivitiy.class, bundle); // 进入发货页面（HWG）
            } else if ("c".equalsIgnoreCase(supplierType)) {
                bundle.putBoolean("is3COneStep", is3COneStep);
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面（c）
            } else if ("LS".equalsIgnoreCase(supplierType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
            } else if ("LP".equalsIgnoreCase(supplierType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
            } else if ("N".equalsIgnoreCase(supplierType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
            } else if ("CL".equalsIgnoreCase(supplierType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
            } else {
                // As on the direct path in shipOnClick, a supplier type that matches none of
                // these branches opens the common shipping page.
                openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);// 进入发货页面
            }
        }

        // Left dialog button: closes the refund warning without opening any page.
        private void onDialogCancel(View v) {
            dismissShownDialog();
        }
    };

    /**
     * Merges one page of results into orderLists and sets pageNo and the load-more state for the
     * next request. A null result only shows the empty view and leaves the list unchanged.
     */
    @Override
    public void showListData(boolean appendData, OrderListJsonResult orderListJsonResult) {
        emptyLayout.setVisibility(View.GONE);
        orderListView.resetLoadMore();
        try {
            if (EmptyUtil.isNull(orderListJsonResult)) {
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // pageNo follows the page number the server returned, not the one that was requested.
            pageNo = orderListJsonResult.getPageNo();
            int totalRecords = orderListJsonResult.getTotalRecords();
            // The page count is totalRecords divided by pageSize, rounded up, with a minimum of 1:
            // 25 records give 3 pages, 20 give 2, 5 give 1, and 0 give 1.
            int pages = (totalRecords % pageSize > 0) ? (totalRecords / pageSize + 1) : ((totalRecords / pageSize) == 0 ? 1
                    : (totalRecords / pageSize));
            List<OrderList> temporDataList = orderListJsonResult.getList();
            // A null list skips the replace step below, so this step is what clears stale rows
            // when page 1 comes back null or empty.
            if (pageNo == 1 && EmptyUtil.isEmptyList(temporDataList)) {
                orderLists.clear();
            }

            if (temporDataList != null) {
                // appendData false (a new search or a reload) replaces the rows; true (load-more)
                // adds to them.
                if (!appendData) {
                    orderLists.clear();
                }
                orderLists.addAll(temporDataList);
            }

            if (EmptyUtil.isEmptyList(orderLists)) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // With 25 records, returned page 2 leaves load-more on and page 3 turns it off. In
            // both cases pageNo ends one past the returned page.
            if (pages <= pageNo) {
                orderListView.setHasLoadMore(false);
            } else {
                orderListView.setHasLoadMore(true);
            }
            pageNo++;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception while reading the result lands here. The empty view appears only when
            // pageNo is 1, so rows from earlier pages stay visible.
            if (pageNo == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            orderListView.showLoadFailed();
            showGravityToast(R.string.network_warn);
        }

    }

    @Override
    public void showListError(VolleyNetError error) {
        // Error type 3 calls logoutLegacy instead of showing a list failure.
        if (error.errorType == 3) {
            logoutLegacy();
        } else {
            // Only a failed first page shows the empty view. On a failed load-more, the rows
            // already loaded stay and the list footer shows the failure.
            if (pageNo == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            orderListView.resetLoadMore();
            orderListView.showLoadFailed();
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * Parses the reply as a JSON object. When its button error code equals
     * R.string.button_error_code, only the button message is shown. Otherwise resultMsg is shown,
     * as empty text when that key is absent, and the search is reloaded from page 1.
     */
    @Override
    public void reMindSuccess(String orderJson) {
        dismissShownDialog();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(orderJson);
        JsonObject jsonObject = element.getAsJsonObject();
        String buttonCodeFlag = "";
        String buttonMessage = "";
        // The key is found by a substring search over the serialized object; when it is present,
        // buttonErrorCode and buttonErrorMsg are both read as strings.
        if (jsonObject.toString().contains("buttonErrorCode")) {
            buttonCodeFlag = jsonObject.get("buttonErrorCode").getAsString();
            buttonMessage = jsonObject.get("buttonErrorMsg").getAsString();
        }
        if (!TextUtils.isEmpty(buttonCodeFlag) && buttonCodeFlag.equals(getResources().getString(R.string.button_error_code))) {
            //按钮错误码匹配时提示按钮错误信息
            showGravityToast(buttonMessage);
        } else {
            showGravityToast(jsonObject.has("resultMsg") ? jsonObject.get("resultMsg").getAsString() : "");
            pageNo = 1;
            getPresenter().loadOrderList(false, orderType, conditionType, keyWord, pageNo, pageSize);
        }
    }

    @Override
    public void reMindError(VolleyNetError error) {
        // Dismisses the progress dialog opened in urgesPaymentOnClick before reporting the
        // failure.
        dismissShownDialog();
        getBaseActivity();
        if (error.errorType == 3) {
            logoutLegacy();
        } else {
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * Remind details are not used on this screen, so both detail callbacks are empty.
     */
    @Override
    public void reMindDetailSuccess(RemindPayJson jsonResult) {

    }

    @Override
    public void reMindDetailError(VolleyNetError error) {

    }

    /**
     * Applies the same button-error check as reMindSuccess. Otherwise errorMsg is shown when it is
     * non-empty, and the list is reloaded from page 1 only when returnFlag is non-empty and not
     * "N": "Y" reloads, while "N" or "" keeps the current rows.
     */
    @Override
    public void cancelSuccess(String orderJson) {
        dismissShownDialog();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(orderJson);
        JsonObject jsonObject = element.getAsJsonObject();
        String errorMsg = "";
        String returnFlag = "";
        String buttonCodeFlag = "";
        String buttonMessage = "";
        if (jsonObject.toString().contains("buttonErrorCode")) {
            buttonCodeFlag = jsonObject.get("buttonErrorCode").getAsString();
            buttonMessage = jsonObject.get("buttonErrorMsg").getAsString();
        }
        if (!TextUtils.isEmpty(buttonCodeFlag) && buttonCodeFlag.equals(getResources().getString(R.string.button_error_code))) {
            //按钮错误码匹配时提示按钮错误信息
            showGravityToast(buttonMessage);
        } else {
            errorMsg = jsonObject.get("errorMsg").getAsString();
            returnFlag = jsonObject.get("returnFlag").getAsString();
            if (!EmptyUtil.isEmpty(errorMsg)) {
                showGravityToast(errorMsg);
            }
            if (!EmptyUtil.isEmpty(returnFlag) && !"N".equals(returnFlag)) {
                pageNo = 1;
                getPresenter().loadOrderList(false, orderType, conditionType, keyWord, pageNo, pageSize);
            }
        }
    }

    /**
     * Toggles the field menu under the tapped view with a 10-pixel downward offset. Nothing
     * happens if the popup has not been built yet.
     */
    public void showProductCode(View v) {
        if (EmptyUtil.isNull(popupWindow)) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 10);
        }
    }

    /**
     * Any SuningOpenplatFormEvent reruns the current search from page 1, as the DeliverEvent
     * overload does.
     */
    public void onSuningEvent(SuningOpenplatFormEvent openplatFormEvent) {
        pageNo = 1;
        getPresenter().loadOrderList(false, orderType, conditionType, keyWord, pageNo, pageSize);
    }

}
