/*
 * Searches examine items by buyer name within one status and shows the results in a paged,
 * pull-to-refresh list. Three paths lead into requestList: the keyboard search action, picking a
 * status from the drop-down menu, and pull-down or load-more. requestList sends the status code,
 * the page number, a page size of 10 and the search text. searchCallback replaces or extends the
 * shared examineResults list that the adapter displays. The loadingMore flag and pageIndex are
 * state shared between requests and callbacks: they decide whether results are appended and which
 * failure view appears. An ExamineRefreshEvent reloads the first page.
 */
package com.mivaro.folder.shop.youhuo.examine.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.examine.adapter.YouHuoExamineAdapter;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineBean;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineData;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineResult;
import com.mivaro.folder.shop.youhuo.examine.controller.YouHuoMineExamineController;
import com.mivaro.folder.shop.youhuo.examine.event.ExamineRefreshEvent;
import com.mivaro.folder.shop.youhuo.examine.ui.widget.YHSearchListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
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

public class YouHuoMineExamineSearchActivity extends YouHuoBaseActivity {
    private TextView searchTypeView;
    private EditText searchEdit;
    private TextView cancelButton;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    /**
     * 审批结果列表数据集合
     */
    private List<YHExamineResult> examineResults = new ArrayList<>();
    /**
     * 审批结果列表数据适配器
     */
    private YouHuoExamineAdapter adapter;
    /**
     * 搜索类型列表
     */
    private List<String> searchTypes;
    /**
     * 搜索类型菜单view
     */
    private YHSearchListMenu searchListMenu;
    /**
     * 当前请求是否为加载更多
     */
    private boolean loadingMore;
    /**
     * One-based page number. It is reset to 1 on every fresh load, raised by load-more, and
     * lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Status code sent with each search: "1", "2" or "3", taken from the menu position plus one.
     */
    private String statusType;

