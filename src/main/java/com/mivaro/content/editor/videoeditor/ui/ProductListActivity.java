/*
 * Shows a paged, searchable list of products for the supplier code, content-number type and id
 * copied from VideoConstant. Pull-to-refresh, the empty-state refresh button, the search keyboard
 * action and onResume after the first success all call loadData(false, true), which requests page
 * 1 and replaces the adapter's rows. The load-more policy calls onLoadMore, which requests the
 * next page and appends it. mPageNo holds the next page to request and is advanced only when a
 * response looks like a full matching page. hasMore and the policy decide whether more pages are
 * fetched and whether the footer shows.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.coreviews.recyclerview.LoadMorePolicy;
import com.selterel.coreviews.recyclerview.RecyclerViewLoadMorePolicy;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.ProductListAdapter;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.ProductListInfo;
import com.mivaro.content.editor.videoeditor.task.ProductListUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;

import java.util.List;

/**
 * Registers itself as both the pull-to-refresh listener and the load-more listener, so every list
 * request starts from onRefresh, onLoadMore or the UI handlers in initViews.
 */
public class ProductListActivity extends BaseSupportFragmentActivity implements PtrFrameLayout.OnRefreshListener, LoadMorePolicy.OnLoadMoreListener {

    private ImageView icNoContent;
    private TextView txtNoContent;
    private TextView mRefreshData;
    private ProgressBar mLoadingProgress;
    private RecyclerView mContentList;
    private ProductListAdapter mAdapter;
    private View mFootView;
    public PtrFrameLayout ptrFrameLayout;
    private LinearLayout llSearch;
    private EditText etSearchName;
    private EditText etSearchCode;

    private String mSupplierCode;
    private String mContentNumType;
    private String mHgId;

