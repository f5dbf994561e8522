/*
 * Pager adapter over a growing list of framework Fragments, plus a helper that inflates a custom
 * tab view with a title. Pages appear in the order addFragment added them, and getItem and
 * getCount read the same list.
 */
package com.mivaro.qanswermanagement.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.qanswermanagement.R;

import java.util.ArrayList;
import java.util.List;

public class QAPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public QAPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Duplicates are not checked. Adding after the pager is attached changes getCount, so the
     * pager must be told with notifyDataSetChanged.
     */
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
     * 获取Tab
     *
     * @param context 上下文
     * @param title   tab标题
     * @return 自定义的Tab
     */
    public static View getTabView(Context context, String title) {
        // Inflated with no parent, so the root's layout parameters from the XML are ignored and
        // the tab container supplies its own.
        View view = LayoutInflater.from(context).inflate(R.layout.qa_tab_item_layout, null);
        TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(title);
        return view;
    }
}
