/*
 * Final step of creating a "buy X pieces, reduce X pieces" order-discount activity: the user picks
 * whether usage is limited, fills in up to five reward floors, and submits. initView wires the
 * views and marks the model "N", and initData binds floorList to the adapter and adds the first
 * floor. Submitting validates the limit fields and every floor, then merges the Intent extras and
 * the floors, serialized as JSON, into activityModel and sends it with ODActivityCreatTask.
 * floorList is shared with the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.mivaro.folder.marketing.orderdiscount.adapter.ODFloorAdapter;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODFullReduceByNumAdapter;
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
 * 创建活动--满x件减x件
 */
public class ODFullReduceByNumNumActivitiy extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView commitView;
    private RadioGroup limitRadioGroup;//限制类型选择组
    private RadioButton notLimitRadio;//不限制类型
    private LinearLayout limitLayout;//限制布局
    private EditText activityLimitEdit;//活动总次数
    private EditText userLimitEdit;//每用户限制总次数
    private EditText userDayLimitEdit;//每用户每天限制
    private RecyclerView floorRecycler;//阶梯回收列表
    private RelativeLayout addFloorLayout;//增加阶梯
    /**
     * Built over floorList itself, so floors added to that list appear here once
     * notifyDataSetChanged runs.
     */
    private ODFullReduceByNumAdapter floorAdapter;

    private List<ODActivityRuleFloor> floorList = new ArrayList<>();
    /**
     * One request model filled in stages: the limit type from the radio group, the limit counts at
     * submit time, then the Intent extras and the floors in collectActivityParams. createActivity
     * sends this same instance.
     */
    private ODActivityCreatModel activityModel = new ODActivityCreatModel();

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_full_num_discount;
    }

    @Override
    protected void initData() {

        floorAdapter = new ODFullReduceByNumAdapter(this, floorList);
        // Deleting a floor shows the add button again; onClick hides it once the list reaches five
        // floors.
        floorAdapter.setDeleteCallback(new ODFloorAdapter.DeleteFloorCallback() {
            @Override
            public void callback() {
                addFloorLayout.setVisibility(View.VISIBLE);
            }
        });
        // Vertical scrolling is turned off on this layout manager, so the floor list never scrolls
        // by itself.
        LinearLayoutManager layout = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecycler.setLayoutManager(layout);
        floorRecycler.setAdapter(floorAdapter);
        // The form starts with one empty floor, so even the first submit has a floor to validate.
        addFloor();
        hideKeyboard7();
    }

    /**
     * 增加一个阶梯
     */
    private void addFloor() {
        //增加一阶
        ODActivityRuleFloor floor = new ODActivityRuleFloor();
        floorList.add(floor);
        floorAdapter.notifyDataSetChanged();
    }


    /**
     * 提交活动
     */
    private void submitActivity() {
        // The limit counts are read only in "Y" mode and only at submit time. The compare ignores
        // case and matches the "Y" set by the radio listener. The three fields are checked in
        // order, and only the first empty one gets a toast.
        if ("Y".equalsIgnoreCase(activityModel.activityLimitType)) {
            activityModel.activityTimesLimit = activityLimitEdit.getText().toString();
            activityModel.peopleActivityTimesLimit = userLimitEdit.getText().toString();
            activityModel.peopleDayTimesLimit = userDayLimitEdit.getText().toString();
            if (TextUtils.isEmpty(activityModel.activityTimesLimit)) {
                showGravityToast("请输入活动总次数");
                return;
            }
            if (TextUtils.isEmpty(activityModel.peopleActivityTimesLimit)) {
                showGravityToast("请输入每用户限制总次数");
                return;
            }
            if (TextUtils.isEmpty(activityModel.peopleDayTimesLimit)) {
                showGravityToast("请输入每用户每天限制次");
                return;
            }
        }

        // Every floor needs both baseAmount and reduceLimit. The loop stops at the first floor
        // missing either, shows one toast, and the method returns before anything is collected or
        // sent. Example: with three floors where the second has no reduceLimit, i stops at 1 and
        // the third floor is never checked.
        boolean dataInComplete = false;
        int i = 0;
        while (i < floorList.size()) {
            ODActivityRuleFloor floor = floorList.get(i);
            if (TextUtils.isEmpty(floor.baseAmount) || TextUtils.isEmpty(floor.reduceLimit)) {
                dataInComplete = true;
                showGravityToast("请完善满减信息");
                break;
            }
            i++;
        }
        if (dataInComplete) {
            return;
        }
        // Parameters are collected only after every check passes, so a rejected submit writes no
        // Intent values or floor JSON into the model.
        collectActivityParams();
        createActivity();
    }

    private void createActivity() {
        // The dialog is stopped in both callbacks, on a network error and on any result, so it
        // never stays up after a reply.
        setProgressDialog();
        YunTaiNetTask task = new ODActivityCreatTask(this, activityModel);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityCreatResponseModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast("提交失败");
            }

            @Override
            public void handleResult(ODActivityCreatResponseModel bean) {
                stopProgressDialog();
                // Success requires returnFlag "Y" in any letter case. Otherwise the server's
                // errorMsg is shown if there is one, or else a generic failure toast, and the
                // screen stays open for another try.
                if (bean != null && "Y".equalsIgnoreCase(bean.returnFlag)) {
                    showGravityToast("提交成功");
                    // On success an ODRefreshTotalEvent is posted on the default EventBus before
                    // ODConst.finishAll runs; this screen registered itself with
                    // ODConst.addActivity in initView.
                    EventBus.getDefault().post(new ODRefreshTotalEvent(286326789));
                    ODConst.finishAll();
                } else if (bean != null && !TextUtils.isEmpty(bean.errorMsg)) {
                    showGravityToast(bean.errorMsg);
                } else {
                    showGravityToast("提交失败");
                }
            }
        });
        task.start();
    }

    /**
     * 收集活动参数
     */
    private void collectActivityParams() {
        // Values chosen in earlier steps come from the Intent extras under fixed keys. With no
        // extras, those model fields keep their current values, but the floors below are still
        // set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityModel.activityName = bundle.getString("activityName");
            activityModel.startTime = bundle.getString("startDay");
            activityModel.endTime = bundle.getString("endDay");
            activityModel.activityProductType = bundle.getString("activityProductType");
            activityModel.activityProductList = bundle.getString("activityProductList");
            activityModel.baseQuantifierType = bundle.getString("baseQuantifierType");
            activityModel.rewardType = bundle.getString("rewardType");
        }
        // floorList is sent as one JSON string: each ODActivityRuleFloor becomes one element of a
        // JSON array, in list order.
        activityModel.floorList = new GsonBuilder().create().toJson(floorList);
    }

    @Override
    protected void initView() {
        ODConst.addActivity(this);
        backView = findViewById(R.id.iv_back);
        commitView = findViewById(R.id.tv_commit);
        limitRadioGroup = findViewById(R.id.rg_limit);
        notLimitRadio = findViewById(R.id.rb_not_limit);
        limitRadioGroup = findViewById(R.id.rg_limit);
        limitLayout = findViewById(R.id.ll_activity_limit_num);
        activityLimitEdit = findViewById(R.id.et_activity_limit_num);
        userLimitEdit = findViewById(R.id.et_user_limit_num);
        userDayLimitEdit = findViewById(R.id.et_user_limit_num_day);
        floorRecycler = findViewById(R.id.rv_floor);
        addFloorLayout = findViewById(R.id.rl_add_floor);


        // The screen starts in no-limit mode: the radio is checked, the limit fields are hidden
        // and the model is marked "N", the same state the change listener sets for rb_not_limit.
        notLimitRadio.setChecked(true);
        limitLayout.setVisibility(View.GONE);
        activityModel.activityLimitType = "N";
        // Switching to no-limit blanks the three limit values in the model. Switching to limit
        // empties the edit texts. Either way, values from an earlier switch do not carry over.
        limitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_not_limit) {
                    activityModel.activityLimitType = "N";
                    activityModel.activityTimesLimit = "";
                    activityModel.peopleActivityTimesLimit = "";
                    activityModel.peopleDayTimesLimit = "";
                    limitLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_limit) {
                    activityModel.activityLimitType = "Y";
                    limitLayout.setVisibility(View.VISIBLE);
                    activityLimitEdit.setText("");
                    userLimitEdit.setText("");
                    userDayLimitEdit.setText("");
                }
            }
        });
        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        addFloorLayout.setOnClickListener(this);
        TextView title = findViewById(R.id.od_activity_title);
        title.setText("第四步：设置-满x件减x件");
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_commit == v.getId()) {
            submitActivity();
        } else if (R.id.rl_add_floor == v.getId()) {
            //大于5 阶后不能在增加
            if (floorList.size() < 5) {
                // Floors are capped at five: a tap adds one only while fewer than five exist, and
                // the add button is hidden once the fifth is added. Example: size 4, tap, size 5,
                // button gone until a delete shows it again.
                addFloor();
                if (floorList.size() == 5) {
                    addFloorLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; initData calls this last, so
     * the screen opens with the keyboard hidden.
     */
    public void hideKeyboard7() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The hide call runs only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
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
