/*
 * Searches orders page by page, either by order code or by mobile number, depending on the search
 * type shown in searchTypeView. Three actions call loadOrders with page 1: the keyboard's search
 * action, the fail-state retry and a pull-down refresh. Scrolling to the end calls it with the
 * next page instead. requestBean is the shared paging cursor: loadOrders writes the page before
 * sending, the reply callbacks drop any answer whose page no longer matches, and failures step the
 * page back by one. Changing the type or clearing the text calls resetSearch, which empties the
 * list without sending a request.
 */
package com.mivaro.o2o.module.order.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.DisplayInfoBaseLayout;
import com.mivaro.offlineplaza.widget.PopupListMenu;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.adapter.O2OOrderListAdapter;
import com.mivaro.o2o.module.order.bean.O2OOrderListResult;
import com.mivaro.o2o.module.order.bean.OrderListBean;
import com.mivaro.o2o.module.order.bean.OrderListRequestBean;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class O2OOrderSearchActivity extends O2OBaseActivity {
    private DisplayInfoBaseLayout infoLayout;

    private TextView searchTypeView;
    private EditText searchEdit;
    private RecyclerViewMore orderListView;
    private PtrClassicFrameLayout refreshLayout;

    private PopupListMenu searchTypeMenu;
    /**
     * Holds the current page and the filters of the last request, and is read by the reply
     * callbacks, resetSearch and updateHasLoadMore.
     */
    private OrderListRequestBean requestBean;
    private O2OOrderListAdapter orderAdapter;
    /**
     * Labels read from the search-type string array; loadOrders treats only the entry at index 0
     * as the order-code search.
     */
    private List<String> searchTypes;
    private List<OrderListBean> orders;

    @Override protected OpenplatFormBaseActivity getSelfActivity() {
        return O2OOrderSearchActivity.this;
    }

    @Override protected void initData() {
        // initData uses views found in initView, so initView must already have run. The message
        // set here is what loadOrders shows when a reply is not "Y".
        infoLayout.getLoadingView().setNoMoreMessage(getString(R.string.o2o_search_empty));
        requestBean = new OrderListRequestBean();
        searchTypes = new ArrayList<>();
        orders = new ArrayList<>();

        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.o2o_order_list_search_type)));
        // Index 0 is the default type, so the screen starts in order-code mode; an empty string
        // array would throw here.
        searchTypeView.setText(searchTypes.get(0));

        orderAdapter = new O2OOrderListAdapter(orders);
        orderListView.setAdapter(orderAdapter);
    }

    @Override protected void initView() {
        infoLayout = (DisplayInfoBaseLayout) findViewById(R.id.layout_base_info);
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        final ImageView clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        orderListView = (RecyclerViewMore) findViewById(R.id.rv_order_search_o2o);

        orderListView.setLayoutManager(new LinearLayoutManager(getSelfActivity(), LinearLayoutManager.VERTICAL, false));

        initRefresh();

    /*-------------- 事件监听 ---------------*/
        // 搜索类型 --> 选择
        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showSearchTypeMenu(view);
            }
        });

        // 搜索 --> 清除搜索文本
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setting empty text fires the TextWatcher below, which hides this button again.
                searchEdit.setText("");
                resetSearch();
            }
        });

        // 取消按钮 --> 结束界面
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // 搜索文本变化监听  --> 控制删除按钮显示
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the edit field does not
                // shift as text appears or disappears.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // 搜索文本编辑器按钮点击监听 --> 执行搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a load. Returning false leaves the event
                // unconsumed, so the input method's own handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The loading state shown here is hidden in handleResult or replaced by the
                    // fail state in handleErrorType.
                    infoLayout.showLoadingState();
                    loadOrders(1);
                }
                return false;
            }
        });

        // 加载失败重新请求监听
        infoLayout.setRetryLoadListener(new DisplayInfoBaseLayout.SimpleOpenplatFormLoadingListener() {
            @Override public void onErrorLister() {
                infoLayout.showLoadingState();
                loadOrders(1);
            }
        });
    }

    @Override public int getContentView() {
        return R.layout.activity_order_search_o2o;
    }

    @Override public String getStatisticsProcessor() {
        return null;
    }

    //<editor-fold desc="搜索类型">

    /**
     * 展示搜索类型菜单
     *
     * @param anchor 菜单锚点视图
     */
    private void showSearchTypeMenu(View anchor) {
        // 菜单未创建
        if (searchTypeMenu == null) {
            searchTypeMenu = new PopupListMenu(getSelfActivity(), new PopupListMenu.OnItemClickListener() {
                @Override public void onItemClick(int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    resetSearch();
                    searchTypeMenu.dismiss();
                }
            });
            // The menu reads the same string array as searchTypes, so a clicked position indexes
            // the matching label there.
            searchTypeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.o2o_order_list_search_type)));
            // The first tap creates and shows the menu; later taps toggle it between shown and
            // dismissed.
            searchTypeMenu.showAsDropDown(anchor);
        } else {
            if (searchTypeMenu.isShowing()) {
                searchTypeMenu.dismiss();
            } else {
                searchTypeMenu.showAsDropDown(anchor);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="刷新控件">

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh_o2o);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        // The header is also registered as a UI handler so it receives the pull and refresh state
        // changes.
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can be pulled down, that is when
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(1);
            }
        });

        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override public void loadMore() {
                // Asks for the page after the one in requestBean; after page 2 has loaded this
                // requests page 3.
                loadOrders(requestBean.getPage() + 1);
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="订单加载">

    /**
     * 加载订单
     *
     * @param page 分页页码
     */
    private void loadOrders(final long page) {
        // The page is written before sending so each callback can compare its own page with this
        // latest one.
        requestBean.setPage(page);
        // 10 must match the multiplier in updateHasLoadMore, or the end of the results is judged
        // wrongly.
        requestBean.setPageSize(10);
        requestBean.setNeedHistory("0");

        // The mode is chosen by comparing the shown label with the first type. Whichever field is
        // not used is blanked, so each request carries exactly one filter.
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            requestBean.setOrderCode(searchEdit.getText().toString());
            requestBean.setMobPhoneNum("");
        } else {
            requestBean.setMobPhoneNum(searchEdit.getText().toString());
            requestBean.setOrderCode("");
        }

        O2OOrderController.queryOrderListPage(requestBean, new AjaxCallBackWrapper<O2OOrderListResult>(this) {
            @Override public void handleErrorType(int errorType) {
                // A reply to a page that a later load has since replaced is ignored.
                if (page != requestBean.getPage()) {
                    return;
                }
                // Stepping back keeps the next load-more on the failed page. If page 3 fails the
                // cursor returns to 2 and the next scroll asks for 3 again; if page 1 fails it
                // becomes 0, so load-more would ask for page 1.
                showGravityToast(R.string.o2o_net_error);
                // 恢复分页页码
                requestBean.setPage(requestBean.getPage() - 1);
                refreshLayout.refreshComplete();
                orderListView.resetLoadMore();
                // The fail state's retry listener, set in initView, reloads from page 1.
                infoLayout.showFailState();
            }

            @Override public void handleResult(final O2OOrderListResult result) {
                if (page != requestBean.getPage()) {
                    return;
                }
                // 停止所有可能出现的加载状态
                infoLayout.hideLoading();
                refreshLayout.refreshComplete();
                orderListView.resetLoadMore();

                // 请求用户订单成功，展示订单，若失败，则进行分页页码回退
                if (result != null && "Y".equalsIgnoreCase(result.getResult())) {
                    // Turns load-more back on after resetSearch turned it off.
                    orderListView.setCanLoadMore(true);
                    updateHasLoadMore(result.getTotalRecords());

                    // 初次加载，清空原列表数据
                    if (requestBean.getPage() == 1) {
                        orders.clear();
                    }

                    orders.addAll(result.getOrders());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    // 回退页码
                    requestBean.setPage(requestBean.getPage() - 1);
                    // A non-"Y" reply shows the empty-search message set in initData.
                    infoLayout.showNoMoreState();
                }
            }
        });
    }

    /**
     * 重置搜索状态
     */
    private void resetSearch() {
        // Resetting the page also makes the stale check drop an in-flight reply for any other
        // page. For example, a page 3 reply arriving after a reset is ignored because 3 != 1.
        requestBean.setPage(1);
        // Load-more stays off until the next successful reply, so scrolling the emptied list
        // requests nothing.
        orderListView.setCanLoadMore(false);
        orders.clear();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * 更新是否还能加载更多
     *
     * @param totalRecords 总共记录
     */
    private void updateHasLoadMore(long totalRecords) {
        // Compares the records loaded so far, assuming full pages of 10, with the total. With page
        // 2 and a total of 25, 20 < 25 and more can load; with a total of 20 it cannot.
        if ((requestBean.getPage() * 10) < totalRecords) {
            orderListView.setHasLoadMore(true);
        } else {
            orderListView.setHasLoadMore(false);
        }
    }
    //</editor-fold>
}
