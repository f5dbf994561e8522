/*
 * Loads one compensation with CompensationDetailsInfoTask, using the "compensationCode" intent
 * extra, and fills the detail labels from the returned bean. onCreate postpones the enter
 * transition and both request outcomes resume it. The goods image takes the compensation code as
 * its transition name, so a shared-element animation can end on it. On failure the loading view's
 * error callback reruns the same request. The two action links pass orderCode, which is only set
 * once details are shown, to CompensationRecordListActivity or to CompensationCreationActivity,
 * which prefills its input from that extra.
 */
package com.mivaro.folder.aftersale.epei;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.core.app.ActivityCompat;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationInfoResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationInfoResultBean;
import com.mivaro.folder.aftersale.epei.task.CompensationDetailsInfoTask;
import com.mivaro.folder.aftersale.epei.util.CompensationStatus;
import com.mivaro.folder.aftersale.epei.util.SpannerStringUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * Description: 赔偿单详情页
 */
public class CompensationDetailsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    /**
     * Shown or hidden according to the status in showDetails.
     */
    private Button relaunchButton;
    /**
     * 赔偿单编号
     */
    private String compensationCode = "";
    /**
     * Set by showDetails from getOrderNo; it stays null until a load succeeds, so the links send
     * null before that.
     */
    private String orderCode;

    private OpenplatFormLoadingView loadingView;
    /**
     * Target of the shared-element transition and of the goods picture load.
     */
    private ImageView goodsImage;

    @Override
    protected int getContentView() {
        return R.layout.epei_activity_details;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041007);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ep_page_name_compensation_list_detail_activity);
    }

    @Override
    protected void initData() {
        compensationCode = getIntent().getStringExtra("compensationCode");
        // Transition names exist only from API 21 on; goodsImage must already have been found by
        // initView at this point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goodsImage.setTransitionName(compensationCode);
        }
        loadDetails();
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.epei_details));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and up, finishAfterTransition plays the shared-element animation
                    // in reverse before closing.
                    finishAfterTransition();
                } else {
                    defaultFinish();
                }
            }
        });
        findViewById(R.id.tv_epei_record).setOnClickListener(this);
        relaunchButton = (Button) findViewById(R.id.btn_epei_details_relaunch);
        relaunchButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_details_info);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // The error callback repeats the request with the same code.
                loadDetails();
            }

            @Override
            public void onNoMoreLister() {

            }
        });
        goodsImage = findViewById(R.id.iv_epei_details_goods_pic);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.tv_epei_record) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041007), getString(R.string.ep_block_code_msop041007A), getString(R.string.ep_click_code_msop041007A001));
            bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(CompensationRecordListActivity.class, bundle);
        } else if (id == R.id.btn_epei_details_relaunch) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041007), getString(R.string.ep_block_code_msop041007A), getString(R.string.ep_click_code_msop041007A002));
            bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            openActivity(CompensationCreationActivity.class, bundle);
        }
    }

    /**
     * 展示赔偿单详情页信息
     */
    private void loadDetails() {
        // Each call creates a new task, so a retry from the fail state sends a fresh request.
        YunTaiNetTask netTask = new CompensationDetailsInfoTask(compensationCode);
        netTask.setOnCallback(new AjaxCallBackWrapper<CompensationInfoResult>(this) {
            @Override
            public void handleResult(CompensationInfoResult result) {
                // The loading view is hidden first; a failed flag then switches it to its no-more
                // state.
                loadingView.hide();
                // Resumes the transition postponed in onCreate on every reply, success or not;
                // without this call the entry animation would stay postponed.
                ActivityCompat.startPostponedEnterTransition(CompensationDetailsActivity.this);
                CompensationInfoResultBean resultBean = result.getResultBean();
                // Details render only when the flag is "Y", ignoring case, and a bean is present;
                // if either is missing, the no-more state and the server message are shown.
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && resultBean != null) {
                    showDetails(resultBean);
                } else {
                    loadingView.showNoMore();
                    showGravityToast(result.getErrorMsg());
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                // An error type shows the fail state, from which the error callback can retry, and
                // still resumes the postponed transition.
                loadingView.showFail();
                ActivityCompat.startPostponedEnterTransition(CompensationDetailsActivity.this);
                showGravityToast(R.string.epei_error);
            }
        });
        netTask.start();
        // Progress shows after the task starts; each callback then replaces it with the hidden,
        // no-more or fail state.
        loadingView.showLoading();
    }

    /**
     * @param resultBean 赔偿详情页信息数据类
     */
    private void showDetails(CompensationInfoResultBean resultBean) {
        TextView textView = (TextView) findViewById(R.id.tv_epei_details_status);
        // CompensationStatus maps the status code to a string resource.
        textView.setText(getString(CompensationStatus.getStatusResId(resultBean.getStatus())));
        // The relaunch button appears only for status "12" and is hidden for every other value.
        relaunchButton.setVisibility("12".equalsIgnoreCase(resultBean.getStatus()) ? View.VISIBLE : View.GONE);
        textView = (TextView) findViewById(R.id.tv_epei_details_start_time);
        textView.setText(String.format(getString(R.string.epei_details_start_time), StringUtils.emptyIfNull(resultBean.getCreateTime())));
        textView = (TextView) findViewById(R.id.tv_epei_details_no);
        textView.setText(String.format(getString(R.string.epei_details_no), StringUtils.emptyIfNull(resultBean.getCompensationNo())));
        textView = (TextView) findViewById(R.id.tv_epei_opt_account);
        textView.setText(String.format(getString(R.string.epei_opt_account), StringUtils.emptyIfNull(resultBean.getSuppCustAccount())));

        textView = (TextView) findViewById(R.id.tv_epei_details_reason);
        textView.setText(String.format(getString(R.string.epei_reason), StringUtils.emptyIfNull(resultBean.getReason())));
        textView = (TextView) findViewById(R.id.tv_epei_details_money);
        textView.setText(String.format(getString(R.string.epei_money), StringUtils.emptyIfNull(resultBean.getMoney())));//赔偿费

        textView = (TextView) findViewById(R.id.tv_epei_style);
        // getPayTypeName turns the pay style code into a display name, which is empty for unknown
        // codes.
        textView.setText(String.format(getString(R.string.epei_style), StringUtils.emptyIfNull(getPayTypeName(resultBean.getPayStyle()))));//支付类型
        textView = (TextView) findViewById(R.id.tv_epei_remark);
        textView.setText(String.format(getString(R.string.epei_remark), StringUtils.emptyIfNull(resultBean.getPayDesc())));

        ImageLoadUtils.loadImage(this, goodsImage, resultBean.getPic());
        textView = (TextView) findViewById(R.id.tv_epei_details_goods_title);
        textView.setText(StringUtils.emptyIfNull(resultBean.getGoodsTitle()));
        textView = (TextView) findViewById(R.id.tv_epei_details_deal_time);
        textView.setText(String.format(getString(R.string.epei_details_deal_time), StringUtils.emptyIfNull(resultBean.getBuyTime())));
        textView = (TextView) findViewById(R.id.tv_epei_details_order_no);
        textView.setText(String.format(getString(R.string.epei_order_no), StringUtils.emptyIfNull(resultBean.getOrderNo())));
        // Stored for the record and relaunch links.
        orderCode = resultBean.getOrderNo();
        textView = (TextView) findViewById(R.id.tv_epei_details_buyer_name);
        textView.setText(String.format(getString(R.string.epei_buyer_name), StringUtils.emptyIfNull(resultBean.getCusterName())));

        textView = (TextView) findViewById(R.id.tv_epei_details_businesses_direct);
        // The three supplier amounts shown here are also summed into the total below.
        textView.setText(String.format(getString(R.string.epei_businesses_direct), StringUtils.emptyIfNull(resultBean.getSuppYpAomunt())));
        textView = (TextView) findViewById(R.id.tv_epei_details_first);
        textView.setText(String.format(getString(R.string.epei_first), StringUtils.emptyIfNull(resultBean.getSuppClaimAomunt())));

        textView = (TextView) findViewById(R.id.tv_epei_agree_refund);
        textView.setText(String.format(getString(R.string.epei_agree_refund), StringUtils.emptyIfNull(resultBean.getSuppAgreeRetAmount()), StringUtils.emptyIfNull(resultBean.getSuppAgreeRetStatus())));
        textView = (TextView) findViewById(R.id.tv_epei_total_amount);
        String total = null;
        try {
            // Adds the three amounts as decimals. For example, "10.5", "2" and "0" give "12.5",
            // while "10", "2" and "0" give "12". A null or non-numeric amount throws, total
            // stays null, and the total is shown empty.
            total = new BigDecimal(resultBean.getSuppYpAomunt()).add(new BigDecimal(resultBean.getSuppClaimAomunt())).add(new BigDecimal(resultBean.getSuppAgreeRetAmount())).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null total from a failed sum is shown as an empty value after the label.
        textView.setText(String.format(getString(R.string.epei_total_amount), StringUtils.emptyIfNull(total)));

        textView = (TextView) findViewById(R.id.tv_epei_details_contact);
        String text = String.format(getString(R.string.epei_contact), StringUtils.emptyIfNull(resultBean.getContactNo()));
        // Colours the text from character 5 to its end and leaves the first five characters of the
        // formatted label plain, so the formatted text must be at least five characters long.
        textView.setText(SpannerStringUtil.applyColorSpan(this, text, 5, text.length(), R.color.epei_color_ff6f00));

    }

    /**
     * @param type 支付类型
     */
    private String getPayTypeName(String type) {

        // Only "10" and "11" have names; null or any other code returns an empty string, so the
        // label shows with no value.
        if ("10".equals(type)) {
            return "易付宝";
        } else if ("11".equals(type)) {
            return "店铺券";
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds back the enter animation until loadDetails gets a reply; the success and error
        // callbacks both resume it.
        ActivityCompat.postponeEnterTransition(this);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
