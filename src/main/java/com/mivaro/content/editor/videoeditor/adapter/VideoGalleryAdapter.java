/*
 * Pages a list of platform fragments in a ViewPager by adding each fragment to the FragmentManager
 * on demand and placing its root view in the pager. The page object is the fragment's view, which
 * isViewFromObject compares by identity. destroyItem only detaches that view and leaves the
 * fragment added.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VideoGalleryAdapter extends PagerAdapter
{


    private FragmentManager fragmentMgr;
    private List<Fragment> mFragmentList;

    public VideoGalleryAdapter(FragmentManager fm, List<Fragment> fragmentList)
    {
        this.fragmentMgr = fm;
        this.mFragmentList = fragmentList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page keys are the fragment views returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        if (object != null)
        {
            // Removes only the view; the fragment stays added, so a later instantiateItem skips
            // the transaction.
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount()
    {
        return (mFragmentList != null && !mFragmentList.isEmpty()) ?
                mFragmentList.size() : 0;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment current = mFragmentList.get(position);

        // Fragment 尚未添加时先提交事务并立即执行，以便取得其视图
        if (!current.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentMgr.beginTransaction();
            fragmentTransaction.add(current, current.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the commit at once, so getView can return the fragment's view on the next
            // lines.
            fragmentMgr.executePendingTransactions();
        }

        // A view that already has a parent is not added again.
        if (current.getView() != null && current.getView().getParent() == null) {
            container.addView(current.getView());
        }
        return current.getView();
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // Clears the old list only when a different list is passed, because clearing the same
        // instance would also empty the new data.
        if (mFragmentList != null && mFragmentList != fragmentList) {
            mFragmentList.clear();
        }
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }
}
