/*
 * Promotion home screen showing how many promotion activities are running and upcoming, plus the
 * server time, with links to the statistics, enrolment, coupon and effect screens. initViews binds
 * the header and views and gives each tappable view a myListener. loadData fetches the counts
 * through MainController, and the callback swaps the loading view for either the filled counts or
 * the refresh button. The refresh button re-runs the same request. Each navigation click also
 * records a tracking event under the page code that getPageCode returns.
 */
package com.mivaro.promotion.module;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.controller.MainController;
import com.mivaro.promotion.model.MainResult;
import com.mivaro.promotion.module.coupon.ui.ShopCouponActivity;
import com.mivaro.promotion.module.effect.view.EffectActivity;
import com.mivaro.promotion.module.enrolment.view.EnrolmentActivity;
import com.mivaro.promotion.module.statistics.ui.ActivitysStatisticsActivity;
import com.mivaro.promotion.utils.EmptyUtil;

@Route(path = "/promotion/main/PromotionMainActivity")
public class PromotionMainActivity extends PromotionBaseActivity {

  private TextView timeText;
  private TextView processingCountText;
  private TextView upcomingCountText;
  private LinearLayout processingLayout;
  private LinearLayout upcomingLayout;
  private LinearLayout signupArrowLayout;
  private RelativeLayout effectLayout;
  private RelativeLayout couponLayout;
  /**
   * Toggled together with refreshButton: a refresh click shows this and hides the button, and the
   * response callbacks hide it again, showing the button on failure.
   */
  private View loadingView;
  private View refreshButton;
  private HeaderBuilder headerBuilder;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_promotion_main;
  }

  @Override
  protected void initViews() {
    headerBuilder = new HeaderBuilder(PromotionMainActivity.this);
    headerBuilder.setTitle(getString(R.string.pt_promotion));
    headerBuilder.setBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    loadingView = findViewById(R.id.loading);
    refreshButton = findViewById(R.id.refreshBtn);
    // A separate myListener per view does no harm because the listener keeps no state and only
    // branches on the clicked view's id.
    refreshButton.setOnClickListener(new myListener());
    timeText = (TextView) findViewById(R.id.tv_time);
    processingCountText = (TextView) findViewById(R.id.processing_activity_num);
    upcomingCountText = (TextView) findViewById(R.id.tostart_activity_num);
    processingLayout = (LinearLayout) findViewById(R.id.processing_activity_view);
    upcomingLayout = (LinearLayout) findViewById(R.id.tostart_activity_view);
    signupArrowLayout = (LinearLayout) findViewById(R.id.signup_arrow);
    effectLayout = (RelativeLayout) findViewById(R.id.activity_effect);
    couponLayout = (RelativeLayout) findViewById(R.id.activity_coupon);
    processingLayout.setOnClickListener(new myListener());
    upcomingLayout.setOnClickListener(new myListener());
    signupArrowLayout.setOnClickListener(new myListener());
    effectLayout.setOnClickListener(new myListener());
    couponLayout.setOnClickListener(new myListener());

  }

  // 加载数据
  @Override
  protected void loadData() {
    loadMainData();
  }

  /**
   * 发送网络请求，获取运营活动统计
   */
  private void loadMainData() {
    // Both callbacks touch views assigned in initViews, so those views must be bound before any
    // response arrives.
    MainController.loadActivityCount(PromotionMainActivity.this,
        new AjaxCallBackWrapper(PromotionMainActivity.this) {
          @Override
          public void onSuccess(Object t) {
            MainResult result = (MainResult) t;
            try {
              if (EmptyUtil.isNull(result)) {
                return;
              }
              Boolean flag = result.getOperationResult();
              if (EmptyUtil.isNull(flag)) {
                return;
              }
              // On success the counts are shown as decimal text, e.g. underWayCount 3 becomes "3",
              // and a null current time shows as an empty string.
              if (flag) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                timeText.setText(emptyIfNull(result.getCurrentTime()));
                processingCountText.setText(String.valueOf(result.getUnderWayCount()));
                upcomingCountText.setText(String.valueOf(result.getUpComingCount()));
              } else {
                // When the server reports failure, the refresh button is offered, and the server's
                // reason is shown as a toast only if it is non-empty.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                String errorMsg = result.getFaliReason();
                if (!EmptyUtil.isNullOrEmpty(errorMsg)) {
                  PromotionMainActivity.this.showToast(errorMsg);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

          }

          @Override
          public void onFailure() {
            // A transport failure has no server reason, so a fixed error string is shown instead.
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            PromotionMainActivity.this.showToastById(R.string.pt_error_text);
          }
        });

  }

  /**
   * Dispatches clicks by view id. Each navigation branch also sends a tracking click with the same
   * page and block codes and a click code of its own.
   */
  private class myListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      Bundle bundle = new Bundle();
      int viewId = v.getId();
      if (viewId == R.id.processing_activity_view) {
          // The running-activities view passes status "02" to the statistics screen; the upcoming
          // view passes "01".
          bundle.putString("status", "02");
          openActivity(ActivitysStatisticsActivity.class, bundle);
          StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029001),
              getString(R.string.pt_block_code_msop029001a),
              getString(R.string.pt_click_code_msop029001a001));
      } else if (viewId == R.id.tostart_activity_view) {
          bundle.putString("status", "01");
          openActivity(ActivitysStatisticsActivity.class, bundle);
          StatisticsUtil.trackClick(getString((R.string.pt_page_code_msop029001)),
              getString((R.string.pt_block_code_msop029001a)),
              getString(R.string.pt_click_code_msop029001a002));
      } else if (viewId == R.id.signup_arrow) {
          // The enrolment, coupon and effect screens get no extras, so a null bundle is passed.
          openActivity(EnrolmentActivity.class, null);
          StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029001),
              getString((R.string.pt_block_code_msop029001a)),
              getString(R.string.pt_click_code_msop029001a003));
      } else if (viewId == R.id.activity_coupon) {
          openActivity(ShopCouponActivity.class, null);
          StatisticsUtil
              .trackClick(getString((R.string.pt_page_code_msop029001)),
                  getString((R.string.pt_block_code_msop029001a)),
                  getString(R.string.pt_click_code_msop029001a004));
      } else if (viewId == R.id.activity_effect) {
          openActivity(EffectActivity.class, null);
          StatisticsUtil
              .trackClick(getString((R.string.pt_page_code_msop029001)),
                  getString((R.string.pt_block_code_msop029001a)),
                  getString(R.string.pt_click_code_msop029001a005));
      } else if (viewId == R.id.refreshBtn) {
          // The loading view shows and the refresh button hides until the response arrives.
          loadingView.setVisibility(View.VISIBLE);
          refreshButton.setVisibility(View.GONE);
          // The response callback hides the loading view again and shows the refresh button if
          // this request fails.
          loadMainData();
      }

    }
  }

  @Override public String getPageName() {
    return getString(R.string.pt_page_promotion_home_page);

  }

  @Override public String getPageCode() {
    // The same page code string is used in every trackClick call in the listener, so page and
    // click events share one code.
    return getString(R.string.pt_page_code_msop029001);

  }

  @Override protected OpenplatFormBaseActivity getBaseActivity() {
    return this;
  }

}
