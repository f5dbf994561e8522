/*
 * Shows a paged, pull-to-refresh list of order full-reduce discount activities for one menu entry,
 * and lets the user open an activity or stop, pause or restart it. onCreateView inflates the
 * layout once and wires the views through initView, then initData reads the ItemMenu argument and
 * starts the first load. Reloads reset the shared pageIndex to 1 and load-more increments it, and
 * all of them go through loadActivityList. That method tags each request with loadSerial so only
 * the newest response touches the adapter. Operations pass through a confirmation dialog and, on
 * success, reload the list from page one.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDActivityAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.event.OFRDRefreshActivityListEvent;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityInfo;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityListResModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDOperationResultModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.OFRDActivityOperationTask;
import com.mivaro.folder.marketing.orderfullreducediscount.task.QueryActivityListTask;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDActivityDetailActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Description:
 * 营销-订单满减折扣活动Fragment
 **/
public class OFRDActivityFragment extends SuningPropertyFragment {
    /**
     * 数据加载view
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 下拉刷新view
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 活动列表
     */
    private RecyclerViewMore recyclerView;

    /**
     * 分页索引
     */
    private int pageIndex = 1;
    /**
     * 分页条目数
     */
    private int pageSize = 10;
    /**
     * 最近一次请求的序号
     */
    private int loadSerial = 0;

    /**
     * 活动列表适配器
     */
    private OFRDActivityAdapter adapter;

    /**
     * 当前Item属性
     */
    private ItemMenu itemMenu;

