/*
 * Lists products with their search status, fetched page by page at ten per page through
 * QuerySearchStateTask, and lets the user open a separate search screen or tap a product to see
 * its errors. loadSearchPage drives both the first load and each load-more: it moves pageIndex,
 * starts the task, and its callback appends to or replaces commodityList, sets whether more pages
 * exist and steps pageIndex back when a page fails. commodityList is changed by the paging
 * callback and by onActivityResult, and each change is followed by notifyDataSetChanged on the
 * adapter that was given this list. Search hits come back from MedicalSearchActivity under request
 * code 4355 and replace the list wholesale.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ProductSearchStateAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.folder.shop.medicalcenter.model.CommodityListModel;
import com.mivaro.folder.shop.medicalcenter.model.SearchStatusModel;
import com.mivaro.folder.shop.medicalcenter.model.SearchStatusResult;
import com.mivaro.folder.shop.medicalcenter.task.QuerySearchStateTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索状态
 */

public class MedicalProductSearchActivity extends MedicalCenterBaseActivity {

    private OpenplatFormLoadingView loadingView; // 加载框
    private RecyclerViewMore recyclerView; // 商品列表
    /**
     * Backing list given to the adapter; every change to it is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<CommodityListModel> commodityList = new ArrayList<>(); // 商品列表集合
    private MedicalGenericHeader header;
    private ProductSearchStateAdapter adapter; // 商品列表adapter
    private LinearLayout noDataView; // 空视图布局
    /**
     * 1-based number of the last requested page; loadSearchPage moves it before each request and
     * the callbacks step it back when a page fails.
     */
    private int pageIndex = 1; // 当前页

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_product_search_layout;
    }

    @Override
    protected void initData() {
        // First load: starts at page 1 and replaces whatever the list holds.
        loadSearchPage(false);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        noDataView = (LinearLayout) findViewById(R.id.nodata);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity())); // 布局管理器
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadSearchPage(true);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置动画
        recyclerView.addItemDecoration(new CustomDecoration());
        // Lets the list call loadMore when scrolled to its end; the result callback later narrows
        // this with setHasLoadMore.
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadSearchPage(true);
            }
        });
        recyclerView.setHasFixedSize(true);
        // The adapter gets commodityList plus itemClickListener, so a row tap opens the error
        // detail screen.
        adapter = new ProductSearchStateAdapter(getSelfActivity(), commodityList, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 装饰器
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first row gets a 12dp top gap, so the list starts away from the top edge
            // without doubling the gaps between rows; every row gets 12dp on the left, right and
            // bottom.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            }
            outRect.left = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            outRect.right = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            outRect.bottom = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
        }
    }

    /**
     * 加载搜索页
     */
    private void loadSearchPage(final boolean isLoadMore) {
        // A fresh load always restarts at page 1, and load-more asks for the next page. Example:
        // after pages 1 and 2 have loaded, a load-more requests page 3.
        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // An empty keyword asks for the unfiltered status list; the page size "10" must match the
        // divisor used to work out totalPage below.
        YunTaiNetTask task = new QuerySearchStateTask("", pageIndex + "", "10");
        task.setOnCallback(new AjaxCallBackWrapper<SearchStatusResult>(getSelfActivity()) {
            @Override
            public void handleResult(SearchStatusResult result) {
                // The full-screen loading view is hidden only when a first-page result arrives.
                if ((pageIndex == 1)) {
                    loadingView.hide();
                }

                // Ends the pending load-more state on every result, before any flag is checked.
                recyclerView.resetLoadMore();
                // Both the outer result and the inner search status must carry the flag "Y",
                // compared ignoring case; otherwise the page counts as failed.
                if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                    SearchStatusModel searchStatusModel = result.getSearchStatus();
                    if (searchStatusModel != null && "Y".equalsIgnoreCase(searchStatusModel.getReturnFlag())) {
                        int totalCount = 0;
                        try {
                            // A missing or non-numeric total is logged and left at 0, which gives
                            // zero pages and turns load-more off.
                            totalCount = Integer.parseInt(searchStatusModel.getTotalCount());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Ceiling division by the page size. Example: totalCount 25 gives 25 % 10
                        // = 5, so 25 / 10 + 1 = 3 pages; at pageIndex 2 hasMore is true, and at
                        // page 3 it is false. totalCount 20 gives exactly 2 pages.
                        int totalPage = totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
                        boolean hasMore = totalPage > pageIndex;
                        recyclerView.setHasLoadMore(hasMore);
                        List<CommodityListModel> commodityListModels = searchStatusModel.getCommodityList();
                        if (MedicalUtil.isListEmpty(commodityListModels)) {
                            // An empty page shows the empty view on a fresh load, or the
                            // load-failed footer on load-more, and leaves the list unchanged.
                            updateLoadState(isLoadMore);
                            return;
                        } else if (isLoadMore) {
                            // Load-more appends; a fresh load clears the list first, so a refresh
                            // does not duplicate rows.
                            commodityList.addAll(commodityListModels);
                        } else {
                            commodityList.clear();
                            commodityList.addAll(commodityListModels);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Steps the counter back so that the next load-more asks for the same page
                        // again.
                        pageIndex--;
                        updateLoadState(isLoadMore);
                    }
                } else {
                    pageIndex--;
                    updateLoadState(isLoadMore);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                // Only a load-more rolls the counter back; the loading view is hidden here
                // whichever page failed.
                if (isLoadMore) pageIndex--;
                recyclerView.resetLoadMore();
                loadingView.hide();
                updateLoadState(isLoadMore);
            }
        });
        task.start();
    }


    /**
     * 初始化Header
     */
    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("商品搜索状态");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.initRightIcon();
        header.setRightIconVisibility(View.VISIBLE);
        header.setRightIconBackground(R.drawable.medical_icon_search);
        header.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }

    /**
     * 打开搜索页面
     */
    private void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        // Request code 4355 must match the check in onActivityResult; "from" = 1 makes the search
        // screen use the search-status query.
        openForResultActivity(MedicalSearchActivity.class, bundle, 4355);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data from the search screen is handled; cancelling or
        // going back leaves the current list as it is.
        if (resultCode == RESULT_OK && requestCode == 4355 && data != null) {
            Bundle extras = data.getExtras();
            // The search screen puts its hits under "searchBean", in the bean's searchList.
            MedicalSearchBean bean = (MedicalSearchBean) extras.getSerializable("searchBean");
            // Search hits replace the paged list, and load-more is switched off so scrolling does
            // not fetch unfiltered pages into them. The list is made visible again in case an
            // earlier empty load had hidden it.
            recyclerView.setHasLoadMore(false);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            commodityList.clear();
            commodityList.addAll(bean.getSearchList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On a load-more failure, the rows already shown stay and the footer reports the failure. On a
     * fresh load, the list is hidden and the empty view is shown.
     */
    private void updateLoadState(Boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.showLoadFailed();
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private ProductSearchStateAdapter.OnItemClickLisenter itemClickListener = new ProductSearchStateAdapter.OnItemClickLisenter() {
        @Override
        public void onItemClick(CommodityListModel model) {
            Bundle bundle = new Bundle();
            // "CommodityListModel" is the key that MedicalSearchErrorActivity reads back from its
            // extras.
            bundle.putSerializable("CommodityListModel", model);
            openActivity(MedicalSearchErrorActivity.class, bundle);
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return MedicalProductSearchActivity.this;
    }
}
