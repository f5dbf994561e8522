/*
 * Searches the activities a product takes part in within one activity: the user picks product code
 * or product name as the condition from a drop-down popup, then types a keyword. Nothing loads on
 * open. The keyboard's search action resets to page 1 and calls requestList, and from then on
 * pull-to-refresh, load-more, retries and SrEditEvent all reuse the same request with the current
 * codes. listCallBack pages results by 20, replacing them on page 1 and appending them otherwise.
 * A successful withdrawal posts an SrEvacuateEvent before reloading, so other listeners for that
 * event type can refresh as well.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.adapter.ActivityDescAdapter;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDescListBean;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListPIMPL;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SurchargeActivityDescController;
import com.mivaro.folder.marketing.surchargerate.base.SrBaseResultBean;
import com.mivaro.folder.marketing.surchargerate.edit.SrEditEvent;
import com.mivaro.folder.marketing.surchargerate.edit.SrEvacuateEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 商品参与的活动搜索
 */

public class ActivitySearchGoodsDescList extends SRBaseActivity implements View.OnClickListener {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Displays the chosen condition. Its text also serves as the state read at search time, where
     * it is compared with the code label.
     */
    private TextView conditionTypeView;
    private EditText keywordInput;
    /**
     * Built by initFilterPopup during initView; onClick checks it for null before toggling it.
     */
    private PopupWindow filterPopup;
    /**
     * 1-based page index; it is reset to 1 before each fresh search or reload so that listCallBack
     * replaces rather than appends.
     */
    private int pageNo = 1;
    // True from a load-more request until its response, so a pull cannot reset pageNo meanwhile.
    private boolean loadingMore;
    private String activityCode;
    private String productCode;
    private String tmProductCode;
    private ActivityDescAdapter adapter;


