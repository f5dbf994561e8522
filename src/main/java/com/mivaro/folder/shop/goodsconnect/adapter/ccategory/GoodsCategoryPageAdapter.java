/*
 * Feeds a pager a list of fragments added one at a time, and builds a titled tab view for each
 * page. Pages appear in the order addFragment was called, and getCount follows the list size.
 */
package com.mivaro.folder.shop.goodsconnect.adapter.ccategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.shop.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private Context context;



    public GoodsCategoryPageAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Sends no change notification, so fragments added after the adapter is attached do not show
     * until the pager is told.
     */
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    /**
     * Inflates with no parent, so the root's layout params are not applied; the caller places the
     * view into a tab.
     */
    public View createTabView(String tabName){
        View view = LayoutInflater.from(context).inflate(R.layout.goods_tab_item_layout,null);
        TextView title = view.findViewById(R.id.tv_tab_title);
        title.setText(tabName);
        return view;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