    /**
     * 搜索回调
     */
    private AjaxCallBackWrapper<YHExamineBean> searchCallback = new AjaxCallBackWrapper<YHExamineBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            showLoadFailure(loadingMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHExamineBean response) {
            // The refresh animation stops and the load-more state resets before any checks, so
            // neither stays stuck on an early return.
            refreshLayout.refreshComplete();
            //初始化自定义加载更多控件
            listView.resetLoadMore();
            // A null response, null data or an empty flag are all treated as a failed load.
            if (response == null) {
                showLoadFailure(loadingMore);
                return;
            }
            YHExamineData data = response.getData();
            if (data == null) {
                showLoadFailure(loadingMore);
                return;
            }
            String flag = response.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                showLoadFailure(loadingMore);
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hide();
                List<YHExamineResult> resultList = data.getResultList();
                // No results on page 1 shows the no-more view. An empty later page falls through
                // instead, turning load-more off and appending nothing.
                if (resultList == null || (resultList.size() == 0 && pageIndex == 1)) {
                    loadingView.showNoMore();
                    return;
                } else {
                    loadingView.hide();
                }
                int size = 0;
                try {
                    size = resultList.size();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Fewer items than the page size of 10 marks the last page. For example, 10 items
                // keeps load-more on and 7 turns it off.
                if (size < 10) {
                    listView.setHasLoadMore(false);
                } else {
                    listView.setHasLoadMore(true);
                }
                // A fresh load replaces the list and a load-more appends to it. The adapter holds
                // this same list object, so it is only notified.
                if (!loadingMore && examineResults != null && !examineResults.isEmpty()) {
                    examineResults.clear();
                }
                examineResults.addAll(resultList);
                adapter.notifyDataSetChanged();
            } else {
                showLoadFailure(loadingMore);
                showGravityToast(response.getErrorMsg());
            }
        }

    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_examine_search;
    }

    @Override
    protected void initData() {
        searchTypes = new ArrayList<>();
        searchTypes.add("待审核");
        searchTypes.add("审核通过");
        searchTypes.add("审核驳回");
        // The default status "1" matches the first menu entry shown as the label.
        statusType = "1";
        searchTypeView.setText("待审核");
        //加载失败点击重试
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestList(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestList(false);
            }
        });
        //刷新和加载更多的处理
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                requestList(false);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request is sent. showLoadFailure steps it back
                // if the request fails.
                pageIndex++;
                requestList(true);
            }
        });
        //点击搜索取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        //点击键盘的搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchEdit);
                    loadingView.showLoading();
                    requestList(false);
                }
                // Returning false lets the editor's default action handling still run after the
                // search starts.
                return false;
            }
        });
        //搜索类型选择
        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSearchMenu(view);
            }
        });
        // The first load runs with whatever search text is present, normally none, under status
        // "1".
        requestList(false);
    }

    @Override
    protected void initView() {
        searchTypeView = (TextView) findViewById(R.id.yh_txt_search_type);
        searchEdit = (EditText) findViewById(R.id.yh_edit_search);
        cancelButton = (TextView) findViewById(R.id.yh_txt_btn_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.yh_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.yh_ptr_container);
        listView = (RecyclerViewMore) findViewById(R.id.yh_rv_list);
        adapter = new YouHuoExamineAdapter(getSelfActivity(), examineResults);
        LinearLayoutManager lm = new LinearLayoutManager(getSelfActivity());
        listView.setLayoutManager(lm);
        listView.setCanLoadMore(true);
        listView.setAdapter(adapter);
        // Every item gets 12dp above it, and the last item also gets 12dp below it.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.top = DPIUtil.dip2px(getSelfActivity(), 12.0F);
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DPIUtil.dip2px(getSelfActivity(), 12.0F);
                }
            }
        });
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        loadingView.hide();
    }

    private void requestList(boolean isLoadingMore) {
        // The callback reads this flag to choose between appending and replacing, and between the
        // two failure views.
        loadingMore = isLoadingMore;
        if (!isLoadingMore) {
            pageIndex = 1;
        }
        String buyerName = searchEdit.getText().toString();
        // The current search text is sent as the buyer filter, so an empty box lists all items of
        // the chosen status.
        YouHuoMineExamineController.getInstance().loadExamineListByBuyer(statusType,
                String.valueOf(pageIndex), String.valueOf(10),
                searchEdit.getText().toString(), searchCallback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down is checked. The event is still passed to super, so a tap outside the
        // field both hides the keyboard and reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view);
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断View是否是EditText，且点击位置在其区域之外
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Anything other than a focused EditText, including null, counts as not outside, so
        // nothing is hidden.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // The touch coordinates are compared with the field's bounds in window coordinates.
            // Strict comparisons treat a touch exactly on the edge as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示加载失败：如果是正在加载更多，显示加载更多失败，否则显示加载失败view
     */
    private void showLoadFailure(Boolean loadingMore) {
        if (loadingMore) {
            // If the request for page 3 fails, pageIndex drops back to 2, so the next load-more
            // asks for page 3 again.
            pageIndex--;
            listView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }


    /**
     * 切换搜索类型菜单显或隐
     *
     * @param v 搜索类型view
     */
    private void toggleSearchMenu(View v) {
        // The menu is built and shown on the first tap. Later taps only toggle it.
        if (searchListMenu == null) {
            searchListMenu = new YHSearchListMenu(YouHuoMineExamineSearchActivity.this, new YHSearchListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    // Positions 0, 1 and 2 map to status codes "1", "2" and "3", matching the
                    // order of searchTypes.
                    statusType = String.valueOf(position + 1);
                    searchListMenu.dismiss();
                    //只有当输入框不为空时，点击搜索类型才发起列表的加载请求
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        requestList(false);
                    }
                }
            });
            searchListMenu.setItems(searchTypes);
            searchListMenu.showAsDropDown(v);
        } else {
            if (searchListMenu.isShowing()) {
                searchListMenu.dismiss();
            } else {
                searchListMenu.showAsDropDown(v);
            }
        }
    }

    /**
     * Handles an ExamineRefreshEvent, such as the one posted after a successful reject, by
     * reloading page 1 under the current status and search text.
     */
    public void onSuningEvent(final ExamineRefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            //刷新列表
            requestList(false);
        }
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
