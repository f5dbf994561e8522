/*
 * Pager adapter that creates one SoComplaintManageListFragment per tab entry, passing that entry's
 * complaint status to the fragment. Each tab title comes from the same entry's table name, so page
 * index, fragment and title all follow the order of tableList.
 */
package com.mivaro.offlineplaza.module.complianctype.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.offlineplaza.module.complianctype.model.SoServiceOrderTableBody;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintManageListFragment;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintManageViewPagerAdapter extends FragmentPagerAdapter {

    private List<SoServiceOrderTableBody> tableList;

    public SoComplaintManageViewPagerAdapter(Context context, List<SoServiceOrderTableBody> list,
                                             FragmentManager fragmentManager) {
        super(fragmentManager);
        // A null list gives zero pages rather than a NullPointerException in getCount.
        this.tableList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for this position yet, so a status
        // change in an existing entry does not reach fragments that already exist.
        return SoComplaintManageListFragment.newInstance(tableList.get(position).getComplaintStatus());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so each title matches its fragment.
        return tableList.get(position).getTableName();
    }
}
