/*
 * Shows the second step of creating a promotion, where a tip line reports how many goods the
 * campaign holds and two buttons lead to the goods list or the next step. initView finds the views
 * and initData then reads the intent extras, optionally shows a zero count and wires every click
 * to onClick. The count is refreshed only when onSuningEvent receives one of two matching events:
 * it shows a progress dialog and queries the server, and goodsCountCallback closes that dialog and
 * rewrites the tip. activityCode, read once from the intent, is the state that the query and both
 * follow-up screens share.
 */
package com.mivaro.folder.marketing.surchargerate.create.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivityGoodsDescList;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.CreatePromoteDetailResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.edit.SrEvacuateEvent;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

/**
 * 创建促销详情——商品添加第二页，点击下一步就能到第三页
 */
public class CreatePromoteSecondActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView tipsButton;
    private TextView goodsTotalView;
    private TextView goodsTotalCheckView;
    private TextView nextView;
    /**
     * Campaign code from the launching intent; it is passed unchanged to the goods-count query and
     * to both screens opened from onClick.
     */
    private String activityCode;
    /**
     * Read only in initData to decide whether to show a zero count right away; onSuningEvent
     * clears it once a server query starts.
     */
    private boolean firstInit;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_promote_second;
    }

    @Override
    protected void initData() {
        // Uses views that initView assigned, so it must run after initView; if the extras are
        // absent, activityCode is null and firstInit is false.
        activityCode = getIntent().getStringExtra("activityCode");
        firstInit = getIntent().getBooleanExtra("isFirstInit", false);
        if (firstInit) {
            // On a first visit no server count exists yet, so the tip is formatted with "0" rather
            // than left at its layout text.
            String goodsTotalString = String.format(getResources().getString(R.string.sr_new_promote_goods_tip), "0");
            int end = goodsTotalString.indexOf("个");
            SpannableStringBuilder ssb = new SpannableStringBuilder(goodsTotalString);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.surchargerate_color_007eff));
            // Colors the characters from index 3 up to, but not including, the first 个; for
            // example, if 个 sits at index 5, characters 3 and 4 get the color. This relies on the
            // formatted tip holding 个 after index 3.
            ssb.setSpan(whiteSpan, 3, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            goodsTotalView.setText(ssb);
        }

        backButton.setOnClickListener(this);
        tipsButton.setOnClickListener(this);
        goodsTotalCheckView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        SrConstant.addActivity(this);

        backButton = findViewById(R.id.iv_back);
        tipsButton = findViewById(R.id.iv_promote_second_tips);
        goodsTotalView = findViewById(R.id.sr_tv_promote_goods_total);
        goodsTotalCheckView = findViewById(R.id.sr_tv_promote_goods_total_check);
        nextView = findViewById(R.id.sr_tv_second_next);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            defaultFinish();
        } else if (i == R.id.iv_promote_second_tips) {
            // Builds a tip bubble anchored to tipsButton that closes when the user touches outside
            // it.
            EasyDialog easyDialog = new EasyDialog(CreatePromoteSecondActivity.this);
            easyDialog.setMatchParent(false);
            easyDialog.setTouchOutsideDismiss(true);
            easyDialog.initDialog();
            easyDialog.setBackgroundColor(ContextCompat.getColor(CreatePromoteSecondActivity.this, R.color.surchargerate_color_80000000));
            easyDialog.setGravity(1);
            easyDialog.setLocationByAttachedView(tipsButton);
            easyDialog.setMarginLeftAndRight(120, 0);

            // Margins and maximum width are raw pixels (30 on each side, 414 wide), while the text
            // size is given in dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = 30;
            layoutParams.setMargins(margin, margin, margin, margin);
            TextView updateTextView = new TextView(CreatePromoteSecondActivity.this);
            updateTextView.setMaxWidth(414);
            updateTextView.setText("购买任一活动商品，顾客即享有以下价格优惠，商品的促销价不会随着售价改变而发生变化，请谨慎设置！");
            updateTextView.setTextColor(ContextCompat.getColor(CreatePromoteSecondActivity.this, R.color.surchargerate_color_ffffff));
            updateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            updateTextView.setLayoutParams(layoutParams);  //设置参数
            easyDialog.setLayout(updateTextView);
            easyDialog.show();
        } else if (i == R.id.sr_tv_promote_goods_total_check) {
            // Sends a click statistic built from three string resources; only the last code
            // differs from the one the next button sends.
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003B),
                    getString(R.string.click_code_msop049003B001));
            Bundle aBundle = new Bundle();
            aBundle.putString("activityCode", activityCode);
            // Besides the campaign code, the goods list is told that goods may be added from
            // there.
            aBundle.putBoolean("isNeedAddGoods", true);
            openActivity(ActivityGoodsDescList.class, aBundle);
        } else if (i == R.id.sr_tv_second_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003), getString(R.string.click_code_msop049003B),
                    getString(R.string.click_code_msop049003B002));
            Bundle aBundle = new Bundle();
            aBundle.putString("activityCode", activityCode);
            // The next step receives only the campaign code.
            openActivity(CreatePromoteGoodsActivity.class, aBundle);

        }
    }

    /**
     * Shared by every count query; each outcome first closes the progress dialog that
     * onSuningEvent opened.
     */
    AjaxCallBackWrapper<CreatePromoteDetailResult> goodsCountCallback = new AjaxCallBackWrapper<CreatePromoteDetailResult>(CreatePromoteSecondActivity.this) {
        @Override
        public void handleResult(CreatePromoteDetailResult result) {
            stopProgressDialog();
            if (result != null) {
                // "Y" marks success: the tip is rebuilt from the server's totalCount with the same
                // span rule as initData. A null result only closes the dialog.
                if ("Y".equals(result.getReturnFlag())) {
                    String totalCount = result.getTotalCount();
                    String goodsTotalString = String.format(getResources().getString(R.string.sr_new_promote_goods_tip), totalCount);
                    int end = goodsTotalString.indexOf("个");
                    SpannableStringBuilder ssb = new SpannableStringBuilder(goodsTotalString);
                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.surchargerate_color_007eff));
                    ssb.setSpan(whiteSpan, 3, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    goodsTotalView.setText(ssb);
                } else {
                    // A failure with an empty or null message shows nothing.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        Toast.makeText(CreatePromoteSecondActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            // Transport failures get a fixed toast, whatever the error type.
            Toast.makeText(CreatePromoteSecondActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    };

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Since && binds tighter than ||, each event type is paired with its own id; any other
        // event is ignored.
        if (event instanceof RefreshTotalEvent && event.id == 286326789 || event instanceof SrEvacuateEvent && event.id == 100001) {
            //重新查询活动商品数量并刷新
            setProgressDialog();
            firstInit = false;
            CreatePromoteManageController.getInstance(CreatePromoteSecondActivity.this).queryActivityGoods("1", activityCode, goodsCountCallback);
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
