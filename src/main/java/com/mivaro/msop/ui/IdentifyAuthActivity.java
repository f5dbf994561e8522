/*
 * Shows the identity authorizations bound to the account. On load it queries the bound relations
 * and then either lists them with an unbind action or shows the layout for authorizing. Confirming
 * an unbind sends a request for that relation's pid. When the reply's resultCode is "1", the query
 * runs again and the screen is rebuilt. Each display method hides one of the two layouts and shows
 * the other.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.IdentifyAuthAdapter;
import com.mivaro.msop.entity.identifyauth.IdentifyQueryInfo;
import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.task.IdentifyAuthQueryTask;
import com.mivaro.msop.task.IdentifyAuthUnbindTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.widget.IdentifyAuthUnbindDialog;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyAuthActivity extends BaseActivity {

    private LinearLayout authLayout;
    private LinearLayout authedLayout;
    private RecyclerView authedRecycler;
    private IdentifyAuthAdapter authAdapter;
    /**
     * Kept in a field so that the dialog's own click listener can dismiss it. Each unbind tap
     * replaces it with a new dialog.
     */
    private IdentifyAuthUnbindDialog unbindDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_identify_auth;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // getBaseActivity returns this activity, and the same instance is passed to both request
        // callbacks.
        return getBaseActivity();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        authLayout = (LinearLayout) findViewById(R.id.view_auth_to_auth);
        authedLayout = (LinearLayout) findViewById(R.id.view_auth_authed);
        authedRecycler = (RecyclerView) findViewById(R.id.rcv_auth_authed_unbind);
    }

    @Override
    protected void initData() {
        queryAuthList();
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_identifyAuthTypeActivity);
    }

    private void initHeader() {
        MedicalGenericHeader header = new MedicalGenericHeader(this);
        header.setTitleRes(R.string.home_my_text_identify_auth);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter over the given list. This means the
     * re-query after an unbind replaces the list that is shown.
     */
    private void showAuthedList(List<IdentifyQueryInfo.RelationListInfo> list) {
        if (authLayout != null) {
            authLayout.setVisibility(View.GONE);
        }
        if (authedLayout != null) {
            authedLayout.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        authedRecycler.setLayoutManager(layoutManager);
        authAdapter = new IdentifyAuthAdapter(list, new IdentifyAuthAdapter.OnItemClickListener() {
            @Override
            public void onItemUnBindClick(IdentifyQueryInfo.RelationListInfo info, int position) {
                unbindDialog = new IdentifyAuthUnbindDialog(IdentifyAuthActivity.this, new IdentifyAuthUnbindDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses the dialog. Confirm dismisses it first and then
                        // sends the unbind request, but skips the request when the relation or its
                        // pid is missing.
                        int i = view.getId();
                        if (i == R.id.tv_auth_tip_cancel) {
                            unbindDialog.dismiss();
                        } else if (i == R.id.tv_auth_tip_confirm) {
                            unbindDialog.dismiss();
                            if (info != null && !TextUtils.isEmpty(info.getPid())) {
                                unbindAuth(info.getPid());
                            }
                        }
                    }
                });
                unbindDialog.show();
            }
        });
        authedRecycler.setAdapter(authAdapter);
    }

    private void showAuthLayout() {
        if (authedLayout != null) {
            authedLayout.setVisibility(View.GONE);
        }
        if (authLayout != null) {
            authLayout.setVisibility(View.VISIBLE);
        }
    }

    private void queryAuthList() {
        IdentifyAuthQueryTask queryTask = new IdentifyAuthQueryTask();
        queryTask.setOnCallback(new AjaxCallBackWrapper<IdentifyQueryInfo>(getBaseActivity()) {
            @Override
            public void handleResult(IdentifyQueryInfo identifyQueryInfo) {
                // Results that arrive after the activity has begun finishing are dropped, so no
                // views are touched.
                if (IdentifyAuthActivity.this.isFinishing()) {
                    return;
                }
                // relationLists starts empty and is replaced by the server list only when
                // resultCode is "1".
                List<IdentifyQueryInfo.RelationListInfo> relationLists = new ArrayList<>();
                boolean hasBind = false;
                if (identifyQueryInfo != null && "1".equals(identifyQueryInfo.getResultCode())) {
                    relationLists = identifyQueryInfo.getRelationList();
                    // The list counts as bound if any entry has a non-empty pid, and the loop
                    // stops at the first such entry. For example, entries with pids "", null and
                    // "x" give hasBind true. The whole list, including the entries without a pid,
                    // then goes to showAuthedList.
                    if (relationLists != null && relationLists.size() > 0) {
                        for (int i = 0; i < relationLists.size(); i++) {
                            IdentifyQueryInfo.RelationListInfo info = relationLists.get(i);
                            if (info != null && !TextUtils.isEmpty(info.getPid())) {
                                hasBind = true;
                                break;
                            }
                        }
                    }
                }
                if (hasBind) {
                    showAuthedList(relationLists);
                } else {
                    showAuthLayout();
                }
            }

            @Override
            public void handleErrorType(int loadType) {
                showAuthLayout();
            }
        });
        queryTask.start();
    }

    private void unbindAuth(String pid) {
        IdentifyAuthUnbindTask unbindTask = new IdentifyAuthUnbindTask(pid);
        unbindTask.setOnCallback(new AjaxCallBackWrapper<String>(getBaseActivity()) {
            @Override
            public void handleResult(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a resultCode of "1" refreshes the list, and any other code leaves the
                    // screen unchanged. A reply that cannot be parsed as JSON is rethrown as a
                    // RuntimeException.
                    if ("1".equals(jsonObject.optString("resultCode"))) {
                        queryAuthList();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void handleErrorType(int errorType) {

            }
        });
        unbindTask.start();
    }


}
