/*
 * Searches a store's goods by keyword, shows the results in a paged list and lets the user pick
 * goods to pass on to SDSelectedGoodsActivity. A search action resets to page 1 and calls
 * queryGoods. Its callback fills goodsList, drives the full-screen loading, fail and empty view,
 * and decides whether the list may load more. Scrolling to the end bumps pageIndex and calls
 * queryGoods again. Row checkboxes and the select-all box write into selectedGoodsMap, and after
 * each change the count label and next-step button are refreshed from that map; the next-step
 * button forwards the map inside this screen's own intent extras.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.adapter.SDSearchGoodsAdapter;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.folder.marketing.storediscount.model.SDCreatActivityGoodsResModel;
import com.mivaro.folder.marketing.storediscount.task.SDCreatQueryGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for the cancel, next-step and select-all views itself through onClick.
 */
public class SDSearchResultGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    /**
     * 取消/阶段
     */
    private TextView searchCancelView;
    /**
     * 加载更多
     */
    private RecyclerViewMore goodsListView;
    /**
     * 加载loading
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * 请输入商品名称进行搜格
     */
    private EditText searchEditText;
    /**
     * 全选checkbox
     */
    private CheckBox selectAllCheckBox;
    /**
     * 已选商品个数
     */
    private TextView selectedCountView;
    /**
     * 下一步按钮
     */
    private TextView nextStepButton;
    /**
     * 底部布局
     */
    private LinearLayout bottomBar;
    /**
     * 请求参数
     */
    private int pageIndex = 1;
    /**
     * Not sent with the request; used only with totalCount to compute the page count in
     * queryGoods.
     */
    private int pageSize = 10;
    /**
     * Set once in initData: the store code from OfflineUtil for square suppliers, otherwise an
     * empty string; sent with every query.
     */
    private String storeCode;
    private SDSearchGoodsAdapter goodsAdapter;
    //数据集合
    private HashMap<String, SDActivityGoodsModel> selectedGoodsMap = new HashMap<String, SDActivityGoodsModel>();
    /**
     * Accumulates every loaded page. It is replaced, or cleared when empty, only when page 1
     * comes back with a list.
     */
    private List<SDActivityGoodsModel> goodsList = new ArrayList<SDActivityGoodsModel>();

    /**
     * 判断触摸点是否在输入框外
     */
    private boolean isTouchOutsideView(View currentEvent, MotionEvent ev) {
        // A null or non-EditText focus fails the instanceof test, so the method returns false and
        // dispatchTouchEvent leaves focus alone.
        if (currentEvent instanceof EditText) {
            // Bounds are taken in screen coordinates to match getRawX/getRawY, and the strict
            // comparisons make the edges count as outside. For example, with a field at left 0 and
            // width 300, a touch at x 150 is inside and one at x 300 is outside.
            int[] coor = {0, 0};
            currentEvent.getLocationOnScreen(coor);
            int left = coor[0];
            int top = coor[1];
            int bottom = top + currentEvent.getHeight();
            int right = left + currentEvent.getWidth();
            //true输入框外 false输入框内
            return !(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom);
        }
        return false;
    }

    /**
     * 查找商品请求
     */
    private void queryGoods(boolean isNeedShowLoading) {
        // Search passes false because it already showed the loading view itself; retry from the
        // fail or empty view passes true, and load-more passes false so the list stays visible.
        if (isNeedShowLoading) {
            loadingView.showLoading();
        }
        // The keyword is read from the field and trimmed at call time, so load-more pages use
        // whatever text the field holds then, with the pageIndex the caller already set.
        YunTaiNetTask task = new SDCreatQueryGoodsTask(storeCode, searchEditText.getText().toString().trim(), pageIndex);
        task.setOnCallback(new AjaxCallBackWrapper<SDCreatActivityGoodsResModel>(SDSearchResultGoodsActivity.this) {
            @Override
            public void handleErrorType(int i) {
                // Loading state is ended first in both callbacks, so a fail or empty view set
                // afterwards is not hidden again by completeDialog.
                completeDialog();
                // Only the first page swaps to the full-screen fail view. A failed later page keeps
                // the rows already shown, steps pageIndex back so it is asked for again, and toasts.
                if (pageIndex == 1) {
                    loadingView.showFail();
                } else {
                    pageIndex--;
                }
                Toast.makeText(SDSearchResultGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(SDCreatActivityGoodsResModel t) {
                completeDialog();
                // Null response: page 1 shows the fail view, and a later page keeps pageIndex as
                // it is.
                if (t != null) {

                    if (t.list != null) {
                        // The flag must be exactly "Y", compared case-sensitively, for the list to
                        // be used.
                        if ("Y".equals(t.returnFlag)) {
                            // Page 1 replaces the accumulated list, so a new search drops the rows
                            // of the previous one. selectedGoodsMap is not touched, so goods
                            // picked in an earlier search stay selected and counted.
                            if (pageIndex == 1) {
                                if (t.list.size() == 0) {
                                    goodsList.clear();
                                    goodsAdapter.setDataList(goodsList);
                                    loadingView.showNoMore();
                                    // Returning here skips the load-more setup below and leaves
                                    // the empty-result view in place.
                                    return;
                                } else {
                                    goodsList.clear();
                                    goodsList.addAll(t.list);
                                    goodsAdapter.setDataList(goodsList);
                                }
                            } else {
                                // Later pages append to the same list, which is handed to the
                                // adapter again.
                                goodsList.addAll(t.list);
                                goodsAdapter.setDataList(goodsList);

                            }
                            // 加载更多处理
                            goodsListView.setCanLoadMore(true);
                            // Ceiling division of totalCount by pageSize: 25 gives 24/10+1 = 3
                            // pages, 20 gives 2, and "0" gives 1 because -1/10 truncates to 0.
                            // Load more stays on while the current page is below that count, so
                            // page 2 of 3 allows it and page 3 of 3 does not.
                            int pages = (Integer.parseInt(t.totalCount) - 1) / pageSize + 1;
                            if (pageIndex < pages) {
                                goodsListView.setHasLoadMore(true);
                            } else {
                                goodsListView.setHasLoadMore(false);
                            }


                        } else {
                            // A non-"Y" flag with a list is handled like a network failure: the
                            // fail view on page 1, otherwise a step back so the same page is
                            // requested next time.
                            if (pageIndex == 1) {
                                loadingView.showFail();
                            } else {
                                pageIndex--;
                            }
                        }
                    } else {
                        // With no list at all, a total of "0" means no matches and shows the empty
                        // view; any other total is handled as a failure.
                        if ("0".equals(t.totalCount)) {
                            loadingView.showNoMore();
                        } else {
                            if (pageIndex == 1) {
                                loadingView.showFail();
                            } else {
                                pageIndex--;
                            }
                        }

                    }
                } else {
                    if (pageIndex == 1) {
                        loadingView.showFail();
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 全选商品
     */
    private void selectAllGoods(boolean isCheck) {
        // The map is rebuilt from scratch. Checking selects every loaded row keyed by
        // commodityCode, so rows sharing a code collapse into one entry. Unchecking empties the
        // map, which also drops goods chosen in earlier searches. Only rows already loaded are
        // affected; later pages are not marked here.
        selectedGoodsMap.clear();
        //全选商品
        if (isCheck) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = true;
                selectedGoodsMap.put(goodsList.get(i).commodityCode, goodsList.get(i));
            }
        } else {
            //非全选商品
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = false;
            }
        }
        // Refresh after changing isChecked on every model, then update the label and button from
        // the new map size.
        goodsAdapter.notifyDataSetChanged();
        //更新商品数量
        updateSelectedCount();
        //更新下一步点击能力
        updateNextStepButton();
    }

    /**
     * 更新已选商品个数
     */
    private void updateSelectedCount() {
        // The count is coloured from character index 2 for as many characters as the number has,
        // so "12" spans 2 to 4. This relies on the format string putting the number right after
        // its first two characters; with nothing selected, the plain text is used.
        String countString = String.valueOf(selectedGoodsMap.size());
        String result = String.format(getResources().getString(R.string.ofrd_creat_selected_goods_num), countString);
        if (selectedGoodsMap.size() > 0) {
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF007EFF")), 2, countString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedCountView.setText(spannableString);
        } else {
            selectedCountView.setText(result);
        }
    }

    /**
     * 更新"下一步"按钮点击能力
     */
    private void updateNextStepButton() {
        // The button is enabled, with sr_bg_shape_007eff, only while at least one good is
        // selected, so this screen never opens SDSelectedGoodsActivity with an empty map;
        // otherwise it is disabled with sr_bg_shape_99cbff.
        if (selectedGoodsMap.size() > 0) {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
        } else {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
        }
    }

    /**
     * 加载完成
     */
    public void completeDialog() {
        // Runs at the start of both network callbacks: resets the list's load-more state, hides
        // the full-screen loading view and shows the list before the callback decides what to show
        // on top.
        goodsListView.resetLoadMore();
        loadingView.hide();
        goodsListView.showNormal();

    }

    /**
     * 点击edt外部,进行输入框恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN before normal dispatch. A tap outside the focused search field
        // drops its focus and hides the keyboard, and the touch still reaches its target because
        // super is always called.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                v.clearFocus();
                hideKeyboard10();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击其他地方隐藏软键盘
     */
    public void hideKeyboard10() {
        // Uses the focused view's window token; with no focused view nothing is done.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.tv_search_cancel == view.getId()) {
            //关闭操作
            defaultFinish();

        } else if (R.id.tv_next_step == view.getId()) {
            // The map is added to the extras this screen was started with, so the
            // StoreDiscountModel and nowDate that SDSelectedGoodsActivity reads from them are
            // passed along in the same bundle.
            Bundle bundle = getIntent().getExtras();
            bundle.putSerializable("datalist", selectedGoodsMap);
            openActivity(SDSelectedGoodsActivity.class, bundle);

        } else if (R.id.cb_all_select == view.getId()) {
            selectAllGoods(selectAllCheckBox.isChecked());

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

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_search_result_goods;
    }

    @Override
    protected void initData() {
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            storeCode = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            storeCode = "";
        }
        goodsAdapter = new SDSearchGoodsAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
        // The handler takes the model's isChecked as the new state and mirrors it into the map by
        // commodityCode, then refreshes the label and button.
        goodsAdapter.setOnClickCheckBoxEvent(new SDSearchGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(int position, SDActivityGoodsModel goodsModel) {
                if (goodsModel.isChecked) {
                    selectedGoodsMap.put(goodsModel.commodityCode, goodsModel);
                } else {
                    selectedGoodsMap.remove(goodsModel.commodityCode);
                }
                //更新商品个数
                updateSelectedCount();
                //更新下一步事件
                updateNextStepButton();
            }
        });
        hideKeyboard10();
    }

    @Override
    protected void initView() {
        // Registered with SDiscountConst, whose finishAllActivities is called from the result
        // dialogs of SDSelectedGoodsActivity.
        SDiscountConst.registerActivity(getSelfActivity());
        searchCancelView = (TextView) findViewById(R.id.tv_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sr_loading_view);
        goodsListView = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        searchEditText = (EditText) findViewById(R.id.et_key_word);
        bottomBar = (LinearLayout) findViewById(R.id.sr_promote_goods_bottom);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
        selectedCountView = (TextView) findViewById(R.id.tv_select_goods_num);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_all_select);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        goodsListView.setLayoutManager(mLayoutManager);
        // Empty results and failures show the same message.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));

        searchCancelView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key is handled. Empty text just closes the keyboard, and true is
                // returned in both cases so the editor does not process the action further.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(textView.getText().toString())) {
                        loadingView.showLoading();
                        // A new search always starts at page 1; the bottom bar, hidden in
                        // initView, appears after the first non-empty search.
                        pageIndex = 1;
                        queryGoods(false);
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    return true;

                }
                return false;
            }
        });

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry re-requests the current pageIndex; the fail view is shown only on page 1,
                // and an empty page-1 result also lands here.
                queryGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                queryGoods(true);
            }

        });

        goodsListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageIndex moves forward before the request, and failure paths in queryGoods step
                // it back so a later load-more asks for the same page.
                pageIndex++;
                queryGoods(false);
            }
        });

        // Start with neither the loading view nor the bottom bar until the user searches.
        loadingView.hide();
        bottomBar.setVisibility(View.GONE);

    }


}
