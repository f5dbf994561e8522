/*
 * Shows a tabbed pager of indicator groups, one page per IndexDetailModel, and sizes the pager to
 * the row count of the page being shown. bindItem hands the group list to CommonViewPager with
 * AstrolabeIndicatorListHolder as the page holder, builds one custom tab view per group, and
 * registers a page listener that resizes the pager when the page changes. The tab listener set in
 * the constructor recolors the title and toggles the marker view of each custom tab as the
 * selection moves, while setupTabs styles the first tab directly. The pager's LayoutParams object
 * is shared by bindItem and the page listener.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.item.AstroIndexDetailItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.model.IndexDetailModel;
import com.mivaro.businessgrowth.astrolabe.viewpager.CommonViewPager;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolder;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolderCreator;
import com.mivaro.businessgrowth.utils.DPIUtils;

import java.util.List;

public class AstrolabeIndicatorDetailHolder extends AstrolabeBaseHolder {

    private TabLayout tabLayout;
    private CommonViewPager viewPager;
    private Context context;
    /**
     * Height in pixels of one indicator row, converted from 95dp; the pager height is this value
     * times the number of indexes on the shown page.
     */
    private int itemHeight;
    /**
     * Listener created by the most recent bind; listeners from earlier binds compare themselves
     * against it and do nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public AstrolabeIndicatorDetailHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tabLayout = itemView.findViewById(R.id.tab_layout_indicator);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs that have no custom view yet are skipped.
                View view = tab.getCustomView();
                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.growth_007EFF));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager = itemView.findViewById(R.id.vp_indicator_list);
        itemHeight = DPIUtils.dip2px(this.context, 95.0F);
    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        AstroIndexDetailItem indexDetailItem = (AstroIndexDetailItem) item;
        // An empty or missing group list returns early, so the pager, tabs and height keep
        // whatever an earlier bind set.
        if (indexDetailItem.getIndexDetailList() == null || indexDetailItem.getIndexDetailList().isEmpty()) {
            return;
        }
        // The cast requires the pager to sit in a LinearLayout. This same params object is
        // captured and reused by the page listener below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        IndexDetailModel detailModel = indexDetailItem.getIndexDetailList().get(0);
        // The starting height follows page 0. For example, if 95dp converts to 190px, a first
        // group with 3 indexes gives 570px. If page 0 has no indexes, the height from an earlier
        // bind is kept.
        if (detailModel != null && detailModel.getIndexList() != null && !detailModel.getIndexList().isEmpty()) {
            layoutParams.height = detailModel.getIndexList().size() * itemHeight;
        }
        viewPager.setLayoutParams(layoutParams);
        viewPager.setData(indexDetailItem.getIndexDetailList(), new ViewPagerHolderCreator() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new AstrolabeIndicatorListHolder();
            }
        });
        setupTabs(indexDetailItem.getIndexDetailList());
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every bind creates a new listener and adds it to the pager. Only the one still
                // held in pageChangeListener resizes, so any listener left from an earlier bind
                // returns here.
                if (this != pageChangeListener) {
                    return;
                }
                if (indexDetailItem != null && indexDetailItem.getIndexDetailList() != null && !indexDetailItem.getIndexDetailList().isEmpty()) {
                    // position indexes the same list the pager was given, so it stays in range
                    // while that list is unchanged.
                    IndexDetailModel model = indexDetailItem.getIndexDetailList().get(position);
                    if (model != null && model.getIndexList() != null && !model.getIndexList().isEmpty()) {
                        layoutParams.height = model.getIndexList().size() * itemHeight;
                        viewPager.setLayoutParams(layoutParams);
                    } else { //防止空页面
                        layoutParams.height = 0;
                        viewPager.setLayoutParams(layoutParams);
                    }
                } else { //防止空页面
                    layoutParams.height = 0;
                    viewPager.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addPageChangeListener(pageChangeListener);
    }

    private void setupTabs(List<IndexDetailModel> indexDetailList) {
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Passing true lets the tab layout rebuild its tabs when the pager's adapter data changes.
        // The tabs are created from the pager's pages, so the loop below relies on the pager
        // having at least as many pages as list entries.
        tabLayout.setupWithViewPager(viewPager.getViewPager(), true);
        for (int i = 0; i < indexDetailList.size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(context, indexDetailList.get(i).getParentIndexName()));
        }
        // The first tab's selected look is set here because its custom view is attached after the
        // tab may already be selected, so the selection listener does not run for it.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.growth_007EFF));
    }

    private View createTabView(Context context, String title) {
        // Inflated without a parent; the tab layout positions the view once it is set as a tab's
        // custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.growth_astro_indicator_tab_item, null);
        TextView tvTitle = view.findViewById(R.id.tv_tab_title);
        tvTitle.setText(title);
        return view;
    }
}
