/*
 * Supplies one AreaTop10Fragment page per title. Each page gets its position and the same
 * FlowAnalysisDataBody. FragmentPagerAdapter calls getItem only when it has no fragment yet for a
 * position, so pages it already created keep the dataBody they were built with.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.fragment.AreaTop10Fragment;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.FlowAnalysisDataBody;

public class AreaTop10FragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    /**
     * The constructor always overwrites this default, so a null argument leaves the field null.
     */
    private FlowAnalysisDataBody dataBody = new FlowAnalysisDataBody();
    public AreaTop10FragmentPagerAdapter(FragmentManager fm, Context context, String[] titles, FlowAnalysisDataBody dataBody) {
        super(fm);
        this.titles = titles;
        this.dataBody = dataBody;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles. Four titles give pages 0 to 3.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The position tells the fragment which metric of the shared dataBody to rank.
        return AreaTop10Fragment.newInstance(position, dataBody);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
