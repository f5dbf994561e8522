/*
 * Shows one tab's list of product evaluations, loaded ten rows per page, with pull-to-refresh,
 * load-more, a shared loading/empty/fail view and per-row actions. Every fetch goes through
 * loadList. With more=false it restarts at page 1 and replaces all rows; with more=true it appends
 * the page held in page, or, while replacing is set, swaps one row in place. The fields page,
 * replacing and pendingPosition are shared by the event handler, the load-more listener and the
 * request callback, so each caller sets them before calling loadList. Row actions open other
 * screens or send a set-top or cancel-top request, and a successful request re-fetches that row
 * through onSuningEvent.
 */
package com.mivaro.cevaluationmanagement.module.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseFragment;
import com.mivaro.cevaluationmanagement.event.CEMRefreshUIEvent;
import com.mivaro.cevaluationmanagement.module.adapter.CEvaluationManageItemListAdapter;
import com.mivaro.cevaluationmanagement.module.model.CEMResponse;
import com.mivaro.cevaluationmanagement.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.cevaluationmanagement.module.model.evaluationlist.EvaluationListJsonResult;
import com.mivaro.cevaluationmanagement.module.ui.CEMEvaluationDetailActivity;
import com.mivaro.cevaluationmanagement.module.ui.CEMGenerateFavorableActivity;
import com.mivaro.cevaluationmanagement.module.ui.CEMReplyEvaluationActivity;
import com.mivaro.cevaluationmanagement.task.QueryEvaluationListTask;
import com.mivaro.cevaluationmanagement.task.SubmitOrderOptionTask;
import com.mivaro.cevaluationmanagement.widget.decoration.CEMDividerItemDecoration;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationManageItemFragment extends CEvaluationManagementBaseFragment {

    public View rootView;
    /**
     * Tab key read from the "id" argument; loadList sends no request while it is empty.
     */
    private String categoryId;//tab的标识
    private PtrClassicFrameLayout refreshLayout;//下拉刷新布局
    private RecyclerViewMore recyclerView;//可加载更多的RecyclerView
    private CEvaluationManageItemListAdapter adapter;
    private OpenplatFormLoadingView loadingView;//清平台通用LoadingView布局
    private Context context;
    private List<EvaluationListEntity> entities = new ArrayList<>();
    /**
     * 1-based page number sent with each request. Load-more raises it before the request and the
     * failure paths lower it again.
     */
    int page;//请求列表使用的页码
    /**
     * Filter value sent with every request; it stays null until onToastMessage sets it.
     */
    private String filter = null;

    /**
     * Opens the detail screen with the row object and its adapter position, tagged with this class
     * name as the caller.
     */
    private CEvaluationManageItemListAdapter.OnItemClickListener itemClickListener = new CEvaluationManageItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(EvaluationListEntity data, int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CEM_LIST_DATA", data);
            bundle.putInt("CEM_LIST_DATA_POS", position);
            bundle.putString("CEM_FROM_TAG", "CEvaluationManageItemFragment");
            openActivity(CEMEvaluationDetailActivity.class, bundle);
        }
    };
    private CEvaluationManageItemListAdapter.OnOptionClickListener optionClickListener = new CEvaluationManageItemListAdapter.OnOptionClickListener() {
        @Override
        public void onRightOptionClick(EvaluationListEntity data, int position) {
            // Opens the reply screen with the row's review id, part number and list position,
            // tagged with this class name.
            Bundle bundle = new Bundle();//页面间传值
            bundle.putString("COMMODITYREVIEWID_VALUE", data.getProductReviewId());
            bundle.putString("PARTNUMBER_VALUE", data.getPartnumber());
            bundle.putInt("LIST_POS", position);
            bundle.putString("CEM_FROM_TAG", "CEvaluationManageItemFragment");
            openActivity(CEMReplyEvaluationActivity.class, bundle);
        }

        @Override
        public void onSetTopClick(EvaluationListEntity data, final int position) {
            showLoadingDialog(false);
            // flag is fixed to true here, so the request sends "1" and only the set-top branches
            // below run.
            final boolean flag = true;
            SubmitOrderOptionTask task = new SubmitOrderOptionTask(
                    data.getProductReviewId(), flag ? "1" : "2", null, data.getPartnumber());
            task.setAjaxCallBack(new AjaxCallBack<CEMResponse>() {
                @Override
                public void onSuccess(CEMResponse data) {
                    super.onSuccess(data);
                    dismissLoadingDialog();
                    if (null != data) {
                        if ("Y".equalsIgnoreCase(data.getReturnFlag())) {
                            if (flag) {
                                showToast(R.string.cem_set_top_success, false);
                            } else {
                                showMessage(R.string.cem_cancel_top_success);
                            }
                            // Success posts event 1015 with the row position to this same
                            // fragment, which reloads that row's page and replaces only that row.
                            onSuningEvent(new CEMRefreshUIEvent(1015, position, "CEvaluationManageItemFragment"));
                        } else {
                            if (flag) {
                                showToast(R.string.cem_set_top_fail, true);
                            } else {
                                showMessage(R.string.cem_cancel_top_fail);
                            }
                        }
                    } else {
                        if (flag) {
                            showToast(R.string.cem_set_top_fail, true);
                        } else {
                            showMessage(R.string.cem_cancel_top_fail);
                        }
                    }
                }

                @Override
                public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    dismissLoadingDialog();
                    if (flag) {
                        showToast(R.string.cem_set_top_fail, true);
                    } else {
                        showMessage(R.string.cem_cancel_top_fail);
                    }
                }
            });

            task.execute();
        }

        @Override
        public void onCancelTopClick(EvaluationListEntity data, final int position) {
            showLoadingDialog(false);
            // flag is fixed to false here, so the request sends "2" and only the cancel-top
            // branches below run.
            final boolean flag = false;
            SubmitOrderOptionTask task = new SubmitOrderOptionTask(
                    data.getProductReviewId(), flag ? "1" : "2", null, data.getPartnumber());
            task.setAjaxCallBack(new AjaxCallBack<CEMResponse>() {
                @Override
                public void onSuccess(CEMResponse data) {
                    super.onSuccess(data);
                    dismissLoadingDialog();
                    if (null != data) {
                        if ("Y".equalsIgnoreCase(data.getReturnFlag())) {
                            if (flag) {
                                showToast(R.string.cem_set_top_success, false);
                            } else {
                                showMessage(R.string.cem_cancel_top_success);
                            }
                            // As with set-top, success re-fetches just this row in place through
                            // event 1015.
                            onSuningEvent(new CEMRefreshUIEvent(1015, position, "CEvaluationManageItemFragment"));
                        } else {
                            if (flag) {
                                showToast(R.string.cem_set_top_fail, true);
                            } else {
                                showMessage(R.string.cem_cancel_top_fail);
                            }
                        }
                    } else {
                        if (flag) {
                            showToast(R.string.cem_set_top_fail, true);
                        } else {
                            showMessage(R.string.cem_cancel_top_fail);
                        }
                    }
                }

                @Override
                public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    dismissLoadingDialog();
                    if (flag) {
                        showToast(R.string.cem_set_top_fail, true);
                    } else {
                        showMessage(R.string.cem_cancel_top_fail);
                    }
                }
            });

            task.execute();
        }

        @Override
        public void onLeftOptionClick(EvaluationListEntity data) {
            Bundle bundle = new Bundle();//页面间传值
            bundle.putString("GEN_FAV_URL", data.getGoodReviewUrl());
            openActivity(CEMGenerateFavorableActivity.class, bundle);
        }

        @Override
        public void onContactClick(EvaluationListEntity data) {
            // Opens a chat keyed on the row's customer number and its order id, order time and
            // order item number.
            YunXinChatBaseUtils.startChat(getActivity(), data.getCustNum(), data.getOrderId(), data.getOrdertime(), data.getOmsorderitmno());
        }
    };

    //临时的数据，等待替换的数据索引
    private int pendingPosition = 0;
    //替换数据操作标志位
    private boolean replacing = false;

    /**
     * Stores the tab key under "id"; initData reads it back as categoryId.
     */
    public static CEvaluationManageItemFragment newInstance(String categoryId) {

        Bundle args = new Bundle();
        args.putString("id", categoryId);
        CEvaluationManageItemFragment fragment = new CEvaluationManageItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_evaluation_manage_list, parent, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        // Kept for the adapter and layout manager built in initData.
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.cem_rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.cem_list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Retry and reload both show the spinner and restart the list at page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadList(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadList(false);
            }
        });
    }

    /**
     * Uses context, recyclerView and refreshLayout, so it depends on initViews having run first.
     */
    @Override
    protected void initData() {
        categoryId = getArguments().getString("id");
        // loadList edits entities directly and then notifies this adapter rather than passing it
        // new data.
        adapter = new CEvaluationManageItemListAdapter(context, entities, itemClickListener, optionClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new CEMDividerItemDecoration(getActivity()));
        recyclerView.setCanLoadMore(true);
        View header = RefreshHead.getInstance().createHeaderView(context, refreshLayout);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler((PtrUIHandler) header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                // Restarts the list at page 1, which clears the old rows once the response
                // arrives.
                loadList(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        // page is raised before the request. Both failure paths lower it again, so a failed load
        // of page 3 leaves page at 2, and the next attempt asks for page 3 again.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                loadList(true);
            }
        });

        recyclerView.setAdapter(adapter);
        // First load of this tab, starting at page 1.
        loadList(false);
    }

    /**
     * Only events tagged with this class name are handled, and none while the fragment has no
     * activity.
     */
    public void onSuningEvent(CEMRefreshUIEvent loadEvent) {
        if (loadEvent == null) {
            return;
        }

        if ("CEvaluationManageItemFragment".equalsIgnoreCase(loadEvent.refreshTag)) {
            if (getActivity() == null) {
                return;
            }

            if (1015 == loadEvent.id) {
                //替换指定位置上的数据，需要重新获取数据源
                int refreshType = loadEvent.refreshType;
                // For event 1015, refreshType carries the row position. The request goes through
                // the append path, so entities is not cleared.
                replacing = true;
                pendingPosition = refreshType;
                // Works out the page that holds the row. For example, position 23 gives page 3.
                page = refreshType / 10 + 1;

                loadList(true);
            } else {
                //其他事件重新加载列表
                loadList(false);
            }
        }
    }

    /**
     * 获取评价列表
     */
    private void loadList(final Boolean more) {
        // A fresh load resets to page 1 and drops any pending in-place replacement.
        if (!more) {
            page = 1;
            replacing = false;
        }

        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        // Page size is fixed at "10", and the page arithmetic in this class assumes that size.
        QueryEvaluationListTask task = new QueryEvaluationListTask(categoryId, filter, "10", page + "");
        task.setAjaxCallBack(new AjaxCallBackWrapper<EvaluationListJsonResult>(getHostActivity()) {
            @Override
            public void onRequestSuccess(EvaluationListJsonResult evaluationListJsonResult) {
                // Both spinners are stopped first, so every response ends them whatever it holds.
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                if (null == evaluationListJsonResult) {
                    // Undoes the page step so a retry asks for the same page.
                    page--;
                    // 如果第一页就错误，则加载失败
                    if (more) {
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                    return;
                }

                List<EvaluationListEntity> list = evaluationListJsonResult.getList();
                // An empty page shows the empty view only when no rows are displayed. Otherwise
                // the rows stay and the page returns to the count of loaded pages.
                if (null == list || list.isEmpty()) {
                    if (more && !entities.isEmpty()) {
                        // (size + 9) / 10 rounds up to whole pages: 23 rows give page 3, and 20
                        // rows give page 2.
                        page = (entities.size() + 9) / 10;
                        replacing = false;
                    } else {
                        loadingView.showEmpty();
                    }
                    return;
                }

                loadingView.showContent();
                // Rounds totalRecords up to whole pages of ten, with at least 1: 25 records give
                // 3, 20 give 2, and 0 give 1.
                int totalPageCount = 0;
                int totalRecords = evaluationListJsonResult.getTotalRecords();
                if (totalRecords % 10 > 0) {
                    totalPageCount = totalRecords / 10 + 1;
                } else {
                    totalPageCount = totalRecords / 10;
                    if (totalPageCount == 0) {
                        totalPageCount = 1;
                    }

                }
                // While replacing, page points at the reloaded page, so it is set back to the
                // number of pages already loaded before the has-more check. With 23 rows it
                // becomes 3, even when page 1 was fetched.
                if (replacing) {
                    page = (entities.size() + 9) / 10;
                }
                // Load-more stays on while page is below totalPageCount: with 3 pages it is on at
                // page 2 and off at page 3.
                recyclerView.setHasLoadMore(!(totalPageCount <= page));

                // Only a first-page load clears rows; appended and replacement loads keep them.
                if (!more && null != entities && !entities.isEmpty()) {
                    //不是加载更多时，需要清除已加载的所有数据
                    entities.clear();
                }

                if (replacing) {
                    // The row is matched by its review id within the reloaded page.
                    String reviewId = entities.get(pendingPosition).getProductReviewId();
                    for (EvaluationListEntity item : list) {
                        if (TextUtils.equals(reviewId, item.getProductReviewId())) {
                            entities.set(pendingPosition, item);//待刷新数据对象
                            adapter.notifyItemChanged(pendingPosition);
                            break;
                        }
                    }
                    // If no row in the page has the same id, nothing is replaced, but the flag is
                    // still cleared and the list still scrolls to the position.
                    replacing = false;
                    recyclerView.scrollToPosition(pendingPosition);
                } else {
                    entities.addAll(list);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onRequestFail() {
                // After a first-page failure page drops to 0, which the next fresh load resets to
                // 1.
                page--;
                loadingView.setFailMessage(getString(R.string.base_error));
                if (more) {
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.refreshComplete();

            }

        });
        task.execute();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Receives the current filter from the parent screen, stores it and reloads from page 1 with
     * the spinner shown.
     */
    @Override
    public void onToastMessage(String value) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        filter = value;
        loadList(false);
    }

}
