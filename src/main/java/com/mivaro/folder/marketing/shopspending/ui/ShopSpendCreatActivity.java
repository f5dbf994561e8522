/*
 * Builds and submits a new shop spending activity from a form: a name, start and end date and
 * time, up to five rule floors held in an adapter-backed list, optional usage limits and a product
 * flag. initData seeds the defaults: the name from the shop name, the start date from today, the
 * start time one hour ahead and the end time 23:59:59. It then adds one blank floor and lets
 * fillForm overwrite the name, floors and limits from an activity model passed in the extras.
 * Dates arrive later from the calendar screen through onSuningEvent, and times come from a bottom
 * time dialog. submit validates the fields and copies them into the model, and createActivity
 * posts the model and ends in a success or failure dialog.
 */
package com.mivaro.folder.marketing.shopspending.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.shopspending.adapter.SSActivityFloorAdapter;
import com.mivaro.folder.marketing.shopspending.base.ShopSpendBaseActivity;
import com.mivaro.folder.marketing.shopspending.model.CreatActivityResResult;
import com.mivaro.folder.marketing.shopspending.model.SSActivityDetailResResult;
import com.mivaro.folder.marketing.shopspending.model.SSActivityRuleFloor;
import com.mivaro.folder.marketing.shopspending.task.CreatShopSpendActivityTask;
import com.mivaro.folder.marketing.shopspending.widget.ChooseTimeDialog;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：创建活动界面
 */
public class ShopSpendCreatActivity extends ShopSpendBaseActivity implements View.OnClickListener {

    private ImageView backImage;//返回
    private EditText activityNameInput;//活动名称输入
    private ImageView infoImage; // 活动提示
    private ImageView startDateArrow; // 开始日期箭头
    private TextView startDateText;//开始日期
    private ImageView startTimeArrow; // 开始时间箭头
    private TextView startTimeText;//开始时间
    private ImageView endDateArrow; // 结束日期箭头
    private TextView endDateText;//结束日期
    private ImageView endTimeArrow; // 结束时间箭头
    private TextView endTimeText;//结束时间
    private RecyclerView floorRecyclerView;//楼层列表
    private RelativeLayout addFloorLayout;//添加楼层
    private RadioGroup limitGroup;//是否需要限制
    private RadioButton notLimitRadio;//不限制
    private RadioButton limitRadio;//限制

    private LinearLayout limitLayout;//限制区域
    private EditText activityTimesInput;//活动总次数
    private EditText activityDayTimesInput;//活动每天次数
    private EditText peopleTimesInput;//单用户次数
    private EditText peopleDayTimesInput;//单用户每天次数

    private CheckBox allGoodsCheckBox;//全部商品参加活动
    private TextView createSuccessText;//创建成功

    //请求参数
    private SSActivityDetailResResult activityDetail;//传入的活动详情
    /**
     * Kept as yyyy-MM-dd text. Starts empty, is set to the base date in initData, and may move one
     * day forward inside buildCurrentTime.
     */
    private String startDate = "";//开始日期
    /**
     * Stays empty until the calendar screen posts a date-range event, so submit refuses to send a
     * fresh form until a range has been picked.
     */
    private String endDate = "";//结束日期
    /**
     * Text built by buildCurrentTime, or the value returned by the time dialog when the start-time
     * row is used.
     */
    private String startTime = "";//开始时间
    /**
     * Default end of day. It is shown in initData and is sent unless the end-time dialog replaces
     * it.
     */
    private String endTime = "23:59:59";//结束时间

    /**
     * The caller's date string, or today's date as yyyy-MM-dd when none is given. It anchors both
     * the default start date and the calendar's selectable range.
     */
    private String nowDate;//当前日期
    private SSActivityFloorAdapter floorAdapter;//楼层列表适配器
    /**
     * The same list instance is given to the adapter and, on submit, to the activity model, so the
     * floors edited in the adapter are the ones sent. addFloor and onClick keep it at five entries
     * or fewer.
     */
    private List<SSActivityRuleFloor> floorList = new ArrayList<>();//楼层列表数据

    @Override
    protected int getContentView() {
        return R.layout.shop_spend_activity_creat;
    }

