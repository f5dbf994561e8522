/*
 * Opens a template chooser for a template type and a picture selection type taken from the launch
 * extras, and relays the picture a user picks back to its own caller. onCreate passes both values
 * as arguments to an AllMaterialTemplateFragment and adds it under the tag "112", unless a
 * fragment with that tag is already present. The class also holds a tabbed pager setup. initViews
 * creates the adapter and configures the tab bar by type; initData fills the adapter with two
 * MaterialTemplateFragment pages and, for video templates, links and decorates the tabs;
 * setTabStyle restyles tabs as their selection changes. onActivityResult forwards a selected image
 * path and selection type, then closes this screen.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.fragment.AllMaterialTemplateFragment;
import com.mivaro.content.editor.videoeditor.ui.fragment.MaterialTemplateFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialTemplateActivity extends BaseSupportFragmentActivity {
  /**
   * Extra and argument key for the template type, either TYPE_VIDEO or TYPE_PICTURE.
   */
  public static final String KEY_TYPE = "template_type";
  public static final String KEY_SELECT_TYPE = "select_pic_type";
  public static final int SELECT_PIC_REQUEST_CODE = 21;
  public static final int TYPE_VIDEO = 1;
  public static final int TYPE_PICTURE = 2;
  private TabLayout mTabLayout;
  private CustomViewpager mViewPager;
  private TemplateFragmentAdapter templateFragmentAdapter;
  private List<BaseSupportFragment> mFragments;
  /**
   * Defaults used when the launch extras lack the keys: picture templates and selection type 11.
   */
  private int mTemplateType = TYPE_PICTURE;
  private int mSelectType = 11;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.az_activity_material_template);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey(KEY_TYPE)) {
        mTemplateType = bundle.getInt(KEY_TYPE, TYPE_PICTURE);
      }
      if (bundle.containsKey(KEY_SELECT_TYPE)) {
        mSelectType = bundle.getInt(KEY_SELECT_TYPE,
                11);
      }
    }
    // After recreation the fragment manager may already hold the earlier fragment under this tag,
    // and adding another would stack a duplicate over it.
    if (getSupportFragmentManager().findFragmentByTag("112") != null) {
      return;
    }
    Fragment fragment = AllMaterialTemplateFragment.newInstance();
    Bundle args = new Bundle();
    args.putInt(KEY_TYPE, mTemplateType);
    args.putInt(KEY_SELECT_TYPE, mSelectType);
    fragment.setArguments(args);
    // commitAllowingStateLoss does not throw if state has already been saved; the transaction is
    // then lost should the activity be restored from that state.
    getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment, "112").commitAllowingStateLoss();
  }

  /**
   * Unlike onCreate, this falls back to TYPE_VIDEO when extras exist without the key. With no
   * extras at all, the field keeps its current value.
   */
  private void initExtra() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      mTemplateType = extras.getInt(KEY_TYPE, TYPE_VIDEO);
    }
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    // Must run before initData, which fills this adapter and links mTabLayout to the pager.
    templateFragmentAdapter = new TemplateFragmentAdapter(getSupportFragmentManager());
    mViewPager = (CustomViewpager) findViewById(R.id.vp_content);
    mViewPager.setAdapter(templateFragmentAdapter);
    mViewPager.setSupportScroll(true);
    mTabLayout = (TabLayout) findViewById(R.id.tl_tabs);
    // Any type other than the two constants leaves the tab bar as the layout declares it.
    switch (mTemplateType) {
      case TYPE_PICTURE:
        mTabLayout.setVisibility(View.GONE);
        break;
      case TYPE_VIDEO:
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            setTabStyle(tab, true);
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {
            setTabStyle(tab, false);
          }

          @Override
          public void onTabReselected(TabLayout.Tab tab) {

          }
        });
        // Scrollable mode lets tabs keep their natural width and scroll, instead of squeezing to
        // fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        break;
    }
  }

  private void initData() {
    mFragments = new ArrayList<>();
    // Builds exactly two pages, each told the template type and tagged with the fixed text plus
    // its index. For example, index 1 gives a tag ending in " 1", which setupTabs shows as that
    // tab's title.
    for (int i = 0; i < 2; i++) {
      MaterialTemplateFragment fragment = MaterialTemplateFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putInt(KEY_TYPE, mTemplateType);
      fragment.setArguments(bundle);
      fragment.setFragmentTag("美妆 " + i);
      mFragments.add(fragment);
    }
    templateFragmentAdapter.setData(mFragments);
    // Picture templates leave the tab bar hidden and not linked to the pager.
    if ((TYPE_VIDEO == mTemplateType)) {
      mTabLayout.setupWithViewPager(mViewPager);
      setupTabs();
    }
  }

  private void setupTabs() {
    // setupWithViewPager builds one tab per adapter page, so tab i matches mFragments entry i.
    int tabCount = mTabLayout.getTabCount();
    for (int i = 0; i < tabCount; i++) {
      TabLayout.Tab tab = mTabLayout.getTabAt(i);
      if (tab != null) {
        // Inflated without a parent because setCustomView attaches the view to the tab itself.
        View customView = LayoutInflater.from(this).inflate(R.layout.az_item_tab_view,
          null);
        TextView titleView = customView.findViewById(R.id.tab_title);
        titleView.setText(mFragments.get(i).getFragmentTag());
        tab.setCustomView(customView);
      }
    }
    // The listener reacts only to later selection changes, so the tab already selected when the
    // tabs are built gets its selected style here.
    setTabStyle(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
  }

  /**
   * 设置tab切换时tab文字的样式
   *
   * @param tab
   * @param flag 是否为选中状态的tab
   */
  private void setTabStyle(TabLayout.Tab tab, boolean flag) {
    // Selected tabs get opaque white text at 15 sp with the indicator shown. Unselected tabs get
    // white at alpha 0x99 (153 of 255, about 60%) at 13 sp, with the indicator removed from
    // layout. A null tab, or one without a custom view, is left alone.
    if (flag) {
      // 选中状态
      if (tab != null && tab.getCustomView() != null) {
        View customView = tab.getCustomView();
        TextView titleView = customView.findViewById(R.id.tab_title);
        titleView.setTextColor(Color.parseColor("#ffffffff"));
        titleView.setTextSize(15);
        View indicator = customView.findViewById(R.id.tab_indicator);
        indicator.setVisibility(View.VISIBLE);
      }
    } else {
      // 未选中状态
      if (tab != null && tab.getCustomView() != null) {
        View customView = tab.getCustomView();
        TextView titleView = customView.findViewById(R.id.tab_title);
        titleView.setTextColor(Color.parseColor("#99ffffff"));
        titleView.setTextSize(13);
        View indicator = customView.findViewById(R.id.tab_indicator);
        indicator.setVisibility(View.GONE);
      }
    }
  }

  private static class TemplateFragmentAdapter
    extends FragmentPagerAdapter {
    /**
     * Holds the pages in the order added; getCount and getItem read straight from it.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    public TemplateFragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    /**
     * Appends rather than replaces, so a second call adds the pages again after the first set; a
     * null list changes nothing.
     */
    public void setData(List<BaseSupportFragment> list) {
      if (list != null) {
        fragmentList.addAll(list);
        notifyDataSetChanged();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for SELECT_PIC_REQUEST_CODE is handled; without data the screen
    // stays open.
    if (resultCode == RESULT_OK
      && requestCode == SELECT_PIC_REQUEST_CODE) {
      if (data!=null) {
        // Missing extras pass on as a null path and selection type 2.
        String imagePath = null;
        int selectType = 2;
        if (data.hasExtra("imagePath")) {
          imagePath = data.getStringExtra("imagePath");
        }
        if (data.hasExtra("selectType")) {
          selectType = data.getIntExtra("selectType", 2);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        bundle.putInt("selectType", selectType);
        intent.putExtras(bundle);
        // The values are repackaged in a new intent, so this screen's caller receives "imagePath"
        // and "selectType" as the chooser closes.
        setResult(RESULT_OK, intent);
        finish();
      }
    }
  }
}
