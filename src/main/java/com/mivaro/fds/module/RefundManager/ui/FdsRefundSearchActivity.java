/*
 * Searches refunds by one chosen field and shows the results in a paged list. The type popup sets
 * searchType, which is the name of the request parameter. Pressing the keyboard's search action,
 * retrying from the error view, or receiving an FdsRefundRefresh event resets pageNo to 1 and
 * calls loadRefundList. Scrolling to the end calls it again with the current pageNo. On success
 * showRefundList replaces or appends rows in the orders list that the adapter displays, works out
 * totalPages and advances pageNo; failures go to showListError.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.adapter.RefundListAdapter;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.fds.widget.PopupListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 退款搜索界面
 */
public class FdsRefundSearchActivity extends FDSBaseActivity {

    private EditText keywordEdit;
    private TextView typeText;
    private TextView cancelText;
    private PopupListMenu typeMenu;
    private List<String> searchTypes;
    private TextView errorText;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore listView;

    private RefundListAdapter adapter;
    /**
     * Passed to RefundListAdapter in initList; showRefundList changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private List<ReturnOrder> orders = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is reset to 1 before each fresh search and
     * incremented after each handled non-empty response, so load-more asks for the following page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Computed in showRefundList from the total count, and compared with pageNo to decide whether
     * load-more stays enabled.
     */
    private int totalPages = 0;
    /**
     * True only when the stored flag for the current user equals "1". It is passed to the adapter
     * and marks every loaded order with setShowEye(true).
     */
    private boolean sensitiveHidden;

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fds_refund_search_list;
    }

    @Override
    protected void initData() {
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.fds_order_list_search_type2)));
        // Shows the first label, which matches the default searchType "b2cOrderCode" that the menu
        // maps to position 0. typeText must already be found by initView when this runs.
        typeText.setText(searchTypes.get(0));
    }

    @Override
    protected void initView() {
        // The key joins a fixed prefix with the user's custom info, so each user has a separate
        // flag in the "node" store. A missing value gives the empty default and leaves
        // sensitiveHidden false.
        String flag = PreferenceUtil.getString(getSelfActivity(), "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(getSelfActivity()), "");
        if (!TextUtils.isEmpty(flag) && TextUtils.equals("1", flag)) {
            sensitiveHidden = true;
        }
        loadingView = findViewById(R.id.loading_view);
        //设置没有更多的文案
        loadingView.setNoMoreMessage(getString(R.string.empty_order_data_text));
        //设置没有更多布局显示
        loadingView.showNoMore();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
            }

            @Override
            public void onErrorLister() {
                //先取输入框中的关键词
                keyword=keywordEdit.getText().toString();
                // A retry starts over at page 1 with whatever is typed now, not the last searched
                // keyword.
                pageNo=1;
                loadRefundList(false,keyword,pageNo,pageSize);
            }
        });
        typeText = (TextView) findViewById(R.id.tv_order_search_type);
        typeText.setOnClickListener(clickListener);
        cancelText = (TextView) findViewById(R.id.tv_order_search_cancel);
        errorText = findViewById(R.id.tv_error);
        errorText.setText(getString(R.string.empty_order_data_text));
        cancelText.setOnClickListener(clickListener);
        keywordEdit = (EditText) findViewById(R.id.ed_order_search);
        //关键字输入框显示
        keywordEdit.setHint(getString(R.string.pls_enter_keyword));
        // 监听键盘的键事件
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 执行搜索相关操作
                    // hides the keyboard
                    InputMethodManager imm = (InputMethodManager) keywordEdit
                            .getContext().getSystemService(
                                    INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is stored in the field so that later load-more calls repeat the
                    // same search.
                    keyword = view.getText().toString();
                    //重置列表
                    pageNo=1;
                    loadRefundList(false,keyword,pageNo,pageSize);
                    return true;
                } else {
                    return false;
                }
            }
        });
        initList();
    }

    private void initList() {
        listView = findViewById(R.id.rv_refund_list);
        adapter = new RefundListAdapter(this, orders);
        adapter.setSensitiveVisible(sensitiveHidden);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        //设置支持上拉加载
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses the field pageNo, which the last successful response has already advanced
                // to the next page.
                loadRefundList(true, keyword, pageNo, pageSize);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Used as the request parameter name, with the keyword as its value.
     */
    private String searchType = "b2cOrderCode";
    private String keyword = "";

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_order_search_cancel) {
                //关闭搜索页
                finish();
            } else if (view.getId() == R.id.tv_order_search_type) {
                // The popup is built on the first tap and reused afterwards, when a tap toggles it
                // open or closed.
                if (typeMenu == null) {
                    typeMenu = new PopupListMenu(FdsRefundSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Positions map to the server field names. A position past 2 changes
                            // only the label and keeps the previous searchType.
                            if (position == 0) {
                                searchType = "b2cOrderCode";
                            } else if (position == 1) {
                                searchType = "receiverPhoneNum";
                            } else if (position == 2) {
                                searchType = "expressno";
                            }

                            typeText.setText(searchTypes.get(position));
                            typeMenu.dismiss();
                        }
                    });
                    //仅仅显示选项
                    typeMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.fds_order_list_search_type2)));
                    typeMenu.showAsDropDown(view);
                } else {
                    if (typeMenu.isShowing()) {
                        typeMenu.dismiss();
                    } else {
                        typeMenu.showAsDropDown(view);
                    }
                }
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 功能描述:触发退款 订单列表刷新
     */
    public void onSuningEvent(FdsRefundRefresh event) {
        // Reloads from page 1 with the current input text, so the list reflects the refreshed
        // refund states.
        keyword = keywordEdit.getText().toString();
        pageNo = 1;
        loadRefundList(false, keyword, pageNo, pageSize);
    }

    /**
     * 描述 加载退款列表
     *
     * @param loadmore 是否为加载更多
     * @param searchContent 搜索关键字
     * @param pageNo 页码
     * @param pageSize 一页的大小
     */
    public void loadRefundList(final boolean loadmore, final String searchContent, int pageNo, int pageSize) {
        // The full loading view is shown for every request, including load-more.
        loadingView.showLoading();
        String url = Constant.refundListUrl;
        AjaxParams params = new AjaxParams();
        params.put(searchType, searchContent);
        // The page sent is this argument, while showRefundList and showListError read the field
        // pageNo. Every caller passes the field, so the two values agree.
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        VolleyManager volley = new VolleyManager();
        volley.getString(url, params, new AjaxCallBack<RefundListResponse>() {
            @Override
            public void onFailure(VolleyNetError ex) {
                super.onFailure(ex);
                loadingView.hide();
                showListError(ex);
            }

            @Override
            public void onSuccess(RefundListResponse response) {
                super.onSuccess(response);
                loadingView.hide();
                // The loadmore flag captured at request time decides whether rows are appended or
                // replace the list.
                showRefundList(loadmore, response);
            }
        });
    }

    /**
     * 功能描述:加载退款列表错误
     */
    public void showListError(VolleyNetError error) {
        // Only when nothing from the current search has loaded yet (pageNo still 1) does the whole
        // screen switch to the failure view. Otherwise the existing rows stay and the list footer
        // shows the failure.
        if (pageNo == 1){
            //列表没有数据加载出错全屏加载失败
            loadingView.showFail();
        }
        listView.resetLoadMore();
        listView.showLoadFailed();
        showGravityToast(R.string.network_warn);
    }

    /**
     * 功能描述:展示退款列表
     */
    public void showRefundList(boolean loadmore, RefundListResponse response) {
        // The load-more state is reset first, so it is cleared even on the early return below.
        listView.resetLoadMore();
        try {
            // An empty response returns without advancing pageNo or notifying the adapter.
            if (EmptyUtil.isEmpty(response)) {
                return;
            }
            //获取当前请求分页数据
            int totalCount = response.getTotalCount();
            // Rounds up: 23 orders at 10 per page give 3 pages and 20 give 2. A total of 0 is
            // treated as 1 page.
            if (totalCount % pageSize > 0) {
                totalPages = totalCount / pageSize + 1;
            } else {
                totalPages = totalCount / pageSize;
                if (totalPages == 0){
                    totalPages=1;
                }
            }
            List<ReturnOrder> returnOrderList = response.getReturnOrderList();
            //如果第一页没有数据
            if (pageNo == 1&& EmptyUtil.isEmptyList(returnOrderList)){
                orders.clear();
            }
            if (returnOrderList != null) {
                // A fresh search replaces the rows, and load-more appends to them.
                if (!loadmore) {
                    orders.clear();
                }
                if (sensitiveHidden) {
                    for (int i = 0; i < returnOrderList.size(); i++) {
                        returnOrderList.get(i).setShowEye(true);
                    }
                }
                orders.addAll(returnOrderList);
            }
            // The failure view is shown whenever the combined list is still empty after this
            // response.
            if (EmptyUtil.isEmptyList(orders)) {
                loadingView.showFail();
            }
            // For example, with totalPages 3 and pageNo 3 the last page has arrived, so load-more
            // is turned off.
            if (totalPages <= pageNo) {
                listView.setHasLoadMore(false);
            } else {
                listView.setHasLoadMore(true);
            }
            // Advances the page so the next load-more requests the following one.
            pageNo++;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception while handling the response is treated like a network error, using the
            // same page-1 rule as showListError.
            if ( pageNo == 1){
                //列表没有数据加载出错全屏加载失败
                loadingView.showFail();
            }
            listView.showLoadFailed();
            showGravityToast(R.string.network_warn);
        }
    }
}
