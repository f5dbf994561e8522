/*
 * Shows a paged list of items for a fixed channel code, with pull-to-refresh and load-more on a
 * RecyclerViewMore. onCreateView inflates the layout, sets context, then initView binds the views
 * and initData issues the first-page request before setupList builds the adapter over the shared
 * items list. The page field is shared state: a fresh load resets it to "1", load-more increments
 * it before calling loadData(true), and each failed append steps it back down. A successful result
 * replaces or extends items, and the load-more flag is set by comparing page with the page count
 * derived from the total records.
 */
package com.mivaro.circle.module.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseFragment;
import com.mivaro.circle.module.home.adapter.PromotionAdapter;
import com.mivaro.circle.module.home.controller.CircleController;
import com.mivaro.circle.module.home.model.CircleBaseResultBean;
import com.mivaro.circle.module.home.model.CircleItem;
import com.mivaro.circle.module.home.model.CircleResult;
import com.mivaro.circle.module.home.model.ResultBody;
import com.mivaro.circle.module.home.widget.RefreshHead;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠界面Fragment
 * 
 */
public class PromotionFragment extends QZBaseFragment
{

    /**
     * Set from getActivity() in onCreateView and cast to OpenplatFormBaseActivity for every
     * request callback, so the hosting activity must be of that type.
     */
    private Context context;

    /* 底部子Fragment对应布局文件 */
    private View rootView;

    /* 查询请求的pageSize */
    private String pageSize = "10";

    /* 圈子界面频道code */
    private String channelCode = "005";

    /**
     * The retry button appears after any failed load; pressing it shows loadingView again and
     * reloads page 1.
     */
    private View loadingView, refreshButton;

    /**
     * loadMoreComplete must be called after every response so the load-more footer leaves its
     * loading state.
     */
    private RecyclerViewMore recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place with clear
     * and addAll, followed by notifyDataSetChanged.
     */
    private List<CircleItem> items = new ArrayList<>();

    private PromotionAdapter adapter;

    /* 当前请求的页码 */
    private String page;

    @Override
    public String getStatisticsPageId()
    {
        // The same resource is the first argument of the click statistics event sent from the item
        // click handler.
        return getString(R.string.circle_click_code_msop028004);
    }

    @Override
    public String getStatisticsProcessor()
    {
        return getString(R.string.qz_page_activity_channel);
    }

    @Override
    protected void initData()
    {
        // Issues the request first, then builds the adapter; handleResult relies on the adapter
        // field for notifyDataSetChanged.
        this.loadData(false);
        this.setupList();
    }

    @Override
    protected void initView()
    {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rc_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        refreshButton.setOnClickListener(new mylistener());
    }

