/*
 * Shows one message category as a paged list with pull-to-refresh and load-more, plus a bottom
 * popup that filters by message type. onCreateView inflates the layout, then initView finds views
 * and sets listeners, then initData reads the arguments, builds the adapter, requests page 1 and
 * fetches the filter types. Retry, load-more, pull-to-refresh, filter choice, filter removal and
 * read operations all end in loadData, whose callback updates pageNo and plateDataList and picks
 * one of four view states. businessCode is the filter state shared by selectMessageType, the
 * remove button and loadData.
 */
package com.mivaro.msop.ui.newmessage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.entity.msg.MsgPlate;
import com.mivaro.msop.entity.msg.MsgPlateData;
import com.mivaro.msop.entity.msg.MsgResult;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.ui.newmessage.adapter.NewMessagePlateDetailsAdapter;
import com.mivaro.msop.ui.newmessage.event.FilerMessageEvent;
import com.mivaro.msop.ui.newmessage.result.MessageTypeResult;
import com.mivaro.msop.ui.newmessage.result.NewMessageImportantEntity;
import com.mivaro.msop.ui.newmessage.task.GetMessageTypeHttp;
import com.mivaro.msop.ui.newmessage.widget.FilterBottomPopupWindow;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.VolleyManager;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心fragment
 */