    /**
     * Runs in a fixed order: defaults first, then one blank floor, then fillForm, which can
     * replace the name, floors and limits but never the start date or time. Every view written
     * here is looked up in initView, so that method has to have run first.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nowDate = bundle.getString("nowDate");
            activityDetail = (SSActivityDetailResResult) bundle.getSerializable("activityModel");
        }
        if (TextUtils.isEmpty(nowDate)){
            // Fallback when the caller gives no date. The current date from CalendarUtility is
            // formatted the same way as the calendar's date strings.
            nowDate = new SimpleDateFormat("yyyy-MM-dd").format(CalendarUtility.getCurrentDate(this));
        }

        //活动名称
        String shopName = YTLoginInfoUtils.getShopName(this);
        if(!TextUtils.isEmpty(shopName)){
            // The default name is the shop name plus a fixed suffix. fillForm overwrites it when a
            // model was passed.
            activityNameInput.setText(shopName + "店铺消费金");
        }

        //开始日期和时间//结束时间
        startDate = nowDate;
        startTime = buildCurrentTime();
        startDateText.setText(startDate);
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);

        floorAdapter = new SSActivityFloorAdapter(this,floorList);
        // Vertical scrolling is turned off on the layout manager, so the floor list does not
        // scroll by itself; it holds at most five rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecyclerView.setLayoutManager(layoutManager);
        floorRecyclerView.setAdapter(floorAdapter);
        // Starts with one blank floor so the rule section is never empty; fillForm drops it when a
        // model with its own floors is passed.
        addFloor();
        floorAdapter.setDeleteFloorListener(new SSActivityFloorAdapter.DeleteFloorListener() {
            @Override
            public void onDeleteFloor() {
                // After a delete, the add row is shown whenever fewer than five floors remain. For
                // example, going from 5 floors to 4 makes it visible again.
                if (5 > floorList.size()){
                    addFloorLayout.setVisibility(View.VISIBLE);
                }else{
                    addFloorLayout.setVisibility(View.GONE);
                }
            }
        });

        fillForm();
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        activityNameInput = (EditText) findViewById(R.id.et_activity_name);
        infoImage = (ImageView) findViewById(R.id.iv_info);
        CheckBox showByIndexCheckBox = (CheckBox) findViewById(R.id.cb_show_store_home);
        startDateArrow = (ImageView) findViewById(R.id.iv_start_data_right);
        startDateText = (TextView) findViewById(R.id.tv_activity_start_data);
        startTimeArrow = (ImageView) findViewById(R.id.iv_start_time_right);
        startTimeText = (TextView) findViewById(R.id.tv_activity_start_time);
        endDateArrow = (ImageView) findViewById(R.id.iv_end_data_right);
        endDateText = (TextView) findViewById(R.id.tv_activity_end_data);
        endTimeArrow = (ImageView) findViewById(R.id.iv_end_time_right);
        endTimeText = (TextView) findViewById(R.id.tv_activity_end_time);
        floorRecyclerView = (RecyclerView) findViewById(R.id.rv_recharge_rule_floor);
        addFloorLayout = (RelativeLayout) findViewById(R.id.rl_add_floor);

        limitGroup = (RadioGroup) findViewById(R.id.rg_limit);
        notLimitRadio = (RadioButton) findViewById(R.id.rb_not_limit);
        limitRadio = (RadioButton) findViewById(R.id.rb_limit);

        limitLayout = (LinearLayout) findViewById(R.id.ll_activity_limit);
        activityTimesInput = (EditText) findViewById(R.id.et_activity_limit_num);
        activityDayTimesInput = (EditText) findViewById(R.id.et_day_limit_num);
        peopleTimesInput = (EditText) findViewById(R.id.et_user_limit_num);
        peopleDayTimesInput = (EditText) findViewById(R.id.et_user_limit_num_day);

        allGoodsCheckBox = (CheckBox) findViewById(R.id.cb_store_all_goods);
        createSuccessText = (TextView) findViewById(R.id.tv_creat_success);

        // The default is no limits, with the limit inputs hidden; fillForm may switch this when
        // the passed model is limited.
        notLimitRadio.setChecked(true);
        limitLayout.setVisibility(View.GONE);

        initListener();
    }

    /**
     * The arrow icon and the text of each date and time row share one handler, so tapping either
     * opens the same picker. The radio group only toggles whether the limit inputs are visible;
     * their values are read in submit.
     */
    private void initListener() {
        backImage.setOnClickListener(this);
        infoImage.setOnClickListener(this);

        startDateArrow.setOnClickListener(this);
        startDateText.setOnClickListener(this);

        startTimeArrow.setOnClickListener(this);
        startTimeText.setOnClickListener(this);

        endDateArrow.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        endTimeArrow.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        addFloorLayout.setOnClickListener(this);

        createSuccessText.setOnClickListener(this);

        limitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_not_limit){
                    limitLayout.setVisibility(View.GONE);
                }else if (checkedId == R.id.rb_limit){
                    limitLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 添加楼层
     */
    private void addFloor() {
        // Appends a blank floor and hides the add row once the count reaches exactly five. The
        // callers in this class keep the count from ever passing five: initData calls it on an
        // empty list, and onClick checks the size first.
        SSActivityRuleFloor make = new SSActivityRuleFloor();
        floorList.add(make);
        floorAdapter.notifyDataSetChanged();
        if (5 == floorList.size()){
            addFloorLayout.setVisibility(View.GONE);
        }else{
            addFloorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in form order and stop at the first failure with a toast; no request is made
        // until every check has passed.
        if (TextUtils.isEmpty(activityNameInput.getText().toString().trim())){
            Toast.makeText(this, "请填写活动名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(startDate)){
            Toast.makeText(this, "请选择活动开始日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(startTime)){
            Toast.makeText(this, "请选择活动开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // endDate is only ever set by a calendar event, so on a new form this check fails until a
        // date range is chosen.
        if (TextUtils.isEmpty(endDate)){
            Toast.makeText(this, "请选择活动结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(endTime)){
            Toast.makeText(this, "请选择活动结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no model passed in, a fresh one is created here. Otherwise the model from the
        // extras is updated in place and sent.
        if (activityDetail == null){
            activityDetail = new SSActivityDetailResResult();
        }
        activityDetail.activityName = activityNameInput.getText().toString().trim();
        // Date and time are joined with a single space into one start value; the end value on the
        // next line is built the same way.
        activityDetail.startTime = startDate + " " + startTime;
        activityDetail.endTime = endDate + " " + endTime;
        // Hands over the adapter's own list object, not a copy.
        activityDetail.floorList = floorList;
        // Limit type "1" requires at least one of the four counts, and counts left empty are sent
        // as empty strings. Type "0" clears all four counts, so values typed before switching back
        // to no limit are not sent.
        if (limitRadio.isChecked()){//限制
            activityDetail.activityLimitType = "1";
            if (TextUtils.isEmpty(activityTimesInput.getText().toString().trim()) && TextUtils.isEmpty(activityDayTimesInput.getText().toString().trim())
                    && TextUtils.isEmpty(peopleTimesInput.getText().toString().trim()) && TextUtils.isEmpty(peopleDayTimesInput.getText().toString().trim())){
                Toast.makeText(this, "请输入活动限制规则", Toast.LENGTH_SHORT).show();
                return;
            }
            activityDetail.activityTimesLimit = activityTimesInput.getText().toString().trim();
            activityDetail.activityDayTimesLimit = activityDayTimesInput.getText().toString().trim();
            activityDetail.peopleActivityTimesLimit = peopleTimesInput.getText().toString().trim();
            activityDetail.peopleDayTimesLimit = peopleDayTimesInput.getText().toString().trim();
        }else{
            activityDetail.activityLimitType = "0";
            activityDetail.activityTimesLimit = "";
            activityDetail.activityDayTimesLimit = "";
            activityDetail.peopleActivityTimesLimit = "";
            activityDetail.peopleDayTimesLimit = "";
        }
        // The product type is set to "1" on every submit.
        activityDetail.activityProductType = "1";
        createActivity();
    }

    /**
     * 创建活动
     */
    private void createActivity() {
        // Posts the model asynchronously. A transport error, a null reply and a returnFlag other
        // than "Y" (compared ignoring case) all lead to the failure dialog.
        YunTaiNetTask task = new CreatShopSpendActivityTask(activityDetail);
        task.setOnCallback(new AjaxCallBackWrapper<CreatActivityResResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showCreateFailDialog();
            }

            @Override
            public void handleResult(CreatActivityResResult result) {
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)){
                    showCreateSuccessDialog();
                }else{
                    showCreateFailDialog();
                }
            }
        });
        task.start();
    }

    /**
     * 创建失败弹框
     */
    private void showCreateFailDialog() {
        // The left button closes this screen. The right button only has its text set here, with no
        // click listener attached.
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建失败");
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.setRightText("返回修改");
        builder.setCancelable(true);
        builder.setFlagType(0);
        SrConfirmDialog confirmDialog = builder.build();
        confirmDialog.show(getFragmentManager(), confirmDialog.getDialogName());
    }

    /**
     * 创建成功弹框
     */
    private void showCreateSuccessDialog() {
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建成功");
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.setRightText("继续创建");
        // Closes this screen and opens a new copy with the same extras it was started with, so the
        // new form is initialised from the same base date and model extra.
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSpendCreatActivity.this.defaultFinish();
                ShopSpendCreatActivity.this.openActivity(ShopSpendCreatActivity.class,getIntent().getExtras());
            }
        });
        builder.setCancelable(true);
        builder.setFlagType(1);
        SrConfirmDialog confirmDialog = builder.build();
        confirmDialog.show(getFragmentManager(), confirmDialog.getDialogName());
    }

    /**
     *  获取当前时间（小时加一）
     * @return
     */
    private String buildCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        // The hour is the current hour plus one, so it ranges 1 to 24, while minute and second
        // stay as they are now. At 09:05:03 the parts are "10", "05" and "03"; at 08:40:12 the
        // hour 9 is padded to "09". At 23:xx the hour is 24, which becomes "00" and moves
        // startDate to the next day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String hourString = (24 == hour) ? "00" : (hour > 0 && hour < 10) ? "0" + hour : String.valueOf(hour);
        // Only advances the date when startDate is already set, which is why initData assigns it
        // before calling this method.
        if (24 == hour && !TextUtils.isEmpty(startDate)){
            startDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(startDate), 1);
        }
        String minuteString = (minute >= 0 && minute < 10) ? "0" + minute : String.valueOf(minute);
        String secondString = (second >= 0 && second < 10) ? "0" + second : String.valueOf(second);
        // The three two-digit parts are substituted, in order, into the sp_activity_start_time
        // string resource.
        return String.format(getResources().getString(R.string.sp_activity_start_time),hourString,minuteString,secondString);
    }

