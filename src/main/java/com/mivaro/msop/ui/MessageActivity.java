package com.mivaro.msop.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.MsgTypeAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.clearmsg.ClearMsgContent;
import com.mivaro.msop.entity.clearmsg.ClearMsgEntity;
import com.mivaro.msop.entity.mesagetype.MsgTypeContent;
import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.entity.mesagetype.MsgTypeEntity;
import com.mivaro.msop.entity.msg.MessageStatusAction;
import com.mivaro.msop.entity.updatamsg.UpDataMsgContent;
import com.mivaro.msop.entity.updatamsg.UpDataMsgEntity;
import com.mivaro.msop.module.plug.message.view.MessageDetailsTableActivity;
import com.mivaro.msop.module.plug.message.view.NoticeTableActivity;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.NotificationSetUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.MessageSettingPopupWindow;
import com.mivaro.msop.widget.NotificationDialog;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.recyclerview.OnRecyclerItemEventClickListener;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.ModuleStatistic;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends IMBaseActivity implements OnTabActivityResultListener, MainActivity.OnResumeCallbackListener {
    private MsgTypeAdapter adapter;
    private String lastTime;
    private View loadingView;
    private View refreshView;
    private View emptyView;
    PopupWindow popupWindow;
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout settingButton;
    private LinearLayout batchButton;
    private MessageSettingPopupWindow settingPopup;
    /**
     * This list is shared by reference with the adapter and MyItemDecoration. It is only cleared
     * and refilled in place, so both always see the current rows.
     */
    private final List<MsgTypeData> typeList = new ArrayList<>();
    /**
     * Set by showTopMenu to the long-pressed row's code. cancelNotification uses this field as the
     * notification tag, with id 0.
     */
    private String categoryCode = "";
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.refreshBtn || id == R.id.notDataBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // Retrying from the refresh or empty view goes back through the full loading
                // state.
                loadMessageTypes(false);
            } else if (id == R.id.message_batch_btn){
                // The popup is built once and reused on later taps. Position 0 marks every loaded
                // type read, and position 1 clears them all.
                if(settingPopup == null){
                    settingPopup = new MessageSettingPopupWindow(MessageActivity.this, new MessageSettingPopupWindow.ChooseSetCallBack() {
                        @Override
                        public void chooseItem(int position) {
                            if(position == 0){//全部已读
                                if(!typeList.isEmpty()) {
                                    // Joins the codes with commas and drops the trailing one:
                                    // "A,B," becomes "A,B". The isEmpty guard keeps substring from
                                    // being called with end -1.
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < typeList.size(); i++) {
                                        builder.append(typeList.get(i).getCategoryCode()).append(",");
                                    }
                                    String str = builder.toString();
                                    operateMessage(str.substring(0, str.length() - 1), "R", "");
                                }
                                // This tracking event fires even when there are no types to mark.
                                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001),
                                        getString(R.string.click_code_msop002001b),getString(R.string.click_code_002001b001));
                            }else if(position == 1){//全部清空
                                if(!typeList.isEmpty()) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < typeList.size(); i++) {
                                        builder.append(typeList.get(i).getCategoryCode()).append(",");
                                    }
                                    String str = builder.toString();
                                    operateMessage(str.substring(0, str.length() - 1), "D", "");
                                }
                            }
                        }
                    });
                    settingPopup.showAsDropDown(batchButton);
                }else{
                    settingPopup.showAsDropDown(batchButton);
                }
            } else if (id == R.id.message_setting_btn) {
                startActivity(new Intent(MessageActivity.this,MessageSubscribeActivity.class));
            }
        }
    };

    /**
     * 清空消息类型下的消息
     */
    private void deleteMessageType(final String categoryCode, String categoryName) {
        setProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject sn_request = new JSONObject();
            sn_request.put("messageTypeCode", categoryCode);
            sn_request.put("operType", "D");
            // Until a type query succeeds, lastTime is null, and org.json drops a key whose value
            // is null.
            sn_request.put("lastTime", lastTime);
            jsonObject.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.messageUpdateUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
                stopProgressDialog();
                // An errorType of 3 goes to handleAuthError, and every other failure shows the
                // network warning.
                if (t.errorType == 3) {
                    handleAuthError();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                try {
                    ClearMsgEntity clearMsgEntity = (ClearMsgEntity) JsonController.getInstance().parseClearMsg(t);
                    if (clearMsgEntity == null) {
                        return;
                    }
                    ClearMsgContent sn_responseContent = clearMsgEntity.getSn_responseContent();
                    String error_code = sn_responseContent.getSn_error().getError_code();
                    // Success requires an empty error_code and a successFlag of exactly "Y". Any
                    // other flag returns without reloading.
                    if (TextUtils.isEmpty(error_code)) {
                        String successFlag = sn_responseContent.getSn_body().getUpdateMessage().getSuccessFlag();
                        if (TextUtils.isEmpty(successFlag) || !successFlag.equals("Y")) {
                            return;
                        }
                        loadingView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);

                        // This reads the categoryCode field, not the parameter. The two match only
                        // because showTopMenu sets the field before its menu offers 清空.
                        cancelNotification();
                        loadMessageTypes(false);
                    } else {
                        String value = FusionCode.getResultMessage(error_code);
                        // "-888888" switches to the empty view instead of toasting.
                        if (value.equals("-888888")) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showGravityToast(value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(categoryCode, 0);
    }

    private void setupRefresh() {
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh loads with isRefresh true, so a failure keeps the current list on
                // screen.
                loadMessageTypes(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Only these five codes are tracked; any other code records nothing.
     */
    private void recordCategoryClick(String categoryCode) {
        if (TextUtils.isEmpty(categoryCode)) {
            return;
        }
        if (categoryCode.equals("MF01F03")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a003));
        } else if (categoryCode.equals("001")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a011));
        } else if (categoryCode.equals("MF01F04")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a009));
        } else if (categoryCode.equals("MF01F07")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a006));
        } else if (categoryCode.equals("MF01F05")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a014));
        }
    }

    /**
     * The index follows showTopMenu: 0 is clear, 1 is pin, and any other value is unpin. For code
     * "001", index 0 records nothing.
     */
    private void recordCategoryClickWithIndex(String categoryCode, int index) {
        if (TextUtils.isEmpty(categoryCode)) {
            return;
        }
        if (categoryCode.equals("MF01F03")) {
            if (index == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a001));//清空
            } else if (index == 1) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a002));//置顶
            } else {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a015));//取消置顶
            }
        } else if (categoryCode.equals("001")) {
            if (index != 0) {
                if (index == 1) {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a010));//置顶
                } else {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a018));//取消置顶
                }
            }
        } else if (categoryCode.equals("MF01F04")) {
            if (index == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a008));//清空
            } else if (index == 1) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a007));//置顶
            } else {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a017));//取消置顶
            }
        } else if (categoryCode.equals("MF01F07")) {
            if (index == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a005));//清空
            } else if (index == 1) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a004));//置顶
            } else {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a016));//取消置顶
            }
        } else if (categoryCode.equals("MF01F05")) {
            if (index == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a013));//清空
            } else if (index == 1) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a012));//置顶
            } else {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a019));//取消置顶
            }
        }
    }

    /**
     * 查询消息类型
     */
    private void loadMessageTypes(final Boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sn_request", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.messageTypeQueryUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onFailureWithManager(VolleyNetError t, VolleyManager manager) {
                super.onFailure(t);
                ModuleStatistic.getInstance().finishModule(getString(R.string.app_first_screen_time_msglist), manager);
                refreshLayout.refreshComplete();
                if (t.errorType == 3) {
                    handleAuthError();
                } else {
                    // On a pull refresh the retry button is not shown, so the existing list stays
                    // in place.
                    if (!isRefresh) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                    }
                    emptyView.setVisibility(View.GONE);
                    showGravityToast(R.string.network_warn);
                }
                ModuleStatistic.getInstance().endModuleInit(getString(R.string.app_first_screen_time_msglist));
            }

            @Override
            public void onSuccessWithManager(String t, VolleyManager manager) {
                super.onSuccess(t);
                ModuleStatistic.getInstance().finishModule(getString(R.string.app_first_screen_time_msglist), manager);
                refreshLayout.refreshComplete();
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                try {
                    MsgTypeEntity msgTypeEntity = (MsgTypeEntity) JsonController.getInstance()
                            .parseMsgType(t);
                    if (msgTypeEntity == null) {
                        return;
                    }
                    final MsgTypeContent sn_responseContent = msgTypeEntity
                            .getSn_responseContent();
                    String error_code = sn_responseContent.getSn_error().getError_code();
                    if (TextUtils.isEmpty(error_code)) {
                        List<MsgTypeData> dataList = sn_responseContent.getSn_body()
                                .getQueryMessageType().getTypeList();
                        int count = 0;
                        // The badge is rewritten on every pass with the running total, so only the
                        // last pass decides what stays shown. Blank and literal "null" counts are
                        // skipped. A non-numeric count makes parseInt throw, which lands in the
                        // catch below. Example: counts 5 and 100 give "5", then "99+".
                        for (MsgTypeData item : dataList) {
                            String unReadNum = item.getUnReadNum();
                            if (!TextUtils.isEmpty(unReadNum) && !unReadNum.equals("null")) {
                                count = count + Integer.parseInt(unReadNum);
                            }
                            if (count > 0) {
                                if (MainActivity.messageCountView != null) {
                                    String v = String.valueOf(count);
                                    if (count > 99) {
                                        v = "99+";
                                    }
                                    // This check comes after the 99 check so it overrides it: 1500
                                    // shows "•••", 120 shows "99+".
                                    if (count > 999) {
                                        v = "•••";
                                    }
                                    MainActivity.messageCountView.setVisibility(View.VISIBLE);
                                    MainActivity.messageCountView.setText(v);
                                }
                            } else {
                                if (MainActivity.messageCountView != null) {
                                    MainActivity.messageCountView.setVisibility(View.GONE);
                                    MainActivity.messageCountView.setText(String.valueOf(count));
                                }
                            }
                        }
                        // The server timestamp from the last successful query is sent back with
                        // update requests and passed on to the detail screens.
                        lastTime = sn_responseContent.getSn_body()
                                .getQueryMessageType().getTimestamp();
                        // typeList is final and never null. It is cleared before refilling so
                        // repeated loads do not duplicate rows.
                        if (typeList != null && !typeList.isEmpty()) {
                            typeList.clear();
                        }
                        if (!dataList.isEmpty()) {
                            typeList.addAll(dataList);
                        }
                        if (typeList.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String value = FusionCode.getResultMessage(error_code);
                        if (value.equals("-888888")) {
                            // Clears the rows so the empty view is not shown above stale entries.
                            if (typeList != null && !typeList.isEmpty()) {
                                typeList.clear();
                            }
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showGravityToast(value);
                        }
                    }
                    // Runs after both the success and the error-code branches. The early return on
                    // a null parse skips it, and also skips endModuleInit.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse or cast failure is treated like a network failure. During a pull
                    // refresh the current list stays visible.
                    if (!isRefresh) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    showGravityToast(R.string.network_warn);
                }
                ModuleStatistic.getInstance().endModuleInit(getString(R.string.app_first_screen_time_msglist));
            }
        });
    }

    /**
     * 操作消息
     */
    private void operateMessage(String categoryCode, String state, String messageId) {
        setProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject sn_request = new JSONObject();
            sn_request.put("messageTypeCode", categoryCode);
            sn_request.put("operType", state);
            if ("R".equals(state)) {
                sn_request.put("messageId", messageId);
            }
            sn_request.put("lastTime", lastTime);
            jsonObject.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.messageUpdateUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
                stopProgressDialog();
                if (t.errorType == 3) {
                    handleAuthError();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                loadMessageTypes(true);
            }
        });
    }

    /**
     * Builds the long-press menu. The first entry's flag is sent as operType: "1" unpins a pinned
     * type and "0" pins it. The 清空 entry carries the sentinel flag "-999999999", which showTopMenu
     * routes to deleteMessageType instead.
     */
    private List<Map<String, String>> buildMenuItems(boolean isTop, String state, String code, String name) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("title", isTop ? "取消置顶" : "置顶");
        map0.put("flag", isTop ? "1" : "0");
        map0.put("categoryCode", code);
        map0.put("categoryName", name);
        list.add(map0);

        //类型为 1 时只有置顶项
        if (!state.equals("1")) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "清空");
            map1.put("flag", "-999999999");
            map1.put("categoryCode", code);
            map1.put("categoryName", name);
            list.add(map1);
        }
        return list;
    }

    /**
     * 操作消息类型
     */
    private void updateMessageType(String categoryCode, String state) {
        setProgressDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject sn_request = new JSONObject();
            sn_request.put("messageTypeCode", categoryCode);
            sn_request.put("operType", state);
            jsonObject.put("sn_request", sn_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp fh = new FinalHttp();
        fh.postString(Constant.messageTypeUpdateUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
                stopProgressDialog();
                if (t.errorType == 3) {
                    handleAuthError();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                try {
                    UpDataMsgEntity upDataMsgEntity = (UpDataMsgEntity) JsonController.getInstance().parseUpDataMsg(t);
                    if (upDataMsgEntity == null) {
                        return;
                    }
                    UpDataMsgContent sn_responseContent = upDataMsgEntity.getSn_responseContent();
                    String error_code = sn_responseContent.getSn_error().getError_code();
                    if (TextUtils.isEmpty(error_code)) {
                        String successFlag = sn_responseContent.getSn_body().getUpdateMessageType().getSuccessFlag();
                        if (TextUtils.isEmpty(successFlag) || !successFlag.equals("Y")) {
                            return;
                        }
                        loadingView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        loadMessageTypes(false);
                    } else {
                        String value = FusionCode.getResultMessage(error_code);
                        // Other error results are toasted, while "-888888" is dropped silently.
                        if (!value.equals("-888888")) {
                            showGravityToast(value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_table_msg;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        asBaseActivity();
        return this;
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_message_homepage);
    }

    @Override
    public void onMessageReceived(String type, Object... args) {

    }

    @Override
    protected void initData() {
        ModuleStatistic.getInstance().startModule(getString(R.string.app_first_screen_time_msglist), Constant.messageTypeQueryUrl);
        loadMessageTypes(false);
    }

    @Override
    protected void initView() {
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refreshBtn);
        emptyView = findViewById(R.id.notDataBtn);
        settingButton = (LinearLayout) findViewById(R.id.message_setting_btn);
        batchButton = (LinearLayout) findViewById(R.id.message_batch_btn);

        refreshView.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        batchButton.setOnClickListener(clickListener);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        setupRefresh();
        RecyclerView mListView = (RecyclerView) findViewById(R.id.mListView);

        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.addItemDecoration(new MyItemDecoration(typeList));
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListView.addOnItemTouchListener(new OnRecyclerItemEventClickListener(mListView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, MotionEvent ev) {
                onMessageTypeClick(vh);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, MotionEvent ev) {
                showTopMenu(vh, ev);
            }
        });
        adapter = new MsgTypeAdapter(this, typeList);
        mListView.setAdapter(adapter);

        TextView statusBarView = (TextView) findViewById(R.id.status_bar_view);
        // On API 21 and above the placeholder view is sized to the status bar height; below that
        // it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
            int state = YTTranslucentBarUtil.getStatusBarHeight(this);
            statusBarParams.height = state;
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    public void onMessageTypeClick(RecyclerView.ViewHolder vh) {
        // getAdapterPosition is -1 while the row is not bound, so such taps are ignored.
        if (vh.getAdapterPosition() >= 0) {
            Bundle b = new Bundle();
            MsgTypeData itemData = typeList.get(vh.getAdapterPosition());
            final String type = itemData.getType();
            final String categoryName = itemData.getCategoryName();
            final String categoryCode = itemData.getCategoryCodeNew();
            recordCategoryClick(categoryCode);
            b.putString("title", categoryName);
            b.putString("timestamp", lastTime);
            // Type "1" opens the notice screen without a categoryCode. Every other type opens
            // details for result with request code 4352.
            if (type.equals("1")) {
                getString(R.string.page_name_notice);
                openActivity(NoticeTableActivity.class, b);
            } else {
                b.putString("categoryCode", categoryCode);
                openParentForResultActivity(MessageDetailsTableActivity.class, b, 4352);
            }
        }
    }

    public void showTopMenu(RecyclerView.ViewHolder vh, MotionEvent ev) {
        if (vh.getAdapterPosition() < 0) {
            return;
        }
        // Highlights the row while the menu is open. onDismiss restores the background that
        // matches the pin state.
        vh.itemView.setBackgroundColor(Color.parseColor("#eaeaea"));
        MsgTypeData itemData = typeList.get(vh.getAdapterPosition());
        final boolean isTop = itemData.getIsTop().equals("Y") ? true : false;
        final String categoryName = itemData.getCategoryName();
        final String type = itemData.getType();
        // Writes the field, not a local. The menu and the batch actions use getCategoryCode, while
        // opening details uses getCategoryCodeNew.
        categoryCode = itemData.getCategoryCode();
        final List<Map<String, String>> list = buildMenuItems(isTop, type, categoryCode, categoryName);

        View contentView = getLayoutInflater().inflate(R.layout.clear_dialog, null);
        ListView mListView = (ListView) contentView.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null until the delayed runnable first builds the popup, which happens 300 ms
                // after the long press.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Map<String, String> map = list.get(position);
                String code = map.get("categoryCode");
                String flag = map.get("flag");
                String name = map.get("categoryName");
                // The sentinel flag from buildMenuItems selects the clear path. Any other flag is
                // passed straight to updateMessageType as the operType.
                if (flag.equals("-999999999")) {
                    deleteMessageType(code, name);
                    recordCategoryClickWithIndex(code, 0);
                } else {
                    updateMessageType(code, flag);
                    if (flag.equals("0")) {
                        recordCategoryClickWithIndex(code, 1);
                    } else {
                        recordCategoryClickWithIndex(code, 2);
                    }
                }
            }
        });
        mListView.setAdapter(new SimpleAdapter(this, list, R.layout.item_clear_dialog, new String[]{"title"}, new int[]{R.id.titleView}));
        // 延迟显示popwindow
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int menuWidth = DPIUtil.dpToPx(getApplicationContext(), 160);
                // The height is 50dp per entry, except a single entry, which gets 55dp. Example:
                // two entries give 100dp.
                int menuHeight = list.size() * DPIUtil.dpToPx(getApplicationContext(), 50);
                if (list.size() == 1) {//只有一项时使用固定高度
                    menuHeight = DPIUtil.dpToPx(getApplicationContext(), 55);
                }
                popupWindow = new PopupWindow(contentView, menuWidth, menuHeight);
                popupWindow.setFocusable(true);
                // A background drawable is set so that touches outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.update();
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isTop) {
                            vh.itemView.setBackgroundResource(R.drawable.item_top_btn);
                        } else {
                            vh.itemView.setBackgroundResource(R.drawable.select_click_fa_bg);
                        }
                    }
                });
                // Centres the 160dp menu on the touch X and keeps it 10px from either edge.
                // Example with row width 1080 and menu 480px: X 900 gives 590, X 100 gives 10, and
                // X 400 gives 400 - 240 + 10 = 170.
                float X = ev.getX();
                int menuRealWidth = DPIUtil.dpToPx(getApplicationContext(), 160);
                int itemVWidth = vh.itemView.getWidth();
                int x = 10;
                if (X > (itemVWidth / 2)) {
                    if (X + (menuRealWidth / 2) > itemVWidth - 10) {
                        x = itemVWidth - menuRealWidth - 10;
                    } else {
                        x = (int) (X - (menuRealWidth / 2));
                    }
                } else if (X < (menuRealWidth / 2)) {
                    x = 10;
                } else {
                    x = (int) (X - (menuRealWidth / 2) + 10);
                }

                // Negative y lifts the popup from below the row so its top lands at the touch
                // point. ev.getY() minus itemView.getY() is taken as the touch offset within the
                // row. Example: height 150, row at y 300, touch at 340 gives offset 40 and y =
                // -110.
                int y = (int) (vh.itemView.getHeight() - (ev.getY() - vh.itemView.getY())) * (-1);
                // If the computed lift exceeds the row height, it is capped at the row height
                // minus 20px so the popup stays over the row.
                if (Math.abs(y) > vh.itemView.getHeight()) {
                    y = (vh.itemView.getHeight() - 20) * (-1);
                }
                popupWindow.showAsDropDown(vh.itemView, x, y);
            }
        }, 300);
    }

    /**
     * Draws pinned rows as a separate block. The first row gets 30px on top if pinned. The last
     * pinned row before an unpinned one loses its divider and gets 20px below. Values are raw
     * pixels.
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private List<MsgTypeData> items;

        MyItemDecoration(List<MsgTypeData> list) {
            items = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Any exception here, such as an index out of range for a position of -1, is
            // swallowed, and the row keeps whatever offsets it already had.
            try {
                int position = parent.getChildAdapterPosition(view);
                if ("Y".equals(items.get(position).getIsTop())) {
                    if (position == 0) {
                        outRect.top = 30;
                    }
                    ++position;
                    // When the last row of the list is pinned, nothing follows it, so it gets no
                    // bottom gap.
                    if (position < items.size()) {
                        if (!"Y".equals(items.get(position).getIsTop())) {
                            View lineView = view.findViewById(R.id.lineView);
                            lineView.setVisibility(View.GONE);
                            outRect.bottom = 20;
                        }
                    }
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResumeCallback() {
        // Reloads quietly each time the host calls back on resume.
        loadMessageTypes(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }


    /**
     * Event id 0 carries a String[] of {categoryCode, messageId} and marks that message read.
     * Other ids are ignored, and a bad payload is swallowed.
     */
    public void onSuningEvent(MessageStatusAction action) {
        switch (action.id) {
            case 0:
                try {
                    final String[] attributes = (String[]) action.data;
                    operateMessage(attributes[0], "R", attributes[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown on every create on API 19 and above while notifications are disabled for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationSetUtil.isNotificationEnabled(MessageActivity.this)) {
            NotificationDialog dialog = new NotificationDialog();
            dialog.show(getFragmentManager(), "NotificationDialog");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back never reaches super: it always calls moveMenu and consumes the key.
            case KeyEvent.KEYCODE_BACK:// 返回键
                moveMenu();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
