/*
 * Lets the user type a keyword and runs the same keyword analysis as the query screen, showing
 * results under date, month and terminal filters. initData starts no load itself; it wires the
 * adapter, listeners and filter and seeds the date and terminal defaults. The IME search action
 * writes the keyword into filterModel and triggers a pull-to-refresh. Pulls, filter changes and
 * retries all call requestData with whatever filterModel holds, and analysisCallback rebuilds the
 * items list. The keyboard is dismissed on a touch of the content area, on a scroll with positive
 * dy, or on a search.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionSearchQueryAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.SearchAnalysisFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.SearchAnalysisResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.MultiAnalysisTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.HotShopAndGoodsController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 *
 */
public class EdaoProfessionSearchResultActivity extends BaseActivity {

    // 操作View相关
    private EditText keywordInput;
    /**
     * Visible only while the search box holds text, driven by the TextWatcher in setupListeners.
     */
    private LinearLayout clearButton;
    private TextView cancelButton;
    /**
     * Made visible when the clear button empties the box, and hidden again by the next search.
     */
    private RelativeLayout emptyLayout;
    private TextView keywordText;
    private RecyclerView resultList;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrLayout;
    private EdaoFilterView filterView;

    // 布局Layout，点击时需隐藏键盘
    private RelativeLayout contentLayout;

    // 适配器数据
    private List<MultiAnalysisTypeListItem> items = new ArrayList<>();
    /**
     * Built over items in initData; items is only cleared and refilled, never reassigned, so the
     * adapter's list stays the one that changes.
     */
    private EdaoProfessionSearchQueryAdapter adapter;
    // 筛选属性汇总对象
    private SearchAnalysisFilterModel filterModel = new SearchAnalysisFilterModel();

    @Override
    protected int getContentView() {
        return R.layout.activity_edao_search_result;
    }

