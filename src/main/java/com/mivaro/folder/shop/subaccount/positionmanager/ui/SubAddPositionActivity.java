/*
 * Screen for creating a position. It fetches the full permission list into a checkable list, then
 * on submit sends the entered name and description, together with the checked permission codes, as
 * a new position. initData must run after initView, since it attaches the adapter to the
 * RecyclerView found there and starts the permission request. On a "Y" reply it posts a
 * SubPositionEvent with id 10001 and closes; the manager screen takes that event as a cue to
 * reload its list from page 1. Any other reply leaves the form open and shows a message.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.SubPositionEvent;
import com.mivaro.folder.shop.subaccount.positionmanager.adapter.PositionPermissionAdapter;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.AddModifyPostResultBean;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.PositionPermissionResultBean;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.RoleListBean;
import com.mivaro.folder.shop.subaccount.positionmanager.controller.PositionManagerController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增岗位
 */
public class SubAddPositionActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etPostName;
    private EditText etPostDes;
    private RecyclerView permissionList;
    private TextView addPostButton;
    /**
     * Holds the permission entries and their checked flags; getCheckedCommandsJson reads them at
     * submit time, so whatever is checked in the list at that moment is what gets sent.
     */
    private PositionPermissionAdapter permissionAdapter;

    @Override
    protected int getContentView() {
        return R.layout.sub_activity_add_position;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPostName = (EditText) findViewById(R.id.et_post_name);
        etPostDes = (EditText) findViewById(R.id.et_post_des);
        permissionList = (RecyclerView) findViewById(R.id.rv_permission_details);
        addPostButton = (TextView) findViewById(R.id.tv_add_post);

        ivBack.setOnClickListener(this);
        addPostButton.setOnClickListener(this);

        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initData() {
        permissionAdapter = new PositionPermissionAdapter(this);
        // Vertical scrolling is turned off for this layout manager, so the permission RecyclerView
        // does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        };
        permissionList.setLayoutManager(layoutManager);
        permissionList.setAdapter(permissionAdapter);
        loadPermissions();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) { // 返回
            defaultFinish();
        } else if (R.id.tv_add_post == v.getId()) {
            String postName = etPostName.getText().toString();
            // Only the name is required. The text is not trimmed, so a name of only spaces passes
            // this check. An empty description makes submitPosition leave roleDetail out of the
            // request.
            if (TextUtils.isEmpty(postName)) {
                showGravityToast("请完善信息");
                return;
            }
            addPosition(postName, etPostDes.getText().toString());
        }
    }

    /**
     * 添加岗位
     *
     * @param postName
     * @param postDes
     */
    private void addPosition(String postName, final String postDes) {
        // Both callbacks close this dialog, so it ends on any reply and on a network error.
        setProgressDialog();
        // Built before the request so it reflects the checked state at the moment submit is
        // tapped.
        String commandList = getCheckedCommandsJson();
        // submitPosition drops the empty roleCode and roleStatus; "I" is the operateType the add
        // path sends.
        PositionManagerController.getInstance().submitPosition("", postName, postDes, "", "I", commandList,
                new AjaxCallBackWrapper<AddModifyPostResultBean>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        stopProgressDialog();
                        showGravityToast(R.string.network_error_openplatform);
                    }
                    @Override
                    public void handleResult(AddModifyPostResultBean baseResultBean) {
                        stopProgressDialog();
                        if (null != baseResultBean) {
                            if ("Y".equals(baseResultBean.returnFlag)) {
                                showGravityToast("提交成功");
                                // Id 10001 tells the list screen that a position was added. No
                                // data is attached, because the list reloads from page 1 instead
                                // of patching one row.
                                SuningOpenplatFormEvent subPositionEvent = new SubPositionEvent();
                                subPositionEvent.id = 10001;
                                EventBus.getDefault().post(subPositionEvent);
                                defaultFinish();
                            } else {
                                if (!TextUtils.isEmpty(baseResultBean.errorMsg)) {
                                    // The server's message and code are joined with nothing
                                    // between them: errorMsg "X" with errorCode "E1" shows as
                                    // "XE1".
                                    showGravityToast(baseResultBean.errorMsg + baseResultBean.errorCode);
                                } else {
                                    showGravityToast("提交失败");
                                }
                            }
                        } else {
                            // A null reply is treated the same as a failed submission.
                            showGravityToast("提交失败");
                        }
                    }
                });
    }

    /**
     * 加载权限列表
     */
    private void loadPermissions() {
        setProgressDialog();
        // An empty roleCode with source "0" is the add-screen form of the permission query, as
        // opposed to the modify screen's roleCode with "1".
        PositionManagerController.getInstance().queryPositionPermissions("", "0", new AjaxCallBackWrapper<PositionPermissionResultBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // A network error only closes the dialog; no message is shown and the list keeps
                // whatever it had.
                stopProgressDialog();
            }
            @Override
            public void handleResult(PositionPermissionResultBean bean) {
                stopProgressDialog();
                List<RoleListBean> beans;
                if (bean != null) {
                    beans = bean.roleList;
                    // Only a "Y" reply that carries a list replaces the adapter data; any other
                    // reply leaves the list unchanged.
                    if ("Y".equals(bean.returnFlag) && beans != null) {
                        permissionAdapter.setDatas(beans);
                    }
                }
            }
        });
    }

    /**
     * 获取选中的权限字典json 字符串
     *
     * @return
     */
    private String getCheckedCommandsJson() {
        List<Map<String, String>> commandCodeList = new ArrayList<Map<String, String>>();
        List<RoleListBean> datas = permissionAdapter.getDatas();
        // With no entries loaded this returns "", which submitPosition treats as empty and leaves
        // out. A loaded list with nothing checked instead yields "[]", which is non-empty and is
        // sent.
        if (datas == null || datas.size() == 0) {
            return "";
        }

        // Keeps list order: entries with codes A, B and C, where A and C are checked, give
        // [{"commandCode":"A"},{"commandCode":"C"}].
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).checked) {
                Map<String, String> commandCode = new HashMap<String, String>();
                commandCode.put("commandCode", datas.get(i).commandCode);
                commandCodeList.add(commandCode);
            }
        }

        // Each map is written as a JSON object with the single key commandCode.
        return new Gson().toJson(commandCodeList, List.class);
    }
}
