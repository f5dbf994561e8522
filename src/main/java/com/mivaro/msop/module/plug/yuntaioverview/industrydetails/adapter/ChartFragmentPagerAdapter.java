/*
 * Supplies the chart tabs for the industry details header. The page count and titles come from the
 * titles array. Each page is a ChartFragment built from a chart id chosen by position together
 * with the shared IndustryDetailsDataBody.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.fragment.ChartFragment;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.IndustryDetailsDataBody;

public class ChartFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * The initial body is overwritten by whatever the constructor receives, including null.
     */
    private IndustryDetailsDataBody dataBody = new IndustryDetailsDataBody();

    public ChartFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles, IndustryDetailsDataBody dataBody) {
        super(fm);
        this.titles = titles;
        this.dataBody = dataBody;
    }

    @Override
    public int getCount() {
        // Titles must be non-null. With the three-entry arrays passed in by
        // IndustryDetailsAdapter, this gives three pages.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // chart type ids handed to ChartFragment, one per tab
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = ChartFragment.newInstance(559105, dataBody);
                break;
            case 1:
                fragment = ChartFragment.newInstance(559106, dataBody);
                break;
            case 2:
                fragment = ChartFragment.newInstance(559107, dataBody);
                break;
            // Positions past 2 reuse the id of the first page.
            default:
                fragment = ChartFragment.newInstance(559105, dataBody);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
