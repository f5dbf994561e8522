/*
 * Searches reviews by a chosen field and keyword, shows the results in a paged pull-to-refresh
 * list, and runs per-review actions from that list. A keyboard search, a pull, a retry from the
 * loading view, a successful pin change and a matching refresh event all call loadData(false),
 * which restarts at page 1 and replaces the rows. Load-more raises pageIndex first and calls
 * loadData(true), which appends, and a failed page steps pageIndex back. reviewList is handed to
 * the adapter and changed in place here, followed by notifyDataSetChanged. Row actions open the
 * reply, detail or generated-review screens, start a chat, or pin and unpin through
 * SubmitOrderOptionTask.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent;
import com.mivaro.folder.trade.reviewment.module.adapter.CEMSearchListAdapter;
import com.mivaro.folder.trade.reviewment.module.model.CEMResponse;
import com.mivaro.folder.trade.reviewment.module.model.evaluationsearch.ReviewInfos;
import com.mivaro.folder.trade.reviewment.module.model.evaluationsearch.SearchJsonResult;
import com.mivaro.folder.trade.reviewment.task.SearchEvaluationListTask;
import com.mivaro.folder.trade.reviewment.task.SubmitOrderOptionTask;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.PopupListMenu;
import com.mivaro.folder.trade.reviewment.widget.decoration.CEMDividerItemDecoration;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索界面
 */

public class CEMSearchActivity extends CEvaluationManagementBaseActivity {

    /**
     * 搜索类型框
     */
    private TextView searchTypeView;

    /**
     * 搜索条件集合
     */
    private List<String> searchTypes;

    /**
     * 搜索条件选项框
     */
    private PopupListMenu popupMenu;

    /**
     * 输入框
     */
    private EditText searchEdit;

    /**
     * 删除按钮
     */
    private ImageView clearButton;

    /**
     * 搜索结果列表
     */
    private RecyclerViewMore loadMoreList;

    /**
     * 加载view
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * Pull-to-refresh container. Every load response calls refreshComplete on it, whether or not a
     * pull started the load.
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 分页
     */
    private int pageIndex;

    /**
     * 搜索结果
     */
    private List<ReviewInfos> reviewList = new ArrayList<>();

    /**
     * 搜索条件类型
     */
    private int searchType = 0;

