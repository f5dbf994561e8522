/*
 * Shows, in a vertical RecyclerView, a fault field list received through Intent extras under
 * FAULT_LIST_DATA. initView creates the RecyclerView, the adapter over faultFields and the back
 * button. initData then refills faultFields, adds spacing decoration and notifies the adapter. It
 * uses recyclerView and adapter, so initView must have run first. Missing or empty data closes the
 * screen with an error toast.
 */
package com.mivaro.msop.module.plug.defectiveproducts.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.adapter.DefectiveBreakAdapter;
import com.mivaro.msop.module.plug.defectiveproducts.model.FaultFieldModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.msop.util.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class BreakdownDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private DefectiveBreakAdapter adapter;
    private ImageView backButton;

    /**
     * The same list instance is given to the adapter in initView(); initData() refills it in place and never
     * replaces it.
     */
    List<FaultFieldModel> faultFields =new ArrayList<>();
    @Override
    protected void initView() {
        this.recyclerView =findViewById(R.id.rv_list);
        backButton = findViewById(R.id.iv_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter =new DefectiveBreakAdapter(faultFields);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Cleared first, so the early exit below leaves the adapter with nothing from an earlier
        // fill.
        faultFields.clear();
        Bundle bundle =getIntent().getExtras();
        if (bundle != null) {
            // Generics are erased, so this cast only checks that the extra is a List, not the type
            // of its elements.
            List<FaultFieldModel> temp = (List<FaultFieldModel>) bundle.getSerializable("FAULT_LIST_DATA");
            if (temp==null||temp.isEmpty()){
                showGravityToast(R.string.app_data_error);
                // finish() only asks for the screen to close; the return keeps the decoration and
                // notify below from running.
                finish();
                return;
            }
            faultFields.addAll(temp);
            // Rows get 12dp on the left and right; the first row also gets 12dp on top and the
            // last row 12dp at the bottom. With three rows, row 0 gets the top margin and row 2
            // the bottom margin. A single row gets both.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                    //获取view在adapter中的位置。
                    int itemPosition =parent.getChildAdapterPosition(view);
                if (itemPosition ==0) {
                outRect.top = DPIUtil.dpToPx(BreakdownDetailsActivity.this,12f);
            }
                // faultFields.size() is read at layout time, so the last-row check follows the
                // list's current length.
                if (itemPosition==faultFields.size()-1){
                outRect.bottom = DPIUtil.dpToPx(BreakdownDetailsActivity.this, 12f);
            }
                    outRect.left =DPIUtil.dpToPx(BreakdownDetailsActivity.this, 12f);
                    outRect.right = DPIUtil.dpToPx(BreakdownDetailsActivity.this, 12f);
        }
            });
            // The list was refilled in place, so the adapter, which holds the same instance, only
            // needs to be notified.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        // Must contain rv_list and iv_back, which initView looks up and uses straight away.
        return R.layout.activity_breakdowndetails;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
