/*
 * Supplies a pager with fragments in the order they were added through addFragment, and builds tab
 * views that show a title.
 */
package com.mivaro.folder.shop.goods.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.shop.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsCheckPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private Context context;

    public GoodsCheckPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Appends to the end, so the first fragment added is page 0, and getCount grows by one with
     * each call.
     */
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public View createTabView(String tabName) {
        // Inflated with a null root, so the view has no parent and its root layout parameters from
        // XML are not applied. The caller has to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_manage_tab_item_layout, null);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTab.setText(tabName);
        return view;
    }
}