    /**
     * Sent as the requested page size, compared against the size the server reports, and given to
     * the load-more policy.
     */
    private final int mPageSize = 10;
    /**
     * One-based number of the next page to request; reset to 1 for every reload and advanced in
     * the success callback.
     */
    private int mPageNo = 1;
    private RecyclerViewLoadMorePolicy policy;
    /**
     * When false, no load-more policy is created, and onLoadMore and setHasMore do nothing with
     * paging.
     */
    protected boolean canLoadMore = true;
    protected boolean disableRefresh = false;
    protected boolean hasMore = true;
    /**
     * Stays true until the first successful response, so onResume does not reload before the
     * initial refresh has loaded data.
     */
    protected boolean isFirst = true;
    /**
     * True while a load-more request is pending; it is cleared in onLoadSuccessHandler or
     * setPtrComplete, so a request that never answers blocks later load-more calls.
     */
    public boolean isLoadMore = false;
    private boolean isFirstToBottom;//第一次滑动到底部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_product_list);
        initExtra();
        initViews();
    }

    /**
     * Copies the static values once at creation; later changes to VideoConstant are not seen by
     * this screen.
     */
    private void initExtra() {
        mSupplierCode = VideoConstant.supplierCode;
        mContentNumType = VideoConstant.contentNumType;
        mHgId = VideoConstant.hgId;
    }

    private void initViews() {
        mContentList = (RecyclerView) findViewById(R.id.content_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mContentList.setLayoutManager(mLayoutManager);
        mAdapter = new ProductListAdapter(this, mLayoutManager, mContentNumType);
        mContentList.setAdapter(mAdapter);

        initLoadMore();
        initFootView();

        // A row click opens the product's content list; the two publish actions log a click event
        // with fixed ids, then start the matching publish screen with the product's code,
        // supplier, picture URL and name.
        mAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemViewClicked(ProductListInfo.ResultListBean resultBean) {
                gotoContentListActivity(resultBean);
            }

            @Override
            public void onPublishVideo(ProductListInfo.ResultListBean resultListBean) {
                SNPMUtil.setClickEvent("MSOP054001", "MSOP054001A", "MSOP054001A001");
                String productPicUrl = CommonUtils.getProductPicUrl(resultListBean);
                NoteVideoPublishActivity.start(ProductListActivity.this, resultListBean.getProductCode(), resultListBean.getSupplierCode(), productPicUrl, resultListBean.getProductName());
            }

            @Override
            public void onPublishNote(ProductListInfo.ResultListBean resultListBean) {
                SNPMUtil.setClickEvent("MSOP054001", "MSOP054001A", "MSOP054001A002");
                String productPicUrl = CommonUtils.getProductPicUrl(resultListBean);
                NotePublishActivity.start(ProductListActivity.this, resultListBean.getProductCode(), resultListBean.getSupplierCode(), productPicUrl, resultListBean.getProductName());
            }
        });

        findViewById(R.id.iv_ar_publish_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //无数据提示
        icNoContent = (ImageView) findViewById(R.id.ic_no_content);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_content);
        ptrFrameLayout.setOnRefreshListener(this);
        ptrFrameLayout.setDisableRefresh(disableRefresh);
        // Starts the first load through onRefresh; the footer view and the load-more policy are
        // already set up by this point.
        ptrFrameLayout.autoRefresh();
        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        txtNoContent = (TextView) findViewById(R.id.txt_no_content);
        mRefreshData = (TextView) findViewById(R.id.btn_refresh_data);
        mRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1 with whatever is currently typed in both search fields.
                mPageNo = 1;
                loadData(false, true);
            }
        });

        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchName = (EditText) findViewById(R.id.et_search_name);
        etSearchCode = (EditText) findViewById(R.id.et_search_code);
        // Either search field's search action sends both fields' text together and hides the
        // keyboard; returning true consumes only the search action.
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(false, true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchName.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        etSearchCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(false, true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchCode.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Passes the product's fields as separate extras and also the whole bean; a null bean opens
     * nothing.
     */
    private void gotoContentListActivity(ProductListInfo.ResultListBean resultBean) {
        if (resultBean != null) {
            Intent i = new Intent(ProductListActivity.this, ContentListActivity.class);
            i.putExtra("product_code", resultBean.getProductCode());
            i.putExtra("product_img", resultBean.getPicUrl());
            i.putExtra("product_name", resultBean.getProductName());
            i.putExtra("supplier_code", resultBean.getSupplierCode());
            i.putExtra("produce_bean", resultBean);
            startActivity(i);
        }
    }

    /**
     * The isLoadMore parameter shadows the field of the same name; a reload shows the progress bar
     * and hides the list until a response arrives.
     */
    private void loadData(final boolean isLoadMore, final boolean isReload) {

        mLoadingProgress.setVisibility((!isLoadMore && isReload) ? View.VISIBLE : View.GONE);
        mContentList.setVisibility((!isLoadMore && isReload) ? View.GONE : View.VISIBLE);
        String searchName = etSearchName != null ? etSearchName.getText().toString() : "";
        String searchCode = etSearchCode != null ? etSearchCode.getText().toString() : "";
        if (isReload) {
            mPageNo = 1;
        }
        ProductListUseCase useCase = new ProductListUseCase();
        useCase.execute(new ProductListUseCase.Req(mSupplierCode, mContentNumType, mHgId, String.valueOf(mPageSize), String.valueOf(mPageNo), searchCode, searchName), new ProductListUseCase.Callback() {
            @Override
            public void onSuccess(ProductListInfo productListInfo, List<ProductListInfo.ResultListBean> productList) {
                mContentList.setVisibility(View.VISIBLE);
                // An empty page shows the no-content views only if nothing is loaded yet, so an
                // empty load-more keeps the existing rows visible.
                if (productList == null || productList.isEmpty()) {
                    if (mAdapter.getItemCount() == 0) {
                        updateNoContentView(View.VISIBLE);
                    }
                } else {
                    updateNoContentView(View.GONE);
                }

                // Page and size are read from the server's reply, with the requested values passed
                // as the second argument; pageSize is the reported size, not the number of rows
                // returned.
                int pageNo = CommonUtils.parseInt(productListInfo.getPage(), mPageNo);
                int pageSize = CommonUtils.parseInt(productListInfo.getPageSize(), mPageSize);
                int totalRecords;
                try {
                    totalRecords = Integer.valueOf(productListInfo.getTotalRecords());
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable total is treated as one page, so the load-more check below
                    // ends paging; for example, size 10 gives a total of 10, and 1*10 < 10 is
                    // false.
                    totalRecords = pageSize;
                }

                //没有更多
                if (isLoadMore) {
                    // Example: requesting page 2 of size 10 with a total of 25 gives 20 < 25, so
                    // mPageNo becomes 3; page 3 gives 30 < 25, which is false, so paging stops.
                    if (mPageNo == pageNo && pageSize >= mPageSize && mPageNo * mPageSize < totalRecords) {
                        mPageNo += 1;
                    } else {
                        setHasMore(false);
                    }
                } else {
                    //监听：是否有更多数据
                    if (mPageNo == pageNo && pageSize >= mPageSize) {
                        mPageNo += 1;
                        setHasMore(true);
                    } else {
                        setHasMore(false);
                    }
                }

                // Runs after the page checks, so hasMore already reflects this response when the
                // footer is chosen.
                onLoadSuccessHandler(productList, isReload);
                mLoadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(String errorInfo) {
                mContentList.setVisibility(View.VISIBLE);
                if (mAdapter.getItemCount() == 0) {
                    updateNoContentView(View.VISIBLE);
                }
                setPtrComplete();
                mLoadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflated once and reused; it is attached to the adapter only the first time addFootView
     * runs.
     */
    private void initFootView() {
        mFootView = View.inflate(this, R.layout.az_list_foot, null);
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Without this policy nothing calls onLoadMore, and setHasMore must skip it because policy
     * stays null.
     */
    private void initLoadMore() {
        if (!canLoadMore) {
            return;
        }
        policy = new RecyclerViewLoadMorePolicy(mContentList, getPageSize(), 0.8f);
        policy.setOnLoadMoreListener(this);
    }

    private int getPageSize() {
        return mPageSize;
    }

    /**
     * Toggles the empty-state icon, text and retry button together.
     */
    private void updateNoContentView(int visible) {
        icNoContent.setVisibility(visible);
        txtNoContent.setVisibility(visible);
        mRefreshData.setVisibility(visible);
    }

    /**
     * Used only on failure: it ends the refresh indicator with the failure state and unblocks
     * load-more.
     */
    private void setPtrComplete() {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        isLoadMore = false;
    }

    @Override
    public void onLoadMore() {
        // Blocks overlapping requests; the flag is set before the call so a second trigger during
        // the request returns here.
        if (isLoadMore || !canLoadMore) {
            return;
        }
        isLoadMore = true;
        loadData(true, false);
    }

    @Override
    public void onRefresh() {
        // Resets the bottom-reached flag and starts a reload from page 1.
        isFirstToBottom = false;
        mPageNo = 1;
        loadData(false, true);
    }

    private void addFootView() {
        if (mAdapter.getFooterView() == null) {
            mAdapter.setFooterView(mFootView);
        }
        mAdapter.showFooter();
    }

    private void removeFooterView() {
        mAdapter.hideFooter();
    }

    /**
     * 设置是否有更多
     *
     * @param enableLoadMore 是否有更多
     */
    private void setHasMore(boolean enableLoadMore) {
        hasMore = enableLoadMore;

        if (!canLoadMore) {
            return;
        }
        policy.setHasMore(enableLoadMore);
    }

    public void onLoadSuccessHandler(List<ProductListInfo.ResultListBean> dataList, boolean isReload) {
        // Also shows the empty state for a null list, or for an empty reload even when rows were
        // loaded before.
        if (dataList == null || (dataList.size() == 0 && isReload)) {
            updateNoContentView(View.VISIBLE);
        }
        isFirst = false;
        isLoadMore = false;
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
        // A reload replaces all rows and scrolls to the top; a load-more appends.
        if (isReload) {
            mAdapter.replaceAll(dataList);
            mContentList.smoothScrollToPosition(0);
        } else {
            mAdapter.addAll(dataList);
        }

        // The footer appears only when paging has ended and some rows exist; otherwise it is
        // hidden.
        if (!hasMore) {
            if (mAdapter.getItemCount() > 0) {
                addFootView();
            }
        } else {
            removeFooterView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes page 1 each time the screen returns, for example after a publish screen, once
        // an earlier load has succeeded.
        if (!isFirst) {
            mPageNo = 1;
            loadData(false, true);
        }
    }

    /**
     * 滑到底部了
     */
    @Override
    public void scrollToBottom() {
        // Marks the first time the bottom is reached after paging has ended; onRefresh clears the
        // mark.
        if (!hasMore) {
            //第一次到底部
            if (!isFirstToBottom) {
                isFirstToBottom = true;
            }
        }
    }

    /**
     * 标记正在加载更多
     */
    private void onFilterLoadMore() {
        // Sets the same flag onLoadMore checks, so later load-more triggers are ignored until a
        // response clears it.
        isLoadMore = true;
    }
}