    /**
     * rootView
     */
    private View rootView;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // 获取当前菜单属性
        itemMenu = (ItemMenu) getArguments().getSerializable("itemMenu");
        // Without the argument no request is sent; the menu's type is passed as activityType and
        // its id as activityStatus.
        if (itemMenu != null) {
            loadActivityList(itemMenu.getType(), itemMenu.getId(), true);
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // 初始化数据加载
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.list_loading);
        // The empty state and the failure state show the same message, and both retry the same
        // way.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry from either state restarts at page 1 and shows the full-screen loading
                // overlay again.
                pageIndex = 1;
                loadActivityList(itemMenu.getType(), itemMenu.getId(), true);
            }
            @Override
            public void onNoMoreLister() {
                pageIndex = 1;
                loadActivityList(itemMenu.getType(), itemMenu.getId(), true);
            }
        });

        // 初始化下拉刷新
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_ofrd_activity_list);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_ofrd_activity_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            /**
             * 是否可以开始刷新
             */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View headerView) {
                // A pull only starts a refresh when the list can no longer scroll up, as decided
                // by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, headerView);
            }

            /**
             * 开始刷新
             */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This passes false because the pull header already shows progress, so the overlay
                // would be redundant.
                pageIndex = 1;
                loadActivityList(itemMenu.getType(), itemMenu.getId(), false);
            }
        });

        // 加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // 翻页
                pageIndex ++;
                // pageIndex is incremented before the request, so handleResult sees a value above
                // 1 and appends instead of replacing.
                loadActivityList(itemMenu.getType(), itemMenu.getId(), false);
            }
        });

        adapter = new OFRDActivityAdapter(getSuningActivity());
        // The operation listener is set before the adapter is attached to the list.
        bindOperationListener();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation; on reuse the old rows are cleared and paging is
        // reset, so the initData reload starts clean at page 1 instead of appending duplicates.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ofrd_fragment_activity, container, false);
            initView();
        }else{
            adapter.getActivityList().clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
        }
        initData();
        //每次返回数据都要判断父布局是否存在
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached view must be detached from its previous
        // container before the new container adds it.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is supplied for this fragment.
        return null;
    }

    /**
     * 加载结束
     */
    private void finallyComplete() {
        // This runs on both success and error so that the load-more footer and the pull header are
        // released either way.
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    /**
     * 加载活动列表
     *
     * @param activityType   活动类型
     * @param activityStatus 活动状态
     * @param isShowProgress 是否显示加载中
     */
    private void loadActivityList(final String activityType, String activityStatus, boolean isShowProgress) {
        // The initial load, retries, event reloads and post-operation reloads pass true;
        // pull-refresh and load-more pass false.
        if (isShowProgress) {
            loadingView.showLoading();
        }

        // stationCode stays empty unless isSquareSupplier is true, in which case the store code
        // from OfflineUtil is sent.
        String stationCode = "";
        // 线下版获取网点信息
        if (YTLoginInfoUtils.isSquareSupplier(getSuningActivity())) {
            stationCode = OfflineUtil.getInstance().getStoreCode4(getSuningActivity());
        }

        // Each call takes a new serial, and a callback whose serial is no longer current is
        // dropped. For example, if a refresh gets serial 4 and a load-more then gets serial 5,
        // only the reply for 5 is applied, so a late page-1 reply cannot wipe the appended rows.
        final int serial = ++loadSerial;
        YunTaiNetTask onTaiNetTask = new QueryActivityListTask(activityType, activityStatus, stationCode, pageIndex,
                pageSize);
        onTaiNetTask.setOnCallback(new AjaxCallBackWrapper<OFRDActivityListResModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                if (serial != loadSerial) {
                    return;
                }
                loadingView.showFail();
                finallyComplete();
            }

            @Override
            public void handleResult(OFRDActivityListResModel result) {
                if (serial != loadSerial) {
                    return;
                }
                finallyComplete();
                // A null result, a null list or an empty list all show the no-more state,
                // whichever page was requested.
                if (result != null && result.list != null && result.list.size() > 0) {
                    loadingView.hide();
                    List<OFRDActivityInfo> list = result.list;
                    // Page 1 replaces the adapter's rows; later pages append to the same list and
                    // then refresh the whole data set.
                    if (pageIndex == 1) {
                        adapter.setActivities(list);
                    } else {
                        adapter.getActivityList().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.setCanLoadMore(true);
                    int total = 0;
                    try {
                        // totalCount arrives as a string; if it cannot be parsed, total stays 0,
                        // which disables further pages.
                        total = Integer.parseInt(result.totalCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // (total - 1) / pageSize + 1 is the page count rounded up. With total 25 and
                    // pageSize 10 this gives 24 / 10 + 1 = 3, so load-more stays on for pages 1
                    // and 2. With total 0, Java's truncating division gives -1 / 10 = 0, then + 1
                    // = 1, so there is no next page.
                    if (pageIndex < (total - 1) / pageSize + 1) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        onTaiNetTask.start();
    }

    /**
     * 绑定操作监听
     */
    private void bindOperationListener() {
        adapter.setOperationListener(new OFRDActivityAdapter.ActivityOperationListener() {
            @Override
            public void goDetail(OFRDActivityInfo activityInfo) {
                // 跳转到活动详情
                Bundle bundle = new Bundle();
                // The detail screen receives only the activityCode.
                bundle.putString("activityCode", activityInfo.activityCode);
                openActivity(OFRDActivityDetailActivity.class, bundle);
            }

            @Override
            public void restart(OFRDActivityInfo activityInfo) {
                // The number here is the dialog's action type, not the server code;
                // showOperationDialog translates it.
                showOperationDialog(activityInfo.activityCode, 7, "活动重启");
            }

            @Override
            public void stop(OFRDActivityInfo activityInfo) {
                showOperationDialog(activityInfo.activityCode, 3, "活动终止");
            }

            @Override
            public void timeOut(OFRDActivityInfo activityInfo) {
                showOperationDialog(activityInfo.activityCode, 6, "活动暂停");
            }
        });
    }

    /**
     * 执行活动操作
     *
     * @param activityCode 活动编号
     * @param operateType  操作类型
     * @param actionName   动作名称
     */
    private void operateActivity(final String activityCode, final int operateType, final String actionName) {
        // The progress dialog is closed in both callbacks, before the toast is shown.
        setProgressDialog();

        String stationCode = "";
        // 线下版获取网点信息
        if (YTLoginInfoUtils.isSquareSupplier(getSuningActivity())) {
            stationCode = OfflineUtil.getInstance().getStoreCode4(getSuningActivity());
        }

        YunTaiNetTask onTaiNetTask = new OFRDActivityOperationTask(activityCode, stationCode, operateType);
        onTaiNetTask.setOnCallback(new AjaxCallBackWrapper<OFRDOperationResultModel>(getSuningActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(actionName + "失败");
            }

            @Override
            public void handleResult(OFRDOperationResultModel result) {
                stopProgressDialog();
                // The operation counts as a success only when returnFlag equals "Y", ignoring
                // case; a null result or any other flag reports failure.
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)) {
                    showGravityToast(actionName + "成功");
                    // 刷新当前列表
                    pageIndex = 1;
                    // After a successful change the list reloads from page 1 with the overlay, so
                    // the row shows its new status.
                    loadActivityList(itemMenu.getType(), itemMenu.getId(), true);
                } else {
                    showGravityToast(actionName + "失败");
                }
            }
        });
        onTaiNetTask.start();
    }

    /**
     * 显示操作确认弹框
     *
     * @param activityCode 活动编号
     * @param actionType   动作类型
     * @param actionName   动作名称
     */
    private void showOperationDialog(final String activityCode, final int actionType, final String actionName) {
        final PromptDialog.Builder builder = new PromptDialog.Builder();
        // The dialog shows actionName as its message, with confirm and cancel buttons, and can be
        // dismissed.
        builder.setData("", actionName, "确定", "取消", null);
        builder.setCancelable(true);
        builder.setCallback(new PromptDialog.GetAdavanceSuccessCallBack() {
            @Override
            public void getAdavanceSuccess() {
                // The callback maps the dialog action type to the server operateType: 3 (stop)
                // sends 1, 6 (pause) sends 2, and 7 (restart) sends 3. Any other type does
                // nothing.
                if (3 == actionType) {
                    // 终止
                    operateActivity(activityCode, 1, "活动终止");
                } else if (6 == actionType) {
                    // 暂停
                    operateActivity(activityCode, 2, "活动暂停");
                } else if (7 == actionType) {
                    // 重启
                    operateActivity(activityCode, 3, "活动重启");
                }
            }
        });

        PromptDialog dialog = builder.build();
        getSuningActivity().showDialog(dialog);
    }

    // 订阅 刷新活动列表 事件
    public void onSuningEvent(OFRDRefreshActivityListEvent event) {
        // Follows the same path as a retry: back to page 1, with the loading overlay.
        pageIndex = 1;
        loadActivityList(itemMenu.getType(), itemMenu.getId(), true);
    }
}
