/*
 * Shows the medical center overview screen: four counters filled from one QueryPhysicalTask
 * request, plus entries that open the detail screens. initView looks up the views and wires the
 * header, the click handling and the loading view's retry. It then hides several entries when
 * MedicalUtil.isPType() is true. initData starts loadOverview, whose callback writes to
 * loadingView and to the text fields assigned in initView. Those lookups must therefore be done
 * before a response can arrive. onClick maps each clicked id to its target activity, and three
 * order entries share one target that differs only in the "status" extra.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.model.OverViewModel;
import com.mivaro.folder.shop.medicalcenter.model.PhysicalExaminationResult;
import com.mivaro.folder.shop.medicalcenter.task.QueryPhysicalTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

@Route(path = "/shop/medicalcenter/MedicalCenterMainActivity")
public class MedicalCenterMainActivity extends MedicalCenterBaseActivity implements View.OnClickListener {

  private TextView qualityScoreText;//搜索质量分值
  private TextView exposureNumText;//搜索曝光项目数
  private TextView waitCleanOrderText;//待清洗违规订单数
  private TextView cleanOrderText;//已清洗违规订单项数
  private LinearLayout serviceCheckLayout;//服务治理
  private LinearLayout orderCheckLayout;//订单排查
  private RelativeLayout storeSearchStateLayout;//店铺搜索状态
  /**
   * These two rows are held as fields only so that hideEntriesIfNeeded can hide them. Their clicks
   * are bound by id in bindClickListeners.
   */
  private RelativeLayout waitCleanOrderLayout;
  private RelativeLayout cleanOrderLayout;

  private MedicalGenericHeader header;
  private OpenplatFormLoadingView loadingView;

  @Override protected int getContentView() {
    return R.layout.medical_activity_main_layout;
  }

  @Override protected void initData() {
    loadOverview();
  }

  @Override protected void initView() {
    setupHeader();
    bindClickListeners();

    loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
    // The error callback and the no-more callback retry in the same way: they show the spinner
    // again and resend the overview request. The counters change only if the new response passes
    // the flag checks.
    loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
      @Override public void onErrorLister() {
        loadingView.showLoading();
        loadOverview();
      }

      @Override public void onNoMoreLister() {
        loadingView.showLoading();
        loadOverview();
      }
    });
    qualityScoreText = (TextView) findViewById(R.id.tv_search_quality);
    exposureNumText = (TextView) findViewById(R.id.tv_search_exposure_items);
    waitCleanOrderText = (TextView) findViewById(R.id.tv_wait_clean_order);
    cleanOrderText = (TextView) findViewById(R.id.tv_clean_order);
    serviceCheckLayout = (LinearLayout) findViewById(R.id.ll_service_check);
    orderCheckLayout = (LinearLayout) findViewById(R.id.ll_order_check);
    storeSearchStateLayout = (RelativeLayout) findViewById(R.id.rl_store_search_state);
    waitCleanOrderLayout = (RelativeLayout) findViewById(R.id.rl_wait_clean_order);
    cleanOrderLayout = (RelativeLayout) findViewById(R.id.rl_clean_order);

    // This call must follow the lookups above, because it reads the layout fields; calling it
    // earlier would dereference nulls.
    hideEntriesIfNeeded();
  }

  private void setupHeader() {
    header = new MedicalGenericHeader(getSelfActivity());
    header.setTitle(R.string.medical_overview);
    header.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        defaultFinish();
      }
    });
  }

  private void bindClickListeners() {
    // This activity is registered by id as the listener for every row, including rows that
    // hideEntriesIfNeeded may hide. A GONE view cannot be tapped, so those branches in onClick are
    // not hit while the rows are hidden.
    findViewById(R.id.ll_product_check).setOnClickListener(this);
    findViewById(R.id.ll_service_check).setOnClickListener(this);
    findViewById(R.id.ll_order_check).setOnClickListener(this);
    findViewById(R.id.rl_store_search_state).setOnClickListener(this);
    findViewById(R.id.rl_goods_search_state).setOnClickListener(this);
    findViewById(R.id.rl_search_quality).setOnClickListener(this);
    findViewById(R.id.rl_search_exposure_items).setOnClickListener(this);

    findViewById(R.id.rl_wait_clean_order).setOnClickListener(this);
    findViewById(R.id.rl_clean_order).setOnClickListener(this);
  }

  private void hideEntriesIfNeeded() {
    // Only these five entries are hidden; the other bound rows keep their layout visibility. The
    // matching query tasks switch to their p-prefixed URLs under the same flag.
    if (MedicalUtil.isPType()) {
      serviceCheckLayout.setVisibility(View.GONE);
      orderCheckLayout.setVisibility(View.GONE);
      storeSearchStateLayout.setVisibility(View.GONE);
      waitCleanOrderLayout.setVisibility(View.GONE);
      cleanOrderLayout.setVisibility(View.GONE);
    }
  }

  private void loadOverview() {
    // A new task is built on each call, so a retry sends a fresh request instead of reusing the
    // earlier one.
    YunTaiNetTask task = new QueryPhysicalTask();
    task.setOnCallback(new AjaxCallBackWrapper<PhysicalExaminationResult>(getSelfActivity()) {
      @Override public void handleErrorType(int errorType) {
        // Only the loading view changes on failure; the counters keep whatever text they had.
        loadingView.showFail();
      }

      @Override public void handleResult(PhysicalExaminationResult result) {
        // The spinner is hidden before any check, so a response rejected below still ends loading
        // but leaves the counters unchanged.
        loadingView.hide();
        if (result == null) return;
        String flag = result.getReturnFlag();
        OverViewModel overview = result.getOverview();
        // Both the result flag and the overview's own flag must equal "Y", compared ignoring case.
        // For example, "y" passes, while "N", an empty string or null returns early.
        if (TextUtils.isEmpty(flag) || !"Y".equalsIgnoreCase(flag)) {
          return;
        } else {
          if (overview == null) {
            return;
          } else {
            String ovFlag = overview.getReturnFlag();
            if (TextUtils.isEmpty(ovFlag) || !"Y".equalsIgnoreCase(ovFlag)) {
              return;
            } else {
              // Each of the four values goes through MedicalUtil.emptyToDash and is then formatted
              // into its string resource. For example, an avgQualityScore of "4.8" becomes the
              // argument of medical_search_quality_score.
              String avg = MedicalUtil.emptyToDash(overview.getAvgQualityScore());
              qualityScoreText.setText(
                  getString(R.string.medical_search_quality_score, avg));
              String exposureNum = MedicalUtil.emptyToDash(overview.getExposureNum());
              exposureNumText.setText(
                  getString(R.string.medical_search_exposure_num, exposureNum));

              // The two order counters are set even when isPType hides their rows.
              String waitOrderNum = MedicalUtil.emptyToDash(overview.getWaitOrderNum());
              waitCleanOrderText.setText(
                  getString(R.string.medical_wait_clean_order, waitOrderNum));

              String washedOrderNum = MedicalUtil.emptyToDash(overview.getWashedOrderNum());
              cleanOrderText.setText(
                  getString(R.string.medical_has_clean_order, washedOrderNum));
            }
          }
        }
      }
    });
    task.start();
  }

  @Override protected OpenplatFormBaseActivity getSelfActivity() {
    return this;
  }

  @Override public String getStatisticsProcessor() {
    return null;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ll_product_check) {
      openActivity(MedicalProductCheckActivity.class);
    } else if (id == R.id.ll_service_check) {
      openActivity(MedicalServiceCheckActivity.class);
    } else if (id == R.id.ll_order_check
        || id == R.id.rl_wait_clean_order || id == R.id.rl_clean_order) {
      Intent intent = new Intent(this, MedicalOrderCheckActivity.class);
      if (id == R.id.ll_order_check) {
        intent.putExtra("status", "ALL");
      } else if (id == R.id.rl_wait_clean_order) {
        intent.putExtra("status", "10");
      } else if (id == R.id.rl_clean_order) {
        intent.putExtra("status", "11");
      }
      startActivity(intent);
    } else if (id == R.id.rl_store_search_state) {
      openActivity(MedicalShopSearchStatusActivity.class);
    } else if (id == R.id.rl_goods_search_state) {
      openActivity(MedicalProductSearchActivity.class);
    } else if (id == R.id.rl_search_quality) {
      openActivity(MedicalSearchQualScoreActivity.class);
    } else if (id == R.id.rl_search_exposure_items) {
      // An id that matches none of the branches falls through with no action.
      openActivity(MedicalSearchExposureActivity.class);
    }
  }
}
