/*
 * Shows the details of one promotion and the actions allowed on it. initData reads activityCode
 * and status from the intent, starts the progress dialog and requests the detail. The detail
 * callback fills the text fields, picks a status icon and builds a row of action buttons from the
 * server's operationBtnList. Separately, onResume asks for the first page of the activity's goods
 * only to show their total count, so the count is refreshed each time the screen comes back to the
 * foreground. Button taps go through SRActivityListPIMPL. End and delete ask for confirmation
 * first; on success they post an SrDelOrStopAVEvent and close the screen.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDescListBean;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityOperation;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.SrDelOrStopAVEvent;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListP;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListPIMPL;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SurchargeActivityDescController;
import com.mivaro.folder.marketing.surchargerate.activitylist.widget.NoviceGrowthDialog;
import com.mivaro.folder.marketing.surchargerate.base.SrBaseResultBean;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.CreatePromoteSingleResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * @类功能描述: 优惠活动详情界面
 */
public class ActivityDescActivity extends SRBaseActivity implements View.OnClickListener {
    /**
     * Views bound once in initView and filled later by activityDetailCallBack and
     * activityCountCallBack.
     */
    private ImageView infoImg;
    private ImageView statusImg;
    private TextView nameText;
    private TextView typeText;
    private TextView timeText;
    private TextView personText;
    private TextView cityText;
    private TextView productCountText;
    private TextView createTimeText;
    private TextView promotionLabelText;

    /**
     * Both come from the launching intent and stay null when the extra is absent; they are
     * forwarded unchanged to the goods list screen.
     */
    private String activityCode;
    private String status;
    /**
     * Created in initData and used by the action buttons, whose click handler checks it for null
     * before use.
     */
    private SRActivityListP listPresenter;

    @Override
    protected int getContentView() {
        return R.layout.sr_activity_desc;
    }

    @Override
    protected void initData() {
        listPresenter = new SRActivityListPIMPL(this);
        Intent intent = getIntent();
        if (intent.hasExtra("activityCode")) {
            activityCode = intent.getStringExtra("activityCode");
        }
        if (intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        }

        // 只做活动详情数据请求
        setProgressDialog();
        // activityCode may be null here if the intent lacked it. On success the detail callback
        // does not stop the progress dialog; activityCountCallBack stops it, and its request
        // starts in onResume.
        CreatePromoteManageController.getInstance(this).queryActivityInfo(activityCode, activityDetailCallBack);
    }

    @Override
    protected void initView() {
        infoImg = (ImageView) findViewById(R.id.sr_img_info);
        statusImg = (ImageView) findViewById(R.id.status_img);
        nameText = (TextView) findViewById(R.id.av_name_info);
        typeText = (TextView) findViewById(R.id.av_type_info);
        createTimeText = (TextView) findViewById(R.id.av_create_time_info);
        timeText = (TextView) findViewById(R.id.av_time_info);
        personText = (TextView) findViewById(R.id.promotion_person_info);
        cityText = (TextView) findViewById(R.id.promotion_city_info);
        productCountText = (TextView) findViewById(R.id.select_pro_num);
        promotionLabelText = (TextView) findViewById(R.id.av_promotion_lable_info);

        // Back closes the screen, the info icon shows a tooltip, and the arrow opens the full
        // goods list.
        findViewById(R.id.sr_iv_back).setOnClickListener(this);
        findViewById(R.id.sr_img_info).setOnClickListener(this);
        findViewById(R.id.sr_img_arrow).setOnClickListener(this);
    }

