/*
 * Lets the user tick activity types in a three-column grid and returns the ticked types to the
 * caller as one comma-joined string. initView builds the header, grid and buttons, and initData
 * reads the mode and status and starts loadTypes. loadTypes needs the loading and retry views that
 * initView looks up. The fetched types refill filterList, the same list the adapter was built
 * with. Reset clears every tick, while confirm joins the ticked types and finishes with them.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.adapter.TypesFilterAdapter;
import com.mivaro.folder.marketing.marketingment.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.TypesFilterBody;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.TypesFilterResult;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述:类型选择界面
 */
public class SelectTypesActivity extends PromotionBaseActivity {
    private HeaderBuilder headerBuilder;
    private TypesFilterAdapter adapter;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Button resetButton, confirmButton;
    /**
     * Backing data for the grid; it is handed to TypesFilterAdapter once, so it is always refilled
     * in place and never reassigned.
     */
    private List<TypesFilterBody> filterList = new ArrayList<>();
    private View loadingView, refreshView;
    /**
     * Comma-joined result built by confirmFilter; resetFilter empties it again.
     */
    private String activityTypes = "";
    /**
     * Request parameters for the type query, read from the intent in initData.
     */
    private String activityMode, activityStatus;

    /**
     * Spaces a three-column grid so the outer edges get 40 px and two neighbours get 20 + 20 = 40
     * px between them, with 60 px above every item.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);// 获取view 在adapter中的位置
            outRect.top = 60;
            // Column index in a row of three, for example position 4 gives 4 % 3 = 1, the middle
            // column, so it gets 20 px on both sides, while position 3 gives column 0 with 40 px
            // left and 20 px right.
            int column = position % 3;
            if (column == 0) {
                outRect.left = 40;
                outRect.right = 20;
            } else if (column == 2) {
                outRect.left = 20;
                outRect.right = 40;
            } else {
                outRect.left = 20;
                outRect.right = 20;
            }
        }
    };

    /**
     * Unticks every loaded type and redraws the grid; with nothing loaded it returns without
     * touching activityTypes.
     */
    private void resetFilter() {
        if (filterList.isEmpty()) {
            return;
        }
        activityTypes = "";
        for (TypesFilterBody item : filterList) {
            if (item == null) {
                continue;
            }
            if (item.isChecked()) {
                item.setChecked(false);
            }
        }
        // Needed because the checked flags are changed on the model objects and the adapter is not
        // told otherwise.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds activityTypes from scratch from the ticked items only, so ticks left over from an
     * earlier confirm are not carried along.
     */
    private void confirmFilter() {
        activityTypes = "";
        for (TypesFilterBody item : filterList) {
            if (item == null) {
                continue;
            }
            if (item.isChecked()) {
                // Each ticked type is appended with a trailing comma, for example types A and B
                // give "A,B,".
                activityTypes += item.getActivityType() + ",";
            }
        }
        // Drops the final comma, so "A,B," becomes "A,B" and "A," becomes "A"; with nothing ticked
        // the string stays "" and is returned empty.
        if (activityTypes.length() > 1) {
            activityTypes = activityTypes.substring(0, activityTypes.length() - 1);
        }
        Bundle bundle = new Bundle();
        bundle.putString("activityType", activityTypes);
        // Passes the string under the key "activityType", together with the result code 0x11001,
        // to finishResult.
        finishResult(bundle, 0x11001);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.pt_btn_filter_reset) {
                resetFilter();
            } else if (resId == R.id.pt_btn_filter_confirm) {
                confirmFilter();
            }
        }
    };

    /**
     * Shows the loading view, then asks the controller for the types of the current mode and
     * status. On a network error or a null result the loading view is hidden and the retry view is
     * shown instead.
     */
    private void loadTypes() {
        loadingView.setVisibility(View.VISIBLE);
        ActivityStatisticsController.getInstance().fetchActivityType(this, activityMode,
                activityStatus, new AjaxCallBackWrapper<TypesFilterResult>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        showGravityToast(R.string.pt_web_error_text);
                    }

                    @Override
                    public void handleResult(TypesFilterResult value) {
                        if (EmptyUtil.isNull(value)) {
                            loadingView.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                            return;
                        }
                        refreshView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        List<TypesFilterBody> typesList = value.getActivityTypeList();
                        // An empty type list leaves whatever the grid already showed.
                        if (EmptyUtil.isEmptyList(typesList)) {
                            return;
                        }
                        // Clear and add replace the contents of the list the adapter already
                        // holds, and the notify call that follows redraws the grid.
                        filterList.clear();
                        filterList.addAll(typesList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_activity_types_filter));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_style_filter);
        // Three vertical columns, matching the modulo 3 used by itemDecoration.
        layoutManager = new GridLayoutManager(SelectTypesActivity.this, 3,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Removing before adding keeps a repeated call from applying the same spacing twice.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        // Every item spans one of the three cells, so each row holds exactly three types.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            /**
             * 每个Item占一格
             */
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        adapter = new TypesFilterAdapter(this, filterList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_select_statistics;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pt_page_type_filter);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (!EmptyUtil.isNull(intent)) {
            // A missing or empty extra falls back to "01" for the mode and "02" for the status; if
            // there is no intent, both stay null.
            activityMode = EmptyUtil.isEmptyString(intent.getStringExtra("activityMode")) ?
                    "01" : intent.getStringExtra("activityMode");
            activityStatus = EmptyUtil.isEmptyString(intent.getStringExtra("activityStatus")) ?
                    "02" : intent.getStringExtra("activityStatus");
        }
        loadTypes();
    }

    @Override
    protected void initView() {
        initHeader();
        initRecycler();
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refreshBtn);
        resetButton = (Button)findViewById(R.id.pt_btn_filter_reset);
        resetButton.setOnClickListener(clickListener);
        confirmButton = (Button)findViewById(R.id.pt_btn_filter_confirm);
        confirmButton.setOnClickListener(clickListener);
    }
}