    /**
     * Ends both the load-more footer and the pull animation after any response, because either one
     * may have started the request.
     */
    private void stopLoading() {
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    /**
     * Builds the condition popup. Each row writes its label into conditionTypeView and closes the
     * popup. The code row's label must stay identical to the string checked in the editor action,
     * or a search by code would clear productCode instead of setting it.
     */
    private void initFilterPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.sr_pop_av_desc_search, null, false);
        LinearLayout codeLay = (LinearLayout) popupView.findViewById(R.id.layout_product_code);
        LinearLayout nameLay = (LinearLayout) popupView.findViewById(R.id.layout_product_name);
        codeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionTypeView.setText("商品编码");
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
        nameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionTypeView.setText("商品名称");
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
        // Focusable, so the popup takes focus while shown; the transparent background together
        // with outside-touchable lets a tap outside dismiss it.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x0));
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
    }

    /**
     * Shared by search, pull, load-more, retries and the event reload. The page size 20 pairs with
     * the divisor used in listCallBack.
     */
    private void requestList(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        SurchargeActivityDescController.getInstance().queryActivityDescList(listCallBack, activityCode, productCode, tmProductCode, "" + pageNo, "20");
    }

    @Override
    protected int getContentView() {
        return R.layout.sr_activity_search_desc_list;
    }

    /**
     * Makes no request, so the list stays hidden until the first keyboard search.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Each extra is read only when present; a missing one leaves its field null until a search
        // by code sets productCode.
        if (intent.hasExtra("activityCode")) {
            activityCode = intent.getStringExtra("activityCode");
        }
        if (intent.hasExtra("productCode")) {
            productCode = intent.getStringExtra("productCode");
        }
        if (intent.hasExtra("tmProductCode")) {
            tmProductCode = intent.getStringExtra("tmProductCode");
        }
        conditionTypeView = (TextView) findViewById(R.id.tv_condition_type);
        keywordInput = (EditText) findViewById(R.id.tv_key_word);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search, Done or an unspecified action runs the search; any other action returns
                // false and falls through to default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    // The soft keyboard is hidden before the request goes out.
                    InputMethodManager imm = (InputMethodManager) keywordInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // pageNo is reset before the request so that the response replaces earlier
                    // results.
                    String keyword = v.getText().toString();
                    pageNo = 1;
                    // With the code condition, the keyword becomes productCode; with any other
                    // condition text, productCode is cleared and the query runs with the remaining
                    // codes.
                    if ("商品编码".equals(conditionTypeView.getText().toString())) {
                        productCode = keyword;
                        requestList(true);
                    } else {
                        productCode = "";
                        requestList(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // The popup must exist before the condition view's click listener can toggle it.
        initFilterPopup();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_condition_type).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_surcharge_activity_list);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_surcharge_activity_list);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.list_loading);


        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !loadingMore && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so that the pulled response replaces the list.
                pageNo = 1;
                requestList(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request, so page 2 follows page 1 and its items are
                // appended.
                pageNo++;
                loadingMore = true;
                requestList(false);
            }
        });
        // The no-more state and the fail state show the same message.
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        // Both retries re-send the current pageNo with the loading view shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestList(true);
            }

            @Override
            public void onNoMoreLister() {
                requestList(true);
            }
        });
        // Hidden until a search starts, because initData requests nothing.
        loadingView.hide();
        adapter = new ActivityDescAdapter();
        // The presenter is created for the adapter and not kept in a field here.
        adapter.setPresenter(new SRActivityListPIMPL(this));
        adapter.setCallBack(takeOutCallBack);
        adapter.setActivity(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_condition_type) {
            if (filterPopup == null) {
                return;
            }
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            } else {
                // Opens the popup under the condition view, 10 pixels lower; tapping again while
                // it is showing closes it.
                filterPopup.showAsDropDown(v, 0, 10);
            }
        }
    }

    /**
     * SrEditEvent is the only event handled here; it reloads from page 1 with the loading view
     * shown.
     */
    public void onSuningEvent(SrEditEvent event) {
        pageNo = 1;
        requestList(true);
    }

    AjaxCallBackWrapper takeOutCallBack = new AjaxCallBackWrapper<SrBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errType) {
            stopProgressDialog();
            showGravityToast("撤出商品失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean resultBean) {
            stopProgressDialog();
            // Success needs a non-null result and entity with returnFlag equal to Y; anything else
            // only shows the failure toast. The progress dialog is closed first on every path.
            if (resultBean == null || resultBean.entity == null || !"Y".equals(resultBean.entity.returnFlag)) {
                showGravityToast("撤出商品失败!");
                return;
            }
            // On success, an SrEvacuateEvent with id 100001 is posted on the default EventBus.
            // ActivityGoodsDescList has a handler for this type that reloads its own list from
            // page 1.
            SuningOpenplatFormEvent evet = new SrEvacuateEvent();
            evet.id = 100001;
            EventBus.getDefault().post(evet);
            // This list then reloads from page 1 without the full loading view.
            pageNo = 1;
            requestList(false);
        }
    };
    AjaxCallBack listCallBack = new AjaxCallBackWrapper<ActivityDescListBean>(this) {
        @Override
        public void handleErrorType(int errType) {
            // Cleared on error too, so pull-to-refresh is allowed again.
            loadingMore = false;
            loadingView.showFail();
            stopLoading();
        }

        @Override
        public void handleResult(ActivityDescListBean data) {
            loadingMore = false;
            stopLoading();
            // Any response with no items, on any page, switches the loading view to its no-more
            // state.
            if (data != null && data.activityList != null && data.activityList.size() > 0) {
                loadingView.hide();
                List<ActivityDesc> pageItems = data.activityList;
                if (pageNo == 1) {
                    adapter.replaceData(pageItems);
                } else {
                    // Later pages are appended to the adapter's own list, and then the whole list
                    // is redrawn.
                    adapter.getActivityDescs().addAll(pageItems);
                    adapter.notifyDataSetChanged();
                }
                recyclerView.setCanLoadMore(true);
                // Ceiling of totalCount over 20: a totalCount of 21 gives 20/20+1 = 2 pages, so
                // after page 1 load-more stays on and after page 2 it turns off.
                int totalPage = (data.totalCount - 1) / 20 + 1;
                if (pageNo < totalPage) {
                    recyclerView.setHasLoadMore(true);
                } else {
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                loadingView.showNoMore();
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
