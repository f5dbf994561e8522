/*
 * Runs an order search screen: the user picks a search type from a popup menu, types a value and
 * starts the search from the keyboard's search action. loadOrders then sends the value to
 * OrderManageController.searchOrders as exactly one of four query fields, together with a page
 * number. Results go into orderList, which the adapter shows. Pull-to-refresh and retry reload
 * page 1 and replace the list, while load-more raises pageNo and appends. Row buttons open other
 * order screens with the order code, and the confirm-receipt button first opens a two-choice
 * dialog. Event 200 reloads the page holding a given position and scrolls to it once the data
 * arrives.
 */
package com.mivaro.fds.module.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.address.ui.FDSOrderModifyAddressActivity;
import com.mivaro.fds.module.logistics.ui.FDSOrderLogisticsInfoActivity;
import com.mivaro.fds.module.order.adapter.FdsOrderManageAdapter;
import com.mivaro.fds.module.order.controller.OrderManageController;
import com.mivaro.fds.module.order.model.OrderManageBody;
import com.mivaro.fds.module.order.model.OrderManageResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.fds.widget.ApplyReasonRadioDialog;
import com.mivaro.fds.widget.PopupListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单搜索页面
 */

public class FdsOrderSearchActivity extends FDSBaseActivity {

    /**
     * Bundle key under which the chosen order code is passed to every screen opened from a row or
     * from the receipt dialog.
     */
    private static final String SELECTED_ORDER_CODE = "orderCode";
    /**
     * Bundle key for the row position, sent with the deliver action and from the receipt dialog.
     */
    private static final String SELECTED_POS = "pos";
    RecyclerViewMore orderRecyclerView;
    TextView typeText;
    EditText searchInput;
    OpenplatFormLoadingView loadingView;

    /**
     * Filled in initData from the same string array the popup menu shows. Its entries are matched
     * against typeText to tell which query field the input belongs to, so the order of the array
     * decides the mapping.
     */
    private List<String> searchTypes;//搜索条件
    /**
     * 1-based page number sent with each search. It is set to 1 for every search that is not a
     * load-more, raised by one before a load-more, lowered back after a failed load-more, and set
     * directly by event 200.
     */
    private int pageNo;
    /**
     * Last total reported by the server, used only to work out how many pages exist.
     */
    private int totalCount;
    /**
     * loadOrders assigns all four query fields on every call, so only the one matching the current
     * type holds the input.
     */
    private String fanXuNo = "";//运单号
    private String goodsValue = "";//商品
    private String orderNo = "";//订单号
    private String searchStatus = "";//状态
    private String phoneNumber = "";//手机号

    private PopupListMenu typeMenu;
    private PtrClassicFrameLayout refreshLayout;

    private FdsOrderManageAdapter orderAdapter;
    /**
     * Set by a row click and read later by the receipt dialog listener, so it holds the row the
     * dialog was opened for.
     */
    private String selectedOrderCode;
    private int selectedPosition;//点击的item
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same list.
     */
    private List<OrderManageBody> orderList = new ArrayList<>();
    /**
     * targetPos and needScroll are set together by event 200 and used once by the next non-empty
     * result, which scrolls to targetPos and clears needScroll.
     */
    private int targetPos = 0;//记录目标位置
    private boolean needScroll = false;//记录是否需要滚动

    @Override
    protected int getContentView() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        typeText = (TextView) findViewById(R.id.tv_order_search_type);
        searchInput = (EditText) findViewById(R.id.ed_order_search);
        final ImageView deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelButton = (TextView) findViewById(R.id.tv_order_search_cancel);
        orderRecyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search_fds);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more starts switched off; resetList switches it off again whenever the type changes
        // or the input is cleared.
        orderRecyclerView.setCanLoadMore(false);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The same text is used for empty and failed states; handleErrorType later swaps in a
        // different fail message.
        loadingView.setNoMoreMessage(getString(R.string.fds_search_err));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        // Both retry callbacks restart from page 1, since loadOrders(false) resets pageNo and
        // replaces the list.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrders(false);

            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        // Stays hidden until the first search starts.
        loadingView.hide();
        initRefresh();
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchTypeMenu(view);

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
                // Clearing the input also empties the results and resets paging, so no rows from
                // the old query stay on screen.
                resetList();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
//搜索框 变化监听事件
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the input holds text.
                deleteButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
