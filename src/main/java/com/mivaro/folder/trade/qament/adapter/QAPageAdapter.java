/*
 * Keeps an ordered list of fragments for a view pager and inflates titled tab views. Fragments are
 * added with addFragment, and the pager reads its page count and pages straight from that list, so
 * each position follows insertion order.
 */
package com.mivaro.folder.trade.qament.adapter;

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

public class QAPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public QAPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment f){
        fragments.add(f);
    }

    public View createTabView(Context context,String title){
        // Inflated with no parent, so layout parameters on the tab layout's root view are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.qa_tab_item_layout,null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(title);
        return view;
    }
}
