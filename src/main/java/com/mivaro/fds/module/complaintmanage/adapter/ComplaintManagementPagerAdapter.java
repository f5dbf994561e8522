/*
 * Supplies one complaint list tab per ComplaintManagementTableBody to a ViewPager through a
 * FragmentPagerAdapter. Each page is a list fragment built for that entry's complaint status, and
 * the tab title is the entry's table name. A null list becomes an empty one, giving zero pages.
 */
package com.mivaro.fds.module.complaintmanage.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.complaintmanage.model.complainttable.ComplaintManagementTableBody;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementListFragment;

import java.util.ArrayList;
import java.util.List;

public class ComplaintManagementPagerAdapter extends FragmentPagerAdapter {

    private List<ComplaintManagementTableBody> tableBodies;

    public ComplaintManagementPagerAdapter(Context context, List<ComplaintManagementTableBody> tableBodies, FragmentManager fm) {
        super(fm);
        if (tableBodies == null) {
            tableBodies = new ArrayList<>();
        }
        this.tableBodies = tableBodies;
    }

    @Override
    public int getCount() {
        return tableBodies.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each call builds a new fragment for that tab's status.
        return FdsComplaintManagementListFragment.newInstance(tableBodies.get(position).getComplaintStatus());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tableBodies.get(position).getTableName();
    }
}
