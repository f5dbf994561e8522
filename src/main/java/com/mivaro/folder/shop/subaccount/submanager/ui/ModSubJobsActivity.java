/*
 * Edits the jobs assigned to a staff member. initData reads custNum, the current jobs and the
 * staff bean from the intent and shows the job names as labels. Tapping the jobs area opens
 * ChooseJobsActivity with request code 100009, and onActivityResult replaces the jobs list in
 * place with the returned selection. Submit sends the list's role codes through updateRoleList; on
 * a Y flag it closes the screen and posts a RefreshEvent with the staff bean holding the new list.
 * The same jobs list object is mutated rather than reassigned after initData.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Intent;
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
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffJobBean;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.folder.shop.subaccount.submanager.view.label.StackLabel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ModSubJobsActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private LinearLayout jobsContainer;
    private TextView submitView;
    private StackLabel stackLabel;


    /**
     * Current selection. It is never null after initData, and the same instance is later handed to
     * staff.setRoleList.
     */
    private List<SubStaffJobBean> jobs;
    /**
     * Time of the last accepted click, shared by the jobs area and submit, so a tap on either is
     * ignored within 200 ms of the other.
     */
    private long lastClickTime = 0;
    private String custNum;
    private SubStaffBean staff;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_sub_jobs;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        titleView.setText("修改岗位");
        jobs = new ArrayList<>();

        custNum = getIntent().getStringExtra("custNum");
        jobs = (List<SubStaffJobBean>) getIntent().getSerializableExtra("stackList");
        staff = (SubStaffBean) getIntent().getSerializableExtra("subStaffBean");
        // A missing "stackList" extra yields null, so it is replaced by an empty list that
        // onActivityResult and onClick can fill and iterate.
        if (jobs == null) {
            jobs = new ArrayList<>();
        }

        // Labels are set only when jobs exist. With none, the label view keeps its layout
        // visibility.
        if (jobs != null && jobs.size() > 0) {
            List<String> labels = new ArrayList<>();

            for (int i = 0; i < jobs.size(); i++) {
                labels.add(jobs.get(i).getRoleName());
            }
            if (labels.size() > 0) {
                stackLabel.setVisibility(View.VISIBLE);
            } else {
                stackLabel.setVisibility(View.GONE);
            }
            stackLabel.setLabels(labels);
        }
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.txt_mod_job_title);
        stackLabel = (StackLabel) findViewById(R.id.stack_label_view);
        jobsContainer = (LinearLayout) findViewById(R.id.view_sub_jobs);
        submitView = (TextView) findViewById(R.id.tv_sub_jobs_submit);

        backView.setOnClickListener(this);
        jobsContainer.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return with data, including an empty selection,
        // replaces the list.
        if (requestCode == 100009) {

            if (data != null) {
                List<SubStaffJobBean> jobs = (List<SubStaffJobBean>) data.getExtras().getSerializable("stackList");

                // clear and addAll keep the same list instance instead of swapping in the returned
                // one.
                this.jobs.clear();
                this.jobs.addAll(jobs);
                List<String> labels = new ArrayList<>();

                for (int i = 0; i < this.jobs.size(); i++) {
                    labels.add(this.jobs.get(i).getRoleName());
                }
                // An empty selection hides the label view.
                if (labels.size() > 0) {
                    stackLabel.setVisibility(View.VISIBLE);
                } else {
                    stackLabel.setVisibility(View.GONE);
                }
                stackLabel.setLabels(labels);
            }
        }

    }

    /**
     * Shared by every submit. The progress dialog is stopped first on both the error and result
     * paths.
     */
    AjaxCallBackWrapper<SubModJobResult> callback = new AjaxCallBackWrapper<SubModJobResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("操作失败");
        }

        @Override
        public void handleResult(SubModJobResult result) {
            stopProgressDialog();
             if (result != null) {
                 if ("Y".equals(result.getReturnFlag())) {
                     showGravityToast("操作成功");
                     defaultFinish();

                     // The bean's role list is set to the submitted selection after finishing is
                     // requested, and the event delivers that bean to listeners.
                     staff.setRoleList(jobs);
                     RefreshEvent event = new RefreshEvent(17956888, staff);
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
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();

        }
        else if (v.getId() == R.id.view_sub_jobs){
            // Ignores a tap within 200 ms of the last accepted one. For example, taps at 1000 ms
            // and 1150 ms open the chooser once.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > 200L) {
                lastClickTime = currentTime;
                Intent intent = new Intent(this, ChooseJobsActivity.class);
                // Every current job is marked checked because ChooseJobsActivity ticks matching
                // rows only for entries whose check flag is set.
                for (int i=0;i<jobs.size();i++){
                    jobs.get(i).setCheck(true);
                }
                intent.putExtra("stackList", (Serializable) jobs);
                startActivityForResult(intent, 100009);
            }
        }
        else if (v.getId() == R.id.tv_sub_jobs_submit){
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > 200L) {
                lastClickTime = currentTime;

                // Only role codes are sent, and an empty selection submits an empty list.
                List<SubForAddJobBean> list = new ArrayList<>();
                for (int i = 0; i < jobs.size(); i++) {
                    list.add(new SubForAddJobBean(jobs.get(i).getRoleCode()));
                }
                setProgressDialog();
                SubAccountController.getInstance(this).updateRoleList("DI", custNum,list,callback);
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
