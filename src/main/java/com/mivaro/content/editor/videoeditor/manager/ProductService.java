/*
 * Runs the product picker: it sends keyword searches through RelatedProductManger, takes the
 * results back through the IProductView callbacks and shows them in a SearchProductAdapter that is
 * created on first use. It keeps the row check marks, a selected-items panel and a count label in
 * step with one selection list, keyed by productCode plus providerCode. The selection is capped at
 * four and handed back to the host Activity either as JSON or as a single entity. ServiceBuilder
 * collects the views, and build copies them into a fresh instance. Each request records keyWord,
 * isLoadMore and curTab for the asynchronous result handler and loadMoreData, and currentPage
 * holds the next page to fetch.
 */
package com.mivaro.content.editor.videoeditor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.SearchProductAdapter;
import com.mivaro.content.editor.videoeditor.adapter.SelectedProductAdapter;
import com.mivaro.content.editor.videoeditor.callback.IProductView;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.ui.RelatedProductActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选品页公共服务
 */
public class ProductService implements IProductView,SearchProductAdapter.LoadMoreListener {

    /**
     * 商品推荐数据
     */
    private List<SearchProductBean> mRelatedProductList = new ArrayList<>();

    /**
     * 已选商品列表适配器
     */
    private SelectedProductAdapter selectedProductAdapter;

    /**
     * 搜索结果列表
     */
    private SearchProductAdapter mSearchAdater;

    /**
     * 搜索结果结果列表
     */
    private List<Object> mSearchProductList = new ArrayList<>();

    /**
     * 搜索模式
     */
    private boolean isSearchMode;

    /**
     * 是否是倩购模块
     */
    private boolean isLateBuyModule = false;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore;
    /**
     * 当前页
     */
    private int currentPage = 1;

    /**
     * 搜索关键字
     */
    private String keyWord = "";
    /**
     * 商品推荐刷新
     */
    private RecyclerView recyclerView;
    /**
     * 已选商品列表
     */
    private RecyclerView selectRecyclerView;
    /**
     * Panel holding the selected-items list; showSelectRvView and closeSelectRvView toggle its
     * visibility, so it must be set before either is called.
     */
    private RelativeLayout selectView;
    /**
     * 元素名
     */
    private String mElementName;
    /**
     * 搜索商品的 RecyclerView
     */
    private RecyclerView searchRecyclerView;
    /**
     * Working selection: clicks add to and remove from it, getSelectCount counts it, entries are
     * matched by productCode and providerCode, and submitFroResult serializes it. In an instance
     * made by build it starts as its own empty list. Each non-empty result batch replaces its
     * contents with selectDatas when that list has items.
     */
    private List<SearchProductBean> selectecProduct = new ArrayList<>();
    /**
     * 第一次请求
     */
    private boolean isFirstRequest = false;
    /**
     * 是否为后续页的请求
     */
    private boolean isSearch = false;
    /**
     * Expected to be the hosting Activity: resultNoteEntity casts it, and the loading helpers act
     * only when it is a RelatedProductActivity.
     */
    private Context mContext;
    /**
     * Receives clicks on result rows whose itemType is 3; it stays null if the builder was given
     * null.
     */
    private View.OnClickListener clickLateBuyListener;
    /**
     * 选中的商品
     */
    private List<SearchProductBean> selectDatas;
    /**
     * 搜索为空提示
     */
    private RelativeLayout emptyLayout;
    /**
     * 选中商品数量
     */
    private TextView tvCount;
    /**
     * 头部数据
     */
    private List<Object> headArray = new ArrayList<>();
    /**
     * 来源类型
     */
    private int fromType;
    /**
     * 关键字搜索结果
     */
    private LinearLayout llKeyWordResult;
    private TextView tvKeyWordResult;

    private int curTab = 0;//0的时候是搜索仓库充，1的时候是搜索当前门店



