/*
 * Backs a FragmentPagerAdapter with a list of BaseSupportFragment pages, one page per list entry,
 * and reports zero pages when the list is null or empty. setFragmentList swaps in a new list and
 * tells the pager to refresh.
 */
package com.mivaro.content.editor.videoeditor.ui.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment adapter of the fragments manager of view pager
 *
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list reference is stored without copying, so the caller's list and this adapter share
     * changes.
     */
    private List<BaseSupportFragment> mFragmentList;

    public BaseFragmentAdapter(FragmentManager fm, List<BaseSupportFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {

        if(mFragmentList==null||mFragmentList.isEmpty()){
            return 0;
        }
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Returns null in the same null or empty cases where getCount reports 0. An out-of-range
        // position throws from List.get.
        if(mFragmentList != null && mFragmentList.size() > 0)
            return this.mFragmentList.get(position);

        return null;
    }

    /**
     *
     * @param fragmentList list of fragments
     */
    public void setFragmentList(List<BaseSupportFragment> fragmentList) {
        // Clears the old list in place, so any other holder of it sees it empty. This is skipped
        // when the same list is passed, because clearing it would wipe the new data.
        if(mFragmentList!=null && mFragmentList!=fragmentList){
            mFragmentList.clear();
        }
        this.mFragmentList = fragmentList;
        // Makes the pager re-read getCount and its items.
        notifyDataSetChanged();
    }
}
