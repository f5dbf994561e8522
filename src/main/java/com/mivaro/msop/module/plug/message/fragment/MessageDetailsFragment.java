/*
 * A fragment that lists messages of one type, ten to a page, with pull-to-refresh, load-more,
 * per-row and select-all checkboxes, delete and mark-read actions, and a type filter. initView
 * reads orderCode, messageCode and timestamp from the arguments that newInstance builds; initData
 * then shows the loading view, requests page one and fetches the filter types. Selection lives on
 * the MsgPlateData items in plateDataList, which the adapter and the ID and unread helpers all
 * share. updateMessageStatus posts the selected IDs and, on success, reloads page one, and
 * choosing or clearing a filter sets businessCode and reloads page one.
 */
package com.mivaro.msop.module.plug.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivaro.event.EventBus;
import com.mivaro.msop.adapter.MessagePlateDetailsAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.clearmsg.ClearMsgContent;
import com.mivaro.msop.entity.clearmsg.ClearMsgEntity;
import com.mivaro.msop.entity.msg.MessageStatusAction;
import com.mivaro.msop.entity.msg.MsgPlate;
import com.mivaro.msop.entity.msg.MsgPlateData;
import com.mivaro.msop.entity.msg.MsgResult;
import com.mivaro.msop.module.plug.message.view.MessageDetailsTableActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.ui.newmessage.event.FilerMessageEvent;
import com.mivaro.msop.ui.newmessage.result.MessageTypeResult;
import com.mivaro.msop.ui.newmessage.task.GetMessageTypeHttp;
import com.mivaro.msop.ui.newmessage.widget.FilterBottomPopupWindow;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailsFragment extends BaseFragment implements MessagePlateDetailsAdapter.OnCheckCallBackListener {

    private Context context;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * Holds the last page number the server reported, not the page requested; a load-more asks for
     * pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and then followed by notifyDataSetChanged.
     */
    private List<MsgPlateData> plateDataList = new ArrayList<>();
    private MessagePlateDetailsAdapter adapter;
    private CheckBox selectAllCheckBox;//全选
    public View rootView;
    /**
     * Sent as msgStatus in the list query.
     */
    private String orderCode;
    private String messageCode;//消息类型编码
    private String timestamp;//消息时间戳
    private Button deleteButton;//删除按钮
    private Button markReadButton;//已读按钮
    private TextView filterTipText;
    private RelativeLayout filterTipLayout;
    private ImageView removeFilterIcon;
    /**
     * Stays null until loadMessageTypes parses a response. It is looped over when a filter is
     * chosen or cleared.
     */
    private List<MessageTypeResult> messageTypes;
    private FilterBottomPopupWindow filterPopup;
    /**
     * Optional filter. When it is empty, the businessCode parameter is left out of the list query.
     */
    private String businessCode;

    /**
     * 按钮 View.OnClickListener （全选/取消全选、删除、已读、移除筛选）
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Select-all enables both action buttons and sets every row to the checkbox's new
            // state.
            if (i == R.id.cb_allSelected) {
                boolean selected = selectAllCheckBox.isChecked();
                setActionButtonsEnabled(selected);
                adapter.setAllChecked(selected);
            } else if (i == R.id.bt_messageDeleteAction) {
                confirmDelete();
            } else if (i == R.id.bt_hasReadAction) {
                // The read request is sent only when at least one selected row has state "0";
                // otherwise the user just sees a toast.
                if (hasUnreadSelected()) {
                    updateMessageStatus("1", messageCode, getSelectedMessageIds());
                } else {
                    showGravityToast("当前选中消息已经完成阅读");
                }
            }
            // This check stands apart from the chain above. Clearing the filter hides the tip,
            // drops businessCode, reloads page one and unchecks every type so that the popup shows
            // none selected.
            if (v.getId() == R.id.iv_remove_filter) {
                filterTipLayout.setVisibility(View.GONE);
                businessCode = null;
                loadMessages(false, false);
                for (MessageTypeResult type : messageTypes) {
                    type.setChecked(false);
                }
            }
        }
    };

    private void setActionButtonsEnabled(boolean enabled) {
        // Both actions share one enabled state, drawn in app_color_ff6f00 when enabled and
        // app_color_e0e0e0 when disabled.
        if (enabled) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            markReadButton.setEnabled(true);
            markReadButton.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(ContextCompat.getColor(context, R.color.app_color_e0e0e0));
            markReadButton.setEnabled(false);
            markReadButton.setTextColor(ContextCompat.getColor(context, R.color.app_color_e0e0e0));
        }
    }

    /**
     * Operation "0" is sent as D and "1" as R. The request body is wrapped as sn_request inside
     * bizParams, with the selected IDs as one comma-joined string and the stored timestamp as
     * lastTime.
     */
    private void updateMessageStatus(final String operType, String messageTypeCode, String messageId) {
        JSONObject json = new JSONObject();

        try {
            JSONObject sn_request = new JSONObject();
            sn_request.put("messageTypeCode", messageTypeCode);
            // The progress dialog opens while the body is still being built; both callbacks below
            // close it.
            setProgressDialog();
            // 0 代表删除
            if (operType.equals("0")) {
                sn_request.put("operType", "D");
            } else if (operType.equals("1")) {
                //1代表已读
                sn_request.put("operType", "R");
            }
            sn_request.put("messageId", messageId);
            sn_request.put("lastTime", timestamp);
            json.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FinalHttp fh = new FinalHttp();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", json.toString());
        fh.postString(Constant.messageUpdateUrl, params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                stopProgressDialog();
                // Error type 3 sends the user through logoutActivity; any other failure shows the
                // network warning.
                if (volleyNetError.errorType == 3) {
                    logoutActivity();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                stopProgressDialog();
                try {
                    Object entity = JsonController.getInstance().parseClearMsg(str);
                    // A null parse returns right away. After any non-null parse, with or without
                    // an error code, the code further down casts the host to
                    // MessageDetailsTableActivity and asks it to refresh its detail fragment.
                    if (entity == null) {
                        return;
                    }
                    ClearMsgContent clearMsgContent = ((ClearMsgEntity) entity).getSn_responseContent();
                    String error_code = clearMsgContent.getSn_error().getError_code();

                    // A non-empty error code is mapped to a message. If the mapped message is
                    // "-888888", the selection is reset and no toast is shown.
                    if (!TextUtils.isEmpty(error_code)) {
                        String message = FusionCode.getResultMessage(error_code);
                        if (message.equals("-888888")) {
                            resetSelection();
                        } else {
                            showGravityToast(message);
                        }
                    } else {
                        String successFlag = clearMsgContent.getSn_body().getUpdateMessage().getSuccessFlag();
                        // Only a successFlag of "Y" counts as success. It clears the selection,
                        // shows loading, reloads page one, posts MessageStatusAction(-1, null) on
                        // the event bus and shows the success toast.
                        if (!TextUtils.isEmpty(successFlag) && successFlag.equals("Y")) {
                            if (!operType.equals("2")) {
                                resetSelection();
                                loadingView.showLoading();
                                // 再次请求消息列表
                                loadMessages(false, false);
                                EventBus.getDefault().post(new MessageStatusAction(-1, null));
                                showGravityToast(R.string.operation_success);
                            }
                        }
                    }
                    ((MessageDetailsTableActivity)context).refreshDetailFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息删除提示弹窗dialog
     */
    private void confirmDelete() {
        // The cancel handler does nothing. The confirm handler reads the selected IDs when it is
        // tapped, not when the dialog opens.
        AlertUtil.showTwoButtonDialog(context, getString(R.string.pub_prompt), "删除后所选消息将不再出现，确定删除？",
                getString(R.string.pub_cancel), getString(R.string.pub_confirm),
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除消息 设置为 0
                        updateMessageStatus("0", messageCode, getSelectedMessageIds());
                    }
                });
    }

    private void loadMessageTypes() {
        // The request carries the current pageNo and messageCode.
        YunTaiNetTask<String> task = new GetMessageTypeHttp("" + pageNo, messageCode);
        task.setOnCallback(new AjaxCallBackWrapper<String>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleResult(String o) {
                try {
                    Gson gson = new Gson();
                    // A successful parse replaces messageTypes. On a syntax error the earlier
                    // value stays, and the popup below is still built from it.
                    messageTypes = gson.fromJson(o, new TypeToken<List<MessageTypeResult>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    showGravityToast(R.string.fail_description);
                }
                // The popup is rebuilt after each response; onSuningEvent shows it only once it
                // exists.
                filterPopup = new FilterBottomPopupWindow(context, messageTypes, result -> selectMessageType(result));
            }

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);
            }
        });
        task.start();
    }

    private void selectMessageType(MessageTypeResult result) {
        // Only one type can be selected: every type is unchecked before the chosen one is checked.
        // Its code then becomes businessCode, the list reloads from page one, and the popup
        // closes.
        for (MessageTypeResult type : messageTypes) {
            type.setChecked(false);
        }
        result.setChecked(true);
        businessCode = result.getCode();
        filterTipText.setText(result.getName());
        filterTipLayout.setVisibility(View.VISIBLE);
        loadMessages(false, false);
        filterPopup.dismiss();

    }

    /**
     * 获取已选择的消息ID，多个ID用英文“,”隔开
     *
     * @return
     */
    private String getSelectedMessageIds() {
        // Checked rows with IDs 12 and 40 give "12,40"; with no rows checked the result is an
        // empty string.
        StringBuilder messageIds = new StringBuilder();
        int totalSize = plateDataList.size();
        for (int i = 0; i < totalSize; i++) {
            if (plateDataList.get(i).isChecked()) {
                //第一个消息id前面不拼，号
                if (messageIds.length() > 0) {
                    messageIds.append(",");
                }
                messageIds.append(plateDataList.get(i).getId());
            }
        }
        return messageIds.toString();
    }

    /**
     * 消息列表是否已有已选中消息并且没有阅读
     *
     * @return
     */
    private boolean hasUnreadSelected() {
        // Checks every row without stopping early; a row counts as unread when its state is "0".
        boolean hasUnread = false;
        int cnt = plateDataList.size();
        for (int i = 0; i < cnt; i++) {
            if (plateDataList.get(i).isChecked() && "0".equals(plateDataList.get(i).getState())) {
                hasUnread = true;
            }
        }
        return hasUnread;
    }

    public static MessageDetailsFragment newInstance(String orderCode, String messageCode, String timestamp) {
        // The three strings travel in the arguments Bundle so that initView can read them back,
        // which means the fragment should be created through this method.
        MessageDetailsFragment plateFragment = new MessageDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        bundle.putString("messageCode", messageCode);
        bundle.putString("timestamp", timestamp);
        plateFragment.setArguments(bundle);
        return plateFragment;
    }

    private void resetSelection() {
        // Turns off the action buttons and unticks select-all. The checked flags on the rows are
        // not changed here.
        setActionButtonsEnabled(false);
        selectAllCheckBox.setChecked(false);
    }

    public void initListView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_refresh);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content can be pulled down, using the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh reloads from page one.
                loadingView.showLoading();
                loadMessages(false, true);
            }
        });
        recyclerView.setOnLoadListener(loadMoreListener);

        // The adapter gets the same list instance and this fragment as its checkbox callback.
        adapter = new MessagePlateDetailsAdapter(context, messageCode, plateDataList, this);

        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadMessages(true, false);
        }
    };

    /**
     * 消息列表item checkbox 监听
     *
     * @param view
     * @param position
     * @param checked
     */
    @Override
    public void onChecked(View view, int position, boolean checked) {
        // Updates the tapped row's flag, then checks all rows again: any checked row enables the
        // buttons, and select-all is ticked only when every row is checked.
        plateDataList.get(position).setChecked(checked);
        boolean hasChecked = false;
        boolean allSelected = true;
        for (int i = 0; i < plateDataList.size(); i++) {
            if (!plateDataList.get(i).isChecked()) {
                allSelected = false;
            }
            if (plateDataList.get(i).isChecked()) {
                hasChecked = true;
            }
        }

        setActionButtonsEnabled(hasChecked);
        selectAllCheckBox.setChecked(allSelected);
    }


    public void loadMessages(final Boolean isLoadMore, final Boolean changePageFlag) {
        // A load-more asks for pageNo + 1. Any other load asks for page 1 and first clears the
        // selection.
        int currentRequestPageNo = isLoadMore ? pageNo + 1 : 1;
        if (!isLoadMore) {
            resetSelection();
        }
        AjaxParams params = new AjaxParams();
        params.put("pageNo", "" + currentRequestPageNo);
        // The page size of 10 matches the divisor used to work out the page count in onSuccess.
        params.put("pageSize", "10");
        params.put("messageCodeNew", messageCode);
        params.put("templateTypeCode", "MOBILEmessageCenter");
        params.put("msgStatus", orderCode);
        // businessCode is added only when a filter is active.
        if (!EmptyUtil.isEmpty(businessCode)) {
            params.put("businessCode", businessCode);
        }
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.messageQueryUrl, params, new com.mivaro.openplatform.sdk.net.volley.AjaxCallBack<MsgResult>() {

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                // 此页面已经销毁，不需要处理回调
                if (getActivity() == null) {
                    return;
                }
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                if (volleyNetError.errorType == 3) {
                    logoutActivity();
                } else {
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(MsgResult msgResult) {
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                loadingView.hide();

                if (msgResult != null) {
                    try {
                        if (msgResult.getResult() != null) {
                            MsgPlate msgPlate = msgResult.getResult();
                            // pageNo takes the page number the server returned, so the next
                            // load-more asks for the page after it.
                            pageNo = Integer.parseInt(msgPlate.getPage());
                            int totalRecords = Integer.parseInt(msgPlate.getTotalRecords());
                            int totalSize = 0;

                            //计算总页数
                            if (totalRecords % 10 != 0) {
                                totalSize = totalRecords / 10 + 1;
                            } else {
                                totalSize = totalRecords / 10;
                            }

                            List<MsgPlateData> msglate = msgPlate.getList();
                            // A page-one load clears the old rows before adding new ones; a
                            // load-more adds to the end of the list.
                            if (!isLoadMore && plateDataList != null && !plateDataList.isEmpty()) {
                                plateDataList.clear();
                            }
                            if (msglate != null && !msglate.isEmpty()) {
                                // Load-more is switched on whenever rows arrive, then switched off
                                // below on the last page.
                                recyclerView.setHasLoadMore(true);
                                plateDataList.addAll(msglate);
                            }


                            // 当前页数与总页数相同时，取消加载更多
                            if (totalSize == pageNo || totalSize == 0) {
                                recyclerView.setHasLoadMore(false);
                            }
                            // If the list is still empty after merging, the no-data view is shown.
                            if (plateDataList == null || plateDataList.isEmpty()) {
                                loadingView.showNoMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Reached when page or totalRecords is not a number, among other
                        // exceptions; it shows the fail view and the network warning.
                        loadingView.showFail();
                        showGravityToast(R.string.network_warn);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on initView having already set up loadingView and the adapter.
        loadingView.showLoading();
        loadMessages(false, true);
        loadMessageTypes();
    }

    @Override
    protected void initView() {
        // getArguments must not be null here, which holds when the fragment comes from
        // newInstance.
        context = getActivity();
        Bundle bundle = getArguments();
        orderCode = bundle.getString("orderCode");
        messageCode = bundle.getString("messageCode");
        timestamp = bundle.getString("timestamp");

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        // Retrying from the error view or the no-data view both reload page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadMessages(false, false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadMessages(false, false);
            }
        });

        RelativeLayout allOptionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_allOptionAction);

        // 全选
        LinearLayout allSelectLayout = (LinearLayout) rootView.findViewById(R.id.tv_allSelectCheck);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);//全选按钮
        deleteButton = (Button) rootView.findViewById(R.id.bt_messageDeleteAction);//删除按钮
        markReadButton = (Button) rootView.findViewById(R.id.bt_hasReadAction);//已读按钮
        filterTipLayout = rootView.findViewById(R.id.rl_message_type_tip);
        filterTipText = rootView.findViewById(R.id.tv_message_type);
        removeFilterIcon = rootView.findViewById(R.id.iv_remove_filter);

        // All four controls share clickListener, which tells them apart by view ID.
        deleteButton.setOnClickListener(clickListener);
        markReadButton.setOnClickListener(clickListener);
        selectAllCheckBox.setOnClickListener(clickListener);
        removeFilterIcon.setOnClickListener(clickListener);
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView, because every view lookup goes through it.
        rootView = inflater.inflate(R.layout.app_fragment_message_details_view, container, false);
        initView();
        initData();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one, which also clears the selection. On first display this
        // comes after the load that initData has already started.
        loadMessages(false, true);
    }

    public void onSuningEvent(FilerMessageEvent event) {
        // Opens the popup built by the last successful loadMessageTypes, if one exists yet.
        if (filterPopup != null) {
            filterPopup.showAtBottom(recyclerView);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
