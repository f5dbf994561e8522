/*
 * Lets the user view and edit an on/off switch and four compensation limits: a per-order count, a
 * per-order amount, a daily count and a daily amount. initData queries the saved settings, fills
 * the four fields and then applies the enabled state. initView wires the header; its confirm
 * button sends the switch value and the four raw field texts in an update task and closes the
 * screen on success. The same enable step appears in the switch listener and in every query
 * outcome. It sets the switch, colours each label and field with one of two colour resources and
 * makes the fields focusable only when enabled. A failed or rejected query leaves the form
 * disabled.
 */
package com.mivaro.msop.epei;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.msop.epei.entity.CompensationResult;
import com.mivaro.msop.epei.entity.CompensationSettingResult;
import com.mivaro.msop.epei.entity.CompensationSettingResultBean;
import com.mivaro.msop.epei.task.QuerySettingtTask;
import com.mivaro.msop.epei.task.UpdateSettingTask;
import com.mivaro.openplatform.component.SwitchView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 赔偿金设置页面
 */
public class CompensationSettingActivity extends OpenplatFormBaseActivity {
    /**
     * Assigned in initView; read by the confirm button, the switch listener and the query
     * callbacks.
     */
    SwitchView openSwitch;
    EditText orderNumberLimit;
    EditText orderMoneyLimit;
    EditText dayNumberLimit;
    EditText dayMoneyLimit;

