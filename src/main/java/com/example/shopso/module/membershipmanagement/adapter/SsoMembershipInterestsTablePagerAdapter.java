/*
 * Pages through fragments in the order they were added with addFragment, taking the page count and
 * each page straight from that list. createTabView inflates a custom tab view carrying a given
 * title, for use with the tabs paired to the pager.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.shopso.R;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipInterestsTablePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private Context context;

    public SsoMembershipInterestsTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public final void addFragment(Fragment fragment) {
        // Does not call notifyDataSetChanged, so add every fragment before the adapter is set on a
        // ViewPager, or the page count it sees will be stale.
        this.fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Page i is the i-th fragment added, so the order of addFragment calls sets the tab order.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public static View createTabView(Context context, String tabTitle) {
        // Inflated with no parent, so layout attributes on the root of the tab layout are not
        // applied here; the tab container supplies its own.
        View customView = LayoutInflater.from(context).inflate(
                R.layout.sso_item_tab_layout, null);
        TextView tv_title = (TextView) customView.findViewById(R.id.tv_tab_title);
        tv_title.setText(tabTitle);
        return customView;
    }
}