    /**
     * Maps the server's activityType code to a display label, and unknown codes give an empty
     * string. A null code throws NullPointerException, because a switch on a String dereferences
     * its value.
     */
    public String getActivityTypeName(String activityType) {
        String typeName = "";
        switch (activityType) {
            case "cxj":
                typeName = "易购促销价";
                break;
            case "dewzxj":
                typeName = "达尔文专享价";
                break;
        }
        return typeName;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sr_iv_back) {
            finish();
        } else if (i == R.id.sr_img_info) {
            // Builds a tooltip anchored to infoImg over a semi-transparent backdrop that closes on
            // an outside touch; its only content is the TextView created below.
            EasyDialog easyDialog = new EasyDialog(this);
            easyDialog.setMatchParent(false);
            easyDialog.setTouchOutsideDismiss(true);
            easyDialog.initDialog();
            easyDialog.setBackgroundColor(ContextCompat.getColor(this, R.color.surchargerate_color_80000000));
            easyDialog.setGravity(1);

            easyDialog.setLocationByAttachedView(infoImg);
            easyDialog.setMarginLeftAndRight(120, 0);

            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins of 30 and the maximum width of 414 are raw pixel values, while
            // setTextSize(12) uses TextView's default unit of scaled pixels.
            lay.setMargins(30, 30, 30, 30);
            TextView textView = new TextView(this);
            textView.setMaxWidth(414);                               //最大宽度限制
            textView.setText("购买任一活动商品，顾客即享有以下价格优惠，商品的促销价不会随着售价改变而发生变化，请谨慎设置！");                             //设置文本
            textView.setTextColor(ContextCompat.getColor(this, R.color.surchargerate_color_ffffff)); //文本颜色设置
            textView.setTextSize(12);                                                            //文本大小设置
            textView.setLayoutParams(lay);
            easyDialog.setLayout(textView);  // 放入文本View对象
            easyDialog.show();  //显示弹框
        } else if (i == R.id.sr_img_arrow) {
            // Records the click with detail argument "4"; the action buttons send "1", "2" and "3"
            // for copy, end and delete.
            StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_msop049002), getResources().getString(R.string.click_code_msop049002a), getResources().getString(R.string.click_code_msop049002a00x, "4"));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            bundle.putString("status", status);
            // Passes the status received from the intent, not the status returned by the detail
            // request.
            openActivity(ActivityGoodsDescList.class, bundle);
        }
    }

    /**
     * 活动详情数据回调处理
     */
    AjaxCallBackWrapper activityDetailCallBack = new AjaxCallBackWrapper<CreatePromoteSingleResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // A failed detail request stops the progress dialog and shows a generic network toast;
            // the fields stay as the layout set them.
            stopProgressDialog();
            Toast.makeText(ActivityDescActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreatePromoteSingleResult result) {
            if (result != null) {
                // Only a returnFlag of Y fills the screen. Any other flag shows the server's
                // errorMsg when it is non-empty, then stops the progress dialog.
                if ("Y".equals(result.getReturnFlag())) {
                    nameText.setText(result.getActivityName());
                    typeText.setText(getActivityTypeName(result.getActivityType()));
                    createTimeText.setText(result.getCreateTime());
                    // The start time is followed by "~", and the end time goes on a second line,
                    // e.g. "S~\nE".
                    timeText.setText(result.getStartTime() + "~\n" + result.getEndTime());
                    // Audience and region always show the same fixed texts, whatever the response
                    // holds.
                    personText.setText("全平台");
                    cityText.setText("全国");
                    promotionLabelText.setText(result.getPromotionTagName());

                    String status = result.getStatus();
                    // Picks the status icon by code, and an unknown code keeps whatever image the
                    // layout set. A null status would throw from this switch.
                    switch (status) {
                        case "dks":
                            statusImg.setImageResource(R.mipmap.sr_status_start_wait);
                            break;
                        case "cg":
                            statusImg.setImageResource(R.mipmap.sr_status_cg);
                            break;
                        case "jxz":
                            statusImg.setImageResource(R.mipmap.sr_status_ing);
                            break;
                        case "yjs":
                            statusImg.setImageResource(R.mipmap.sr_status_finish);
                            break;
                        case "yzz":
                            statusImg.setImageResource(R.mipmap.sr_status_stop);
                            break;
                        case "clz":
                            statusImg.setImageResource(R.mipmap.sr_status_disposing);
                            break;
                        case "cjsb":
                            statusImg.setImageResource(R.mipmap.sr_status_create_failed);
                            break;
                    }

                    LinearLayout avItemLayout = (LinearLayout) findViewById(R.id.sr_av_item_btn_layout);
                    List<ActivityOperation> operationBtnList = result.operationBtnList;
                    // Clears earlier children so the row holds only the buttons from this
                    // response.
                    avItemLayout.removeAllViews();
                    if (operationBtnList != null && operationBtnList.size() > 0) {
                        int size = operationBtnList.size();
                        for (int i = 0; i < size; i++) {
                            ActivityOperation activityOperation = operationBtnList.get(i);
                            // Each button is 0 wide with weight 1 and 49 dp high, so n buttons
                            // share the row equally; e.g. three buttons take a third each.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DPIUtil.dip2px(getApplicationContext(), 49));
                            TextView textView = new TextView(getApplicationContext());
                            textView.setText(activityOperation.operationBtnDesc);
                            // The operation code is stored as the view's tag; the shared click
                            // handler casts it back to String and switches on it to choose the
                            // action.
                            textView.setTag(activityOperation.operationBtnCode);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(16);
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                            textView.setTextColor(getApplicationContext().getResources().getColor(R.color.surchargerate_color_007eff));
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listPresenter != null) {
                                        // Code 02 calls editToProducts, 04 calls look, 01 calls
                                        // copy, 03 calls end and 05 calls delete; any other code
                                        // does nothing. For 02 and 01, the boolean flag is true
                                        // only when the returned status is cg.
                                        switch ((String) v.getTag()) {
                                            case "02":
                                                listPresenter.editToProducts(result.getActivityCode(), "cg".equals(result.getStatus()));
                                                break;
                                            case "04":
                                                listPresenter.look(result.getActivityCode(), result.getStatus());
                                                break;
                                            case "01": {
                                                StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_msop049002), getResources().getString(R.string.click_code_msop049002a), getResources().getString(R.string.click_code_msop049002a00x, "1"));
                                                // Registers this screen through
                                                // SrConstant.addActivity before copy opens the
                                                // create flow.
                                                SrConstant.addActivity(ActivityDescActivity.this);
                                                listPresenter.copy(result.getActivityCode(), "cg".equals(result.getStatus()));
                                            }
                                            break;
                                            case "03":
                                                StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_msop049002), getResources().getString(R.string.click_code_msop049002a), getResources().getString(R.string.click_code_msop049002a00x, "2"));
                                                // End and delete run only after the user confirms in
                                                // showNoviceGrowthDialog; its success callback
                                                // starts the progress dialog and sends the request.
                                                showNoviceGrowthDialog("是否确认终止该活动？", null, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                                                    @Override
                                                    public void getAdavanceSuccess() {
                                                        setProgressDialog();
                                                        listPresenter.end(result.getActivityCode(), stopActivityCallBack);
                                                    }
                                                });
                                                break;
                                            case "05":
                                                StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_msop049002), getResources().getString(R.string.click_code_msop049002a), getResources().getString(R.string.click_code_msop049002a00x, "3"));
                                                showNoviceGrowthDialog("是否确认删除该活动？", null, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                                                    @Override
                                                    public void getAdavanceSuccess() {
                                                        setProgressDialog();
                                                        listPresenter.delete(result.getActivityCode(), deleteActivityCallBack);
                                                    }
                                                });
                                                break;
                                        }
                                    }
                                }
                            });
                            layoutParams.weight = 1;
                            avItemLayout.addView(textView, layoutParams);
                            // A 1x20 dp divider follows every button except the last, so n buttons
                            // get n-1 dividers.
                            if (i < operationBtnList.size() - 1) {
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DPIUtil.dip2px(getApplicationContext(), 1), DPIUtil.dip2px(getApplicationContext(), 20));
                                View line = new View(getApplicationContext());
                                layoutParams1.gravity = Gravity.CENTER_VERTICAL;
                                line.setBackgroundColor(getResources().getColor(R.color.surchargerate_color_f2f2f2));
                                avItemLayout.addView(line, layoutParams1);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        Toast.makeText(ActivityDescActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                    stopProgressDialog();
                }
            }
        }
    };


    /**
     * 终止活动回调
     */
    AjaxCallBackWrapper stopActivityCallBack = new AjaxCallBackWrapper<SrBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("终止活动失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean result) {
            stopProgressDialog();
            // Success needs a non-null result and entity with returnFlag Y. A missing entity
            // counts as failure and shows the same toast as a network error.
            if (null != result && null != result.entity && "Y".equals(result.entity.returnFlag)) {
                SuningOpenplatFormEvent openplatFormEvent = new SrDelOrStopAVEvent();
                // The event carries id 100001 and is posted on the shared EventBus before finish,
                // so subscribers can react to the ended activity.
                openplatFormEvent.id = 100001;

                EventBus.getDefault().post(openplatFormEvent);
                finish();
            } else {
                showGravityToast("终止活动失败!");
            }
        }
    };

    /**
     * 删除活动回调
     */
    AjaxCallBackWrapper deleteActivityCallBack = new AjaxCallBackWrapper<SrBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("删除活动失败!");
        }

        @Override
        public void handleResult(SrBaseResultBean result) {
            stopProgressDialog();
            // Uses the same success rule and event as stopActivityCallBack and differs only in the
            // failure message.
            if (null != result && null != result.entity && "Y".equals(result.entity.returnFlag)) {
                SuningOpenplatFormEvent openplatFormEvent = new SrDelOrStopAVEvent();
                openplatFormEvent.id = 100001;

                EventBus.getDefault().post(openplatFormEvent);
                finish();
            } else {
                showGravityToast("删除活动失败!");
            }
        }
    };

    @Override
    protected void onResume() {
        // onResume runs on first display and on every return, e.g. from the goods list, so the
        // goods count is fetched again each time.
        super.onResume();
        // 刷新活动商品数量
        loadActivityDesc();
    }

    /**
     * 活动商品数量回调处理
     */
    AjaxCallBack activityCountCallBack = new AjaxCallBackWrapper<ActivityDescListBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A failed count request only stops the progress dialog and leaves the previous count
            // text in place.
            stopProgressDialog();
        }

        @Override
        public void handleResult(ActivityDescListBean activityDescListBean) {
            stopProgressDialog();
            // totalCount is concatenated with an empty string so setText receives text; this count
            // is the only part of the response that is used.
            productCountText.setText("" + activityDescListBean.totalCount);
        }
    };

    private void loadActivityDesc() {
        //加载优惠活动商品列表 传入activityCode
        SurchargeActivityDescController.getInstance().queryActivityDescList(activityCountCallBack, activityCode, "", "", "1", "20");
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is supplied for this screen.
        return null;
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
