/*
 * Supplies ViewPager pages from a list filled through addFragment, with page positions following
 * insertion order. It also inflates custom tab views carrying a title.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.marketing.R;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipInterestsTablePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The context argument is not stored; only the FragmentManager is passed on to the superclass.
     */
    public SsoMembershipInterestsTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public View createTabView(Context context, String title) {
        // Inflated with a null parent, so layout params on the root of sso_item_tab_layout are not
        // applied and the container the view is placed in decides its size.
        View tabView = LayoutInflater.from(context).inflate(R.layout.sso_item_tab_layout, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tv.setText(title);
        return tabView;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
