/*
 * Settings screen for compensation limits: on start it fetches the current per-order and per-day
 * count and amount limits, fills four input fields, and sets an on/off switch from the returned
 * flag. All enable state goes through setInputsEnabled, which greys out and locks the inputs or
 * restores them, and also drives the switch itself. The header's confirm button logs a click event
 * and sends the switch state with the four field texts; a successful save closes the screen. Both
 * requests show a progress dialog that each of their callbacks dismisses.
 */
package com.mivaro.folder.aftersale.epei;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationSettingResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationSettingResultBean;
import com.mivaro.folder.aftersale.epei.task.QuerySettingtTask;
import com.mivaro.folder.aftersale.epei.task.UpdateSettingTask;
import com.mivaro.openplatform.component.SwitchView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * Description : 补赔设置页
 */
public class CompensationSettingActivity extends OpenplatFormBaseActivity {

    /**
     * Master toggle; its state becomes the "1"/"0" flag sent on submit.
     */
    private SwitchView switchView;
    /**
     * The four limit inputs; their text is sent as typed, with no local parsing or checking, and
     * is submitted even while the switch is off.
     */
    private EditText orderNumberEdit;
    private EditText orderMoneyEdit;
    private EditText dayNumberEdit;
    private EditText dayMoneyEdit;

    @Override
    public String getStatisticsProcessor() {
        // Page name for the statistics framework; getStatisticsPageId supplies the page code,
        // which the confirm click event also uses.
        return getString(R.string.ep_page_name_compensation_list_setting_activity);
    }

    @Override
    protected int getContentView() {
        return R.layout.epei_activity_setting;
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.epei_setting));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.epei_color_ff6f00));
        headerBuilder.setRightText(getString(R.string.epei_confirm));
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click statistic is sent before submitting, so the tap is logged whether or
                // not the save succeeds.
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041008),
                        getString(R.string.ep_block_code_msop041008A),
                        getString(R.string.ep_click_code_msop041008A001));
                submitSetting();
            }
        });

        switchView = findViewById(R.id.switch_open_setting);
        // User toggles route through setInputsEnabled, which also calls setOpened with the same
        // value.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setInputsEnabled(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setInputsEnabled(false);
            }
        });
        orderNumberEdit = findViewById(R.id.et_order_number_limit);
        orderMoneyEdit = findViewById(R.id.et_order_mony_limit);
        dayNumberEdit = findViewById(R.id.et_day_number_limit);
        dayMoneyEdit = findViewById(R.id.et_day_money_limit);
    }

    @Override
    protected void initData() {
        // Settings are loaded once, when the base activity initialises its data.
        loadSetting();
    }

    /**
     * Description: 查询现有的配置信息
     */
    private void loadSetting() {
        YunTaiNetTask task = new QuerySettingtTask();

        task.setOnCallback(new AjaxCallBackWrapper<CompensationSettingResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                // On a network failure the switch goes off and the inputs are locked, so the empty
                // or stale fields start locked until the switch is turned on.
                setInputsEnabled(false);
                showGravityToast(R.string.epei_error);

            }

            @Override
            public void handleResult(CompensationSettingResult result) {
                stopProgressDialog();
                CompensationSettingResultBean data = result.getResultBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && data != null) {
                    // Server fields map as follows: dayNum and dayAmount go to the per-day inputs,
                    // allOrderNum and allOrderAmount to the per-order inputs.
                    dayNumberEdit.setText(data.getDayNum());
                    dayMoneyEdit.setText(data.getDayAmount());
                    orderNumberEdit.setText(data.getAllOrderNum());
                    orderMoneyEdit.setText(data.getAllOrderAmount());
                    // Only the exact string "1" turns limits on; "0", null or any other value
                    // leaves them off.
                    setInputsEnabled("1".equals(data.getEnable()));
                } else {
                    setInputsEnabled(false);
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
        task.start();
        // The dialog is shown right after the task starts; both the error and the result callbacks
        // dismiss it.
        setProgressDialog();
    }

    /**
     * Description: 根据是否开启改变界面颜色
     *
     * @param enable 是否开启
     */
    private void setInputsEnabled(boolean enable) {
        // Keeps the switch in step with the inputs, so loadSetting and the error path need only
        // this one call.
        switchView.setOpened(enable);
        ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        orderNumberEdit.setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        orderNumberEdit.setFocusable(enable);
        orderNumberEdit.setFocusableInTouchMode(enable);

        ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        orderMoneyEdit.setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        orderMoneyEdit.setFocusable(enable);
        orderMoneyEdit.setFocusableInTouchMode(enable);

        ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        dayNumberEdit.setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        dayNumberEdit.setFocusable(enable);
        dayNumberEdit.setFocusableInTouchMode(enable);

        ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        dayMoneyEdit.setTextColor(ContextCompat.getColor
                (this, enable ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
        dayMoneyEdit.setFocusable(enable);
        dayMoneyEdit.setFocusableInTouchMode(enable);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041008);
    }

    /**
     * Description：提交设置
     */
    private void submitSetting() {
        // The server is sent "1" for on and "0" for off, the same encoding loadSetting reads back.
        String isOpen = switchView.isOpened() ? "1" : "0";
        // Argument order is flag, per-order count, per-order amount, per-day count, per-day
        // amount.
        YunTaiNetTask task = new UpdateSettingTask(isOpen, orderNumberEdit.getText().toString(),
                orderMoneyEdit.getText().toString(), dayNumberEdit.getText().toString(),
                dayMoneyEdit.getText().toString());

        task.setOnCallback(new AjaxCallBackWrapper<CompensationResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.epei_error);

            }

            @Override
            public void handleResult(CompensationResult result) {
                stopProgressDialog();
                // Only a Y flag counts as saved and closes the screen; otherwise the screen stays
                // open with the server's message so the user can try again.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    showGravityToast(getString(R.string.epei_confirm_success));
                    defaultFinish();
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
        task.start();
        setProgressDialog();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
