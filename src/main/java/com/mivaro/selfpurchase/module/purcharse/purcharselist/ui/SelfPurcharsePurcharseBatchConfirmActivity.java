/*
 * Shows orders as header entries each followed by goods entries in a RecyclerView, with
 * pull-to-refresh, a select-all box and a next button. initViews wires widgets and listeners;
 * initData then builds the adapter over the shared orderList, fills it with generated sample
 * orders through loadMockOrders and sets the button state. Selection lives on the
 * PurcharseBatchData items: the select-all box writes every item's flag, the adapter is given
 * adapterEventListener, whose onSelectionChanged triggers updateNextButtonState to rescan the list
 * and dim or restore the next button.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderBatchConfirmAdapter;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseBatchData;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SelfPurcharsePurcharseBatchConfirmActivity extends SPBaseActivity implements View.OnClickListener{
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private SelfPurcharseOrderBatchConfirmAdapter adapter;
    private Button nextButton;
    private RelativeLayout bottomLayout;
    private CheckBox selectAllCheckBox;

    /**
     * A single list instance is shared with the adapter. It is handed over in initData, and later
     * changes mutate it in place and pass the same reference to updateData, so activity and
     * adapter read the same items and checked flags.
     */
    private List<PurcharseBatchData> orderList = new ArrayList<>();
    private boolean hasChecked = false;


    @Override
    protected final void initViews() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.sp_purcharse_list_title));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        bottomLayout = findViewById(R.id.ll_sp_bottom);
        nextButton = findViewById(R.id.btn_next_step);
        selectAllCheckBox = findViewById(R.id.radio_btn_select_order);

        nextButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_order_search);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setCanLoadMore(false);
        loadingView = findViewById(R.id.loading_view);
        //无数据时的提示语言
        loadingView.setNoMoreMessage(getString(R.string.sp_purcharse_list_get_empty));
        //加载失败的提示语言
        loadingView.setFailMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.hideLoading();
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Header and goods entries alike take the box's new state, then the adapter is
                // handed the whole list to redraw.
                for (PurcharseBatchData orderdata : orderList
                     ) {
                    orderdata.setIschecked(isChecked);
                }
                adapter.updateData(orderList);
            }
        });

        refreshLayout = findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createRefreshHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createRefreshHeader(this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            // 开始刷新
            @Override
            public final void a() {
                // A pull regenerates the full list; loadMockOrders clears orderList first, so
                // repeated pulls replace entries instead of appending.
                loadMockOrders();
            }

            // 是否可以下拉刷新
            @Override
            public final boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }
        });
    }

    @Override
    protected final void initData() {
        // adapterEventListener is a field initializer, so it already exists here though declared
        // further down. recyclerView must already have been found by initViews, or setAdapter
        // fails on null.
        adapter = new SelfPurcharseOrderBatchConfirmAdapter(orderList, this, adapterEventListener);
        recyclerView.setAdapter(adapter);
        loadMockOrders();
        // Runs after the list is filled so the button's first alpha reflects the generated items.
        updateNextButtonState();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_purcharse_batch_confirm;
    }

    @Override
    public void onClick(View v) {
        // Opens the confirm-order screen with null as the second argument; hasChecked is not
        // consulted here.
        openActivity(SelfPurcharsePurcharseConfirmOrderActivity.class, null);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Builds five header entries (item type 1, codes ending 0 to 4), each followed by goods
     * entries (item type 2) copying the header's code. Child count is (int)(Math.random()*5), 0 to
     * 4, raised to at least 2: a draw of 0.13 gives 0, raised to 2. The list holds 15 to 25
     * entries.
     */
    final void loadMockOrders() {
        loadingView.hideLoading();
        orderList.clear();
        for(int i = 0; i < 5; i++) {
            PurcharseBatchData batchData = new PurcharseBatchData();
            batchData.setItemType(1);
            batchData.setPlatformOrderCode("0180110000000432" + i);
            orderList.add(batchData);
            int size =(int) (Math.random() * 5);
            size = size < 2 ? 2 : size;
            for (int j = 0; j < size; j++){
                PurcharseBatchData childData = new PurcharseBatchData();
                childData.setPlatformOrderCode(batchData.getPlatformOrderCode());
                childData.setItemType(2);
                childData.setGoodsName("佐丹奴男 Beau Monde系列撞色条纹纯棉窄身短袖Polo130432--" + i + "——" + j);
                childData.setGoodsNo("2900038928--" + i + "——" + j);
                // Both values are string concatenations: i=1, j=2 gives quantity "3" and price
                // "333".
                childData.setGoodsNum((i+j) +"");
                childData.setGoodsPrice((i+j)+"33");
                childData.setOrderValidity("2018-06-12");
                orderList.add(childData);
            }
        }
        adapter.updateData(orderList);
    }
    SelfPurcharseOrderBatchConfirmAdapter.EventInterface adapterEventListener = new SelfPurcharseOrderBatchConfirmAdapter.EventInterface() {
        @Override
        public final void onSelectionChanged() {
            updateNextButtonState();
        }
    };

    /**
     * Scans every entry without stopping early; any checked entry of either type gives alpha 1.0,
     * none, including an empty list, gives 0.5.
     */
    private void updateNextButtonState() {
        hasChecked = false;
        for (PurcharseBatchData order : orderList
             ) {
            if (order.ischecked()){
                hasChecked = true;
            }
        }
        if (hasChecked) {
            nextButton.setAlpha(1.0f);
        }else{
            nextButton.setAlpha(0.5f);
        }

    }
}