    /**
     * 回填数据
     */
    private void fillForm() {
        // Replaces the floor list completely with the model's floors, dropping the blank floor
        // from initData. The add row's visibility is then set with the same five-floor test as in
        // addFloor.
        if (activityDetail != null){
            activityNameInput.setText(activityDetail.activityName);
            floorList.clear();
            floorList.addAll(activityDetail.floorList);
            floorAdapter.notifyDataSetChanged();
            if (5 == floorList.size()){
                addFloorLayout.setVisibility(View.GONE);
            }else{
                addFloorLayout.setVisibility(View.VISIBLE);
            }
            // Any limit type other than "0", null included, is treated as limited, and the stored
            // counts are shown.
            if ("0".equals(activityDetail.activityLimitType)){
                notLimitRadio.setChecked(true);
                limitRadio.setChecked(false);
                limitLayout.setVisibility(View.GONE);

            }else{
                limitRadio.setChecked(true);
                notLimitRadio.setChecked(false);
                limitLayout.setVisibility(View.VISIBLE);
                activityTimesInput.setText(activityDetail.activityTimesLimit);
                activityDayTimesInput.setText(activityDetail.activityDayTimesLimit);
                peopleTimesInput.setText(activityDetail.peopleActivityTimesLimit);
                peopleDayTimesInput.setText(activityDetail.peopleDayTimesLimit);
            }
            // The checkbox is ticked only when the product type is "1".
            allGoodsCheckBox.setChecked("1".equals(activityDetail.activityProductType));
        }
    }

