/*
 * Shows a shop's search status as a list of exam items. initView builds the header, binds the
 * views, puts a vertical LinearLayoutManager and ShopSearchStatusExamAdapter on the RecyclerView,
 * then reads cached shop JSON from preferences to show the shop name. initData then starts
 * ShopSearchStatusTask; its callback hides the loading view and either fills the adapter or shows
 * the loading view's fail or no-more state. The name lookup and the list request are independent:
 * a missing cache leaves the name as laid out while the list still loads.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ShopSearchStatusExamAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.bean.shop.ShopInfoEntity;
import com.mivaro.folder.shop.medicalcenter.model.ShopSearchStatus;
import com.mivaro.folder.shop.medicalcenter.model.ShopSearchStatusExam;
import com.mivaro.folder.shop.medicalcenter.model.ShopSearchStatusResult;
import com.mivaro.folder.shop.medicalcenter.task.ShopSearchStatusTask;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.List;

/**
 * 店铺搜索状态
 */
public class MedicalShopSearchStatusActivity extends MedicalCenterBaseActivity {
    private OpenplatFormLoadingView loadingView;
    private TextView shopNameView;

    private RecyclerView recyclerView;
    private ShopSearchStatusExamAdapter examAdapter;

    private void initHeader() {
        // The header gets its title and a back action that calls defaultFinish; the reference is
        // not kept in a field.
        MedicalGenericHeader dummyHeader = new MedicalGenericHeader(getSelfActivity());
        dummyHeader.setTitle("店铺搜索状态");
        dummyHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_shop_search_status;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        shopNameView = (TextView)findViewById(R.id.shop_name);
        recyclerView = (RecyclerView)findViewById(R.id.recy_content);
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading);
        // The adapter starts empty and keeps its own list, which handleResult replaces in place.
        examAdapter = new ShopSearchStatusExamAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getSelfActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(examAdapter);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both callbacks do nothing, so this screen takes no action on those loading-view events.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
            }

            @Override
            public void onErrorLister() {
            }
        });

        // Any exception in the lookup, from bad JSON or a null anywhere in the getter chain, is
        // swallowed and the shop name stays as laid out.
        try {
            // The cache key is per user: for user name "abc" it is "shop_dataabc", read from the
            // "node" preference store.
            String k = "shop_data"+ YTLoginInfoUtils.getUserName(this);
            String data = PreferenceUtil.getString(this, "node", k, "");
            // A missing entry returns the "" default, so parsing is skipped.
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new GsonBuilder().create();
                ShopInfoEntity result = gson.fromJson(data, ShopInfoEntity.class);
                // The name sits four levels deep in the parsed entity; a null at any level throws
                // and falls to the catch.
                String shopName = result.getSn_responseContent().getSn_body().getGetShopInfo().getShopName();
                shopNameView.setText(shopName);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {
        YunTaiNetTask task = new ShopSearchStatusTask();
        // The loading view is hidden first on both paths, then replaced by the fail or no-more
        // state.
        task.setOnCallback(new AjaxCallBackWrapper<ShopSearchStatusResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.hide();
                loadingView.showFail();
            }

            @Override
            public void handleResult(ShopSearchStatusResult result) {
                loadingView.hide();
                // A null result or state shows the same empty state as an empty list.
                if (null == result || null == result.state) {
                    loadingView.showNoMore();
                    return;
                }
                ShopSearchStatus model = result.state;
                String returnFlag = model.returnFlag;
                // Only a flag equal to "Y", ignoring case, counts as success; "y" passes, while
                // "N", "" or null shows the empty state.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showNoMore();
                    return;
                }

                List<ShopSearchStatusExam> examList = model.examList;
                // Only a non-empty list replaces the adapter's data; clearing first stops a repeat
                // load from appending duplicates.
                if (null != examList && examList.size() > 0) {
                    examAdapter.getDataList().clear();
                    examAdapter.getDataList().addAll(model.examList);
                    examAdapter.notifyDataSetChanged();
                }
                else {
                    // An empty list leaves any rows already shown in place and shows the no-more
                    // state.
                    loadingView.showNoMore();
                }
            }
        });
        // The callback is set before start so no reply can arrive without a handler.
        task.start();
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
