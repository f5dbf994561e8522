/*
 * Lets the user search goods by keyword for a promotion activity, page through the matches and
 * pick one to continue. Nothing loads when the screen opens. Pressing the search key resets
 * pageIndex to 1 and calls loadSearchResults, which skips empty keywords and otherwise sends the
 * page and keyword with the shared requestCallback. Pull-to-refresh, load-more and the retry views
 * re-read the keyword from the input field and reuse that callback, which replaces rows on page 1
 * and appends later pages. Selection and next-button routing work as in
 * CreatePromoteGoodsActivity, and a press outside the focused input hides the keyboard.
 */
package com.mivaro.folder.marketing.surchargerate.create.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.adapter.PromoteGoodsAdapter;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.folder.marketing.surchargerate.edit.SetGeneralSubcodeActiveGoodsActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Description 搜索商品界面
 */

public class CreatePromoteSearchGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore goodsList;
    private PtrClassicFrameLayout refreshLayout;
    private PromoteGoodsAdapter goodsAdapter;
    private TextView nextButton;
    private EditText keywordInput;

    /**
     * Last item reported by the checkbox callback. It is cleared whenever a new first page
     * arrives.
     */
    private CreatePromoteGoodsModel selectedGoods;
    /**
     * 1-based page to request, shared between the request methods and handleResult.
     */
    private int pageIndex = 1;
    /**
     * Used only to derive the page count from totalCount and not sent with the search.
     */
    private int pageSize = 10;
    private String activityCode;

    AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper<CreatePromoteGoodsResult>(this) {

        @Override
        public void handleErrorType(int code) {
            // Ends refresh and load-more, then shows the fail view whose listener retries with the
            // current input text.
            completeDialog();
            loadingView.showFail();
            Toast.makeText(CreatePromoteSearchGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreatePromoteGoodsResult result) {
            // Must run before the branches below because it hides the loading view that they may
            // show again in the fail or empty state.
            completeDialog();
            if (result != null) {
                List<CreatePromoteGoodsModel> goodsList = result.getList();
                if (goodsList != null) {
                    if ("Y".equals(result.getReturnFlag())) {
                        if (pageIndex == 1) {
                            // A new first page replaces every row, so the previous selection is
                            // dropped and the next button stays disabled until a row is checked
                            // again.
                            CreatePromoteSearchGoodsActivity.this.selectedGoods = null;
                            nextButton.setEnabled(false);
                            nextButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                            if (goodsList.size() == 0) {
                                // An empty first page still clears the adapter so rows from the
                                // previous search disappear, then shows the empty view without
                                // arming load-more.
                                goodsAdapter.setDatas(goodsList);
                                loadingView.showNoMore();
                                return;
                            } else {
                                goodsAdapter.setDatas(goodsList);
                            }
                        } else {
                            goodsAdapter.addDatas(goodsList);
                        }
                        CreatePromoteSearchGoodsActivity.this.goodsList.setCanLoadMore(true);
                        // Page count is (total - 1) / pageSize + 1. A total of 10 gives 9 / 10 + 1
                        // = 1 page, so page 1 turns load-more off, while a total of 11 gives 2
                        // pages. totalCount must parse as an integer.
                        if (pageIndex < (Integer.parseInt(result.getTotalCount()) - 1) / pageSize + 1) {
                            CreatePromoteSearchGoodsActivity.this.goodsList.setHasLoadMore(true);
                        } else {
                            CreatePromoteSearchGoodsActivity.this.goodsList.setHasLoadMore(false);
                        }
                    } else {
                        loadingView.showFail();
                    }
                } else if ("0".equals(result.getTotalCount())) {
                    loadingView.showNoMore();
                } else {
                    loadingView.showFail();
                }
            } else {
                loadingView.showFail();
            }
        }
    };

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is examined. The event is always passed to super afterwards, so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // view is null when nothing has focus; isTouchOutsideEditText returns false for null,
            // so clearFocus is only reached with a focused EditText.
            if (isTouchOutsideEditText(view, ev)) {
                view.clearFocus();
                hideKeyboard11();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw screen coordinates of the touch with the input's on-screen rectangle.
     * Points on an edge count as outside, so an input at left 0 with width 300 treats rawX 300 as
     * outside. Any view that is not an EditText returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return ev.getRawX() <= left || ev.getRawX() >= right || ev.getRawY() <= top || ev.getRawY() >= bottom;
        }
        return false;
    }

    /**
     * Resets pull-to-refresh, re-enables it after load-more disabled it, resets load-more and
     * hides the loader.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        refreshLayout.setEnabled(true);
        goodsList.resetLoadMore();
        loadingView.hide();
        goodsList.showNormal();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_promote_add_goods_search;
    }

    @Override
    protected void initData() {
        // Relies on initView having assigned every view field used below.
        activityCode = getIntent().getStringExtra("activityCode");
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        goodsAdapter = new PromoteGoodsAdapter(getApplicationContext());
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.setOnClickCheckBoxEvent(new PromoteGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(CreatePromoteGoodsModel selectedGoods) {
                CreatePromoteSearchGoodsActivity.this.selectedGoods = selectedGoods;
                // The next button is enabled only while the reported item is checked.
                if (selectedGoods.isChecked()) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                }
            }
        });

        // Both retry views reload the current pageIndex using whatever text the input holds now.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadSearchResults(true, keywordInput.getText().toString());
            }

            @Override
            public void onNoMoreLister() {
                loadSearchResults(true, keywordInput.getText().toString());
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 1 of the current input text without the full-screen
                // loader.
                pageIndex = 1;
                loadSearchResults(false, keywordInput.getText().toString());
            }
        });
        goodsList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request so handleResult sees the page being fetched.
                // Pull-to-refresh is disabled so it cannot reset pageIndex until completeDialog
                // runs.
                pageIndex = pageIndex + 1;
                refreshLayout.setEnabled(false);
                loadSearchResults(false, keywordInput.getText().toString());
            }
        });
        // No request is made on open; the loader is hidden and results appear only after a search.
        loadingView.hide();
        hideKeyboard11();
    }

    @Override
    protected void initView() {
        SrConstant.addActivity(this);
        cancelButton = (TextView) findViewById(R.id.btn_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sr_loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        goodsList = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        keywordInput = (EditText) findViewById(R.id.tv_key_word);
        nextButton = findViewById(R.id.sr_promote_second_goods_next);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(linearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sr_openplat_form_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sr_openplat_form_layout_empty, null));

        loadingView.setFailMessage("网络出错");
        loadingView.setNoMoreMessage("没有数据");
        // 设置搜索按钮
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It hides the keyboard and returns true even
                // for an empty query, so the action is consumed, while other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(CreatePromoteSearchGoodsActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty text sends no request and leaves the current results and pageIndex as
                    // they are.
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        pageIndex = 1;
                        loadSearchResults(true, keywordInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when no view
     * has focus or the input service is not returned.
     */
    public void hideKeyboard11() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void loadSearchResults(boolean isLoading, String keyword) {
        // An empty keyword, possible when refresh or load-more fires after the input was cleared,
        // only ends the refresh and load-more states and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.refreshComplete();
            refreshLayout.setEnabled(true);
            goodsList.resetLoadMore();
            return;
        }

        if (isLoading) loadingView.showLoading();
        // The page number goes as a string together with the keyword, and the shared
        // requestCallback handles the reply.
        CreatePromoteManageController.getInstance(this).searchGoods(String.valueOf(pageIndex), keyword, requestCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search_cancel) {
            this.defaultFinish();
        } else if (v.getId() == R.id.sr_promote_second_goods_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                    getString(R.string.click_code_msop049003B), getString(R.string.click_code_msop049003B004));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            bundle.putSerializable("goods", selectedGoods);

            // Only "00", "03" and "01" open a follow-up screen; any other commodity type leaves
            // the click with no navigation.
            String commodityType = selectedGoods.getCommodityType();
            if ("00".equals(commodityType)) {
                openActivity(CreateCommonGoodsActivity.class, bundle);
            } else if ("03".equals(commodityType)) {
                openActivity(CreatePackageGoodsActivity.class, bundle);
            } else if ("01".equals(commodityType)) {
                openActivity(SetGeneralSubcodeActiveGoodsActivity.class, bundle);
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
