/*
 * Hosts a tabbed ViewPager of up to three media pickers (combined, video, picture), and each is
 * included only when its SnArVideoConfig flag is set. initView binds the views and click
 * listeners, and initData uses them, so it must run after initView. initData builds the page list
 * in a fixed order, hides the tab bar when fewer than two pages exist, and opens the page named by
 * the host activity's "selectIndex" extra. Tab clicks and swipes both end in mCurrentItem and
 * selectCurrentPage, which restyles the tab labels and underlines to mark the page shown.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseSupportFragment implements View.OnClickListener {

    private static final String TAG = "GalleryFragment";
    /**
     * Index into mFragments, not a fixed tab id, so it shifts with the config flags. Example: with
     * the video flag off, the picture page sits at 1, not 2. It starts from the "selectIndex"
     * extra and follows every page change.
     */
    private int mCurrentItem = 0;
    // 主容器
    private LinearLayout mLayoutTabMain;
    // 视频
    private LinearLayout mLayoutVideo;
    // 图片
    private LinearLayout mLayoutPic;
    //全部图片、视频
    private LinearLayout mLayoutAll;
    private PictureFragment mPicSelFragment;
    private VideoFragment mVideoFragment;
    private GallerySelectFragment mGallerySelectFragment;
    private BaseFragmentAdapter mPageAdapter;
    private TextView mTvMedia;
    private TextView mTvVideo;
    private TextView mTvGallery;
    private View mTabLineMedia;
    private View mTabLineVideo;
    private View mTabLineGallery;
    private CustomViewpager mViewPager;
    /**
     * Pages in the order combined, video, picture, holding only the enabled ones. The adapter, the
     * tab lookups and selectCurrentPage all index this one list.
     */
    List<BaseSupportFragment> mFragments = new ArrayList<>();

    private ImageView mImgBack;


    @Override
    protected void initExtra() {

    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_activity_video_gallery_upload;
    }

    @Override
    protected void initView(final View view) {


        // When DisplayUtil reports mode 2, top padding equal to the status bar height keeps the
        // content below the bar.
        if (DisplayUtil.isFullScreenMode(getBaseActivity()) == 2) {
            view.setPadding(0, StatusBarUtil.getStatusBarHeight(getBaseActivity()), 0, 0);
        }

        mImgBack = (ImageView) view.findViewById(R.id.img_video_shoot_back);

        mViewPager = (CustomViewpager) view.findViewById(R.id.view_pager_video_gallery);
        // A limit of 2 on each side keeps every page alive, because there are at most three,
        // whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);

        mLayoutAll = (LinearLayout) view.findViewById(R.id.layout_media_select_tab);
        mLayoutVideo = (LinearLayout) view.findViewById(R.id.layout_video_select_tab);
        mLayoutPic = (LinearLayout) view.findViewById(R.id.layout_picture_select_tab);
        mLayoutTabMain = (LinearLayout) view.findViewById(R.id.layout_tab_main);

        mTvMedia = (TextView) view.findViewById(R.id.tv_choose_media);
        mTvVideo = (TextView) view.findViewById(R.id.tv_choose_video);
        mTvGallery = (TextView) view.findViewById(R.id.tv_choose_gallery);
        mTabLineMedia = view.findViewById(R.id.view_divider_media);
        mTabLineVideo = view.findViewById(R.id.view_divider_video);
        mTabLineGallery = view.findViewById(R.id.view_divider_gallery);

        mImgBack.setOnClickListener(this);
        mLayoutAll.setOnClickListener(this);
        mLayoutVideo.setOnClickListener(this);
        mLayoutPic.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        // The extra is not range-checked here. selectCurrentPage ignores an index that falls
        // outside mFragments.
        mCurrentItem = intent.getIntExtra("selectIndex", 0);
        // Tabs for disabled kinds are hidden before the pages are built, so a disabled kind has no
        // visible tab.
        ToggleAll(SnArVideoConfig.isSupportGalleryAll);
        ToggleVideo(SnArVideoConfig.isSupportGalleryVideo);
        TogglePic(SnArVideoConfig.isSupportGalleryPic);

        if (SnArVideoConfig.isSupportGalleryAll) {
            mGallerySelectFragment = GallerySelectFragment.newInstance();
            mFragments.add(mGallerySelectFragment);
        }
        if (SnArVideoConfig.isSupportGalleryVideo) {
            mVideoFragment = VideoFragment.newInstance();
            mFragments.add(mVideoFragment);
        }

        if (SnArVideoConfig.isSupportGalleryPic) {
            mPicSelFragment = PictureFragment.newInstance();
            mFragments.add(mPicSelFragment);
        }

        // One page or none needs no tab bar.
        mLayoutTabMain.setVisibility(mFragments.size() < 2 ? View.GONE : View.VISIBLE);

        mPageAdapter = new BaseFragmentAdapter(getChildFragmentManager(), mFragments);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(TAG, "onPageSelected====" + position);
                }
                mCurrentItem = position;
                selectCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // The listener is added before the adapter and setCurrentItem, so a jump to a non-zero
        // start page reaches onPageSelected and restyles the tabs.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        // This explicit call is needed because ViewPager sends no onPageSelected when the start
        // item equals its current item 0. Example: with no "selectIndex" extra, the item is 0, no
        // callback fires, and without this call the tabs would stay unstyled.
        selectCurrentPage();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_video_shoot_back) {
            getBaseActivity().finish();
        } else if (id == R.id.layout_media_select_tab) {
            // Each tab finds its page by fragment identity, so it gets the right position however
            // many pages precede it. Example: with the combined flag off, the video tab maps to
            // index 0.
            int selectItem = mFragments.indexOf(mGallerySelectFragment);
            if (mCurrentItem != selectItem) {
                mCurrentItem = selectItem;
                // setCurrentItem also fires onPageSelected, which does the restyling.
                mViewPager.setCurrentItem(selectItem);
            }
        } else if (id == R.id.layout_video_select_tab) {
            int selectItem = mFragments.indexOf(mVideoFragment);
            if (mCurrentItem != selectItem) {
                mCurrentItem = selectItem;
                mViewPager.setCurrentItem(selectItem);
            }
            // The video and picture clicks are reported even when their page is already shown.
            handleClickVideo();

        } else if (id == R.id.layout_picture_select_tab) {
            int selectItem = mFragments.indexOf(mPicSelFragment);
            if (mCurrentItem != selectItem) {
                mCurrentItem = selectItem;
                mViewPager.setCurrentItem(selectItem);
            }
            handleClickPicture();
        }
    }

    private void handleClickPicture() {
        // Uses the same event ids as the video tab, told apart only by "2" here versus "1" there.
        SNPMUtil.setClickEvent("Ayud8iAAaa", "3qvt5qy", "2");
    }

    private void handleClickVideo() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "3qvt5qy", "1");
    }

    private void selectCurrentPage() {
        // Guards against an out-of-range index, including the -1 that indexOf gives for a page
        // that was never added.
        if (mCurrentItem < 0 || mFragments == null || (mCurrentItem >= mFragments.size())) {
            return;
        }
        BaseSupportFragment currentFragment = mFragments.get(mCurrentItem);
        if (currentFragment == null) {
            return;
        }

        //图片视频库
        int colorFFF = getActivity().getResources().getColor(R.color.az_tab_text_white);
        if (currentFragment instanceof GallerySelectFragment) {
            mTvMedia.setTypeface(Typeface.DEFAULT_BOLD);
            mTvVideo.setTypeface(Typeface.DEFAULT);
            mTvGallery.setTypeface(Typeface.DEFAULT);
            mTabLineMedia.setVisibility(View.VISIBLE);
            mTabLineVideo.setVisibility(View.INVISIBLE);
            mTabLineGallery.setVisibility(View.INVISIBLE);
            mTvMedia.setTextSize(15);
            mTvVideo.setTextSize(13);
            mTvGallery.setTextSize(13);
            mTvMedia.setTextColor(0xFFFFFFFF);
            mTvVideo.setTextColor(colorFFF);
            mTvGallery.setTextColor(colorFFF);
        } else if (currentFragment instanceof VideoFragment) {
            mTvMedia.setTypeface(Typeface.DEFAULT);
            mTvVideo.setTypeface(Typeface.DEFAULT_BOLD);
            mTvGallery.setTypeface(Typeface.DEFAULT);
            mTabLineMedia.setVisibility(View.INVISIBLE);
            mTabLineVideo.setVisibility(View.VISIBLE);
            mTabLineGallery.setVisibility(View.INVISIBLE);
            mTvMedia.setTextSize(13);
            mTvVideo.setTextSize(15);
            mTvGallery.setTextSize(13);
            mTvMedia.setTextColor(colorFFF);
            mTvVideo.setTextColor(0xFFFFFFFF);
            mTvGallery.setTextColor(colorFFF);
        } else if (currentFragment instanceof PictureFragment) {
            mTvMedia.setTypeface(Typeface.DEFAULT);
            mTvVideo.setTypeface(Typeface.DEFAULT);
            mTvGallery.setTypeface(Typeface.DEFAULT_BOLD);
            mTabLineMedia.setVisibility(View.INVISIBLE);
            mTabLineVideo.setVisibility(View.INVISIBLE);
            mTabLineGallery.setVisibility(View.VISIBLE);
            mTvMedia.setTextSize(13);
            mTvVideo.setTextSize(13);
            mTvGallery.setTextSize(15);
            mTvMedia.setTextColor(colorFFF);
            mTvVideo.setTextColor(colorFFF);
            mTvGallery.setTextColor(0xFFFFFFFF);
        }

    }

    private void ToggleVideo(boolean isShow) {
        mLayoutVideo.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void TogglePic(boolean isShow) {
        mLayoutPic.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void ToggleAll(boolean isShow) {
        mLayoutAll.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
