/*
 * Shows one channel's circle items in a pull-to-refresh, load-more list, fetched ten at a time
 * through CircleController.queryDiscoverList. onCreateView inflates the layout and sets context,
 * initView binds the views, and initData reads the channel type from the arguments, requests the
 * first page and wires the list. loadData(false) resets page to "1" and replaces the rows, while
 * loadData(true) appends the page that the load-more listener has just incremented. The shared
 * page field takes the server's page number on success and is stepped back when a next-page load
 * fails. A tap marks the row read in place, opens its detail URL in a WebViewActivity, reports the
 * read to the server and sends a click statistic for the channel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseFragment;
import com.mivaro.circle.module.home.adapter.CircleAdapter;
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

public class CircleFragment extends QZBaseFragment {
    private RecyclerViewMore recyclerView;
    private CircleAdapter adapter;
    private Context context;
    private String channelType;
    /**
     * Current page number as a decimal string, null until loadData first sets it to "1"; loadMore
     * parses it, so a load must have started before load-more can fire.
     */
    private String page;
    /**
     * Sent as the request's page size and also parsed to count total pages, so it must stay a
     * positive integer string.
     */
    private String pageSize = "10";
    /**
     * Backing list handed to the adapter; refreshes clear and refill this same instance, so the
     * adapter keeps showing the current rows.
     */
    private List<CircleItem> items = new ArrayList<>();
    private View rootView;
    private View loadingView, refreshButton;

    private PtrClassicFrameLayout ptrFrame;

    /*
    * 创建Fragment--并且，传递参数
    * */
    public static CircleFragment newInstance(String type){
        // The channel type travels in the arguments so initData can read it back; initData
        // requires these arguments to be present.
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelType",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public String getStatisticsPageId() {
        // Maps the channel type to the page id used for statistics; any code other than the four
        // listed falls to the last branch.
        if ("001".equals(channelType)) {
            //通知公告-详情页-详情页列表（累计列表）
            return getString(R.string.circle_click_code_msop028001);
        } else  if ("002".equals(channelType)) {
            //运营活动-详情页-详情页列表（累计列表）
            return getString(R.string.circle_click_code_msop028002);
        } else  if ("003".equals(channelType)) {
            ////生活技能-详情页-详情页列表（累计列表）
            return getString(R.string.circle_click_code_msop028003);
        } else  if ("006".equals(channelType)) {
            //知识库-详情页-详情页列表（累计列表）
            return getString(R.string.circle_click_code_msop028005);
        } else {
            //新手上路-详情页-详情页列表（累计列表）
            return getString(R.string.circle_click_code_msop028006);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Same channel split as getStatisticsPageId, returning the processor name instead of the
        // page id.
        if ("001".equals(channelType)) {
            //社区列表-查看通告
            return getString(R.string.qz_page_notice_channel);
        } else if ("002".equals(channelType)) {
            //社区列表-查看运营活动
            return getString(R.string.qz_page_operation_channel);
        } else if ("003".equals(channelType)) {
            //社区列表-查看生活技能
            return getString(R.string.qz_page_new_channel);
        } else if ("006".equals(channelType)) {
            //社区列表-查看知识库
            return getString(R.string.qz_page_choice_channel);
        }
        //社区列表-查看新手上路
        return getString(R.string.qz_page_novice_channel);
    }

    @Override
    protected void initData() {
        // Must be set before loadData, which sends channelType with the request.
        channelType = getArguments().getString("channelType");
        loadData(false);
        setupList();
    }

    @Override
    protected void initView() {
        // Runs from onCreateView after inflation, so rootView is already set here.
        loadingView=rootView.findViewById(R.id.loading);
        refreshButton=rootView.findViewById(R.id.refreshBtn);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        refreshButton.setOnClickListener(retryListener);
    }

    private void setupList() {
        // The adapter holds the items list itself, so later clear/addAll calls followed by
        // notifyDataSetChanged show without building a new adapter.
        adapter = new CircleAdapter(items, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        ptrFrame.setHeaderView(RefreshHead.getInstance().attachHeader(context,ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().attachHeader(context,ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull resets to page 1 and replaces the list.
                loadData(false);
            }
        });
        //上拉加载
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances page before the request: "2" becomes "3", loadData(true) asks for page
                // 3, and if that load fails the callbacks step page back to "2".
                int currentNum = Integer.parseInt(page);
                currentNum++;
                page = String.valueOf(currentNum);
                loadData(true);
            }
        });
        adapter.setOnItemClickListener(new CircleAdapter.OnItemClickListener() {
            boolean flag = false;
            @Override
            public void onClick(View view, int position) {
                //局部更新
                CircleItem circleItem = items.get(position);
                // Marks the row read in the model first, so the in-place recolor below reads
                // status "1".
                circleItem.setReadStatus("1");
                updateItemReadStatus(recyclerView, position, circleItem);
                // 跳转到详情页
                String url = circleItem.getDetailUrl();
                Intent intent=new Intent(context, WebViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("url",url);
                intent.putExtras(bundle);
                startActivity(intent);


                flag = !flag;
                //调用接口--每次都通知给服务器
                CircleController.readContent(context, items.get(position).getContentId(),new AjaxCallBackWrapper<CircleBaseResultBean>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void handleErrorType(int errorType) {
                    }
                    @Override
                    public void handleResult(CircleBaseResultBean result) {
                    }
                });
                // The click statistic codes follow the same channel split as getStatisticsPageId.
                if("001".equals(channelType)){
                    //通知公告-点击详情页
                    StatisticsUtil.sendClickEvent(
                            getString(R.string.circle_click_code_msop028001),
                            getString(R.string.circle_click_code_msop028001a),
                            getString(R.string.circle_click_code_msop028001a001)
                    );
                }


                else  if("002".equals(channelType)){
                    //运营活动-点击详情页
                    StatisticsUtil.sendClickEvent(
                            getString(R.string.circle_click_code_msop028002),
                            getString(R.string.circle_click_code_msop028002a),
                            getString(R.string.circle_click_code_msop028002a001)
                    );
                } else  if("003".equals(channelType)) {
                    // 生活技能-点击详情页
                    StatisticsUtil.sendClickEvent(
                            getString(R.string.circle_click_code_msop028003),
                            getString(R.string.circle_click_code_msop028003a),
                            getString(R.string.circle_click_code_msop028003a001)
                    );
                } else  if("006".equals(channelType)) {
                    //知识库-点击详情页
                    StatisticsUtil.sendClickEvent(
                            getString(R.string.circle_click_code_msop028005),
                            getString(R.string.circle_click_code_msop028005a),
                            getString(R.string.circle_click_code_msop028005a001)
                    );
                } else{
                    //新手上路-点击详情页
                    StatisticsUtil.sendClickEvent(
                            getString(R.string.circle_click_code_msop028006),
                            getString(R.string.circle_click_code_msop028006a),
                            getString(R.string.circle_click_code_msop028006a001)
                    );
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }
    /*
    * 局部数据更新
    * */
    public void updateItemReadStatus(RecyclerView recyclerView, int position, CircleItem circleItem) {
        // Recolors only the clicked row instead of rebinding the whole list; a null holder means
        // the row is not laid out, and nothing is redrawn here.
        RecyclerView.ViewHolder holder=recyclerView.findViewHolderForAdapterPosition(position);
        if(holder!=null){
            // Both holder types expose setTitleColorByStatus; any other holder type is left
            // untouched.
            if(holder instanceof CircleAdapter.TwoViewHolder){
                //已读：正常；未读：高亮；
                ((CircleAdapter.TwoViewHolder)holder).setTitleColorByStatus(circleItem.getReadStatus());
            }
            if(holder instanceof CircleAdapter.OneViewHolder){
                ((CircleAdapter.OneViewHolder)holder).setTitleColorByStatus(circleItem.getReadStatus());
            }
        }
    }

   /*
   * type:false 从第一页刷新；true 累计加载下一页
   * */
    public void loadData(Boolean type){
        // false restarts at page "1"; true keeps the page that loadMore already incremented.
        if(type == false){
            //从头开始遍历--更新所有
            page = "1";
        }
        CircleController.queryDiscoverList(context,channelType,page,pageSize,new AjaxCallBackWrapper<CircleResult>((OpenplatFormBaseActivity)context){
            @Override
            public void handleErrorType(int errorType) {
                // Network failure: hide the spinner, offer retry, and end both the refresh and
                // load-more indicators so another pull or scroll can start.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                // A failed next-page load rolls page back, and the existing rows stay on screen.
                if (type) {
                    page = String.valueOf(Integer.parseInt(page) - 1);
                }
                showGravityToast(R.string.qz_error_text);
                ptrFrame.refreshComplete();
                recyclerView.loadMoreComplete();
            }

            @Override
            public void handleResult(CircleResult result) {
                // Both indicators end before any check, so every branch below leaves them stopped.
                ptrFrame.refreshComplete();
                recyclerView.loadMoreComplete();
                // A missing result or flag fails like a network error: retry shows, and a
                // next-page load rolls page back.
                if (EmptyUtil.isNull(result) || TextUtils.isEmpty(result.getSuccessFlag())) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    if (type) {
                        page = String.valueOf(Integer.parseInt(page) - 1);
                    }
                    return;
                }
                String successFlag = result.getSuccessFlag(); //0成功
                // Only the flag "0" counts as success; any other value goes to the error branch.
                if (successFlag.equals("0")) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    ResultBody resultBody = result.getResult();
                    // A missing body hides nothing more than the spinner and retry and leaves the
                    // list as it was.
                    if (EmptyUtil.isNull(resultBody))
                        return;
                    String totalRecords = null;
                    // This local shadows the field, which is why the shared list is reached below
                    // as CircleFragment.this.items.
                    List<CircleItem> items=null;
                    try {
                        // page takes the server's value, so the next loadMore counts on from what
                        // the server reports.
                        page = resultBody.getPage();//当前页号
                        totalRecords = resultBody.getTotalRecords(); //总记录数
                        items = resultBody.getList();//每次请求的数据
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    int totalNum = Integer.parseInt(totalRecords);
                    int pagesize = Integer.parseInt(pageSize);
                    Integer.parseInt(pageSize);
                    // Ceiling of totalNum / pagesize: 23 records at size 10 leave remainder 3,
                    // giving 2 + 1 = 3 pages; 20 records give exactly 2.
                    int pageNum = (totalNum % pagesize != 0) ? totalNum / pagesize + 1 : totalNum / pagesize;
                    // For example, page 3 of 3 turns load-more off, while page 2 of 3 keeps it on.
                    if (Integer.parseInt(page) >= pageNum) {//最后一页
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A refresh replaces the rows; a next-page load appends to them.
                    if(!type){
                        //刷新--清空列表
                        if (CircleFragment.this.items != null && !CircleFragment.this.items.isEmpty()) {
                            CircleFragment.this.items.clear();
                        }
                    }
                    CircleFragment.this.items.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    // Server-side refusal: show retry, undo a next-page increment, and toast the
                    // message unless it is empty or the literal text "null".
                    String resultMsg = result.getResultMsg();
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    if (type) {
                        page = String.valueOf(Integer.parseInt(page) - 1);
                    }
                    if (!TextUtils.isEmpty(resultMsg) && !resultMsg.equals("null")) {
                        showGravityToast(resultMsg);
                    }
                }
            }
        });//接口调用
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set before initView and initData, which pass it to the layout manager,
        // adapter and requests.
        rootView = inflater.inflate(R.layout.fragment_choice,container,false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }
    /**
     * Retry shows the spinner again and reloads from page 1.
     */
    private View.OnClickListener retryListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadData(false);
        }
    };
}
