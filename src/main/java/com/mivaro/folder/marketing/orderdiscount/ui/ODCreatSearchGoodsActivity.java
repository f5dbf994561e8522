/*
 * Lets the user search goods by keyword, page through the results, tick goods, and hand the ticked
 * set back through an event bus. initView wires the views and the keyboard search action. initData
 * attaches the adapter and the loading, pull-to-refresh and load-more listeners, then starts the
 * first query. Every query goes through queryGoodsList, which reads the search box text and the
 * shared pageNum: a new search or a pull-to-refresh resets pageNum to 1, load-more increments it
 * before the request, and a failed request rolls it back. selectedGoodsMap, keyed by adapter
 * position, drives the confirm button's enabled state and is emptied whenever page 1 is reloaded.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODCreatGoodsAdapter;
import com.mivaro.folder.marketing.orderdiscount.event.ODSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsResponseModel;
import com.mivaro.folder.marketing.orderdiscount.task.ODCreatGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ODCreatSearchGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    /**
     * Ticked goods keyed by their adapter position. A key only means something while the list is
     * not replaced, which is why handleResult clears the map on every page-1 result.
     */
    private Map<Integer, ODCreatGoodsModel> selectedGoodsMap = new HashMap<>();

    /**
     * 是否在输入框区域外点击
     *
     * @param v     当前焦点view
     * @param event 触摸事件对象
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null or non-EditText focus view yields false, so dispatchTouchEvent never calls
        // clearFocus on null. The bounds are compared in raw screen coordinates with strict
        // inequalities, so a touch exactly on the edge counts as outside; for a field at left 100
        // with width 300, rawX 100 and rawX 400 are both outside.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down of a gesture is checked, and the event is always passed on to super
        // afterwards so normal touch handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // 移除焦点
                v.clearFocus();
                // 收起键盘
                hideKeyboard4();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private EditText searchEditText;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private ODCreatGoodsAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * 1-based page index shared by every query path. It is advanced before a load-more request and
     * decremented again when that page fails.
     */
    private int pageNum = 1;
    /**
     * Used only to turn totalCount into a page count. It is not passed to ODCreatGoodsTask, so the
     * calculation assumes the server pages by this same size.
     */
    private int pageSize = 10;//每页数量
    private TextView confirmView, cancelView;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_create_add_goods_search;
    }

    @Override
    protected void initView() {
        ODConst.addActivity(this);
        cancelView = findViewById(R.id.tv_search_cancel);
        loadingView = findViewById(R.id.sr_loading_view);
        refreshLayout = findViewById(R.id.ptr_base_list);
        recyclerView = findViewById(R.id.rv_base_list);
        searchEditText = findViewById(R.id.et_key_word);
        confirmView = findViewById(R.id.od_activity_search_goods_success);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search key is handled, and returning true consumes it. The keyboard
                // is hidden even when the box is empty, but an empty keyword starts no query and
                // the current list stays.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        // A new keyword restarts at page 1 so that handleResult replaces the list
                        // rather than appending to it.
                        pageNum = 1;
                        queryGoodsList(false);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        adapter = new ODCreatGoodsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter reports each tick change with the row position and the goods item, whose
        // isChecked already holds the new state.
        adapter.setOnClickCheckBoxEvent(new ODCreatGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(int positon, ODCreatGoodsModel goods) {
                if (goods.isChecked) {
                    selectedGoodsMap.put(positon, goods);
                    confirmView.setEnabled(true);
                    confirmView.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                } else {
                    ODCreatGoodsModel goodsModel = selectedGoodsMap.get(positon);
                    if (goodsModel != null) {
                        selectedGoodsMap.remove(positon);
                    }
                    // Confirm stays enabled while anything is still ticked; the two backgrounds
                    // give the enabled and disabled looks.
                    if (selectedGoodsMap.size() > 0) {
                        confirmView.setEnabled(true);
                        confirmView.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                    } else {
                        confirmView.setEnabled(false);
                        confirmView.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                    }
                }
            }
        });

        loadingView.hide();
        // Both the error view and the empty view retry by rerunning the query at the current
        // pageNum, with the full-page loading view shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                queryGoodsList(true);
            }


            @Override
            public void onNoMoreLister() {
                queryGoodsList(true);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 and passes false because the refresh header is
                // already the progress indicator.
                pageNum = 1;
                queryGoodsList(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNum moves forward before the request; handleErrorType and a non-Y returnFlag
                // move it back so that the next attempt asks for the same page.
                pageNum++;
                queryGoodsList(false);
            }
        });
        // The first load uses whatever the search box currently holds and shows the full-page
        // loading view.
        queryGoodsList(true);
        hideKeyboard4();
    }

    /**
     * isLoading true shows the full-page loading view. Refresh and load-more pass false because
     * their own header or footer already shows progress.
     */
    private void queryGoodsList(Boolean isLoading) {
        if (isLoading) {
            loadingView.showLoading();
        }
        YunTaiNetTask task = new ODCreatGoodsTask(this, searchEditText.getText().toString(), pageNum);
        task.setOnCallback(new AjaxCallBackWrapper<ODCreatGoodsResponseModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // Every callback first clears all progress indicators, then sets the state that
                // fits this outcome.
                completeDialog();
                // When a later page fails, the list stays on screen and the footer shows the
                // failure; only a failed first page replaces the list with the error view.
                if (pageNum > 1) {
                    pageNum--;
                    recyclerView.showLoadFailed();
                } else {
                    loadingView.showFail();
                }
                Toast.makeText(ODCreatSearchGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(ODCreatGoodsResponseModel responseModel) {
                completeDialog();
                if (responseModel != null) {
                    List<ODCreatGoodsModel> goodsList = responseModel.list;
                    if (goodsList != null) {
                        if ("Y".equals(responseModel.returnFlag)) {
                            if (pageNum == 1) {
                                // A fresh first page invalidates all stored positions, so the
                                // selection and the confirm button are reset before the list is
                                // replaced.
                                selectedGoodsMap.clear();
                                confirmView.setEnabled(false);
                                confirmView.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                                // An empty first page shows the no-results view and returns before
                                // load-more is enabled.
                                if (goodsList.size() == 0) {
                                    loadingView.showNoMore();
                                    return;
                                }
                                adapter.setDatas(goodsList);
                            } else {
                                adapter.addGoods(goodsList);
                            }

                            recyclerView.setCanLoadMore(true);
                            // Ceiling division: (totalCount - 1) / pageSize + 1 is the number of
                            // pages. With totalCount 25 and pageSize 10 it is 24 / 10 + 1 = 3, so
                            // pages 1 and 2 allow load-more and page 3 does not; totalCount 20
                            // gives 2. totalCount is read with Integer.parseInt.
                            if (pageNum < (Integer.parseInt(responseModel.totalCount) - 1) / pageSize + 1) {
                                recyclerView.setHasLoadMore(true);
                            } else {
                                recyclerView.setHasLoadMore(false);
                            }
                        } else {
                            // A response without the Y flag takes the same rollback path as a
                            // network error, but without the toast.
                            if (pageNum > 1) {
                                pageNum--;
                                recyclerView.showLoadFailed();
                            } else {
                                loadingView.showFail();
                            }
                        }
                    } else {
                        // When there is no list at all, a totalCount of "0" is shown as no results
                        // and anything else as a failure.
                        if ("0".equals(responseModel.totalCount)) {
                            loadingView.showNoMore();
                        } else {
                            loadingView.showFail();
                        }
                    }
                } else {
                    loadingView.showFail();
                }
            }
        });
        task.start();
    }

    /**
     * 结束刷新和加载状态
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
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
     * Hides the soft keyboard for whichever view holds focus. It does nothing when no view is
     * focused or the input service is unavailable.
     */
    public void hideKeyboard4() {
        // 当前焦点对象
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel closes only this screen, so the current selection is never sent.
        if (R.id.tv_search_cancel == view.getId()) {
            defaultFinish();
        } else if (R.id.od_activity_search_goods_success == view.getId()) {
            // These are indexes into ODConst.activities, to which each screen of this flow adds
            // itself in initView. size() - 2 is read before the event is posted and size() - 1
            // after it, so the second index reflects the list as it stands after the first
            // finishActivity call.
            ODConst.finishActivity(ODConst.activities.size() - 2);
            // ODCreatSecondActivity.onSuningEvent ignores any event whose id differs from this
            // value.
            int index = 286326787;
            ODSelectedGoodsEvent selectedEvent = new ODSelectedGoodsEvent(index, selectedGoodsMap);
            EventBus.getDefault().post(selectedEvent);
            ODConst.finishActivity(ODConst.activities.size() - 1);
        }
    }

}
