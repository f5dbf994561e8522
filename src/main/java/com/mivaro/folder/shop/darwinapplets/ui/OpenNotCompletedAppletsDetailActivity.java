/*
 * Shows the detail of one mini program that is not yet fully opened: its name, owner name, logo,
 * two template-and-version lines and a review status line, above a tip paragraph and five
 * hard-coded FAQ question and answer pairs. The first record and result code come from the
 * launching intent's extras. A swipe-to-refresh runs QueryAppletsListTask for the record's
 * authorizerAppid and, on an accepted reply, replaces both values and re-binds the views.
 * appletsData and appletsCode are the shared state that bindAppletsData reads. Three link texts
 * open WebViewActivity on a fixed help page, and the back icon finishes the screen.
 */
package com.mivaro.folder.shop.darwinapplets.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.AppletsDataModel;
import com.mivaro.folder.shop.darwinapplets.model.AppletsListDataModel;
import com.mivaro.folder.shop.darwinapplets.model.GetAppletsListResultModel;
import com.mivaro.folder.shop.darwinapplets.task.QueryAppletsListTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 功能描述：  小程序详情界面
 */
public class OpenNotCompletedAppletsDetailActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    /**
     * View references are looked up once in initView. initData, the refresh callback and
     * bindAppletsData all read them, so they stay null until initView has run.
     */
    private ImageView backIcon;
    private ImageView logoImage;
    private TextView nameText;
    private TextView storeNameText;
    private TextView onlineMouldText;
    private TextView arraignmentMouldText;
    private TextView wechatExamineStatusText;
    private TextView tipsText;
    private TextView settlementText;
    private TextView operationText;
    private TextView deductionPointText;
    private SwipeRefreshLayout refreshLayout;
    private TextView questionOneText;
    private TextView answerOneText;
    private TextView questionTwoText;
    private TextView answerTwoText;
    private TextView questionThreeText;
    private TextView answerThreeText;
    private TextView questionFourText;
    private TextView answerFourText;
    private TextView questionFiveText;
    private TextView answerFiveText;

    /**
     * Record currently shown. It is set from the intent extra "data" and replaced by the first
     * item of a refreshed list. bindAppletsData reads it without a null check, so it must be
     * non-null whenever that method runs.
     */
    private AppletsDataModel appletsData;
    /**
     * Result code paired with appletsData. The value "61007" takes priority over the record's
     * status field when the status text is chosen.
     */
    private String appletsCode;

    @Override
    protected int getContentView() {
        return R.layout.darwin_activity_open_not_compeled_applets_detail;
    }

    /**
     * 重载初始化数据
     */
    @Override
    protected void initData() {
        // Uses refreshLayout, so this step depends on initView having already filled the view
        // fields.
        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);

        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is bound and appletsData stays null, which also makes every
        // later refresh stop at once.
        if (bundle != null) {
            // The extra is cast straight to AppletsDataModel, so the sender must put that
            // serializable type under the key "data".
            appletsData = (AppletsDataModel) bundle.getSerializable("data");
            appletsCode = bundle.getString("code");
            bindAppletsData();
        }

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.darwin_not_open_tips));
        // Requests a first-line indent of 52 pixels for the tip paragraph and no indent for the
        // lines after it.
        spannableString.setSpan(new LeadingMarginSpan.Standard(52, 0), 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tipsText.setText(spannableString);

        setFaqText();
    }


    /**
     * 重载初始化界面
     */
    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        logoImage = (ImageView) findViewById(R.id.iv_applets_loge);
        nameText = (TextView) findViewById(R.id.tv_applets_name);
        storeNameText = (TextView) findViewById(R.id.tv_applets_store_name);
        onlineMouldText = (TextView) findViewById(R.id.tv_online_mould_msg);
        arraignmentMouldText = (TextView) findViewById(R.id.tv_arraignment_mould_msg);
        wechatExamineStatusText = (TextView) findViewById(R.id.tv_wechat_examine_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        settlementText = (TextView) findViewById(R.id.tv_settlement);
        operationText = (TextView) findViewById(R.id.tv_operation);
        deductionPointText = (TextView) findViewById(R.id.tv_deduction_point);
        questionOneText = (TextView) findViewById(R.id.tv_question_one);
        answerOneText = (TextView) findViewById(R.id.tv_answer_one);
        questionTwoText = (TextView) findViewById(R.id.tv_question_two);
        answerTwoText = (TextView) findViewById(R.id.tv_answer_two);
        questionThreeText = (TextView) findViewById(R.id.tv_question_three);
        answerThreeText = (TextView) findViewById(R.id.tv_answer_three);
        questionFourText = (TextView) findViewById(R.id.tv_question_four);
        answerFourText = (TextView) findViewById(R.id.tv_answer_four);
        questionFiveText = (TextView) findViewById(R.id.tv_question_five);
        answerFiveText = (TextView) findViewById(R.id.tv_answer_five);

        backIcon.setOnClickListener(this);
        settlementText.setOnClickListener(this);
        operationText.setOnClickListener(this);
        deductionPointText.setOnClickListener(this);

        // Each pull starts a fresh query. The spinner is stopped on each exit path of
        // loadAppletsList and its callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAppletsList();
            }
        });
    }

    /** -----------------------------请求数据 Start------------------------------------------------------------------------------------------------**/

    /**
     * 创建获取小程序列表任务
     */
    private void loadAppletsList() {

        // Without a record there is no authorizerAppid to query, so the spinner is cleared and no
        // request is sent.
        if (appletsData == null) {
            refreshLayout.setRefreshing(false);
            return;
        }

        YunTaiNetTask netTask = new QueryAppletsListTask(
                appletsData.authorizerAppid);

        // The wrapper is given this activity. Once the request is out, its two overrides are the
        // only places where the refresh spinner is stopped.
        netTask.setOnCallback(new AjaxCallBackWrapper<GetAppletsListResultModel>(this) {

            @Override
            public void handleErrorType(int errorType) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void handleResult(GetAppletsListResultModel resultData) {
                refreshLayout.setRefreshing(false);
                // Only a reply with returnFlag "Y" is used. Otherwise the screen keeps its current
                // data.
                if (resultData != null && "Y".equals(resultData.returnFlag)) {
                    AppletsListDataModel dataModel = resultData.data;

                    if (dataModel != null) {
                        // Either code "0" or "61007" is accepted, and any other code leaves the
                        // views untouched. dataModel and resultData.data are the same object here.
                        if ("0".equals(dataModel.code) || "61007".equals(resultData.data.code)) {
                            // The code is stored before binding, so a "61007" reply switches the
                            // status line to the darwin_wechat_status_others text.
                            appletsCode = resultData.data.code;

                            List<AppletsDataModel> list = resultData.data.result;
                            // Only the first list entry is shown. A null or empty list keeps the
                            // previous record but still re-binds with the new code. Example: code
                            // "61007" with an empty list keeps the old name and logo and changes
                            // only the status text.
                            if (list != null && list.size() != 0) {
                                appletsData = resultData.data.result.get(0);
                            }

                            bindAppletsData();
                        }
                    }
                }
            }
        });

        // Starts the request. The views are updated only from the callback above.
        netTask.start();
    }
    /** -----------------------------------请求数据 End------------------------------------------------------------------------------------------------**/

    private void setFaqText() {

        // Each of the ten FAQ lines is built from inline HTML: a bold Q or A prefix in one font
        // colour, then the body in a second colour. The question bodies are also bold.
        questionOneText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>Q：</b></font>" +
                "<font color='#666666'><b>为什么推荐使用已认证的微信公众号注册小程序？</b> </font>"));
        answerOneText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>A：</b></font>" +
                "<font color='#666666'>已认证的微信公众号，复用其资质，可快速注册小程序审核通过，而无需重新认证，且一个认证过的公众号可快速注册多个小程序，" +
                "无需重复付费认证；自主注册微信小程序账号，需对每个小程序进行认证，微信审核时间较长</font>"));
        questionTwoText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>Q：</b></font>" +
                "<font color='#666666'><b>授权提交时，提示“小程序已授权过其他第三方平台”？</b></font>"));
        answerTwoText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>A：</b></font>" +
                "<font color='#666666'>" +
                "在微信小程序官方后台（https://mp.weixin.qq.com）→设置→第三方设置，查看是否已经绑定其他第三方平台 " +
                "如果绑定了其他第三方，将所有第三方平台点击停止授权，包括示例达尔文平台，2小时后再到商家工作台后台授权达尔文</font>"));
        questionThreeText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>Q：</b></font>" +
                "<font color='#666666'><b>如何进行微信认证？</b></font>"));
        answerThreeText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>A：</b></font>" +
                "<font color='#666666'>在微信小程序官方后台→设置→基本设置页面点击认证" +
                "</font>"));
        questionFourText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>Q：</b></font>" +
                "<font color='#666666'><b>如何生成小程序码？</b></font>"));
        answerFourText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>A：</b></font>" +
                "<font color='#666666'>小程序对外发布后，在商家工作台→店铺管理→达尔文小程序，进入小程序管理后台，点击生成小程序码" +
                "</font>"));

        questionFiveText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>Q：</b></font>" +
                "<font color='#666666'><b>小程序的扣点是多少，怎么修改扣点，改完在哪能看到？</b></font>"));
        answerFiveText.setText(Html.fromHtml("<font color='#333333'>" +
                "<b>A：</b></font>" +
                "<font color='#666666'>C店商户的小程序佣金扣点是1%（自营、拼购店铺保持不变）；" +
                "当小程序在达尔文平台操作对外发布成功后，生成小程序码，并发送给对应商管，再进行扣点调整；改完扣点一是商家工作台会出现合同公证的弹窗，二是在商户合同中可以查看扣点" +
                "</font>"));
    }


    /** -----------------------------绑定数据 Start------------------------------------------------------------------------------------------------**/

    /**
     * 显示小程序数据
     */
    private void bindAppletsData() {
        // Fills the header from appletsData and passes the default drawable as the placeholder for
        // the headImg logo.
        nameText.setText(appletsData.nickName);
        storeNameText.setText(appletsData.principalName);
        ImageLoadUtils.loadImageWithPlaceholder(this, logoImage, appletsData.headImg,
                R.drawable.darwin_applets_logo_default);

        // Null or empty parts become "", so each line joins whatever is present with no separator.
        // For example, lastTemplateName "Basic" with lastVersion null gives "Basic", and "Basic"
        // with "1.2" gives "Basic1.2".
        String autoTemplateName = TextUtils.isEmpty(appletsData.lastTemplateName) ? "" : appletsData.lastTemplateName;
        String autoVersion = TextUtils.isEmpty(appletsData.lastVersion) ? "" : appletsData.lastVersion;
        onlineMouldText.setText(autoTemplateName + autoVersion);

        String firstTemplateName = TextUtils.isEmpty(appletsData.firstTemplateName) ? "" : appletsData.firstTemplateName;
        String firstversion = TextUtils.isEmpty(appletsData.firstVersion) ? "" : appletsData.firstVersion;
        arraignmentMouldText.setText(firstTemplateName + firstversion);

        // appletsCode is checked before status, so a "61007" code wins over any status value.
        // Otherwise status "0", "1", "2" and "4" each map to their own string, and every other
        // value, including null, maps to the darwin_wechat_status_else text.
        if ("61007".equals(appletsCode)) {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_others));
        } else if ("0".equals(appletsData.status)) {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_0));
        } else if ("1".equals(appletsData.status)) {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_1));
        } else if ("2".equals(appletsData.status)) {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_2));
        } else if ("4".equals(appletsData.status)) {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_4));
        } else {
            wechatExamineStatusText.setText(getResources().getString(R.string.darwin_wechat_status_else));
        }

    }
    /** -----------------------------绑定数据 End------------------------------------------------------------------------------------------------**/


    @Override
    public void onClick(View v) {
        // Views are matched by id. Only the back icon and the three link texts register this
        // listener in initView.
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_settlement == v.getId()) {
            // Each link builds a new Bundle and passes its page address under the "url" key to the
            // opened WebViewActivity.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://help.shop.example/wapSopHelp/sopHelpDetail.htm?ruleCode=SBZ100004182");
            openActivity(WebViewActivity.class, bundle);

        } else if (R.id.tv_operation == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://help.shop.example/wapSopHelp/sopHelpDetail.htm?ruleCode=SBZ100003787");
            openActivity(WebViewActivity.class, bundle);

        } else if (R.id.tv_deduction_point == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://rules.shop.example/ruleInfo/ruleInfoDetail/GZ100003829.htm");
            openActivity(WebViewActivity.class, bundle);
        }

    }

    /**
     * 返回当前Activity
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 无统计处理器
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
