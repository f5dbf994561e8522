/*
 * Runs a keyword search over settlement details and shows paged results in a pull-to-refresh list.
 * The chosen search type decides which of two keyword slots gets the input text. requestData
 * builds the query from that choice, and the shared callback either fills or extends dataList. The
 * callback also switches between the list, its load-more footer and the full-screen loading view.
 * pageNo and isRefresh are shared by requestData, the load-more listener and the callback: a new
 * search sets pageNo to 1, load more raises it, and a failed load more lowers it again.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.adapter.AcSettlementDetailsAdapter;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.controller.AcSettlementDetailsController;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetails;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsResult;
import com.mivaro.folder.financial.accountcenter.widgit.PopupListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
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

public class AcSettlementDetailsSearchActivity extends AcBaseActivity {

    private TextView searchTypeView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelView;
    private RecyclerViewMore searchList;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private PopupListMenu typeMenu;

    /**
     * Backing list handed to the adapter in initData; it is cleared and refilled in place, never
     * replaced, so the adapter keeps showing this same list.
     */
    private List<settlementDetailsBody> dataList = new ArrayList<>();
    /**
     * Search type titles from the string array; requestData compares entries 0 and 1 with the
     * shown type to pick the keyword slot.
     */
    private List<String> searchTypes;
    private AcSettlementDetailsAdapter adapter;

    /**
     * Page of the latest request: 1 for a new search, raised by load more and lowered again when
     * that page fails.
     */
    private int pageNo;
    /**
     * True while the pending request is a load-more page; the callback reads it to choose between
     * appending and replacing, and where to show a failure.
     */
    private Boolean isRefresh;
    /**
     * Keyword slots sent with the query; the input text goes into one of them and the other is
     * empty.
     */
    private String firstKeyword, secondKeyword;
    @Override
    protected int getContentView() {
        return R.layout.ac_activity_settlement_details_search;
    }

    /**
     * Needs searchTypeView and searchList already bound by initView, since setText and setAdapter
     * are called on them; the first search type is shown by default.
     */
    @Override
    protected void initData() {
        //首先初始化搜索类型
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.ac_settlement_details_search_list_array_title)));
        searchTypeView.setText(searchTypes.get(0));

        //适配搜索结果列表
        adapter = new AcSettlementDetailsAdapter(this, dataList);
        searchList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchInput = (EditText) findViewById(R.id.ed_order_search);
        clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        searchList = (RecyclerViewMore) findViewById(R.id.rv_order_search);

        searchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load more starts off here and is switched off again by resetList; after each result the
        // callback sets it with setHasLoadMore.
        searchList.setCanLoadMore(false);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_have_no_search_data));
        loadingView.setFailMessage(getString(R.string.ac_have_no_search_data));
        loadingView.hide();
        initListener();
        initRefreshAndLoadMore();
    }

    /**
     * Pulling down restarts the search at page one, and reaching the end of the list asks for the
     * next page, which is appended.
     */
    private void initRefreshAndLoadMore() {

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 从第一页重新搜索
                requestData(false);
            }
        });
        searchList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request so that requestData(true) keeps it. For
                // example, 2 becomes 3, and if that page fails showLoadError sets it back to 2.
                pageNo ++ ;
                requestData(true);
            }
        });
    }

    private void initListener() {
        // Both the empty view and the failure view act as retry: tapping either shows the spinner
        // and reruns the search from page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                // 无更多搜索数据
                loadingView.showLoading();
                requestData(false);
            }

            @Override
            public void onErrorLister() {
                // 显示搜索数据数据异常
                loadingView.showLoading();
                requestData(false);
            }
        });

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTypeMenu(v);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides this button through the text watcher; resetList
                // empties the results without starting a new request.
                searchInput.setText("");
                resetList();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        loadingView.showLoading();
                        requestData(false);
                }
                return false;
            }
        });
    }
    /**
     * Sends one page request. With isRefresh false it is a new search: pageNo goes back to 1 and
     * the result replaces the list. With true it is load more, using the pageNo the caller already
     * raised.
     */
    private void requestData(Boolean isRefresh) {
        //刷新参数初始化
        this.isRefresh = isRefresh;
        if(!isRefresh){
            pageNo = 1;
        }
        // The first type puts the input in firstKeyword, the second in secondKeyword; if the shown
        // text matches neither, both keep their values from the previous request.
        if(searchTypes.get(0).equals(searchTypeView.getText().toString())){
            firstKeyword =  searchInput.getText().toString();
            secondKeyword = "";
        }else if(searchTypes.get(1).equals(searchTypeView.getText().toString())){
            firstKeyword = "";
            secondKeyword = searchInput.getText().toString();
        }
        AcSettlementDetailsController.getInstance(this).querySettlementDetails(this,"","",firstKeyword,secondKeyword,pageNo+"",callback);
    }
    /**
     * 搜索请求回调
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<settlementDetails>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // On a network failure the failure text is replaced, the failure is shown in the
            // footer or full screen, the refresh header closes, and a toast appears.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            showLoadError(isRefresh);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(settlementDetails settlementDetails) {
            // The pull header and the load-more footer are reset first, so they stop spinning on
            // every path below, including the early returns.
            refreshLayout.refreshComplete();
            searchList.resetLoadMore();
            if (settlementDetails == null) {
                showLoadError(isRefresh);
                return;
            }
            String returnFlag = settlementDetails.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadError(isRefresh);
                return;
            }
            // "Y" in either letter case means success; any other non-empty flag shows the failure
            // state and the server's error message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                // 服务器返回成功
                settlementDetailsResult result = settlementDetails.getSettlementDetail();
                if(result  == null){
                    loadingView.showNoMore();
                    return;
                }
                List<settlementDetailsBody> data = result.getSetmentList();
                // An empty first page shows the no-data view. An empty later page falls through,
                // adds nothing, and turns load more off because its size is below 10.
                if(data == null || (data.size() == 0 && pageNo == 1)){
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                int size = 0;
                try {
                    size = data.size();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Pages are taken to hold ten rows: 10 or more rows keep load more on, while 7
                // rows mean the end has been reached.
                if(size < 10){
                    //不足10条认为到底了，无需加载更多
                    searchList.setHasLoadMore(false);
                }else{
                    searchList.setHasLoadMore(true);
                }
                // A new search replaces the rows and load more appends them; for example, page 1
                // and then page 2 of 10 rows each give 20.
                if(!isRefresh && dataList != null && !dataList.isEmpty()){
                    dataList.clear();
                }
                dataList.addAll(data);
                adapter.notifyDataSetChanged();

            } else {
                showLoadError(isRefresh);
                showGravityToast(settlementDetails.getErrorMsg());
            }
        }
    };

    /**
     * 重置界面情况
     */
    private void resetList() {
        pageNo = 1;
        searchList.setCanLoadMore(false);
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示加载错误界面
     */
    private void showLoadError(Boolean isRefresh) {
        // A failed load more undoes the page increase and shows the failure in the list footer, so
        // the next load retries the same page; a failed new search shows the full-screen failure
        // view.
        if(isRefresh){
            pageNo--;
            searchList.showLoadFailed();
        }else{
            loadingView.showFail();
        }
    }

    /**
     * 显示搜索类型选择弹窗
     */
    private void showSearchTypeMenu(View anchor) {
        // The menu is built on the first tap, and each later tap toggles it. Picking a type
        // changes the shown label and clears the results; a new search then starts only from the
        // keyboard, a pull or the retry views.
        if (typeMenu == null) {
            // 创建弹窗
            typeMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    resetList();
                    typeMenu.dismiss();
                }
            });

            // 设置弹窗数据
            List<String> items = Arrays.asList(getResources().getStringArray(R.array.ac_settlement_details_search_list_array_title));
            typeMenu.setItems(items);

            // 显示弹窗
            typeMenu.showAsDropDown(anchor);
        } else {
            if (typeMenu.isShowing()) {
                typeMenu.dismiss();
            } else {
                typeMenu.showAsDropDown(anchor);
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
