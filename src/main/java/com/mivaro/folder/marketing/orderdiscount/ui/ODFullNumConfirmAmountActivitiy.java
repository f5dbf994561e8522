/*
 * Collects the final settings for a "buy X pieces, pay X yuan" activity: optional participation
 * limits and one to five rule floors, then sends them in a create request. initView finds the
 * views and wires the limit radio group, which writes the limit type and clears limit values on
 * the shared activityModel. initData hands the floors list to the adapter and seeds one blank
 * floor. On commit, submit checks the limit inputs (only when the type is "Y") and each floor's
 * baseAmount and redirectLimit. fillActivityParams then copies intent extras and floors JSON into
 * activityModel, and sendCreateRequest posts it.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODFloorAdapter;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODFullNumConfirmAmountAdapter;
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
 * 创建活动-满x件定价x元-第四步
 */
public class ODFullNumConfirmAmountActivitiy extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView commitButton, titleView;
    private RadioGroup limitGroup;
    private RadioButton notLimitButton;
    private LinearLayout limitNumLayout;
    private EditText activityLimitEdit, userLimitEdit, userDayLimitEdit;
    private RecyclerView floorRecyclerView;
    private RelativeLayout addFloorLayout;
    private ODFullNumConfirmAmountAdapter floorAdapter;

    /**
     * The same list instance is handed to the adapter in initData, so addFloor only needs to
     * notify it. onClick caps its size at 5, and fillActivityParams serialises it.
     */
    private List<ODActivityRuleFloor> floors = new ArrayList<>();
    /**
     * The single request model: the radio listener, submit and fillActivityParams each write
     * fields on it before sendCreateRequest passes it to ODActivityCreatTask.
     */
    private ODActivityCreatModel activityModel = new ODActivityCreatModel();

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_full_num_discount;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {

        // Registers this activity with ODConst before any view setup; the success path of
        // sendCreateRequest later calls ODConst.finishAll.
        ODConst.addActivity(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        limitGroup = (RadioGroup) findViewById(R.id.rg_limit);
        notLimitButton = (RadioButton) findViewById(R.id.rb_not_limit);
        limitGroup = (RadioGroup) findViewById(R.id.rg_limit);
        limitNumLayout = (LinearLayout) findViewById(R.id.ll_activity_limit_num);
        activityLimitEdit = (EditText) findViewById(R.id.et_activity_limit_num);
        userLimitEdit = (EditText) findViewById(R.id.et_user_limit_num);
        userDayLimitEdit = (EditText) findViewById(R.id.et_user_limit_num_day);
        floorRecyclerView = (RecyclerView) findViewById(R.id.rv_floor);
        addFloorLayout = (RelativeLayout) findViewById(R.id.rl_add_floor);


        // The listener is attached only after this default is set, so it never sees this check;
        // the model's "N" type is therefore assigned by hand to match the checked button.
        notLimitButton.setChecked(true);
        limitNumLayout.setVisibility(View.GONE);
        activityModel.activityLimitType = "N";
        limitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing "not limited" blanks the three model limits so stale numbers are not
                // sent. Choosing "limited" only empties the edit boxes, because the model values
                // are read from them at submit time.
                if (i == R.id.rb_not_limit) {
                    activityModel.activityLimitType = "N";
                    activityModel.activityTimesLimit = "";
                    activityModel.peopleActivityTimesLimit = "";
                    activityModel.peopleDayTimesLimit = "";
                    limitNumLayout.setVisibility(View.GONE);
                } else if (i == R.id.rb_limit) {
                    activityModel.activityLimitType = "Y";
                    limitNumLayout.setVisibility(View.VISIBLE);
                    activityLimitEdit.setText("");
                    userLimitEdit.setText("");
                    userDayLimitEdit.setText("");
                }
            }
        });

        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        addFloorLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.od_activity_title);
        titleView.setText("第四步：设置-满x件定价x元");
    }

    @Override
    protected void initData() {
        // The delete callback re-shows the add row, since onClick hides it once the list reaches 5
        // and any delete drops the count below that.
        floorAdapter = new ODFullNumConfirmAmountAdapter(this, floors);
        floorAdapter.setDeleteCallback(new ODFloorAdapter.DeleteFloorCallback() {
            @Override
            public void callback() {
                addFloorLayout.setVisibility(View.VISIBLE);
            }
        });
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its own rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecyclerView.setLayoutManager(layoutManager);
        floorRecyclerView.setAdapter(floorAdapter);

        // Seeds one blank floor so the screen opens with a rule to fill in, then dismisses any
        // soft keyboard.
        addFloor();
        hideKeyboard5();
    }

    /**
     * Appends an empty floor and refreshes the whole adapter. The limit of 5 is enforced by the
     * caller, not here.
     */
    private void addFloor() {
        ODActivityRuleFloor entity = new ODActivityRuleFloor();
        floors.add(entity);
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * Validation runs in a fixed order: limit fields, then floors. The first failure shows a toast
     * and returns, so no request is built or sent.
     */
    private void submit() {
        // The limit boxes are read and required only in "Y" mode. In "N" mode the model keeps
        // whatever values the radio listener last left.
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

        // Stops at the first floor missing either value. For example, floors [{baseAmount "3",
        // redirectLimit "20"}, {baseAmount "5", redirectLimit ""}] set the flag on index 1. An
        // empty list passes this check.
        boolean showToast = false;
        for (int i = 0; i < floors.size(); i++) {
            ODActivityRuleFloor floor = floors.get(i);
            if (TextUtils.isEmpty(floor.baseAmount) || TextUtils.isEmpty(floor.redirectLimit)) {
                showToast = true;
                break;
            }
        }

        if (showToast) {
            showGravityToast("请完善满减信息");
            return;
        }

        // Runs only after every check has passed, so the extras and floor JSON are copied into the
        // model just before sending.
        fillActivityParams();

        sendCreateRequest();

    }


    /**
     * Shows a progress dialog; both the result and the error callback stop it before showing a
     * toast.
     */
    private void sendCreateRequest() {
        setProgressDialog();
        YunTaiNetTask task = new ODActivityCreatTask(this, activityModel);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityCreatResponseModel>(this) {

            @Override
            public void handleResult(ODActivityCreatResponseModel result) {
                stopProgressDialog();
                // Success requires a non-null result whose returnFlag equals "Y" ignoring case.
                // Anything else shows the server's errorMsg when present, or a generic failure
                // message.
                if (null != result && "Y".equalsIgnoreCase(result.returnFlag)) {
                    showGravityToast("提交成功");
                    // Posts a refresh event carrying this fixed argument, then calls
                    // ODConst.finishAll.
                    EventBus.getDefault().post(new ODRefreshTotalEvent(286326789));
                    ODConst.finishAll();


                } else {
                    if (null != result && !TextUtils.isEmpty(result.errorMsg)) {
                        showGravityToast(result.errorMsg);
                    } else {
                        showGravityToast("提交失败");
                    }
                }

            }

            @Override
            public void handleErrorType(int error) {
                // Reached for request-level errors, which show the generic failure text whatever
                // the error code is.
                stopProgressDialog();
                showGravityToast("提交失败");
            }
        });
        task.start();
    }

    /**
     * 填充活动参数
     */
    private void fillActivityParams() {
        // The extras keys "startDay" and "endDay" fill startTime and endTime. With no extras at
        // all, these model fields keep their current values.
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            activityModel.activityName = bundle.getString("activityName");
            activityModel.startTime = bundle.getString("startDay");
            activityModel.endTime = bundle.getString("endDay");
            activityModel.activityProductType = bundle.getString("activityProductType");
            activityModel.activityProductList = bundle.getString("activityProductList");
            activityModel.baseQuantifierType = bundle.getString("baseQuantifierType");
            activityModel.rewardType = bundle.getString("rewardType");
        }

        // Default Gson turns the whole floors list into one JSON array string, such as
        // "[{...},{...}]" for two floors, and leaves out null fields.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        activityModel.floorList = gson.toJson(floors);

    }


    @Override
    public void onClick(View v) {
        // The add row works only below 5 floors. With 4 floors, a click adds the fifth and hides
        // the row until the adapter's delete callback shows it again.
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_commit == v.getId()) {
            submit();
        } else if (R.id.rl_add_floor == v.getId() && floors.size() < 5) {
            addFloor();
            if (floors.size() == 5) {
                addFloorLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the keyboard for the window that owns the decor view, using the HIDE_NOT_ALWAYS flag.
     */
    public void hideKeyboard5() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft input is hidden only while the input method manager reports active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取统计处理事件
     */
    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is provided for this screen.
        return null;
    }
}
