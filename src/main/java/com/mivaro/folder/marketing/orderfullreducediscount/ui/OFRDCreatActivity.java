/*
 * Builds the screen that creates an order full-reduction activity. The user enters a name, picks a
 * date range in a calendar screen, sets up to five reduction tiers, and chooses either all goods
 * or a selected set. Date and goods choices come back as events that must carry a matching id, and
 * they are kept in fields until submit. On submit the input is checked, then the activity model
 * and product JSON are filled. Two network tasks then run in sequence: the activity is created,
 * and its returned activity code is used to submit the goods list.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDFloorAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.event.OFRDRefreshActivityListEvent;
import com.mivaro.folder.marketing.orderfullreducediscount.event.OFRDSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityCreatResponseModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityRuleFloor;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDAtivityProductModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatActivityModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.OFRDCreatActivityGoodsTask;
import com.mivaro.folder.marketing.orderfullreducediscount.task.OFRDCreatActivityTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 这是创建 订单满减 活动页，活动商品为商品列表
 */
public class OFRDCreatActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backIcon;//返回导航按钮
    private TextView commitButton;//下一步、提交 按钮

    private TextView activityNameInput;//活动名称输入框
    private TextView timeText;//活动时间输入框

    private CheckBox topNotCheck;//是否满增 复选框
    private ImageView isUpTipsIcon;// 满增阶梯提示按钮

    private RecyclerView floorRecycler;//满减阶梯 设置 区域
    private RelativeLayout addFloorLayout;//添加阶梯按钮区域

    private LinearLayout allGoodsLayout;//全部商品
    private CheckBox allGoodsCheck;//全部商品
    private LinearLayout partGoodsLayout;//指定商品
    private CheckBox partGoodsCheck;//指定商品
    private LinearLayout styleFilterLayout;//款式筛选
    private TextView selectGoodsNumText;//指定商品数量

    /**
     * Stays null until a date event with a real range arrives; checkAndSubmit refuses to submit
     * while either time is empty.
     */
    private String startTime;//活动开始时间
    private String endTime;//活动结束时间

    /**
     * Null until the first goods event arrives; the Integer keys are never read here, only the
     * values are turned into product entries.
     */
    private Map<Integer, OFRDCreatGoodsModel> selectedGoods;//选择的 商品 列表

    private OFRDFloorAdapter floorAdapter;
    /**
     * Assigned only in fillActivityModel and read later by submitActivityGoods, so the goods call
     * depends on the activity model having been filled first.
     */
    private String shopCode;
    /**
     * Empty string when no goods are selected; otherwise a Gson array of product type and code
     * pairs, built by buildProductList.
     */
    private String productListJson;
    private String startDate;
    /**
     * Holds "Y" or "N". New floors copy this value in createDefaultFloor, so the floor list is
     * rebuilt whenever it changes.
     */
    private String isUp = "N";//是否阶梯满
    /**
     * Stays empty until the user taps one of the two scope rows; an empty scope passes validation
     * and is sent as is.
     */
    private String productScopeType = "";//商品范围类型-1-全部商品2-指定商品
    private OFRDCreatActivityModel activityModel = new OFRDCreatActivityModel();
    /**
     * The tier list is handed to OFRDFloorAdapter in initData, and every change to it here is
     * followed by notifyDataSetChanged; at most five entries are allowed.
     */
    private List<OFRDActivityRuleFloor> floorRules = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_creat;
    }

    @Override
    protected void initData() {
        // Relies on initView having already bound floorRecycler and addFloorLayout, since both are
        // used in this method.
        floorAdapter = new OFRDFloorAdapter(this, floorRules);
        // The layout manager refuses vertical scrolling, so the tier list does not scroll by
        // itself inside the page.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            //禁止RecyclerView滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        floorRecycler.setLayoutManager(layoutManager);
        floorRecycler.setAdapter(floorAdapter);
        //创建第一个阶梯
        addFloor();
        //阶梯删除的回调
        floorAdapter.setDeleteListener(new OFRDFloorAdapter.DeleteFloorListener() {
            @Override
            public void onDeleteFloor() {
                // After a delete, the add button is shown again only while fewer than five tiers
                // remain.
                if (5 > floorRules.size()) {
                    addFloorLayout.setVisibility(View.VISIBLE);
                } else {
                    addFloorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Registers this screen with OFRDConstant, which pairs with the finishAllActivities call
        // after goods are submitted successfully.
        OFRDConstant.addActivity(this);
        backIcon = findViewById(R.id.iv_back);
        commitButton = findViewById(R.id.tv_commit);

        activityNameInput = findViewById(R.id.et_activity_name);
        timeText = findViewById(R.id.tv_activity_time);
        topNotCheck = findViewById(R.id.cb_top_not);
        isUpTipsIcon = findViewById(R.id.iv_isup_tips);
        floorRecycler = findViewById(R.id.rv_floor);
        addFloorLayout = findViewById(R.id.rl_add_floor);

        allGoodsLayout = findViewById(R.id.ll_all_good);
        allGoodsCheck = findViewById(R.id.cb_all_goods);
        partGoodsLayout = findViewById(R.id.ll_part_goods);
        partGoodsCheck = findViewById(R.id.cb_part_goods);
        styleFilterLayout = findViewById(R.id.ll_style_filter);
        selectGoodsNumText = findViewById(R.id.tv_select_goods_num);

        backIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        addFloorLayout.setOnClickListener(this);
        allGoodsLayout.setOnClickListener(this);
        partGoodsLayout.setOnClickListener(this);
        styleFilterLayout.setOnClickListener(this);
        isUpTipsIcon.setOnClickListener(this);
        topNotCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling either way throws away all entered tiers and leaves one fresh default
                // tier built with the new isUp value.
                if (isChecked) {//选择满增，只能有一个阶梯
                    addFloorLayout.setVisibility(View.GONE);
                    isUp = "Y";
                } else {//未选择满增，显示添加阶梯按钮
                    addFloorLayout.setVisibility(View.VISIBLE);
                    isUp = "N";
                }
                resetFloorList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {//返回
            defaultFinish();

        } else if (R.id.tv_commit == v.getId()) {// 下一步、提交 按钮
            checkAndSubmit();

        } else if (R.id.tv_activity_time == v.getId()) {//活动时间
            showDatePicker();

        } else if (R.id.rl_add_floor == v.getId()) {//添加满减阶梯
            // The limit is checked here as well as in addFloor, so a fast extra tap cannot push
            // the list past five tiers.
            if (floorRules.size() < 5) {
                addFloor();
            }

        } else if (R.id.ll_all_good == v.getId()) {//全部商品
            // Selecting all goods leaves selectedGoods in place, but checkAndSubmit then skips the
            // goods check; buildProductList still reads whatever selectedGoods holds.
            productScopeType = "1";
            partGoodsCheck.setChecked(false);
            allGoodsCheck.setChecked(true);
            selectGoodsNumText.setVisibility(View.GONE);

        } else if (R.id.ll_part_goods == v.getId()) {//指定商品
            productScopeType = "2";
            partGoodsCheck.setChecked(true);
            allGoodsCheck.setChecked(false);
            selectGoodsNumText.setVisibility(View.VISIBLE);
            // Shows the count of earlier picks, for example "已选 3件 商品" for three entries, or the
            // add prompt when nothing is picked.
            if (selectedGoods != null && selectedGoods.size() > 0) {
                selectGoodsNumText.setText("已选 "+selectedGoods.size()+"件 商品");
            } else {
                selectGoodsNumText.setText("添加商品");
            }

        } else if (R.id.ll_style_filter == v.getId()) {//款式筛选按钮
            // Passes the chosen times on to the goods screen; if no date has been picked yet, both
            // values are null.
            Bundle bundle = new Bundle();
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            openActivity(OFRDCreatGoodsActivity.class, bundle);

        }else if(R.id.iv_isup_tips == v.getId()) {//显示满增阶梯的提示
            showIsUpTips();
        }

    }

    /**
     * 选择活动时间回调
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        // Events carrying another id are meant for other screens and are ignored.
        if (event.id != 286326786) {
            return;
        }
        // Both dates set to "noChoose" means the picker closed without a choice, so the previous
        // range is kept.
        if ("noChoose".equals(event.getBeginDate()) && "noChoose".equals(event.getEndDate())) {
            return;
        }
        // The "begin~end" text format is what showDatePicker later splits on "~" to preselect the
        // current range.
        timeText.setText(event.getBeginDate() + "~" + event.getEndDate());
        startTime = event.getBeginDate();
        endTime = event.getEndDate();
    }


    /**
     * 选择商品回调
     */
    public void onSuningEvent(OFRDSelectedGoodsEvent event) {
        if (event.id != 286326787) {
            return;
        }
        // Replaces the stored selection wholesale with the event's map; an empty or null map
        // switches the label back to the add prompt.
        selectedGoods = event.getSelectedGoodsMap();
        if (selectedGoods != null && selectedGoods.size() > 0) {
            selectGoodsNumText.setText("已选 "+selectedGoods.size()+"件 商品");
        } else {
            selectGoodsNumText.setText("添加商品");
        }

    }

    private void addFloor() {
        // The new tier takes its type codes from the current isUp value.
        floorRules.add(createDefaultFloor());
        floorAdapter.notifyDataSetChanged();
        // The button hides exactly when the fifth tier is added; for example, going from four
        // tiers to five hides it.
        if (5 == floorRules.size()) {
            addFloorLayout.setVisibility(View.GONE);
        } else {
            addFloorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交前，检查输入
     */
    private void checkAndSubmit() {
        // Becomes false as soon as any tier is missing either amount.
        boolean flag = true;
        // Checks run in a fixed order: name, times, goods when the scope is "2", then tiers. The
        // first failure shows one toast and returns.
        if (TextUtils.isEmpty(activityNameInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写活动名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, "请选择活动时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("2".equals(productScopeType)){//指定商品
            if (selectedGoods==null||selectedGoods.size() <= 0){
                showGravityToast("请添加活动商品");
                return;
            } 
        }
        // For example, tiers (100, 10) and (200, "") fail on the second tier, because its reward
        // amount is empty.
        for (int i = 0; i < floorRules.size(); i++) {
            OFRDActivityRuleFloor floor = floorRules.get(i);
            if (TextUtils.isEmpty(floor.baseAmount) || TextUtils.isEmpty(floor.rewardAmount)) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            showGravityToast("请完善满减信息");
            return;
        }
        // fillActivityModel must run before submitActivity, because the task is built from
        // activityModel and the shopCode set there is reused for the goods call.
        fillActivityModel();
        submitActivity();
        // productListJson is read only in submitActivityGoods, which runs from the creation
        // callback.
        buildProductList();
    }

    /**
     * 提交活动信息
     */
    private void submitActivity() {
        // The dialog stays up through both requests. It is stopped on any failure here, or at the
        // end of the goods request.
        setProgressDialog();
        YunTaiNetTask task = new OFRDCreatActivityTask(this, activityModel);
        task.setOnCallback(new AjaxCallBackWrapper<OFRDActivityCreatResponseModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                OFRDCreatActivity.this.stopProgressDialog();
                OFRDCreatActivity.this.showGravityToast("提交失败");
            }

            @Override
            public void handleResult(OFRDActivityCreatResponseModel result) {
                // Only a returnFlag of "Y", in any case, moves on to the goods request; its
                // activityCode becomes the id for that call.
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)) {
                    String id = result.activityCode;
                    OFRDCreatActivity.this.submitActivityGoods(id);
                } else {
                    OFRDCreatActivity.this.stopProgressDialog();
                    // The server's errorMsg is shown when present; otherwise the generic failure
                    // text is shown.
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        OFRDCreatActivity.this.showGravityToast(result.errorMsg);
                    } else {
                        OFRDCreatActivity.this.showGravityToast("提交失败");
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 提交活动商品信息
     * @param id 创建活动成功返回的 活动id
     */
    private void submitActivityGoods(String id) {
        // Uses shopCode and productListJson as left by fillActivityModel and buildProductList.
        YunTaiNetTask task = new OFRDCreatActivityGoodsTask(shopCode, "1",id ,productListJson);
        task.setOnCallback(new AjaxCallBackWrapper<OFRDActivityCreatResponseModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                OFRDCreatActivity.this.stopProgressDialog();
                OFRDCreatActivity.this.showGravityToast("提交失败");
            }

            @Override
            public void handleResult(OFRDActivityCreatResponseModel result) {
                OFRDCreatActivity.this.stopProgressDialog();
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)) {
                    OFRDCreatActivity.this.showGravityToast("提交成功");
                    // 这里 发布 刷新 列表 的消息
                    EventBus.getDefault().post(new OFRDRefreshActivityListEvent(286326789));
                    // Runs after the refresh event is posted, so listeners receive it before the
                    // registered screens are finished.
                    OFRDConstant.finishAllActivities();
                } else if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                    OFRDCreatActivity.this.showGravityToast(result.errorMsg);
                } else {
                    OFRDCreatActivity.this.showGravityToast("提交失败");
                }
            }
        });

        task.start();
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        Intent intent = new Intent(this, HouseCalendarActivity.class);
        Bundle bundle = new Bundle();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String pickerStartDate;
        String pickerEndDate;
        // Uses startDate when it is set, otherwise today's date from CalendarUtility. In both
        // cases the pickable range ends 720 days after that start.
        if (!TextUtils.isEmpty(startDate)) {
            pickerStartDate = this.startDate;
            pickerEndDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(pickerStartDate), 720);
        } else {
            Date date = CalendarUtility.getCurrentDate(this);
            pickerStartDate = formatter.format(date);
            pickerEndDate = CalendarUtility.getDateAfter(date, 720);
        }
        bundle.putString("startDate", pickerStartDate);
        bundle.putString("endDate", pickerEndDate);
        // Limits the range shown by the calendar screen to 13 months.
        bundle.putInt("spaceMonth", 13);
        // 展示已选时间
        if (timeText.getText().toString().contains("~")) {
            String originDate = timeText.getText().toString();
            String startD = originDate.split("~")[0].trim();
            String endD = originDate.split("~")[1].trim();
            bundle.putString("currentStartDate", startD);
            bundle.putString("currentEndDate", endD);
        }
        intent.putExtras(bundle);
        // Started without waiting for a result; the chosen dates come back through
        // onSuningEvent(ChooseDiyDateEvent).
        startActivity(intent);
    }

    /**
     * 重置阶梯，界面回复到创建时样式
     * 用于切换 是否满增时
     */
    private void resetFloorList() {
        // Clears all tiers, including any amounts already entered, and leaves one default tier.
        floorRules.clear();
        floorRules.add(createDefaultFloor());
        floorAdapter.notifyDataSetChanged();
    }

    /**
     * 整理 要提交给服务端 的活动数据
     */
    private void fillActivityModel() {
        // Square suppliers get their store code from OfflineUtil; other sellers send an empty shop
        // code.
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            //如果是 广场商家版
            shopCode = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            //如果是 商家版
            shopCode = "";
        }
        activityModel.shopCode = shopCode;
        activityModel.activityName = activityNameInput.getText().toString().trim();
        activityModel.startTime = startTime;
        activityModel.endTime = endTime;
        activityModel.isLimit = "N";//是否限购，永远 是 不限购
        //填充 折扣文本
        for (int i = 0; i < floorRules.size(); i++) {
            OFRDActivityRuleFloor floor = floorRules.get(i);
            if ("Y".equalsIgnoreCase(isUp)) {
                floor.discountNote = "每" + floor.baseAmount + "元减" + floor.rewardAmount + "元";
            } else {
                floor.discountNote = "满" + floor.baseAmount + "元减" + floor.rewardAmount + "元";
            }
        }

        // Serialises the whole tier list, notes included, as the floorList JSON string of the
        // request.
        activityModel.floorList = new GsonBuilder().create().toJson(floorRules);
        activityModel.productScopeType = productScopeType;
    }

    /**
     * 创建 默认的 阶梯 规则信息
     */
    private OFRDActivityRuleFloor createDefaultFloor() {
        OFRDActivityRuleFloor floor = new OFRDActivityRuleFloor();
        // Tier type codes depend on isUp: "02" and "2" for "Y", and "01" and "3" for "N". The
        // three quantifier and add-up fields are always "1".
        if ("Y".equalsIgnoreCase(isUp)) {
            floor.preferentialType = "02";
            floor.baseAndUpType = "2";
        } else {
            floor.preferentialType = "01";
            floor.baseAndUpType = "3";
        }
        floor.isUp = isUp;
        floor.baseQuantifierType = "1";
        floor.rewardAddUpType = "1";
        floor.rewardQuantifierType = "1";
        return floor;
    }

    private void buildProductList() {
        List<OFRDAtivityProductModel> activityProductParams = new ArrayList<>();
        // Each selected entry becomes one product holding its commodity type and code; a null
        // selection gives an empty list.
        if (selectedGoods != null) {
            Iterator<Map.Entry<Integer, OFRDCreatGoodsModel>> iterator = selectedGoods.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, OFRDCreatGoodsModel> entry = iterator.next();
                OFRDCreatGoodsModel value = entry.getValue();
                OFRDAtivityProductModel productItem = new OFRDAtivityProductModel();
                productItem.productType = value.commodityType;
                productItem.productCode = value.commodityCode;
                activityProductParams.add(productItem);
            }
        }

        // With no products, an empty string is sent instead of an empty JSON array.
        if (activityProductParams.size() == 0) {
            productListJson = "";
        } else {
            productListJson = new GsonBuilder().create().toJson(activityProductParams);
        }
    }

    /**
     * 创建并显示 对于 满减阶梯 的提示
     */
    @SuppressLint("NewApi")
    private void showIsUpTips() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.ofrd_pop_isup, null);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The popup takes three fifths of the display width, for example 648 px on a 1080 px wide
        // screen, and a fixed height of 220 px.
        int width = wm.getDefaultDisplay().getWidth() * 3 / 5;
        PopupWindow mPopWindow = new PopupWindow(contentView, width, 220, true);
        // A transparent background together with outside touch and focus lets a tap outside the
        // popup close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // Drops the popup below the tips icon, shifted 20 px right and 20 px down.
        mPopWindow.showAsDropDown(isUpTipsIcon, 20, 20, Gravity.TOP);

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so no statistics processor name is given for this screen.
        return null;
    }
}
