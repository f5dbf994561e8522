/*
 * Lets the user pick roles for the sub-account whose custNum arrives in the launching Intent, then
 * submits them. selectedJobs is the shared state. ChooseJobsActivity receives it as an extra, its
 * result replaces the list in onActivityResult and the label view is redrawn. Submit turns the
 * list into role codes sent with opType I. On success the screen closes and posts a RefreshEvent
 * on the EventBus.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.RefreshEvent;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubForAddJobBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubModJobResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffJobBean;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.folder.shop.subaccount.submanager.view.label.StackLabel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSubJobsActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private StackLabel stackLabel;
    private LinearLayout jobsView;
    private TextView submitButton;
    private List<SubStaffJobBean> selectedJobs;
    private String custNum;

    /**
     * Created as a field, so one callback object handles every submit made from this screen.
     */
    AjaxCallBackWrapper jobCallback = new AjaxCallBackWrapper<SubModJobResult>(this) {
        @Override
        public void handleResult(SubModJobResult result) {
            stopProgressDialog();
            if (result != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast("操作成功");
                    defaultFinish();
                    RefreshEvent event = new RefreshEvent(17956889);
                    EventBus.getDefault().post(event);
                } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                } else {
                    showGravityToast("操作失败");
                }
            } else {
                showGravityToast("操作失败");
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("操作失败");
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R .layout.activity_add_sub_jobs;
    }

    @Override
    protected void initData() {
        selectedJobs = new ArrayList<>();
        // Null if the launcher did not pass custNum, and it is sent unchanged with the role
        // update.
        custNum = getIntent().getStringExtra("custNum");
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        stackLabel = (StackLabel) findViewById(R.id.stack_label_view);
        jobsView = (LinearLayout)findViewById(R.id.view_sub_jobs);
        submitButton = (TextView)findViewById(R.id.tv_sub_jobs_submit);
        backButton.setOnClickListener(this);
        jobsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code used in onClick, and results for other codes are ignored
        // here.
        if (requestCode == 100009) {
            if (data != null){
                Bundle bundle = data.getExtras();
                List<SubStaffJobBean> stackList = (List<SubStaffJobBean>) bundle.getSerializable("stackList");
                // Clearing first makes the returned list the whole selection. For example, if two
                // roles come back, exactly two remain here even if three were chosen before.
                selectedJobs.clear();
                selectedJobs.addAll(stackList);
                List<String> labels = new ArrayList<>();
                for(int i=0;i<selectedJobs.size();i++){
                    labels.add(selectedJobs.get(i).getRoleName());
                }
                // The label view is hidden when nothing is selected, but it is still given the
                // empty list.
                if (labels.size()>0){
                    stackLabel.setVisibility(View.VISIBLE);
                }else{
                    stackLabel.setVisibility(View.GONE);
                }
                stackLabel.setLabels(labels);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (view.getId() ==  R.id.view_sub_jobs){
            Intent intent = new Intent(AddSubJobsActivity.this,ChooseJobsActivity.class);
            // Marks every current role as checked before the list is sent. This changes the beans
            // held in selectedJobs itself.
            for(int i =0; i<selectedJobs.size();i++){
                selectedJobs.get(i).setCheck(true);
            }
            // The ArrayList is cast to Serializable for putExtra. Its elements are
            // SubStaffJobBean, which is serializable, so the whole list can be written into the
            // Intent.
            intent.putExtra("stackList", (Serializable) selectedJobs);
            startActivityForResult(intent, 100009);
        }else if (view.getId() == R.id.tv_sub_jobs_submit){
            // Only role codes are kept, while names and check flags stay on this screen. An empty
            // selection still submits and sends an empty role array.
            List<SubForAddJobBean> list = new ArrayList<>();
            for (int i=0;i <selectedJobs.size();i++){
                SubForAddJobBean bean = new SubForAddJobBean(selectedJobs.get(i).getRoleCode());
                list.add(bean);
            }
            // jobCallback closes this dialog on both success and error.
            setProgressDialog();
            SubAccountController.getInstance(this).updateRoleList("I",custNum,list,jobCallback);
        }
    }

}
