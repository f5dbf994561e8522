/*
 * Serves fragments to a pager in the order they were added through addFragment, and reports the
 * count as the size of that list. createTabView inflates a separate tab view showing a given
 * title, which callers can place in a tab strip.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.aftersale.R;

import java.util.ArrayList;
import java.util.List;

public class CExchangeGoodsManageTablePagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public CExchangeGoodsManageTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * This method does not call notifyDataSetChanged, so fragments should be added before the
     * pager reads the count.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public View createTabView(Context context,String tabTitle) {
        // Inflated without a parent and returned unattached, so the caller decides where the tab
        // view goes.
        View v = LayoutInflater.from(context).inflate(R.layout.cesm_item_tab_layout, null);
        TextView txtTitle = (TextView) v.findViewById(R.id.tv_tab_title);
        txtTitle.setText(tabTitle);

        return v;
    }
}