public class NewMessageImportantFragment extends BaseFragment {
    //加载、重试、无数据视图
    private View loadingView, refreshBtn, notDataBtn;
    //刷新
    private PtrClassicFrameLayout refreshLayout;
    //上下文
    private Context activity;
    //recyclerview
    private RecyclerViewMore recyclerView;
    //pageNo
    private int pageNo = 1;
    //消息分类编码
    private String categoryCode;
    //数据集合
    private List<MsgPlateData> plateDataList = new ArrayList<>();
    /**
     * loadData clears and appends to plateDataList in place rather than replacing it, then calls
     * notifyDataSetChanged on this adapter.
     */
    private NewMessagePlateDetailsAdapter detailsAdapter;
    //消息分类实体类
    private NewMessageImportantEntity messageEntity;
    //时间戳
    private String timestamp;
    /**
     * Tip bar naming the active type filter; it is visible only while businessCode holds a chosen
     * type.
     */
    private RelativeLayout filterTipLayout;
    private TextView filterTypeText;
    private ImageView removeFilterBtn;
    private View rootView;
    /**
     * loadMessageTypes replaces this list, while selectMessageType and the remove-filter button
     * only change checked flags on its items.
     */
    List<MessageTypeResult> messageTypes = new ArrayList<>();
    /**
     * Null until the types request succeeds, so onSuningEvent ignores events that arrive before
     * then.
     */
    private FilterBottomPopupWindow filterPopup;
    /**
     * Read from the arguments and compared with FilerMessageEvent positions to decide whether this
     * tab shows the popup.
     */
    private int tabIndex;
    /**
     * Null or empty means no filter; loadData adds it to the request only when it is non-empty.
     */
    private String businessCode;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both flags are false, so the retry button, the no-data button and filter removal all
            // reload page 1 as a plain load.
            Boolean isFresh = false;
            int id = v.getId();
            if (id == R.id.refreshBtn || id == R.id.notDataBtn) {
                // Shows only the loading view while the request runs.
                setViewState(false, true, false, false);
                loadData(isFresh, isFresh);
            }
            if (id == R.id.iv_remove_filter) { //消除过滤条件
                filterTipLayout.setVisibility(View.GONE);
                // Cleared before loadData so the new request goes out without the filter; checked
                // flags are reset afterwards, before the popup can next be shown.
                businessCode = null;
                loadData(isFresh, isFresh);
                for (MessageTypeResult result: messageTypes) {
                    result.setChecked(false);
                }
            }
        }
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener(){
        @Override
        public void loadMore() {
            // Requests the page after pageNo, with isRefresh false.
            loadData(true, false);
        }
    };

    /**
     * 获取筛选消息类型数据
     */
    private void loadMessageTypes() {
        YunTaiNetTask<String> task = new GetMessageTypeHttp(pageNo + "", categoryCode);
        // getActivity() is cast to OpenplatFormBaseActivity, so a host activity of any other type
        // makes this throw ClassCastException.
        task.setOnCallback(new AjaxCallBackWrapper<String>((OpenplatFormBaseActivity)getActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(String s) {
                try {
                    // On a parse error messageTypes keeps its previous list and the popup below is
                    // still built from it.
                    messageTypes = new Gson().fromJson(s, new TypeToken<List<MessageTypeResult>>(){}.getType());
                } catch (JsonSyntaxException e) {
                    showGravityToast(R.string.fail_description);
                }
                // Builds a new popup on every successful response, with selectMessageType as its
                // item callback.
                filterPopup = new FilterBottomPopupWindow(activity, messageTypes, result -> selectMessageType(result));
            }
        });
        task.start();
    }

    /**
     * 点击弹框筛选
     * @param result
     */
    private void selectMessageType(MessageTypeResult result) {
        // Single choice: every type is unchecked before the chosen one is checked.
        for (MessageTypeResult type: messageTypes) {
            type.setChecked(false);
        }
        result.setChecked(true);
        businessCode = result.getCode();
        filterTypeText.setText(result.getName());
        filterTipLayout.setVisibility(View.VISIBLE);
        // Reloads page 1 with the new businessCode; the popup is dismissed after the request has
        // started.
        loadData(false, false);
        filterPopup.dismiss(); //点击之后自动消失
    }

    /**
     * The argument keys set here are the ones initData reads, so the fragment needs this factory
     * to get its category, timestamp and tab index.
     */
    public static NewMessageImportantFragment newInstance(NewMessageImportantEntity entity, String timestamp, int index) {
        NewMessageImportantFragment fragment = new NewMessageImportantFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageEntity", entity);
        bundle.putString("timestamp", timestamp);
        bundle.putInt("tabIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 这四种状态是互斥的。
     */
    private void setViewState(boolean isShowRrefreshLayout, boolean isShowLoadingView, boolean isShowRefreshBtn, boolean isShowNotDataBtn) {
        // Every call in this class passes exactly one true flag; for example (true, false, false,
        // false) shows only the list, and sendOperation relies on the list being the visible one.
        refreshLayout.setVisibility(isShowRrefreshLayout ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(isShowLoadingView ? View.VISIBLE : View.GONE);
        refreshBtn.setVisibility(isShowRefreshBtn ? View.VISIBLE : View.GONE);
        notDataBtn.setVisibility(isShowNotDataBtn ? View.VISIBLE : View.GONE);
    }


    /**
     * 加载数据
     */
    public void loadData(Boolean isLoadMore, final Boolean isRefresh) {
        //网络请求
        String url = Constant.messageQueryUrl;
        // Page 1 unless loading more; for example, with pageNo 2 a load-more asks for page 3.
        int pageNOTmp = 1;
        if (isLoadMore) {
            pageNOTmp = pageNo + 1;
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("pageNo", pageNOTmp + "");
        // The page size of 10 is the same 10 used in the load-more stop check in onSuccess.
        params.put("pageSize", "10");
        params.put("messageCodeNew", categoryCode);
        params.put("templateTypeCode", "MOBILEmessageCenter");
        if (!EmptyUtil.isEmptyString(businessCode)) {
            params.put("businessCode", businessCode);
        }
        //网络请求
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, new net.tsz.afinal.http.AjaxCallBack<MsgResult>() {

            @Override
            public void onSuccess(MsgResult result) {
                // Ends the pull-to-refresh animation and resets load-more before any parsing, so
                // both stop even if parsing throws.
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                if (!isLoadMore) {
                    // Any load other than load-more shows the list first; the no-data check below
                    // can switch it again.
                    setViewState(true, false, false, false);
                }
                try {
                    if (result != null && result.getResult() != null) {
                        MsgPlate msgPlate = result.getResult();
                        String currPageNO = msgPlate.getPage();
                        // pageNo takes the page number the server reports, not the one requested;
                        // a non-numeric value throws and falls into the catch below.
                        pageNo = Integer.parseInt(currPageNO);
                        int totalSize = Integer.parseInt(msgPlate.getTotalRecords());
                        List<MsgPlateData> newMsgPlateList = msgPlate.getList();
                        // A plain or refresh load drops the old rows, so the new page replaces
                        // them instead of being appended.
                        if (!isLoadMore) {
                            if (plateDataList != null && !plateDataList.isEmpty()) {
                                plateDataList.clear();
                            }
                        }
                        if (newMsgPlateList != null && !newMsgPlateList.isEmpty()) {
                            // Turns load-more on whenever rows arrive; the total check below can
                            // turn it back off.
                            recyclerView.setHasLoadMore(true);
                            plateDataList.addAll(newMsgPlateList);
                        }
                        // Load-more stops once the pages loaded so far cover the reported total,
                        // or it is zero.
                        if (pageNo * 10 >= totalSize || totalSize == 0) {
                            recyclerView.setHasLoadMore(false);
                        }
                        // An empty list after merging shows the no-data button instead of the
                        // list.
                        if (plateDataList == null || plateDataList.isEmpty()) {
                            setViewState(false, false, false, true);
                        }
                        detailsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e1) {
                    // After a parse error the retry view appears only for a plain first load;
                    // load-more and refresh keep the current view, and every case shows the toast.
                    if (!isLoadMore && !isRefresh) {
                        setViewState(false, false, true, false);
                    }
                    showGravityToast(R.string.network_warn);
                }
            }


            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Only here is refreshLayout checked for null before use.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                recyclerView.resetLoadMore();
                // Error type 3 calls logoutActivity instead of showing an error view.
                if (error.errorType == 3) {
                    logoutActivity();
                } else {
                    // A failed refresh keeps the list visible when it already has rows; any other
                    // failure, a failed load-more included, shows only the retry button.
                    if (isRefresh && !plateDataList.isEmpty()) {
                        setViewState(true, false, false, false);
                    } else {
                        setViewState(false, false, true, false);
                    }
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    /**
     * 点击查看单个消息或者全部已阅，发送请求
     *
     * @param value    消息类型
     * @param operType 事件
     * @param messaId  消息编码
     */
    public void sendOperation(String value, final String operType, String messaId) {
        // Does nothing unless the list is the visible state, so taps during loading, retry or
        // no-data send no request.
        if (loadingView.isShown() || refreshBtn.isShown() || notDataBtn.isShown()) {
            return;
        }
        // The progress dialog is stopped in both callbacks below.
        setProgressDialog();

        String url = Constant.messageUpdateUrl;
        // The body is a JSON object with one key, sn_request, holding the fields below, sent as
        // the string value of bizParams; messageId is added only for operType "R".
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageTypeCode", value);
            jsonObject.put("operType", operType);
            if ("R".equals(operType)) {
                jsonObject.put("messageId", messaId);
            }
            // Uses the timestamp passed in through the arguments.
            jsonObject.put("lastTime", timestamp);
            jsonObject.put("newCode", value);
            json.put("sn_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", json.toString());
        FinalHttp httpFinal = new FinalHttp();
        //发送请求
        httpFinal.postString(url, params, new net.tsz.afinal.http.AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                if (error.errorType == 3) {
                    logoutActivity();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                // After a successful update, page 1 is reloaded as a plain load so the read state
                // is fetched again.
                loadData(false, false);
            }
        });
    }

    @Override
    protected void initData() {

        // getArguments() must be the bundle from newInstance; without it this line throws.
        messageEntity = (NewMessageImportantEntity) getArguments().getSerializable("messageEntity");
        categoryCode = messageEntity.getCategoryCode();
        timestamp = getArguments().getString("timestamp");
        tabIndex = getArguments().getInt("tabIndex", 0);
        recyclerView.setOnLoadListener(loadMoreListener);
        // The click callback ignores the categoryCode it receives and sends a read operation "R"
        // for the message with this fragment's own categoryCode.
        detailsAdapter = new NewMessagePlateDetailsAdapter(activity, categoryCode, plateDataList, null, new NewMessagePlateDetailsAdapter.OnItemClickCallBackListener() {
            @Override
            public void onClick(String categoryCode, String messaId) {
                sendOperation(NewMessageImportantFragment.this.categoryCode, "R", messaId);
            }
        });
        recyclerView.setAdapter(detailsAdapter);
        // The first load passes isRefresh true, so a failed request keeps the list view only if
        // rows already exist, which they never do here, and the retry button appears.
        loadData(false, true);
        // The types request runs independently of the page request, so filterPopup may still be
        // null when the list appears.
        loadMessageTypes();
    }

    @Override
    protected void initView() {
        // Uses rootView, so onCreateView must inflate the layout before calling this.
        loadingView = rootView.findViewById(R.id.loading);
        refreshBtn = rootView.findViewById(R.id.refreshBtn);
        notDataBtn = rootView.findViewById(R.id.notDataBtn);
        filterTipLayout = rootView.findViewById(R.id.rl_message_type_tip);
        filterTypeText = rootView.findViewById(R.id.tv_message_type);
        removeFilterBtn = rootView.findViewById(R.id.iv_remove_filter);
        removeFilterBtn.setOnClickListener(clickListener);
        refreshBtn.setOnClickListener(clickListener);
        notDataBtn.setOnClickListener(clickListener);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_refresh);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_msg_important_list);
        // 使用LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 with isRefresh true and keeps the current filter.
                loadData(false, true);
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: activity and the views must be set before initData builds the adapter and
        // calls setOnLoadListener on recyclerView.
        rootView = inflater.inflate(R.layout.fragment_new_msg_important, container ,false);
        activity = getActivity();
        initView();
        initData();
        return rootView;
    }

    public void onSuningEvent(FilerMessageEvent event) {
        // Shows the popup anchored to the list only if the event targets this tab and the types
        // have loaded; other events are dropped.
        if (tabIndex == event.getPosition() && filterPopup != null) {
            filterPopup.showAtBottom(recyclerView);
        }
    }
}
