/*
 * Runs the first step of creating a promotion: it collects an activity name, one of two mutually
 * exclusive tag types and a date range, then submits them through CreatePromoteManageController.
 * On a successful submit it opens CreatePromoteSecondActivity with the returned activity code and
 * closes itself. At start it always queries the promotion styles and the server's current date.
 * When launched with an activity code and the isBox or isCopy flag, it also loads that activity to
 * prefill the form and keep its group code and city for the submit. The date range comes back from
 * HouseCalendarActivity through onSuningEvent, which fills the fields the submit reads. initData
 * uses the views that initView looks up, so initView has to run first.
 */
package com.mivaro.folder.marketing.surchargerate.create.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.CreatePromoteResult;
import com.mivaro.folder.marketing.surchargerate.create.bean.CreatePromoteSingleResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.ChoosePromoteStylePopWindow;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleModel;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleQuery;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleResult;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single click listener serves every tappable view, and onClick branches on the view id.
 */
public class CreatePromoteFirstActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private EditText promoteNameEdit;
    private LinearLayout cxjCheckLayout;
    private CheckBox cxjCheckBox;
    private TextView cxjStyleNameTip;
    private TextView cxjStyleNameText;
    private LinearLayout styleFilterLayout;
    private LinearLayout dewCheckLayout;
    private CheckBox dewCheckBox;
    private TextView dewStyleNameText;
    private TextView promoteTimeText;
    private TextView nextButton;

    /**
     * Built lazily on the first style tap, and set back to null whenever a new style list arrives
     * so that the next show uses that list.
     */
    private ChoosePromoteStylePopWindow stylePopWindow;
    /**
     * Empty from initData until styleCallback swaps in the server's list, so the popup can open
     * before the response arrives.
     */
    private List<PromoteStyleResult> styleResults;
    /**
     * Server date from the style query, used as the calendar's first day; while it is empty the
     * device date is used instead.
     */
    private String nowDate;
    /**
     * beginDate and endDate are assigned only in onSuningEvent. The submit requires the range text
     * that the same method writes, so they are set whenever a request is sent.
     */
    private String beginDate;
    private String endDate;
    /**
     * Code of the chosen style, set by the popup's confirm or by a loaded activity; the cxj tag
     * type cannot be submitted while it is empty.
     */
    private String promotionTagCode;
    /**
     * A non-empty code from the intent selects the path that loads an existing activity and
     * resubmits its group code and city.
     */
    private String activityCode;
    private boolean isBox;
    private boolean isCopy;
    /**
     * Both are filled, with "" in place of missing values, by singleCallback and are sent only on
     * the path with an activity code.
     */
    private String promotionGroupCode;
    private String city;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 获取页面加载成功统计数据key
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen rectangle. Any
     * non-EditText, including null, gives false. Example: a field at (100, 200) sized 300 x 50
     * holds touches with 100 < x < 400 and 200 < y < 250, so a touch at (50, 220) returns true.
     * The comparisons are strict, so a touch exactly on an edge also counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] pos = new int[]{0, 0};
            v.getLocationOnScreen(pos);
            int x = pos[0];
            int y = pos[1];
            int width = v.getWidth();
            int height = v.getHeight();
            int right = x + width;
            int bottom = y + height;
            return !(event.getRawX() > x && event.getRawX() < (right) && event.getRawY() > y
                    && event.getRawY() < bottom);
        } else {
            return false;
        }
    }

    /**
     * Anchors the popup at the right of the style filter row and preselects the current choice
     * before the user sees it.
     */
    private void showStylePopWindow() {
        // The window is built with the style list held at that moment and reused on later taps
        // until a new style list arrives.
        if (stylePopWindow == null) {
            stylePopWindow = new ChoosePromoteStylePopWindow(this, styleResults);
            stylePopWindow.showAtLocation(styleFilterLayout, Gravity.RIGHT, 0, 0);
            // Preselection needs both a tag code and a shown name, as after confirming a style or
            // loading an activity of type cxj.
            if (!TextUtils.isEmpty(promotionTagCode) && !TextUtils.isEmpty(cxjStyleNameText.getText().toString())) {
                stylePopWindow.updateSelection(promotionTagCode, cxjStyleNameText.getText().toString());
            }
            // The listener is attached only when the window is built, and a reused window keeps
            // it. Confirming stores the code, swaps the hint for the chosen name and closes the
            // popup.
            stylePopWindow.setOnConfirmEvent(new ChoosePromoteStylePopWindow.OnConfirmEvent() {
                @Override
                public void onConfirmEvent(String tagCode, String cxjName) {
                    promotionTagCode = tagCode;
                    cxjStyleNameTip.setVisibility(View.GONE);
                    cxjStyleNameText.setText(cxjName);
                    cxjStyleNameText.setVisibility(View.VISIBLE);
                    stylePopWindow.dismiss();
                }
            });
        } else {
            if (!TextUtils.isEmpty(promotionTagCode) && !TextUtils.isEmpty(cxjStyleNameText.getText().toString())) {
                stylePopWindow.updateSelection(promotionTagCode, cxjStyleNameText.getText().toString());
            }
            stylePopWindow.showAtLocation(styleFilterLayout, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * On ACTION_DOWN outside the focused EditText, it hides the keyboard and drops focus. The
     * event is always passed to super, so normal touch handling goes on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // With no focused view, the check returns false, so clearFocus is never called on
            // null.
            if (isTouchOutsideEditText(v, event)) {
                hideSoftInput();
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_promote_first;
    }

    @Override
    protected void initData() {
        // The list must exist before the first tap, because showStylePopWindow passes it to the
        // popup.
        styleResults = new ArrayList<>();
        backIcon.setOnClickListener(this);
        styleFilterLayout.setOnClickListener(this);
        cxjCheckLayout.setOnClickListener(this);
        dewCheckLayout.setOnClickListener(this);
        promoteTimeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        activityCode = getIntent().getStringExtra("activityCode");
        isBox = getIntent().getBooleanExtra("isBox", false);
        isCopy = getIntent().getBooleanExtra("isCopy", false);
        // The progress dialog is shown only for the detail load, and singleCallback stops it in
        // every outcome.
        if (!TextUtils.isEmpty(activityCode) && (isBox || isCopy)) {
            setProgressDialog();
            CreatePromoteManageController.getInstance(this).queryActivityInfo(activityCode, singleCallback);
        }
        CreatePromoteManageController.getInstance(this).queryCxjActivities(styleCallback);
    }

    @Override
    protected void initView() {
        SrConstant.addActivity(this);
        backIcon = findViewById(R.id.iv_back);
        promoteNameEdit = findViewById(R.id.sr_edit_promote_name);
        cxjCheckLayout = findViewById(R.id.sr_check_cxj_lin);
        cxjCheckBox = findViewById(R.id.sr_check_cxj);
        cxjStyleNameTip = findViewById(R.id.sr_check_cxj_style_name_tip);
        cxjStyleNameText = findViewById(R.id.sr_check_cxj_style_name);
        styleFilterLayout = findViewById(R.id.sr_lin_promote_style_filter);
        dewCheckLayout = findViewById(R.id.sr_check_dew_lin);
        dewCheckBox = findViewById(R.id.sr_check_dew);
        dewStyleNameText = findViewById(R.id.sr_check_dew_style_name);
        promoteTimeText = findViewById(R.id.sr_tv_promote_time);
        nextButton = findViewById(R.id.sr_promote_first_next);
    }

    /**
     * Uses the focused view's window token; when nothing has focus, the keyboard is left as it is.
     */
    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.defaultFinish();
        } else if (v.getId() == R.id.sr_check_cxj_lin) {
            // Checking cxj clears dew. Whether the hint or the style name shows depends on whether
            // a tag code was already chosen, so a style picked earlier reappears when cxj is
            // checked again.
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003A), getString(R.string.click_code_msop049003A001));
            if (cxjCheckBox.isChecked()) {
                cxjCheckBox.setChecked(false);
                cxjStyleNameTip.setVisibility(View.GONE);
                cxjStyleNameText.setVisibility(View.GONE);
            } else {
                cxjCheckBox.setChecked(true);
                dewCheckBox.setChecked(false);
                dewStyleNameText.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(promotionTagCode)) {
                    cxjStyleNameTip.setVisibility(View.VISIBLE);
                    cxjStyleNameText.setVisibility(View.GONE);
                } else {
                    cxjStyleNameTip.setVisibility(View.GONE);
                    cxjStyleNameText.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.sr_check_dew_lin) {
            // Mirror of the cxj branch: checking dew unchecks cxj and hides both cxj labels, and
            // unchecking only hides the dew label.
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003A), getString(R.string.click_code_msop049003A002));
            if (dewCheckBox.isChecked()) {
                dewCheckBox.setChecked(false);
                dewStyleNameText.setVisibility(View.INVISIBLE);
            } else {
                dewCheckBox.setChecked(true);
                cxjCheckBox.setChecked(false);
                dewStyleNameText.setVisibility(View.VISIBLE);
                cxjStyleNameTip.setVisibility(View.GONE);
                cxjStyleNameText.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.sr_lin_promote_style_filter) {
            // Taps on the style row do nothing unless cxj is checked.
            if (cxjCheckBox.isChecked()) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003A), getString(R.string.click_code_msop049003A003));
                showStylePopWindow();
            }
        } else if (v.getId() == R.id.sr_tv_promote_time) {
            Intent intent = new Intent(this, HouseCalendarActivity.class);
            Bundle bundle = new Bundle();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String startDate;
            String endDate;
            // nowDate is passed through unchanged as the start date. Only the device date goes
            // through the yyyy-MM-dd formatter. Either way the end date is the start date offset
            // by 24 * 30 = 720 through getDateAfter.
            if (!TextUtils.isEmpty(nowDate)) {
                startDate = nowDate;
                Date date = CalendarUtility.parseDate(startDate);
                endDate = CalendarUtility.getDateAfter(date, 24 * 30);
            } else {
                Date date = CalendarUtility.getCurrentDate(this);
                startDate = sdf.format(date);
                endDate = CalendarUtility.getDateAfter(date, 24 * 30);
            }
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);
            bundle.putInt("spaceMonth", 13);
            // The text holds "begin~end" only after onSuningEvent wrote it. Its two halves,
            // trimmed, go to the calendar as the current selection so it opens with that range
            // marked.
            if (promoteTimeText.getText().toString().contains("~")) {
                String currentStartDate = promoteTimeText.getText().toString().split("~")[0].trim();
                String currentEndDate = promoteTimeText.getText().toString().split("~")[1].trim();
                bundle.putString("currentStartDate", currentStartDate);
                bundle.putString("currentEndDate", currentEndDate);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.sr_promote_first_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003A), getString(R.string.click_code_msop049003A004));
            // Checks run in order: name, then tag, then time, and the first failure shows a toast
            // and stops. Only the emptiness check trims the name; the untrimmed text is what gets
            // submitted.
            String promoteName = promoteNameEdit.getText().toString();
            if (TextUtils.isEmpty(promoteName.trim())) {
                Toast.makeText(this, "请填写活动名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String tagName = "";
            // cxj sends type "cxj" with the chosen tag code, and dew sends type "dewzxj" with the
            // fixed tag "zxj". Example: cxj checked with no style chosen leaves tagName as "", so
            // the tag toast appears and nothing is sent. The same happens when neither box is
            // checked.
            if (cxjCheckBox.isChecked() && !TextUtils.isEmpty(promotionTagCode)) {
                tagName = promotionTagCode;
            }
            String tagType = "";
            if (cxjCheckBox.isChecked()) {
                tagType = "cxj";
            } else if (dewCheckBox.isChecked()) {
                tagType = "dewzxj";
                tagName = "zxj";
            }
            if (TextUtils.isEmpty(tagName)) {
                Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty until a range is chosen in the calendar, because only onSuningEvent sets this
            // text.
            if (TextUtils.isEmpty(promoteTimeText.getText().toString())) {
                Toast.makeText(this, "请选择活动时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // With an activity code, a request is sent for each of isBox and isCopy that is set,
            // using the loaded group code and city; with neither flag set, nothing is sent.
            // Without a code, the fixed values "1" and "0" take their place.
            if (!TextUtils.isEmpty(activityCode)) {
                if (isBox) {
                    setProgressDialog();
                    CreatePromoteManageController.getInstance(this).createPromoteActivity(promoteName, tagType, tagName, promotionGroupCode, city, beginDate, endDate, createCallback);
                }
                if (isCopy) {
                    setProgressDialog();
                    CreatePromoteManageController.getInstance(this).createPromoteActivity(promoteName, tagType, tagName, promotionGroupCode, city, beginDate, endDate, createCallback);
                }
            } else {
                setProgressDialog();
                CreatePromoteManageController.getInstance(this).createPromoteActivity(promoteName, tagType, tagName, "1", "0", beginDate, endDate, createCallback);
            }
        }
    }

    /**
     * Drops every date event whose id differs from 286326786, so only matching events reach this
     * form.
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        if (event.id != 286326786) {
            return;
        }
        // The range is kept only when both ends differ from "noChoose", and beginDate and
        // endDate are what the next step submits.
        if (!"noChoose".equals(event.getBeginDate()) && !"noChoose".equals(event.getEndDate())) {
            promoteTimeText.setText(event.getBeginDate() + "~" + event.getEndDate());
            beginDate = event.getBeginDate();
            endDate = event.getEndDate();
        }
    }

    /**
     * 获取促销标签及当前日期
     */
    AjaxCallBackWrapper<PromoteStyleModel> styleCallback = new AjaxCallBackWrapper<PromoteStyleModel>(this) {
        // Acts only on a return flag of "Y". nowDate is taken even when the query is null. A style
        // list replaces the old one, and an existing popup is thrown away and rebuilt from it,
        // reopening only if it was showing. Any other result leaves the state as it was.
        @Override
        public void handleResult(PromoteStyleModel result) {
            if (result != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    PromoteStyleQuery query = result.getQuery();
                    nowDate = result.getNowDate();
                    if (query != null) {
                        styleResults = query.getResult();
                        if (stylePopWindow != null) {
                            boolean showing = stylePopWindow.isShowing();
                            stylePopWindow.dismiss();
                            stylePopWindow = null;
                            if (showing) {
                                showStylePopWindow();
                            }
                        }
                    }
                }
            }
        }

        // Failures of the style query are ignored, so the popup keeps the list it had, and nowDate
        // keeps its last value or stays empty so the calendar falls back to the device date.
        @Override
        public void handleErrorType(int type) {

        }
    };

    AjaxCallBackWrapper<CreatePromoteResult> createCallback = new AjaxCallBackWrapper<CreatePromoteResult>(this) {
        @Override
        public void handleResult(CreatePromoteResult result) {
            // The dialog is stopped before anything else, so it closes on success, on a rejected
            // request and on a null result alike.
            stopProgressDialog();
            if (result != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    // Success hands the new activity code to the second step with isFirstInit
                    // true, posts a RefreshTotalEvent with id 286326789, then closes this screen.
                    String activityCode = result.getActivityCode();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityCode", activityCode);
                    bundle.putBoolean("isFirstInit", true);
                    openActivity(CreatePromoteSecondActivity.class, bundle);
                    EventBus.getDefault().post(new RefreshTotalEvent(286326789));
                    defaultFinish();
                } else {
                    // A rejected request keeps the form open and shows the server's message only
                    // when it has one.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        Toast.makeText(CreatePromoteFirstActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void handleErrorType(int type) {
            stopProgressDialog();
            Toast.makeText(CreatePromoteFirstActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    };

    AjaxCallBackWrapper<CreatePromoteSingleResult> singleCallback = new AjaxCallBackWrapper<CreatePromoteSingleResult>(this) {
        @Override
        public void handleResult(CreatePromoteSingleResult result) {
            // Prefills the form from the loaded activity, using "" for missing text so later
            // emptiness checks act as if nothing was set.
            stopProgressDialog();
            if (result != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    promoteNameEdit.setText(TextUtils.isEmpty(result.getActivityName()) ? "" : result.getActivityName());
                    String activityType = "";
                    if (!TextUtils.isEmpty(result.getActivityType())) {
                        activityType = result.getActivityType();
                    }
                    // For type cxj it restores the tag code and shown name and applies the same
                    // check and visibility rules as a cxj tap. With no tag code, the hint shows
                    // and the style must be picked again.
                    if ("cxj".equals(activityType)) {
                        String promotionTagName = "";
                        if (!TextUtils.isEmpty(result.getPromotionTagName())) {
                            promotionTagName = result.getPromotionTagName();
                        }
                        if (!TextUtils.isEmpty(result.getPromotionTagCode())) {
                            promotionTagCode = result.getPromotionTagCode();
                        } else {
                            promotionTagCode = "";
                        }
                        cxjCheckBox.setChecked(true);
                        dewCheckBox.setChecked(false);
                        dewStyleNameText.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(promotionTagCode)) {
                            cxjStyleNameTip.setVisibility(View.VISIBLE);
                            cxjStyleNameText.setVisibility(View.GONE);
                        } else {
                            cxjStyleNameTip.setVisibility(View.GONE);
                            cxjStyleNameText.setVisibility(View.VISIBLE);
                            cxjStyleNameText.setText(promotionTagName);
                        }
                    } else if ("dewzxj".equals(activityType)) {
                        dewCheckBox.setChecked(true);
                        cxjCheckBox.setChecked(false);
                        dewStyleNameText.setVisibility(View.VISIBLE);
                        cxjStyleNameTip.setVisibility(View.GONE);
                        cxjStyleNameText.setVisibility(View.GONE);
                    }
                    // Stored only so the submit with an activity code can send them back; empty
                    // values are sent as "".
                    promotionGroupCode = !TextUtils.isEmpty(result.getPromotionGroupCode()) ? result.getPromotionGroupCode() : "";
                    city = !TextUtils.isEmpty(result.getCity()) ? result.getCity() : "";
                } else {
                    // An unsuccessful load shows the server's message when present and leaves the
                    // form empty for manual entry.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        Toast.makeText(CreatePromoteFirstActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void handleErrorType(int type) {
            // Stops the dialog opened in initData and reports the network failure; the user can
            // still fill in the form by hand.
            stopProgressDialog();
            Toast.makeText(CreatePromoteFirstActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    };
}
