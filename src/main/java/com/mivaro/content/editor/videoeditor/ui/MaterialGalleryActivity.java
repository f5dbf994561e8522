/*
 * Hosts a two-tab picker that pages between a video fragment and, when SnArVideoConfig enables
 * merging photos, a picture fragment. onCreate binds the views and then calls
 * checkWritePermission. That method builds the pager in initData at once if storage write access
 * is held or the platform predates runtime permissions; otherwise it builds it only after
 * onRequestPermissionsResult reports a grant. mCurrentItem is the shared page index: tab clicks
 * set it and move the pager, the page listener copies swipes back into it, and selectCurrentPage
 * restyles both tabs from it. The launch extras read in initData are exposed through the three
 * getters.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.ui.base.BaseFragmentAdapter;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.fragment.PictureFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialGalleryActivity extends BaseSupportFragmentActivity implements View.OnClickListener {

  private static final String TAG = "MaterialGalleryActivity";
  /**
   * Request code that onRequestPermissionsResult matches to recognise the storage request.
   */
  private static final int PERMISSION_STORAGE = 0x01;
  private ImageView mImgBack;
  private ViewPager mViewPager;
  private LinearLayout mLayoutVideo;
  private LinearLayout mLayoutGallery;
  private TextView mTvVideo;
  private TextView mTvGallery;
  private View mTabLineVideo;
  private View mTabLineGallery;

  private BaseFragmentAdapter mPageAdapter;
  /**
   * Index of the shown page; selectCurrentPage treats 0 as video and any other value as pictures.
   * It starts from the "selectIndex" extra.
   */
  private int mCurrentItem = 0;
  private PictureFragment mPicSelFragment;
  private VideoFragment mVideoFragment;
  private String mFromType;
  private String mTopicId;
  private String mTopicName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.az_activity_video_music_upload);
    mImgBack = findViewById(R.id.img_video_shoot_back);
    mViewPager = findViewById(R.id.view_pager_video_gallery);
    mLayoutVideo = findViewById(R.id.layout_video_select_tab);
    mLayoutGallery = findViewById(R.id.layout_picture_select_tab);
    mTvVideo = findViewById(R.id.tv_choose_video);
    mTvGallery = findViewById(R.id.tv_choose_gallery);
    mTabLineVideo = findViewById(R.id.view_divider_video);
    mTabLineGallery = findViewById(R.id.view_divider_gallery);
    mImgBack.setOnClickListener(this);
    mLayoutVideo.setOnClickListener(this);
    mLayoutGallery.setOnClickListener(this);
    ARVideoManager.getInstance().addActivity(this);
    checkWritePermission();
    // The tab is made INVISIBLE rather than GONE, so it keeps its space in the row while hidden.
    if (SnArVideoConfig.isEnableMergePhoto()) {
      mLayoutGallery.setVisibility(View.VISIBLE);
    } else {
      mLayoutGallery.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Runs only after the permission check passes; until then the pager has no adapter and the three
   * extras fields stay null.
   */
  private void initData() {
    mCurrentItem = getIntent().getIntExtra("selectIndex", 0);
    mFromType = getIntent().getStringExtra("video_from_type");
    mTopicId = getIntent().getStringExtra("topicId");
    mTopicName = getIntent().getStringExtra("topicName");
    List<BaseSupportFragment> fragmentList = new ArrayList<>();
    mVideoFragment = VideoFragment.newInstance();
    fragmentList.add(mVideoFragment);
    // The picture fragment exists only with merge photos enabled, so otherwise the adapter holds a
    // single page.
    if (SnArVideoConfig.isEnableMergePhoto()) {
      mPicSelFragment = PictureFragment.newInstance();
      fragmentList.add(mPicSelFragment);
    }
    mPageAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (LogUtil.logEnabled) {
          LogUtil.e(TAG, "onPageSelected====" + position);
        }
        // Keeps mCurrentItem in step with swipes, which do not go through onClick.
        mCurrentItem = position;
        selectCurrentPage();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    mViewPager.setAdapter(mPageAdapter);
    mViewPager.setCurrentItem(mCurrentItem);
    // setCurrentItem reports onPageSelected only when the page differs from the current one, so
    // for index 0 the listener would not fire and the tabs are styled directly here.
    selectCurrentPage();
  }

  private void selectCurrentPage() {
    // Example: 0 bolds the video label and shows its underline; 1 bolds the gallery label, shows
    // its underline and hides the video one.
    if (mCurrentItem == 0) {
      mTvVideo.setTypeface(Typeface.DEFAULT_BOLD);
      mTvGallery.setTypeface(Typeface.DEFAULT);
      mTabLineVideo.setVisibility(View.VISIBLE);
      mTabLineGallery.setVisibility(View.INVISIBLE);
    } else {
      mTvVideo.setTypeface(Typeface.DEFAULT);
      mTvGallery.setTypeface(Typeface.DEFAULT_BOLD);
      mTabLineVideo.setVisibility(View.INVISIBLE);
      mTabLineGallery.setVisibility(View.VISIBLE);
    }
  }

  public void checkWritePermission() {
    // Before Android 6.0 storage access is granted at install, so the pager is built straight
    // away.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (permission!= PackageManager.PERMISSION_GRANTED) {
        // The request returns without waiting for the user, so initData is left to
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
      } else {
        initData();
      }
    } else {
      initData();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Other request codes are ignored. On a denial only a message is shown and the pager stays
    // without an adapter.
    if (requestCode == PERMISSION_STORAGE) {
      // an interrupted request delivers an empty result array
      if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
        initData();
      }else{
        // Permission Denied
        displayToast(R.string.az_ar_permission_storage);
      }
    }
  }

  /**
   * Null until initData has read the "video_from_type" extra, and also when that extra is absent;
   * the other two getters behave the same way.
   */
  public String getFromType() {
    return mFromType;
  }

  public String getTopicId() {
    return mTopicId;
  }

  public String getTopicName() {
    return mTopicName;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.img_video_shoot_back) {
      finish();
    } else if (id == R.id.layout_video_select_tab) {
      // The guard skips a pager move when the tab is already current. A real change fires
      // onPageSelected, which restyles the tabs.
      if (mCurrentItem != 0) {
        mCurrentItem = 0;
        mViewPager.setCurrentItem(mCurrentItem);
      }
    } else if (id == R.id.layout_picture_select_tab) {
      // Index 1 is the picture page, present only when merge photos is enabled.
      if (mCurrentItem != 1) {
        mCurrentItem = 1;
        mViewPager.setCurrentItem(mCurrentItem);
      }
    }
  }
}