    /**
     * Reads the serialized date and month lists from the Intent, then sets up the adapter,
     * listeners and filter, using views bound in initView. No keyword is set and no request is
     * started here, so filterModel's keyword stays unset until the first search.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // 初始化搜索分析结果适配器
        List<KeyValueEntity> dateList = (List<KeyValueEntity>) getIntent().getSerializableExtra("dateList");
        List<KeyValueEntity> monthList = (List<KeyValueEntity>) getIntent().getSerializableExtra("monthList");
        adapter = new EdaoProfessionSearchQueryAdapter(items);
        resultList.setAdapter(adapter);
        // 设置控件触发监听
        setupListeners();
        // 初始化筛选控件
        initFilter(dateList, monthList);
        // 初始化筛选条件
        filterModel.setDateType("L1D");
        // Written before any request can run, so the first search carries a date type and a
        // terminal type.
        filterModel.setTerType("ALL");

        // 隐藏键盘
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(contentLayout);
                // Returning false leaves the touch unconsumed, so it still reaches the content
                // area's normal handling after the keyboard is hidden.
                return false;
            }
        });
        resultList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls with positive dy hide the keyboard; a dy of 0 or a negative dy
                // leaves it as it is.
                if (dy > 0) {
                    hideKeyboard(contentLayout);
                }
            }
        });
    }

    /**
     * Binds the search bar, the empty and content layouts, the loading view, the list, the filter
     * and pull-to-refresh. The RefreshHead header is set both as the header view and as a UI
     * handler, and refreshHandler, a field initializer, already exists here.
     */
    @Override
    protected void initView() {
        // 搜索栏寻找
        keywordInput = (EditText) findViewById(R.id.tv_key_word);
        clearButton = (LinearLayout) findViewById(R.id.btn_delete_val);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_search_data);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content_search_data);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.edao_sq_loading_view);
        resultList = (RecyclerView) findViewById(R.id.rv_result_list);
        filterView = (EdaoFilterView) findViewById(R.id.edao_layout_filter);

        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_result);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), ptrLayout));
        ptrLayout.setPtrHandler(refreshHandler);

        keywordText = (TextView) findViewById(R.id.tv_search_word);
        // 设置默认动画
        resultList.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        resultList.setLayoutManager(new LinearLayoutManager(getSelfActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 搜索控件监听
     */
    private void setupListeners() {
        // Clear-button visibility is recomputed after every edit, including the setText("") made
        // by the clear button itself.
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        // 清除搜索内容
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also hides the clear button through the TextWatcher;
                // filterModel's keyword and the shown results stay as they were.
                keywordInput.setText("");
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

        // 关闭搜索页面
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        // 搜索关键字
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; returning false for any
                // other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // When EmptyUtil reports the text empty, a toast is shown and the action is
                    // consumed without touching filterModel or starting a request.
                    if (EmptyUtil.isEmptyString(view.getText().toString())) {
                        showGravityToast("\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
                        return true;
                    }

                    // 取消键盘
                    InputMethodManager imm = (InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the currently focused
                    // view.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The label, filterModel's keyword and the empty placeholder are all updated
                    // before autoRefresh, because the request started by the refresh reads the
                    // keyword from filterModel.
                    keywordText.setText("\u5173\u952e\u8bcd\uff1a" + view.getText().toString());
                    filterModel.setKeyword(view.getText().toString());
                    if (emptyLayout.isShown()) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Goes through the pull-to-refresh header, whose onRefreshBegin calls
                    // requestData.
                    autoRefresh();
                    return true;
                }
                return false;
            }
        });

        // 加载失败重试
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry after a failure shows the spinner and calls requestData directly,
                // without the header.
                loadingView.showLoading();
                requestData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    /**
     * 初始化筛选控件
     */
    private void initFilter(List<KeyValueEntity> dateList, List<KeyValueEntity> monthList) {
        // 获取终端类型列表
        List<AuthEntity> terminalList = EdaoLiveController.getInstance(getSelfActivity()).loadTerminalTypes(getSelfActivity());

        // 按搜索分析要求设置控件属性
        filterView.applyFilterDataDefault(12,
                "RT", "L7D",
                "L30D", dateList, null, monthList, terminalList,
                new EdaoFilterView.FliterCallBack() {
                    @Override
                    public void callBackParam(EdaoConditionQueryEntity object) {
                        // Updates the date type, date value and terminal; the keyword stays
                        // whatever the last search set.
                        filterModel.setDateType(object.getDateType());
                        filterModel.setDate(object.getDateValue());
                        filterModel.setTerType(object.getTerminal());
                        // While the loading view is visible, the reload uses its spinner directly;
                        // otherwise it goes through the header, which calls requestData itself.
                        if (loadingView.isShown()) {
                            loadingView.showLoading();
                            requestData();
                        } else {
                            autoRefresh();
                        }
                    }
                });
    }

    /**
     * 触发自动刷新
     */
    private void autoRefresh() {
        // Posted so the refresh starts on a later pass of the UI thread; autoRefresh(true) then
        // invokes onRefreshBegin.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull may start only when PtrDefaultHandler judges the content scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            requestData();
        }
    };

    /**
     * Sends the current filterModel values; the outcome arrives in analysisCallback.
     */
    private void requestData() {
        HotShopAndGoodsController
                .getInstance().searchKeywordAnalysis(filterModel.getDateType(), filterModel.getDate(),
                filterModel.getTerType(), filterModel.getKeyword(), analysisCallback);
    }

    private AjaxCallBack<SearchAnalysisResult> analysisCallback = new AjaxCallBack<SearchAnalysisResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            // refreshComplete runs on both outcomes so the header leaves its refreshing state.
            ptrLayout.refreshComplete();
            loadingView.showFail();
            // When errorType is 3, logoutLegacy is also called after the failure view is shown.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(SearchAnalysisResult resp) {
            super.onSuccess(resp);
            // 停止刷新
            ptrLayout.refreshComplete();
            loadingView.hide();
            // Only a non-null response whose returnFlag equals Y replaces the list; otherwise the
            // earlier rows remain and the failure view is shown.
            if (resp != null && "Y".equals(resp.getReturnFlag())) {
                items.clear();
                // Clearing first makes each success replace the earlier results instead of
                // appending to them.
                List<MultiAnalysisTypeListItem> res = HotShopAndGoodsController.getInstance().buildAnalysisItems(resp);
                items.addAll(res);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
