/*
 * Builds a ViewPager's pages, one CommentListFragment per title, mapping each page position to a
 * review-level code and logging a statistics event as each page's fragment is made. The title
 * array sets both the page count and each tab label, so its length decides which positions ever
 * reach getItem.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.commentmanage.commentlist.fragment.CommentListFragment;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;

public class CommentFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the statistics string resources in getItem.
     */
    private Context mContext;

    private String[] titles;

    public CommentFragmentPagerAdapter(FragmentManager mg, Context context, String[] titlesArray) {
        super(mg);
        mContext = context;
        titles = titlesArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on the pager asking only for indexes below getCount, which is the titles length.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                try {
                    StatisticsUtil.trackEvent(mContext.getString(R.string.click_code_MSOP007001), mContext.getString(R.string.click_code_MSOP007001B), mContext.getString(R.string.click_code_MSOP007001B001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CommentListFragment.newInstance("3");
            case 1:
                try {
                    StatisticsUtil.trackEvent(mContext.getString(R.string.click_code_MSOP007001), mContext.getString(R.string.click_code_MSOP007001B), mContext.getString(R.string.click_code_MSOP007001B002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CommentListFragment.newInstance("2");
            case 2:
                try {
                    StatisticsUtil.trackEvent(mContext.getString(R.string.click_code_MSOP007001), mContext.getString(R.string.click_code_MSOP007001B), mContext.getString(R.string.click_code_MSOP007001B003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CommentListFragment.newInstance("1");
            default:
                try {
                    StatisticsUtil.trackEvent(mContext.getString(R.string.click_code_MSOP007001), mContext.getString(R.string.click_code_MSOP007001B), mContext.getString(R.string.click_code_MSOP007001B001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return CommentListFragment.newInstance("3");
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
