/*
 * Screen for editing a store's business hours and whether it supports the non-business-hours
 * setting. It starts from the "StoreEntity" Intent extra, or from an empty entity when that extra
 * is absent. A half-hour time picker and a two-item bottom popup write their choices into the
 * entity and the matching text views. The confirm button sends the entity through one of two
 * tasks, chosen by the "isSettled" extra. Only the settled path returns the new hours to the
 * caller before finishing.
 */
package com.mivaro.msop.ui.information.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.ui.information.complete.model.results.BaseResult;
import com.mivaro.msop.ui.information.settings.holders.SettingBottomPopupWindowHolder;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.ui.information.settings.tasks.ModifyStoreInfoHttp;
import com.mivaro.msop.ui.information.settings.tasks.ModifyUnSettledStoreWorkHoursHttp;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.widget.popupwindow.timepicker.HalfHourTimePicker;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.SimplePopupWindow;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.BaseSimpleListPopupWindowHolder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.Arrays;

/**
 * 营业时间
 */
public class BusinessHoursActivity extends OpenplatFormBaseActivity implements View.OnClickListener{

    private RelativeLayout workHoursLayout;
    private TextView workHoursView;
    private TextView nonBusinessHoursView;
    private RelativeLayout nonBusinessHoursLayout;
    private TextView confirmButton;
    /**
     * Comes from the "isSettled" extra and defaults to false. It picks both the operateType value
     * and the request that the confirm button sends.
     */
    private boolean isSettled;

    /**
     * Built on the first tap of workHoursLayout and reused after that.
     */
    private HalfHourTimePicker timePicker;
    /**
     * The instance initializer gives this an empty StoreEntity. That way fillViews and the pickers
     * have a target even when the Intent carries no "StoreEntity" extra. initData replaces it when
     * the extra is present.
     */
    private StoreEntity storeEntity;
    {
        storeEntity = new StoreEntity();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_set_business_hours;
    }

    /**
     * fillViews writes into workHoursView and nonBusinessHoursView, so initView must have assigned
     * them before this runs.
     */
    @Override
    protected void initData() {
        isSettled=getIntent().getBooleanExtra("isSettled", false);
        StoreEntity storeEntityTemp = (StoreEntity) getIntent()
                .getSerializableExtra("StoreEntity");
        if (!EmptyUtil.isNull(storeEntityTemp)) {
            storeEntity = storeEntityTemp;
        }
        fillViews();
    }

