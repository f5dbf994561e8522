/*
 * Searches products by keyword and shows the results in a paged, pull-to-refresh RecyclerView. The
 * keyboard's search action stores the typed keyword and calls loadData(false), which restarts at
 * page 1; pull-to-refresh and the error view's retry do the same. Scrolling to the end bumps
 * pageIndex and calls loadData(true). A single response callback updates goodsList, the same list
 * the adapter holds, notifies the adapter and uses totalCount to decide whether more pages exist.
 * initRecyclerView reads context, which only initView sets.
 */
package com.mivaro.o2o.module.goodslist.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsDetailActivity;
import com.mivaro.o2o.module.goodslist.adapter.GoodsListAdapter;
import com.mivaro.o2o.module.goodslist.controller.GoodsListController;
import com.mivaro.o2o.module.goodslist.model.GoodsInfoItem;
import com.mivaro.o2o.module.goodslist.model.GoodsListResult;
import com.mivaro.o2o.utils.EmptyUtil;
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
import java.util.List;

public class CommoditySearchActivity extends O2OBaseActivity {

    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private GoodsListAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private EditText keyWordView;
    private TextView cancelView;
    private ImageView backTopView;
    private ImageView clearView;

    /**
     * One-based page last requested. loadMore raises it before the request and handleLoadFailure
     * lowers it again when that request fails.
     */
    private int pageIndex;
    private String totalCount;
    /**
     * Stays "" until the first search action, so a pull-to-refresh before that requests with an
     * empty name.
     */
    private String keyWord = "";
    private List<GoodsInfoItem> goodsList = new ArrayList<>();

    /**
     * Used both as the requested page size and as the divisor when counting pages.
     */
    private int pageSize = 10;
    /**
     * None of these three filters changes here, so a search for "tea" on page 1 builds the suffix
     * "__tea__10_1".
     */
    private String sortOrder = "";
    private String categoryCode = "";
    private String storeCode = "";