    /**
     * 打开日历
     */
    private void openCalendar(){
        // The calendar is opened with startActivity, not for a result; the chosen range arrives
        // later through onSuningEvent. The selectable range runs from the base date to 720 days
        // after it.
        Intent intent = new Intent(this, HouseCalendarActivity.class);
        Bundle bundle = new Bundle();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String calendarStartDate,calendarEndDate;
        if (!TextUtils.isEmpty(nowDate)) {
            calendarStartDate = nowDate;
            calendarEndDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(calendarStartDate), 720);
        }else{
            Date date = CalendarUtility.getCurrentDate(this);
            calendarStartDate = format.format(date);
            calendarEndDate = CalendarUtility.getDateAfter(date, 720);
        }
        bundle.putString("startDate", calendarStartDate);
        bundle.putString("endDate", calendarEndDate);
        bundle.putInt("spaceMonth", 13);
        // The current selection is pre-marked only when both ends exist, which means after a range
        // has been picked once.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            bundle.putString("currentStartDate",startDate);
            bundle.putString("currentEndDate",endDate);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示时间选择项
     */
    private void showTimePicker(final int timeType){
        // The window is restyled after show() into a full-width sheet anchored to the bottom, with
        // a transparent background and no padding.
        ChooseTimeDialog dialog = new ChooseTimeDialog(this);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setGetTimeCallBack(new ChooseTimeDialog.GetTimeCallBack() {
            @Override
            public void getTime(String time) {
                // timeType 0 updates the start time, and any other value updates the end time. The
                // field and its label are changed together, so submit sends what is shown.
                if (timeType == 0){//开始时间
                    startTimeText.setText(time);
                    startTime = time;
                }else{//结束时间
                    endTimeText.setText(time);
                    endTime = time;
                }
            }
        });
    }

