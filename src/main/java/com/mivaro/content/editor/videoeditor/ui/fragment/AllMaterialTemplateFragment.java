/*
 * Shows a back button and a pager of template pages, in one of two modes chosen by the KEY_TYPE
 * argument that onCreate reads. In video mode, initData queries the video template catalogs once
 * and builds one MaterialTemplateFragment per catalog. It then links the tab strip to the pager
 * and gives each tab a custom title view. In picture mode, the three layout buttons call
 * selTemplate, which stores the request prop type and calls getPicTemplateData; the first
 * successful response adds a single page, and later ones refresh that page in place. Query
 * callbacks hand their results to the UI thread before touching mFragments, the adapter or any
 * view.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.custom.CustomViewpager;
import com.mivaro.content.editor.videoeditor.model.ImageTemplateBean;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.task.QueryImageTemplateUseCase;
import com.mivaro.content.editor.videoeditor.task.QueryVideoTemplateUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 视频/图片模板 fragment
 */
public class AllMaterialTemplateFragment extends BaseSupportFragment {
    /**
     * Values stored under KEY_TYPE in this fragment's arguments and copied into each page's
     * arguments.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Argument keys, used both in this fragment's arguments and in the bundles it builds for its
     * MaterialTemplateFragment pages.
     */
    public static final String KEY_TYPE = "template_type";
    public static final String KEY_SELECT_TYPE = "select_pic_type";
    public static final String KEY_IMAGE_TEMPLATE = "template_image";
    public static final String KEY_VIDEO_TEMPLATE_CATA = "template_cata";
    /**
     * Values sent as the image query's propType; selTemplate picks PROP_TYPE_11, PROP_TYPE_34 or
     * PROP_TYPE_43 for layout button one, two or three.
     */
    private static String PROP_TYPE_11 = "1"; //图片模板类型
    private static String PROP_TYPE_34 = "2"; //图片模板类型
    private static String PROP_TYPE_43 = "3"; //图片模板类型
    /**
     * Latest image template response, written in the query callback and read by the runnable that
     * callback posts to the UI thread.
     */
    ImageTemplateBean curTemplateBean;
    private int mTemplateType = TYPE_PICTURE;//默认图片
    /**
     * Passed through to every page; onCreate maps 10 and 11 to a prop type and leaves the prop
     * type unchanged for any other value.
     */
    private int mSelectType = 11;//默认图片
    private CustomViewpager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Pages in pager order; in video mode page i also backs tab i, which setupTabs relies on for
     * titles.
     */
    private List<BaseSupportFragment> mFragments;
    private List<VideoTemplateBean.VideoTemplateCataBean> mTemplateList;
    private LinearLayout mTemplateTypeLayout;
    private LinearLayout llTypeOne, llTypeTwo, llTypeThree;
    private TextView tvTypeOne, tvTypeTwo, tvTypeThree;
    private ImageView ivTypeOne, ivTypeTwo, ivTypeThree;
    private TemplateFragmentAdapter templateFragmentAdapter;
    private String picTempPropType=PROP_TYPE_11; //图片模板类型
    /**
     * Index in mFragments of the picture page, or -1 until one has been found or added.
     */
    int templateIndex=-1;

    /**
     * Creates the fragment without arguments, so onCreate keeps the defaults: picture mode and
     * select type 11.
     */
    public static AllMaterialTemplateFragment newInstance() {
        return new AllMaterialTemplateFragment();
    }

    /**
     * Picture mode with select type 11, which onCreate maps to PROP_TYPE_11.
     */
    public static AllMaterialTemplateFragment newInstancePicture(){
        AllMaterialTemplateFragment fragment = new AllMaterialTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_PICTURE);
        bundle.putInt(KEY_SELECT_TYPE, 11);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Video mode; no select type is put, so mSelectType stays 11 and goes unchanged to every
     * catalog page.
     */
    public static AllMaterialTemplateFragment newInstanceVideo(){
        AllMaterialTemplateFragment fragment = new AllMaterialTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_VIDEO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragmet_all_material_template;
    }

    @Override
    protected void initData() {
        // getPicTemplateData also creates this list if it is still null, so both paths have a list
        // to add pages to.
        mFragments = new ArrayList<>();
        // Only video mode queries here; picture data is loaded through selTemplate instead.
        if (mTemplateType == TYPE_VIDEO) {
            new QueryVideoTemplateUseCase().execute(new QueryVideoTemplateUseCase.Req(), new QueryVideoTemplateUseCase.Callback() {
                @Override
                public void queryVideoTemplateSuccess(VideoTemplateBean bean) {
                    // A null response leaves the pager empty and the tabs unbuilt.
                    if (bean == null) {
                        return;
                    }
                    mTemplateList = bean.data;
                    // One page per catalog, in response order, each tagged with its catalog name
                    // so setupTabs can use it as the tab title; three catalogs give three pages
                    // and three tabs.
                    for (VideoTemplateBean.VideoTemplateCataBean catalog : mTemplateList) {
                        MaterialTemplateFragment materialTemplateFragment = MaterialTemplateFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_TYPE, mTemplateType);
                        bundle.putInt(KEY_SELECT_TYPE, mSelectType);
                        bundle.putSerializable(KEY_VIDEO_TEMPLATE_CATA, catalog);
                        materialTemplateFragment.setArguments(bundle);
                        materialTemplateFragment.setFragmentTag(catalog.getCataName());
                        mFragments.add(materialTemplateFragment);
                    }

                    // Adapter and tab changes run on the UI thread; setupWithViewPager creates one
                    // tab per adapter page, so it must follow setData for setupTabs to find every
                    // tab.
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            templateFragmentAdapter.setData(mFragments);
                            if (TYPE_VIDEO == mTemplateType) {
                                mTabLayout.setupWithViewPager(mViewPager);
                                setupTabs();
                            }
                        }
                    });
                }

