/*
 * Supplies a tabbed pager's fragments in the order they were added and builds the custom view used
 * as each tab's title. getCount and getItem read the list directly and nothing here notifies the
 * pager, so fragments are added before the pager starts using the adapter.
 */
package com.mivaro.folder.trade.reviewment.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.trade.R;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationManageTablePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public CEvaluationManageTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * The insertion order is the page order, and getItem returns the fragment stored at that
     * index.
     */
    public void addFragment(Fragment fragment){
        this.fragments.add(fragment);
    }

    public View createTabView(Context context, String tabName){
        // Inflated without a parent, so the root's layout parameters are not applied and the tab
        // container sizes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.cem_item_tab_layout, null);
        TextView name = view.findViewById(R.id.tv_tab_title);
        name.setText(tabName);
        return view;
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
