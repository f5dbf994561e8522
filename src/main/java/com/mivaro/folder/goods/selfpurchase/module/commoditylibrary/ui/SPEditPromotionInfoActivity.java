/*
 * Edits a product's regular and advanced promotional selling points, each with a text, a live
 * character count and a start and end time, prefilled from the CommodityDetailModel in the
 * "detailData" extra. initView binds the views, attaches the shared touch and click handlers and
 * builds one CustomDatePicker; initData then fills the fields and relies on that binding. A tap on
 * any of the four time rows records its TextView in pickerTarget and opens the picker, whose
 * result handler writes back into that view. Saving serializes six correctKey/correctValue pairs
 * to JSON and submits them with the product code; on success correctionCallback posts
 * ResfreshCommodityHandle and finishes.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityCorrectionController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.SPCommodityCorrection.CommodityCorrectionModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品编辑-促销信息修改页
 */
public class SPEditPromotionInfoActivity extends SPBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 商品详情Model
     */
    private CommodityDetailModel detailModel;

    /**
     * 普通卖点文本框
     */
    private EditText regularSellPointInput;

    /**
     * 普通卖点文字数量统计
     */
    private TextView regularNumberView;

    /**
     * 普通卖点起始时间文本框
     */
    private TextView regularStartTime;

    /**
     * 普通卖点结束时间文本框
     */
    private TextView regularEndTime;

    /**
     * 普通卖点开始日期点击区域视图
     */
    private RelativeLayout regularStartLayout;

    /**
     * 普通卖点结束日期点击区域视图
     */
    private RelativeLayout regularEndLayout;

    /**
     * 高级卖点文本框
     */
    private EditText advancedSellPointInput;

    /**
     * 高级卖点文字数量统计
     */
    private TextView advancedNumberView;

    /**
     * 高级卖点起始时间文本框
     */
    private TextView advancedStartTime;

    /**
     * 高级卖点结束时间文本框
     */
    private TextView advancedEndTime;

    /**
     * 高级卖点开始日期点击区域视图
     */
    private RelativeLayout advancedStartLayout;

    /**
     * 高级卖点结束点击区域视图
     */
    private RelativeLayout advancedEndLayout;

    /**
     * 自定义日期选择控件
     */
    private CustomDatePicker datePicker;

    /**
     * 自定义日期选择控件日期回显TextView对象
     */
    private TextView pickerTarget;

    /**
     * 通用头部控件
     */
    private HeaderBuilder headerBuilder;

    /**
     * 普通卖点文本监听器
     */
    private TextWatcher regularTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every change, including the setText in initData since the watcher is attached
        // first, so the counter shows the prefilled length from the start; it counts UTF-16 chars,
        // so a 12-char text shows "12".
        @Override
        public void afterTextChanged(Editable s) {
            //编辑字数记录
            regularNumberView.setText(String.valueOf(s.length()));
        }
    };

    /**
     * 高级卖点文本监听器
     */
    private TextWatcher advancedTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Same counting as the regular watcher, applied to the advanced input and its own counter.
        @Override
        public void afterTextChanged(Editable s) {
            //编辑字数记录
            advancedNumberView.setText(String.valueOf(s.length()));
        }
    };

    /**
     * 促销信息修改提交回调
     */
    private AjaxCallBackWrapper<CommodityCorrectionModel> correctionCallback = new AjaxCallBackWrapper<CommodityCorrectionModel>(this) {
        // The error type is ignored; any request failure dismisses the dialog and shows the
        // generic failure toast.
        @Override
        public void handleErrorType(int i) {
            stopProgressDialog();
            showGravityToast(R.string.sp_commodity_list_option_fail_message);
        }

        @Override
        public void handleResult(CommodityCorrectionModel commodityCorrectionModel) {
            stopProgressDialog();
            // Only a ret of exactly "Y" is success; anything else, null included, shows the
            // server's getErrorMsg() text and keeps the page open.
            if ("Y".equals(commodityCorrectionModel.getRet())) {
                // Posting the refresh event before finishing lets pages that handle
                // ResfreshCommodityHandle react to the saved change.
                EventBus.getDefault().post(new ResfreshCommodityHandle());
                defaultFinish();
                showGravityToast(R.string.sp_commodity_list_option_success_message);
            } else {
                String errMsg = commodityCorrectionModel.getErrorMsg();
                showGravityToast(errMsg);
            }
        }
    };

    /**
     * 获取当前页布局id
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.sp_activity_edit_promotion_info;
    }

    /**
     * 获取当前页面统计名
     *
     * @return 名字
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.sp_edit_promotion_info_activity_title);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_035004);
    }

    @Override
    protected void initData() {
        // Callers are expected to supply a serializable CommodityDetailModel under "detailData";
        // the six setText calls below read from it unconditionally.
        if (getIntent().hasExtra("detailData")) {
            detailModel = (CommodityDetailModel) getIntent().getSerializableExtra("detailData");
        }

        regularSellPointInput.setText(detailModel.getConventionPoints());
        regularStartTime.setText(detailModel.getConventionBeginTime());
        regularEndTime.setText(detailModel.getConventionEndTime());
        advancedSellPointInput.setText(detailModel.getHighPoints());
        advancedStartTime.setText(detailModel.getHighBeginTime());
        advancedEndTime.setText(detailModel.getHighEndTime());
    }

    @Override
    protected void initView() {
        initHeader();

        regularSellPointInput = findViewById(R.id.et_edit_regular_sell_point);
        regularNumberView = findViewById(R.id.numberView_regular_sell_point);
        regularStartTime = findViewById(R.id.tv_edit_regular_sell_point_starttime);
        regularEndTime = findViewById(R.id.tv_edit_regular_sell_point_endtime);
        regularStartLayout = findViewById(R.id.rl_edit_regular_sell_point_starttime);
        regularEndLayout = findViewById(R.id.rl_edit_regular_sell_point_endtime);

        advancedSellPointInput = findViewById(R.id.et_edit_advanced_sell_point);
        advancedNumberView = findViewById(R.id.numberView_advanced_sell_point);
        advancedStartTime = findViewById(R.id.tv_edit_advanced_sell_point_starttime);
        advancedEndTime = findViewById(R.id.tv_edit_advanced_sell_point_endtime);
        advancedStartLayout = findViewById(R.id.rl_edit_advanced_sell_point_starttime);
        advancedEndLayout = findViewById(R.id.rl_edit_advanced_sell_point_endtime);

        // One onTouch handles both inputs and tells them apart by view id.
        regularSellPointInput.setOnTouchListener(this);
        regularSellPointInput.addTextChangedListener(regularTextWatcher);

        advancedSellPointInput.setOnTouchListener(this);
        advancedSellPointInput.addTextChangedListener(advancedTextWatcher);

        // All four time rows share onClick, which chooses the target TextView by the clicked row's
        // id.
        regularStartLayout.setOnClickListener(this);
        regularEndLayout.setOnClickListener(this);
        advancedStartLayout.setOnClickListener(this);
        advancedEndLayout.setOnClickListener(this);


        /**
         * 初始化日期选择控件
         */
        initDatePicker("");
    }

    /**
     * DatePicker点击事件
     * @param view 当前view
     */
    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // The picker always opens at the current time, formatted in the same "yyyy-MM-dd HH:mm"
        // pattern, rather than at the time already shown in the row.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        if (clickId == R.id.rl_edit_regular_sell_point_starttime) {
            // pickerTarget must be set before show, because the picker's result handler writes
            // into whichever TextView it holds when a time is chosen.
            pickerTarget = regularStartTime;
            datePicker.show(currentDate);
        } else if (clickId == R.id.rl_edit_regular_sell_point_endtime) {
            pickerTarget = regularEndTime;
            datePicker.show(currentDate);
        } else if (clickId == R.id.rl_edit_advanced_sell_point_starttime) {
            pickerTarget = advancedStartTime;
            datePicker.show(currentDate);
        } else if (clickId == R.id.rl_edit_advanced_sell_point_endtime) {
            pickerTarget = advancedEndTime;
            datePicker.show(currentDate);
        }
    }

    /**
     * 输入框内容可滚动时，阻止父控件拦截触摸事件，抬起时恢复
     * @param view
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int viewId = view.getId();
        // Parent interception is blocked only when the touched input has overflowing text to
        // scroll; otherwise the enclosing view scrolls the page as usual.
        if ((viewId == R.id.et_edit_regular_sell_point && canScrollText(regularSellPointInput))
                || (viewId == R.id.et_edit_advanced_sell_point && canScrollText(advancedSellPointInput))) {
            // This runs for each event of the gesture, so the block is reasserted on every move
            // and released on ACTION_UP, letting later gestures reach the parent again.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still places the cursor,
        // selects text and scrolls itself.
        return false;
    }

    /**
     * 判断输入框内容是否可以滚动
     * @param editText 输入框
     * @return
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is how far the text layout overflows the visible content area: a layout 600
        // high in a 300-high view with 20 top and 20 bottom padding gives 600 - 260 = 340.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // A range of exactly zero means the text fits the box, so there is nothing to scroll.
        if (scrollRange == 0) {
            return false;
        }
        // With range 340, scrollY 0 gives 0 < 339, so the result is true; text shorter than the
        // box gives a negative range, so scrollY 0 fails both tests and the result is false.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * 初始化头部
     */
    private void initHeader(){
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sp_edit_promotion_info_title);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.sp_commodity_edit_save_button_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.sp_color_ff6f00));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //组建提交参数

                String productCode = detailModel.getProductCode();

                // Six entries in fixed order: regular text, regular begin, regular end, advanced
                // text, advanced begin, advanced end; the two texts are sent as Strings, while the
                // times pass the TextView text directly.
                List<Map<String, Object>> correctValue = new ArrayList<>();

                Map<String, Object> regularSellPoint = new HashMap<>();
                regularSellPoint.put("correctKey", "conventionPoints");
                regularSellPoint.put("correctValue", regularSellPointInput.getText().toString());
                correctValue.add(regularSellPoint);

                // These local maps share names with the TextView fields and shadow them, so the
                // fields are reached through SPEditPromotionInfoActivity.this.
                Map<String, Object> regularStartTime = new HashMap<>();
                regularStartTime.put("correctKey", "conventionBeginTime");
                regularStartTime.put("correctValue", SPEditPromotionInfoActivity.this.regularStartTime.getText());
                correctValue.add(regularStartTime);

                Map<String, Object> regularEndTime = new HashMap<>();
                regularEndTime.put("correctKey", "conventionEndTime");
                regularEndTime.put("correctValue", SPEditPromotionInfoActivity.this.regularEndTime.getText());
                correctValue.add(regularEndTime);

                Map<String, Object> advancedPoint = new HashMap<>();
                advancedPoint.put("correctKey", "highPoints");
                advancedPoint.put("correctValue", advancedSellPointInput.getText().toString());
                correctValue.add(advancedPoint);

                Map<String, Object> advancedStartTime = new HashMap<>();
                advancedStartTime.put("correctKey", "highBeginTime");
                advancedStartTime.put("correctValue", SPEditPromotionInfoActivity.this.advancedStartTime.getText());
                correctValue.add(advancedStartTime);

                Map<String, Object> advancedEndTime = new HashMap<>();
                advancedEndTime.put("correctKey", "highEndTime");
                advancedEndTime.put("correctValue", SPEditPromotionInfoActivity.this.advancedEndTime.getText());
                correctValue.add(advancedEndTime);

                String correctValues = new Gson().toJson(correctValue);

                // The dialog is raised before the request starts, and both callback paths dismiss
                // it.
                setProgressDialog(false);
                SPCommodityCorrectionController.getInstance().submitCorrection(productCode, correctValues, correctionCallback);
            }
        });
    }

    /**
     * 初始化自定义日期选择控件
     * @param targetArrivalTime 未使用
     */
    private void initDatePicker(String targetArrivalTime) {
        // One picker serves all four rows, bounded by fixed earliest and latest times; the
        // targetArrivalTime argument is never read.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Seconds are appended to the picked time, so a value ending in "14:30" is shown,
                // and later submitted, as ending in "14:30:00".
                pickerTarget.setText(time + ":00");
            }
        }, "2018-01-01 00:00", "2030-12-31 23:59");
        datePicker.showSpecificTime(true);
        datePicker.setIsLoop(true);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
