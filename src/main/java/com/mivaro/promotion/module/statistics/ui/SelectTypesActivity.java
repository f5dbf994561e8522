/*
 * Lets the user pick activity types from a three-column grid and hands them back to the caller as
 * one comma-joined string. initData requests the types for a mode and status taken from the
 * intent. The response fills typeList, which the adapter renders; the adapter and the bottom
 * buttons share the checked flag of each entry. Reset clears every checked flag in place. Confirm
 * collects the checked types and finishes with code 69633 and an "activityType" extra. The request
 * callbacks use loadingView, refreshButton and adapter, so they must already be set by initView
 * when initData runs.
 */
package com.mivaro.promotion.module.statistics.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.statistics.adapter.TypesFilterAdapter;
import com.mivaro.promotion.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.promotion.module.statistics.model.TypesFilterBody;
import com.mivaro.promotion.module.statistics.model.TypesFilterResult;
import com.mivaro.promotion.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>活动类型列表</p>
 */
public class SelectTypesActivity extends PromotionBaseActivity {

    private HeaderBuilder headerBuilder;

    private RecyclerView recyclerView;

    /**列表布局*/
    private GridLayoutManager layoutManager;

    TypesFilterAdapter adapter;

    private String activityMode, activityStatus;

    /* 加载布局 */
    View loadingView;
    /* 加载失败后重试按钮 */
    View refreshButton;

    /**底部重置、确定按钮*/
    private Button resetButton, confirmButton;

    /**
     * Filled only from the type request and edited in place, never reassigned. The reset and
     * confirm handlers both read the checked flag of each entry and skip null entries.
     */
    List<TypesFilterBody> typeList = new ArrayList<TypesFilterBody>();

    /**
     * Rebuilt from scratch on each confirm; reset sets it back to empty.
     */
    private String selectedTypes = "";

    /**列表间距*/
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView view1, RecyclerView.State state) {
            // Offsets are in pixels. The adapter position modulo 3 gives the column in the
            // three-span grid. For example, position 4 gives index 1, the middle column, with 20
            // on both sides. The outer columns get 40 on their outer edge and 20 toward the
            // middle. Every item gets 60 above it.
            int position = view1.getChildAdapterPosition(view);
            rect.top = 60;
            int index = position % 3;
            if(index == 0){
                rect.left = 40;
                rect.right = 20;
            } else if(index == 2) {
                rect.left = 20;
                rect.right = 40;
            } else {
                rect.left = 20;
                rect.right = 20;
            }
        }
    };

    /**
     * 全局监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.pt_btn_filter_reset) {
                // 重置活动类型筛选
                // 列表为空时不刷新
                if(!typeList.isEmpty()) {
                    // Only the checked flags change here; the screen stays open until confirm or
                    // back.
                    selectedTypes = "";
                    for(TypesFilterBody body : typeList) {
                        if(body != null && body.isChecked())
                            body.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (id == R.id.pt_btn_filter_confirm) {
                // 确定选择的活动类型
                selectedTypes = "";             // 清空公共变量
                for(TypesFilterBody body : typeList) {
                    if(body == null)
                        continue;
                    // Each checked entry's type is appended with a trailing comma, which the step
                    // below trims off.
                    if(body.isChecked()) {
                        selectedTypes += (body.getActivityType() + ",");
                    }
                }
                // 把最后的逗号去除
                if(selectedTypes.length() > 1)
                    selectedTypes = selectedTypes.substring(0, selectedTypes.length() - 1);

                // 返回以逗号拼接的所选活动类型
                Bundle bundle = new Bundle();
                // Example: with types A and C checked, the loop builds "A,C," and the trim leaves
                // "A,C". With nothing checked, the string stays empty and an empty value is still
                // returned.
                bundle.putString("activityType", selectedTypes);
                finishWithResult(bundle, 69633);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.view_select_statistics;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_activity_types_filter));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SelectTypesActivity.this.goBack();
            }
        });

        /*获取列表控件*/
        recyclerView = (RecyclerView) findViewById(R.id.rv_style_filter);
        /* 设置列表布局*/
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Removing first keeps the decoration from being added twice if initView runs again, which
        // would double every offset.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        /*每个条目占一列*/
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item takes one of the three spans, so each row holds three items, matching
                // the modulo-3 column math in itemDecoration.
                return 1;
            }
        });

        adapter = new TypesFilterAdapter(this, typeList);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);

        /*底部按钮*/
        resetButton = (Button) findViewById(R.id.pt_btn_filter_reset);
        resetButton.setOnClickListener(clickListener);

        confirmButton = (Button) findViewById(R.id.pt_btn_filter_confirm);
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // A missing or empty extra falls back to mode "01" and status "02". When the intent is
        // null, both fields stay null and are sent as is.
        if(!EmptyUtil.isNull(intent)) {
            activityMode = EmptyUtil.isNullOrEmpty(intent.getStringExtra("activityMode")) ? "01" : intent.getStringExtra("activityMode");
            activityStatus = EmptyUtil.isNullOrEmpty(intent.getStringExtra("activityStatus")) ? "02" : intent.getStringExtra("activityStatus");
        }

        // Loading is shown before the request and hidden again in each callback.
        loadingView.setVisibility(View.VISIBLE);
        ActivityStatisticsController.getInstance().requestActivityType(this, activityMode, activityStatus, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object data) {
                TypesFilterResult result = (TypesFilterResult) data;
                // A null result leaves the loading view visible and the list unchanged.
                if (!EmptyUtil.isNull(result)) {
                    refreshButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                    List<TypesFilterBody> tmpList = result.getActivityTypeList();
                    // An empty list keeps whatever typeList already held; a non-empty one replaces
                    // its contents in place before the adapter is notified.
                    if(!EmptyUtil.isEmpty(tmpList)) {
                        typeList.clear();
                        typeList.addAll(tmpList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure() {
                // Failure swaps the loading view for the retry button and shows a network error
                // toast.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showToast(R.string.pt_web_error_text);
            }
        });
    }

    @Override
    public final String getPageName() {
        return getString(R.string.pt_page_type_filter);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
