/*
 * Builds the screen for creating an order full-reduction activity. It gathers the limit settings,
 * a cap checkbox and up to five tiered rule floors, checks them, adds the extras passed in by the
 * previous screen, and submits everything through ODActivityCreatTask. creatModel is the one
 * request object, and the radio group, checkbox and commit path all write to it. initData uses
 * floorRecycler and addFloorLayout, which initView assigns, so initView must run first. On success
 * the screen posts a list-refresh event and closes every activity registered with ODConst.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODYuanFloorAdapter;
import com.mivaro.folder.marketing.orderdiscount.event.ODRefreshTotalEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityCreatModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityCreatResponseModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityRuleFloor;
import com.mivaro.folder.marketing.orderdiscount.task.ODActivityCreatTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建元活动-满减
 */
public class ODYuanReduceActivitiy extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvCommit;
    private RadioGroup limitRadioGroup;
    private RadioButton notLimitRadio;
    private LinearLayout activityLimitNumLayout;
    private EditText activityLimitNumEdit;
    private EditText userLimitNumEdit;
    private EditText userDayLimitNumEdit;
    private CheckBox topNotCheckBox;
    private RecyclerView floorRecycler;
    private RelativeLayout addFloorLayout;

    /**
     * Created in initData and shares floorList, so changes to the list must be followed by a
     * notify call for the rows to update.
     */
    private ODYuanFloorAdapter floorAdapter;
    /**
     * Holds the tiered rules shown and submitted. The add paths stop at five entries, and
     * resetFloors shrinks it back to one.
     */
    private List<ODActivityRuleFloor> floorList = new ArrayList<>();
    //请求参数对象
    private ODActivityCreatModel creatModel = new ODActivityCreatModel();

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_yuan_reduce;
    }

    @Override
    protected void initData() {
        floorAdapter = new ODYuanFloorAdapter(this, floorList);
        // Turns off vertical scrolling for the rule list itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecycler.setLayoutManager(manager);
        floorRecycler.setAdapter(floorAdapter);
        // Starts the screen with one empty floor and sets the add row's visibility for that count.
        addFloor();
        floorAdapter.setDeleteFloorListener(new ODYuanFloorAdapter.DeleteFloorListener() {
            @Override
            public void onDeleteFloor() {
                // Runs after the adapter removes a floor. With five floors, deleting one leaves
                // four, which is below five, so the add row shows again.
                if (5 > floorList.size()) {
                    addFloorLayout.setVisibility(View.VISIBLE);
                } else {
                    addFloorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 添加新的满减规则
     */
    private void addFloor() {
        ODActivityRuleFloor floor = new ODActivityRuleFloor();
        floorList.add(floor);
        floorAdapter.notifyDataSetChanged();
        // Hides the add row once the fifth floor is added. Any lower count keeps it visible.
        if (5 == floorList.size()) {
            addFloorLayout.setVisibility(View.GONE);
        } else {
            addFloorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        hideKeyboard8();
        // Registers this screen so that ODConst.finishAll can close it after a successful submit.
        ODConst.addActivity(this);

        ivBack = findViewById(R.id.iv_back);
        tvCommit = findViewById(R.id.tv_commit);
        limitRadioGroup = findViewById(R.id.rg_limit);
        notLimitRadio = findViewById(R.id.rb_not_limit);
        limitRadioGroup = findViewById(R.id.rg_limit);
        activityLimitNumLayout = findViewById(R.id.ll_activity_limit_num);
        activityLimitNumEdit = findViewById(R.id.et_activity_limit_num);
        userLimitNumEdit = findViewById(R.id.et_user_limit_num);
        userDayLimitNumEdit = findViewById(R.id.et_user_limit_num_day);
        topNotCheckBox = findViewById(R.id.cb_top_not);
        floorRecycler = findViewById(R.id.rv_floor);
        addFloorLayout = findViewById(R.id.rl_add_floor);

        // The default state is no limit, which matches activityLimitType "N" in the model and the
        // hidden limit inputs.
        notLimitRadio.setChecked(true);
        activityLimitNumLayout.setVisibility(View.GONE);
        creatModel.activityLimitType = "N";
        limitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_not_limit) {
                    // Switching to no limit empties the three limit values already in the model,
                    // so values from an earlier "Y" pass are not sent.
                    creatModel.activityLimitType = "N";
                    //清空数据
                    creatModel.activityTimesLimit = "";
                    creatModel.peopleActivityTimesLimit = "";
                    creatModel.peopleDayTimesLimit = "";
                    activityLimitNumLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_limit) {
                    // Switching to limit only clears the inputs. commitActivity copies them into
                    // the model, and only in "Y" mode.
                    creatModel.activityLimitType = "Y";
                    activityLimitNumLayout.setVisibility(View.VISIBLE);
                    //清空数据
                    activityLimitNumEdit.setText("");
                    userLimitNumEdit.setText("");
                    userDayLimitNumEdit.setText("");
                }
            }
        });
        topNotCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sets booleanCap to "1" and hides the add row. Either way resetFloors
                // throws away every entered floor and leaves one empty floor.
                if (isChecked) {
                    creatModel.booleanCap = "1";
                    addFloorLayout.setVisibility(View.GONE);
                } else {
                    creatModel.booleanCap = "";
                    addFloorLayout.setVisibility(View.VISIBLE);
                }
                resetFloors();
            }
        });
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        addFloorLayout.setOnClickListener(this);
    }

    public void hideKeyboard8() {
        // Falls back to a fresh View when nothing has focus, so getWindowToken is never called on
        // null.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen, commit starts validation, and add inserts a floor only while
        // fewer than five exist.
        if (R.id.iv_back == view.getId()) {
            defaultFinish();
        } else if (R.id.tv_commit == view.getId()) {
            commitActivity();
        } else if (R.id.rl_add_floor == view.getId()) {
            if (floorList.size() < 5) {
                addFloor();
            }
        }
    }

    /**
     * 前端校验参数
     */
    private void commitActivity() {
        // Limit inputs are read and checked only in "Y" mode. Each is checked for emptiness in
        // turn, and the first empty one shows its toast and stops the submit.
        if ("Y".equalsIgnoreCase(creatModel.activityLimitType)) {
            creatModel.activityTimesLimit = activityLimitNumEdit.getText().toString();
            creatModel.peopleActivityTimesLimit = userLimitNumEdit.getText().toString();
            creatModel.peopleDayTimesLimit = userDayLimitNumEdit.getText().toString();
            if (TextUtils.isEmpty(creatModel.activityTimesLimit)) {
                showGravityToast("请输入活动总次数");
                return;
            }
            if (TextUtils.isEmpty(creatModel.peopleActivityTimesLimit)) {
                showGravityToast("请输入每用户限制总次数");
                return;
            }
            if (TextUtils.isEmpty(creatModel.peopleDayTimesLimit)) {
                showGravityToast("请输入每用户每天限制次");
                return;
            }
        }
        // Stops at the first floor missing either baseAmount or cutAmount, shows one toast, and
        // aborts the submit.
        boolean floorCheck = false;
        for (int i = 0; i < floorList.size(); i++) {
            ODActivityRuleFloor floor = floorList.get(i);
            if (TextUtils.isEmpty(floor.baseAmount) || TextUtils.isEmpty(floor.cutAmount)) {
                showGravityToast("请完善满减信息");
                floorCheck = true;
                break;
            }
        }
        if (floorCheck) {
            return;
        }
        // The launch extras and the floor JSON are added only after every check passes, just
        // before the network call.
        fillActivityInfo();
        submitActivity();

    }

    private void submitActivity() {
        YunTaiNetTask task = new ODActivityCreatTask(this, creatModel);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityCreatResponseModel>(this) {
            @Override
            public void handleErrorType(int returnCode) {
                showGravityToast("提交失败");

            }

            @Override
            public void handleResult(ODActivityCreatResponseModel result) {
                // Success requires a non-null result and a returnFlag of "Y" in any letter case.
                // The posted ODRefreshTotalEvent makes the activity list fragment reload page 1.
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)) {
                    showGravityToast("提交成功");
                    EventBus.getDefault().post(new ODRefreshTotalEvent(286326789));//刷新列表
                    ODConst.finishAll();
                } else if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                    showGravityToast(result.errorMsg);
                } else {
                    showGravityToast("提交失败");
                }
            }

        });
        task.start();
    }

    /**
     * 重置阶梯规则
     */
    private void resetFloors() {
        // Keeps only one new empty floor, so any earlier rule amounts are lost.
        floorList.clear();
        ODActivityRuleFloor floor = new ODActivityRuleFloor();
        floorList.add(floor);
        // A checked cap (booleanCap "1") gives the adapter type "0", and an unchecked one gives
        // "1".
        floorAdapter.setDiscountType("1".equals(creatModel.booleanCap) ? "0" : "1");
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * 获取上个页面参数进行赋值
     */
    private void fillActivityInfo() {
        // Copies the activity name, dates, product and reward settings from the launching intent.
        // The "startDay" and "endDay" keys fill startTime and endTime. With no extras these model
        // fields keep their previous values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            creatModel.activityName = bundle.getString("activityName");
            creatModel.startTime = bundle.getString("startDay");
            creatModel.endTime = bundle.getString("endDay");
            creatModel.activityProductType = bundle.getString("activityProductType");
            creatModel.activityProductList = bundle.getString("activityProductList");
            creatModel.baseQuantifierType = bundle.getString("baseQuantifierType");
            creatModel.rewardType = bundle.getString("rewardType");
        }
        GsonBuilder gb = new GsonBuilder();
        // Sends floors as a JSON string built by Gson from the current floorList, not as a nested
        // object.
        creatModel.floorList = gb.create().toJson(floorList);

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
