/*
 * Lets the user search brands by keyword within the category code passed in the launching intent,
 * and returns the tapped brand by posting a GoodsRelationEvent with type 1002, then closing. The
 * keyboard search action, pull-to-refresh and the loading view's retry and empty views all go
 * through searchBrand, and each reply lands in searchCallback. The brands list is shared: the
 * callback refills it in place, while the adapter and the tap listener read it by position.
 * initData sets the adapter on resultList, which initView assigns, so initView must run first.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.sbrand.BrandSearchAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.sbrand.SearchBrandBean;
import com.mivaro.folder.shop.goodsconnect.model.sbrand.SearchBrandEntity;
import com.mivaro.folder.shop.goodsconnect.model.sbrand.SearchBrandResult;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索品牌
* */
public class SearchBrandActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent's "categoryCode" extra in initData and sent unchanged with every brand
     * search; it is null when the extra is absent.
     */
    private String categoryCode;
    private EditText searchInput;
    private TextView cancelText;
    private ImageView clearButton;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout; //刷新库
    /**
     * A pull starts only when the content can be pulled down. A refresh repeats the search with
     * the current input and passes false, so the full loading view does not cover the list; the
     * pull header is ended by refreshComplete in searchCallback.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            searchBrand(false,searchInput.getText().toString());
        }
    };
    private RecyclerView resultList;

    /**
     * The same list object is handed to the adapter. searchCallback clears and refills it rather
     * than replacing it, so the adapter and the tap listener's positions always refer to the rows
     * on screen.
     */
    private List<SearchBrandBean> brands;
    private BrandSearchAdapter adapter;


    /**
     * An empty keyword only shows a toast and sends no request. A whitespace-only key such as "  "
     * is not empty to TextUtils.isEmpty, so it is sent. isLoading is true for user-started
     * searches (keyboard, retry) to show the loading view, and false for pull-to-refresh.
     */
    public void searchBrand(boolean isLoading,String brandKey){
        if(TextUtils.isEmpty(brandKey)){
            showGravityToast("请输入品牌关键词");
            return;
        }
        if(isLoading){
            loadingView.showLoading();
        }
        GoodsConnectController.getInstance(getSelfActivity()).searchCategoryGoods(categoryCode,brandKey,searchCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_search_brand;
    }

    @Override
    protected void initData() {
        categoryCode = getIntent().getStringExtra("categoryCode");
        brands = new ArrayList<>();
        // A tap posts event type 1002 with the brand's name and code and a null fourth argument,
        // then finishes. The category screen posts 1001 with a check result in that slot.
        adapter = new BrandSearchAdapter(getSelfActivity(), new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsRelationEvent event = new GoodsRelationEvent(1002, brands.get(position).getBrandName(), brands.get(position).getBrandCode(), null);
                EventBus.getDefault().post(event);
                defaultFinish();
            }
        });
        resultList.setAdapter(adapter);
        adapter.setDatas(brands);
    }

    @Override
    protected void initView() {
        cancelText = findViewById(R.id.tv_cancel);
        clearButton = findViewById(R.id.iv_clear_code);
        searchInput = findViewById(R.id.et_product_code);
        searchInput.setHint("请输入品牌关键词");

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.brand_search_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_brand_search);
        resultList = (RecyclerView) findViewById(R.id.rv_brand_search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);

        // The header is both shown in the layout and registered as a UI handler, so it follows the
        // pull states.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        // Resets the pull layout to its idle state before any search has run.
        refreshLayout.refreshComplete();

        // An error layout and an empty layout are inflated for the loading view. The default fail
        // text is used unless a server message replaces it, and the no-more text is shown when a
        // search returns no brands.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("查询无结果！");
        loadingView.hideEmptyClickView();
        loadingView.hide();
        // The error view and the empty view both retry the same search with the current input,
        // showing the loading view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                searchBrand(true,searchInput.getText().toString());
            }

            @Override
            public void onNoMoreLister() {
                searchBrand(true,searchInput.getText().toString());
            }
        });

        cancelText.setOnClickListener(this);

        clearButton.setOnClickListener(this);

        // On the keyboard's search action, the soft keyboard is hidden before searching with the
        // field's text. Returning true consumes the action, and other actions return false so they
        // keep their default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = v.getText().toString();
                    searchBrand(true,key);
                    return true;
                }
                return false;
            }

        });
        // The clear button is visible only while there is text. When the text becomes empty, the
        // result list and the state views are hidden, but brands itself keeps its old contents.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    loadingView.hide();
                    refreshLayout.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        loadingView.hide();
    }

    /**
     * Cancel closes without posting any event. Clear empties the input, which also fires the text
     * watcher's empty branch, and hides the results.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            defaultFinish();
        } else if (R.id.iv_clear_code == v.getId()) {
            searchInput.setText("");
            loadingView.hide();
            refreshLayout.setVisibility(View.GONE);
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


    /**
     * Every reply first ends the pull refresh and hides the loading view. A "Y" flag with data and
     * a non-empty list replaces brands and shows the list, while an empty list shows the no-more
     * view. Any other flag, or missing data, shows failure with the server's errorMsg when
     * present; otherwise the fail text set most recently is kept.
     */
    AjaxCallBackWrapper<SearchBrandResult> searchCallback = new AjaxCallBackWrapper<SearchBrandResult>(getSelfActivity()) {
        @Override
        public void handleResult(SearchBrandResult result) {
            refreshLayout.refreshComplete();
            loadingView.hide();
            if (result != null && result.getContent() != null) {
                SearchBrandEntity brandRec = result.getContent().getData();
                if ("Y".equals(result.getReturnFlag()) && brandRec != null) {
                    List<SearchBrandBean> brandList = brandRec.getBrandList();
                    if (!EmptyUtil.isEmptyList(brandList)) {
                        brands.clear();
                        brands.addAll(brandList);
                        refreshLayout.setVisibility(View.VISIBLE);
                        adapter.setDatas(brands);
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                        loadingView.setFailMessage(result.getErrorMsg());
                    }
                    loadingView.showFail();
                }
            } else if (result != null) {
                String msg = getString(R.string.sub_error_msg);
                if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                    msg = result.getErrorMsg();
                }
                loadingView.setFailMessage(msg);
                loadingView.showFail();
            } else {
                loadingView.setFailMessage(getString(R.string.sub_error_msg));
                loadingView.showFail();
            }
        }

        // Transport-level failure: the refresh is ended and the default error message is shown,
        // whatever errorType is.
        @Override
        public void handleErrorType(int errorType) {
            refreshLayout.refreshComplete();
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            loadingView.showFail();
        }
    };
}
