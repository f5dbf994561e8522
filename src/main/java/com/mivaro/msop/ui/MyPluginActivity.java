/*
 * Loads the user's plugin types from the server, shows them in an expandable list with every group
 * opened, and posts the chosen plugins back when the top-bar confirm button is pressed. initData
 * starts the query, and its success callback fills pluginTypes and builds a new MyPluginAdapter.
 * The check listener then edits the isInstall flags of those same list objects in place, keeping
 * one selection per group. rigthOnClickListener reads the flags back and passes the selection to
 * submitPluginUpdate. Loading and refresh views are toggled on every query outcome so the user can
 * retry after a failure.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.mivaro.msop.adapter.MyPluginAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.editplugin.EP_body;
import com.mivaro.msop.entity.editplugin.EP_error;
import com.mivaro.msop.entity.editplugin.EP_responseContent;
import com.mivaro.msop.entity.editplugin.EditPluginEntity;
import com.mivaro.msop.entity.plugin.PluginList;
import com.mivaro.msop.entity.plugin.PluginTypeList;
import com.mivaro.msop.entity.plugin.Plugin_body;
import com.mivaro.msop.entity.plugin.Plugin_error;
import com.mivaro.msop.entity.plugin.Plugin_responseContent;
import com.mivaro.msop.entity.plugin.QueryPlugin;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.OpenplatformLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPluginActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener {

    /**
     * Recreated after each successful query; the check listener relies on it to redraw after
     * changing flags.
     */
    private MyPluginAdapter pluginAdapter;
    /**
     * Only one of these is meant to be visible: the loading view while a query runs, the refresh
     * button after a failure.
     */
    private View loadingView, refreshView;
    private ExpandableListView pluginListView;

    /**
     * Shared list that backs the adapter. It is filled by the query callback, mutated by
     * checkClickListener and read by the confirm handler, so all three see the same PluginList
     * objects.
     */
    private List<PluginTypeList> pluginTypes;

    @Override
    protected int getContentView() {
        return R.layout.activity_myplugin;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTopBarWithRight(getString(R.string.my_plugin_title), true, true,
                getString(R.string.pub_confirm), this);
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refreshBtn);
        // Hides the refresh button and shows the loading view before re-running the same query
        // that initData uses.
        refreshView.setOnClickListener(refreshClickListener);
        pluginListView = (ExpandableListView) findViewById(R.id.myExpandableListView);
        //去掉小箭头
        pluginListView.setGroupIndicator(null);
    }

    /**
     * 重新刷新界面
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.refreshBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    requestPluginList();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void initData() {
        // Created before the first request so the callbacks and the confirm handler never see a
        // null list.
        pluginTypes = new ArrayList<PluginTypeList>();
        requestPluginList();
    }

    /**
     * 获取插件列表
     */
    private void requestPluginList() {
        JSONObject obj = new JSONObject();
        try {
            // The query sends an "sn_request" entry with an empty string, wrapped as a JSON string
            // under the "bizParams" form field.
            obj.put("sn_request", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", obj.toString());
        FinalHttp http = new FinalHttp();

        http.postString(Constant.pluginQueryUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // An error of type 3 goes to logoutLegacy without touching the loading or refresh
                // views; any other failure swaps loading for the refresh button and shows a
                // network toast.
                if (error.errorType == 3) {
                    logoutLegacy();
                    return;
                }
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                try {
                    Plugin_responseContent list = JsonController.getInstance()
                            .parseSnResults(result).getSn_responseContent();
                    // A response with no response content simply stops, leaving both loading and
                    // refresh hidden.
                    if (EmptyUtil.isNull(list)) {
                        return;
                    }

                    Plugin_error error = list.getSn_error();
                    if (!EmptyUtil.isNull(error)) {
                        String errorMsg = FusionCode.getResultMessage(error.getError_code());
                        // The code resolved by FusionCode is compared with that literal. On a
                        // match only a "no data" toast is shown; any other message is shown and
                        // the refresh button comes back.
                        if (errorMsg.equals("-888888")) {
                            showGravityToast(R.string.not_data);
                        } else {
                            showGravityToast(errorMsg);
                            refreshView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Plugin_body body = list.getSn_body();
                        if (EmptyUtil.isNull(body)) {
                            showGravityToast(R.string.not_data);
                            return;
                        }
                        QueryPlugin qp = body.getQueryPlugin();
                        if (EmptyUtil.isNull(qp)) {
                            showGravityToast(R.string.not_data);
                            return;
                        }
                        List<PluginTypeList> tempList = qp.getPluginTypeList();
                        // The old contents are replaced only when the server returns at least one
                        // type. An empty result shows a toast but keeps the previous items, which
                        // the new adapter below still displays.
                        if (!EmptyUtil.isEmptyList(tempList)) {
                            if (!EmptyUtil.isEmptyList(pluginTypes)) {
                                pluginTypes.clear();
                            }
                            pluginTypes.addAll(tempList);
                        } else {
                            showGravityToast(R.string.not_data);
                        }
                        // A new adapter is bound each time rather than notifying the old one.
                        // Every group is then expanded in turn, because setGroupIndicator(null)
                        // removed the arrows users would otherwise tap.
                        pluginAdapter = new MyPluginAdapter(getBaseActivity(), pluginTypes, checkClickListener);
                        pluginListView.setAdapter(pluginAdapter);
                        // 展开所有的父条目
                        for (int i = 0; i < pluginAdapter.getGroupCount(); i++) {
                            pluginListView.expandGroup(i);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or cast failure is treated like a network failure: the refresh
                    // button is shown so the user can retry.
                    loadingView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        });
    }

    /**
     * 选择插件，实现单选效果
     */
    private final MyPluginAdapter.CheckOnClickListener checkClickListener = new MyPluginAdapter.CheckOnClickListener() {
        @Override
        public void onClick(View view, int position, PluginList bean, int group, int child) {
            // The first two positions get an extra toast, but processing continues either way.
            if (position < 2) {
                showGravityToast(R.string.plugin_msg);
            }
            boolean isInstall = false;
            // A null or empty flag counts as not installed; only the exact string "1" counts as
            // installed.
            if (!TextUtils.isEmpty(bean.getIsInstall())) {
                isInstall = "1".equals(bean.getIsInstall()) ? true : false;
            }

            // 如果已经安装，点击直接返回
            if (isInstall) {
                ((CheckBox) view).setChecked(true);
                return;
            }

            // 将所有插件状态置为未安装 开始
            int pluginSize = pluginTypes.get(group).getPluginList().size();
            for (int i = 0; i < pluginSize; i++) {
                PluginTypeList tp = pluginTypes.get(group);
                PluginList pl = tp.getPluginList().get(i);
                pl.setIsInstall("0");
            }
            // 将所有插件状态置为未安装 结束

            if (!isInstall) {
                PluginTypeList tp = pluginTypes.get(group);
                PluginList pl = tp.getPluginList().get(child);
                pl.setIsInstall("1");
            } else {
                PluginTypeList tp = pluginTypes.get(group);
                PluginList pl = tp.getPluginList().get(child);
                pl.setIsInstall("0");
            }
            // The flags live on the objects the adapter holds, so a notify is enough to redraw.
            // The group is expanded again to keep it open after the refresh.
            pluginAdapter.notifyDataSetChanged();
            pluginListView.expandGroup(group);
        }
    };

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {
        // Does nothing until the query has put at least one type into the list.
        if (EmptyUtil.isEmptyList(pluginTypes)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jo = new JSONObject();
        try {
            // Every plugin flagged "1" across all groups becomes an entry of pluginCode and
            // pluginTypeId. For example, one selection in each of two groups gives two entries
            // under "pluginList".
            for (PluginTypeList tl : pluginTypes) {
                List<PluginList> pl = tl.getPluginList();
                for (PluginList pro : pl) {
                    if ("1".equals(pro.getIsInstall())) {
                        JSONObject jo1 = new JSONObject();
                        jo1.put("pluginCode", pro.getCode());
                        jo1.put("pluginTypeId", tl.getPluginTypeId());
                        jsonArray.put(jo1);
                    }
                }
            }

            // If an exception happens while building, jo may not yet hold "pluginList", and it is
            // submitted anyway.
            jo.put("pluginList", jsonArray);
        } catch (Exception e) {
        }

        submitPluginUpdate(jo);
    }

    @Override
    public void onMessageReceived(String event, Object... msg) {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 提交插件的选择
     */
    private void submitPluginUpdate(JSONObject jsonArray) {
        // The progress dialog opened here is closed on every exit: the null-argument branch,
        // failure, and the start of success.
        setProgressDialog();
        if (EmptyUtil.isNull(jsonArray)) {
            stopProgressDialog();
            defaultFinish();
            return;
        }
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            // The selection object is nested as an object under "sn_request", unlike the empty
            // string sent by the query.
            jsonObjectRequest.put("sn_request", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObjectRequest.toString());
        FinalHttp http = new FinalHttp();

        http.postString(Constant.pluginUpdateUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                // As with the query, error type 3 leads to logoutLegacy; other failures only show
                // a network toast.
                if (error.errorType == 3) {
                    logoutLegacy();
                    return;
                }
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                stopProgressDialog();
                try {
                    Object editPlugin = JsonController.getInstance().parseEditPlugin(result);
                    // A null parse result ends quietly; the dialog is already closed.
                    if (editPlugin == null) {
                        return;
                    }

                    EP_responseContent rc = ((EditPluginEntity) editPlugin).getSn_responseContent();
                    EP_error error = rc.getSn_error();
                    EP_body body = rc.getSn_body();

                    if (EmptyUtil.isNull(error)) {

                        // Only a success flag of exactly "Y" closes the screen, with result code
                        // 1114112. Any other value leaves the screen open with no message.
                        String suc_flag = body.getUpdatePlugin().getSuccessFlag();
                        if (TextUtils.isEmpty(suc_flag) == false) {
                            if ("Y".equals(suc_flag)) {
                                finishResult(1114112);
                            }
                        }
                    } else {
                        // The three recognised codes only choose the text that gets logged;
                        // unknown codes log an empty string. The user always sees the same generic
                        // toast.
                        String errorCode = error.getError_code();
                        String errorMsg = "";

                        if ("biz.check.missing-parameter: pluginId".equals(errorCode)) {
                            errorMsg = "dataCode参数为空";
                        }

                        if ("biz.check.invalid-parameter: pluginId-not-number".equals(errorCode)) {
                            errorMsg = "pluginId不是正常数字";
                        }

                        if ("biz.check.invalid-parameter: pluginId-not-exsit".equals(errorCode)) {
                            errorMsg = "pluginId不存在";
                        }

                        OpenplatformLog.error("MyPluginActivity——更新插件>>>>", errorMsg);
                        showGravityToast(R.string.login_error_txt);
                    }

                } catch (Exception e) {
                    // Parse failures, wrong casts or missing nested objects all end in the same
                    // generic toast.
                    showGravityToast(R.string.login_error_txt);
                    return;
                }
            }

        });

    }

}