    /**
     * One listener is shared by three views and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.tv_cancel) {
                finish();
            } else if (id == R.id.iv_clear) {
                // Clearing the text does not rerun the search; keyWord and the list keep the last
                // results until the next search action.
                keyWordView.setText("");
                clearView.setVisibility(View.GONE);
            } else if (id == R.id.iv_back_top) {
                // Once scrolling settles at the first row, MyRecyclerViewScrollListener hides this
                // button again.
                recyclerView.smoothScrollToPosition(0);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_commodity_search;
    }

    @Override
    public String getStatisticsProcessor() {

        return getString(R.string.o2o_goods_search);
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    @Override
    protected void initView() {
        context = this;
        backTopView = (ImageView) findViewById(R.id.iv_back_top);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        cancelView.setOnClickListener(clickListener);
        clearView.setOnClickListener(clickListener);
        backTopView.setOnClickListener(clickListener);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.o2o_search_error));
        loadingView.setFailMessage(getString(R.string.o2o_search_error));

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry always reloads page 1, matching handleLoadFailure, which shows this fail
                // view only for a new search.
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
            }
        });
        // The loading view stays hidden until the first search.
        loadingView.hide();

        keyWordView = (EditText) findViewById(R.id.tv_key_word);
        keyWordView.setHint(getString(R.string.o2o_search_hint));
        keyWordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText directly; its text equals s here. The clear icon shows only
                // while there is text.
                if (TextUtils.isEmpty(keyWordView.getText().toString())) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        keyWordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; any other action returns false
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) keyWordView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // v is keyWordView, so the keyword is the current text, possibly empty.
                    keyWord = v.getText().toString();
                    loadingView.showLoading();
                    loadData(false);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * isLoadMore false means a new search from page 1 that replaces goodsList; true means the page
     * already set in pageIndex is appended.
     */
    private void loadData(final Boolean isLoadMore) {

        // Load-more stays disabled from initRecyclerView until the first request is made.
        recyclerView.setCanLoadMore(true);
        if (!isLoadMore) {
            pageIndex = 1;
        }
        GoodsListController.requestProductList(context, storeCode,
                categoryCode, keyWord, sortOrder,
                pageSize, pageIndex, new AjaxCallBackWrapper<GoodsListResult>(
                        (OpenplatFormBaseActivity) context) {
                    @Override
                    public void handleResult(GoodsListResult result) {

                        // Both spinners are stopped whatever started the request, before the
                        // result is checked.
                        refreshLayout.refreshComplete();
                        recyclerView.loadMoreComplete();
                        if (EmptyUtil.isEmptyObject(result)) {
                            handleLoadFailure(isLoadMore);
                            return;
                        }
                        String resultStatus = result.getResult();
                        if (TextUtils.isEmpty(resultStatus)) {
                            handleLoadFailure(isLoadMore);
                            return;
                        }
                        // Only the exact string "SUCCESS" counts; any other status is a failure
                        // and may show the server's message.
                        if (resultStatus.equals("SUCCESS")) {
                            loadingView.hide();
                            try {
                                totalCount = result.getTotalCount();
                                // A null or non-numeric totalCount throws NumberFormatException,
                                // which is caught and leaves the load-more flag as it was.
                                int intTotalCount = Integer.parseInt(totalCount);
                                // number of pages, rounded up
                                int pageCount = 0;
                                // Page count rounded up: 23 items with pageSize 10 give 2 + 1 = 3
                                // pages, 20 give 2, and 0 gives 0.
                                if (intTotalCount % pageSize != 0) {
                                    pageCount = (intTotalCount / pageSize) + 1;
                                } else {
                                    pageCount = intTotalCount / pageSize;
                                }
                                // On the last page or beyond, load-more is switched off; for 0
                                // items, pageIndex 1 >= 0 turns it off at once.
                                if (pageIndex >= pageCount) {
                                    recyclerView.setHasLoadMore(false);
                                } else {
                                    recyclerView.setHasLoadMore(true);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            List<GoodsInfoItem> productList = result.getProductList();
                            // An empty page shows the no-more view; on a new search it also clears
                            // goodsList.
                            if (EmptyUtil.isEmptyList(productList)) {
                                if (!isLoadMore) {
                                    goodsList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                loadingView.showNoMore();
                            } else {
                                // A new search replaces the list, while load-more appends, so page
                                // N's items follow page N-1's.
                                if (!isLoadMore) {
                                    if (goodsList != null && !goodsList.isEmpty()) {
                                        goodsList.clear();
                                    }
                                }
                                goodsList.addAll(productList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            String errMsg = result.getErrorMessage();
                            handleLoadFailure(isLoadMore);
                            if (!EmptyUtil.isEmptyString(errMsg)) {
                                // The toast comes after the failure view or load-more state is
                                // already set.
                                showGravityToast(errMsg);
                            }
                        }
                    }

                    @Override
                    public void handleErrorType(int errorType) {
                        loadingView.setFailMessage("\u7f51\u7edc\u5f02\u5e38");
                        // This replaces the fail message set in initView, so later failures show
                        // it too.
                        handleLoadFailure(isLoadMore);
                        refreshLayout.refreshComplete();
                    }
                });
    }

    /**
     * For load-more, this undoes the increment so the next scroll asks for the same page again: a
     * failed page 3 sets pageIndex to 2, and the next loadMore requests 3 again.
     */
    private void handleLoadFailure(Boolean isLoadMore) {

        if (isLoadMore) {
            pageIndex = pageIndex - 1;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }

    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_search_list);
        // The adapter holds goodsList itself, so loadData only changes that list and calls
        // notifyDataSetChanged.
        adapter = new GoodsListAdapter(context, goodsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(false);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when the list content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1 with the current keyWord.
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageIndex is raised before the request because loadData(true) sends it
                // unchanged.
                pageIndex = pageIndex + 1;
                loadData(true);
            }
        });

        adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The position comes from the adapter and indexes the same goodsList.
                GoodsInfoItem itemData = goodsList.get(position);
                if (EmptyUtil.isEmptyObject(itemData)) {
                    return;
                }
                Intent intent = new Intent(context, O2OGoodsDetailActivity.class);
                // The detail screen receives the product's code and channel under these two keys.
                intent.putExtra("cmmdtyCode", itemData.getCmmdtyCode());
                intent.putExtra("cmmdtyChannel", itemData.getCmmdtyChannel());
                context.startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
    }

    /**
     * Shows the back-to-top button whenever the first visible row is not position 0. It is checked
     * only when the scroll state changes, not on every scrolled pixel.
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

            if (firstVisibleItemPosition == 0) {
                backTopView.setVisibility(View.GONE);
            } else {
                backTopView.setVisibility(View.VISIBLE);
            }
        }
    }
}