    /**
     * 展示活动名称提示
     */
    private void showRuleTip() {
        // Builds a tooltip anchored to infoImage that holds one white text view with 30px margins
        // and a 414px maximum width. The margins and width are raw pixels; the text size of 12 is
        // in sp.
        EasyDialog dialog = new EasyDialog(this);
        dialog.setMatchParent(false);//点击外部消失
        dialog.setTouchOutsideDismiss(true);//显示箭头
        dialog.initDialog();//显示背景
        dialog.setBackgroundColor(ContextCompat.getColor(this, R.color.surchargerate_color_80000000));//背景色
        dialog.setGravity(1);//箭头的位置
        dialog.setLocationByAttachedView(infoImage);//设置绑定控件
        dialog.setMarginLeftAndRight(120, 50);//目标点移动
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        TextView textView = new TextView(this);
        textView.setMaxWidth(414);
        textView.setText("活动名称将展示给消费者，请注意活动名称取名");
        textView.setTextColor(ContextCompat.getColor(this,R.color.surchargerate_color_ffffff));
        textView.setTextSize(12);
        textView.setLayoutParams(params);
        dialog.setLayout(textView);
        dialog.show();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The start-date and end-date rows open the same range calendar, because one selection
        // there sets both dates.
        if (R.id.iv_back == v.getId()){
            defaultFinish();
        }else if (R.id.iv_info == v.getId()){
            showRuleTip();
        }else if (R.id.iv_start_data_right == v.getId() || R.id.tv_activity_start_data == v.getId()){
            openCalendar();
        }else if (R.id.iv_start_time_right == v.getId() || R.id.tv_activity_start_time == v.getId()){
            showTimePicker(0);
        }else if (R.id.iv_end_data_right == v.getId() || R.id.tv_activity_end_data == v.getId()){
            openCalendar();
        }else if (R.id.iv_end_time_right == v.getId() || R.id.tv_activity_end_time == v.getId()){
            showTimePicker(1);
        }else if (R.id.rl_add_floor == v.getId()){
            // Repeats the five-floor cap so that a click cannot add a sixth floor.
            if (floorList.size() < 5){
                addFloor();
            }
        }else if (R.id.tv_creat_success == v.getId()){//创建
            submit();
        }
    }

    /**
     * 日期选择的回调
     * @param event
     */
    public void onSuningEvent(ChooseDiyDateEvent event){
        // Only events carrying this id are handled; any other event returns at once.
        if (286326786 != event.id){
            return;
        }
        // The dates are taken only when both sides differ from the "noChoose" marker, and both
        // fields are then overwritten with whatever the event holds.
        if (!"noChoose".equals(event.getBeginDate()) && !"noChoose".equals(event.getEndDate())){
            startDate = event.getBeginDate();
            endDate = event.getEndDate();
            startDateText.setText(startDate);
            endDateText.setText(endDate);
        }
    }
}
