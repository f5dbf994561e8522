/*
 * Shows the navigation tabs in a horizontal list. The constructor builds the layout, the spacing
 * and one NewHomeNavigationAdapter over the tabs field. bindItem then refills that same list in
 * place and tells the adapter to rebind. Because the adapter keeps the list it was given, new
 * contents reach it only when that instance is changed in place, never when the field is
 * reassigned.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeNavigationAdapter;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeTabBean;
import com.mivaro.msop.entity.newhome.item.HomeNavigationItem;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-导航栏
 */
public class HomeNavigationHolder extends BaseHomeHolder {
    private RecyclerView navigationView;
    private Context context;
    /**
     * The adapter holds this exact instance, so it must stay the same object.
     */
    private List<HomeTabBean> tabs = new ArrayList<>();
    private NewHomeNavigationAdapter navigationAdapter;

    public HomeNavigationHolder(@NonNull View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        navigationView = itemView.findViewById(R.id.rv_navigation);
        navigationView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // 间距
        final int itemSpace = 5;
        navigationView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every tab except the first gets a 5 dp gap on its left, which keeps spacing
                // between tabs without an outer leading gap.
                if (0 != position) {
                    outRect.left = DPIUtil.dpToPx(context, itemSpace);
                }
                // 最后一个补上尾间距
                if (position == parent.getAdapter().getItemCount() - 1) {
                    // The last tab also gets 12 dp on its right, so the list does not end flush
                    // against the edge.
                    outRect.right = DPIUtil.dpToPx(context, 12);
                }
            }
        });
        navigationAdapter = new NewHomeNavigationAdapter(tabs,listener);
        navigationView.setAdapter(navigationAdapter);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        HomeNavigationItem navigationItem = (HomeNavigationItem) item;
        tabs.clear();
        // A null navigation list makes addAll throw, and in that case tabs has already been
        // cleared.
        tabs.addAll(navigationItem.getNavigationBeanList());
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the current tabs without changing them.
     */
    public void refreshNavigation() {
        navigationAdapter.notifyDataSetChanged();
    }
}
