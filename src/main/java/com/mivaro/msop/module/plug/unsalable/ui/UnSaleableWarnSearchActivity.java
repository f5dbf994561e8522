/*
 * A search screen for unsalable-stock warnings. The user picks brand or product as the condition
 * from a popup, types a keyword and presses the keyboard's search action. The keyword is then sent
 * as either brandCd or gdsCd in a paged query of 10 records. Search, pull-to-refresh, load-more
 * and the loading view's retry all go through loadData and share pageNo and pageLoadFailed with
 * one callback. On page 1 the callback replaces the list, on later pages it appends, and it uses
 * totalCount to decide whether load-more stays on. Tapping a row opens the detail screen with that
 * record.
 */
package com.mivaro.msop.module.plug.unsalable.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.unsalable.adapter.UnSaleWarnAdapter;
import com.mivaro.msop.module.plug.unsalable.controller.UnSaleableWarnController;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarn;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarnResult;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarnResultP;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnSaleableWarnSearchActivity extends BaseActivity {

    private LinearLayout conditionTypeLayout; // 搜索条件类型栏
    private TextView conditionTypeView; // 搜索条件类型显示
    private EditText keywordEdit; // 关键字
    private TextView cancelView; // 取消
    private RecyclerViewMore listView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshFrame;
    private PopupWindow popupWindow;
    /**
     * Only "1" and "2" are ever assigned, by selectBrand and selectProduct. loadData reads it on
     * each request, so a new choice applies from the next request, including a load-more.
     */
    private String searchType = "1";// 搜索条件 1品牌，2商品
    private UnSaleWarnAdapter adapter;
    /**
     * Rewritten from the keyword by every loadData call; whichever of brandCode and productCode is
     * not selected is set to an empty string.
     */
    private String brandCode; //品牌
    private String productCode; //商品
    /**
     * 1-based page number. It is reset to 1 by a new search or a pull-to-refresh and advanced
     * before each load-more request, unless the last request failed.
     */
    private int pageNo = 1;
    /**
     * Set on every failure path of the callback and cleared on success; only loadNextPage reads
     * it.
     */
    private boolean pageLoadFailed; // 上次请求失败，下次加载更多重试同一页

    @Override
    protected int getContentView() {
        return R.layout.activity_unsale_warn_search_list;
    }

    @Override
    protected void initData() {
        // These listeners use views that initView assigns, so they stay null until initView has
        // run.
        conditionTypeLayout.setOnClickListener(viewClickListener);
        cancelView.setOnClickListener(viewClickListener);
    }

    @Override
    protected void initView() {
        conditionTypeLayout = (LinearLayout) findViewById(R.id.layout_condition_type);
        conditionTypeView = (TextView) findViewById(R.id.tv_condition_type);
        keywordEdit = (EditText) findViewById(R.id.tv_key_word);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        listView = (RecyclerViewMore) findViewById(R.id.rv_uw_list);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.network_warn));
        // Both retry and "no more" taps reload the current pageNo with the current keyword rather
        // than advancing the page.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData();
            }
        });
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        // The same bound header is both shown as the header view and registered as a UI handler so
        // that it reacts to pull progress.
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the callback replace the adapter data instead of
                // appending.
                pageNo = 1;
                loadData();
            }
        });

        keywordEdit.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));
        // No query runs on open; the first request waits for the user's search action.
        loadingView.hide();
        initPopupWindow();
        initRecyclerView();
    }

    /**
     * Reads the keyword anew on each call, so refresh and load-more use the text currently in the
     * box, not the text of the earlier search. An empty keyword stops the refresh spinner and
     * load-more state, turns load-more off and sends no request.
     */
    private void loadData() {
        loadingView.showLoading();
        if ("1".equals(searchType)) {
            brandCode = keywordEdit.getText().toString();
            productCode = "";
        } else if ("2".equals(searchType)) {
            brandCode = "";
            productCode = keywordEdit.getText().toString();
        }
        if (TextUtils.isEmpty(productCode) && TextUtils.isEmpty(brandCode)) {
            showGravityToast("搜索条件不能为空！");
            loadingView.hide();
            listView.resetLoadMore();
            refreshFrame.refreshComplete();
            listView.setHasLoadMore(false);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        // The page size of 10 must match the 10 used to compute the page count in handleResult.
        params.put("pageSize", "10");
        params.put("brandCd", brandCode);
        params.put("gdsCd", productCode);
        params.put("sortType", "00");

        // The response arrives asynchronously in callback; the loading view keeps showing until
        // then.
        UnSaleableWarnController.getInstance().queryUnsalableWarnList(params, callback);
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_product_search, null, false);

        LinearLayout storeLayout = (LinearLayout) contentView.findViewById(R.id.layout_in_the_sale);
        LinearLayout productLayout = (LinearLayout) contentView.findViewById(R.id.layout_for_sale_in);

        TextView loginStoreView = (TextView) contentView.findViewById(R.id.item_content_first);
        TextView loginCodeView = (TextView) contentView.findViewById(R.id.item_content_second);

        loginStoreView.setText(getString(R.string.unsale_warn_brand));
        loginCodeView.setText(getString(R.string.unsale_warn_product));

        storeLayout.setOnClickListener(this::selectBrand);
        productLayout.setOnClickListener(this::selectProduct);

        // The popup is focusable and has a transparent background, and a touch outside it closes
        // it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void initRecyclerView() {
        adapter = new UnSaleWarnAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(itemClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setCanLoadMore(true);
        listView.setAdapter(adapter);
        // Reaching the end of the list calls loadNextPage while load-more is enabled.
        listView.setOnLoadListener(() -> loadNextPage());
        listView.setAdapter(adapter);
    }

    private void selectBrand(View view) {
        searchType = "1";
        conditionTypeView.setText(getString(R.string.unsale_warn_brand));
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void selectProduct(View view) {
        searchType = "2";
        conditionTypeView.setText(getString(R.string.unsale_warn_product));
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * If page 2 fails, pageNo stays 2 and pageLoadFailed is true, so the next load-more asks for
     * page 2 again instead of skipping to 3.
     */
    private void loadNextPage() {
        // Unless the last request failed, the page is advanced before the request is sent.
        if (!pageLoadFailed) {
            pageNo += 1;
        }
        loadData();
    }

    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputManager = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before the request starts.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A new search always starts from page 1, so the callback replaces the old results.
            pageNo = 1;
            loadData();
            // Any exception from event tracking is caught and printed so that it cannot interrupt
            // the search.
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001), getString(R.string.click_mode_msop048001a),
                        getString(R.string.click_code_msop048001a001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private AjaxCallBackWrapper<UnSaleableWarnResultP> callback = new AjaxCallBackWrapper<UnSaleableWarnResultP>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Marking the failure makes the next load-more retry the same page; the refresh and
            // load-more indicators are reset so the user can try again.
            pageLoadFailed = true;
            listView.resetLoadMore();
            refreshFrame.refreshComplete();
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(UnSaleableWarnResultP result) {
            pageLoadFailed = false;
            loadingView.hide();
            listView.resetLoadMore();
            refreshFrame.refreshComplete();
            // A response without unsalableWarnList is treated like a network failure.
            UnSaleableWarnResult unsalableWarnList = result.unsalableWarnList;
            if (unsalableWarnList == null) {
                pageLoadFailed = true;
                loadingView.showFail();
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = unsalableWarnList.returnFlag;
            List<UnSaleableWarn> resultList = unsalableWarnList.resultList;
            // Only returnFlag "Y" is taken as success; any other value, including null, goes to
            // the error branch.
            if ("Y".equals(returnFlag)) {
                if (null != resultList) {
                    // Page 1 replaces the list, and an empty page 1 shows the no-data view. A null
                    // list on a later page changes nothing.
                    if (pageNo == 1) {
                        adapter.setData(resultList);
                        if (resultList.size() == 0) {
                            loadingView.showNoMore();
                        }
                    } else if (pageNo > 1) {
                        adapter.addData(resultList);
                    }
                } else if (pageNo == 1) {
                    loadingView.showNoMore();
                }
                // 是否还有更多数据
                try {
                    // The page count is (totalCount - 1) / 10 + 1 using integer division. With
                    // totalCount "25" that is 24 / 10 + 1 = 3, so pages 1 and 2 keep load-more on
                    // and page 3 turns it off. With "0" it is -1 / 10 + 1 = 1, so page 1 has no
                    // more.
                    if (pageNo < (Integer.parseInt(unsalableWarnList.totalCount) - 1) / 10 + 1) {
                        listView.setHasLoadMore(true);
                    } else {
                        listView.setHasLoadMore(false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listView.setHasLoadMore(false);
                }
            } else {
                String msg = getString(R.string.network_warn);
                // A server message replaces the fail text set in initView, and nothing here sets
                // that text back, so later failures show the same message.
                if (!TextUtils.isEmpty(unsalableWarnList.errorMsg)) {
                    msg = unsalableWarnList.errorMsg;
                    loadingView.setFailMessage(unsalableWarnList.errorMsg);
                }
                pageLoadFailed = true;
                loadingView.showFail();
                showGravityToast(msg);
            }
        }
    };

    private View.OnClickListener itemClickListener = view -> handleItemClick(view);

    private void handleItemClick(View view) {
        // Only views whose tag holds an UnSaleableWarn open the detail screen, and the record is
        // passed under the key "UnSaleableWarn".
        if (view.getTag() != null && view.getTag() instanceof UnSaleableWarn) {
            UnSaleableWarn data = (UnSaleableWarn) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("UnSaleableWarn", data);
            openActivity(UnSaleableWarnDetailActivity.class, bundle);
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001), getString(R.string.click_mode_msop048001a),
                        getString(R.string.click_code_msop048001a006));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener viewClickListener = view -> onViewClick(view);

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_condition_type:
                // Tapping the condition bar toggles the brand/product popup below it.
                showProductCode(view);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    public void showProductCode(View view) {
        if (EmptyUtil.isEmpty(popupWindow)) return;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Shown below the anchor, offset 10 pixels down; a second tap on the condition bar
            // closes it.
            popupWindow.showAsDropDown(view, 0, 10);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