    @Override
    protected void initView() {
        initHeader();
        workHoursView = (TextView) findViewById(R.id.tv_business_hours);
        nonBusinessHoursView = (TextView) findViewById(R.id.tv_business_hours_order_setting);
        workHoursLayout = (RelativeLayout) findViewById(R.id.rl_business_hours);
        workHoursLayout.setOnClickListener(this);
        nonBusinessHoursLayout = (RelativeLayout) findViewById(R.id.rl_business_hours_order_setting);
        nonBusinessHoursLayout.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle("营业时间");
        // Back finishes without calling setResult, so the caller gets Android's default canceled
        // result and no hours.
        headerBuilder.setBackClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Three separate identity checks against the clicked view. Each listener view matches at most
     * one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == nonBusinessHoursLayout){
            if (EmptyUtil.isNull(nonBusinessHoursPopup)){
                // Built once with the two labels. onNonBusinessHoursSelected receives the chosen
                // label, and createPopupHolder builds each row.
                nonBusinessHoursPopup = new SimplePopupWindow<>(this, Arrays.asList("支持", "不支持"), this::onNonBusinessHoursSelected, this::createPopupHolder);
            }
            nonBusinessHoursPopup.showAtBottom(workHoursView);
        }
        if (v == workHoursLayout){
            if (EmptyUtil.isNull(timePicker)){
                timePicker = new HalfHourTimePicker(this, this::onWorkHoursPicked);
            }
            timePicker.showAtBottom(workHoursLayout);
        }
        // Settled: operateType "1" is sent through ModifyStoreInfoHttp, and the hours go back to
        // the caller. Otherwise: operateType "0" is sent through
        // ModifyUnSettledStoreWorkHoursHttp, and the screen finishes with no result.
        if (v == confirmButton){
            if (isSettled){
                storeEntity.setOperateType("1");
                submitStoreInfo();
            }else {
                storeEntity.setOperateType("0");
                submitUnSettledWorkHours();
            }
        }
    }
    /**
     * The row is inflated with parent only for its layout params and is not attached. Attaching it
     * is left to the popup's list.
     */
    private BaseSimpleListPopupWindowHolder createPopupHolder(ViewGroup parent)
    {
        return new SettingBottomPopupWindowHolder(LayoutInflater.from(this).inflate(R.layout.item_simple_text, parent, false));
    }

    /**
     * Any label equal to "支持" stores "1", and every other label stores "0". The label is shown as
     * is, then the popup closes.
     */
    private void onNonBusinessHoursSelected(String model, int pos){
        nonBusinessHoursView.setText(model);
        if ("支持".equals(model))
            storeEntity.setNonBusinessHours("1");
        else
            storeEntity.setNonBusinessHours("0");
        nonBusinessHoursPopup.dismiss();
    }

    /**
     * Package-private and declared after its users. It is null until the first tap on
     * nonBusinessHoursLayout.
     */
    SimplePopupWindow<String> nonBusinessHoursPopup;

    /**
     * The picker's text is stored unchanged as the work hours and shown. Its format is whatever
     * HalfHourTimePicker passes.
     */
    private void onWorkHoursPicked(String timePick){
        storeEntity.setWorkHours(timePick);
        workHoursView.setText(timePick);
    }

    /**
     * Checks the reply in order. A null result is dropped with no toast. A non-empty errorMsg is
     * shown verbatim. A returnFlag other than "Y" shows the generic failure text. Only errorMsg
     * empty with returnFlag "Y" reaches setResultWorkHours and finish.
     */
    private void submitStoreInfo() {
        YunTaiNetTask<BaseResult> storeInfoTask = new ModifyStoreInfoHttp(storeEntity);
        storeInfoTask.setOnCallback(new AjaxCallBackWrapper<BaseResult>(this) {
            @Override
            public void handleErrorType(int i) {
                showGravityToast(R.string.fail_description);
            }
            @Override
            public void handleResult(BaseResult baseResult) {
                if (EmptyUtil.isNull(baseResult))
                    return;
                if (!EmptyUtil.isEmptyString(baseResult.getErrorMsg())) {
                    showGravityToast(baseResult.getErrorMsg());
                    return;
                }
                if (!"Y".equals(baseResult.getReturnFlag())) {
                    showGravityToast(R.string.fail_description);
                    return;
                }
                // The result must be set before finish so that it reaches the caller.
                setResultWorkHours();
                BusinessHoursActivity.this.finish();
            }
        });
        storeInfoTask.start();
    }

    /**
     * Follows the same checks as submitStoreInfo, but shows network_warn on failure and finishes
     * without setting a result.
     */
    private void submitUnSettledWorkHours() {
        YunTaiNetTask<BaseResult> storeInfoTask = new ModifyUnSettledStoreWorkHoursHttp(storeEntity);
        storeInfoTask.setOnCallback(new AjaxCallBackWrapper<BaseResult>(this) {
            @Override
            public void handleErrorType(int i) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(BaseResult baseResult) {
                if (EmptyUtil.isNull(baseResult))
                    return;
                if (!EmptyUtil.isEmptyString(baseResult.getErrorMsg())) {
                    showGravityToast(baseResult.getErrorMsg());
                    return;
                }
                if (!"Y".equals(baseResult.getReturnFlag())) {
                    showGravityToast(R.string.network_warn);
                    return;
                }
                BusinessHoursActivity.this.finish();
            }
        });
        storeInfoTask.start();
    }
    /**
     * The hours sent back are the entity's current value. That is the incoming value if the picker
     * was never used.
     */
    private void setResultWorkHours() {
        Intent intent = new Intent();
        intent.putExtra("STORE_BUSINESS_HOURS", storeEntity.getWorkHours());
        this.setResult(Activity.RESULT_OK, intent);
    }
    /**
     * An empty field leaves the view's layout text alone. A non-business flag of "1" shows "支持",
     * and any other non-empty value shows "不支持".
     */
    private void fillViews() {
        if (!EmptyUtil.isEmptyString(storeEntity.getWorkHours())) {
            workHoursView.setText(storeEntity.getWorkHours());
        }
        if (!EmptyUtil.isEmptyString(storeEntity.getNonBusinessHours())) {
            if ("1".equals(storeEntity.getNonBusinessHours())) {
                nonBusinessHoursView.setText("支持");
            } else {
                nonBusinessHoursView.setText("不支持");
            }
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
