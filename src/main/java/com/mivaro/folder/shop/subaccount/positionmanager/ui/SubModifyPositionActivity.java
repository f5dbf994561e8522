/*
 * Screen for showing and editing an existing position. initData reads the role fields from the
 * launching Intent's extras, fills the name and description boxes, and then requests the
 * permission list for that roleCode. On submit it sends the edited name and description with the
 * stored roleCode and roleStatus and the codes of the checked permissions. A "Y" reply posts a
 * SubPositionEvent with id 10002 carrying roleCode, then closes the screen; the manager screen
 * uses that event to re-query and replace just that row. The role fields are set once in initData
 * and read later by both requests.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.ui;

import android.os.Bundle;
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
 * 展示和修改岗位
 */
public class SubModifyPositionActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etPostName;
    private EditText etPostDes;
    private RecyclerView permissionList;
    private TextView modifyPostButton;
    private PositionPermissionAdapter permissionAdapter;

    /**
     * Identifies the position in the permission query and in the update, and is attached to the
     * success event.
     */
    private String roleCode;    // 角色编码
    private String roleName;    // 角色名称
    private String roleDetail;  // 角色描述
    /**
     * Not shown or edited on this screen; it is passed back to submitPosition exactly as it was
     * received.
     */
    private String roleStatus;  // 角色状态

    @Override
    protected int getContentView() {
        return R.layout.sub_activity_modify_position;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPostName = (EditText) findViewById(R.id.et_post_name);
        etPostDes = (EditText) findViewById(R.id.et_post_des);
        permissionList = (RecyclerView) findViewById(R.id.rv_permission_details);
        modifyPostButton = (TextView) findViewById(R.id.tv_modify_post);

        ivBack.setOnClickListener(this);
        modifyPostButton.setOnClickListener(this);

        // 进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initData() {
        // The manager screen puts roleCode, roleName, roleDetail and roleStatus from the tapped
        // row into these extras. Without extras the fields stay null, the boxes stay blank, and
        // the permission query goes out with a null roleCode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roleCode = bundle.getString("roleCode");
            roleName = bundle.getString("roleName");
            roleDetail = bundle.getString("roleDetail");
            roleStatus = bundle.getString("roleStatus");

            etPostName.setText(roleName);
            etPostDes.setText(roleDetail);
        }

        permissionAdapter = new PositionPermissionAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        };
        permissionList.setLayoutManager(layoutManager);
        permissionList.setAdapter(permissionAdapter);
        // Must come after the extras are read, because the permission query uses roleCode.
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
        } else if (R.id.tv_modify_post == v.getId()) { // 提交修改
            String postName = etPostName.getText().toString();
            // Only an empty name is rejected; the description may be blank, and a name of only
            // spaces is accepted.
            if (TextUtils.isEmpty(postName)) {
                showGravityToast("请完善信息");
                return;
            }
            submitModify(postName, etPostDes.getText().toString());
        }
    }

    /**
     * 加载权限列表
     */
    private void loadPermissions() {
        setProgressDialog();
        // A roleCode with source "1" asks for this role's permissions, as opposed to the add
        // screen's "" with "0".
        PositionManagerController.getInstance().queryPositionPermissions(roleCode, "1", new AjaxCallBackWrapper<PositionPermissionResultBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // On a network error the dialog closes and the list stays as it was, with no
                // message.
                stopProgressDialog();
            }
            @Override
            public void handleResult(PositionPermissionResultBean bean) {
                stopProgressDialog();
                List<RoleListBean> beans;
                if (bean != null) {
                    beans = bean.roleList;
                    // Any reply other than "Y" with a list leaves the adapter data unchanged.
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
        // Returns "" when nothing is loaded, so commandList is left out of the request; a loaded
        // list with nothing checked gives "[]" instead.
        if (datas == null || datas.size() == 0) {
            return "";
        }

        // Keeps list order: three entries with only the second checked, code B, give
        // [{"commandCode":"B"}].
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).checked) {
                Map<String, String> commandCode = new HashMap<String, String>();
                commandCode.put("commandCode", datas.get(i).commandCode);
                commandCodeList.add(commandCode);
            }
        }

        return new Gson().toJson(commandCodeList, List.class);
    }

    /**
     * 提交修改岗位
     *
     * @param postName
     * @param postDes
     */
    private void submitModify(String postName, final String postDes) {
        // Both callbacks close this dialog.
        setProgressDialog();
        // Read at tap time, so the request carries the current check marks.
        String commandList = getCheckedCommandsJson();
        // roleCode and roleStatus come from the extras, and submitPosition omits either one if it
        // is empty or null; "U" is the operateType the modify path sends.
        PositionManagerController.getInstance().submitPosition(roleCode, postName, postDes, roleStatus, "U", commandList,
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
                        // Id 10002 with roleCode as data lets the list screen re-query this one
                        // position and replace the row it remembered when it opened this screen.
                        SuningOpenplatFormEvent subPositionEvent = new SubPositionEvent();
                        subPositionEvent.id = 10002;
                        subPositionEvent.data = roleCode;
                        EventBus.getDefault().post(subPositionEvent);
                        defaultFinish();
                    } else {
                        if (!TextUtils.isEmpty(baseResultBean.errorMsg)) {
                            // Message and code are shown joined with nothing between them, as on
                            // the add screen.
                            showGravityToast(baseResultBean.errorMsg + baseResultBean.errorCode);
                        } else {
                            showGravityToast("提交失败");
                        }
                    }
                } else {
                    // A null reply counts as a failed submission.
                    showGravityToast("提交失败");
                }
            }
        });
    }
}
