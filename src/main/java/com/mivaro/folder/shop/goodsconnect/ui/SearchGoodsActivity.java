/*
 * Lets the user search goods by keyword within the category and brand passed in the launching
 * intent. Results come ten to a page, the user picks goods, and the picks are posted on the event
 * bus before the screen closes. Requests start from the keyboard search action, pull-to-refresh,
 * load-more and the loading view's retry callbacks. Every request goes through searchGoods to the
 * shared searchCallback, which reads and adjusts pageIndex to decide whether to replace or append
 * rows and whether more pages remain. initData uses goodsRecyclerView, which initView looks up, so
 * initView has to have run first.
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
import com.mivaro.folder.shop.goodsconnect.adapter.cgoods.GoodsChooseAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseModel;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseResult;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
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

public class SearchGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private TextView cancelText;
    private ImageView clearButton;
    private EditText productCodeInput;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore goodsRecyclerView;
    private TextView confirmText;
    private GoodsChooseAdapter chooseAdapter;
    private String categoryCode;
    private String brandCode;
    /**
     * One-based number of the page most recently requested. Load-more raises it before the
     * request, a failed later page lowers it again, and a fresh search or refresh resets it to 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_search_goods;
    }

    @Override
    protected void initData() {
        // Codes already chosen before this screen opened go to the adapter through setLocalCodes.
        ArrayList<String> choosedGoods = getIntent().getStringArrayListExtra("choosedGoods");
        categoryCode = getIntent().getStringExtra("categoryCode");
        brandCode = getIntent().getStringExtra("brandCode");
        chooseAdapter = new GoodsChooseAdapter(this);
        goodsRecyclerView.setAdapter(chooseAdapter);
        chooseAdapter.setLocalCodes(choosedGoods);
        goodsRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. If the request fails, the callback
                // steps it back, so the next load-more asks for the same page again.
                pageIndex++;
                searchGoods(false,productCodeInput.getText().toString());
            }
        });
    }

    @Override
    protected void initView() {
        cancelText = findViewById(R.id.tv_cancel);
        clearButton = findViewById(R.id.iv_clear_code);
        productCodeInput = findViewById(R.id.et_product_code);
        productCodeInput.setHint("请输入商品关键词");
        confirmText = findViewById(R.id.tv_choose_ok);
        loadingView = findViewById(R.id.goods_search_loading);
        refreshLayout = findViewById(R.id.ptr_goods_search);
        goodsRecyclerView = findViewById(R.id.rv_goods_search_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        goodsRecyclerView.setLayoutManager(layoutManager);

        // The RefreshHead header is set as the header view and also registered as a UI handler so
        // it can follow the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.refreshComplete();

        // The error and empty layouts and their messages must be set before setupChildViews; the
        // view then stays hidden until a search starts.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("查询无结果！");
        loadingView.setupChildViews();
        loadingView.hide();
        // Both retry callbacks start over from page one with the full loading view, using whatever
        // text is currently in the input.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                searchGoods(true, productCodeInput.getText().toString());
            }

            @Override
            public void onNoMoreLister() {
                searchGoods(true, productCodeInput.getText().toString());
            }
        });

        cancelText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        productCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, after hiding the keyboard;
                // returning true consumes it. Any other action returns false so default handling
                // goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) productCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String codeText = v.getText().toString();
                    searchGoods(true, codeText);
                    return true;
                }
                return false;
            }
        });

        productCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides both the result list and the status view along with the
                // clear button.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    loadingView.hide();
                    refreshLayout.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        loadingView.hide();

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one selected item is required. Otherwise the selection is posted as
                // event code 1003 and the screen closes.
                if (chooseAdapter.getSelectedGoods().size() == 0) {
                    showGravityToast("至少选择一个商品");
                } else {
                    GoodsRelationEvent event = new GoodsRelationEvent(1003,chooseAdapter.getSelectedGoods());
                    EventBus.getDefault().post(event);
                    defaultFinish();
                }
            }
        });
    }


    /**
     * Pull-to-refresh reloads page one without the full loading view. pageIndex is reset here
     * because searchGoods only resets it when showDialog is true, and the adapter's selections are
     * cleared.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            pageIndex = 1;
            searchGoods(false,productCodeInput.getText().toString());
            chooseAdapter.clearSelected();
        }
    };

    /**
     * Stops every progress indicator: dialog, refresh header, load-more footer and loading view.
     * Both callback paths call this first, then choose which state to show.
     */
    public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        goodsRecyclerView.resetLoadMore();
        loadingView.hide();
        goodsRecyclerView.showNormal();
    }

    /**
     * Shared by every search request, so its branches depend on pageIndex still holding the page
     * that was asked for.
     */
    AjaxCallBackWrapper<GoodsChooseResult> searchCallback = new AjaxCallBackWrapper<GoodsChooseResult>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            completeDialog();
            // A failed later page is stepped back so load-more retries it; page one stays at 1.
            if (pageIndex > 1) pageIndex--;
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            loadingView.showFail();
        }

        @Override
        public void handleResult(GoodsChooseResult result) {
            completeDialog();
            if(result != null && result.getContent() != null) {
                GoodsChooseModel model = result.getContent();
                List<GoodsChooseBean> products = model.getProductList();
                if("Y".equals(result.getReturnFlag()) && products != null) {//查询成功
                    //根据返回值填充数据
                    if(pageIndex == 1) {
                        if(products.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            chooseAdapter.setDatas(products);
                        }
                    } else{
                        chooseAdapter.addDatas(products);
                    }
                   goodsRecyclerView.setCanLoadMore(true);
                    // The page count is the total divided by the page size of 10, rounded up. For
                    // example, a total of 25 gives 24/10+1 = 3 and a total of 10 gives 9/10+1 = 1.
                    // Load-more stays on only while pageIndex is below this count.
                    int pageCount = (Integer.parseInt(model.getTotalCount()) - 1)/ 10 + 1;
                    if(pageIndex < pageCount) {
                        goodsRecyclerView.setHasLoadMore(true);
                    } else{
                        goodsRecyclerView.setHasLoadMore(false);
                    }

                } else {//查询提示语
                    // This branch covers a flag other than "Y" or a missing product list. The
                    // server's message replaces the fail text only when non-empty; otherwise the
                    // last fail text is kept.
                    if (pageIndex > 1) pageIndex--;
                    if(!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                        loadingView.setFailMessage(result.getErrorMsg());
                    }
                    loadingView.showFail();
                }
            } else {
                // With no content, the fail text comes from the result's message when present,
                // else from the default string.
                if (pageIndex > 1) pageIndex--;
                if(result != null) {
                    loadingView.setFailMessage(EmptyUtil.isEmptyString(result.getErrorMsg()) ? getString(R.string.sub_error_msg) : result.getErrorMsg());
                } else {
                    loadingView.setFailMessage(getString(R.string.sub_error_msg));
                }
                loadingView.showFail();
            }
        }
    };

    /**
     * Empty text only shows a toast and sends nothing. showDialog true marks a fresh search, so it
     * resets to page one and shows the loading view. With false, the caller has already set
     * pageIndex. The request passes store code, category, brand, text, page and a page size of 10.
     */
    public void searchGoods(boolean showDialog,String text) {
        if(TextUtils.isEmpty(text)) {
            showGravityToast("请输入商品关键词");
            return;
        }
        if(showDialog){
            pageIndex = 1;
            loadingView.showLoading();
        }
        GoodsConnectController.getInstance(getSelfActivity()).searchGoodsByText(GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity()), categoryCode, brandCode, text, String.valueOf(pageIndex), String.valueOf(10), searchCallback);
    }



    @Override
    public void onClick(View v) {
        // Cancel closes the screen. Clear empties the input, which also fires the TextWatcher, and
        // hides the results.
        if (R.id.tv_cancel == v.getId()) {
            defaultFinish();
        } else if (R.id.iv_clear_code == v.getId()) {
            productCodeInput.setText("");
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
}
