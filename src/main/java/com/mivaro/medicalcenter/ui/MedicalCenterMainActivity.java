/*
 * Shows the medical center home screen, with four overview figures and entry rows that open the
 * detailed check screens. c() builds the header, the loading view and the view references, and
 * hides five entries for platform users. d() starts the overview load. loadOverview runs
 * QueryPhysicalTask, and its callback checks two levels of return flags before it fills the text
 * views. onClick maps each row to a screen and passes a status filter to the order check screen.
 */
package com.mivaro.medicalcenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.model.OverViewModel;
import com.mivaro.medicalcenter.model.PhysicalExaminationResult;
import com.mivaro.medicalcenter.task.QueryPhysicalTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * 诊断中心
 */

public class MedicalCenterMainActivity extends MedicalCenterBaseActivity
        implements View.OnClickListener {

    private MedicalGenericHeader header;
    private OpenplatFormLoadingView loadingView;

    /**
     * These are written only after a response whose flags are both Y; on failure or a rejected
     * flag they keep their previous text.
     */
    private TextView qualityScoreView;
    private TextView exposureNumView;
    private TextView waitCleanOrderView;
    private TextView hasCleanOrderView;

    /**
     * These five rows are the ones hidden for platform users. The other four clickable rows have
     * no fields and get only click listeners.
     */
    private LinearLayout serviceCheckLayout;
    private LinearLayout orderCheckLayout;
    private RelativeLayout storeSearchStateLayout;
    private RelativeLayout waitCleanOrderLayout;
    private RelativeLayout cleanOrderLayout;

    @Override
    public final String e() {
        return null;
    }

    @Override
    protected final void c() {
        header = new MedicalGenericHeader(this);
        header.setTitle(R.string.medical_overview);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r();
            }
        });

        // initListener looks up the rows by id itself, so it does not need the field assignments
        // below. The platform-user hiding at the end does need them and must stay after them.
        initListener();

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both callbacks call loadingView.a() and then loadOverview, so either path sends a fresh
        // request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void a() {
                loadingView.a();
                loadOverview();
            }

            @Override
            public final void b() {
                loadingView.a();
                loadOverview();
            }
        });

        qualityScoreView = (TextView) findViewById(R.id.tv_search_quality);
        exposureNumView = (TextView) findViewById(R.id.tv_search_exposure_items);
        waitCleanOrderView = (TextView) findViewById(R.id.tv_wait_clean_order);
        hasCleanOrderView = (TextView) findViewById(R.id.tv_clean_order);

        serviceCheckLayout = (LinearLayout) findViewById(R.id.ll_service_check);
        orderCheckLayout = (LinearLayout) findViewById(R.id.ll_order_check);
        storeSearchStateLayout = (RelativeLayout) findViewById(R.id.rl_store_search_state);
        waitCleanOrderLayout = (RelativeLayout) findViewById(R.id.rl_wait_clean_order);
        cleanOrderLayout = (RelativeLayout) findViewById(R.id.rl_clean_order);

        //平台用户隐藏服务体检、订单体检、店铺适配状态及订单清洗入口
        if(MedicalUtil.isPlatformUser()){
            serviceCheckLayout.setVisibility(View.GONE);
            orderCheckLayout.setVisibility(View.GONE);
            storeSearchStateLayout.setVisibility(View.GONE);
            waitCleanOrderLayout.setVisibility(View.GONE);
            cleanOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void d() {
        loadOverview();
    }

    @Override
    protected final int b() {
        return R.layout.medical_activity_main_layout;
    }

    /**
     * Registers this activity for all nine rows. onClick ignores any id it does not match, so a
     * row added here also needs a branch there.
     */
    private void initListener() {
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

    /**
     * A new QueryPhysicalTask is created on each call and given its callback before task.d() runs,
     * so a retry never reuses an earlier task.
     */
    private void loadOverview() {
        final QueryPhysicalTask task = new QueryPhysicalTask();
        task.a(new AjaxCallBackWrapper(this) {
            @Override
            public final void a_(Object object) {
                PhysicalExaminationResult physicalExaminationResult = (PhysicalExaminationResult) object;
                // This runs before any check, so it happens for every response that reaches a_,
                // including null and rejected ones.
                loadingView.d();
                if (physicalExaminationResult == null) {
                    return;
                }

                String returnFlag = physicalExaminationResult.getReturnFlag();
                OverViewModel overViewModel = physicalExaminationResult.getOverview();

                // Both flags must equal Y, ignoring case. For example, an outer "y" with an
                // overview "Y" passes, while an outer "Y" with an overview "N", an empty flag or a
                // null overview returns early.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    return;
                }

                if (overViewModel == null) {
                    return;
                }

                returnFlag = overViewModel.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    return;
                }

                // Each figure goes through MedicalUtil.dashIfEmpty and is then inserted into its
                // format string by getString(id, arg).
                String qualityScore = MedicalUtil.dashIfEmpty(overViewModel.getAvgQualityScore());
                qualityScoreView.setText(getString(R.string.medical_search_quality_score, qualityScore));

                String exposeNumStr = MedicalUtil.dashIfEmpty(overViewModel.getExposureNum());
                exposureNumView.setText(getString(R.string.medical_search_exposure_num, exposeNumStr));

                String waitCleanOrder = MedicalUtil.dashIfEmpty(overViewModel.getWaitOrderNum());
                waitCleanOrderView.setText(getString(R.string.medical_wait_clean_order, waitCleanOrder));

                String hasCleanOrder = MedicalUtil.dashIfEmpty(overViewModel.getWashedOrderNum());
                hasCleanOrderView.setText(getString(R.string.medical_has_clean_order, hasCleanOrder));
            }

            // This path calls only loadingView.c() and leaves the text views as they were.
            @Override
            public final void a() {
                loadingView.c();
            }
        });
        task.d();
    }

    /**
     * The three order-related ids share one branch, which opens MedicalOrderCheckActivity with a
     * "status" extra: "ALL" from the order check row, "10" from the wait-clean row and "11" from
     * the clean row. The other rows go through a(...) with a null second argument.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_product_check) {
            a(MedicalProductCheckActivity.class, null);
        } else if (id == R.id.ll_service_check) {
            a(MedicalServiceCheckActivity.class, null);
        } else if (id == R.id.ll_order_check || id == R.id.rl_wait_clean_order
                || id == R.id.rl_clean_order) {
            Intent intent = new Intent(this, MedicalOrderCheckActivity.class);
            // These inner checks cover exactly the three ids of the outer condition, so a status
            // is set whenever this branch runs.
            if (v.getId() == R.id.ll_order_check) {
                intent.putExtra("status", "ALL");
            } else if (v.getId() == R.id.rl_wait_clean_order) {
                intent.putExtra("status", "10");
            } else if (v.getId() == R.id.rl_clean_order) {
                intent.putExtra("status", "11");
            }
            startActivity(intent);
        } else if (id == R.id.rl_store_search_state) {
            a(MedicalShopSearchStatusActivity.class, null);
        } else if (id == R.id.rl_goods_search_state) {
            //查询商品状态
            a(MedicalProductSearchActivity.class, null);
        } else if (id == R.id.rl_search_quality) {
            //查询质量分详情
            a(MedicalSearchQualScoreActivity.class, null);
        } else if (id == R.id.rl_search_exposure_items) {
            //查询曝光商品
            a(MedicalSearchExposureActivity.class, null);
        }
    }

    @Override
    protected final OpenplatFormBaseActivity a() {
        return this;
    }

}
