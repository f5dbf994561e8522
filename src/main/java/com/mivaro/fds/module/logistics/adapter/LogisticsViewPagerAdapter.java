/*
 * Feeds a ViewPager with one LogisticsInfoFragment per package entry, titled 包裹1, 包裹2 and so on.
 * count and titles are always rebuilt together from infos, in the constructor and in setInfos.
 */
package com.mivaro.fds.module.logistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.fds.module.logistics.fragment.LogisticsInfoFragment;
import com.mivaro.fds.module.logistics.model.LogisticsInfoEntity;

import java.util.List;

/**
 * 物流跟踪Fragment Adapter
 */
public class LogisticsViewPagerAdapter extends FragmentPagerAdapter {
    private List<LogisticsInfoEntity> infos;
    private int count = 0;
    private String[] titles = null;

    public LogisticsViewPagerAdapter(FragmentManager fm, List<LogisticsInfoEntity> infos) {
        super(fm);
        this.infos = infos;
        buildTitles();
    }

    /**
     * Example: three entries give count 3 and titles 包裹1 to 包裹3. infos must be non-null here.
     */
    private void buildTitles() {
        count = infos.size();
        titles = new String[count];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "包裹" + (i + 1);
        }
    }

    /**
     * Only the list, count and titles are replaced here; the pager picks up a changed count after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setInfos(List<LogisticsInfoEntity> infos) {
        this.infos = infos;
        buildTitles();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // each page's fragment is built once from its entry.
        return LogisticsInfoFragment.newInstance(infos.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
