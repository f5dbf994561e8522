/*
 * Builds a store coupon campaign from one form and submits it. initView binds the views and
 * installs the radio and click listeners. initData sets the default limits, the display areas and
 * the two limit bottom sheets. Radio listeners swap the threshold and discount inputs, using two
 * pairs of cached strings so that values typed under full-reduction and under discount survive
 * toggling between them. Date ranges come back asynchronously through onSuningEvent and go to the
 * claim or use period according to chooseTimeType. submit copies the form into a
 * StoreDiscountModel, stopping with a toast at the first empty required value, then either calls
 * the create endpoint or hands the model to a goods-selection screen.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.adapter.CouponLimitAdapter;
import com.mivaro.folder.marketing.storediscount.base.StoreDiscountBaseActivity;
import com.mivaro.folder.marketing.storediscount.controller.SDController;
import com.mivaro.folder.marketing.storediscount.event.DiscountOptEvent;
import com.mivaro.folder.marketing.storediscount.model.DisplayAreaModel;
import com.mivaro.folder.marketing.storediscount.model.SDCreateResult;
import com.mivaro.folder.marketing.storediscount.model.SDDialogItem;
import com.mivaro.folder.marketing.storediscount.model.StoreDiscountModel;
import com.mivaro.folder.marketing.storediscount.widget.ChooseDisplayAreaPopWindow;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SDCreateActivity extends StoreDiscountBaseActivity {
    private ImageView ivBack;
    private EditText etActName;
    private TextView tvTag;
    private ImageView ivTag;
    private EditText etCirculation;
    private TextView tvGetCouponTime;
    private TextView tvDaysLabel;
    private TextView tvUseCouponTime;
    private EditText etDays;
    private TextView tvDaysTip;
    private ImageView ivChange;
    private RadioButton rbYiType;
    private RadioButton rbYunType;
    private RadioButton rbFullReduction;
    private RadioButton rbFullDiscount;
    private LinearLayout llFullContainer;
    private EditText etFull;
    private View dividerLine2;
    private TextView tvReductionLabel;
    private EditText etReduction;
    private TextView tvUnitLabel;
    private LinearLayout llHighReductionContainer;
    private EditText etHighReduction;
    private LinearLayout llPersonLimit;
    private LinearLayout llSingleDayLimit;
    private TextView tvPersonLimit;
    private TextView tvSingleDayLimit;
    private ImageView ivArrow1;
    private ImageView ivArrow2;
    private RadioButton rbTotalCommodity;
    private RadioButton rbMarkCommodity;
    private TextView tvSubmit;
    private ChooseDisplayAreaPopWindow displayAreaPopWindow;
    private StoreDiscountModel discountModel;
    /**
     * True means the use period is a fixed date range picked in tvUseCouponTime; false means a day
     * count typed in etDays. It is flipped by iv_change and sent as isDynamicTime "0" or "1".
     */
    private boolean isFixedTime = true;
    /**
     * Threshold and amount typed while full-reduction was selected. They are saved when switching
     * to discount and written back into the inputs when switching back. The two discount caches
     * below do the same in the other direction.
     */
    private String reductionFullCache;
    private String reductionAmountCache;
    private String discountFullCache;
    private String discountAmountCache;
    /**
     * Target code of the chosen display area, matching the codes built in initDisplayAreas.
     * initData defaults it to "1", and the pop window's confirm callback replaces it.
     */
    private String showRegionCode;
    /**
     * Shared with ChooseDisplayAreaPopWindow and searched by getDisplayAreaName to turn a code
     * into its label.
     */
    private List<DisplayAreaModel> displayAreaList = new ArrayList<>();
    /**
     * Taken from the intent extras. It anchors the calendar range and is forwarded to the goods
     * screen and to a new create screen. It stays null when no extras were passed.
     */
    private String nowDate;
    /**
     * Claim period, set from the calendar event when chooseTimeType is 0. Both ends are written
     * together, so submit only checks the start.
     */
    private String activityStartTime;
    private String activityEndTime;
    //用券时间段
    private String effectStartTime;
    private String effectEndTime;
    /**
     * Selects which period the next calendar result fills: 0 is the claim period, 1 is the use
     * period. It is set on click and read later in onSuningEvent.
     */
    private int chooseTimeType = 0;
    private BottomSheetDialog personLimitDialog;
    private BottomSheetDialog dayLimitDialog;
    private CouponLimitAdapter personLimitAdapter;
    private CouponLimitAdapter dayLimitAdapter;
    /**
     * Parallel to limitNames by index. The id is the value sent as a limit, and the name at the
     * same index is what the rows and sheets display.
     */
    private String[] limitIds = {"0", "1", "2", "3", "4", "5"};
    private String[] limitNames = {"不限", "1张", "2张", "3张", "4张", "5张"};
    /**
     * Two separate lists built from the same arrays, so that each bottom sheet keeps its own
     * checked item.
     */
    private List<SDDialogItem> personLimitItems = new ArrayList<>();
    private List<SDDialogItem> dayLimitItems = new ArrayList<>();
    /**
     * Currently selected per-person limit id. Together with dayLimit, it is set from a sheet pick
     * or forced to "1" by the no-threshold radio.
     */
    private String personLimit;
    private String dayLimit;
    //事件监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back) {
                defaultFinish();
            } else if (id == R.id.tv_tag || id == R.id.iv_tag) {
                showDisplayAreaPopWindow();
            } else if (id == R.id.tv_get_coupon_time) {
                //领券时间选择
                openCalendar(tvGetCouponTime);
                // Setting the type after openCalendar is enough, because startActivity returns at
                // once and the chosen range only arrives later through onSuningEvent.
                chooseTimeType = 0;
            } else if (id == R.id.tv_use_coupon_time) {
                //用券时间选择
                openCalendar(tvUseCouponTime);
                chooseTimeType = 1;
            } else if (id == R.id.iv_change) {
                // Each tap flips between a fixed date range and a day count, and switchTimeMode
                // swaps the visible inputs to match.
                isFixedTime = !isFixedTime;
                switchTimeMode(isFixedTime);
            } else if (id == R.id.ll_person_limit) {
                showPersonLimitDialog();
            } else if (id == R.id.ll_single_day_limit) {
                showDayLimitDialog();
            } else if (id == R.id.tv_submit) {
                submit();
            }
        }
    };

    /**
     * A pick in the per-person sheet stores the item id for submit, shows its name on the row and
     * closes the sheet.
     */
    private CouponLimitAdapter.OnItemClickListener personLimitItemListener = new CouponLimitAdapter.OnItemClickListener() {
        @Override
        public void onItemSelect(int position, SDDialogItem item) {
            personLimit = item.getId();
            tvPersonLimit.setText(item.getName());
            personLimitDialog.dismiss();
        }
    };
    /**
     * Same as the per-person listener, but for the per-day limit and its sheet.
     */
    private CouponLimitAdapter.OnItemClickListener dayLimitItemListener = new CouponLimitAdapter.OnItemClickListener() {
        @Override
        public void onItemSelect(int position, SDDialogItem item) {
            dayLimit = item.getId();
            tvSingleDayLimit.setText(item.getName());
            dayLimitDialog.dismiss();
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Receives the range picked on the calendar screen opened by openCalendar. Only events
     * carrying this id are handled. The text written back uses the begin~end form that
     * openCalendar later splits on "~" to preselect the current range.
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        if (event.id == 0x11110002) {//自定义时间段选择器返回
            // The range is dropped when either date is "noChoose".
            if (!"noChoose".equals(event.getBeginDate()) && !"noChoose".equals(event.getEndDate())) {
                StringBuilder builder = new StringBuilder();
                // The range goes to whichever period was clicked last; with any other
                // chooseTimeType value it is ignored.
                if (chooseTimeType == 0) {
                    activityStartTime = event.getBeginDate();
                    activityEndTime = event.getEndDate();
                    tvGetCouponTime.setText(builder.append(event.getBeginDate()).append("~").append(event.getEndDate()));
                } else if (chooseTimeType == 1) {
                    effectStartTime = event.getBeginDate();
                    effectEndTime = event.getEndDate();
                    tvUseCouponTime.setText(builder.append(event.getBeginDate()).append("~").append(event.getEndDate()));
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_create_act;
    }

    @Override
    protected void initView() {
        // Registers this screen with SDiscountConst, whose finishAllActivities is what the result
        // dialogs call for their "回到首页" button.
        SDiscountConst.registerActivity(getSelfActivity());
        ivBack = findViewById(R.id.back);
        etActName = findViewById(R.id.et_act_name);
        tvTag = findViewById(R.id.tv_tag);
        ivTag = findViewById(R.id.iv_tag);
        etCirculation = findViewById(R.id.et_circulation);
        tvGetCouponTime = findViewById(R.id.tv_get_coupon_time);
        tvDaysLabel = findViewById(R.id.tv_days_label);
        tvUseCouponTime = findViewById(R.id.tv_use_coupon_time);
        etDays = findViewById(R.id.et_days);
        tvDaysTip = findViewById(R.id.tv_days_tip);
        ivChange = findViewById(R.id.iv_change);
        rbYiType = findViewById(R.id.rb_yi_type);
        rbYunType = findViewById(R.id.rb_yun_type);
        rbFullReduction = findViewById(R.id.rb_full_reduction);
        rbFullDiscount = findViewById(R.id.rb_full_discount);
        llFullContainer = findViewById(R.id.ll_full_container);
        etFull = findViewById(R.id.et_full);
        dividerLine2 = findViewById(R.id.divider_line2);
        tvReductionLabel = findViewById(R.id.tv_reduction_label);
        etReduction = findViewById(R.id.et_reduction);
        tvUnitLabel = findViewById(R.id.tv_unit_label);
        llHighReductionContainer = findViewById(R.id.ll_high_reduction_container);
        etHighReduction = findViewById(R.id.et_high_reduction);
        llPersonLimit = findViewById(R.id.ll_person_limit);
        llSingleDayLimit = findViewById(R.id.ll_single_day_limit);
        tvPersonLimit = findViewById(R.id.tv_person_limit);
        tvSingleDayLimit = findViewById(R.id.tv_single_day_limit);
        ivArrow1 = findViewById(R.id.iv_arrow1);
        ivArrow2 = findViewById(R.id.iv_arrow2);
        rbTotalCommodity = findViewById(R.id.rb_total_commodity);
        rbMarkCommodity = findViewById(R.id.rb_mark_commodity);
        tvSubmit = findViewById(R.id.tv_submit);
        //全场、全额、高额选择器
        initCheckedListeners();
        //监听
        initClickListeners();
    }

    /**
     * 高额，全额，全场选择器
     */
    private void initCheckedListeners() {
        // Threshold type: shows the threshold input, clears all amounts back to full-reduction,
        // and re-enables both limit rows and their arrows.
        rbYiType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbFullReduction.setText("满x减x");
                    rbFullDiscount.setText("满x打x折");
                    //展示全额项目
                    llFullContainer.setVisibility(View.VISIBLE);
                    dividerLine2.setVisibility(View.VISIBLE);
                    resetAmounts(0);
                    llPersonLimit.setEnabled(true);
                    llSingleDayLimit.setEnabled(true);
                    setArrowsVisible(true);
                }
            }
        });
        // No-threshold type: hides the threshold input and disables both limit rows with their
        // arrows hidden. Both limits are forced to id "1" and the sheets' checks are moved to that
        // item. updateLimitChecked notifies the adapters, so this relies on initData having built
        // the dialogs first.
        rbYunType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbFullReduction.setText("无门槛，减x元");
                    rbFullDiscount.setText("无门槛，打x折");
                    //隐藏全额项目
                    llFullContainer.setVisibility(View.GONE);
                    dividerLine2.setVisibility(View.GONE);
                    resetAmounts(1);
                    llPersonLimit.setEnabled(false);
                    llSingleDayLimit.setEnabled(false);
                    setArrowsVisible(false);
                    //领券次数和单日领券次数重置为1张
                    personLimit = limitIds[1];
                    updateLimitChecked(personLimit, 0);
                    dayLimit = limitIds[1];
                    updateLimitChecked(dayLimit, 1);
                    //恢复选择器内容显示
                    refreshSelectedTexts();
                }
            }
        });
        // Order matters here: the current inputs must be read into the discount caches before the
        // reduction caches are written into them. For example, with discount threshold 100 and
        // rate 8 typed, switching to reduction stores "100" and "8" and shows the earlier
        // reduction values. The label wording depends on whether the threshold type is checked.
        rbFullReduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //展示减
                    llHighReductionContainer.setVisibility(View.GONE);
                    //缓存和切换缓存
                    discountFullCache = etFull.getText().toString();
                    discountAmountCache = etReduction.getText().toString();
                    etFull.setText(reductionFullCache);
                    etReduction.setText(reductionAmountCache);
                    tvReductionLabel.setText(rbYiType.isChecked() ? "减" : "无门槛使用，减");
                    tvUnitLabel.setText("元");
                }
            }
        });
        // Mirror of the full-reduction listener, and it also shows the high-value input, which
        // submit requires only in discount mode.
        rbFullDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //展示高额
                    llHighReductionContainer.setVisibility(View.VISIBLE);
                    //缓存和切换缓存
                    reductionFullCache = etFull.getText().toString();
                    reductionAmountCache = etReduction.getText().toString();
                    etFull.setText(discountFullCache);
                    etReduction.setText(discountAmountCache);
                    tvReductionLabel.setText(rbYiType.isChecked() ? "打" : "无门槛使用，打");
                    tvUnitLabel.setText("折");
                }
            }
        });
        // All goods take part, so submit creates the campaign directly and the button reads as
        // publish.
        rbTotalCommodity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tvSubmit.setText("立即发布");
                }
            }
        });
        // Specific goods are chosen next, so submit opens the goods screen and the button reads as
        // next step.
        rbMarkCommodity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tvSubmit.setText("下一步");
                }
            }
        });
    }

    /**
     * 事件监听
     */
    private void initClickListeners() {
        // Every clickable view shares clickListener, which dispatches on the view id.
        ivBack.setOnClickListener(clickListener);
        tvTag.setOnClickListener(clickListener);
        ivTag.setOnClickListener(clickListener);
        tvGetCouponTime.setOnClickListener(clickListener);
        tvUseCouponTime.setOnClickListener(clickListener);
        ivChange.setOnClickListener(clickListener);
        llPersonLimit.setOnClickListener(clickListener);
        llSingleDayLimit.setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // A fresh model per screen; submit fills it and either sends it or passes it to the goods
        // screen.
        discountModel = new StoreDiscountModel();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            nowDate = extras.getString("nowDate");
        }
        //默认的领券次数
        personLimit = limitIds[0];
        //默认的单日领券次数
        dayLimit = limitIds[1];
        // The first display area is preselected. The limit lists come after the defaults because
        // initLimitItems marks as checked the item whose id equals personLimit or dayLimit. The
        // dialogs come last because their adapters wrap those lists.
        showRegionCode = "1";
        //构建展示区域数据
        initDisplayAreas();
        //给领券数量列表项数据赋值
        initLimitItems();
        //给默认展示区域和两个次数赋值
        refreshSelectedTexts();
        //通用次数弹框内容和适配器设置
        initPersonLimitDialog();
        //单日次数弹框内容和适配器设置
        initDayLimitDialog();
    }

    /**
     * 组装展示区域数据
     */
    private void initDisplayAreas() {
        // Two areas with codes "1" and "2", both unchecked. The pop window's shown selection is
        // pushed through updateSelection instead of these flags.
        DisplayAreaModel m = new DisplayAreaModel();
        m.setChecked(false);
        m.setTargetCode("1");
        m.setTargetName("商品详情页领券");
        displayAreaList.add(m);
        DisplayAreaModel m1 = new DisplayAreaModel();
        m1.setChecked(false);
        m1.setTargetCode("2");
        m1.setTargetName("链接领券");
        displayAreaList.add(m1);
    }

    /**
     * 组装领券次数列表数据(包含通用次数和每日次数)
     */
    private void initLimitItems() {
        // The same six ids and names go into both lists, and each list checks the item matching
        // its own current value. For example, dayLimit "1" checks the second day item.
        for (int i = 0; i < limitIds.length; i++) {
            SDDialogItem item = new SDDialogItem();
            item.setId(limitIds[i]);
            item.setName(limitNames[i]);
            item.setChecked(TextUtils.equals(limitIds[i], personLimit));
            personLimitItems.add(item);
        }
        for (int i = 0; i < limitIds.length; i++) {
            SDDialogItem item = new SDDialogItem();
            item.setId(limitIds[i]);
            item.setName(limitNames[i]);
            item.setChecked(TextUtils.equals(limitIds[i], dayLimit));
            dayLimitItems.add(item);
        }
    }

    /**
     * 更新领券次数列表选择数据
     */
    private void updateLimitChecked(String currentParam, int position) {
        // Position 0 updates the per-person list; any other value updates the per-day list. Only
        // the item whose id matches stays checked, and the matching adapter redraws.
        if (position == 0) {
            for (SDDialogItem item : personLimitItems) {
                item.setChecked(TextUtils.equals(currentParam, item.getId()));
            }
            personLimitAdapter.notifyDataSetChanged();
        } else {
            for (SDDialogItem item : dayLimitItems) {
                item.setChecked(TextUtils.equals(currentParam, item.getId()));
            }
            dayLimitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both arrows follow the same flag, hinting that the limit rows can be tapped.
     */
    private void setArrowsVisible(boolean visible) {
        ivArrow1.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivArrow2.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新展示区域和领券次数的显示
     */
    private void refreshSelectedTexts() {
        // Both limits look up names in personLimitItems, which works because both lists hold the
        // same ids and names. An unknown id or code shows as an empty string.
        tvTag.setText(getDisplayAreaName(showRegionCode));
        tvPersonLimit.setText(getLimitName(personLimit));
        tvSingleDayLimit.setText(getLimitName(dayLimit));
    }

    /**
     * 清空金额输入及缓存，并切回满减
     */
    private void resetAmounts(int type) {
        // Caches and fields are emptied first. Checking full-reduction may then fire its listener,
        // which swaps these empty values around. showReductionMode then repeats the swap and sets
        // the label from the type passed in, so the label does not depend on which type radio has
        // updated first. All four caches end empty.
        discountFullCache = "";
        discountAmountCache = "";
        reductionFullCache = "";
        reductionAmountCache = "";
        etFull.setText("");
        etReduction.setText("");
        etHighReduction.setText("");
        rbFullReduction.setChecked(true);
        showReductionMode(type);
    }

    /**
     * 切换到满减展示，type为0时有门槛
     */
    private void showReductionMode(int type) {
        // Same swap as the full-reduction listener, but type 0 picks the threshold wording and any
        // other value the no-threshold wording.
        llHighReductionContainer.setVisibility(View.GONE);
        discountFullCache = etFull.getText().toString();
        discountAmountCache = etReduction.getText().toString();
        etFull.setText(reductionFullCache);
        etReduction.setText(reductionAmountCache);
        tvReductionLabel.setText(type == 0 ? "减" : "无门槛使用，减");
        tvUnitLabel.setText("元");
    }

    /**
     * 领券次数弹框内容及适配器
     */
    private void initPersonLimitDialog() {
        // Cancellable bottom sheet listing personLimitItems, with 8dp below each row.
        // updateLimitChecked changes the same list objects and then notifies this adapter.
        personLimitDialog = new BottomSheetDialog(getSelfActivity());
        personLimitDialog.setCancelable(true);
        personLimitDialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(getSelfActivity()).inflate(R.layout.sd_dialog_choose_limit, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        title.setText("每人限领");
        RecyclerView rvDialogContent = contentView.findViewById(R.id.rv_choose_limit);
        rvDialogContent.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        rvDialogContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DPIUtil.dpToPx(getSelfActivity(), 8.0F);
            }
        });
        personLimitAdapter = new CouponLimitAdapter(personLimitItems, personLimitItemListener);
        rvDialogContent.setAdapter(personLimitAdapter);
        personLimitDialog.setContentView(contentView);
    }

    /**
     * 单日领券次数弹框内容及适配器
     */
    private void initDayLimitDialog() {
        // A separate inflation of the same layout, so the per-day sheet has its own views, title
        // and adapter over dayLimitItems.
        dayLimitDialog = new BottomSheetDialog(getSelfActivity());
        dayLimitDialog.setCancelable(true);
        dayLimitDialog.setCanceledOnTouchOutside(true);
        View contentView1 = LayoutInflater.from(getSelfActivity()).inflate(R.layout.sd_dialog_choose_limit, null);
        TextView title1 = contentView1.findViewById(R.id.tv_title);
        title1.setText("每人每天限领");
        RecyclerView rvDialogContent1 = contentView1.findViewById(R.id.rv_choose_limit);
        rvDialogContent1.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        rvDialogContent1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DPIUtil.dpToPx(getSelfActivity(), 8.0F);
            }
        });
        dayLimitAdapter = new CouponLimitAdapter(dayLimitItems, dayLimitItemListener);
        rvDialogContent1.setAdapter(dayLimitAdapter);
        dayLimitDialog.setContentView(contentView1);
    }

    /**
     * 根据次数id获取显示名称
     */
    private String getLimitName(String position) {
        // Linear search by id, despite the parameter name. Null items are skipped, and "" is
        // returned when no id matches.
        for (SDDialogItem item : personLimitItems) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(position, item.getId())) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * 获取展示区域名称
     */
    private String getDisplayAreaName(String code) {
        // Linear search of displayAreaList by target code, skipping nulls and returning "" when
        // nothing matches.
        for (DisplayAreaModel areaModel : displayAreaList) {
            if (areaModel == null) {
                continue;
            }
            if (TextUtils.equals(code, areaModel.getTargetCode())) {
                return areaModel.getTargetName();
            }
        }
        return "";
    }

    /**
     * 数据组装并请求创建接口
     */
    private void submit() {
        // Fields are checked in form order, and the first empty required one shows the shared
        // toast and aborts, so the model may be left partly filled.
        if (discountModel == null)
            return;
        discountModel.setActivityCode("");
        //活动基础信息-活动名称
        String actName = etActName.getText().toString();
        // A whitespace-only name is rejected, but the untrimmed text is what gets stored.
        if (TextUtils.isEmpty(actName.trim())) {
            showRequiredToast();
            return;
        }
        discountModel.setActivityName(actName);
        //活动基础信息-活动模式
        discountModel.setActivityPattern("1");
        //活动基础信息-展示区域
        if (TextUtils.isEmpty(showRegionCode)) {
            showRequiredToast();
            return;
        }
        discountModel.setShowRegion(showRegionCode);
        //活动基础信息-活动时间
        if (TextUtils.isEmpty(activityStartTime)) {
            showRequiredToast();
            return;
        }
        discountModel.setStartTime(activityStartTime);
        discountModel.setEndTime(activityEndTime);
        //活动基础信息-活动投放-本次投放券数(张)：
        String putNum = etCirculation.getText().toString();
        if (TextUtils.isEmpty(putNum)) {
            showRequiredToast();
            return;
        }
        discountModel.setActivityTimesLimit(putNum);
        //活动基础信息-活动投放-指定领取人
        discountModel.setAssignedRole("0");
        //活动基础信息-门槛优惠-门槛类型
        discountModel.setCouponType(rbYunType.isChecked() ? "1" : "2");
        //活动基础信息-门槛优惠-优惠类型
        discountModel.setDiscountType(rbFullReduction.isChecked() ? "1" : "3");//满减打折选择
        //活动基础信息-门槛优惠-满多少
        String full = etFull.getText().toString();
        // The threshold amount is required only for the threshold type; the no-threshold type
        // sends "0" as the base amount regardless of the field.
        if (rbYiType.isChecked()) {
            if (TextUtils.isEmpty(full)) {
                showRequiredToast();
                return;
            }
        }
        discountModel.setBaseAmount(rbYunType.isChecked() ? "0" : full);
        //活动基础信息-门槛优惠-减多少
        String sub = etReduction.getText().toString();
        // The amount field is required in both modes.
        if (TextUtils.isEmpty(sub)) {
            showRequiredToast();
            return;
        }
        // In reduction mode this value is the reward amount. In discount mode it is the coupon
        // amount, and the reward amount then comes from the high-value field. For example,
        // discount mode with 8 and 50 sends couponAmount "8", rewardAmount "50" and discountType
        // "3".
        if (rbFullReduction.isChecked())
            discountModel.setRewardAmount(sub);
        else
            discountModel.setCouponAmount(sub);
        //活动基础信息-门槛优惠-高额券优惠
        if (!rbFullReduction.isChecked()) {
            String highValue = etHighReduction.getText().toString();
            if (TextUtils.isEmpty(highValue)) {
                showRequiredToast();

                return;
            }
            discountModel.setRewardAmount(highValue);
        }
        //活动基础信息-领券限制-每人活动期间限领多少次
        discountModel.setPeopleActivityTimesLimit(personLimit);
        //活动基础信息-领券限制-每人单日限领多少次
        discountModel.setPeopleDayTimesLimit(dayLimit);
        //活动基础信息-领券限制-动态时间段
        discountModel.setIsDynamicTime(isFixedTime ? "0" : "1");//用券动态时间标识  0-否 1-是
        // Fixed mode needs a use range from the calendar; dynamic mode needs a day count and sends
        // a delay of "0".
        if (isFixedTime) {//固定时间段
            if (TextUtils.isEmpty(effectStartTime)) {
                showRequiredToast();
                return;
            }
            discountModel.setEffectStartTime(effectStartTime);
            discountModel.setEffectEndTime(effectEndTime);
        } else {//动态时间段
            String dynamicTime = etDays.getText().toString();
            if (TextUtils.isEmpty(dynamicTime)) {
                showRequiredToast();
                return;
            }
            discountModel.setDynamicTime(dynamicTime);
            discountModel.setDynamicDistanceTimeDelay("0");//活动券距离激活时间延迟
        }
        //参与活动商品类型
        discountModel.setActivityProductType(rbTotalCommodity.isChecked() ? "1" : "2");//参与活动商品 1全部商品参与活动2全部商品中指定商品参与活动
        // Both branches send a click statistic that differs only in its last code. All goods go
        // straight to creation; specific goods continue on the goods screen with the filled model.
        if (rbTotalCommodity.isChecked()) {//全部商品参加活动，需要请求创建接口
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051003), getString(R.string.click_code_MSOP051003A), getString(R.string.click_code_MSOP051003A001));

            createCoupon(discountModel);
        } else {//单独设置活动商品
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051003), getString(R.string.click_code_MSOP051003A), getString(R.string.click_code_MSOP051003A002));
            openGoodsSetting(discountModel);
        }
    }

    /**
     * 请求创建接口(全部商品参与活动)
     */
    private void createCoupon(StoreDiscountModel model) {
        // The progress dialog is stopped in both callbacks. A null result shows the failure dialog
        // with empty content. A return flag of "Y", in any case, counts as success, and anything
        // else shows the server's error message.
        setProgressDialog();
        SDController.createShopCoupon(model, new AjaxCallBackWrapper<SDCreateResult>(getSelfActivity()) {
            @Override
            public void handleResult(SDCreateResult result) {
                stopProgressDialog();
                if (null == result) {
                    showCreateFailDialog("");
                    return;
                }

                String flag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if ("Y".equalsIgnoreCase(flag)) {
                    showCreateSuccessDialog();
                } else {
                    showCreateFailDialog(errorMsg);
                }
            }

            @Override
            public void handleErrorType(int type) {
                stopProgressDialog();
                // On a network error, only a toast is shown and the form keeps its values for
                // another try.
                showGravityToast(R.string.network_warn);
            }
        });

    }

    /**
     * 打开商品选择页面（可挑选商品参与活动）
     */
    private void openGoodsSetting(StoreDiscountModel model) {
        // The model goes in under the key "StoreDiscountModel", which requires it to be
        // Serializable, along with nowDate for that screen's own use.
        Bundle bundle = new Bundle();
        bundle.putSerializable("StoreDiscountModel", model);
        bundle.putString("nowDate", nowDate);
        openActivity(SDSettingActivityGoodsActivity.class, bundle);
    }

    /**
     * 创建失败弹框
     */
    private void showCreateFailDialog(String errorMsg) {
        // The left button closes the screens registered with SDiscountConst. The right button has
        // text but no listener set here.
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建失败");
        builder.setContent(errorMsg);
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDiscountConst.finishAllActivities();
            }
        });
        builder.setRightText("返回修改");
        builder.setCancelable(true);
        builder.setFlagType(0);
        SrConfirmDialog dialog = builder.build();
        dialog.show(getFragmentManager(), dialog.getDialogName());
    }

    /**
     * 创建成功弹框
     */
    private void showCreateSuccessDialog() {
        // The left button leaves the flow. The right button leaves it and opens a fresh create
        // screen with the same nowDate, so its calendar starts from the same day. A
        // DiscountOptEvent is then posted on the EventBus.
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建成功");
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDiscountConst.finishAllActivities();
            }
        });
        builder.setRightText("继续添加");
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDiscountConst.finishAllActivities();
                Bundle bundle = new Bundle();
                bundle.putString("nowDate", nowDate);
                openActivity(SDCreateActivity.class, bundle);
            }
        });
        builder.setCancelable(true);
        builder.setFlagType(1);
        SrConfirmDialog dialog = builder.build();
        dialog.show(getFragmentManager(), dialog.getDialogName());
        //刷新首页
        EventBus.getDefault().post(new DiscountOptEvent());
    }

    /**
     * True shows the date-range picker; false shows the day-count input with its tip. The label
     * changes to match.
     */
    private void switchTimeMode(boolean flag) {
        tvUseCouponTime.setVisibility(flag ? View.VISIBLE : View.GONE);
        etDays.setVisibility(flag ? View.GONE : View.VISIBLE);
        tvDaysLabel.setText(flag ? "用券时间" : "领券日起");
        tvDaysTip.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * 展示区域-更改默认弹窗展示
     */
    private void showDisplayAreaPopWindow() {
        // Built once from the shared area list, with the confirm listener installed once. When the
        // window is created, the current code and label are pushed after showing it; on later
        // opens they are pushed before showing it, and only when both are non-empty.
        if (displayAreaPopWindow == null) {
            displayAreaPopWindow = new ChooseDisplayAreaPopWindow(this, displayAreaList);
            //展示PopWindow
            displayAreaPopWindow.showAtLocation(ivTag, Gravity.RIGHT, 0, 0);
            if (!TextUtils.isEmpty(showRegionCode) && !TextUtils.isEmpty(tvTag.getText().toString()))
                displayAreaPopWindow.updateSelection(showRegionCode, tvTag.getText().toString());
            //监听确认按钮事件
            displayAreaPopWindow.setOnConfirmEvent(new ChooseDisplayAreaPopWindow.OnConfirmEvent() {
                @Override
                public void onConfirmEvent(String code, String name) {
                    // The confirmed code is what submit checks and sends as the show region.
                    showRegionCode = code;
                    tvTag.setText(name);
                    displayAreaPopWindow.dismiss();
                }
            });
        } else {
            if (!TextUtils.isEmpty(showRegionCode) && !TextUtils.isEmpty(tvTag.getText().toString()))
                displayAreaPopWindow.updateSelection(showRegionCode, tvTag.getText().toString());
            displayAreaPopWindow.showAtLocation(ivTag, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 打开日历选择时间段
     */
    private void openCalendar(TextView view) {
        // The selectable range starts at nowDate when it was passed in, otherwise at the date from
        // CalendarUtility.getCurrentDate. The end date is computed with getDateAfter(date, 1800).
        Intent intent = new Intent(this, HouseCalendarActivity.class);
        // The calendar is started with startActivity, not for a result, so the chosen range
        // returns through onSuningEvent. spaceMonth is passed as 13.
        Bundle bundle = new Bundle();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = "";
        String endDate = "";
        if (!TextUtils.isEmpty(nowDate)) {
            startDate = nowDate;
            Date date = CalendarUtility.parseDate(startDate);
            endDate = CalendarUtility.getDateAfter(date, 1800);
        } else {
            Date date = CalendarUtility.getCurrentDate(getSelfActivity());
            startDate = simpleDateFormat.format(date);
            endDate = CalendarUtility.getDateAfter(date, 1800);
        }
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putInt("spaceMonth", 13);
        // The text only contains "~" once a range has been chosen. For example, "A~B" passes
        // currentStartDate "A" and currentEndDate "B" so the calendar preselects them; before
        // that, no current range is sent.
        if (view.getText().toString().contains("~")) {
            String time = view.getText().toString();
            String currentStart = time.split("~")[0].trim();
            String currentEnd = time.split("~")[1].trim();
            bundle.putString("currentStartDate", currentStart);
            bundle.putString("currentEndDate", currentEnd);
        }
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 展示领券次数
     */
    private void showPersonLimitDialog() {
        // The dialogs exist only after initData, so the null check skips clicks that arrive
        // earlier.
        if (personLimitDialog != null)
            personLimitDialog.show();
    }

    /**
     * 展示单日领券次数
     */
    private void showDayLimitDialog() {
        if (dayLimitDialog != null)
            dayLimitDialog.show();
    }

    private void showRequiredToast() {
        // Every missing required field shows this same message, without saying which field is
        // empty.
        showGravityToast("必填项未填，请填写必填项");
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Used as the context for the dialogs, inflaters and the calendar date lookup in this
        // screen.
        return this;
    }
}
