/*
 * Shows a paged list of messages for one category, with pull-to-refresh, load-more and an edit
 * mode for selecting and deleting messages. initView reads title, category code and timestamp from
 * the intent, wires the views and builds the adapter over msgList; initData then triggers the
 * first load. loadMessages requests a page and either replaces or appends to msgList, then toggles
 * load-more and the four content views through setViewStates. Selection lives in each item's
 * checked flag, which drives the select-all label and the delete button. Deletion sends the
 * comma-separated checked ids and reloads page 1 on success.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.adapter.MessagePlateDetailsAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.clearmsg.ClearMsgContent;
import com.mivaro.msop.entity.clearmsg.ClearMsgEntity;
import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.entity.msg.MsgPlate;
import com.mivaro.msop.entity.msg.MsgPlateData;
import com.mivaro.msop.entity.msg.MsgResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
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
 * Description: 消息板块详情页 <br/>
 */
public class MessageDetailsActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener,
        MessagePlateDetailsAdapter.OnCheckCallBackListener {
    private TextView                  backImageView;
    private PtrClassicFrameLayout     refreshLayout;
    private MessagePlateDetailsAdapter messageAdapter;
    private RecyclerViewMore          recyclerView;
    /**
     * Handed to the adapter at construction; loadMessages clears and refills this same list object
     * instead of assigning a new one.
     */
    private List<MsgPlateData>        msgList    = new ArrayList<>();
    private View                      loadingView;
    private View                      refreshButton;
    private View                      noDataView;
    private TextView                  leftTextView;
    private Button                    deleteButton;
    private String                    title;
    /**
     * Taken from the intent and sent as "lastTime" in delete requests.
     */
    private String                    timestamp;
    private String                    categoryCode;
    /**
     * Last page number reported by the server; load-more asks for currentPage + 1.
     */
    private int                       currentPage = 1;
    /**
     * Mirrors the right title button label; flipped by rigthOnClickListener and reset by
     * exitEditMode.
     */
    private boolean                   editMode   = false;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // The page name is joined to the title with "-"; a null title yields "name-null" by string
        // concatenation.
        return getString(R.string.page_name_message_list) + "-" + title;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_msg;
    }

    @Override
    public void onMessageReceived(String action, Object... params) {
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with isFirstLoad true, which changes how failures are
        // shown in loadMessages.
        loadMessages(false, true);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            categoryCode = bundle.getString("categoryCode");
            timestamp = bundle.getString("timestamp");
            // With no title but a category code, the title is taken from the first entry in
            // MainActivity.msgTypeList whose code matches; it stays null when none match or the
            // list is null.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(categoryCode)) {
                if (MainActivity.msgTypeList != null) {
                    for (MsgTypeData childMsgType : MainActivity.msgTypeList) {
                        if (childMsgType.getCategoryCode().equals(categoryCode)) {
                            title = childMsgType.getCategoryName();
                            break;
                        }
                    }
                }
            }
        }
        setTopBarWithRight(title, true, true, getString(R.string.product_details_goods_edit), this);
        // The back image and the left text share the left slot; updateLeftText keeps exactly one
        // of them visible.
        backImageView = getTitleBackground().findViewById(R.id.backImage);
        leftTextView = getTitleBackground().findViewById(R.id.tv_left_txt);
        refreshLayout = findViewById(R.id.ptr_refresh);
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 and leaves edit mode; isFirstLoad true keeps
                // existing items on screen if the request fails.
                loadMessages(false, true);
            }
        });
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        noDataView = findViewById(R.id.notDataBtn);
        deleteButton = findViewById(R.id.btn_delete);

        refreshButton.setOnClickListener(clickListener);
        noDataView.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        recyclerView.setOnLoadListener(loadMoreListener);

        // This activity is passed as the check callback, so adapter checkbox changes arrive in
        // onChecked.
        messageAdapter = new MessagePlateDetailsAdapter(this, categoryCode, msgList, this);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void leftOnClickListener() {
        // A visible back image means edit mode is off, so the left slot finishes the page;
        // otherwise the current label decides whether to check or uncheck every item.
        if (backImageView.getVisibility() == View.VISIBLE) {
            finishResult(1114112);
        } else {
            if (getString(R.string.select_all).equals(leftTextView.getText().toString())) {
                leftTextView.setText(getString(R.string.cancel_select_all));
                setDeleteEnabled(true);
                messageAdapter.setAllChecked(true);
            } else if (getString(R.string.cancel_select_all).equals(leftTextView.getText().toString())) {
                leftTextView.setText(getString(R.string.select_all));
                setDeleteEnabled(false);
                messageAdapter.setAllChecked(false);
            }
        }
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {
        // The title bar and delete button are switched first, then the adapter.
        editMode = !editMode;
        setEditMode(editMode);
        messageAdapter.setEditMode(editMode);
    }

    /**
     * 设置删除按钮是否可用
     */
    private void setDeleteEnabled(boolean enable) {
        if (enable) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    /**
     * 设置编辑/取消编辑模式
     */
    private void setEditMode(boolean edit) {
        // Entering edit mode shows the cancel label, the delete button and "select all" in the
        // left slot; leaving restores the edit label and the back image. Delete starts disabled
        // either way until an item is checked.
        if (!edit) {
            setTopBarWithRight(title, true, true, getString(R.string.product_details_goods_edit), this);
        } else {
            setTopBarWithRight(title, true, true, getString(R.string.pub_cancel), this);
        }
        if (edit) {
            deleteButton.setVisibility(View.VISIBLE);
            updateLeftText(getString(R.string.select_all));
        } else {
            deleteButton.setVisibility(View.GONE);
            updateLeftText("");
        }
        setDeleteEnabled(false);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            // Retry and no-data buttons show only the loading view and reload page 1 with
            // isFirstLoad false, so a failure brings the retry view back.
            if (i == R.id.refreshBtn || i == R.id.notDataBtn) {
                setViewStates(false, true, false, false);
                loadMessages(false, false);
            } else if (i == R.id.btn_delete) {
                showDeleteConfirm();
            }
        }
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadMessages(true, false);
        }
    };

    /**
     * Only type "0" adds messageId, which is a comma-separated id list; on success every type
     * except "2" exits edit mode and reloads page 1.
     */
    private void deleteMessages(final String type, String msgTypeCode, String messageId) {
        JSONObject json = new JSONObject();
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("messageTypeCode", msgTypeCode);
            // The progress dialog is stopped in both the failure and success callbacks.
            setProgressDialog();
            bodyJson.put("operType", "D");
            if (type.equals("0")) {
                bodyJson.put("messageId", messageId);
            }
            bodyJson.put("lastTime", timestamp);
            // The body is wrapped under "sn_request" and sent as the "bizParams" string.
            json.put("sn_request", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", json.toString());
        finalHttp.postString(Constant.CLEAR_MESSAGE_URL,
                params, new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        stopProgressDialog();
                        // Error type 3 triggers logoutLegacy instead of a network toast.
                        if (error.errorType == 3) {
                            logoutLegacy();
                        } else {
                            showGravityToast(R.string.network_warn);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        stopProgressDialog();
                        try {
                            ClearMsgEntity clearMsgEntity = (ClearMsgEntity) JsonController.getInstance()
                                    .parseClearMsg(result);
                            if (clearMsgEntity == null) {
                                return;
                            }
                            ClearMsgContent msgContentData = clearMsgEntity.getSn_responseContent();
                            String result_code = msgContentData.getSn_error().getError_code();
                            // An empty error code counts as success, and the list is reloaded only
                            // when the success flag is exactly "Y".
                            if (TextUtils.isEmpty(result_code)) {
                                String resultSuccess = msgContentData.getSn_body().getUpdateMessage()
                                        .getSuccessFlag();
                                if (!TextUtils.isEmpty(resultSuccess) && resultSuccess.equals("Y")) {
                                    if (!type.equals("2")) {
                                        //删除成功后退出编辑模式并重新加载列表
                                        exitEditMode();
                                        setViewStates(false, true, false, false);
                                        loadMessages(false, false);
                                    }
                                }
                            } else {
                                String codeMsg = FusionCode.getResultMessage(result_code);
                                // When FusionCode maps the error to "-888888", edit mode ends and
                                // the no-data view is shown; any other mapped text is shown as a
                                // toast.
                                if (codeMsg.equals("-888888")) {
                                    exitEditMode();
                                    setViewStates(false, false, false, true);
                                } else {
                                    showGravityToast(codeMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    private void showDeleteConfirm() {
        // The cancel handler is empty; confirm deletes the checked items with type "0".
        AlertUtil.showTwoButtonDialog(this, getString(R.string.pub_prompt), "删除后所选消息将不再出现，确定删除？", getString(R
                .string.pub_cancel), getString(R.string.pub_confirm), Boolean.TRUE, new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMessages("0", categoryCode, getCheckedMessageIds());
            }
        });

    }

    @Override
    public void onChecked(View view, int position, boolean isChecked) {
        // The flag is set at the position, then the whole list is rescanned: e.g. 3 items with 2
        // checked enables delete and shows "select all", while 3 of 3 shows "cancel select all".
        msgList.get(position).setChecked(isChecked);
        boolean isCheckAll = true;
        boolean isCheckSome = false;
        for (int i = 0; i < msgList.size(); i++) {
            if (!msgList.get(i).isChecked()) {
                isCheckAll = false;
            }
            if (msgList.get(i).isChecked()) {
                isCheckSome = true;
            }
        }
        setDeleteEnabled(isCheckSome);
        if (isCheckAll) {
            updateLeftText(getString(R.string.cancel_select_all));
        } else {
            updateLeftText(getString(R.string.select_all));
        }
    }

    /**
     * 获取选中消息的id，以逗号分隔
     */
    private String getCheckedMessageIds() {
        StringBuilder messageIds = new StringBuilder();
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isChecked()) {
                // A comma goes only between ids, e.g. checked ids 5 and 9 give "5,9"; with nothing
                // checked the result is an empty string.
                if (messageIds.length() > 0) {
                    messageIds.append(",");
                }
                messageIds.append(msgList.get(i).getId());
            }
        }
        return messageIds.toString();
    }

    /**
     * refresh true means load-more: it asks for currentPage + 1 and appends. false asks for page
     * 1, leaves edit mode and replaces the list. Pages hold 10 items.
     */
    private void loadMessages(boolean refresh, boolean isFirstLoad) {
        int pageNo;
        if (refresh) {
            pageNo = currentPage + 1;
        } else {
            pageNo = 1;
            exitEditMode();
        }
        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("msgBigTypeId", categoryCode);
        params.put("templateTypeCode", "MOBILEmessageCenter");

        new VolleyManager().postString(Constant.MESSAGE_LIST_URL, params,
                new com.mivaro.openplatform.sdk.net.volley.AjaxCallBack<MsgResult>() {
            //渲染界面
            @Override
            public void onSuccess(MsgResult msgData) {
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                // Only page-1 loads switch to the list view; load-more leaves the views as they
                // are.
                if (!refresh) {
                    setViewStates(true, false, false, false);
                }
                try {
                    if (msgData != null && msgData.getResult() != null) {
                        MsgPlate msgPlate = msgData.getResult();
                        // currentPage comes from the server response, not from the pageNo sent; a
                        // value that is not a number jumps to the catch before the list is
                        // touched.
                        currentPage = Integer.parseInt(msgPlate.getPage());
                        int totalRecords = Integer.parseInt(msgPlate.getTotalRecords());
                        List<MsgPlateData> plateList = msgPlate.getList();
                        // The old items are cleared only on a page-1 load, after page and total
                        // have parsed.
                        if (!refresh && msgList != null && !msgList.isEmpty()) {
                            msgList.clear();
                        }
                        if (plateList != null && !plateList.isEmpty()) {
                            recyclerView.setHasLoadMore(true);
                            msgList.addAll(plateList);
                        }
                        // Load-more stops once the list holds totalRecords items, e.g. a total of
                        // 23 after pages of 10, 10 and 3, and also when the total is 0.
                        if (msgList.size() >= totalRecords || totalRecords == 0) {
                            recyclerView.setHasLoadMore(false);
                        }
                        if (msgList == null || msgList.isEmpty()) {
                            setViewStates(false, false, false, true);
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // After a parse error, the retry view appears only for a page-1 load that is
                    // not the first load; other cases only show a toast.
                    if (!refresh && !isFirstLoad) {
                        setViewStates(false, false, true, false);
                    }
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getBaseActivity() == null) {
                    return;
                }
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                if (error.errorType == 3) {
                    logoutLegacy();
                } else {
                    // The retry view is shown unless this is a first load with items already
                    // listed; e.g. a failed pull-to-refresh over 10 shown items keeps them
                    // visible.
                    if (!isFirstLoad || msgList.isEmpty()) {
                        setViewStates(false, false, true, false);
                    } else {
                        setViewStates(true, false, false, false);
                    }
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    //退出编辑模式
    private void exitEditMode() {
        // Resets the flag, title bar, delete button and adapter together so they cannot disagree.
        editMode = false;
        setEditMode(false);
        setDeleteEnabled(false);
        messageAdapter.setEditMode(false);
    }

    //更新左侧界面，有返回按钮，文案 - 全选/取消全选
    private void updateLeftText(String text) {
        // An empty text restores the back image; any other text hides it and shows the label.
        if (TextUtils.isEmpty(text)) {
            backImageView.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.GONE);
        } else {
            backImageView.setVisibility(View.GONE);
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(text);
        }
    }

    private void setViewStates(boolean showRefresh, boolean showProgressBar, boolean showRefreshView, boolean
            showNoData) {
        // Every caller passes exactly one true, so exactly one of the four areas is visible.
        refreshLayout.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
        refreshButton.setVisibility(showRefreshView ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(showNoData ? View.VISIBLE : View.GONE);

        // The right edit button is shown only while the list is visible; its label then follows
        // editMode.
        if (!showRefresh) {
            setTopBarWithClicks(title, true, this);
        } else {
            if (!editMode) {
                setTopBarWithRight(title, true, true, getString
                        (R.string.product_details_goods_edit), this);
            } else {
                setTopBarWithRight(title, true, true, getString(R.string.pub_cancel), this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always finishes with the same result code as the back image, even in edit mode.
            finishResult(1114112);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
