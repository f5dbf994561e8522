/*
 * Binds the consumer card: a button that reports an equity jump to the OnHandleListener, and an
 * image pager with a TabLayout above it. The constructor registers a tab listener. For the
 * selected tab it shows the custom underline view and a blue title; for the deselected tab it
 * hides the underline and uses a dark grey title. bindItem fills the pager with one
 * AstroConsumerListHolder per display entry and links the tabs to the pager. bindTabs then gives
 * each tab its custom view and styles the first tab as selected.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.api.OnHandleListener;
import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeConsumerItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.viewpager.CommonViewPager;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolder;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolderCreator;

import java.util.List;

/**
 * @desc:  成长星盘-消费者联合
 */
public class AstrolabeConsumerHolder extends AstrolabeBaseHolder {

    private Context context;

    private OnHandleListener listener;

    private CommonViewPager viewPager;
    //权益 按钮
    private TextView rightsButton;
    //Tab
    private TabLayout tabLayout;

    public AstrolabeConsumerHolder(View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        rightsButton = itemView.findViewById(R.id.btn_rights);
        // 获取控件对象
        tabLayout = itemView.findViewById(R.id.tab_layout_consumer);
        // 获取viewPager 控件
        viewPager = itemView.findViewById(R.id.vp_pic);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view, such as those that exist before bindTabs runs, are
                // skipped.
                View customView = tab.getCustomView();
                if (customView != null) {
                    View indexTab = customView.findViewById(R.id.v_indexTab);
                    indexTab.setVisibility(View.VISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(AstrolabeConsumerHolder.this.context.getResources().getColor(R.color.growth_007EFF));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View indexTab = customView.findViewById(R.id.v_indexTab);
                    // INVISIBLE hides the underline while keeping its layout space reserved.
                    indexTab.setVisibility(View.INVISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(AstrolabeConsumerHolder.this.context.getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 创建带标题的自定义Tab视图
     */
    private View createTabView(Context context, String tabName) {
        View customView = LayoutInflater.from(context).inflate(R.layout.growth_astro_indicator_tab_item, null);
        TextView textView = customView.findViewById(R.id.tv_tab_title);
        textView.setText(tabName);
        return customView;
    }

    private void bindTabs(List<EquityPageBean> displayList){

        // The built-in indicator is flattened to zero height; the v_indexTab view inside each
        // custom tab acts as the indicator instead.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // This runs after setupWithViewPager, which rebuilds the tabs from the pager, so the
        // custom views set here are not replaced. getTabAt(i) assumes the pager produced at least
        // one tab per display entry.
        for (int i = 0; i < displayList.size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(context, displayList.get(i).getDisplayName()));
        }
        //默认选中第一个Tab
        View customView = tabLayout.getTabAt(0).getCustomView();
        View indexTab = customView.findViewById(R.id.v_indexTab);
        indexTab.setVisibility(View.VISIBLE);
        TextView textView = customView.findViewById(R.id.tv_tab_title);
        textView.setTextColor(context.getResources().getColor(R.color.growth_007EFF));

    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) return;
        AstrolabeConsumerItem consumerItem = (AstrolabeConsumerItem) item;
        //权益按钮点击
        rightsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string 2 is passed as the jump argument here, while the equity card passes
                // 1.
                if(listener != null) listener.onJumpEquity("2");
            }
        });

        // With a null or empty display list the pager and tabs keep whatever this holder showed
        // before.
        if(consumerItem.getDisplayList() != null && !consumerItem.getDisplayList().isEmpty()){

            viewPager.setData(consumerItem.getDisplayList(), new ViewPagerHolderCreator() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new AstroConsumerListHolder();
                }
            });
            // The second argument asks TabLayout to rebuild its tabs whenever the pager's adapter
            // changes.
            tabLayout.setupWithViewPager(viewPager
                    .getViewPager(), true);

            bindTabs(consumerItem.getDisplayList());
        }
    }
}
