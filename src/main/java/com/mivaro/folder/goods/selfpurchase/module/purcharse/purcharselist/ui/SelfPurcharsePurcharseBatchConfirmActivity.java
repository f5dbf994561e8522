/*
 * Shows a flat list of orders and their goods rows for batch selection, filled with generated
 * sample rows rather than fetched data. `initView` must run before `initData`, because `initData`
 * uses the recycler view and next button it finds. The activity and its adapter share one list,
 * `batchDataList`. Pull-to-refresh, the select-all box and the adapter's per-row checkbox callback
 * all change the rows' checked flags in that list. Each of them then calls
 * `refreshNextButtonState`, which sets the next button's opacity from whether any row is checked.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderBatchConfirmAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseBatchData;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SelfPurcharsePurcharseBatchConfirmActivity extends SPBaseActivity implements View.OnClickListener {
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private Button nextButton;
    private CheckBox selectAllCheckBox;
    private SelfPurcharseOrderBatchConfirmAdapter adapter;
    /**
     * Each order header (item type 1) is directly followed by its goods rows (item type 2). The
     * adapter is given this same instance, and refresh clears it in place instead of replacing it.
     */
    private List<PurcharseBatchData> batchDataList = new ArrayList<>();
    //是否存在已勾选的条目
    private boolean hasChecked = false;


    @Override
    public int getContentView() {
        return R.layout.sp_activity_purcharse_batch_confirm;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // The adapter reports row checkbox changes through `itemEventListener`, a field
        // initialised before this method runs, so it is not null here.
        adapter = new SelfPurcharseOrderBatchConfirmAdapter(batchDataList, this, itemEventListener);
        recyclerView.setAdapter(adapter);
        loadData();
        // This runs after `loadData` so the button reflects the new rows; freshly built rows start
        // unchecked, giving half opacity.
        refreshNextButtonState();
    }

    @Override
    protected void initView() {
        initHeader();
        RelativeLayout bottomRelativeLayout = (RelativeLayout) findViewById(R.id.ll_sp_bottom);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        selectAllCheckBox = (CheckBox) findViewById(R.id.radio_btn_select_order);
        nextButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_order_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more is off because `loadData` builds the whole list in one pass.
        recyclerView.setCanLoadMore(false);

        loadingView = findViewById(R.id.loading_view);
        // Empty and failure states show the same message; the view is hidden since the rows are
        // generated locally.
        loadingView.setNoMoreMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_purcharse_list_get_empty));
        loadingView.hide();

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every row is set, header rows included, and the list is then passed back to the
                // adapter so the checkboxes redraw.
                for (PurcharseBatchData purcharseBatchData : batchDataList) {
                    purcharseBatchData.setIschecked(isChecked);
                }
                adapter.setBatchDataList(batchDataList);
                refreshNextButtonState();
            }
        });
        initRefresh();
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_purcharse_list_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // `loadData` only appends, so without this clear each refresh would duplicate
                // every order and its goods.
                batchDataList.clear();
                loadData();
                refreshNextButtonState();
                // Completion is signalled immediately because loading is synchronous.
                frame.refreshComplete();
            }
        });
    }


    private void loadData() {
        loadingView.hide();
        // Builds five orders, each code formed by appending the loop index.
        for (int i = 0; i < 5; i++) {
            //构造订单信息
            PurcharseBatchData order = new PurcharseBatchData();
            order.setItemType(1);
            order.setPlatformOrderCode("0180110000000432" + i);
            batchDataList.add(order);
            double random = Math.random();
            // `Math.random` is in [0,1), so this truncates to 0–4. The next line lifts 0 and 1 to
            // 2, giving 2 to 4 goods rows per order. For example, 0.3 gives 1, which becomes 2,
            // and 0.9 gives 4.
            int orderItemNum = (int) (random * 5);
            orderItemNum = orderItemNum < 2 ? 2 : orderItemNum;
            for (int j = 0; j < orderItemNum; j++) {
                //构造订单商品条目；
                PurcharseBatchData orderItem = new PurcharseBatchData();
                // Goods rows carry their header's order code, which ties them to that order in the
                // flat list.
                orderItem.setPlatformOrderCode(order.getPlatformOrderCode());
                orderItem.setItemType(2);
                orderItem.setGoodsName("佐丹奴男 Beau Monde系列撞色条纹纯棉窄身短袖Polo130432--" + i + "——" + j);
                orderItem.setGoodsNo("2900038928--" + i + "——" + j);
                orderItem.setGoodsNum((i + j) + "");
                // The sum is followed by the text "33", so i=1 and j=2 give "333".
                orderItem.setGoodsPrice((i + j) + "33");
                orderItem.setOrderValidity("2018-06-12");
                batchDataList.add(orderItem);

            }
        }
        adapter.setBatchDataList(batchDataList);

    }


    @Override
    public void onClick(View v) {
        // The screen opens whatever `hasChecked` holds; the selection state only changes the
        // button's opacity.
        openActivity(SelfPurcharsePurcharseConfirmOrderActivity.class);
    }

    SelfPurcharseOrderBatchConfirmAdapter.EventInterface itemEventListener = new SelfPurcharseOrderBatchConfirmAdapter.EventInterface() {
        @Override
        public void checkBoxChange(boolean isChecked) {
            refreshNextButtonState();
        }
    };

    /**
     * Any checked row in the whole list, header or goods, gives full opacity. An empty list or no
     * checked rows gives 0.5.
     */
    private void refreshNextButtonState() {
        hasChecked = false;
        for (PurcharseBatchData purcharseBatchData : batchDataList) {
            if (purcharseBatchData.ischecked()) hasChecked = true;
        }
        if (hasChecked) {
            nextButton.setAlpha(1F);
        } else {
            nextButton.setAlpha(0.5F);
        }
    }

    protected SPBaseActivity getBaseActivity() {
        return this;
    }


}
