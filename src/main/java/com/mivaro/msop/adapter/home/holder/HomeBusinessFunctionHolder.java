/*
 * Shows business plugin shortcuts as pages in a CommonViewPager, or shows an empty image when
 * there are none. bindItem merges the classify boards and then the standalone plugins into one
 * list. It splits that list into pages of pageSize entries and wraps each page in a
 * HomePluginClassifyItem, which a ViewPluginHolder renders. The pager's height depends on how many
 * entries there are. This holder also listens for page changes and moves the pager's indicator to
 * the selected page.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.viewpager.CommonViewPager;
import com.mivaro.msop.adapter.home.viewpager.ViewPagerHolderCreator;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.item.HomePluginClassifyItem;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-经营功能
 */
public class HomeBusinessFunctionHolder extends BaseHomeHolder implements ViewPager.OnPageChangeListener {
    private OnHandleListener listener;
    private ImageView emptyView;
    private TextView moreView;
    private CommonViewPager viewPager;
    private Context context;
    /**
     * The number of entries on each pager page.
     */
    private int pageSize = 10;

    public HomeBusinessFunctionHolder(Context context, OnHandleListener listener, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        emptyView = itemView.findViewById(R.id.empty_home_function);
        moreView = itemView.findViewById(R.id.more);
        viewPager = itemView.findViewById(R.id.view_pager);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        HomePluginClassifyItem pluginClassifyItem = (HomePluginClassifyItem) item;
        List<HomePluginClassifyBean> boardList = pluginClassifyItem.getPluginboardList();
        List<HomePluginsBean> absList = pluginClassifyItem.getAlonePluginList();
        // Boards come before standalone plugins, and this order decides which page each entry
        // lands on.
        List<HomePluginMultiBean> funList = new ArrayList<>();
        if (boardList != null && !boardList.isEmpty()) {
            funList.addAll(boardList);
        }
        if (absList != null && !absList.isEmpty()) {
            funList.addAll(absList);
        }
        // Set on every bind, so the more link works whether or not there are entries.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPluginMoreOrEmptyClick();
                }
            }
        });
        if (funList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            // The empty image reports a different callback from the more link.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPluginClassifyMoreOrEmptyClick();
                    }
                }
            });
        } else {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // 设置ViewPager高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            // Six or more entries give 200 dp; one to five entries give 86 dp.
            params.height = DPIUtil.dpToPx(context, funList.size() > 5? 200:86);
            viewPager.setLayoutParams(params);
            // 切分ViewPager数据
            List<HomePluginClassifyItem> viewList = new ArrayList<>();
            // This is ceiling division. For 23 entries, 23 / 10 = 2 and the remainder is 3, so
            // there are 3 pages: 0–9, 10–19 and 20–22.
            int viewCount = funList.size()/pageSize;
            if (funList.size()%pageSize > 0) {
                viewCount++;
            }
            for (int i = 0; i < viewCount; i++) {
                HomePluginClassifyItem childPlugins = new HomePluginClassifyItem();
                // Math.min trims the last page. subList returns views backed by funList, which is
                // built fresh on every bind.
                childPlugins.setAbsList(funList.subList(i * pageSize, Math.min(pageSize * (i + 1), funList.size())));
                viewList.add(childPlugins);
            }
            viewPager.setData(viewList, new ViewPagerHolderCreator<ViewPluginHolder>() {
                @Override
                public ViewPluginHolder createViewHolder() {
                    return new ViewPluginHolder(listener);
                }
            });

            viewPager.addPageChangeListener(this);
        }
    }

    /**
     * Left empty; the interface requires it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot on the page that was just selected.
        viewPager.getPagerIndicator().setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
