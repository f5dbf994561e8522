/*
 * Supplies one tab page per table entry: a SoComplaintManageListFragment built from that entry's
 * complaint status, titled with its table name.
 */
package com.mivaro.complianctype.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.mivaro.complianctype.model.SoServiceOrderTableBody;
import com.mivaro.complianctype.ui.SoComplaintManageListFragment;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintManageViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * A null list becomes an empty list, which gives zero pages; otherwise the caller's list is
     * kept as passed.
     */
    private List<SoServiceOrderTableBody> tables;

    public SoComplaintManageViewPagerAdapter(Context context, List<SoServiceOrderTableBody> tables, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.tables = tables == null ? new ArrayList<>() : tables;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each status gets one fragment instance.
        return SoComplaintManageListFragment.newInstance(tables.get(position).getComplaintStatus());
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tables.get(position).getTableName();
    }
}