    /**
     * 接收接口返回数据，二次加工数据
     * 
     * @param isRefresh
     */
    public void loadData(final Boolean isRefresh)
    {

        // false means a fresh load: page is forced to "1" and the list is replaced. true means an
        // append: the caller has already advanced page.
        if (!isRefresh)
        {
            page = "1";
        }

        CircleController.queryDiscoverList(context, channelCode, page, pageSize,
                new AjaxCallBackWrapper<CircleResult>((OpenplatFormBaseActivity) context)
                {
                    @Override
                    public void handleResult(CircleResult result)
                    {
                        // Both indicators are stopped before any branch, so neither stays active
                        // whatever the outcome.
                        refreshLayout.refreshComplete();
                        recyclerView.loadMoreComplete();

                        // A null result is handled like a failure; on an append the page increment
                        // is undone so the next load-more asks for the same page again, e.g. "3"
                        // goes back to "2".
                        if (EmptyUtil.isNull(result))
                        {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                            if (isRefresh)
                            {
                                page = String.valueOf(Integer.parseInt(page) - 1);
                            }
                            return;
                        }

                        String successFlag = result.getSuccessFlag();
                        if (TextUtils.isEmpty(successFlag))
                        {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                            if (isRefresh)
                            {
                                page = String.valueOf(Integer.parseInt(page) - 1);
                            }
                            return;
                        }

                        // "0" is the only success value; any other non-empty flag goes to the else
                        // branch.
                        if (successFlag.equals("0"))
                        {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.GONE);
                            ResultBody resultBody = result.getResult();
                            String totalRecords = null;
                            List<CircleItem> list = null;
                            if (EmptyUtil.isNull(resultBody))
                            {
                                // A missing body returns with both indicators hidden and the list
                                // left unchanged.
                                return;
                            }
                            try
                            {
                                // The page number is taken from the response, so later load-more
                                // steps continue from the page the server reports.
                                page = resultBody.getPage();
                                totalRecords = resultBody.getTotalRecords();
                                list = resultBody.getList();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            int totals = Integer.parseInt(totalRecords);
                            int pageSizes = Integer.parseInt(pageSize);

                            // 计算当前总页数
                            int page_r = Integer.parseInt(pageSize);
                            // Ceiling division of total records by page size: 25 records with size
                            // 10 give 25 % 10 = 5, so 2 + 1 = 3 pages; 20 records give exactly 2;
                            // 0 records give 0 pages.
                            int msod_page = totals % pageSizes != 0 ? totals
                                    / Integer.parseInt(pageSize) + 1 : totals
                                    / Integer.parseInt(pageSize);
                            // Load-more is turned off once the current page reaches the last page,
                            // e.g. page 3 of 3; with 0 pages any page disables it.
                            if (Integer.parseInt(page) >= msod_page)
                            {
                                recyclerView.setHasLoadMore(false);
                            }
                            else
                            {
                                recyclerView.setHasLoadMore(true);
                            }
                            // A fresh load drops the old entries before adding the new page; an
                            // append keeps them.
                            if (!isRefresh)
                            {
                                if (items != null && !items.isEmpty())
                                {
                                    items.clear();
                                }
                            }
                            items.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            String resultMsg = result.getResultMsg();
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                            if (isRefresh)
                            {
                                page = String.valueOf(Integer.parseInt(page) - 1);
                            }
                            // The server message is shown only when it is non-empty and not the
                            // literal text "null".
                            if ((!TextUtils.isEmpty(resultMsg)) && (!resultMsg.equals("null")))
                            {
                                showGravityToast(resultMsg);
                            }
                        }

                    }

                    // Transport errors get the same recovery as a failed result, plus a generic
                    // error toast.
                    @Override
                    public void handleErrorType(int errorType)
                    {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                        showGravityToast(R.string.qz_error_text);
                        refreshLayout.refreshComplete();
                        recyclerView.loadMoreComplete();
                        if (isRefresh)
                        {
                            page = String.valueOf(Integer.parseInt(page) - 1);
                        }
                    }
                });

    }

    /**
     * 加载列表视图
     */
    private void setupList()
    {

        // The adapter receives the field's list by reference, the same list loadData later fills.
        adapter = new PromotionAdapter(items, context);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        recyclerView.setCanLoadMore(true);

        // 默认RefreshHead
        RefreshHead refreshHead = RefreshHead.getInstance();
        // The RefreshHead view serves as the pull header and is also registered as a UI handler so
        // it reacts to the pull state.
        View headerView = refreshHead.attachHeader(context, refreshLayout);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().attachHeader(context,
                refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler()
        {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Refresh starts only when the content cannot scroll further up, i.e. the list is
                // at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Pull-to-refresh always reloads from page 1 and replaces the list.
                loadData(false);
            }
        });

        // 加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                // The page is advanced before the request, e.g. "2" becomes "3"; loadData(true)
                // rolls it back if the request fails.
                int page_t = Integer.parseInt(page);
                page = String.valueOf(page_t + 1);
                loadData(true);
            }
        });

        adapter.setOnItemClickListener(new PromotionAdapter.OnItemClickListener()
        {
            boolean isClick = false;

            @Override
            public void onClick(View v, final int i)
            {
                // Opens the clicked entry's detail URL in WebViewActivity under the "url" key.
                String url = items.get(i).getDetailUrl();
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
                isClick = !isClick;

                // Reports the entry as read; both callbacks are empty, so the outcome has no
                // effect on the screen.
                CircleController.readContent(context, items.get(i).getContentId(),
                        new AjaxCallBackWrapper<CircleBaseResultBean>((OpenplatFormBaseActivity) context)
                        {
                            @Override
                            public void handleResult(CircleBaseResultBean bean)
                            {
                            }

                            @Override
                            public void handleErrorType(int errorType)
                            {
                            }

                        });
                // A click statistics event is sent on every item click, independent of the read
                // request.
                StatisticsUtil.sendClickEvent(getString(R.string.circle_click_code_msop028004),
                        getString(R.string.circle_click_code_msop028004a),
                        getString(R.string.circle_click_code_msop028004a001));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 接收view生成的代码块，接收数据源的代码装载入view里面
     * 
     * @param inflater
     * @param container
     * @param savedInstance
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        // context must be set before initView and initData, since both pass it to views, the
        // adapter and requests.
        rootView = inflater.inflate(R.layout.fragment_promotion, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    /**
     * Handler for the retry button: shows the loading view, hides the button and reloads page 1.
     */
    private class mylistener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadData(false);
        }
    }
}
