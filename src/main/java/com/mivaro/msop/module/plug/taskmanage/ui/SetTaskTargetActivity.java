/*
 * Screen for setting a sales target on one task entry. It reads the period, channel, last-period
 * sales, current target, ids and brand, department and category codes from the launching intent's
 * extras and shows them. The target field is kept formatted with thousands separators while it is
 * edited. The right title-bar button strips the commas and sends the value through
 * TaskController.saveTaskPlan, and saveCallBack reports the reply. fillViews and the watcher use
 * views and fields that initView sets, so initView has to have run first.
 */
package com.mivaro.msop.module.plug.taskmanage.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.mivaro.msop.module.plug.taskmanage.present.TaskController;
import com.mivaro.msop.module.plug.taskmanage.result.SaveTaskInfo;
import com.mivaro.msop.module.plug.taskmanage.result.SaveTaskInfoParams;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置目标界面
 */
public class SetTaskTargetActivity extends BaseActivity implements BaseActivity.TopOnClickListener {

    private TextView backImageView;
    private EditText targetEdit;
    private TextView salesView;
    private TextView timeView;
    private TextView channelView;
    private String time;
    private String channel;

    /**
     * fillViews calls trim() on lastSalesMoney and money, so both extras must be present, possibly
     * with commas, which are stripped before reformatting.
     */
    private String lastSalesMoney;
    private String money;
    private String salesType;
    private String targetId;
    private String channelId;

    private String brandCd;
    private String deptCd;
    private String cateCd;

    private TextView salesTagView;

    /**
     * Clearing the field with setText("") also runs amountTextWatcher.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.del_value) {
                targetEdit.setText("");
            }
        }
    };


    /**
     * 保存任务目标回调
     */
    private AjaxCallBack<JsonObject> saveCallBack = new AjaxCallBack<JsonObject>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (asBaseActivity() == null) {
                return;
            }
            // An error whose errorType is 3 leads to logoutLegacy(). Any other failure only shows
            // the network warning toast.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(JsonObject result) {
            super.onSuccess(result);
            try {
                if (asBaseActivity() == null) {
                    return;
                }
                if (result != null) {
                    // A missing or null resultCode or resultMsg is read as empty text, and a
                    // default message is shown in place of an empty one.
                    String resultCode = result.has("resultCode") && !result.get("resultCode").isJsonNull() ? result.get("resultCode").getAsString() : "";
                    String resultMsg = result.has("resultMsg") && !result.get("resultMsg").isJsonNull() ? result.get("resultMsg").getAsString() : "";
                    // Only the string "1" counts as success. Any other code, including the empty
                    // text used for a missing one, keeps the screen open.
                    if ("1".equals(resultCode)) {
                        showGravityToast(TextUtils.isEmpty(resultMsg) ? "保存成功" : resultMsg);
                        finishResult(1114112);
                    } else {
                        showGravityToast(TextUtils.isEmpty(resultMsg) ? "保存失败" : resultMsg);
                    }
                } else {
                    showGravityToast("保存失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showGravityToast("保存失败");
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_set_task_manage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.asBaseActivity();
    }

    @Override
    protected void initView() {
        setTopBarWithRight(getResources().getString(R.string.task_set_target_value), true, true, getResources().getString(R.string.task_set_target_ok), this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            time = bundle.getString("target_time");
            channel = bundle.getString("target_channel");
            lastSalesMoney = bundle.getString("target_last_sales_money");
            money = bundle.getString("target_money");
            salesType = bundle.getString("target_sales_type");
            targetId = bundle.getString("target_id");
            channelId = bundle.getString("channel_id");

            brandCd = bundle.getString("brandCd");
            deptCd = bundle.getString("deptCd");
            cateCd = bundle.getString("cateCd");
        }

        LinearLayout delLayout = (LinearLayout) findViewById(R.id.del_value);
        backImageView = (TextView) getTitleBackground().findViewById(R.id.backImage);
        TextView okView = (TextView) getTitleBackground().findViewById(R.id.rigthTitle);
        timeView = (TextView) findViewById(R.id.tv_set_task_time);
        channelView = (TextView) findViewById(R.id.tv_set_task_channel);
        salesTagView = (TextView) findViewById(R.id.tv_set_task_sales_tag);
        salesView = (TextView) findViewById(R.id.tv_set_task_sales);
        targetEdit = (EditText) findViewById(R.id.edit_set_task);

        okView.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));

        delLayout.setOnClickListener(clearClickListener);

    }

    @Override
    protected void initData() {
        fillViews();
        // The watcher is attached only after fillViews, so the prefilled target does not pass
        // through the leading-zero check or the reformatting in afterTextChanged.
        targetEdit.addTextChangedListener(amountTextWatcher);
    }

    private void fillViews() {

        timeView.setText(time);
        channelView.setText(channel);
        // Besides formatting its argument, every formatAmount call resets lastFormattedValue from
        // the target field's current text.
        salesView.setText(formatAmount(lastSalesMoney.trim().replaceAll(",", "")));
        targetEdit.setText(formatAmount(money.trim().replaceAll(",", "")));

        // salesType "1", "2" and "3" pick the year, season and month label. Any other value leaves
        // the layout's default tag text.
        if ("1".equals(salesType)) {
            salesTagView.setText(getResources().getText(R.string.task_last_year_sales_text));
        } else if ("2".equals(salesType)) {
            salesTagView.setText(getResources().getText(R.string.task_last_season_sales_text));
        } else if ("3".equals(salesType)) {
            salesTagView.setText(getResources().getText(R.string.task_last_month_sales_text));
        }
    }

