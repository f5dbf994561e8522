/*
 * Shows two service indicators and their grade scales for a chosen period, with a time filter and
 * chevrons to step between periods. initView binds every view and click handler that the later
 * callbacks write to. initData then starts two requests: one for the day, week and month date-key
 * lists, and one for indicator data using the default type "D" and an empty date. The lists become
 * AuthTimeEntity options, and selectedTimeEntity and keyIndex hold the chosen option and its
 * current key. Every change ends in loadIndicationData, which fills both panels or resets them to
 * "-".
 */
package com.mivaro.msop.ui.serviceindication;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoQueryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.TimePopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.EasyDataManagerTimeBean;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.controller.EasyDataManagerControllr;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.serviceindication.bean.GradeListBean;
import com.mivaro.msop.ui.serviceindication.bean.ServiceIndicationDataBean;
import com.mivaro.msop.ui.serviceindication.bean.TargetDataBean;
import com.mivaro.msop.ui.serviceindication.bean.TargetGradeBean;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class ServiceIndicationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;

    private TextView tvFilterTime;
    private ImageView ivChevronLeft;
    private ImageView ivChevronRight;

    private TextView tvTargetNameOne;
    private TextView tvTargetValueOne;
    private TextView tvTargetLevelOne;
    private TextView tvRingRatioOne;
    private ImageView ivTargetTipsOne;
    private TextView tvTargetNameTwo;
    private TextView tvTargetValueTwo;
    private TextView tvTargetLevelTwo;
    private TextView tvRingRatioTwo;
    private ImageView ivTargetTipsTwo;

    private TextView tvIndicationDefineNameOne;
    private TextView tvIndicationDefineContentOne;
    private TextView tvIndicationDefineNameTwo;
    private TextView tvIndicationDefineContentTwo;

    private TextView tvIndicationLevelTypeNameOne;
    private TextView tvIndicationLevelFineOne;
    private TextView tvIndicationLevelFineValueOne;
    private TextView tvIndicationLevelGoodOne;
    private TextView tvIndicationLevelGoodValueOne;
    private TextView tvIndicationLevelMidOne;
    private TextView tvIndicationLevelMidValueOne;
    private TextView tvIndicationLevelBadOne;
    private TextView tvIndicationLevelBadValueOne;
    private TextView tvIndicationLevelTypeNameTwo;
    private TextView tvIndicationLevelFineTwo;
    private TextView tvIndicationLevelFineValueTwo;
    private TextView tvIndicationLevelGoodTwo;
    private TextView tvIndicationLevelGoodValueTwo;
    private TextView tvIndicationLevelMidTwo;
    private TextView tvIndicationLevelMidValueTwo;
    private TextView tvIndicationLevelBadTwo;
    private TextView tvIndicationLevelBadValueTwo;

    /**
     * Period options built by buildTimeOptions, one per entry of the name and type string arrays;
     * null until the time-option request succeeds.
     */
    private List<AuthTimeEntity> timeEntities;

    private TimePopupWindow timePopupWindow;

    /**
     * Option whose key list the label and chevrons walk; stays null until time options arrive, and
     * onClick ignores chevron taps until then.
     */
    private AuthTimeEntity selectedTimeEntity;
    /**
     * Position in selectedTimeEntity's key list; 0 is the first key, where the right chevron is
     * disabled, and the left chevron raises it by one.
     */
    private int keyIndex;

    /**
     * Query parameters sent by the chevrons and the filter; they start as "D" and empty so the
     * first data load can run before any date key is known.
     */
    private String dateType = "D";
    private String queryDate = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_app_service_indicators;
    }

    @Override
    protected void initData() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        tvTitle.setText("服务指标");

        new DataEdaoQueryEntity("", "day", "", "", "", "ALL", "");
        // The two requests are started back to back without waiting, so the first data load uses
        // the defaults above, not a key from the time options.
        loadTimeOptions();
        loadIndicationData(dateType,queryDate);
    }

    @Override
    protected void initView() {
        // These views are read by every bind and clear method, so they must be bound before any
        // request started in initData calls back.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        tvFilterTime = (TextView) findViewById(R.id.tv_filter_time);
        ivChevronLeft = (ImageView) findViewById(R.id.iv_chevron_left);
        ivChevronRight = (ImageView) findViewById(R.id.iv_chevron_right);

        tvTargetNameOne = (TextView) findViewById(R.id.tv_target_name_one);
        tvTargetValueOne = (TextView) findViewById(R.id.tv_target_value_one);
        tvTargetLevelOne = (TextView) findViewById(R.id.tv_target_level_one);
        tvRingRatioOne = (TextView) findViewById(R.id.tv_ring_ratio_one);
        ivTargetTipsOne = (ImageView) findViewById(R.id.iv_target_tips_one);
        tvTargetNameTwo = (TextView) findViewById(R.id.tv_target_name_two);
        tvTargetValueTwo = (TextView) findViewById(R.id.tv_target_value_two);
        tvTargetLevelTwo = (TextView) findViewById(R.id.tv_target_level_two);
        tvRingRatioTwo = (TextView) findViewById(R.id.tv_ring_ratio_two);
        ivTargetTipsTwo = (ImageView) findViewById(R.id.iv_target_tips_two);

        tvIndicationDefineNameOne = (TextView) findViewById(R.id.tv_indication_define_name_one);
        tvIndicationDefineContentOne = (TextView) findViewById(R.id.tv_indication_define_content_one);
        tvIndicationDefineNameTwo = (TextView) findViewById(R.id.tv_indication_define_name_two);
        tvIndicationDefineContentTwo = (TextView) findViewById(R.id.tv_indication_define_content_two);

        tvIndicationLevelTypeNameOne = (TextView) findViewById(R.id.tv_indication_level_type_name_one);
        tvIndicationLevelFineOne = (TextView) findViewById(R.id.tv_indication_level_fine_one);
        tvIndicationLevelFineValueOne = (TextView) findViewById(R.id.tv_indication_level_fine_value_one);
        tvIndicationLevelGoodOne = (TextView) findViewById(R.id.tv_indication_level_good_one);
        tvIndicationLevelGoodValueOne = (TextView) findViewById(R.id.tv_indication_level_good_value_one);
        tvIndicationLevelMidOne = (TextView) findViewById(R.id.tv_indication_level_mid_one);
        tvIndicationLevelMidValueOne = (TextView) findViewById(R.id.tv_indication_level_mid_value_one);
        tvIndicationLevelBadOne = (TextView) findViewById(R.id.tv_indication_level_bad_one);
        tvIndicationLevelBadValueOne = (TextView) findViewById(R.id.tv_indication_level_bad_value_one);

        tvIndicationLevelTypeNameTwo = (TextView) findViewById(R.id.tv_indication_level_type_name_two);
        tvIndicationLevelFineTwo = (TextView) findViewById(R.id.tv_indication_level_fine_two);
        tvIndicationLevelFineValueTwo = (TextView) findViewById(R.id.tv_indication_level_fine_value_two);
        tvIndicationLevelGoodTwo = (TextView) findViewById(R.id.tv_indication_level_good_two);
        tvIndicationLevelGoodValueTwo = (TextView) findViewById(R.id.tv_indication_level_good_value_two);
        tvIndicationLevelMidTwo = (TextView) findViewById(R.id.tv_indication_level_mid_two);
        tvIndicationLevelMidValueTwo = (TextView) findViewById(R.id.tv_indication_level_mid_value_two);
        tvIndicationLevelBadTwo = (TextView) findViewById(R.id.tv_indication_level_bad_two);
        tvIndicationLevelBadValueTwo = (TextView) findViewById(R.id.tv_indication_level_bad_value_two);

        // The three listeners all route to onClick below, which tells them apart by view id.
        tvFilterTime.setOnClickListener(this);
        ivChevronLeft.setOnClickListener(this);
        ivChevronRight.setOnClickListener(this);
    }

    /**
     * 加载时间筛选数据
     */
    private void loadTimeOptions() {
        // Errors are ignored and null data is skipped, which leaves timeEntities and
        // selectedTimeEntity null, so the chevrons then do nothing.
        EasyDataManagerControllr.getInstance().queryOverview(new AjaxCallBackWrapper<EasyDataManagerTimeBean>(this) {
            @Override
            public void handleResult(EasyDataManagerTimeBean data) {
                if (data != null) {
                    buildTimeOptions(data.dateList, data.weekList, data.monthList);
                }
            }

            @Override
            public void handleErrorType(int i) {}
        });
    }

    private void loadIndicationData(String dateType, String queryDate) {
        // The dialog is stopped in both callbacks, so each start is paired with one stop whether
        // the request fails or returns.
        setProgressDialog();
        YunTaiNetTask task = new ServiceIndicationTask(dateType, queryDate);
        task.setOnCallback(new AjaxCallBackWrapper<ServiceIndicationDataBean>(this) {

            @Override
            public void handleErrorType(int i) {
                stopProgressDialog();
                clearTargetData();
                clearGradeData();
            }

            @Override
            public void handleResult(ServiceIndicationDataBean data) {
                stopProgressDialog();
                // A response counts only when returnFlag is exactly "Y"; any other flag, a null
                // body or a request error resets both panels to "-" rather than keeping the
                // previous period's figures.
                if (data != null && "Y".equals(data.returnFlag)) {
                    bindTargetData(data.targetData);
                    bindGradeData(data.targetGrade);
                } else {
                    clearTargetData();
                    clearGradeData();
                }
            }
        });
        task.start();
    }

    /**
     * Moves keyIndex by step (+1 or -1), shows the new key's label and returns its key for the
     * query, then enables the chevrons to match the new position. Nothing checks the range here;
     * disabling the chevron at each end is what keeps keyIndex + step inside the list. Example
     * with three keys at index 1: step +1 gives index 2, which is the last index, so the left
     * chevron is disabled and the right one enabled.
     */
    private String stepDateKey(int step) {

        String key;

        List<KeyValueEntity> keyList = selectedTimeEntity.getKey();

        // The label and key are read at keyIndex + step before keyIndex itself is updated below.
        tvFilterTime.setText(keyList.get(keyIndex + step).getValue());
        key = keyList.get(keyIndex + step).getKey();

        keyIndex = keyIndex + step;

        if (keyIndex == 0) {

            ivChevronRight.setEnabled(false);
            ivChevronRight.setAlpha(0.5F);
            ivChevronLeft.setEnabled(true);
            ivChevronLeft.setAlpha(1.0F);
        } else if (keyList.size() == (keyIndex + 1)) {

            ivChevronRight.setEnabled(true);
            ivChevronRight.setAlpha(1.0F);
            ivChevronLeft.setEnabled(false);
            ivChevronLeft.setAlpha(0.5F);
        } else {

            ivChevronRight.setEnabled(true);
            ivChevronRight.setAlpha(1.0F);
            ivChevronLeft.setEnabled(true);
            ivChevronLeft.setAlpha(1.0F);
        }

        return key;
    }

    /**
     * With isReset, jumps to the first key, sets keyIndex to 0 and disables the right chevron,
     * enabling the left one only when there is a second key to step to. Without it, returns the
     * key at the current keyIndex and leaves the views alone. An empty key list makes get(0)
     * throw.
     */
    private String resolveDateKey(boolean isReset) {

        String key;

        List<KeyValueEntity> keyList = selectedTimeEntity.getKey();

        if (isReset) {

            tvFilterTime.setText(keyList.get(0).getValue());
            key = keyList.get(0).getKey();

            keyIndex = 0;

            ivChevronRight.setEnabled(false);
            ivChevronRight.setAlpha(0.5F);
            ivChevronLeft.setEnabled(keyList.size() > 1);
            ivChevronLeft.setAlpha(keyList.size() > 1 ? 1.0F : 0.5F);
        } else {

            key = keyList.get(keyIndex).getKey();
        }

        return key;
    }

    /**
     * Pairs the name and type string arrays by index into one AuthTimeEntity each, giving it the
     * date, week or month list when its type is "D", "W" or "M"; any other type leaves the
     * entity's key unset. The loop runs over the names, so the types array must be at least as
     * long.
     */
    private void buildTimeOptions(List<KeyValueEntity> dateList, List<KeyValueEntity> weekList,
        List<KeyValueEntity> monthList) {
        timeEntities = new ArrayList<>();
        String[] timeNames = this.getResources().getStringArray(R.array.edao_time_filter_name_goods);
        String[] timeTypes = this.getResources().getStringArray(R.array.edao_time_filter_type_core_index);
        AuthTimeEntity authTimeEntity = null;
        for (int i = 0; i < timeNames.length; i++) {

            authTimeEntity = new AuthTimeEntity();
            authTimeEntity.setValue(timeNames[i]);
            authTimeEntity.setType(timeTypes[i]);
            if (DAY.equals(timeTypes[i])) {

                authTimeEntity.setKey(dateList);
            } else if (WEEK.equals(timeTypes[i])) {

                authTimeEntity.setKey(weekList);
            } else if (MONTH.equals(timeTypes[i])) {

                authTimeEntity.setKey(monthList);
            }

            timeEntities.add(authTimeEntity);
        }

        // The first option is selected and set to its first key. The key that resolveDateKey
        // returns is discarded, so queryDate keeps its default until the user picks a period or
        // taps a chevron.
        selectedTimeEntity = timeEntities.get(0);
        selectedTimeEntity.setSelected(true);
        resolveDateKey(true);
    }

    /**
     * Only the first two entries are shown and further ones are ignored. With a single entry, the
     * second panel shows "-".
     */
    private void bindTargetData(List<TargetDataBean> targetData) {
        if (targetData == null || targetData.size() == 0) {

            clearTargetData();
        } else {

            clearTargetData();

            if (targetData != null && targetData.size() > 0) {

                // Each text below falls back to "-" when the server field is empty, and the
                // indicator name is written both to the summary card and to the definition
                // section.
                TargetDataBean targetDataOne = targetData.get(0);
                tvTargetNameOne.setText(TextUtils.isEmpty(targetDataOne.targetName) ? "-" : targetDataOne.targetName);
                tvTargetValueOne.setText(TextUtils.isEmpty(targetDataOne.targetValue) ? "-" : targetDataOne.targetValue);
                bindTargetLevel(tvTargetLevelOne, targetDataOne.targetGrade);
                bindRingRatio(targetDataOne.ringRatio, tvRingRatioOne);
                bindRingIcon(ivTargetTipsOne, targetDataOne.ringRatio);
                tvIndicationDefineNameOne.setText(TextUtils.isEmpty(targetDataOne.targetName) ? "-" : targetDataOne.targetName);
                tvIndicationDefineContentOne
                    .setText(TextUtils.isEmpty(targetDataOne.targetContent) ? "-" : targetDataOne.targetContent);
            }

            if (targetData != null && 1 < targetData.size()) {

                TargetDataBean targetDataTwo = targetData.get(1);
                tvTargetNameTwo.setText(TextUtils.isEmpty(targetDataTwo.targetName) ? "-" : targetDataTwo.targetName);
                tvTargetValueTwo.setText(TextUtils.isEmpty(targetDataTwo.targetValue) ? "-" : targetDataTwo.targetValue);
                bindTargetLevel(tvTargetLevelTwo, targetDataTwo.targetGrade);
                bindRingRatio(targetDataTwo.ringRatio, tvRingRatioTwo);
                bindRingIcon(ivTargetTipsTwo, targetDataTwo.ringRatio);
                tvIndicationDefineNameTwo.setText(TextUtils.isEmpty(targetDataTwo.targetName) ? "-" : targetDataTwo.targetName);
                tvIndicationDefineContentTwo
                    .setText(TextUtils.isEmpty(targetDataTwo.targetContent) ? "-" : targetDataTwo.targetContent);
            }
        }
    }

    /**
     * Fills the two grade-scale panels. Unlike bindTargetData it does not reset first, so with one
     * entry, or with a null gradeList, the untouched panel keeps whatever text it showed before.
     * Each gradeList is read at fixed positions 0 to 3 into the fine, good, mid and bad rows, so a
     * list with fewer than four entries throws, and entries past the fourth are ignored. Names are
     * set without the "-" fallback.
     */
    private void bindGradeData(List<TargetGradeBean> targetGrade) {

        if (targetGrade == null || targetGrade.size() == 0) {

            clearGradeData();
        } else {

            if (targetGrade != null && targetGrade.size() > 0) {

                TargetGradeBean targetGradeBeanOne = targetGrade.get(0);

                tvIndicationLevelTypeNameOne.setText(targetGradeBeanOne.targetName);

                List<GradeListBean> gradeListOne = targetGradeBeanOne.gradeList;
                if (gradeListOne != null) {

                    tvIndicationLevelFineOne.setText(gradeListOne.get(0).gradeName);
                    tvIndicationLevelFineValueOne.setText(gradeListOne.get(0).gradeDesc);

                    tvIndicationLevelGoodOne.setText(gradeListOne.get(1).gradeName);
                    tvIndicationLevelGoodValueOne.setText(gradeListOne.get(1).gradeDesc);

                    tvIndicationLevelMidOne.setText(gradeListOne.get(2).gradeName);
                    tvIndicationLevelMidValueOne.setText(gradeListOne.get(2).gradeDesc);

                    tvIndicationLevelBadOne.setText(gradeListOne.get(3).gradeName);
                    tvIndicationLevelBadValueOne.setText(gradeListOne.get(3).gradeDesc);
                }
            }

            if (targetGrade != null && 1 < targetGrade.size()) {

                TargetGradeBean targetGradeBeanTwo = targetGrade.get(1);

                tvIndicationLevelTypeNameTwo.setText(targetGradeBeanTwo.targetName);

                List<GradeListBean> gradeListTwo = targetGradeBeanTwo.gradeList;
                if (gradeListTwo != null) {

                    tvIndicationLevelFineTwo.setText(gradeListTwo.get(0).gradeName);
                    tvIndicationLevelFineValueTwo.setText(gradeListTwo.get(0).gradeDesc);

                    tvIndicationLevelGoodTwo.setText(gradeListTwo.get(1).gradeName);
                    tvIndicationLevelGoodValueTwo.setText(gradeListTwo.get(1).gradeDesc);

                    tvIndicationLevelMidTwo.setText(gradeListTwo.get(2).gradeName);
                    tvIndicationLevelMidValueTwo.setText(gradeListTwo.get(2).gradeDesc);

                    tvIndicationLevelBadTwo.setText(gradeListTwo.get(3).gradeName);
                    tvIndicationLevelBadValueTwo.setText(gradeListTwo.get(3).gradeDesc);
                }
            }
        }
    }

    /**
     * Resets the summary and definition text of both indicators to "-" and hides both trend icons;
     * runs on failure and also before fresh data is bound.
     */
    private void clearTargetData() {
        tvTargetNameOne.setText("-");
        tvTargetValueOne.setText("-");
        tvTargetLevelOne.setText("-");
        tvRingRatioOne.setText("-");
        ivTargetTipsOne.setVisibility(View.GONE);
        tvIndicationDefineNameOne.setText("-");
        tvIndicationDefineContentOne.setText("-");

        tvTargetNameTwo.setText("-");
        tvTargetValueTwo.setText("-");
        tvTargetLevelTwo.setText("-");
        tvRingRatioTwo.setText("-");
        ivTargetTipsTwo.setVisibility(View.GONE);
        tvIndicationDefineNameTwo.setText("-");
        tvIndicationDefineContentTwo.setText("-");
    }

    /**
     * Resets every grade-scale label of both panels to "-"; called on a request error, a flag
     * other than "Y" or an empty grade list.
     */
    private void clearGradeData() {
        tvIndicationLevelTypeNameOne.setText("-");
        tvIndicationLevelFineOne.setText("-");
        tvIndicationLevelFineValueOne.setText("-");
        tvIndicationLevelGoodOne.setText("-");
        tvIndicationLevelGoodValueOne.setText("-");
        tvIndicationLevelMidOne.setText("-");
        tvIndicationLevelMidValueOne.setText("-");
        tvIndicationLevelBadOne.setText("-");
        tvIndicationLevelBadValueOne.setText("-");

        tvIndicationLevelTypeNameTwo.setText("-");
        tvIndicationLevelFineTwo.setText("-");
        tvIndicationLevelFineValueTwo.setText("-");
        tvIndicationLevelGoodTwo.setText("-");
        tvIndicationLevelGoodValueTwo.setText("-");
        tvIndicationLevelMidTwo.setText("-");
        tvIndicationLevelMidValueTwo.setText("-");
        tvIndicationLevelBadTwo.setText("-");
        tvIndicationLevelBadValueTwo.setText("-");
    }

    /**
     * Writes "环比 " plus the ratio, in three cases. Exactly "0.00%" gives "环比 0.00% 持平", and the
     * span from index 8 (3 prefix characters plus 5 ratio characters) greys the text from the
     * space before "持平" to the end. A ratio containing "-" has its first character dropped, so
     * "-1.20%" shows "环比 1.20%" and the direction is left to the icon from bindRingIcon. Anything
     * else, such as "3.50%", is shown as given.
     */
    private void bindRingRatio(String ringRatio, TextView tvView) {
        if (TextUtils.isEmpty(ringRatio)) {
            tvView.setText("-");
        } else {
            if ("0.00%".equals(ringRatio)) {

                String content = "环比 "+ ringRatio + " 持平";
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_color_999999));
                builder.setSpan(colorSpan,8,content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                tvView.setText(builder);
            } else if (ringRatio.contains("-")) {

                tvView.setText("环比 "+ ringRatio.substring(1, ringRatio.length()));
            } else {

                tvView.setText("环比 "+ringRatio);
            }
        }
    }

    /**
     * Shows the grade text and colours it for the four known grades. An empty grade shows "-", and
     * an unknown grade keeps the view's current colour, which may be left over from a previous
     * load.
     */
    private void bindTargetLevel(TextView tvView, String targetGrade) {
        if (TextUtils.isEmpty(targetGrade)) {

            tvView.setText("-");
        } else {

            tvView.setText(targetGrade);

            if ("优".equals(targetGrade)) {

                tvView.setTextColor(getResources().getColor(R.color.app_color_ff3b3b));
            } else if ("良".equals(targetGrade)) {

                tvView.setTextColor(getResources().getColor(R.color.app_color_1DC11D));
            } else if ("中".equals(targetGrade)) {

                tvView.setTextColor(getResources().getColor(R.color.app_color_FF9235));
            } else if ("差".equals(targetGrade)) {

                tvView.setTextColor(getResources().getColor(R.color.app_color_999999));
            }
        }
    }

    /**
     * Uses the same tests as bindRingRatio: no icon for an empty ratio or exactly "0.00%", the
     * decline icon for any ratio containing "-", and the rise icon otherwise.
     */
    private void bindRingIcon(ImageView imageView, String ringRatio) {

        if (TextUtils.isEmpty(ringRatio) || "0.00%".equals(ringRatio)) {
            imageView.setVisibility(View.GONE);
        } else {

            imageView.setVisibility(View.VISIBLE);
            if (ringRatio.contains("-")) {
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_icon_service_indication_decline));
            } else {
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_icon_service_indication_rise));
            }
        }
    }

    // 显示时间筛选
    private void showTimeFilter() {
        // The popup is created once, and its items are set only here. It is given the list that
        // timeEntities holds each time it is opened.
        if (null == timePopupWindow) {
            timePopupWindow = new TimePopupWindow(this, timeItemClickListener);
            timePopupWindow.setItems(timeEntities);
            // 下拉窗口
            timePopupWindow.showAsDropDown(tvFilterTime);
        } else {
            // Tapping the filter label while the popup is open closes it, so the label toggles the
            // popup.
            if (timePopupWindow.isShowing()) {
                // 隐藏窗口
                timePopupWindow.dismiss();
            } else {
                // 下拉窗口
                timePopupWindow.setItems(timeEntities);
                timePopupWindow.showAsDropDown(tvFilterTime);
            }
        }
    }

    /**
     * Type codes matched against the type string array in buildTimeOptions; DAY equals the default
     * dateType.
     */
    private static final String DAY = "D";
    private static final String WEEK = "W";
    private static final String MONTH = "M";
    
    /**
     * position indexes timeEntities, so the popup must list its items in the same order as that
     * list.
     */
    EdaoTimeFilterAdapter.MyOnItemClickListener timeItemClickListener = new EdaoTimeFilterAdapter.MyOnItemClickListener() {

        @Override
        public void myOnItemClick(View view, int position, String selectedContent) {

            if(timePopupWindow!= null && timePopupWindow.isShowing()){
                timePopupWindow.dismiss();
            }

            // selectedTimeEntity is set first because resolveDateKey reads its key list; choosing
            // a period always restarts at its first key.
            selectedTimeEntity = timeEntities.get(position);
            queryDate = resolveDateKey(true);
            dateType = selectedTimeEntity.getType();

            loadIndicationData(dateType, queryDate);
        }
    };

    /**
     * The filter label opens the popup even before time options load, but the chevrons are ignored
     * until then. The left chevron steps keyIndex up by one and the right one steps it down by
     * one, and each step reloads data for the new key at once.
     */
    @Override
    public void onClick(View view) {

        if (R.id.tv_filter_time == view.getId()) {
            showTimeFilter();
        } else if (selectedTimeEntity == null) {
            return;
        } else if (R.id.iv_chevron_left == view.getId()) {
            queryDate = stepDateKey(1);
            dateType = selectedTimeEntity.getType();
            loadIndicationData(dateType, queryDate);
        } else if (R.id.iv_chevron_right == view.getId()) {
            queryDate = stepDateKey(-1);
            dateType = selectedTimeEntity.getType();
            loadIndicationData(dateType, queryDate);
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
