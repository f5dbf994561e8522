/*
 * Binds the card titled "易通天下", whose pages are HomeBlockItem entries shown in a CommonViewPager.
 * bindItem rebuilds the shared blocks list from the item's block list followed by its yqt list.
 * When that list ends up empty it shows the empty layout; otherwise it passes the list to the
 * pager with a factory that builds one ViewYiTongHolder per page. The holder also registers itself
 * as the pager's page-change listener, so onPageSelected keeps the pager indicator in step with
 * the visible page.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.viewpager.CommonViewPager;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeEasyMasterItem;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 易通天下
 */
public class HomeYiTongHolder extends BaseHomeHolder implements ViewPager.OnPageChangeListener {
    private CommonViewPager viewPager;

    private Context context;
    private LinearLayout emptyView;
    private TextView tipView;
    private OnHandleListener listener;
    private List<HomeBlockItem> blocks = new ArrayList<>();

    public HomeYiTongHolder(View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ImageView addressView = (ImageView) itemView.findViewById(R.id.empty_home_function);
        emptyView = (LinearLayout) itemView.findViewById(R.id.ll_empty);
        viewPager = (CommonViewPager) itemView.findViewById(R.id.view_pager);
        tipView = (TextView) itemView.findViewById(R.id.tip);
        // The "more" view is hidden once here, and bindItem never shows it again.
        itemView.findViewById(R.id.more).setVisibility(View.GONE);
    }

    private ViewYiTongHolder createBlockHolder() {
        return new ViewYiTongHolder(listener);
    }

    @Override
    public void bindItem(HomeMultiItem homeItem) {
        super.bindItem(homeItem);
        tipView.setText("易通天下");
        HomeEasyMasterItem easyMasterItem = (HomeEasyMasterItem) homeItem;
        // Clearing first matters because the holder and its list are reused across binds; without
        // it, pages from an earlier item would pile up. Block list entries come before yqt
        // entries, which fixes the page order.
        blocks.clear();
        if (!EmptyUtil.isEmptyList(easyMasterItem.getBlockList())) {
            blocks.addAll(easyMasterItem.getBlockList());
        }
        if (!EmptyUtil.isEmptyList(easyMasterItem.getYqtList())) {
            blocks.addAll(easyMasterItem.getYqtList());
        }

        if (blocks == null || blocks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // Each call of the factory creates a new ViewYiTongHolder that shares this holder's
            // listener.
            viewPager.setData(blocks, () -> createBlockHolder());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            // The pager is 180dp tall when there are two or more pages and 150dp for exactly one,
            // converted to pixels by DPIUtil.
            layoutParams.height = DPIUtil.dpToPx(context, blocks.size() > 1 ? 180f : 150f);
            viewPager.setLayoutParams(layoutParams);
            viewPager.addPageChangeListener(this);
            viewPager.setIndicatorVisible(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator to the page the user landed on.
        viewPager.getPagerIndicator().setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