    /**
     * Delegates to loading(), which does nothing unless the context is a RelatedProductActivity.
     */
    @Override
    public void showLoading() {
        loading();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
     */
    public void closeSelectRvView() {
        selectView.setVisibility(View.INVISIBLE);
    }

    /**
     * The early return on an already visible panel stops the adapter and the delete listener from
     * being rebound. Otherwise the adapter is created once and pointed at the live selection list.
     * A delete handler is then installed that keeps the search rows, the count and the panel
     * visibility in step.
     */
    public void showSelectRvView() {
        if (selectView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (selectedProductAdapter == null) {
            selectedProductAdapter = new SelectedProductAdapter(mContext);
        }
        selectedProductAdapter.setData(selectecProduct);
        selectRecyclerView.setAdapter(selectedProductAdapter);
        selectedProductAdapter.setiSelectFunc(new SelectedProductAdapter.ISelectFunc() {
            @Override
            public void onItemDelete(SearchProductBean bean) {
                removeData(bean);
                if (selectedProductAdapter != null) {
                    selectedProductAdapter.notifyDataSetChanged();
                }
                //搜索结果的同步
                if (mSearchAdater != null && mSearchProductList != null) {
                    for (int i = 0; i < mSearchProductList.size(); i++) {
                        if (mSearchProductList.get(i) instanceof SearchProductBean) {
                            // Search items are unchecked by productCode and providerCode, the
                            // same key removeData matches.
                            if (TextUtils.equals(((SearchProductBean) mSearchProductList.get(i)).productCode, bean.productCode)
                                    && TextUtils.equals(((SearchProductBean) mSearchProductList.get(i)).providerCode, bean.providerCode)) {
                                ((SearchProductBean) mSearchProductList.get(i)).setChoosed(false);
                            }
                        }
                    }
                    mSearchAdater.notifyDataSetChanged();
                }

                updateCount();
                // Deleting the last selected item hides the panel.
                if (selectecProduct != null && selectecProduct.size() == 0) {
                    closeSelectRvView();
                }
            }
        });
        selectView.setVisibility(View.VISIBLE);
    }

    /**
     * Always reports result code 2. Extras are added only when something is selected: the
     * selection as a JSON array under "data", and mElementName under "activityId".
     * showSearchProduct resets mElementName to an empty string whenever results are shown.
     */
    public void submitFroResult(Activity activity) {

        Intent intent = new Intent();
        if (!selectecProduct.isEmpty()) {
            String data = new Gson().toJson(selectecProduct);
            intent.putExtra("data", data);
            intent.putExtra("activityId", mElementName);
            activity.setResult(2, intent);
        } else {
            activity.setResult(2);
        }

        activity.finish();

    }

    /**
     * 移除数据
     *
     * @param bean
     */
    private void removeData(SearchProductBean bean) {
        // Removes every entry that matches on both productCode and providerCode, so all duplicates
        // of one product are dropped. Removing through the iterator avoids the
        // ConcurrentModificationException that a list remove inside the loop would raise.
        Iterator iterator = selectecProduct.iterator();
        while (iterator.hasNext()) {
            SearchProductBean data = (SearchProductBean) iterator.next();
            if ((data.productCode.equals(bean.productCode) && data.providerCode.equals(bean.providerCode))) {
                iterator.remove();
            }
        }
    }

    /**
     * 隐藏loading
     */
    @Override
    public void dimissLoading() {
        hideLoading();
    }

    /**
     * 隐藏加载视图
     */
    private void hideLoading() {
        // Does nothing when the context is any other type.
        if (mContext instanceof RelatedProductActivity) {
            ((RelatedProductActivity) mContext).hideLoadingView();
        }
    }

    /**
     * 显示加载视图
     */
    private void loading() {
        if (mContext instanceof RelatedProductActivity) {
            ((RelatedProductActivity) mContext).showLoadingView();
        }

    }

    /**
     * 请求失败
     *
     * @param type
     * @param errorCode
     * @param errorMessage
     */
    @Override
    public void onFailed(int type, String errorCode, String errorMessage) {

        //显示空列表
        mSearchProductList.clear();
        // With the list cleared, showSearchProduct takes its empty-result path. A failed load-more
        // over existing rows marks the adapter's last page and shows the no-more toast; any other
        // failure shows the empty layout.
        showSearchProduct("", isLoadMore);
    }

    /**
     *
     * @param isLoadMore 是否是加载更多
     * @param pageNum  默认从0开始
     * @param keyWord  搜索关键字
     * @param curTab 0的时候是搜索仓库充，1的时候是搜索当前门店
     */
    public void requestSearchData(boolean isLoadMore, String pageNum, String keyWord,int curTab) {
        // The tab is stored so that later calls through the three-argument overload, including
        // loadMoreData, reuse it. It also decides whether showSearchProduct hides the store row
        // and how clicks fill goodSource and isO2O.
        this.curTab = curTab;
        requestSearchData(isLoadMore,pageNum,keyWord);
    }

    public void requestSearchData(boolean isLoadMore, String pageNum, String keyWord) {
        // Runs before every request and also refreshes the current-store row through
        // checkShowStoreView.
        hideNoStoreView();
        // Only the exact string "0" counts as a first request; "1" or any later page sets isSearch
        // instead. Both flags feed the header reset in showSearchProduct.
        if (TextUtils.equals(pageNum, "0")) {
            isFirstRequest = true;
            isSearch = false;
        } else {
            isSearch = true;
            isFirstRequest = false;
        }
        // isLoadMore and keyWord are kept so that the asynchronous result handler and the next
        // loadMoreData know which mode and keyword a response belongs to.
        this.isLoadMore = isLoadMore;
        this.keyWord = keyWord;
        // Passing this makes the service the IProductView that receives showLoading,
        // dimissLoading, and then either searchProductSuccess or onFailed.
        RelatedProductManger.getInstance().getSearchProduct(keyWord, pageNum, this,curTab);
    }

    private LinearLayout llCurStore;
    private TextView tvCurStore;
    private ImageView ivCurStore;

    /**
     * 搜索完成
     *
     * @param datas
     */
    @Override
    public void searchProductSuccess(List<SearchProductBean> datas) {
        // A null or empty response leaves mSearchProductList empty; the copy into a
        // List<Object> is needed because List<SearchProductBean> cannot be assigned to that field.
        List<Object> tempData = new ArrayList<>();
        if(datas!=null && !datas.isEmpty()){
            for (Object o : datas) {
                tempData.add(o);
            }
        }
        mSearchProductList = tempData;

        showSearchProduct(keyWord, isLoadMore);

    }

    /**
     * 显示搜索列表页
     *
     * @param keyword
     * @param isLoadMore
     */
    private void showSearchProduct(String keyword, boolean isLoadMore) {
        //假如是搜索仓库充，就隐藏掉当前门店
        if(curTab==0){
            // On the current-store tab the row is left as hideNoStoreView configured it.
            if(llCurStore!=null){
                llCurStore.setVisibility(View.GONE);
            }
        }

        // An empty batch is handled first. When there are no rows yet, or on a fresh search, the
        // count is refreshed and the empty layout is shown, while the adapter keeps whatever rows
        // it already had.
        if (mSearchProductList.isEmpty()) {

            if (mSearchAdater == null || mSearchAdater.getList().isEmpty()) {
                updateCount();
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                if (isLoadMore) {
                    // An empty load-more page marks the adapter's last page and points the field
                    // back at the adapter's list, so the delete handler still walks all loaded
                    // rows. It also returns before currentPage is advanced.
                    mSearchAdater.setLastedStatus();
                    mSearchProductList = mSearchAdater.getList();
                    Toaster.showMessage(mContext, R.string.az_pullrefresh_no_more_product);
                    return;
                } else {
                    updateCount();
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

        }
        //首次请求时重置头部数据
        if (!isLateBuyModule && isFirstRequest && fromType == 1) {
            if (!isSearch) {
                headArray.clear();
                headArray.add("lookMore");
                headArray.add("contentTitle");
            }
        }

        // Hides the soft keyboard once there are results to show.
        VideoUtil.hideSoftBoard(mContext, searchRecyclerView);
        emptyLayout.setVisibility(View.GONE);

        // isSearchMode stays true from here on; only setSearchMode clears it.
        isSearchMode = true;

        // The adapter is built once, from the first non-empty batch, with the fromType given to
        // the builder; later batches go through refreshList or addList.
        if (mSearchAdater == null) {
            mSearchAdater = new SearchProductAdapter(mContext, mSearchProductList,this);
            mSearchAdater.setType(fromType);
            searchRecyclerView.setAdapter(mSearchAdater);
        }

        // After this, submitFroResult sends an empty activityId unless setmElementName is called
        // after results are shown.
        mElementName = "";
        //清空
        doRecycle();
        //设置选中状态
        if (mSearchProductList != null && !mSearchProductList.isEmpty()) {
            // When the caller supplied earlier selections, they replace the working selection on
            // every non-empty batch. Each incoming row's choosed flag is then derived from that
            // selection, so products picked earlier show as checked.
            if (selectDatas != null && selectDatas.size() > 0) {
                selectecProduct.clear();
                selectecProduct.addAll(selectDatas);
            }
            for (Object o : mSearchProductList) {
                if (o != null && o instanceof SearchProductBean) {
                    ((SearchProductBean) o).setChoosed(isSearchSelected((SearchProductBean) o));
                }
            }

        }

        // A fresh search replaces the rows and refreshes the count; a load-more page is appended.
        if (!isLoadMore) {

            updateCount();
            mSearchAdater.refreshList(mSearchProductList);
        } else {
            mSearchAdater.addList(mSearchProductList);
        }


        // Pointing the field at the adapter's full list lets the delete handler uncheck rows from
        // every loaded page, not only the latest batch.
        mSearchProductList = mSearchAdater.getList();

        // The listener is reinstalled on each non-empty batch. Clicked views carry a Map tag whose
        // "position" and "itemType" entries are read as Integers.
        mSearchAdater.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && view.getTag() != null) {
                    if (view.getTag() instanceof Map) {
                        Map map = (Map) view.getTag();
                        int position = (Integer) map.get("position");
                        int type = (Integer) map.get("itemType");
                        // itemType 1 toggles a product row and 3 forwards to the late-buy
                        // listener; other types are ignored.
                        if (type == 1) {

                            //最多选四件
                            SearchProductBean result = mSearchAdater.getItemContent(position);
                            if (result == null) {
                                return;
                            }
                            // A count above 3 blocks only additions. With four selected, checking
                            // a fifth item is refused with a toast, while unchecking one of the
                            // four still works.
                            if (getSelectCount() > 3 && !result.isChoosed()) {
                                Toaster.showMessage(mContext, "最多选择4件");
                                return;
                            }

                            // The flag is flipped before the list is updated, so isChoosed below
                            // already reflects the new state.
                            result.setChoosed(!result.isChoosed());

                            // Tab 0 derives goodSource from goodsType ("m" gives "1", anything
                            // else gives "0") and marks the item non-O2O; any other tab sets "9"
                            // and O2O. These fields are written on both check and uncheck.
                            if(curTab==0){
                                result.goodSource = TextUtils.equals(result.goodsType,"m")? "1":"0";
                                result.isO2O = false;
                            }else{
                                result.goodSource = "9";
                                result.isO2O = true;
                            }
                            // Removal matches by productCode and providerCode rather than by
                            // reference.
                            if(result.isChoosed()){
                                selectecProduct.add(result);
                            }else{
                                removeData(result);
                            }

                            mSearchAdater.notifyDataSetChanged();

                            updateCount();
                        } else if (type == 3) {
                            if (clickLateBuyListener != null) {
                                clickLateBuyListener.onClick(view);
                            }
                        }

                    }

                }
            }
        });

        // A select click skips the multi-selection, returns this single entity to the caller and
        // finishes the Activity; detail clicks do nothing.
        mSearchAdater.setSearchClickTypeListener(new SearchProductAdapter.onSearchClickTypeListener() {
            @Override
            public void onSlectClick(SearchProductBean entity, int count) {
                resultNoteEntity(entity);
            }

            @Override
            public void onDetailClick(SearchProductBean productKey, int count) {
            }
        });
        // currentPage is the next page loadMoreData will request. After a fresh search it becomes
        // 2, and each appended page adds one, giving 2, then 3, and so on; empty batches return
        // earlier and leave it unchanged.
        if (!this.isLoadMore) {
            currentPage = 2;
        } else {
            currentPage++;
        }

    }