    TextWatcher amountTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String limitStr = targetEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(limitStr)) {

                // Any input whose first character is '0' is cleared, for example "0", "05" or
                // "0.5", so the target cannot start with zero.
                if (limitStr.indexOf('0') == 0) {//首位是0
                    targetEdit.setText("");
                    showGravityToast(getResources().getString(R.string.task_edit_validate_noszero));
                }

            }

            // 内容变化时重新加入千分位
            if (!lastFormattedValue.equals(targetEdit.getText().toString().trim().replaceAll(",", ""))) {
                // Reformatting calls setText, which runs this watcher again. formatAmount first
                // stores the unformatted digits in lastFormattedValue, so the nested call finds
                // them equal and stops. For example, typing "12345" shows "12,345" with the cursor
                // moved to the end.
                targetEdit.setText(formatAmount(targetEdit.getText().toString().trim().replaceAll(",", "")));
                targetEdit.setSelection(formatAmount(targetEdit.getText().toString().trim().replaceAll(",", "")).length());
            }

        }
    };

    /**
     * Static, so the value is shared by every instance of this activity. It holds the comma-free
     * text last seen in the target field and lets afterTextChanged tell a real edit from its own
     * reformatting.
     */
    public static String lastFormattedValue = "";

    /**
     * Inserts a comma every three digits into the integer part and keeps any leading '-' and any
     * decimal part unchanged. The input is expected to contain no commas already.
     */
    public String formatAmount(String amount) {
        /**按照千位，首位处理*/
        lastFormattedValue = targetEdit.getText().toString().trim().replaceAll(",", "");

        /**负数标志*/
        boolean postive = false;

        //首位处理
        if (amount.startsWith("-")) {
            // postive is set when the amount starts with '-'. The sign is removed before grouping
            // and put back afterwards.
            postive = true;
            amount = amount.substring(1);
        }

        //千位处理
        if (amount.indexOf('.') != -1) {
            //带小数
            String suffix = amount.substring(amount.indexOf('.'));  //小数部分
            // For "-1234.5" the suffix is ".5" and the integer part "1234", giving "-1,234.5" on
            // return.
            amount = amount.substring(0, amount.indexOf('.'));  //整数部分

            //整数部分加入千分位
            String number = amount;
            StringBuilder sb = new StringBuilder(number);
            sb = sb.reverse();
            // Grouping works on the reversed digits. For "1234567" the reversed "7654321" gets
            // commas at index 3 and then 7, since each inserted comma shifts later positions by
            // one. This gives "765,432,1", which reversed is "1,234,567".
            int offset = 3;
            while (offset < sb.length()) {
                sb.insert(offset, ',');
                offset += 3 + 1;
            }
            sb = sb.reverse();
            amount = sb.toString();

            if (postive) {
                //负数
                amount = "-" + amount;
            }

            return amount + suffix;


        } else {
            //整数部分加入千分位
            String number = amount;
            // Same grouping as the decimal branch, applied to the whole string when there is no
            // '.'.
            StringBuilder sb = new StringBuilder(number);
            sb = sb.reverse();
            int offset = 3;
            while (offset < sb.length()) {
                sb.insert(offset, ',');
                offset += 3 + 1;
            }
            sb = sb.reverse();
            amount = sb.toString();

            if (postive) {
                //负数
                amount = "-" + amount;
            }

            return amount;

        }
    }


    @Override
    public void leftOnClickListener() {
        // The back view only closes the screen while it is visible.
        if (backImageView.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {
        // Only commas are removed here, not spaces. An empty field is rejected with a toast before
        // any request is built.
        String target = targetEdit.getText().toString().replace(",", "");

        if (TextUtils.isEmpty(target)) {
            showGravityToast(getResources().getString(R.string.task_edit_validate));
            return;
        }

        SaveTaskInfo saveTaskInfo = new SaveTaskInfo();
        // The channel id is sent through setChnlCdAmnt, together with the brand, department and
        // category codes read from the extras.
        saveTaskInfo.setChnlCdAmnt(this.channelId);
        saveTaskInfo.setBrandCd(brandCd);
        saveTaskInfo.setDeptCd(deptCd);
        saveTaskInfo.setCateCd(cateCd);
        List<SaveTaskInfoParams> paramsList = new ArrayList<>();
        // Exactly one entry is sent, pairing targetId with the comma-free target text.
        paramsList.add(new SaveTaskInfoParams(targetId, target));
        saveTaskInfo.setPostList(paramsList);

        // The request runs asynchronously. Its outcome, including closing the screen on success,
        // is handled in saveCallBack.
        TaskController.saveTaskPlan(saveTaskInfo, saveCallBack);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 重写activity父类的onKeyDown()方法，捕获用户点击的虚拟物理按钮，获取用户输入的keyCode
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户点击的是否是物理按钮的BACK按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run.
            finish();
            return true;
        }
        // 当用户点击的不是BACK按钮时，通过super继续执行系统默认处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns this activity. The callbacks check it for null before touching the UI.
     */
    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
