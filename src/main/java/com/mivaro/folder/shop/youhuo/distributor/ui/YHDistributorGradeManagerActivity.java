/*
 * Shows one distributor's details and lets the user choose and submit a grade for them. initData
 * reads the "distributorData" extra, fills the name, contact, phone and today's date, then fetches
 * the grade list. levelCallback stores that list and sets the level view's text and tag,
 * preferring the distributor's current level. The level view's tag is the shared state: it holds
 * the chosen grade code, or "-1" when no grade is loaded, and submitGrade reads it to send
 * DistributorGradeUpdateTask. initData uses the views that initView looks up, so initView must run
 * first.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorGradeUpdateTask;
import com.mivaro.folder.shop.youhuo.examine.event.ExamineRefreshEvent;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageBean;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageData;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageResult;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageUpdateBean;
import com.mivaro.folder.shop.youhuo.levelmanage.controller.YouHuoLevelManageController;
import com.mivaro.folder.shop.youhuo.widget.pickdialog.OnOtherSureLisener;
import com.mivaro.folder.shop.youhuo.widget.pickdialog.YouHuoPickerDialog;
import com.mivaro.folder.shop.youhuo.widget.pickdialog.bean.YHWheelBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YHDistributorGradeManagerActivity extends YouHuoBaseActivity implements View.OnClickListener {

    private MedicalGenericHeader header;

    private OpenplatFormLoadingView loadingView;
    private TextView resellerNameView;
    private TextView contactView;
    private TextView contactPhoneView;
    private TextView workTimeView;
    private TextView levelView;

    /**
     * Holds the grades from the last fetch that returned any. Until then it stays empty, so a tap
     * on the level view refetches instead of opening the picker.
     */
    private List<YHLevelManageResult> levelList = new ArrayList<>();
    private DistributorData distributorData;
    /**
     * Name of the grade now shown. It is handed to the picker as the preselected entry and is kept
     * in step by levelCallback and onSure.
     */
    private String gradeName;

    @SuppressLint("SimpleDateFormat")
    private String getCurrentDate() {
        // Formats the device's current time in the default time zone as zero-padded
        // year-month-day, for the work-time field.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    private void loadLevels() {
        // The fetch is asynchronous. Its result reaches levelCallback, which is the only code that
        // fills levelList. Retries, empty submits and empty pickers all call this again.
        YouHuoLevelManageController.getInstance().fetchLevels(levelCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_examine_pass;
    }

    @Override
    protected void initData() {
        // This extra must be present, because the lines below read its fields without a null
        // check.
        distributorData = (DistributorData) getIntent().getSerializableExtra("distributorData");
        levelView.setOnClickListener(this);
        levelView.setText("暂无等级信息");
        // "-1" is the sentinel for "no grade loaded". submitGrade and levelCallback test and reset
        // the same value.
        levelView.setTag("-1");
        // Both the error state and the no-more state of the loading view retry the same way: they
        // show loading and fetch again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadLevels();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadLevels();
            }
        });

        resellerNameView.setText(!TextUtils.isEmpty(distributorData.buyerName) ? distributorData.buyerName : "");
        contactView.setText(!TextUtils.isEmpty(distributorData.person) ? distributorData.person : "");
        contactPhoneView.setText(!TextUtils.isEmpty(distributorData.tel) ? distributorData.tel : "");
        workTimeView.setText(getCurrentDate());
        // The fetch starts after the sentinel is set, so a failed fetch leaves "-1" in place and
        // blocks submitting.
        loadLevels();
    }

    @Override
    protected void initView() {
        setupHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.yh_loading);
        resellerNameView = (TextView) findViewById(R.id.yh_txt_ex_reseller_name);
        contactView = (TextView) findViewById(R.id.yh_txt_ex_contact);
        contactPhoneView = (TextView) findViewById(R.id.yh_txt_ex_contact_phone);
        workTimeView = (TextView) findViewById(R.id.yh_txt_ex_work_time);
        levelView = (TextView) findViewById(R.id.yh_txt_ex_level);
    }

    @Override
    public void onClick(View v) {
        // Only the level view is shown registering this listener. The id check keeps other views
        // from opening the picker.
        if (v.getId() == R.id.yh_txt_ex_level) {
            showLevelPicker(levelList, gradeName);
        }
    }

    private void setupHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("等级管理");
        header.setRightText("确认提交", 15, getResources().getColor(R.color.medical_color_017EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGrade();
            }
        });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void submitGrade() {
        // a tag of "-1" means no level data has been loaded
        if ("-1".equals((String) levelView.getTag())) {
            showGravityToast("等级数据为空");
            // Refetches so a later submit can find grade data.
            loadLevels();
        } else {
            // The progress dialog stays up until submitCallback stops it, on both error and
            // result.
            setProgressDialog();
            // Sends the shown level's code, which the tag holds (from the loaded levels or the
            // picker's onSure), together with the distributor's id and buyer code.
            YunTaiNetTask task = new DistributorGradeUpdateTask((String) levelView.getTag(), distributorData.id, distributorData.buyerCode);
            task.setOnCallback(submitCallback);
            task.start();
        }
    }

    private void showLevelPicker(List<YHLevelManageResult> levelList, String gradeName) {
        // With no grades there is nothing to pick. The user gets a toast and a refetch instead of
        // an empty dialog.
        if (levelList == null || levelList.size() == 0) {
            showGravityToast("等级数据为空");
            loadLevels();
            return;
        }

        // Builds one wheel entry per grade, in list order, with name = gradeName and code =
        // gradeNo. Example: grades A/01 and B/02 give two entries, and choosing B sets the text to
        // "B" and the tag to "02".
        YHWheelBean[] list = new YHWheelBean[levelList.size()];
        for (int i = 0; i < levelList.size(); i++) {
            YHWheelBean yhWheelBean = new YHWheelBean();
            yhWheelBean.setName(levelList.get(i).getGradeName());
            yhWheelBean.setCode(levelList.get(i).getGradeNo());
            list[i] = yhWheelBean;
        }

        // The preselection carries only the current grade name. Its code is left unset.
        YHWheelBean mSelectLevel = new YHWheelBean();
        mSelectLevel.setName(gradeName);

        YouHuoPickerDialog mPickerDialog = new YouHuoPickerDialog(this, list, false, mSelectLevel);
        mPickerDialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(YHWheelBean entityData) {
                // Text, tag and the name change together, so the next submit and the next picker
                // see the same choice.
                levelView.setText(entityData.getName());
                levelView.setTag(entityData.getCode());
                YHDistributorGradeManagerActivity.this.gradeName = entityData.getName();
            }
        });
        mPickerDialog.show();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Error responses, non-"Y" flags and empty lists reset the level view to the "-1" sentinel. A
     * non-empty list refills levelList and shows either the distributor's own level or the first
     * grade.
     */
    private AjaxCallBackWrapper levelCallback = new AjaxCallBackWrapper<YHLevelManageBean>(getSelfActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            levelView.setText("暂无等级信息");
            levelView.setTag("-1");
            // Clears both loading indicators so neither stays on screen after a failure.
            loadingView.hide();
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageBean yhLevelManageBean) {
            // Runs before any check, so the loading view is hidden even when the response is null.
            loadingView.hide();
            // A null bean or null data leaves the level view as it was, and no toast is shown.
            if (yhLevelManageBean == null || yhLevelManageBean.getData() == null) {
                return;
            }
            if ("Y".equals(yhLevelManageBean.getReturnFlag())) {
                YHLevelManageData data = yhLevelManageBean.getData();
                if (data != null) {
                    List<YHLevelManageResult> resultList = data.getResultList();
                    if (resultList == null || resultList.size() == 0) {
                        levelView.setText("暂无等级信息");
                        levelView.setTag("-1");
                    } else {
                        // Clearing before adding keeps repeated fetches from duplicating entries.
                        levelList.clear();
                        levelList.addAll(data.getResultList());
                        String emptyString = "";
                        // A distributor with a levelId keeps it as the tag even if that code is
                        // not in the fetched list. Example: levelId "3" and level "Gold" show
                        // "Gold" with tag "3".
                        if (distributorData != null && !TextUtils.isEmpty(distributorData.levelId)) {
                            levelView.setText(!TextUtils.isEmpty(distributorData.level) ? distributorData.level : emptyString);
                            levelView.setTag(distributorData.levelId);
                            gradeName = distributorData.level;
                        } else {
                            // Otherwise the first grade is preselected, so submitting without
                            // opening the picker sends its gradeNo.
                            gradeName = levelList.get(0).getGradeName();
                            levelView.setText(!TextUtils.isEmpty(levelList.get(0).getGradeName()) ? levelList.get(0).getGradeName() : emptyString);
                            levelView.setTag(levelList.get(0).getGradeNo());
                        }
                    }
                } else {
                    levelView.setText("暂无等级信息");
                    levelView.setTag("-1");
                    showGravityToast(yhLevelManageBean.getErrorMsg());
                }
            } else {
                // A non-"Y" flag resets to the sentinel without showing a message.
                levelView.setText("暂无等级信息");
                levelView.setTag("-1");
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Handles the grade update response.
     */
    private AjaxCallBackWrapper submitCallback = new AjaxCallBackWrapper<YHLevelManageUpdateBean>(getSelfActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageUpdateBean yhLevelManageUpdateBean) {
            stopProgressDialog();
            // A null response only stops the dialog, with no message and no navigation.
            if (yhLevelManageUpdateBean != null) {
                if ("Y".equals(yhLevelManageUpdateBean.getReturnFlag())) {
                    if (yhLevelManageUpdateBean.getData() != null) {
                        // Success needs both a "Y" flag and non-null data. The event lets
                        // ExamineRefreshEvent listeners reload before this screen closes.
                        EventBus.getDefault().post(new ExamineRefreshEvent(74002, "2"));
                        defaultFinish();
                    } else {
                        // A "Y" flag with no data is treated as failure and shows the server's
                        // error message.
                        showGravityToast(yhLevelManageUpdateBean.getErrorMsg());
                    }
                } else {
                    showGravityToast(yhLevelManageUpdateBean.getErrorMsg());
                }
            }
        }
    };

}