    /**
     * 适配器
     */
    private CEMSearchListAdapter listAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cemsearchlist;
    }

    @Override
    protected void initData() {
        // The menu labels come from a string array, and the first entry is shown at start to match
        // searchType's initial 0, so the array must not be empty. searchTypeView is set in
        // initView, so initView has to run first.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.cem_list_search_type)));
        searchTypeView.setText(searchTypes.get(0));
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void initView() {
        searchTypeView = findViewById(R.id.tv_order_search_type);
        searchEdit = findViewById(R.id.ed_order_search);
        clearButton = findViewById(R.id.iv_order_search_delete);
        loadMoreList = findViewById(R.id.rv_order_search);
        findViewById(R.id.tv_order_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(null);
            }
        });
        // The adapter is given reviewList, which this class changes in place and then signals with
        // notifyDataSetChanged. Load-more starts off and is switched on only by a response that
        // reports further pages.
        loadMoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadMoreList.addItemDecoration(new CEMDividerItemDecoration(getSelfActivity()));
        listAdapter = new CEMSearchListAdapter(getSelfActivity(), reviewList, itemClickListener, optionClickListener);
        loadMoreList.setAdapter(listAdapter);
        loadMoreList.setHasLoadMore(false);
        loadMoreList.setCanLoadMore(true);
        loadingView = findViewById(R.id.loading_view);
        loadingView.hide();
        initListener();
        initPullRefresh();
    }

    /**
     * 重置
     */
    private void resetList() {
        // Clearing the text returns to page 1 with an empty list and no load-more footer, without
        // sending a request.
        pageIndex = 1;
        loadMoreList.setHasLoadMore(false);
        reviewList.clear();
        listAdapter.notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initListener() {
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Both the error state and the no-more state retry the current search from page 1.
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTypeMenu(v);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                resetList();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE hides the clear button for empty text while keeping its space in the
                // layout.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request. An all-whitespace keyword
                // shows the field's hint as a toast instead. The check trims, but loadData sends
                // the text as typed. Returning false in every case leaves the action to the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        showGravityToast(searchEdit.getHint().toString());
                        return false;
                    }
                    loadingView.showLoading();
                    loadData(false);
                }
                return false;
            }
        });
    }

    private void initPullRefresh() {
        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top, as judged by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });

        loadMoreList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request. showLoadFailure lowers it again if
                // this page fails, so the next attempt asks for the same page.
                pageIndex++;
                loadData(true);
            }
        });

    }

    /**
     * 搜索
     */
    private void loadData(Boolean isLoadMore) {
        // A fresh load resets to page 1. The request sends searchType (the menu position), the
        // keyword as typed, and the page number and page size 10 as strings.
        if (!isLoadMore) {
            pageIndex = 1;
        }
        YunTaiNetTask taskSearchEvaluation = new SearchEvaluationListTask(searchType, searchEdit.getText().toString(),
                pageIndex + "", "10");
        taskSearchEvaluation.setOnCallback(new AjaxCallBackWrapper<SearchJsonResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int type) {
                // A network or server error shows the failure state: a footer failure with
                // pageIndex rolled back during load-more, or the full fail view otherwise,
                // followed by an error toast.
                loadingView.setFailMessage(getString(R.string.base_error));
                showLoadFailure(isLoadMore);
                refreshLayout.refreshComplete();
                showGravityToast(getString(R.string.base_error));
            }

            @Override
            public void handleResult(SearchJsonResult searchJsonResult) {
                refreshLayout.refreshComplete();
                loadMoreList.resetLoadMore();
                // A missing result or missing review block takes the same failure path as an
                // error, but without the toast.
                if (searchJsonResult == null || searchJsonResult.getMyReviewInfo() == null) {
                    showLoadFailure(isLoadMore);

                    return;
                }
                List<ReviewInfos> infos = searchJsonResult.getMyReviewInfo().getReviewInfos();

                // An empty page shows the no-more view and leaves reviewList unchanged.
                if (infos == null || infos.isEmpty()) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    int totalCount = searchJsonResult.getMyReviewInfo().getTotalCount();
                    // The page count is the ceiling of totalCount / 10, with a floor of 1: 25
                    // gives 3, 20 gives 2 and 0 gives 1. Load-more stays on while pages remain
                    // past pageIndex; with 3 pages it is on at page 2 and off at page 3.
                    int totalPage = (totalCount % 10 > 0) ? totalCount / 10 + 1 : (totalCount / 10 == 0 ? 1 : totalCount / 10);
                    loadMoreList.setHasLoadMore(totalPage <= pageIndex ? false : true);
                    // A fresh search replaces the rows, while load-more appends to them.
                    if (!isLoadMore && reviewList != null && !reviewList.isEmpty())
                        reviewList.clear();
                    reviewList.addAll(infos);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        taskSearchEvaluation.start();
    }

    /**
     * 加载失败处理
     */
    private void showLoadFailure(Boolean isLoadMore) {
        // During load-more, the failure undoes the increment made in loadMore and marks the footer
        // failed. A fresh load shows the full-screen fail view instead.
        if (isLoadMore) {
            pageIndex--;
            loadMoreList.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 显示搜索类型选项框
     */
    private void showSearchTypeMenu(View v) {
        // The menu is built on the first tap and reused afterwards, with later taps toggling it.
        // It opens 12dp to the left of and 8dp below the type label. Picking an item changes the
        // label, the input hint and searchType, but does not rerun the search.
        if (popupMenu == null) {
            popupMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    searchEdit.setHint(String.format(getString(R.string.cem_please_input), searchTypes.get(position)));
                    popupMenu.dismiss();
                    searchType = position;
                }
            });
            popupMenu.setItems(searchTypes);
            popupMenu.showAsDropDown(v, 0 - CEUtil.dipToPx(getSelfActivity(), 12.0F), CEUtil.dipToPx(getSelfActivity(), 8.0F));
        } else {
            if (popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                popupMenu.showAsDropDown(v, 0 - CEUtil.dipToPx(getSelfActivity(), 12.0F), CEUtil.dipToPx(getSelfActivity(), 8.0F));
            }

        }
    }

    public void cancel(View v) {
        finish();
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
     * 按钮监听
     */
    private CEMSearchListAdapter.OnOptionClickListener optionClickListener = new CEMSearchListAdapter.OnOptionClickListener() {

        @Override
        public void onCancelTopClickListener(ReviewInfos entity, int position) {
            updateTopStatus(entity, false);
        }

        @Override
        public void onContactBuyerClickListener(ReviewInfos entity, int position) {
            // The chat is opened with the buyer's user id and the order id, order time and item
            // number taken from the review row.
            YunXinChatBaseUtils.startPointChat(getSelfActivity(), entity.getCmfuserId(), entity.getB2corderId(), entity.getOrderTime(), entity.getOmsorderitemNo());
        }

        @Override
        public void onGenerateEvaluationClickListener(ReviewInfos entity, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("GEN_FAV_URL", entity.getGoodReviewUrl());
            openActivity(CEMGenerateFavorableActivity.class, bundle);
        }

        @Override
        public void onReplyClickListener(ReviewInfos entity, int position) {
            Bundle bundle = new Bundle();
            // No "LIST_POS" is put here, so the reply screen reads position 0. CEM_FROM_TAG is
            // this class's simple name, which onSuningEvent matches later to reload.
            bundle.putString("COMMODITYREVIEWID_VALUE", entity.getReviewId());
            bundle.putString("PARTNUMBER_VALUE", entity.getPartnumber());
            bundle.putString("CEM_FROM_TAG", CEMSearchActivity.class.getSimpleName());
            openActivity(CEMReplyEvaluationActivity.class, bundle);
        }

        @Override
        public void onSetTopClickListener(ReviewInfos entity, int position) {
            updateTopStatus(entity, true);
        }
    };

    /**
     * item监听
     */
    private CEMSearchListAdapter.OnItemClickListener itemClickListener = new CEMSearchListAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(ReviewInfos entity, int position) {
            Bundle bundle = new Bundle();
            // The row is converted to the detail screen's entity and passed serialized, along with
            // the same source tag.
            bundle.putSerializable("CEM_LIST_DATA", entity.toEvaluationListEntity());
            bundle.putString("CEM_FROM_TAG", CEMSearchActivity.class.getSimpleName());
            openActivity(CEMEvaluationDetailActivity.class, bundle);
        }
    };

    /**
     * 置顶、取消置顶
     */
    private void updateTopStatus(final ReviewInfos entity, final boolean isTop) {
        // A successful pin or unpin reloads from page 1 so the new order is shown. A network
        // error, a null response or a flag other than "Y" all show the failure toast for that
        // action instead.
        setProgressDialog(false);
        // "1" 置顶，"2" 取消置顶
        YunTaiNetTask submitOrderOptionTask = new SubmitOrderOptionTask(entity.getReviewId(),
                isTop ? "1" : "2",
                null, entity.getPartnumber());
        submitOrderOptionTask.setOnCallback(new AjaxCallBack<CEMResponse>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();

                showTopResultToast(isTop, true);

            }

            @Override
            public void onSuccess(CEMResponse submitResult) {
                super.onSuccess(submitResult);
                stopProgressDialog();
                if (submitResult != null) {
                    if ("Y".equalsIgnoreCase(submitResult.getReturnFlag())) {
                        showTopResultToast(isTop, false);
                        loadData(false);
                    } else {
                        showTopResultToast(isTop, true);

                    }
                } else {
                    showTopResultToast(isTop, true);
                }
            }
        });
        submitOrderOptionTask.start();
    }

    /**
     * 提示
     */
    private void showTopResultToast(boolean isTop, boolean isFail) {
        // Pin results go through showToastById with isFail as its second argument, while unpin
        // results go through showGravityToast.
        if (isTop) {
            int resId = isFail ? R.string.cem_set_top_fail : R.string.cem_set_top_success;
            showToastById(resId, isFail);
        } else {
            showGravityToast(isFail ? R.string.cem_cancel_top_fail : R.string.cem_cancel_top_success);
        }
    }


    /**
     * Null events are ignored. A reload from page 1 happens only when the event's source tag
     * equals this class's simple name, ignoring case, which is what the reply screen sends after a
     * successful reply opened from here.
     */
    public void onSuningEvent(CEMRefreshUIEvent event) {
        if (event == null) {
            return;
        }
        if (CEMSearchActivity.class.getSimpleName().equalsIgnoreCase(event.from)) {
            loadData(false);
        }
    }
}
