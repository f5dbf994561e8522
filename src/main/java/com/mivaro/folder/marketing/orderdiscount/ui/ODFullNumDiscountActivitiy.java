/*
 * Builds the final step of a "buy X pieces, get X% off" activity: optional usage limits plus one
 * to five discount floors, sent as a single create request. initView binds the views and a radio
 * group that toggles the shared activityModel between unlimited and limited mode. initData
 * attaches the floors list to the adapter and adds a first blank floor. On commit, submit checks
 * limit inputs in "Y" mode and each floor's baseAmount and discountThreshold. fillActivityParams
 * then loads intent extras and floors JSON into activityModel, and sendCreateRequest posts it.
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
import com.mivaro.folder.marketing.orderdiscount.adapter.ODFullNumDiscountAdapter;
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
 * 创建活动-满x件打x折-第四步
 */
public class ODFullNumDiscountActivitiy extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView commitButton;
    private RadioGroup limitGroup;
    private RadioButton notLimitButton;
    private LinearLayout limitNumLayout;
    private EditText activityLimitEdit, userLimitEdit, userDayLimitEdit;
    private RecyclerView floorRecyclerView;
    private RelativeLayout addFloorLayout;
    private ODFullNumDiscountAdapter floorAdapter;
    private TextView titleView;

    /**
     * Shared by reference with the adapter created in initData. It grows through addFloor, is
     * capped at 5 in onClick, and is serialised in fillActivityParams.
     */
    private List<ODActivityRuleFloor> floors = new ArrayList<>();
    /**
     * The one model that is filled step by step by the radio listener, submit and
     * fillActivityParams, then handed to ODActivityCreatTask.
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

        // Adds this activity to ODConst first; a successful submission later calls
        // ODConst.finishAll.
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


        // setChecked runs before the listener exists, so the listener does not fire here; the "N"
        // limit type is written to the model directly.
        notLimitButton.setChecked(true);
        limitNumLayout.setVisibility(View.GONE);
        activityModel.activityLimitType = "N";
        limitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Going back to "not limited" wipes the three model limit values. Going to
                // "limited" empties the edit boxes; their text reaches the model only inside
                // submit.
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
        titleView.setText("第四步：设置-满x件打x折");

    }

    @Override
    protected void initData() {
        // The adapter gets the floors list itself. Its delete callback restores the add row, which
        // onClick hides at 5 floors.
        floorAdapter = new ODFullNumDiscountAdapter(this, floors);
        floorAdapter.setDeleteCallback(new ODFloorAdapter.DeleteFloorCallback() {
            @Override
            public void callback() {
                addFloorLayout.setVisibility(View.VISIBLE);
            }
        });
        // Vertical scrolling is switched off in the layout manager, so the rows do not scroll
        // inside the RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecyclerView.setLayoutManager(layoutManager);
        floorRecyclerView.setAdapter(floorAdapter);

        // Starts the screen with one empty floor, then hides the soft keyboard.
        addFloor();
        hideKeyboard6();
    }

    /**
     * Adds a blank floor and redraws every row. Callers must keep the count within the limit of 5
     * themselves.
     */
    private void addFloor() {
        ODActivityRuleFloor entity = new ODActivityRuleFloor();
        floors.add(entity);
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * Checks limits first and floors second. Any failure toasts and returns before
     * fillActivityParams or the network call runs.
     */
    private void submit() {

        // Only in "Y" mode are the three limit texts copied into the model and required to be
        // non-empty.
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


        // A floor fails if baseAmount or discountThreshold is empty. For example, {baseAmount "2",
        // discountThreshold ""} sets the flag and breaks out. With no floors, nothing fails.
        boolean showToast = false;
        for (int i = 0; i < floors.size(); i++) {
            ODActivityRuleFloor itemFloor = floors.get(i);
            if (TextUtils.isEmpty(itemFloor.baseAmount) || TextUtils.isEmpty(itemFloor.discountThreshold)) {
                showToast = true;
                break;
            }
        }

        if (showToast) {
            showGravityToast("请完善满打折信息");
            return;
        }

        // Called only once validation succeeds, so intent data and floor JSON are attached
        // immediately before the request is built.
        fillActivityParams();

        sendCreateRequest();

    }


    /**
     * A progress dialog covers the request; each callback path closes it first.
     */
    private void sendCreateRequest() {
        setProgressDialog();
        YunTaiNetTask task = new ODActivityCreatTask(this, activityModel);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityCreatResponseModel>(this) {

            @Override
            public void handleResult(ODActivityCreatResponseModel result) {
                stopProgressDialog();
                // Only a non-null result with returnFlag "Y" (ignoring case) counts as success.
                // Otherwise the server errorMsg is shown if non-empty, else a generic failure
                // message.
                if (null != result && "Y".equalsIgnoreCase(result.returnFlag)) {
                    showGravityToast("提交成功");
                    // Sends a refresh event with this constant argument before ODConst.finishAll.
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
                // Any request error code leads to the same generic failure toast.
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
        // Extras "startDay" and "endDay" are stored as startTime and endTime. A missing bundle
        // leaves these model fields untouched.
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

        // A default Gson writes the floors list as one JSON array string, skipping null fields, so
        // each floor becomes one object.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        activityModel.floorList = gson.toJson(floors);

    }


    @Override
    public void onClick(View v) {
        // Floors are added only while fewer than 5 exist. Adding the fifth (4 to 5) hides the add
        // row.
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
     * Uses the decor view's window token with flag 0 to hide the keyboard.
     */
    public void hideKeyboard6() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method manager reports active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 获取统计处理事件
     */
    @Override
    public String getStatisticsProcessor() {
        // Returns no statistics processor name.
        return null;
    }
}
