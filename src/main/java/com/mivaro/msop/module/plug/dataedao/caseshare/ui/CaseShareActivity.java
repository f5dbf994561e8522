/*
 * Screen that pages through case-share entries, five per request, and shows them through
 * CaseShareAdapter. All loads go through loadData, which is called in three ways: (false, false)
 * for the first load and retries, (false, true) for pull-to-refresh, and (true, false) for
 * load-more. Successful pages are appended to shareList, the same list object the adapter holds,
 * and then the adapter is notified. The loading, retry and empty views are switched according to
 * the kind of load and its outcome. Tapping a row opens AppWebViewActivity with that entry's link.
 */
package com.mivaro.msop.module.plug.dataedao.caseshare.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.dataedao.caseshare.adapter.CaseShareAdapter;
import com.mivaro.msop.module.plug.dataedao.caseshare.model.CaseShareList;
import com.mivaro.msop.module.plug.dataedao.caseshare.model.CaseShareModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 案例分享列表
 *
 */
public class CaseShareActivity extends BaseActivity {
    
    /**
     * 页码
     */
    private int pageNo = 1;

    private PtrClassicFrameLayout refreshLayout;

    private RecyclerViewMore recyclerView;

    private CaseShareAdapter adapter;

    /**
     * 分享列表集合
     */
    private List<CaseShareList> shareList = new ArrayList<>();

    /**
     * 加载等待页面
     */
    private View loadingView;

    /**
     * 重试按钮
     */
    private View retryView;

    /**
     * 无数据时显示
     */
    private View emptyView;