                // Failures and network errors are ignored, leaving the pager as it is.
                @Override
                public void queryVideoTemplateFail(String msg) {
                }

                @Override
                public void queryVideoTemplateNetError(String msg) {
                }
            });
        }
    }

    private void getPicTemplateData(){
        // Finds the first MaterialTemplateFragment page so a later response updates it instead of
        // adding another; if none is found, templateIndex keeps its previous value.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i) instanceof MaterialTemplateFragment) {
                    templateIndex=i;
                    break;
                }
            }
        } else {
            mFragments = new ArrayList<>();
        }
        // Only picture mode sends the query, using the prop type last set by selTemplate or
        // onCreate.
        if (mTemplateType == TYPE_PICTURE) {
            QueryImageTemplateUseCase useCase = new QueryImageTemplateUseCase();
            QueryImageTemplateUseCase.Req req = new QueryImageTemplateUseCase.Req();
            req.propType=picTempPropType;
            useCase.execute(req, new QueryImageTemplateUseCase.Callback() {
                @Override
                public void queryImageTemplateSuccess(final ImageTemplateBean imageTemplateBean) {
                    // This page is built on every response but is added only when templateIndex is
                    // -1.
                    MaterialTemplateFragment materialTemplateFragment = MaterialTemplateFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_TYPE, mTemplateType);
                    bundle.putInt(KEY_SELECT_TYPE, mSelectType);
                    bundle.putSerializable(KEY_IMAGE_TEMPLATE, imageTemplateBean);
                    materialTemplateFragment.setArguments(bundle);
                    materialTemplateFragment.setFragmentTag("pictemplates");
                    // A page is added on the UI thread only when none exists yet; templateIndex is
                    // set there when the page is added and, once found, is never reset.
                    // Kept in a field so the UI runnable can read the latest response.
                    curTemplateBean=imageTemplateBean;
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the first tap finds no page, so the page is added at index
                            // 0. A later tap on button two sends PROP_TYPE_34, finds index 0 and
                            // replaces that page's data through updatePicTemplateData.
                            if (templateIndex != -1) {
                                ((MaterialTemplateFragment) mFragments.get(templateIndex)).updatePicTemplateData(curTemplateBean.getData());
                            } else {
                                mFragments.add(materialTemplateFragment);
                                templateIndex = mFragments.size() - 1;
                                templateFragmentAdapter.setData(mFragments);
                            }
                        }
                    });
                }

                // Errors are ignored, so any existing page keeps its previous templates.
                @Override
                public void queryImageTemplateFail(String msg) {
                }

                @Override
                public void queryImageTemplateNetError(String msg) {
                }
            });
        }
    }

    @Override
    protected void initView(View view) {
        // The child fragment manager makes the pages children of this fragment.
        templateFragmentAdapter = new TemplateFragmentAdapter(getChildFragmentManager());
        mViewPager = view.findViewById(R.id.vp_content);
        mViewPager.setAdapter(templateFragmentAdapter);
        mViewPager.setSupportScroll(true);
        mTabLayout = view.findViewById(R.id.tl_tabs);
        mTemplateTypeLayout = view.findViewById(R.id.ll_template_type);

        llTypeOne = view.findViewById(R.id.ll_template_one);
        llTypeTwo = view.findViewById(R.id.ll_template_two);
        llTypeThree = view.findViewById(R.id.ll_template_three);
        tvTypeOne = view.findViewById(R.id.tv_template_one);
        tvTypeTwo = view.findViewById(R.id.tv_template_two);
        tvTypeThree = view.findViewById(R.id.tv_template_three);
        ivTypeOne = view.findViewById(R.id.iv_template_one);
        ivTypeTwo = view.findViewById(R.id.iv_template_two);
        ivTypeThree = view.findViewById(R.id.iv_template_three);

        // Each button selects only its own layout, and selTemplate then reloads templates for it.
        llTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selTemplate(true,false,false);
            }
        });
        llTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selTemplate(false,true,false);
            }
        });
        llTypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selTemplate(false,false,true);
            }
        });

        //根据视频和图片展示不同模版效果
        switch (mTemplateType) {
            // Picture mode hides the tabs, shows the layout buttons and selects the first button,
            // which starts the first image query.
            case TYPE_PICTURE:
                mTabLayout.setVisibility(View.GONE);
                mTemplateTypeLayout.setVisibility(View.VISIBLE);
                selTemplate(true,false,false);
                break;
            case TYPE_VIDEO:
                mTemplateTypeLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Logs a click event whose last argument ends with the selected tab
                        // position, for example suffix _2 for the third tab.
                        SNPMUtil.setClickEvent("MSOP054005",
                                "MSOP054005A", "MSOP054005A001_" + mTabLayout.getSelectedTabPosition());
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
                // Scrollable mode lets a long catalog list scroll sideways instead of squeezing
                // the tabs to fit.
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
        }

        // 返回
        view.findViewById(R.id.iv_ar_publish_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity only while the fragment is attached, since
                // getActivity returns null otherwise.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing KEY_TYPE falls back to picture mode.
            mTemplateType = bundle.getInt(KEY_TYPE, AllMaterialTemplateFragment.TYPE_PICTURE);
            if (bundle.containsKey(KEY_SELECT_TYPE)) {
                mSelectType = bundle.getInt(KEY_SELECT_TYPE, 11);
            }
            // 10 maps to PROP_TYPE_34 and 11 to PROP_TYPE_11; any other value keeps the current
            // prop type.
            if(mSelectType==10){
                picTempPropType=PROP_TYPE_34;
            }else if(mSelectType==11) {
                picTempPropType=PROP_TYPE_11;
            }
        }
    }

    @Override
    protected void initExtra() {

    }

    /**
     * One flag is expected to be true. That button's text turns white and shows its selected icon,
     * the other two turn grey, and the matching prop type is stored before templates are
     * requested. With all flags false, the prop type is unchanged and the query repeats with it.
     */
    private void selTemplate(boolean isSel1,boolean isSel2,boolean isSel3){
        tvTypeOne.setTextColor(getContext().getResources().getColor(isSel1?R.color.az_ar_color_white:R.color.az_ar_color_999999));
        tvTypeTwo.setTextColor(getContext().getResources().getColor(isSel2?R.color.az_ar_color_white:R.color.az_ar_color_999999));
        tvTypeThree.setTextColor(getContext().getResources().getColor(isSel3?R.color.az_ar_color_white:R.color.az_ar_color_999999));

        ivTypeOne.setImageResource(isSel1?R.drawable.az_ic_template_11_sel:R.drawable.az_ic_template_11);
        ivTypeTwo.setImageResource(isSel2?R.drawable.az_ic_template_34_sel:R.drawable.az_ic_template_34);
        ivTypeThree.setImageResource(isSel3?R.drawable.az_ic_template_43_sel:R.drawable.az_ic_template_43);
        if(isSel1){
            picTempPropType=PROP_TYPE_11;;
        }else if(isSel2){
            picTempPropType=PROP_TYPE_34;;
        }else if(isSel3){
            picTempPropType=PROP_TYPE_43;;
        }
        getPicTemplateData();
    }

    /**
     * Selected tabs get opaque white, bold 15sp text with the indicator shown; unselected tabs get
     * semi-transparent white, regular 13sp text with the indicator hidden. Tabs without a custom
     * view are skipped, so this does nothing before setupTabs runs.
     */
    private void setTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            if (tab == null || tab.getCustomView() == null) return;
            View customView = tab.getCustomView();
            TextView mTabTitle = customView.findViewById(R.id.tab_title);
            mTabTitle.setTextColor(Color.parseColor("#ffffffff"));
            mTabTitle.setTextSize(15);
            mTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
            View mTabIndicator = customView.findViewById(R.id.tab_indicator);
            mTabIndicator.setVisibility(View.VISIBLE);
        } else {
            if (tab == null || tab.getCustomView() == null) return;
            View customView = tab.getCustomView();
            TextView mTabTitle = customView.findViewById(R.id.tab_title);
            mTabTitle.setTextColor(Color.parseColor("#99ffffff"));
            mTabTitle.setTextSize(13);
            mTabTitle.setTypeface(Typeface.DEFAULT);
            View mTabIndicator = customView.findViewById(R.id.tab_indicator);
            mTabIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * 设置自定义tab
     */
    private void setupTabs() {
        // Replaces each tab's view with an inflated custom view whose title is the tag of the page
        // at the same index.
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View mCustomTabView = LayoutInflater.from(getContext()).inflate(R.layout.az_item_tab_view, null);
                TextView mTabTitle = mCustomTabView.findViewById(R.id.tab_title);
                String title = mFragments.get(i).getFragmentTag();
                mTabTitle.setText(title);
                tab.setCustomView(mCustomTabView);
            }
        }
        // Any selection made before the custom views existed was skipped by setTabStyle, so the
        // current tab is styled here.
        setTabStyle(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
    }

    /**
     * Pager adapter that keeps its own fragment list, filled only through setData.
     */
    private static class TemplateFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();

        public TemplateFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }


        /**
         * Appends the given fragments to the held list and refreshes the pager, and a null list
         * changes nothing. Passing a list of three to an empty adapter makes getCount return 3.
         */
        public void setData(List<BaseSupportFragment> fragmentList) {
            if (fragmentList != null) {
                this.fragmentList.addAll(fragmentList);
                notifyDataSetChanged();
            }
        }
    }
}
