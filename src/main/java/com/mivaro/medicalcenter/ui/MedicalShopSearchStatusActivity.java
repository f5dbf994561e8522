/*
 * Shows the current account's shop name and a list of search-status exam items. The name comes
 * from JSON cached in preferences. The list is filled from a ShopSearchStatusTask response. A
 * response replaces the adapter's items only when its flag is "Y" and it carries at least one
 * exam. Any other response shows the no-data view, and a failed request shows the failure view.
 * The loading view's reload callbacks are empty, so tapping reload does not request the data
 * again.
 */
package com.mivaro.medicalcenter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ShopSearchStatusExamAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.bean.shop.ShopInfoEntity;
import com.mivaro.medicalcenter.model.ShopSearchStatus;
import com.mivaro.medicalcenter.model.ShopSearchStatusExam;
import com.mivaro.medicalcenter.model.ShopSearchStatusResult;
import com.mivaro.medicalcenter.task.ShopSearchStatusTask;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.List;

/**
 * detail:我的店铺搜索状态
 */
public class MedicalShopSearchStatusActivity extends MedicalCenterBaseActivity {
    @Override
    public String getPageId() {
        return null;
    }
    private TextView shopNameView;
    private RecyclerView recyclerView;
    private ShopSearchStatusExamAdapter examAdapter;
    private OpenplatFormLoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.medical_activity_shop_search_status;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initViews() {
        MedicalGenericHeader  mGenericHeader = new MedicalGenericHeader(this);
        mGenericHeader.setTitle("店铺搜索状态");
        mGenericHeader.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        shopNameView = findViewById(R.id.shop_name);
        recyclerView = findViewById(R.id.recy_content);
        loadingView = findViewById(R.id.loading);
        examAdapter = new ShopSearchStatusExamAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(examAdapter);
        loadingView = findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onFailedReload() {
            }

            @Override
            public final void onNoDataReload() {
            }
        });
        // 我的店铺数据
        try {
            // The key ends with the login id, so each account reads only its own cached shop. A
            // missing entry returns "", which skips the block and leaves the name view as laid
            // out.
            String shopJson = PreferenceUtil.getString(this, "node", "shop_data" + YTLoginInfoUtils.getLoginId(this), "");
            if(!TextUtils.isEmpty(shopJson)) {
                ShopInfoEntity shopInfo = new GsonBuilder().create().fromJson(shopJson, ShopInfoEntity.class);
                // If any link in this getter chain is null, or the JSON does not parse, the
                // exception lands in the catch below and the name stays unset.
                String shopName = shopInfo.getSn_responseContent().getSn_body().getGetShopInfo().getShopName();
                shopNameView.setText(shopName);
            }
        }catch (Exception e) {
        }
    }

    @Override protected void initData() {
        // The task is created and run afresh on every call; no earlier request is cancelled.
        loadData();
    }


    private void loadData() {
        ShopSearchStatusTask shopTask = new ShopSearchStatusTask();
        shopTask.setCallback(new AjaxCallBackWrapper(this) {
            public final void onSuccess(Object o) {
                ShopSearchStatusResult model = (ShopSearchStatusResult) o;
                loadingView.hideLoading();
                // The list is filled only when the model, its state, a "Y" return flag (compared
                // case-insensitively) and a non-empty exam list are all present.
                if (model != null && model.state != null) {
                    ShopSearchStatus statusM = model.state;
                    String status = statusM.returnFlag;
                    if (!TextUtils.isEmpty(status) && "Y".equalsIgnoreCase(status)) {
                        List<ShopSearchStatusExam> exams = statusM.examList;
                        if (exams != null && exams.size() > 0) {
                            // Clearing before adding replaces the items rather than appending to
                            // them, then the notify redraws the list.
                            examAdapter.getExams().clear();
                            examAdapter.getExams().addAll(statusM.examList);
                            examAdapter.notifyDataSetChanged();
                            // Returning here is what keeps a good result from falling through to
                            // the no-data view below.
                            return;
                        }
                    }
                }
                // Reached for a null model or state, a flag other than "Y", or a null or empty
                // exam list.
                loadingView.showNoData();
            }

            public final void onFailure() {
                // The spinner is hidden before the failure view is shown, so the two do not
                // overlap.
                loadingView.hideLoading();
                loadingView.showFailure();
            }
        });
        shopTask.execute();
    }
}
