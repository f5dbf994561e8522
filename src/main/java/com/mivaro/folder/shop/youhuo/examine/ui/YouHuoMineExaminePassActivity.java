/*
 * Approval screen for one audit entry, received as the "examineResult" intent extra. It shows the
 * buyer name, contact, phone and today's date, and fetches the grade list, preselecting its first
 * entry. The chosen grade lives in two places. levelText's tag holds the grade number, or "-1"
 * when none is available, and gradeName holds the display name used as the picker's default.
 * Submitting sends the tag through approveExamine. On success it posts a refresh event with status
 * "2" and closes, so the list screen moves the entry out of the pending tab.
 */
package com.mivaro.folder.shop.youhuo.examine.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineResult;
import com.mivaro.folder.shop.youhuo.examine.controller.YouHuoMineExamineController;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YouHuoMineExaminePassActivity extends YouHuoBaseActivity implements View.OnClickListener {

    private MedicalGenericHeader header;
    private OpenplatFormLoadingView loadingView;

    private TextView resellerNameText;
    private TextView contactText;
    private TextView contactPhoneText;
    private TextView workTimeText;
    private TextView levelText;

    private YHExamineResult examineResult;

    /**
     * Replaced, not appended, on each successful fetch; the level picker reads from it.
     */
    private List<YHLevelManageResult> levelList = new ArrayList<>();
    private String gradeName;

    /**
     * levelCallBack and updateCallBack are created in field initializers, so getSelfActivity() is
     * called during construction; it returns this.
     */
    private AjaxCallBackWrapper levelCallBack = new AjaxCallBackWrapper<YHLevelManageBean>(getSelfActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            // On a network error the sentinel "-1" is set, so submit and the picker refuse to
            // proceed and fetch again.
            levelText.setText("暂无等级信息");
            levelText.setTag("-1");
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageBean bean) {
            // The loading view is hidden for every response, even an empty or failed one.
            loadingView.hide();
            // A null bean or data leaves the text and tag unchanged; on the first load that is
            // still the "-1" set in initData.
            if (bean == null || bean.getData() == null) {
                return;
            }
            if ("Y".equals(bean.getReturnFlag())) {
                YHLevelManageData data = bean.getData();
                if (data != null) {
                    List<YHLevelManageResult> resultList = data.getResultList();
                    if (resultList == null || resultList.size() == 0) {
                        levelText.setText("暂无等级信息");
                        levelText.setTag("-1");
                        return;
                    }
                    // Clearing first keeps retries from duplicating grades.
                    levelList.clear();
                    levelList.addAll(data.getResultList());
                    // The first grade becomes the default. If its grade number is "5", the tag
                    // becomes "5" and approveExamine sends level "5" unless the picker changes it.
                    gradeName = levelList.get(0).getGradeName();
                    levelText.setText(!TextUtils.isEmpty(levelList.get(0).getGradeName()) ? levelList.get(0).getGradeName() : "");
                    levelText.setTag(levelList.get(0).getGradeNo());
                } else {
                    levelText.setText("暂无等级信息");
                    levelText.setTag("-1");
                    showGravityToast(bean.getErrorMsg());
                }
            } else {
                // Any return flag other than "Y" counts as no grade data.
                levelText.setText("暂无等级信息");
                levelText.setTag("-1");
            }
        }
    };

    private AjaxCallBackWrapper updateCallBack = new AjaxCallBackWrapper<YHLevelManageUpdateBean>(getSelfActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        // The progress dialog started by submitExamine is stopped before the result is checked, so
        // it closes whatever the outcome.
        @Override
        public void handleResult(YHLevelManageUpdateBean bean) {
            stopProgressDialog();
            if (bean == null) {
                return;
            }
            if ("Y".equals(bean.getReturnFlag())) {
                if (bean.getData() != null) {
                    // The payload "2" makes the list screen reload its pending and approved tabs
                    // before this screen finishes.
                    EventBus.getDefault().post(new ExamineRefreshEvent(74002, "2"));
                    defaultFinish();
                } else {
                    showGravityToast(bean.getErrorMsg());
                }
            } else {
                showGravityToast(bean.getErrorMsg());
            }
        }
    };

    /**
     * Called at startup, by both loading view retry handlers, and by submit or the picker when no
     * grades are present.
     */
    private void loadLevels() {
        YouHuoLevelManageController.getInstance().fetchLevels(levelCallBack);
    }

    @SuppressLint("SimpleDateFormat")
    private String getCurrentDate() {
        // Formats today's date as yyyy-MM-dd for display only; it is not sent with the approval.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("审核通过");
        // The header's right-hand text is the submit button.
        header.setRightText("确认提交", 15, getResources().getColor(R.color.medical_color_017EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamine();
            }
        });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void submitExamine() {
        // The tag "-1" means no grade is available, so the screen refetches instead of sending an
        // approval without a level.
        if ("-1".equals((String) levelText.getTag())) {
            showGravityToast("等级数据为空");
            loadLevels();
            return;
        }
        setProgressDialog();
        // The tag read here is the grade number from the fetch or from the picker, not the
        // displayed name.
        YouHuoMineExamineController.getInstance().approveExamine(
                examineResult.getId(),examineResult.getBuyerCode(),(String) levelText.getTag(), updateCallBack);
    }

    private void showLevelPicker(List<YHLevelManageResult> levels, String selectName) {
        if (levels == null || levels.size() == 0) {
            showGravityToast("等级数据为空");
            loadLevels();
            return;
        }
        // Builds one wheel entry per grade in the same order, with the grade name as the entry
        // name and the grade number as its code.
        YHWheelBean[] data = new YHWheelBean[levels.size()];
        for (int i = 0; i < levels.size(); i++) {
            YHWheelBean tmp = new YHWheelBean();
            tmp.setName(levels.get(i).getGradeName());
            tmp.setCode(levels.get(i).getGradeNo());
            data[i] = tmp;
        }
        // The current selection is passed by name only; no code is set on it.
        YHWheelBean cur = new YHWheelBean();
        cur.setName(selectName);

        YouHuoPickerDialog dialog = new YouHuoPickerDialog(this, data, false, cur);
        dialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(YHWheelBean wheelBean) {
                levelText.setText(wheelBean.getName());
                // Storing the picked code in the tag is what makes submitExamine send the new
                // grade.
                levelText.setTag(wheelBean.getCode());
                gradeName = wheelBean.getName();
            }
        });
        dialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_examine_pass;
    }

    @Override
    protected void initData() {
        // The extra must be present, because the lines below dereference examineResult without a
        // null check.
        examineResult = (YHExamineResult) getIntent().getSerializableExtra("examineResult");

        // levelText is looked up in initView, so this relies on initView having run before
        // initData.
        levelText.setOnClickListener(this);
        levelText.setText("暂无等级信息");
        // The sentinel stays until a fetch returns a non-empty grade list.
        levelText.setTag("-1");
        // Both the error state and the empty state retry the same grade fetch.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // 异常
                loadingView.showLoading();
                loadLevels();
            }

            @Override
            public void onNoMoreLister() {
                // 空数据
                loadingView.showLoading();
                loadLevels();
            }
        });

        resellerNameText.setText(!TextUtils.isEmpty(examineResult.getBuyerName()) ? examineResult.getBuyerName() : "");
        contactText.setText(!TextUtils.isEmpty(examineResult.getPerson()) ? examineResult.getPerson() : "");
        contactPhoneText.setText(!TextUtils.isEmpty(examineResult.getTel()) ? examineResult.getTel() : "");
        // The work time shown is the current date, not a value from the audit entry.
        workTimeText.setText(getCurrentDate());

        loadLevels();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.yh_loading);
        resellerNameText = findViewById(R.id.yh_txt_ex_reseller_name);
        contactText = findViewById(R.id.yh_txt_ex_contact);
        contactPhoneText = findViewById(R.id.yh_txt_ex_contact_phone);
        workTimeText = findViewById(R.id.yh_txt_ex_work_time);
        levelText = findViewById(R.id.yh_txt_ex_level);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the level text is registered with this listener, so it is the only view handled
        // here.
        if(id == R.id.yh_txt_ex_level){
            showLevelPicker(levelList,gradeName);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
