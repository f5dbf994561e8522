/*
 * Supplies one refund-list page per title, each filtered by a status code derived from that title.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.fds.module.RefundManager.fragment.FdsRefundListFragment;
import com.mivaro.fds.module.RefundManager.utils.RefundConstant;

public class FdsRefundFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public FdsRefundFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The title count bounds the positions, so each case k below runs only when titles[k]
        // exists.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The first page and any position beyond 4 pass an empty status, and the first
                // title is never converted.
                return FdsRefundListFragment.newInstance("");
            case 1:
                // Positions 1 to 4 pass the code that RefundConstant.toStatusCode returns for the
                // title at the same index.
                return FdsRefundListFragment.newInstance(RefundConstant.toStatusCode(titles[1]));
            case 2:
                return FdsRefundListFragment.newInstance(RefundConstant.toStatusCode(titles[2]));
            case 3:
                return FdsRefundListFragment.newInstance(RefundConstant.toStatusCode(titles[3]));
            case 4:
                return FdsRefundListFragment.newInstance(RefundConstant.toStatusCode(titles[4]));
            default:
                return FdsRefundListFragment.newInstance("");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
