/*
 * Lets the user search goods by keyword, page through the results and pick goods, then posts the
 * picks on the EventBus before closing. initView wires the views and listeners, and initData sets
 * the query context and the adapter. Every search, pull-to-refresh, load-more and retry ends in
 * loadGoods, whose callback either rebuilds goodsList and resets the selection, or appends to
 * both. Picks live in selectedGoods keyed by list position and are kept in step by the adapter's
 * checkbox callback and the select-all box; each change refreshes the count text and the submit
 * button.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDCreatGoodsAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.event.OFRDSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsResponseModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.QueryGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OFRDCreatSearchGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private OpenplatFormLoadingView loadingView;
    private EditText keywordEdit;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerViewMore recyclerView;
    private OFRDCreatGoodsAdapter goodsAdapter;
    private TextView cancelText, successText, selectedNumText;
    private CheckBox selectAllBox;
    /**
     * startTime and endTime come from the launching intent's extras and orgCode from the login
     * type; all three are sent unchanged with every goods query.
     */
    private String startTime, endTime, orgCode;
    /**
     * One-based page number; a new search or pull-to-refresh sets it to 1, and load-more
     * increments it before the request is sent.
     */
    private int pageIndex = 1;
    /**
     * Used only to turn totalCount into a page count; it is not passed to the query task.
     */
    private int pageSize = 10;
    /**
     * Each loadGoods call increments it and captures the new value, and both callbacks drop a
     * response whose captured value no longer matches, so only the newest request can update the
     * screen.
     */
    private int loadSerial = 0; // 最近一次请求的序号
    private LinearLayout bottomLayout;

    /**
     * Keys are positions in goodsList, so the map only fits the current result list; it is cleared
     * whenever page 1 loads again or select-all is toggled.
     */
    private Map<Integer, OFRDCreatGoodsModel> selectedGoods = new HashMap<>();

    /**
     * Returns true only when v is an EditText and the touch's raw screen coordinates fall outside
     * its on-screen bounds; a null or non-EditText view gives false. Because the comparisons are
     * strict, a touch exactly on an edge counts as outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        int[] leftTop = {0, 0};
        if (v instanceof EditText) {
            // 获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks each ACTION_DOWN before normal dispatch so that tapping outside the focused search
     * box drops its focus and hides the keyboard; the event still goes to super, so the tapped
     * view handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside returns true only for an EditText, so v is never null when clearFocus
            // runs.
            if (isTouchOutside(v, event)) {
                v.clearFocus();
                hideKeyboard9();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_creat_search;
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
     * Uses recyclerView, which initView assigns, so initView must already have run.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
        }
        // Square suppliers query by their store code; any other login sends an empty org code.
        if (YTLoginInfoUtils.isSquareSupplier(OFRDCreatSearchGoodsActivity.this)) {
            orgCode = OfflineUtil.getInstance().getStoreCode4(OFRDCreatSearchGoodsActivity.this);
        } else {
            orgCode = "";
        }
        goodsAdapter = new OFRDCreatGoodsAdapter(this);
        recyclerView.setAdapter(goodsAdapter);

        // The adapter reports a row's position and model; model.isChecked decides whether the row
        // is stored under its position or removed, and then the count and submit button are
        // refreshed.
        goodsAdapter.setOnClickCheckBoxEvent(new OFRDCreatGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(int pos, OFRDCreatGoodsModel model) {
                if (model.isChecked) {
                    selectedGoods.put(pos, model);
                } else {
                    if (selectedGoods.get(pos) != null) {
                        selectedGoods.remove(pos);
                    }
                }
                updateSelectedCount();
                updateSubmitButton();
            }
        });

        hideKeyboard9();
    }

    @Override
    protected void initView() {
        // Registers this activity in OFRDConstant's list, which the finish button later uses to
        // close activities by index.
        OFRDConstant.addActivity(this);
        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sr_loading_view);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        keywordEdit = (EditText) findViewById(R.id.et_key_word);
        bottomLayout = (LinearLayout) findViewById(R.id.sr_promote_goods_bottom);
        successText = (TextView) findViewById(R.id.tv_success);
        selectedNumText = (TextView) findViewById(R.id.tv_select_goods_num);
        selectAllBox = (CheckBox) findViewById(R.id.cb_all_select);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉刷新样式
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptrFrame));

        // The same message is shown for both the no-results and the failure states.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));

        cancelText.setOnClickListener(this);
        successText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);

        // Only the keyboard's search action is handled: it hides the keyboard and, when the box is
        // not empty, restarts at page 1. The action is consumed even when the box is empty, so
        // nothing else reacts to it.
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        pageIndex = 1;
                        loadGoods(false);
                    }
                    return true;
                }
                return false;
            }
        });

        // Retry taps on the fail or no-results view reload the current pageIndex with the
        // full-screen loader shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                loadGoods(true);
            }
        });

        // 下拉刷新事件
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadGoods(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageIndex++;
                loadGoods(false);
            }
        });
        // Both the loader and the bottom selection bar stay hidden until the first result list
        // arrives.
        loadingView.hide();
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard for whichever view holds focus, and does nothing when no view is
     * focused.
     */
    public void hideKeyboard9() {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_search_cancel == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_success == v.getId()) {
            OFRDConstant.finishActivity(OFRDConstant.activities.size() - 2);
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new OFRDSelectedGoodsEvent(286326787, selectedGoods));
            OFRDConstant.finishActivity(OFRDConstant.activities.size() - 1);
        } else if (R.id.cb_all_select == v.getId()) {
            // The checkbox has already flipped when the click arrives, so its new state decides
            // whether to select or clear all.
            setAllChecked(selectAllBox.isChecked());
        }
    }

    /**
     * isfron true shows the full-screen loader and is used by the retry paths; other callers pass
     * false. The query takes the box's trimmed text and pageIndex as they are at call time.
     */
    private void loadGoods(boolean isfron) {
        if (isfron) {
            loadingView.showLoading();
        }
        // Pre-increment, so this request's serial equals loadSerial until another call starts.
        final int serial = ++loadSerial;
        YunTaiNetTask task = new QueryGoodsTask(keywordEdit.getText().toString().trim(), orgCode, startTime,
                endTime, pageIndex);
        task.setOnCallback(new AjaxCallBackWrapper<OFRDCreatGoodsResponseModel>(OFRDCreatSearchGoodsActivity.this) {
            @Override
            public void handleErrorType(final int errorType) {
                // A stale failure is ignored; a current one clears the refresh and load-more
                // states and shows the fail view plus a toast.
                if (serial != loadSerial) {
                    return;
                }
                completeDialog();
                loadingView.showFail();
                Toast.makeText(OFRDCreatSearchGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(OFRDCreatGoodsResponseModel output) {
                if (serial != loadSerial) {
                    return;
                }
                // completeDialog also hides the loader, so any state view chosen below is shown
                // after it.
                completeDialog();
                if (output != null) {
                    List<OFRDCreatGoodsModel> list = output.list;
                    if (list != null) {
                        // The bottom bar appears as soon as any list comes back, even when
                        // returnFlag then leads to the fail view.
                        bottomLayout.setVisibility(View.VISIBLE);
                        if ("Y".equals(output.returnFlag)) {
                            // A first page replaces the results, so position-keyed selections from
                            // the old list are dropped and the select-all box is reset.
                            if (pageIndex == 1) {
                                selectedGoods.clear();
                                selectAllBox.setChecked(false);
                                updateSelectedCount();
                                updateSubmitButton();
                                // An empty first page shows the no-results view and returns early.
                                // goodsList and the adapter are emptied first.
                                if (list.size() == 0) {
                                    goodsList.clear();
                                    goodsAdapter.setDatas(goodsList);
                                    loadingView.showNoMore();
                                    return;
                                } else {
                                    goodsList.clear();
                                    goodsList.addAll(list);
                                    goodsAdapter.setDatas(goodsList);
                                }
                            } else {
                                goodsList.addAll(list);
                                goodsAdapter.setDatas(goodsList);
                            }
                            recyclerView.setCanLoadMore(true);
                            // Page count rounds up: totalCount 25 with pageSize 10 gives 24 / 10 +
                            // 1 = 3, so load-more stays on for pages 1 and 2 and stops at 3;
                            // totalCount 20 gives 19 / 10 + 1 = 2.
                            int totalCount = Integer.parseInt(output.totalCount);
                            int totalPageSize = (totalCount - 1) / pageSize + 1;
                            if (pageIndex < totalPageSize) {
                                recyclerView.setHasLoadMore(true);
                            } else {
                                recyclerView.setHasLoadMore(false);
                            }
                        } else {
                            loadingView.showFail();
                        }
                    } else {
                        // Without a list, a totalCount of "0" means no results; any other value is
                        // treated as a failure.
                        if ("0".equals(output.totalCount)) {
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
     * Backing list for the adapter; its indexes are the keys in selectedGoods.
     */
    List<OFRDCreatGoodsModel> goodsList = new ArrayList<>();

    /**
     * Always rebuilds selectedGoods from scratch. Selecting all checks and stores only rows whose
     * flag is "0", leaving other rows' checked state as it was; clearing unchecks every row.
     * Example: flags "0", "1", "0" give selections at positions 0 and 2.
     */
    private void setAllChecked(boolean isAllChecked) {
        selectedGoods.clear();
        if (isAllChecked) {
            for (int i = 0; i < goodsList.size(); i++) {
                if ("0".equals(goodsList.get(i).flag)) {
                    goodsList.get(i).isChecked = true;
                    selectedGoods.put(i, goodsList.get(i));
                }
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = false;
            }
        }
        goodsAdapter.notifyDataSetChanged();
        updateSelectedCount();
        updateSubmitButton();
    }

    /**
     * Formats the count into the resource text and, when at least one good is selected, colors the
     * count starting at character 2; with 12 selected the span covers characters 2 to 4, so the
     * resource must place the count at that offset.
     */
    private void updateSelectedCount() {
        String countText = String.valueOf(selectedGoods.size());
        String selectedText = String.format(getResources().getString(R.string.ofrd_creat_selected_goods_num), countText);
        if (selectedGoods.size() > 0) {
            SpannableString styledString = new SpannableString(selectedText);
            styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF007EFF")), 2, 2 + countText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedNumText.setText(styledString);
        } else {
            selectedNumText.setText(selectedText);
        }
    }

    /**
     * The submit button is enabled only while at least one good is selected, with a background to
     * match.
     */
    private void updateSubmitButton() {
        if (selectedGoods.size() > 0) {
            successText.setEnabled(true);
            successText.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
        } else {
            successText.setEnabled(false);
            successText.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
        }
    }

    /**
     * Ends the pull-to-refresh and load-more animations, hides the loader and resets load-more;
     * both callbacks call it before deciding what to show.
     */
    public void completeDialog() {
        ptrFrame.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hide();
        recyclerView.resetLoadMore();
    }
}