//输入法搜索按钮点击搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a query; other editor actions fall through and
                // return false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Index 3 is the fourth search type, and for it the input must pass
                    // Utility.isPhoneNumber. Otherwise a toast is shown and returning true
                    // consumes the action without sending a request.
                    if (searchTypes.get(3).equals(typeText.getText().toString()) && !Utility.isPhoneNumber(searchInput
                            .getText().toString())) {

                        showGravityToast(R.string.please_enter_sure_phone_txt);
                        return true;
                    }
                    loadingView.showLoading();
                    // A keyboard search always starts from page 1 and replaces the list.
                    loadOrders(false);
                }
                // Returning false lets the editor's default handling run after the search has
                // started.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        searchTypes = new ArrayList<>();
        // The listeners set up in initView read this list when they fire. typeText starts on the
        // first type, so a search typed before any menu choice goes to orderNo.
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.fds_order_list_search_type)));
        typeText.setText(searchTypes.get(0));

        orderAdapter = new FdsOrderManageAdapter(orderList, this);
        // Each callback reads the row from orderList by the adapter position and stores its order
        // code in selectedOrderCode before moving on.
        orderAdapter.setOnItemClickListener(new FdsOrderManageAdapter.OnItemClickListener() {
            // This Bundle is shared by onUpdateLogisticsClick, onUpdateAddressClick and
            // onDeliverClick; onLogisticsClick builds its own.
            Bundle bundle = new Bundle();

            @Override
            public void onUpdateLogisticsClick(View view, int position) {
                selectedOrderCode = orderList.get(position).getB2cOrderCode();
                bundle.putSerializable(SELECTED_ORDER_CODE, selectedOrderCode);
                openActivity(FDSOrderDetailChooseActivity.class, bundle);
            }

            @Override
            public void onUpdateAddressClick(View view, int position) {
                selectedOrderCode = orderList.get(position).getB2cOrderCode();
                bundle.putString(SELECTED_ORDER_CODE, selectedOrderCode);
                openActivity(FDSOrderModifyAddressActivity.class, bundle);
            }

            @Override
            public void onLogisticsClick(View view, int position) {
                Bundle bundle = new Bundle();
                selectedOrderCode = orderList.get(position).getB2cOrderCode();
                bundle.putString(SELECTED_ORDER_CODE, selectedOrderCode);
                openActivity(FDSOrderLogisticsInfoActivity.class, bundle);
            }

            @Override
            public void onDeliveringClick(View view, int position) {
                selectedOrderCode = orderList.get(position).getB2cOrderCode();
                // The position is kept for the dialog listener, which forwards it together with
                // the order code.
                selectedPosition = position;
                // The next screen opens only after a choice is made in this dialog.
                showReceiptTypeDialog();
            }

            @Override
            public void onDeliverClick(View view, int position) {
                selectedOrderCode = orderList.get(position).getB2cOrderCode();
                bundle.putSerializable(SELECTED_ORDER_CODE, selectedOrderCode);
                bundle.putInt(SELECTED_POS, position);
                openActivity(FDSOrderModifyLogisticsActivity.class, bundle);
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);
    }

    @Override
    public String getStatisticsPageId() {
        // The same page code is sent with the search type menu's click events.
        return getString(R.string.fds_page_code_msop030003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_order_search);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 显示搜索类型选择菜单
     */
    private void showSearchTypeMenu(View view) {
        // The menu is built and shown on the first tap; later taps toggle it between shown and
        // dismissed.
        if (typeMenu == null) {
            typeMenu = new PopupListMenu(FdsOrderSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Switching the type empties the list and resets paging but does not start a
                    // search; the user must search again.
                    typeText.setText(searchTypes.get(position));
                    resetList();
                    typeMenu.dismiss();
                    // Only the first three positions send a click event; the fourth sends none.
                    switch (position) {
                        case 0:
                            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030003), getString(R.string
                                    .fds_block_code_msop030003a), getString(R.string.fds_click_code_msop030003a001));
                            break;
                        case 1:
                            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030003), getString(R.string
                                    .fds_block_code_msop030003a), getString(R.string.fds_click_code_msop030003a002));
                            break;
                        case 2:
                            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030003), getString(R.string
                                    .fds_block_code_msop030003a), getString(R.string.fds_click_code_msop030003a003));
                            break;
                    }
                }
            });
            typeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.fds_order_list_search_type)));
            typeMenu.showAsDropDown(view);
        } else {
            if (typeMenu.isShowing()) {
                typeMenu.dismiss();
            } else {
                typeMenu.showAsDropDown(view);
            }
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh_fds);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh can start only when the list content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads page 1 with the current type and input, replacing the list.
                loadOrders(false);
            }
        });
        orderRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request so that loadOrders sends the next page;
                // showLoadFailure lowers it again if that page fails.
                pageNo = pageNo + 1;
                loadOrders(true);
            }
        });
    }

    /**
     * 重置列表信息
     */
    private void resetList() {
        // The next search or load-more counts from page 1.
        pageNo = 1;//重置当前页码
        orderRecyclerView.setCanLoadMore(false);
        orderList.clear();
        orderAdapter.notifyDataSetChanged();

    }

    private void showLoadFailure(Boolean isLoadMore) {
        // On a failed load-more the rows already shown stay and only the list footer reports the
        // failure. Otherwise the full-screen fail view is shown.
        if (isLoadMore) {
            // The page was not loaded, so the next load-more asks for it again.
            pageNo = pageNo - 1;
            orderRecyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }

    }

    /**
     * 获取订单信息
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadOrders(final Boolean isLoadMore) {
        //非加载更多时重置pageNo
        if (!isLoadMore) {
            pageNo = 1;
        }
        //判断搜索条件
        if (searchTypes.get(0).equals(typeText.getText().toString())) {
            orderNo = searchInput.getText().toString();
            fanXuNo = "";
            goodsValue = "";
            phoneNumber = "";
        } else if (searchTypes.get(1).equals(typeText.getText().toString())) {
            goodsValue = searchInput.getText().toString();
            fanXuNo = "";
            orderNo = "";
            phoneNumber = "";
        } else if (searchTypes.get(2).equals(typeText.getText().toString())) {
            fanXuNo = searchInput.getText().toString();
            goodsValue = "";
            orderNo = "";
            phoneNumber = "";
        } else {
            phoneNumber = searchInput.getText().toString();
            fanXuNo = "";
            goodsValue = "";
            orderNo = "";
        }

        OrderManageController.searchOrders(this, searchStatus, fanXuNo, goodsValue, orderNo,
                phoneNumber, pageNo, new AjaxCallBackWrapper<OrderManageResult>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        // For error types the fail view shows the login error text instead of the
                        // search error set in initView.
                        loadingView.setFailMessage(getString(R.string.fds_login_error));
                        showLoadFailure(isLoadMore);
                        // Stops the refresh header however the request was started.
                        refreshLayout.refreshComplete();
                        showGravityToast(getString(R.string.login_error_txt));
                    }

                    @Override
                    public void handleResult(OrderManageResult result) {
                        // Both indicators are stopped first, so every exit path below leaves them
                        // idle.
                        refreshLayout.refreshComplete();
                        orderRecyclerView.loadMoreComplete();
                        // A null result, an empty ret and any ret other than "Y" (case ignored)
                        // all count as failures.
                        if (EmptyUtil.isNull(result)) {
                            showLoadFailure(isLoadMore);
                            return;
                        }
                        String ret = result.getRet();
                        if (TextUtils.isEmpty(ret)) {
                            showLoadFailure(isLoadMore);
                            return;
                        }
                        if ("Y".equalsIgnoreCase(ret)) {
                            List<OrderManageBody> body = result.getOrderHeadList();
                            // An empty first page clears the list and shows the no-more view. An
                            // empty load-more page only stops load-more, so earlier rows stay.
                            if (EmptyUtil.isEmptyList(body)) {
                                if (isLoadMore) {
                                    loadingView.hide();
                                    orderRecyclerView.setHasLoadMore(false);
                                    return;
                                }
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                loadingView.showNoMore();
                            } else {
                                loadingView.hide();
                                // If reading the total throws, totalCount keeps the value from the
                                // previous successful page.
                                try {
                                    totalCount = result.getTotalCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int totalPage;
                                // Rounds up. With 25 orders and a page size of 10, 25 % 10 is 5,
                                // so totalPage is 2 + 1 = 3. With 30 orders the remainder is 0, so
                                // totalPage is exactly 3.
                                if (totalCount % OrderManageController.pageSize != 0) {
                                    totalPage = totalCount / OrderManageController.pageSize + 1;
                                } else {
                                    totalPage = totalCount / OrderManageController.pageSize;
                                }
                                // Load-more turns off on the last page. With totalCount 0,
                                // totalPage is 0, so it turns off as well.
                                if (pageNo >= totalPage) {
                                    orderRecyclerView.setHasLoadMore(false);
                                } else {
                                    orderRecyclerView.setHasLoadMore(true);
                                }
                                // A first-page load replaces the rows, while a load-more or an
                                // event 200 load appends them.
                                if (!isLoadMore) {
                                    if (null != orderList && !orderList.isEmpty()) {
                                        orderList.clear();
                                    }
                                }
                                orderList.addAll(body);
                                orderAdapter.notifyDataSetChanged();

                                // The scroll runs after notifyDataSetChanged so the target row is
                                // already in the adapter. Clearing needScroll stops later pages
                                // from scrolling again.
                                if (needScroll) {
                                    needScroll = false;
                                    orderRecyclerView.scrollToPosition(targetPos);
                                }
                            }
                        } else {
                            showLoadFailure(isLoadMore);
                            showGravityToast(getString(R.string.login_error_txt));
                        }
                    }
                });
    }

    /**
     * Handles the choice made in the receipt dialog, using selectedOrderCode and selectedPosition
     * set by onDeliveringClick.
     */
    private ApplyReasonRadioDialog.OnChoiceItemClickListener reasonClickListener = new
            ApplyReasonRadioDialog.OnChoiceItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                                        List<Map<String, String>>
                                                reasons, ApplyReasonRadioDialog dialog) {
                    dialog.dismiss();
                    Map<String, String> reason = reasons.get(position);
                    // An empty entry only closes the dialog and opens nothing.
                    if (EmptyUtil.isEmptyMap(reason)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(SELECTED_ORDER_CODE, selectedOrderCode);
                    bundle.putInt(SELECTED_POS, selectedPosition);
                    // The default confirmType is the 1-based choice, and the title checks below
                    // set it by text. With the order built in showReceiptTypeDialog, verify gives
                    // "1" and upload gives "2" either way.
                    bundle.putString("confirmType", String.valueOf(position + 1));
                    String topic = reason.get("title");
                    if (getString(R.string.fds_check_verification_code).equals(topic)) {
                        bundle.putString("confirmType", "1");
                    } else if (getString(R.string.fds_upload_voucher).equals(topic)) {
                        bundle.putString("confirmType", "2");
                    }
                    openActivity(FDSOrderReceiptForGoodsActivity.class, bundle);
                }
            };

    /**
     * 确认收货方式选择
     */
    private void showReceiptTypeDialog() {
        // Two choices in fixed order, each a map with a single "title" key, which the listener
        // reads to set confirmType.
        List<Map<String, String>> reasons = new ArrayList<>();
        Map<String, String> verify = new HashMap<>();
        verify.put("title", getString(R.string.fds_check_verification_code));
        reasons.add(verify);
        Map<String, String> upload = new HashMap<>();
        upload.put("title", getString(R.string.fds_upload_voucher));
        reasons.add(upload);
        ApplyReasonRadioDialog dialog = new ApplyReasonRadioDialog(this, reasons, "", reasonClickListener);
        // Tapping outside closes the dialog with no action taken.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 事件200：定位到指定位置，并加载该位置所在的页
     */
    @SuppressWarnings("unused")
    public void onSuningEvent(SuningOpenplatFormEvent suningOpenplatFormEvent) {
        if (suningOpenplatFormEvent.id == 200) {
            // The event data is cast to int, so it must be an Integer position in orderList.
            int selectPos = (int) suningOpenplatFormEvent.data;
            needScroll = true;
            targetPos = selectPos;
            // Integer division picks the page holding the position, e.g. position 25 gives pageNo
            // 3. Loading with isLoadMore true skips the reset to page 1 and appends the result.
            pageNo = targetPos / 10 + 1;
            // Rows from the start of that page on are dropped, so the page is not shown twice.
            orderList.subList(Math.min((pageNo - 1) * 10, orderList.size()), orderList.size()).clear();
            // For example, with 30 rows and position 15, pageNo is 2 and indices 10 to 29 are
            // removed. Math.min keeps the start inside the list when it holds fewer rows than the
            // page start, so nothing is removed then.
            orderAdapter.notifyDataSetChanged();
            // A failure here takes showLoadFailure's load-more path, which lowers pageNo by one
            // and keeps the remaining rows.
            loadOrders(true);
        }
    }
}
