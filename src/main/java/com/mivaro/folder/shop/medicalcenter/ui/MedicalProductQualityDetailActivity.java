/*
 * Shows the quality issues of one commodity, whose code and name arrive as intent extras from the
 * product check list. initData displays the code and name and calls loadDetails. loadDetails
 * fetches the details with QueryPhyExamDetailTask and copies the error list into the list shared
 * with ProductQualityDetailAdapter. The loading view's retry callbacks call loadDetails again, so
 * a failed load or a missing code can be retried.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ProductQualityDetailAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.model.DetailsModel;
import com.mivaro.folder.shop.medicalcenter.model.DetailsResult;
import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;
import com.mivaro.folder.shop.medicalcenter.task.QueryPhyExamDetailTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class MedicalProductQualityDetailActivity extends MedicalCenterBaseActivity {
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    private MedicalGenericHeader header;

    private TextView productCodeText;
    private TextView productNameText;

    private RecyclerView detailsRecycler;
    private ProductQualityDetailAdapter adapter;
    /**
     * Shared by reference with the adapter created in initView, so it is cleared and refilled in
     * place.
     */
    private List<ErrorListModel> errorList = new ArrayList<ErrorListModel>();

    private OpenplatFormLoadingView loadingView;

    private String commodityCode;
    private String commodityName;

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_product_detail_layout;
    }

    @Override
    protected void initData() {
        commodityCode = getIntent().getStringExtra("commodityCode");
        commodityName = getIntent().getStringExtra("commodityName");

        productCodeText.setText(commodityCode);
        productNameText.setText(commodityName);

        loadDetails();
    }

    private void loadDetails() {
        // Without a commodity code no request is made and the no-more view is shown. Retrying from
        // that view returns here, since the code is not read again.
        if (TextUtils.isEmpty(commodityCode)) {
            loadingView.showNoMore();
            return;
        }

        YunTaiNetTask yunTaiNetTask = new QueryPhyExamDetailTask(commodityCode);
        yunTaiNetTask.setOnCallback(new AjaxCallBackWrapper<DetailsResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int i) {
                // On a network error the fail view is shown, whose retry repeats the request.
                loadingView.showFail();
            }

            @Override
            public void handleResult(DetailsResult result) {
                // The loading view is hidden for every result. When the flag is not Y or the error
                // list is empty, nothing else changes, and the list keeps what it showed before,
                // which is empty on the first load.
                loadingView.hide();

                if (result != null && result.getDetails() != null) {
                    DetailsModel details = result.getDetails();
                    String returnFlag = details.getReturnFlag();
                    if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                        if (MedicalUtil.isListEmpty(details.getErrorList())) {
                            return;
                        }

                        errorList.clear();
                        errorList.addAll(details.getErrorList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        yunTaiNetTask.start();
    }

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("商品质量详情");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();

        loadingView = findViewById(R.id.loading);
        // Both the failure state and the no-more state retry the same way, by showing the spinner
        // and calling loadDetails.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadDetails();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadDetails();
            }
        });

        productCodeText = findViewById(R.id.tv_product_code);
        productNameText = findViewById(R.id.tv_product_name);

        detailsRecycler = findViewById(R.id.rv_details);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        adapter = new ProductQualityDetailAdapter(errorList);
        detailsRecycler.setAdapter(adapter);
    }
}
