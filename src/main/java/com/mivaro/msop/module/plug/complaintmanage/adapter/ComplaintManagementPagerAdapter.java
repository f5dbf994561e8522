/*
 * Feeds a tabbed ViewPager with one complaint-list fragment per table entry, passing each entry's
 * complaint status to the fragment and using its table name as the tab title.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.complaintmanage.model.complainttable.ComplaintManagementTableBody;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开投诉viewpager适配器
 *
 */

public class ComplaintManagementPagerAdapter extends FragmentPagerAdapter {
    private List<ComplaintManagementTableBody> tables;

    public ComplaintManagementPagerAdapter(Context context, List<ComplaintManagementTableBody> tables, FragmentManager fm) {
        super(fm);
        // A null list becomes an empty one, which gives zero pages.
        if (tables != null)
            this.tables = tables;
        else
            this.tables = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment filtered by this tab's status; FragmentPagerAdapter calls this
        // only when it holds no fragment for the position yet.
        return ComplaintManagementListFragment.newInstance(tables.get(position).getComplaintStatus());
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
