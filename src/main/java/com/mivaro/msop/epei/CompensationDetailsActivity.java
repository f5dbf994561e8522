/*
 * Loads one compensation record by the "compensationCode" intent extra through
 * CompensationDetailsInfoTask and fills the detail views from the returned bean. This includes a
 * summed compensation total and a pay-type label. The enter transition is postponed in onCreate
 * and released from both the success and the failure callback, so it waits until the request has
 * finished. The order number from a successful load is kept in orderCode and passed on by the
 * record link and the relaunch button; the relaunch button is shown only for status "12".
 */
package com.mivaro.msop.epei;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.mivaro.msop.epei.entity.CompensationInfoResult;
import com.mivaro.msop.epei.entity.CompensationInfoResultBean;
import com.mivaro.msop.epei.task.CompensationDetailsInfoTask;
import com.mivaro.msop.epei.util.CompensationStatus;
import com.mivaro.msop.epei.util.SpannerStringUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能: 赔偿单详情
 * <p>
 */
public class CompensationDetailsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    //赔偿单号
    private String compensationCode = "";


    private OpenplatFormLoadingView loadingView;
    /**
     * Its visibility is set only on a successful load; until then the layout's default applies.
     */
    private Button relaunchButton;

    //商品图片
    private ImageView goodsImage;

    //订单号
    private String orderCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every path through loadDetails' callbacks calls startPostponedEnterTransition, which
        // releases this; ActivityCompat skips both calls before Lollipop.
        ActivityCompat.postponeEnterTransition(this);
    }

    @Override
    protected OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    protected int b() {
        return R.layout.epei_activity_details;
    }

    @Override
    protected void c() {

        // 绑定Header
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.a(getString(R.string.epei_details));
        builder.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later, finishAfterTransition runs the shared-element return
                // animation; older versions call r() instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();

                } else {
                    r();
                }
            }
        });


        //赔偿记录
        findViewById(R.id.tv_epei_record).setOnClickListener(this);

        //重新发起按钮
        relaunchButton = (Button) findViewById(R.id.btn_epei_details_relaunch);

        relaunchButton.setOnClickListener(this);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_details_info);

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void a() {
                // The loading view's listener calls loadDetails again, so repeated calls must be
                // allowed; each one builds a new task and callback.
                loadDetails();
            }

            @Override
            public void b() {

            }
        });

        //初始化图片
        goodsImage = (ImageView) findViewById(R.id.iv_epei_details_goods_pic);
    }

    @Override
    protected void d() {

        compensationCode = getIntent().getStringExtra("compensationCode");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element pairing uses this name, so it is set before the transition is started
            // in loadDetails' callbacks. The call is skipped below Lollipop, where the API does
            // not exist; with no extra the name and the requested code are null.
            goodsImage.setTransitionName(compensationCode);
        }

        loadDetails();

    }

    @Override
    public String e() {
        return getString(R.string.ep_page_name_compensation_list_detail_activity);
    }


    @Override
    public String f_() {
        return getString(R.string.ep_page_code_msop041007);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_epei_record) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041007),getString(R.string.ep_block_code_msop041007A), getString(R.string.ep_click_code_msop041007A001));
            Bundle bundle = new Bundle();
            // orderCode is null until a load succeeds, so taps before that pass a null extra.
            bundle.putString("orderCode", orderCode);
            a(CompensationRecordListActivity.class, bundle);

        } else if (i == R.id.btn_epei_details_relaunch) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041007),getString(R.string.ep_block_code_msop041007A), getString(R.string.ep_click_code_msop041007A002));
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            // CompensationCreationActivity fills its input from an "orderCode" intent extra, the
            // same key used here, so a relaunch starts with this order number.
            a(CompensationCreationActivity.class, bundle);

        }

    }

    //加载详情
    private void loadDetails() {
        CompensationDetailsInfoTask task = new CompensationDetailsInfoTask(compensationCode);
        task.a(new AjaxCallBackWrapper(this) {
            @Override
            public void a_(Object obj) {
                CompensationInfoResult result = (CompensationInfoResult) obj;
                loadingView.d();
                // The transition is released before the flag is checked, so it also starts when
                // the server reports an error.
                ActivityCompat.startPostponedEnterTransition(CompensationDetailsActivity.this);
                CompensationInfoResultBean resultBean = result.getResultBean();
                // A successful response covers two outcomes: a "Y" flag with a non-null bean fills
                // the views, while any other flag or a null bean goes to the else branch, which
                // calls loadingView.b() and passes errorMsg to g().
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && resultBean != null) {
                    ((TextView) findViewById(R.id.tv_epei_details_status)).setText(getString(CompensationStatus.getStatusStringRes(resultBean.getStatus())));
                    // The comparison is made on the literal, so a null status hides the button, as
                    // does any status other than "12".
                    relaunchButton.setVisibility("12".equalsIgnoreCase(resultBean.getStatus()) ? View.VISIBLE : View.GONE);

                    ((TextView) findViewById(R.id.tv_epei_details_start_time)).setText(String.format(getString(R.string.epei_details_start_time), StringUtils.a(resultBean.getCreateTime())));
                    ((TextView) findViewById(R.id.tv_epei_details_no)).setText(String.format(getString(R.string.epei_details_no), StringUtils.a(resultBean.getCompensationNo())));
                    ((TextView) findViewById(R.id.tv_epei_opt_account)).setText(String.format(getString(R.string.epei_opt_account), StringUtils.a(resultBean.getSuppCustAccount())));
                    ((TextView) findViewById(R.id.tv_epei_details_reason)).setText(String.format(getString(R.string.epei_reason), StringUtils.a(resultBean.getReason())));
                    ((TextView) findViewById(R.id.tv_epei_details_money)).setText(String.format(getString(R.string.epei_money), StringUtils.a(resultBean.getMoney())));
                    ((TextView) findViewById(R.id.tv_epei_style)).setText(String.format(getString(R.string.epei_style), StringUtils.a(getPayTypeName(resultBean.getPayStyle()))));
                    ((TextView) findViewById(R.id.tv_epei_remark)).setText(String.format(getString(R.string.epei_remark), StringUtils.a(resultBean.getPayDesc())));

                    //展示图片
                    ImageLoadUtils.a(CompensationDetailsActivity.this, goodsImage, resultBean.getPic());

                    ((TextView) findViewById(R.id.tv_epei_details_goods_title)).setText(StringUtils.a(resultBean.getGoodsTitle()));
                    ((TextView) findViewById(R.id.tv_epei_details_deal_time)).setText(String.format(getString(R.string.epei_details_deal_time), StringUtils.a(resultBean.getBuyTime())));
                    ((TextView) findViewById(R.id.tv_epei_details_order_no)).setText(String.format(getString(R.string.epei_order_no), StringUtils.a(resultBean.getOrderNo())));
                    // Used by the record link and the relaunch button; it is set only here, so a
                    // failed reload keeps the value from an earlier success.
                    orderCode = resultBean.getOrderNo();

                    ((TextView) findViewById(R.id.tv_epei_details_buyer_name)).setText(String.format(getString(R.string.epei_buyer_name), StringUtils.a(resultBean.getCusterName())));

                    ((TextView) findViewById(R.id.tv_epei_details_businesses_direct)).setText(String.format(getString(R.string.epei_businesses_direct), StringUtils.a(resultBean.getSuppYpAomunt())));
                    ((TextView) findViewById(R.id.tv_epei_details_first)).setText(String.format(getString(R.string.epei_first), StringUtils.a(resultBean.getSuppClaimAomunt())));

                    ((TextView) findViewById(R.id.tv_epei_agree_refund)).setText(String.format(getString(R.string.epei_agree_refund),
                            StringUtils.a(resultBean.getSuppAgreeRetAmount()),
                            StringUtils.a(resultBean.getSuppAgreeRetStatus())));



                    //赔偿金额合计字段内容：商家实际账单赔偿金额（suppYpAomunt）+商家直接赔付金额（suppClaimAomunt）+商家同意退款金额（suppAgreeRetAmount）
                    TextView totalAmount = (TextView) findViewById(R.id.tv_epei_total_amount);
                    // total stays null when any of the three amounts is null or not numeric,
                    // because new BigDecimal throws and the exception is swallowed.
                    // The sum is exact: "100" + "20" + "0" shows as "120", and "100" + "20.5" +
                    // "0" as "120.5".
                    String total = null;

                    try {
                        // toPlainString keeps the text out of exponent form; for example, an
                        // amount given as "1E+3" plus two zeros shows as "1000".
                        total = new BigDecimal(resultBean.getSuppYpAomunt()).add(new BigDecimal(resultBean.getSuppClaimAomunt())).add(new BigDecimal(resultBean.getSuppAgreeRetAmount())).toPlainString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    totalAmount.setText(String.format(getString(R.string.epei_total_amount), StringUtils.a(total)));


                    //联系电话
                    TextView contactText = (TextView) findViewById(R.id.tv_epei_details_contact);
                    String text = String.format(getString(R.string.epei_contact), StringUtils.a(resultBean.getContactNo()));
                    contactText.setText(SpannerStringUtil.applyForegroundColor(CompensationDetailsActivity.this, text, text.length(), R.color.epei_color_ff6f00));


                } else {
                    // An error reported inside a response switches the loading view with b(), not
                    // with c() as the request-failure path does.
                    loadingView.b();
                    CompensationDetailsActivity.this.g(result.getErrorMsg());

                }

            }

            @Override
            public void a() {
                // Request failure: the transition is released here too, so the screen does not
                // wait on it indefinitely.
                loadingView.c();
                ActivityCompat.startPostponedEnterTransition(CompensationDetailsActivity.this);
                CompensationDetailsActivity.this.d(R.string.epei_error);
            }
        });
        task.d();
        loadingView.a();
    }

    /**
     * Maps the pay-type codes "10" and "11" to fixed labels. Any other code, null included, gives
     * an empty string, because equals is called on the literal.
     */
    private static String getPayTypeName(String payType) {

        if ("10".equals(payType)) {
            return "易付宝";
        } else if ("11".equals(payType)) {
            return "店铺券";
        } else {
            return "";
        }

    }
}