    /**
     * Builds the header and looks up the widgets; the update request is built only when the
     * confirm text is tapped.
     */
    @Override
    protected final void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.epei_setting));
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goBack is also what a successful save calls.
                goBack();
            }
        });
        // The right header text, coloured with epei_color_ff6f00, acts as the confirm button.
        header.showRightView();
        header.setRightTextColor(ContextCompat.getColor(this, R.color.epei_color_ff6f00));
        header.setRightText(getString(R.string.epei_confirm));
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the confirm click with page, block and click codes before the update is
                // sent.
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041008),
                        getString(R.string.ep_block_code_msop041008A),
                        getString(R.string.ep_click_code_msop041008A001));
                // The switch state goes out as "1" or "0", followed by the four limits as raw
                // field text: order count, order amount, day count, day amount.
                UpdateSettingTask eraseTask = new UpdateSettingTask(openSwitch.isOpened() ? "1" : "0", orderNumberLimit.getText().toString(), orderMoneyLimit.getText().toString(), dayNumberLimit.getText().toString(), dayMoneyLimit.getText().toString());
                eraseTask.setCallBack(new AjaxCallBackWrapper(CompensationSettingActivity.this) {

                    @Override
                    public final void onSuccess(Object obj) {
                        CompensationResult result = (CompensationResult) obj;
                        // The loading view is hidden first on every reply, so it is gone whatever
                        // the outcome.
                        CompensationSettingActivity.this.hideLoading();
                        // Only a Y flag counts as saved and closes the screen; otherwise the
                        // screen stays open and shows the reply's message.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            CompensationSettingActivity.this.showToast(getString(R.string.epei_confirm_success));
                            CompensationSettingActivity.this.goBack();
                        } else {
                            CompensationSettingActivity.this.showToast(result.getErrorMsg());
                        }
                    }

                    @Override
                    public final void onFailure() {
                        // When the request fails the screen stays open with its entered values, so
                        // the user can confirm again.
                        CompensationSettingActivity.this.hideLoading();
                        CompensationSettingActivity.this.showToast(R.string.epei_error);
                    }
                });
                eraseTask.execute();
                // The loading view is shown after the task starts and is hidden in either
                // callback.
                showLoading();
            }
        });
        // The listener below uses the four EditText fields, which are looked up only at the end of
        // this method, so no toggle may reach it before initView returns.
        openSwitch = ((SwitchView) findViewById(R.id.switch_open_setting));
        openSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public final void toggleToOn(SwitchView switchView) {
                // Enabled state: labels and fields get epei_color_333333, and the fields accept
                // focus and typing.
                boolean b = true;
                // The listener sets the switch itself, so the switch's look follows each toggle.
                openSwitch.setOpened(b);
                ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                // Focusable and focusable-in-touch-mode are set as a pair; without the second, a
                // tap would not put the cursor in the field.
                orderNumberLimit.setFocusable(b);
                orderNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                // Same colour and focus step for the order amount pair.
                orderMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderMoneyLimit.setFocusable(b);
                orderMoneyLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                // Same step for the daily count pair.
                dayNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayNumberLimit.setFocusable(b);
                dayNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                // Same step for the daily amount pair.
                dayMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayMoneyLimit.setFocusable(b);
                dayMoneyLimit.setFocusableInTouchMode(b);
            }

            @Override
            public final void toggleToOff(SwitchView switchView) {
                // Disabled state uses epei_color_c7c7c7 and removes focus, so the fields cannot be
                // edited. Their text stays and is still sent on confirm, because the update reads
                // the fields whatever the switch shows.
                boolean b = false;
                openSwitch.setOpened(b);
                ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                // Dropping focus here also keeps the keyboard from reopening on a locked field
                // when it is tapped.
                orderNumberLimit.setFocusable(b);
                orderNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderMoneyLimit.setFocusable(b);
                orderMoneyLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayNumberLimit.setFocusable(b);
                dayNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayMoneyLimit.setFocusable(b);
                dayMoneyLimit.setFocusableInTouchMode(b);
            }
        });
        // These lookups must finish before any listener or callback touches the fields.
        orderNumberLimit = (EditText) findViewById(R.id.et_order_number_limit);
        orderMoneyLimit = (EditText) findViewById(R.id.et_order_mony_limit);
        dayNumberLimit = (EditText) findViewById(R.id.et_day_number_limit);
        dayMoneyLimit = (EditText) findViewById(R.id.et_day_money_limit);
    }

    @Override
    protected final int getLayoutResId() {
        // Every id that initView and the callbacks look up must exist in this layout.
        return R.layout.epei_activity_setting;
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ep_page_name_compensation_list_setting_activity);
    }

    @Override
    public final String getPageCode() {
        // The same page code is sent with the confirm click event.
        return getString(R.string.ep_page_code_msop041008);
    }

    @Override
    protected final void initData() {
        // Loads the saved settings; the loading view is hidden as soon as any reply arrives.
        QuerySettingtTask querySettingtTask = new QuerySettingtTask();
        querySettingtTask.setCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object obj) {
                CompensationSettingResult result = (CompensationSettingResult) obj;
                // b starts false, so any reply that is not a usable Y result ends with the switch
                // off and the fields locked.
                boolean b = false;
                CompensationSettingActivity.this.hideLoading();
                CompensationSettingResultBean resultBean = result.getResultBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && resultBean != null) {
                    // The four values are written before the enable step, so disabled fields still
                    // show the saved limits.
                    dayNumberLimit.setText(resultBean.getDayNum());
                    dayMoneyLimit.setText(resultBean.getDayAmount());
                    orderNumberLimit.setText(resultBean.getAllOrderNum());
                    orderMoneyLimit.setText(resultBean.getAllOrderAmount());

                    // Only the exact string "1" enables; "0", any other value or null leaves b
                    // false.
                    b = "1".equals(resultBean.getEnable());
                    // The state is then applied directly below rather than through the switch
                    // listener.
                    openSwitch.setOpened(b);
                    ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderNumberLimit.setFocusable(b);
                    orderNumberLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderMoneyLimit.setFocusable(b);
                    orderMoneyLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayNumberLimit.setFocusable(b);
                    dayNumberLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayMoneyLimit.setFocusable(b);
                    dayMoneyLimit.setFocusableInTouchMode(b);
                } else {
                    // On this path nothing is written to the fields, so they keep whatever text
                    // they had.
                    openSwitch.setOpened(b);
                    ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderNumberLimit.setFocusable(b);
                    orderNumberLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    orderMoneyLimit.setFocusable(b);
                    orderMoneyLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayNumberLimit.setFocusable(b);
                    dayNumberLimit.setFocusableInTouchMode(b);

                    ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                    dayMoneyLimit.setFocusable(b);
                    dayMoneyLimit.setFocusableInTouchMode(b);

                    // The reply's error message is shown after the form is locked.
                    CompensationSettingActivity.this.showToast(result.getErrorMsg());
                }
            }

            @Override
            public final void onFailure() {
                // A failed query brings no data, so the form is locked with the switch off and a
                // generic error toast.
                CompensationSettingActivity.this.hideLoading();
                boolean b = false;
                // Moves the switch to off to match the locked fields.
                openSwitch.setOpened(b);
                ((TextView) findViewById(R.id.tv_order_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderNumberLimit.setFocusable(b);
                orderNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_order_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                orderMoneyLimit.setFocusable(b);
                orderMoneyLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_number_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayNumberLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayNumberLimit.setFocusable(b);
                dayNumberLimit.setFocusableInTouchMode(b);

                ((TextView) findViewById(R.id.tv_day_money_limit)).setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayMoneyLimit.setTextColor(ContextCompat.getColor(CompensationSettingActivity.this, b ? R.color.epei_color_333333 : R.color.epei_color_c7c7c7));
                dayMoneyLimit.setFocusable(b);
                dayMoneyLimit.setFocusableInTouchMode(b);

                // The toast comes last, after the form is locked.
                CompensationSettingActivity.this.showToast(R.string.epei_error);
            }
        });
        // As with the update, the loading view is shown after the task starts and hidden by
        // whichever callback runs.
        querySettingtTask.execute();
        showLoading();
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

}
