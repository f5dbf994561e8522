/*
 * Supplies one LogisticsInfoFragment page per logistics entity, titled by its 1-based index.
 * refreshData swaps the list and order code, bumps dataVersion and recounts pages. The caller must
 * then call notifyDataSetChanged; since every position is reported as changed and item ids carry
 * the version, the pager builds fresh fragments instead of reusing cached ones.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.trademanage.logistics.fragment.LogisticsInfoFragment;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsInfoEntity;
import com.mivaro.msop.util.EmptyUtil;

import java.util.List;

/**
 * 订单物流信息viewpager
 */
public class LogisticsViewPagerAdapter extends FragmentPagerAdapter {

    private String orderCode;
    /**
     * Page count cached from the list size at the last initPageTitles, not read live from the
     * list.
     */
    private int count = 0;
    private List<LogisticsInfoEntity> entities;
    private String[] pageTitles = null;
    /**
     * Bumped on every refreshData so that pages get new item ids and are built again.
     */
    private int dataVersion = 0;

    public LogisticsViewPagerAdapter(FragmentManager fm, List<LogisticsInfoEntity> entities) {
        super(fm);
        this.entities = entities;
        initPageTitles();
    }

    private void initPageTitles() {
        // The list must be non-null here, whether it comes from the constructor or from
        // refreshData.
        this.count = this.entities.size();
        this.pageTitles = new String[count];
        for (int i = 0; i < this.pageTitles.length; i++) {
            // Titles are 1-based: the first page is titled 包裹1.
            pageTitles[i] = "包裹" + (i + 1);
        }
    }

    public void refreshData(List<LogisticsInfoEntity> entities, String orderCode) {
        this.entities = entities;
        this.orderCode=orderCode;
        this.dataVersion++;
        initPageTitles();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The version goes in the high 32 bits and the position in the low ones: version 2,
        // position 1 gives (2 << 32) | 1 = 8589934593, an id that no version 1 page has.
        return ((long) dataVersion << 32) | position;
    }

    @Override
    public Fragment getItem(int position) {
        // With no order code the page is built without one, so its print event carries a null
        // order code.
        if(EmptyUtil.isEmptyString(orderCode)){
            return LogisticsInfoFragment.newInstance(entities.get(position));
        }else{
            return LogisticsInfoFragment.newInstanceWithOrderCode(entities.get(position),orderCode);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
