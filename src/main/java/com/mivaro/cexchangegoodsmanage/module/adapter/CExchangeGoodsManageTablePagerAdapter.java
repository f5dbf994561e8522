/*
 * Holds the tab fragments of a ViewPager in the order they are added and returns them by position
 * through FragmentPagerAdapter. addFragment does not notify the adapter, so add tabs before the
 * adapter is attached. createTabView builds a custom tab view with the given title.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;

import java.util.ArrayList;
import java.util.List;

public class CExchangeGoodsManageTablePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context context;

    public CExchangeGoodsManageTablePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        this.context = context;
    }

    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Inflated with a null parent, so layout attributes on the root of cesm_item_tab_layout are
     * not applied.
     */
    public static View createTabView(Context context, String title) {
        View v = LayoutInflater.from(context).inflate(R.layout.cesm_item_tab_layout, null);
        ((TextView) v.findViewById(R.id.tv_tab_title)).setText(title);
        return v;
    }
}