    /**
     * 请求案例分享数据
     *
     * @param isLoadMore    是否为加载更多
     * @param isPullRefresh 是否为下拉刷新
     */
    private void loadData(final Boolean isLoadMore, final Boolean isPullRefresh) {
        // The page number goes up before the request is built, so this call asks for the next
        // page; any other load starts again from page 1.
        if (isLoadMore) {
            // 加载更多时页码加一
            pageNo++;
        } else {
            pageNo = 1;
        }

        AjaxParams params = new AjaxParams();
        // Example: the first load asks for pageNo 1, and two load-more calls after it ask for 2
        // and then 3.
        params.put("pageNo", pageNo);
        // The page size is fixed at five entries and sent as a string, while pageNo is sent as an
        // int.
        params.put("pageSize", "5");

        FinalHttp fh = new FinalHttp();

        fh.postString(Constant.contentInfoUrl, params,
                new AjaxCallBack<CaseShareModel>() {

                    @Override
                    public void onSuccess(CaseShareModel result) {
                        // Refresh completion and load-more reset run before the result is looked
                        // at, so the spinners stop even when the result is null or handling it
                        // throws.
                        super.onSuccess(result);
                        // 刷新完成
                        refreshLayout.refreshComplete();
                        // 重置加载更多状态
                        recyclerView.resetLoadMore();

                        // 请求成功，隐藏加载等待页面 和 重试按钮
                        if (!isLoadMore) {
                            // For first loads, retries and refreshes every state view is hidden
                            // first; the empty view is shown again below if the list ends up
                            // empty.
                            loadingView.setVisibility(View.GONE);
                            retryView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        }
                        try {
                            if (result != null) {
                                String resultCode = result.getResultCode();
                                // Only "1" counts as success; any other code, including null,
                                // takes the else branch with a message from FusionCode.
                                if ("1".equals(resultCode)) {
                                    // Stays 0 when the page comes back empty, so the check below
                                    // always turns load-more off in that case.
                                    int totalSize = 0;
                                    List<CaseShareList> temp = result.getContentList();
                                    // 如果返回数据不为空
                                    if (temp != null && !temp.isEmpty()) {
                                        // 如果不是加载更多且集合不为空 则请求时重置集合
                                        if (!isLoadMore && shareList != null && !shareList.isEmpty()) {
                                            // Old rows are cleared only when a fresh page really
                                            // has entries, so a refresh that returns nothing keeps
                                            // the rows already shown.
                                            shareList.clear();
                                        }

                                        // 获取数据成功 则设置标识可以加载更多
                                        recyclerView.setHasLoadMore(true);
                                        shareList.addAll(temp);

                                        // 获取总条数
                                        totalSize = result.getTotalSize();
                                    }

                                    // Example: with totalSize 12, pages 1 and 2 give 10 rows, 12 >
                                    // 10, and load-more stays on; page 3 adds 2 rows, 12 <= 12,
                                    // and it is turned off.
                                    if (totalSize <= shareList.size()) {
                                        // 设置标识不再加载更多
                                        recyclerView.setHasLoadMore(false);
                                    }

                                    // 判断集合是否为空
                                    if (shareList.isEmpty()) {
                                        // 显示没有数据页面
                                        emptyView.setVisibility(View.VISIBLE);
                                    }

                                    // The adapter holds shareList itself, so a notify is enough to
                                    // show the new rows.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a non-success code the empty view is shown even during
                                    // load-more, on top of any rows already listed.
                                    String errorMsg = FusionCode.getResultMessage(resultCode);

                                    // 显示没有数据页面
                                    emptyView.setVisibility(View.VISIBLE);
                                    showGravityToast(errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            // 如果不是加载更多或下拉刷新 则显示重试按钮
                            if (!isLoadMore && !isPullRefresh) {
                                // The retry view appears only for first loads and retries; refresh
                                // and load-more keep the current rows and just show the toast.
                                loadingView.setVisibility(View.GONE);
                                retryView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                            showGravityToast(R.string.network_warn);

                        }
                    }

                    @Override
                    public void onFailure(VolleyNetError e) {
                        super.onFailure(e);
                        // Rolling the page back means the next load-more asks for the same page
                        // again; for example, a failed request for page 3 resets pageNo to 2, and
                        // the next try asks for 3.
                        if (isLoadMore) {
                            // 加载更多失败时页码减一
                            pageNo--;
                        }
                        // 刷新完成
                        refreshLayout.refreshComplete();
                        // 重置加载更多状态
                        recyclerView.resetLoadMore();

                        // 错误类型 3 需要重新登录
                        if (e.errorType == 3) {
                            logoutLegacy();
                        } else {
                            // This hides the loading view and shows the retry view for first
                            // loads, retries and load-more; only a pull-to-refresh failure leaves
                            // the rows as they are.
                            if (!isPullRefresh) {
                                loadingView.setVisibility(View.GONE);
                                retryView.setVisibility(View.VISIBLE);
                            }
                            emptyView.setVisibility(View.GONE);
                            showGravityToast(R.string.network_warn);
                        }
                    }
                });
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_case_share;
    }
    
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getSelf();
        return CaseShareActivity.this;
    }
    
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP014001);
    }
    
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_caseshare_list);
    }
    
    @Override
    protected void initData() {
        // The first page is loaded as a plain load, so a failure shows the retry view instead of
        // leaving an empty list.
        loadData(false, false);
    }
    
    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.case_share_txt);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        
        refreshLayout = findViewById(R.id.ptr_refresh);
        recyclerView = findViewById(R.id.rv_list);
        
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 初始时设置不需要加载更多功能
        recyclerView.setCanLoadMore(false);
        
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list's content cannot scroll any further
                // up, so pulling in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // isPullRefresh is true so that a failed refresh keeps the rows on screen rather
                // than replacing them with the retry view.
                loadData(false, true);
            }
        });
        
        // 获取加载等待页面 和 重试按钮
        loadingView = findViewById(R.id.loading);
        retryView = findViewById(R.id.refreshBtn);
        emptyView = findViewById(R.id.notDataBtn);
        // The retry and empty views share one listener, so tapping the empty view also reloads
        // from page 1.
        retryView.setOnClickListener(retryClickListener);
        emptyView.setOnClickListener(retryClickListener);
        
        // 加载数据监听
        recyclerView.setOnLoadListener(loadMoreListener);
        // The adapter gets shareList itself, not a copy, which is what lets loadData change rows
        // just by editing the list and notifying.
        adapter = new CaseShareAdapter(this, shareList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CaseShareAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // A tracking failure is caught and printed so that it never stops the web page
                    // from opening.
                    StatisticsUtil.trackPage(getString(R.string.click_code_MSOP014001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // postion comes from the holder's adapter position at click time and indexes
                // straight into shareList.
                CaseShareList caseShare = shareList.get(postion);
                Bundle bundle = new Bundle();
                // The entry's link is handed to AppWebViewActivity under the key "url".
                bundle.putString("url", caseShare.getContentLink());
                openActivity(AppWebViewActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    protected BaseActivity getSelf() {
        return this;
    }

    /**
     * 加载更多监听事件
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void loadMore() {
            // Load-more always asks for the next page; pageNo is raised inside loadData and
            // lowered again if the request fails.
            loadData(true, false);
        }
    };

    /**
     * 重新加载监听事件
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both ids take the same path: show the loading view, hide the others, then reload
            // from page 1 as a plain load.
            switch (v.getId()) {
                case R.id.refreshBtn:
                case R.id.notDataBtn:
                   // The loading view stays visible until the request's callback hides it again on
                   // success or on failure.
                   loadingView.setVisibility(View.VISIBLE);
                   retryView.setVisibility(View.GONE);
                   emptyView.setVisibility(View.GONE);
                   loadData(false, false);
                    break;
            }
        }
    };
    
}