    /**
     * The selection size is passed into the az_select_product_count format string and rendered
     * through Html.fromHtml, so the string may carry markup; tvCount must be set.
     */
    private void updateCount() {

        tvCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.az_select_product_count,
                getSelectCount())));
    }

    public int getSelectCount() {
        return selectecProduct.size();
    }

    public RelativeLayout getSelectView() {
        return selectView;
    }

    public void setSelectView(RelativeLayout selectView) {
        this.selectView = selectView;
    }

    public List<SearchProductBean> getSelectDatas() {
        return selectDatas;
    }

    public void setSelectDatas(List<SearchProductBean> selectDatas) {
        this.selectDatas = selectDatas;
    }

    public SearchProductAdapter getmSearchAdater() {
        return mSearchAdater;
    }

    public void setmSearchAdater(SearchProductAdapter mSearchAdater) {
        this.mSearchAdater = mSearchAdater;
    }

    public List<Object> getmSearchProductList() {
        return mSearchProductList;
    }

    public void setmSearchProductList(List<Object> mSearchProductList) {
        this.mSearchProductList = mSearchProductList;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public boolean isLateBuyModule() {
        return isLateBuyModule;
    }

    public void setLateBuyModule(boolean lateBuyModule) {
        isLateBuyModule = lateBuyModule;
    }

    @Override
    public void loadMoreData() {

        // mSearchAdater is dereferenced directly, so this relies on a non-empty batch having
        // created the adapter. The call is skipped while a request is in flight or once the
        // adapter reports no more pages.
        if (mSearchAdater.isLoading()) {
            return;
        }
        if (!mSearchAdater.isHasMore()) {
            return;
        }
        // The loading flag is raised before the request, so repeated triggers are dropped while it
        // stays set.
        mSearchAdater.setLoading(true);
        // The three-argument overload keeps the last curTab and reuses the stored keyword.
        requestSearchData(true, String.valueOf(currentPage), keyWord);

    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public RecyclerView getSearchRecyclerView() {
        return searchRecyclerView;
    }

    public void setSearchRecyclerView(RecyclerView searchRecyclerView) {
        this.searchRecyclerView = searchRecyclerView;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public void setTvCount(TextView tvCount) {
        this.tvCount = tvCount;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public LinearLayout getLlKeyWordResult() {
        return llKeyWordResult;
    }

    public void setLlKeyWordResult(LinearLayout llKeyWordResult) {
        this.llKeyWordResult = llKeyWordResult;
    }

    public TextView getTvKeyWordResult() {
        return tvKeyWordResult;
    }

    public void setTvKeyWordResult(TextView tvKeyWordResult) {
        this.tvKeyWordResult = tvKeyWordResult;
    }

    public List<SearchProductBean> getmRelatedProductList() {
        return mRelatedProductList;
    }

    public void setmRelatedProductList(List<SearchProductBean> mRelatedProductList) {
        this.mRelatedProductList = mRelatedProductList;
    }

    public String getmElementName() {
        return mElementName;
    }

    public void setmElementName(String mElementName) {
        this.mElementName = mElementName;
    }

    public RecyclerView getSelectRecyclerView() {
        return selectRecyclerView;
    }

    public void setSelectRecyclerView(RecyclerView selectRecyclerView) {
        this.selectRecyclerView = selectRecyclerView;
    }

    /**
     * Casts the context to Activity, so the context must be one. It returns the single item under
     * "entity" with RESULT_OK and then finishes.
     */
    public void resultNoteEntity(SearchProductBean result) {
        Intent intent = new Intent();
        intent.putExtra("entity", result);
        Activity activity = (Activity) mContext;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Returns true when any entry in the working selection has the same productCode and
     * providerCode, skipping null entries. selectDatas matters only for the early exit, which
     * returns false when both lists are empty.
     */
    private boolean isSearchSelected(SearchProductBean product) {
        boolean isSelected = false;
        if ((selectDatas == null || selectDatas.isEmpty()) &&
                (selectecProduct == null || selectecProduct.isEmpty())) {

            //还没选中胡任何的数据返回 false
            return isSelected;
        }

        if (selectecProduct != null && !selectecProduct.isEmpty()) {
            for (SearchProductBean item : selectecProduct) {
                if (product == null || item == null) {
                    continue;
                }
                if (product.productCode.equals(item.productCode) && product.providerCode.equals(item.providerCode)) {
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    private boolean isProductSelected(SearchProductBean product) {
        boolean isSelected = false;
        if (selectDatas != null && !selectDatas.isEmpty()) {
            selectecProduct.clear();
            selectecProduct.addAll(selectDatas);
            for (SearchProductBean item : selectDatas) {
                if (product != null && item != null && product.productCode.equals(item.productCode) && product.providerCode.equals(item.providerCode)) {
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    /**
     * Switches from the related-products view to search. It shows the search list, empties the
     * related list, then hides and drops the related RecyclerView, so getRecyclerView returns null
     * afterwards.
     */
    private void doRecycle() {
        if (searchRecyclerView.getVisibility() == View.GONE) {
            searchRecyclerView.setVisibility(View.VISIBLE);
        }
        if(mRelatedProductList!=null){
            mRelatedProductList.clear();
        }
        if(recyclerView!=null){
            recyclerView.setVisibility(View.GONE);
            recyclerView = null;
        }
    }


    /**
     * Collects views and settings on a scratch instance; build copies them into a new
     * ProductService, and only the fields named in the copy constructor carry over.
     */
    public static class ServiceBuilder {
        private ProductService service;

        public ServiceBuilder() {
            service = new ProductService();
        }

        public ServiceBuilder selectRecycleView(RecyclerView selectRecyclerView) {

            service.selectRecyclerView = selectRecyclerView;
            return this;
        }

        public ServiceBuilder selectView(RelativeLayout selectView) {

            service.selectView = selectView;

            return this;
        }

        public ServiceBuilder recyclerView(RecyclerView recyclerView) {

            service.recyclerView = recyclerView;

            return this;
        }

        /**
         * 设置搜索的 recycleView
         *
         * @param searchRecyclerView
         * @return
         */
        public ServiceBuilder searchRecyclerView(RecyclerView searchRecyclerView) {

            service.searchRecyclerView = searchRecyclerView;
            return this;
        }

        public ServiceBuilder textView(TextView textView) {
            service.tvCount = textView;
            return this;
        }

        public ServiceBuilder emptyView(RelativeLayout emptyLayout) {
            service.emptyLayout = emptyLayout;
            return this;
        }

        /**
         * Both fields point at the caller's list here, but the copy made in build transfers only
         * selectDatas.
         */
        public ServiceBuilder selectDatas(List<SearchProductBean> selectDatas) {
            service.selectDatas = selectDatas;
            service.selectecProduct = selectDatas;
            return this;
        }

        /**
         * 设置上下文
         *
         * @return
         */
        public ServiceBuilder context(Activity activity) {
            service.mContext = activity;
            return this;
        }

        /**
         * 是否是倩购模块
         *
         * @param isLateBuyModule
         * @return
         */
        public ServiceBuilder isLateBuyModule(boolean isLateBuyModule) {
            service.isLateBuyModule = isLateBuyModule;
            return this;
        }

        /**
         * A null listener leaves any earlier one in place.
         */
        public ServiceBuilder setOnClickLateBuyerListener(View.OnClickListener listener) {
            if (service != null) {
                if (listener != null) {
                    service.clickLateBuyListener = listener;
                }

            }
            return this;
        }

        /**
         * 搜索结果视图
         *
         * @param item0
         * @param tvName
         * @return
         */
        public ServiceBuilder keywordResultView(LinearLayout item0, TextView tvName) {

            service.llKeyWordResult = item0;
            service.tvKeyWordResult = tvName;
            return this;
        }

        /**
         * 设置参数来源
         *
         * @param fromType
         * @return
         */
        public ServiceBuilder setFromType(int fromType) {
            service.fromType = fromType;
            return this;
        }

        public ServiceBuilder curStoreView(LinearLayout llCurStore, TextView tvCurStore, ImageView ivCurStore) {
            service.llCurStore = llCurStore;
            service.tvCurStore = tvCurStore;
            service.ivCurStore = ivCurStore;
            return this;
        }

        public ServiceBuilder noStoreView(RelativeLayout rlNoStore,TextView tvSelectStore){
            service.rlNoStore = rlNoStore;
            service.tvSelectStore = tvSelectStore;

            return this;
        }

        /**
         * Each call returns a fresh instance holding the same view references, so services built
         * from one builder share views.
         */
        public ProductService build() {
            return new ProductService(service);
        }
    }

    public ProductService() {
    }


    /**
     * Copies view references and configuration; selection, paging and search fields start at their
     * defaults.
     */
    public ProductService(ProductService productService) {
        recyclerView = productService.recyclerView;
        selectRecyclerView = productService.selectRecyclerView;
        selectView = productService.selectView;
        searchRecyclerView = productService.searchRecyclerView;
        clickLateBuyListener = productService.clickLateBuyListener;
        selectDatas = productService.selectDatas;
        emptyLayout = productService.emptyLayout;
        tvCount = productService.tvCount;
        mContext = productService.mContext;
        fromType = productService.fromType;
        isLateBuyModule = productService.isLateBuyModule;
        llKeyWordResult = productService.llKeyWordResult;
        tvKeyWordResult = productService.tvKeyWordResult;
        llCurStore = productService.llCurStore;
        tvCurStore = productService.tvCurStore;
        ivCurStore = productService.ivCurStore;
        rlNoStore = productService.rlNoStore;
        tvSelectStore = productService.tvSelectStore;
    }

    private RelativeLayout rlNoStore;
    private TextView tvSelectStore;
    /**
     * Set by showNoStoreView and used by the current-store row's click handler, so that row's
     * click does nothing until showNoStoreView has been called once.
     */
    private NoStoreCallback mStoreViewCallback;

    /**
     * 显示没有当前门店的提示信息
     */
    public void showNoStoreView(NoStoreCallback callback){
        mStoreViewCallback = callback;
        if(rlNoStore!=null){
            rlNoStore.setVisibility(View.VISIBLE);
        }
        if(tvSelectStore!=null){
            // The listener captures the callback argument and passes an empty old store code,
            // whereas the store row passes the current one.
            tvSelectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.showStoreList("");
                    }
                }
            });
        }

    }

    public void hideNoStoreView(){
        if(rlNoStore!=null){
            rlNoStore.setVisibility(View.GONE);
        }
        // Every request goes through here, so the store row is checked against the current user
        // info before each search.
        checkShowStoreView();
    }

    /**
     * 检查当前的门店显示
     */
    private void checkShowStoreView() {
        AuthUserInfo userInfo = VideoConstant.mAuthUserInfo;
        // The row appears only when user info exists, its content number type is 10 and it has a
        // store code. getContentNumType is unboxed, and llCurStore, tvCurStore and ivCurStore are
        // used without null checks, so curStoreView must have been supplied.
        if(userInfo!=null && userInfo.getContentNumType().longValue()==10L && !TextUtils.isEmpty(userInfo.getStoreCode())){
            llCurStore.setVisibility(View.VISIBLE);
            tvCurStore.setText(userInfo.getStoreName());
            ivCurStore.setImageResource(R.drawable.az_ic_store_down);

            llCurStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow switches to its up icon on click and only returns to the down icon
                    // on the next checkShowStoreView.
                    ivCurStore.setImageResource(R.drawable.az_ic_store_up);
                    AuthUserInfo authUserInfo = VideoConstant.mAuthUserInfo;
                    String oldStoreCode = authUserInfo == null ? "" : authUserInfo.getStoreCode();
                    if(mStoreViewCallback!=null){
                        mStoreViewCallback.showStoreList(oldStoreCode);
                    }
                }
            });
        }else{
            llCurStore.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to open store selection; it receives the current store code or an
     * empty string.
     */
    public interface NoStoreCallback{
        void showStoreList(String oldStoreCode);
    }
}
