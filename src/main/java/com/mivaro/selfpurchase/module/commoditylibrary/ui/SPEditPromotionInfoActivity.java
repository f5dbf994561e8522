/*
 * Edits a commodity's promotion data: a regular and an advanced selling-point text, each with a
 * start and an end time. initData fills the six fields from the CommodityDetailModel in the
 * "detailData" extra. Typing updates a character counter under each text, and tapping a time row
 * records its TextView in selectedTimeView before opening one shared CustomDatePicker, whose
 * result is written back into that view. The save button packs all six values into
 * correctKey/correctValue maps, serializes them with Gson and submits them through
 * SPCommodityCorrectionController; correctionCallback then closes the page on success or shows the
 * error message.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.ui;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityCorrectionController;
import com.mivaro.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.selfpurchase.module.commoditylibrary.model.SPCommodityCorrection.CommodityCorrectionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑商品宣传信息
 */

public class SPEditPromotionInfoActivity extends SPBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private HeaderBuilder headerBuilder;
    CommodityDetailModel detailModel;

    /**
     * Selling-point editors, each paired with a counter TextView that its TextWatcher keeps equal
     * to the current text length.
     */
    EditText regularSellPointEdit;
    private TextView regularSellPointCount;
    /**
     * Time fields show the picker result with seconds appended; their current text is sent
     * unchanged on save.
     */
    TextView regularStartTimeView;
    TextView regularEndTimeView;
    private RelativeLayout regularStartTimeLayout;
    private RelativeLayout regularEndTimeLayout;

    EditText advancedSellPointEdit;
    private TextView advancedSellPointCount;
    TextView advancedStartTimeView;
    TextView advancedEndTimeView;
    private RelativeLayout advancedStartTimeLayout;
    private RelativeLayout advancedEndTimeLayout;

    /**
     * Target of the next date-picker result; onClick sets it just before the picker is shown, so
     * the single picker can serve all four time fields.
     */
    TextView selectedTimeView;
    private CustomDatePicker datePicker;

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_edit_promotion_info;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sp_edit_promotion_info_title);
        headerBuilder.showRightArea();
        headerBuilder.setRightText(R.string.sp_commodity_edit_save_button_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.sp_color_ff6f00));
        headerBuilder.showRightText();
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product code names the commodity to correct; it comes from the model loaded
                // in initData.
                String productCode = detailModel.getProductCode();
                // The array holds six entries in a fixed order: regular points, regular begin,
                // regular end, advanced points, advanced begin, advanced end, each keyed by the
                // correctKey names below.
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                Map<String, Object> regularPoint = new HashMap<String, Object>();
                regularPoint.put("correctKey", "conventionPoints");
                // EditText text is converted with toString, whereas the time values below go in as
                // the CharSequence returned by getText.
                regularPoint.put("correctValue", regularSellPointEdit.getText().toString());
                list.add(regularPoint);
                Map<String, Object> regularStartTime = new HashMap<String, Object>();
                regularStartTime.put("correctKey", "conventionBeginTime");
                regularStartTime.put("correctValue", regularStartTimeView.getText());
                list.add(regularStartTime);
                Map<String, Object> regularEndTime = new HashMap<String, Object>();
                regularEndTime.put("correctKey", "conventionEndTime");
                regularEndTime.put("correctValue", regularEndTimeView.getText());
                list.add(regularEndTime);
                Map<String, Object> advancedPoint = new HashMap<String, Object>();
                advancedPoint.put("correctKey", "highPoints");
                advancedPoint.put("correctValue", advancedSellPointEdit.getText().toString());
                list.add(advancedPoint);
                Map<String, Object> advancedStartTime = new HashMap<String, Object>();
                advancedStartTime.put("correctKey", "highBeginTime");
                advancedStartTime.put("correctValue", advancedStartTimeView.getText());
                list.add(advancedStartTime);
                Map<String, Object> advancedEndTime = new HashMap<String, Object>();
                advancedEndTime.put("correctKey", "highEndTime");
                advancedEndTime.put("correctValue", advancedEndTimeView.getText());
                list.add(advancedEndTime);
                String modInfoJson = new Gson().toJson(list);
                // The loading indicator shown here is hidden again by both onSuccess and onFailure
                // of correctionCallback.
                showLoading(false);
                SPCommodityCorrectionController.getInstance();
                SPCommodityCorrectionController.submitCorrection(productCode, modInfoJson, correctionCallback);
            }
        });
        regularSellPointEdit = (EditText) findViewById(R.id.et_edit_regular_sell_point);
        regularSellPointCount = (TextView) findViewById(R.id.numberView_regular_sell_point);
        regularStartTimeView = (TextView) findViewById(R.id.tv_edit_regular_sell_point_starttime);
        regularEndTimeView = (TextView) findViewById(R.id.tv_edit_regular_sell_point_endtime);
        regularStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_edit_regular_sell_point_starttime);
        regularEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_edit_regular_sell_point_endtime);
        advancedSellPointEdit = (EditText) findViewById(R.id.et_edit_advanced_sell_point);
        advancedSellPointCount = (TextView) findViewById(R.id.numberView_advanced_sell_point);
        advancedStartTimeView = (TextView) findViewById(R.id.tv_edit_advanced_sell_point_starttime);
        advancedEndTimeView = (TextView) findViewById(R.id.tv_edit_advanced_sell_point_endtime);
        advancedStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_edit_advanced_sell_point_starttime);
        advancedEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_edit_advanced_sell_point_endtime);
        // The touch listener lets a long text scroll inside its EditText instead of the
        // surrounding container taking the gesture; see onTouch.
        regularSellPointEdit.setOnTouchListener(this);
        // The text watchers keep the counters in step with every change, including the setText
        // calls in initData.
        regularSellPointEdit.addTextChangedListener(regularTextWatcher);
        advancedSellPointEdit.setOnTouchListener(this);
        advancedSellPointEdit.addTextChangedListener(advancedTextWatcher);
        // All four time rows share onClick, which tells them apart by view id.
        regularStartTimeLayout.setOnClickListener(this);
        regularEndTimeLayout.setOnClickListener(this);
        advancedStartTimeLayout.setOnClickListener(this);
        advancedEndTimeLayout.setOnClickListener(this);

        // One picker instance serves the four time fields; the callback writes to whichever view
        // selectedTimeView names when the result arrives.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public final void onResult(String time) {
                // Appends ":00" to the picker's result; for a value in the yyyy-MM-dd HH:mm form
                // used by the range strings and by onClick, this adds a seconds field.
                selectedTimeView.setText(time + ":00");
            }
        }, "2018-01-01 00:00", "2030-12-31 23:59");
        datePicker.setTimeEnabled(true);
        datePicker.initPicker();
    }

    @Override
    protected final void initData() {
        if (getIntent().hasExtra("detailData")) {
            detailModel = (CommodityDetailModel) getIntent().getSerializableExtra("detailData");
        }
        // Pre-fills all six fields, so saving without edits resubmits the existing values.
        regularSellPointEdit.setText(detailModel.getConventionPoints());
        regularStartTimeView.setText(detailModel.getConventionBeginTime());
        regularEndTimeView.setText(detailModel.getConventionEndTime());
        advancedSellPointEdit.setText(detailModel.getHighPoints());
        advancedStartTimeView.setText(detailModel.getHighBeginTime());
        advancedEndTimeView.setText(detailModel.getHighEndTime());
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.sp_edit_promotion_info_activity_title);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.sp_msop_035004);
    }

    /**
     * Keeps regularSellPointCount equal to the character count of the regular selling-point text;
     * for example, a 12-character text shows "12".
     */
    private TextWatcher regularTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            regularSellPointCount.setText(String.valueOf(s.length()));
        }
    };

    /**
     * Same counter logic as regularTextWatcher, for the advanced selling-point text and
     * advancedSellPointCount.
     */
    private TextWatcher advancedTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            advancedSellPointCount.setText(String.valueOf(s.length()));
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Formats the current time with the same yyyy-MM-dd HH:mm pattern as the picker's range
        // strings and passes it to show; ids that match no time row change nothing.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        if (id == R.id.rl_edit_regular_sell_point_starttime) {
            // selectedTimeView has to be set before show, because the picker's result handler
            // writes into whatever it names.
            selectedTimeView = regularStartTimeView;
            datePicker.show(now);
        } else if (id == R.id.rl_edit_regular_sell_point_endtime) {
            selectedTimeView = regularEndTimeView;
            datePicker.show(now);
        } else if (id == R.id.rl_edit_advanced_sell_point_starttime) {
            selectedTimeView = advancedStartTimeView;
            datePicker.show(now);
        } else if (id == R.id.rl_edit_advanced_sell_point_endtime) {
            selectedTimeView = advancedEndTimeView;
            datePicker.show(now);
        }
    }

    /**
     * While a selling-point EditText has text beyond its visible area, the parent is asked not to
     * intercept the touch, so the EditText can scroll its own text. Returning false leaves the
     * event to the EditText's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.et_edit_regular_sell_point) {
            if (isScrollable(regularSellPointEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Releasing the request on ACTION_UP keeps the disallow flag from outliving this
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        } else if (id == R.id.et_edit_advanced_sell_point) {
            if (isScrollable(advancedSellPointEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private static boolean isScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // Scroll range is the laid-out text height minus the inner height between the compound
        // paddings. Example: text layout 300 px, view 200 px, paddings 10 and 10 gives 300 - 180 =
        // 120.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // A range of exactly 0 means the text fills the inner area exactly, so there is nothing to
        // scroll.
        if (scrollRange == 0) return false;
        // With range 120 and scrollY 0, 0 < 119 holds, so the text counts as scrollable. With text
        // shorter than the box the range is negative, e.g. 100 - 180 = -80, and 0 < -81 fails, so
        // the parent keeps the gesture.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * Outcome handler for the save request, built with this activity as its context.
     */
    AjaxCallBackWrapper<CommodityCorrectionModel> correctionCallback = new AjaxCallBackWrapper<CommodityCorrectionModel>(this) {
        @Override
        public final void onSuccess(CommodityCorrectionModel response) {
            hideLoading();
            // Only a ret of exactly "Y" counts as success; any other value, including null, falls
            // through to showing getErrorMsg.
            if ("Y".equals(response.getRet())) {
                // Hands a new ResfreshCommodityHandle to EventBus.a().c before closing the page.
                EventBus.a().c(new ResfreshCommodityHandle());
                closePage();
                showToast(R.string.sp_commodity_list_option_success_message);
            } else {
                String message = response.getErrorMsg();
                showMessage(message);
            }
        }

        @Override
        public final void onFailure() {
            // A request failure gets a generic failure toast instead of a server message.
            hideLoading();
            showToast(R.string.sp_commodity_list_option_fail_message);
        }
    };

}
