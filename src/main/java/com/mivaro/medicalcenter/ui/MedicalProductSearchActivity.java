/*
 * Lists commodities and their search status in pages of 10, fetched with QuerySearchStateTask and
 * shown through ProductSearchStateAdapter over the shared commodities list. loadData requests page
 * 1, and scrolling to the end of the list calls loadProductList(true) for the next page. The page
 * field is advanced before each request and stepped back when a request brings nothing usable. The
 * header's search icon opens MedicalSearchActivity for a result, and the list it returns replaces
 * the shown one and stops paging. Tapping an item opens MedicalSearchErrorActivity with that
 * commodity.
 */
package com.mivaro.medicalcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ProductSearchStateAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.medicalcenter.model.CommodityListModel;
import com.mivaro.medicalcenter.model.SearchStatusModel;
import com.mivaro.medicalcenter.model.SearchStatusResult;
import com.mivaro.medicalcenter.task.QuerySearchStateTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class MedicalProductSearchActivity extends MedicalCenterBaseActivity {

    private MedicalGenericHeader header;
    private OpenplatFormLoadingView loadingView;
    private LinearLayout noDataView;
    private RecyclerViewMore productList;
    private ProductSearchStateAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is only changed in place (clear,
     * addAll), each time followed by notifyDataSetChanged.
     */
    private List<CommodityListModel> commodities = new ArrayList<>();
    /**
     * Number of the most recently requested page, starting at 1; it is set before the request is
     * sent, so the callbacks read the page that was asked for.
     */
    private int page = 1;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_activity_product_search_layout;
    }

    @Override
    protected void initView() {
        header = new MedicalGenericHeader(this);
        header.setTitle("商品搜索状态");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        header.initRightImage();
        header.showRightImage();
        header.setRightImageResource(R.drawable.medical_icon_search);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from" value 1 makes MedicalSearchActivity run the search-status query, and
                // 4355 is the request code that onActivityResult checks for.
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                openActivityForResult(MedicalSearchActivity.class, bundle, 4355);
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        noDataView = (LinearLayout) findViewById(R.id.nodata);
        productList = (RecyclerViewMore) this.findViewById(R.id.rv_product);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setOnLoadListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                loadProductList(true);
            }
        });
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.addItemDecoration(new CustomDecoration());
        // Load-more starts enabled; each successful response then decides through setHasLoadMore
        // whether another page exists.
        productList.setCanLoadMore(true);
        productList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadProductList(true);
            }
        });
        productList.setHasFixedSize(true);
        adapter = new ProductSearchStateAdapter(this, commodities, itemClickListener);
        productList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // First load: restarts at page 1, and an empty or failed result shows the no-data view
        // instead of the list.
        loadProductList(false);
    }

    /**
     * Gives every item 12dp on the left, right and bottom, and the first item 12dp on top as well,
     * so the top edge and each gap between items are all 12dp.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.top = MedicalUtil.dpToPx(MedicalProductSearchActivity.this, 12);
            }
            outRect.left = MedicalUtil.dpToPx(MedicalProductSearchActivity.this, 12);
            outRect.right = MedicalUtil.dpToPx(MedicalProductSearchActivity.this, 12);
            outRect.bottom = MedicalUtil.dpToPx(MedicalProductSearchActivity.this, 12);
        }
    }

    private void loadProductList(final boolean isLoadMore) {
        // A fresh load restarts at page 1; a load-more moves to the next page before the request,
        // for example from 2 to 3.
        if(!isLoadMore){
            page = 1;
        }else{
            page++;
        }

        // Sends an empty keyword with the current page and a page size of 10; that 10 has to stay
        // in step with the divisor used for totalPage below.
        QuerySearchStateTask task =new QuerySearchStateTask("", page+"", "10");
        task.setCallback(new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object result) {
                SearchStatusResult searchResult = (SearchStatusResult) result;

                // Only the first page hides the full-screen loading view; later pages end the
                // list's own load-more state through loadComplete.
                if(MedicalProductSearchActivity.this.page == 1){
                    loadingView.hideLoading();
                }
                productList.loadComplete();
                if(searchResult != null && "Y".equalsIgnoreCase(searchResult.getReturnFlag())){
                    SearchStatusModel resultModel = searchResult.getSearchStatus();
                    if(resultModel != null && "Y".equalsIgnoreCase(resultModel.getReturnFlag())){

                        int totalCount = 0;
                        // A missing or non-numeric total count leaves totalCount at 0, so
                        // totalPage is 0 and load-more is turned off.
                        try {
                            totalCount = Integer.parseInt(resultModel.getTotalCount());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // 每页10条，计算总页数
                        int totalPage = totalCount % 10 == 0 ? totalCount/10 : totalCount/10 + 1;
                        // For example 25 items give 25 % 10 = 5, so totalPage = 2 + 1 = 3;
                        // load-more stays on while page is 1 or 2 and turns off on page 3.
                        productList.setHasLoadMore(totalPage > page);

                        List<CommodityListModel> list = resultModel.getCommodityList();
                        // An empty page keeps page as advanced and only updates the list state:
                        // the end footer for a load-more, or the no-data view on a first load.
                        if(MedicalUtil.isListEmpty(list)){
                            updateListState(isLoadMore);
                            return;
                        }

                        // A load-more appends after the items already shown; a first load replaces
                        // them all.
                        if(isLoadMore){
                            commodities.addAll(list);
                        }else{
                            commodities.clear();
                            commodities.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        // A response whose flags are not "Y" steps page back by one, so after a
                        // failed load-more the next one requests the same page again.
                        MedicalProductSearchActivity.this.page --;
                        updateListState(isLoadMore);
                    }
                }else{
                    MedicalProductSearchActivity.this.page --;
                    updateListState(isLoadMore);
                }
            }

            @Override
            public void onFailure() {
                // Only a load-more advanced page, so only a load-more steps it back; a first load
                // keeps page at 1.
                if(isLoadMore){
                    MedicalProductSearchActivity.this.page --;
                }
                productList.loadComplete();
                loadingView.hideLoading();
                updateListState(isLoadMore);
            }
        });
        task.execute();
    }

    /**
     * On a load-more the list stays visible and shows its end footer; on a first load the list is
     * hidden and the no-data view shown, until a search result in onActivityResult makes the list
     * visible again.
     */
    private void updateListState(Boolean isLoadMore){
        if(isLoadMore){
            productList.showLoadMoreEnd();
            noDataView.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the tapped commodity as a Serializable under "CommodityListModel", the key that
     * MedicalSearchErrorActivity reads back.
     */
    private ProductSearchStateAdapter.OnItemClickLisenter itemClickListener = new ProductSearchStateAdapter.OnItemClickLisenter() {
        @Override
        public void onItemClick(CommodityListModel bean) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CommodityListModel", bean);
            openActivity(MedicalSearchErrorActivity.class, bundle);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request 4355 that carries data; the bean under
        // "searchBean" is the one MedicalSearchActivity fills with setSearchList.
        if(resultCode == Activity.RESULT_OK && requestCode == 4355 && data != null){
            MedicalSearchBean bean = (MedicalSearchBean) data.getExtras().getSerializable("searchBean");
            // Search results arrive as one batch, so load-more is switched off; otherwise
            // scrolling would append pages of the keyword-less query after them.
            productList.setHasLoadMore(false);
            noDataView.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            commodities.clear();
            commodities.addAll(bean.getSearchList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

}
