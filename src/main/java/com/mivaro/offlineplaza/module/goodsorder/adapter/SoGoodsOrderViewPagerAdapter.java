/*
 * Feeds a ViewPager with fragments and titles added in order through addFragment, and builds
 * custom tab views. Pages are looked up in the FragmentManager by the tag format
 * FragmentPagerAdapter itself uses, container id plus item id, so a fragment already held there is
 * reattached instead of added a second time. One FragmentTransaction field is shared:
 * instantiateItem and removeAllFragments open it when it is null. removeAllFragments removes every
 * tagged page through it, commits it at once and resets it to null so the next call opens a fresh
 * one.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.offlineplaza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单管理viewpager 适配器
 */

public class SoGoodsOrderViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by position: getCount and getItem read this list, so the order of addFragment calls
     * is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();// 用于存储Fragment
    private List<String> titles = new ArrayList<String>();// 标题

    /**
     * Fragments other than this one get their options menu and user-visible hint switched off in
     * instantiateItem.
     */
    private Fragment currentFragment = null;

    private FragmentManager fragmentManager;

    /**
     * Null whenever no transaction is open.
     */
    private FragmentTransaction transaction; //Fragment事务

    public SoGoodsOrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Example: container id 7 and item id 0 give "android:switcher:7:0".
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 添加Fragment到适配器
     *
     * @param fragment Fragment
     * @param title    标题
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    //需要 sdk 24 以上版本
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void removeAllFragments(ViewGroup container) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragments.size(); i++) {
            // With the inherited getItemId the id is the position, so these tags match the ones
            // given when the pages were added.
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        fragments.clear();
        // commitNowAllowingStateLoss applies the removals synchronously and does not throw once
        // the activity state is saved, so the manager no longer holds the old pages when new ones
        // are added.
        transaction.commitNowAllowingStateLoss();
        // 已提交的事务不能复用
        transaction = null;
    }

    /**
     * Binds the adapter to its pager again (initData runs more than once): the fragments added
     * before are removed from it, so the tabs' fragments can be added anew.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setViewPager(ViewPager viewPager) {
        // The pager is the container whose id is part of each page tag.
        removeAllFragments(viewPager);
    }

    /**
     * 手动设置View
     *
     * @param context 上下文
     * @param explain 说明
     * @return 获取View
     */
    public View createTabView(Context context, String explain) {

        // Inflating with a null root leaves the layout root's own layout params unapplied.
        View view = LayoutInflater.from(context).inflate(R.layout.so_item_tab_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_tab_title);
        titleView.setText(explain);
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

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // 根据container的id和position写入伪id
        long itemId = getItemId(position);
        // 产生在FragmentPagerAdapter中定义的标签
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {  // 如果在fragmentManager中可以根据前面产生的name找到对应的Fragment，显示该fragment
            transaction.attach(fragment);
        } else {
            // 如果根据name找不到fragment，则从集合中拿，并显示它
            fragment = getItem(position);
            // 将fragment加入transaction中，并用指定的tag(name)标记它
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // A page that is not the current one is added with its options menu hidden and marked as
        // not visible to the user.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            if (Build.VERSION.SDK_INT >= 15) {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }
}
