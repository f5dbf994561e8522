/*
 * Collects the last settings for a new activity and submits it. Creation fields from the previous
 * screen (name, start and end, product type and list, quantifier and reward type) are copied into
 * one ODActivityCreatModel. This screen adds optional usage limits, areas that are not post-free,
 * and one required amount. Areas come back from ODListAreaActivity through onActivityResult, while
 * the radio group and checkbox keep the model's limit type and areaCode in step with the view. On
 * confirm, buildFloorList validates the input and stores a one-floor rule as JSON;
 * ODActivityCreatTask then sends the model, and a "Y" reply opens ODListActivity.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityCreatModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityCreatResponseModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityRuleFloor;
import com.mivaro.folder.marketing.orderdiscount.model.ODProvinces;
import com.mivaro.folder.marketing.orderdiscount.task.ODActivityCreatTask;
import com.mivaro.folder.marketing.orderdiscount.tools.EmptyUtil;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class ODFreePostByAmountActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key read from the area picker's result intent in onActivityResult.
     */
    public static String AREA_KEY = "areakey";

    private RadioGroup limitGroup;

    private LinearLayout limitLayout;

    private EditText activityLimitNum;
    private EditText userLimitNum;
    private EditText userLimitNumDay;
    private EditText fullAmount;

    private TextView notPostAreas;

    /**
     * Created once in initData and filled in place by the intent extras, the area result, the
     * limit choice and buildFloorList. This same instance is what submitCreate sends.
     */
    private ODActivityCreatModel creatModel;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_freepostbyamount;
    }

    @Override
    protected void initData() {
        creatModel = new ODActivityCreatModel();

        fillFromIntent();
    }

    @Override
    protected void initView() {

        limitGroup = (RadioGroup) findViewById(R.id.rg_limit);
        limitLayout = (LinearLayout) findViewById(R.id.ll_limit);

        activityLimitNum = (EditText) findViewById(R.id.et_activity_limit_num);
        userLimitNum = (EditText) findViewById(R.id.et_user_limit_num);
        userLimitNumDay = (EditText) findViewById(R.id.et_user_limit_num_day);
        fullAmount = (EditText) findViewById(R.id.et_full_amount);

        notPostAreas = (TextView) findViewById(R.id.not_post_areas);

        findViewById(R.id.bt_confrim).setOnClickListener(this);
        findViewById(R.id.btn_choose_area).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        CheckBox checkBox = (CheckBox) findViewById(R.id.all_post_checkbox);
        checkBox.setOnCheckedChangeListener(this);

        limitGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 1001 is the request code onClick uses to start ODListAreaActivity. Other requests and
        // cancelled results leave the model untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<ODProvinces> provinces = result
                    .getParcelableArrayListExtra(AREA_KEY);

            // A null or empty list skips straight to the reset below, which clears any earlier
            // selection.
            if (!EmptyUtil.isListEmpty(provinces)) {
                StringBuffer codeStr = new StringBuffer();
                StringBuffer nameStr = new StringBuffer();
                for (ODProvinces model : provinces) {
                    if (model != null && !EmptyUtil.isEmpty(model.provinceCode)) {
                        codeStr.append(model.provinceCode);
                        codeStr.append(",");
                    }

                    if (model != null && !EmptyUtil.isEmpty(model.provinceName)) {
                        nameStr.append(model.provinceName);
                        nameStr.append("、");
                    }
                }

                // Drops the trailing comma: codes "11" and "12" build "11,12," and become "11,12".
                // If no entry had a code, areaCode keeps its previous value.
                if (codeStr.length() > 1) {
                    creatModel.areaCode = codeStr.substring(0, codeStr.length() - 1);
                }

                // Names are joined with "、" and lose their last separator the same way. Returning
                // here keeps the result. If no names were collected, control falls to the reset
                // below, which also clears the areaCode set above.
                if (nameStr.length() > 1) {
                    notPostAreas.setText(nameStr.substring(0, nameStr.length() - 1));
                    notPostAreas.setVisibility(View.VISIBLE);
                    TextView chooseView = (TextView) findViewById(R.id.btn_choose_area);
                    chooseView.setHint("");
                    return;
                }
            }

            // Reset state for an empty or nameless result: the hint is restored, the name line is
            // hidden and areaCode is cleared.
            TextView chooseView = (TextView) findViewById(R.id.btn_choose_area);
            chooseView.setHint(R.string.od_choose);
            notPostAreas.setVisibility(View.GONE);
            creatModel.areaCode = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing no limit clears the three limit fields so none are sent. Any other choice marks
        // the type "Y" and copies the boxes as they are now, and buildFloorList reads them again
        // at submit so later edits still count.
        if (checkedId == R.id.rb_not_limit) {
            limitLayout.setVisibility(View.GONE);
            creatModel.activityLimitType = "N";
            creatModel.activityTimesLimit = null;
            creatModel.peopleActivityTimesLimit = null;
            creatModel.peopleDayTimesLimit = null;

        } else {
            limitLayout.setVisibility(View.VISIBLE);
            creatModel.activityLimitType = "Y";
            creatModel.activityTimesLimit = activityLimitNum.getText().toString().trim();
            creatModel.peopleActivityTimesLimit = userLimitNum.getText().toString().trim();
            creatModel.peopleDayTimesLimit = userLimitNumDay.getText().toString().trim();

        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_confrim == v.getId()) {
            submitCreate();
        } else if (R.id.btn_choose_area == v.getId()) {
            Intent intent = new Intent(this, ODListAreaActivity.class);
            startActivityForResult(intent, 1001);
        } else if (R.id.iv_back == v.getId()) {
            finish();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking clears any chosen areas so that all areas are post-free.
        findViewById(R.id.rl_not_post).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // Unchecking only shows the area row again; areas cleared while checked must be picked
        // anew.
        if (isChecked) {
            creatModel.areaCode = null;
            notPostAreas.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.btn_choose_area)).setHint(R.string.od_choose);
        }
    }

    /**
     * 根据输入框的文字，得到creatModel。
     */
    private boolean buildFloorList() {
        // activityLimitType is null until the radio group first changes, so with no choice the
        // limit boxes are neither read nor checked. Under "Y", each of the three counts must be
        // non-blank after trimming; they are checked in order, and only the first missing one is
        // reported.
        if ("Y".equalsIgnoreCase(creatModel.activityLimitType)) {
            creatModel.activityTimesLimit = activityLimitNum.getText().toString().trim();
            creatModel.peopleActivityTimesLimit = userLimitNum.getText().toString().trim();
            creatModel.peopleDayTimesLimit = userLimitNumDay.getText().toString().trim();
            if (TextUtils.isEmpty(creatModel.activityTimesLimit)) {
                showGravityToast("请输入活动总次数");
                return false;

            }
            if (TextUtils.isEmpty(creatModel.peopleActivityTimesLimit)) {
                showGravityToast("请输入每用户限制总次数");
                return false;

            }
            if (TextUtils.isEmpty(creatModel.peopleDayTimesLimit)) {
                showGravityToast("请输入每用户每天限制次数");
                return false;
            }

        }
        // The amount is required whatever the limit choice.
        if (TextUtils.isEmpty(fullAmount.getText().toString().trim())) {
            showGravityToast("请输入每满限制金额");
            return false;

        }

        // An untouched limit choice is sent as "N" instead of empty.
        if (EmptyUtil.isEmpty(creatModel.activityLimitType)) {
            creatModel.activityLimitType = "N";
        }

        // Builds one rule floor numbered "1" whose baseAmount is the trimmed amount text. Gson
        // turns the list into a one-element JSON array, which is stored as a string in floorList.
        List<ODActivityRuleFloor> floorList = new ArrayList<>();
        ODActivityRuleFloor floor = new ODActivityRuleFloor();
        floor.baseAmount = fullAmount.getText().toString().trim();
        floor.floor = "1";
        floorList.add(floor);

        Gson gson = new GsonBuilder().create();
        creatModel.floorList = gson.toJson(floorList);
        return true;
    }

    private void submitCreate() {
        // The progress dialog opens before validation, so a failed check must stop it again, as
        // the early return does.
        setProgressDialog();
        if (!buildFloorList()) {
            stopProgressDialog();
            return;
        }
        // The task gets the shared creatModel itself, so it carries every field set above.
        YunTaiNetTask task = new ODActivityCreatTask(this, creatModel);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityCreatResponseModel>(this) {

            @Override
            public void handleErrorType(int code) {
                // An error type from the call shows the generic create-failed message.
                stopProgressDialog();
                showGravityToast(R.string.od_create_fail);
            }

            @Override
            public void handleResult(ODActivityCreatResponseModel result) {
                stopProgressDialog();
                if (result != null) {
                    // A "Y" flag (case ignored) opens ODListActivity without finishing this
                    // screen. Another flag shows the server's errorMsg, and a null result shows
                    // the generic message.
                    if ("Y".equalsIgnoreCase(result.returnFlag)) {
                        showGravityToast("提交成功");
                        openActivity(ODListActivity.class);

                    } else {
                        showGravityToast(result.errorMsg);
                    }
                } else {
                    showGravityToast(R.string.od_create_fail);
                }
            }
        });
        task.start();
    }

    private void fillFromIntent() {
        // Keys "startDay" and "endDay" fill startTime and endTime. Missing extras leave every
        // field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            creatModel.activityName = bundle.getString("activityName");
            creatModel.startTime = bundle.getString("startDay");
            creatModel.endTime = bundle.getString("endDay");
            creatModel.activityProductType = bundle
                    .getString("activityProductType");
            creatModel.activityProductList = bundle
                    .getString("activityProductList");
            creatModel.baseQuantifierType = bundle
                    .getString("baseQuantifierType");
            creatModel.rewardType = bundle.getString("rewardType");
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
