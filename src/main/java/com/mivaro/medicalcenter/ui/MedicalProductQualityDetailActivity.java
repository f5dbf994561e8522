/*
 * Shows the inspection errors of one product. It reads the product code and name passed in the
 * starting intent, displays them, then fetches the detail record by code. A successful reply whose
 * flag is "Y" replaces errorList, which backs the adapter. The loading view's empty and fail retry
 * actions show the spinner and repeat the same request, so a retry reuses the code read at start.
 */
package com.mivaro.medicalcenter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ProductQualityDetailAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.model.DetailsModel;
import com.mivaro.medicalcenter.model.DetailsResult;
import com.mivaro.medicalcenter.model.ErrorListModel;
import com.mivaro.medicalcenter.task.QueryPhyExamDetailTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

// 商品质量详情
public class MedicalProductQualityDetailActivity extends MedicalCenterBaseActivity {

    private OpenplatFormLoadingView loadingView;

    private TextView productCodeView;

    private TextView productNameView;

    private RecyclerView detailsRecyclerView;

    private MedicalGenericHeader header;
    private String commodityCode;
    private String commodityName;
    /**
     * Backs the details adapter; it is only cleared and refilled together with
     * notifyDataSetChanged().
     */
    private List<ErrorListModel> errorList = new ArrayList<>();
    private ProductQualityDetailAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.medical_activity_product_detail_layout;
    }

    @Override
    protected final void initViews() {
        header = new MedicalGenericHeader(this);
        header.setTitle("商品质量详情");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onEmptyRetry() {
                loadingView.showLoading();
                loadDetails();
            }

            @Override
            public final void onFailRetry() {
                loadingView.showLoading();
                loadDetails();
            }
        });
        productCodeView = (TextView) findViewById(R.id.tv_product_code);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        detailsRecyclerView = (RecyclerView) findViewById(R.id.rv_details);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductQualityDetailAdapter(errorList);
        detailsRecyclerView.setAdapter(adapter);
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void loadData() {
        // Both extras may be missing; the views then show nothing and loadDetails goes straight to
        // the error view.
        commodityCode = getIntent().getStringExtra("commodityCode");
        commodityName = getIntent().getStringExtra("commodityName");
        productCodeView.setText(commodityCode);
        productNameView.setText(commodityName);
        loadDetails();
    }

    /**
     * 加载商品质量详情
     */
    private void loadDetails() {
        // Without a product code no request is sent, so pressing retry on the error view returns
        // here and shows the error again.
        if (TextUtils.isEmpty(commodityCode)) {
            loadingView.showErrorView();
            return;
        }
        QueryPhyExamDetailTask task = new QueryPhyExamDetailTask(commodityCode);
        task.setAjaxCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object o) {
                DetailsResult result = (DetailsResult) o;
                // Any success hides the spinner. If the flag is not "Y" or MedicalUtil.isListEmpty
                // reports no errors, the current list is left unchanged and no error view appears.
                loadingView.hideLoading();
                if (null != result && null != result.getDetails()) {
                    DetailsModel details = result.getDetails();
                    String returnFlag = details.getReturnFlag();
                    if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                        if (!MedicalUtil.isListEmpty(details.getErrorList())) {
                            errorList.clear();
                            errorList.addAll(details.getErrorList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public final void onFailure() {
                // On failure the error view is shown and the list stays as it was.
                loadingView.showErrorView();
            }
        });
        task.execute();
    }
}
