/*
 * Hosts two child tabs, real-time ranking and industry focus, under three filters: category,
 * terminal and shop type. The visible child receives the current filters through
 * onExtraDataReceived. onCreateView runs initView, which binds the views, creates both children
 * and attaches only the first, and then initData, which builds the terminal and shop-type menus
 * and asks the presenter for vendor privileges. When the privileges load, the first entry's L1
 * category becomes the default and the filter popups become usable. A failed load shows a retry
 * that requests them again.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.live.fragment.IndustryFocusFragment;
import com.mivaro.msop.module.plug.yuntaioverview.live.fragment.RealTimeRankingFragment;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.LivePresent;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.LiveView;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.SelectPrivilegePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment<LivePresent> implements View.OnClickListener, LiveView {
    private View rootView;
    private RelativeLayout tabLiveLayout, tabFocusLayout;
    private View tabLiveLine, tabFocusLine;
    private TextView tabLiveText, tabFocusText;//Tab文字view

    private LinearLayout categoryLayout;    //品类view
    private ImageView categoryArrow;
    private TextView categoryText;
    private LinearLayout terminalsLayout;   //所有端view
    private ImageView terminalsArrow;
    private TextView terminalsText;
    private LinearLayout merchantsLayout;   //所有商户view
    private ImageView typeArrow;
    private TextView typeText;
    private TypePopupWindow typePopup;//type弹窗
    private SelectPrivilegePopupWindow privilegePopup;//品类弹窗
    private OpenplatFormLoadingView loadingView;//loading

    private List<ItemMenu> terminalMenus;
    private List<ItemMenu> shopTypeMenus;
    private List<QueryPrivilegeCate> privilegeCates;

    /**
     * Index 0 holds the ranking child and index 1 the focus child, both added in initView;
     * currentIndex points into this list.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private int currentIndex = 0;

    /**
     * These initial filter values go to both children when they are created. selectedCategoryCode
     * stays empty until showVendorPrivilegeData replaces it with the first L1 code.
     */
    private String selectedTerminal = "ALL";
    private String selectedShopType = "C";
    private String selectedCategoryCode = "";
    /**
     * Holds the last category picked in the popup and is handed back to it on the next open; it is
     * null until the popup is first opened.
     */
    private LevelCate selectedCate;
    private Context context;

    //点击item事件
    private TypePopupWindow.OnItemOnClickLister onItemClickListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter mAdapter, int position, ItemMenu item) {
            // The popup is dismissed before the early returns, so re-picking the current item
            // still closes it and the dismiss listener still rotates the arrow back.
            typePopup.dismiss();
            switch (position) {
                case 0: //所有终端
                    if (selectedTerminal.equals(item.getId())) {
                        return;
                    }
                    selectedTerminal = item.getId();
                    terminalsText.setText(item.getName());
                    // Only the visible child is told here; the hidden one gets the same values
                    // when switchTab makes it current.
                    getCurrentFragment().onExtraDataReceived(selectedCategoryCode, selectedTerminal, selectedShopType);
                    // The check marks move to the picked item, and notifyDataSetChanged redraws
                    // the open adapter.
                    updateMenuChecked(terminalMenus, item);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1: //所有商户
                    if (selectedShopType.equals(item.getId())) {
                        return;
                    }
                    selectedShopType = item.getId();
                    typeText.setText(item.getName());
                    getCurrentFragment().onExtraDataReceived(selectedCategoryCode, selectedTerminal, selectedShopType);
                    updateMenuChecked(shopTypeMenus, item);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Expects initView to have filled the list first, otherwise get throws.
     */
    public BaseFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public static LiveFragment newInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each menu is built from two string arrays paired by index. The label array sets the loop
     * length, so the id array must be at least as long. Only the first entry starts checked.
     */
    @Override
    protected void initData() {
        terminalMenus = new ArrayList<>();//所有端
        shopTypeMenus = new ArrayList<>();//所有商户

        String[] terminalType = getResources().getStringArray(R.array.terminal_type);
        String[] terminalTypeId = getResources().getStringArray(R.array.terminal_type_id);
        for (int i = 0, length = terminalType.length; i < length; i++) {
            ItemMenu itemMenu = new ItemMenu(terminalTypeId[i],terminalType[i]);
            itemMenu.setChecked(i == 0);
            terminalMenus.add(itemMenu);
        }

        String[] shopTypeStrings = getResources().getStringArray(R.array.shop_type);
        String[] shopTypes = getResources().getStringArray(R.array.shop_type_id);
        for (int i = 0, length = shopTypeStrings.length; i < length; i++) {
            ItemMenu itemMenu = new ItemMenu(shopTypes[i],shopTypeStrings[i]);
            itemMenu.setChecked(i == 0);
            shopTypeMenus.add(itemMenu);
        }

        // The result comes back through showVendorPrivilegeData or showVendorPrivilegeError.
        getPresenter().loadVendorPrivilege();
    }

    @Override
    public LivePresent newP() {
        return new LivePresent();
    }

    /**
     * Needs rootView already inflated, which onCreateView does before calling this.
     */
    @Override
    protected void initView() {
        tabLiveLayout = rootView.findViewById(R.id.tv_tab_live_layout);
        tabFocusLayout = rootView.findViewById(R.id.tv_tab_focus_layout);
        tabLiveLine = rootView.findViewById(R.id.tv_tab_live_line);
        tabFocusLine = rootView.findViewById(R.id.tv_tab_focus_line);
        tabLiveText = rootView.findViewById(R.id.tv_tab_live);
        tabFocusText = rootView.findViewById(R.id.tv_tab_focus);

        categoryLayout = rootView.findViewById(R.id.category_layout);
        terminalsLayout = rootView.findViewById(R.id.all_terminals_layout);
        merchantsLayout = rootView.findViewById(R.id.cloud_merchants_layout);
        terminalsArrow = rootView.findViewById(R.id.iv_arrow_terminals);
        typeArrow = rootView.findViewById(R.id.iv_arrow_type);
        categoryArrow = rootView.findViewById(R.id.iv_arrow_category);
        terminalsText = rootView.findViewById(R.id.tv_terminals);
        typeText = rootView.findViewById(R.id.tv_type);
        categoryText = rootView.findViewById(R.id.tv_category);
        loadingView = rootView.findViewById(R.id.loading_view);

        terminalsLayout.setOnClickListener(this);
        merchantsLayout.setOnClickListener(this);
        tabLiveLayout.setOnClickListener(this);
        tabFocusLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        //添加fragment
        RealTimeRankingFragment realTimeRankingFragment = RealTimeRankingFragment.newInstance(selectedCategoryCode, selectedTerminal, selectedShopType);
        IndustryFocusFragment industryFocusFragment = IndustryFocusFragment.newInstance(selectedCategoryCode, selectedTerminal, selectedShopType);
        fragments.add(realTimeRankingFragment);
        fragments.add(industryFocusFragment);
        // Only the child at currentIndex (0) is attached now; switchTab attaches the other on
        // first use.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragments.get(currentIndex));
        fragmentTransaction.commit();

        // A single popup instance is shared by the terminal and shop-type filters.
        typePopup = new TypePopupWindow(getActivity());
        typePopup.setOnItemClickListener(this.onItemClickListener);

        //加载失败点击后的，重新加载逻辑。
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                getPresenter().loadVendorPrivilege();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                getPresenter().loadVendorPrivilege();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_live_layout://实时榜单
            case R.id.tv_tab_focus_layout://行业关注
                switchTab(v.getId());
                break;
            case R.id.all_terminals_layout://所有端
                // The type popups do nothing until privileges have loaded, so filters cannot
                // change before the default category is set.
                if (EmptyUtil.isEmptyList(privilegeCates)) {
                    return;
                }
                showTypePopup(0, terminalMenus, terminalsLayout, terminalsArrow);
                break;
            case R.id.cloud_merchants_layout://所有商户
                if (EmptyUtil.isEmptyList(privilegeCates)) {
                    return;
                }
                showTypePopup(1, shopTypeMenus, merchantsLayout, typeArrow);
                break;
            case R.id.category_layout://品类弹窗
                showCategoryPopup();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before initData, because the load that initData starts ends in
        // callbacks that use loadingView, categoryText and the fragments list.
        rootView = inflater.inflate(R.layout.fragment_realtimelive, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Maps the tapped tab to an index: live is 0, focus is 1, and any other id falls back to 0.
     * The tap is tracked even when that tab is already current, and in that case nothing else
     * happens.
     */
    private void switchTab(int id) {
        int index = 0;
        switch (id) {
            case R.id.tv_tab_live_layout://实时榜单
                index = 0;
                break;
            case R.id.tv_tab_focus_layout://行业关注
                index = 1;
                break;
        }
        trackStatistics(index);
        if (currentIndex == index) {
            return;
        }
        BaseFragment toFragment = fragments.get(index);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding and showing fragments does not pause or resume them, so the outgoing child's
        // onPause and an already attached target's onResume are called by hand. A target that is
        // not yet attached is added in this transaction instead.
        getCurrentFragment().onPause(); // 暂停当前的fragment
        if (toFragment.isAdded()) {
            toFragment.onResume(); // 启动目标tab的onResume()
        } else {
            transaction.add(R.id.fragment_container, toFragment);
        }
        showFragment(index);
        updateTabStyle(index);

        transaction.commitAllowingStateLoss();

        // showFragment has already updated currentIndex, so the newly shown child gets any filter
        // changes made while it was hidden.
        getCurrentFragment().onExtraDataReceived(selectedCategoryCode, selectedTerminal, selectedShopType);
    }

    /**
     * The selected tab gets the orange text and a visible underline, and the other gets grey text
     * with its underline hidden. Any position other than 0 or 1 changes nothing.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            tabLiveText.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
            tabFocusText.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            tabLiveLine.setVisibility(View.VISIBLE);
            tabFocusLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tabLiveText.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            tabFocusText.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
            tabLiveLine.setVisibility(View.INVISIBLE);
            tabFocusLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the child at index and hides every other one, committing one transaction per child. It
     * then sets currentIndex, which getCurrentFragment depends on.
     */
    private void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentIndex = index;
    }

    /**
     * The arrow turns 0 to 180 degrees over 100 ms when a popup opens.
     */
    private void rotateArrowOpen(final View arrowImageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImageView, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Closing continues from 180 to 360 degrees, which looks the same as 0, so the next open can
     * start from 0 again.
     */
    private void rotateArrowClose(final View arrowImageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImageView, "rotation", 180, 360);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Checks every item whose id equals the picked id and unchecks the rest, so duplicate ids
     * would all show as checked.
     */
    private void updateMenuChecked(List<ItemMenu> lastMenuList, ItemMenu checkMenu) {
        for (ItemMenu item : lastMenuList) {
            item.setChecked(item.getId().equals(checkMenu.getId()));
        }
    }

    /**
     * Replaces the popup's dismiss listener on each open, so the arrow that rotates back is the
     * one that belongs to the filter that opened the popup.
     */
    private void bindDismissListener(final View arrowView) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(arrowView);
            }
        });
    }

    /**
     * Tapping either filter while the popup is showing only closes it. Otherwise the popup is
     * loaded with that filter's position and menu, anchored under the tapped layout, and its arrow
     * is rotated open.
     */
    private void showTypePopup(int selectedPosition, List<ItemMenu> lastMenuList, LinearLayout targetView, ImageView icon) {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        typePopup.setSelectedPosition(selectedPosition);
        typePopup.setItems(lastMenuList);
        typePopup.show(targetView);
        rotateArrowOpen(icon);
        bindDismissListener(icon);
    }

    /**
     * The category popup is built on the first call and reused after that; its listener holds the
     * selection logic.
     */
    private void showCategoryPopup() {
        if (EmptyUtil.isEmptyList(privilegeCates)) {
            return;
        }
        if (privilegePopup == null) {
            privilegePopup = new SelectPrivilegePopupWindow(getActivity(), new SelectPrivilegePopupWindow.OnSelectedListener() {
                @Override
                public void onSelect(LevelCate cate) {
                    selectedCate = cate;

                    // The label is the level name, but if the level name equals the "all" string
                    // or is empty, the parent name is used. For example, picking "all" under a
                    // parent shows the parent's name.
                    String text = context.getResources().getString(R.string.complaint_management_all_text)
                            .equals(cate.getLeveName()) ? "" : cate.getLeveName();
                    if (EmptyUtil.isEmptyString(text)) {
                        text = cate.getParentName();
                    }

                    // The code is the level code when it is not empty, otherwise the parent code
                    // when that is not empty, otherwise null.
                    String categoryCode = null;
                    if (!EmptyUtil.isEmptyString(cate.getLeveCode())) {
                        categoryCode = cate.getLeveCode();
                    } else if (!EmptyUtil.isEmptyString(cate.getParentCode()) &&
                            EmptyUtil.isEmptyString(cate.getLeveCode())) {
                        categoryCode = cate.getParentCode();
                    }

                    // Picking the category already in effect closes the popup without notifying
                    // the child.
                    if (selectedCategoryCode != null && selectedCategoryCode.equals(categoryCode)) {
                        privilegePopup.dismiss();
                        return;
                    }

                    categoryText.setText(text);
                    selectedCategoryCode = categoryCode;
                    getCurrentFragment().onExtraDataReceived(selectedCategoryCode, selectedTerminal, selectedShopType);
                }
            });
        }
        // The category list is given to the popup only once, while its own list is still empty.
        if (EmptyUtil.isEmptyList(privilegePopup.getCates())) {
            privilegePopup.setCates(privilegeCates);
        }

        // Before anything has been picked, a LevelCate carrying only the default code as its
        // parent code lets the popup mark the current category.
        if (selectedCate == null) {
            selectedCate = new LevelCate();
            selectedCate.setParentCode(selectedCategoryCode);
        }
        privilegePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(categoryArrow);
            }
        });
        rotateArrowOpen(categoryArrow);
        privilegePopup.setSelectedCate(selectedCate);
        privilegePopup.show(categoryLayout);
    }

    //统计
    private void trackStatistics(int index) {
        try {
            String mode = context.getString(R.string.click_mode_msop010005a002);
            if (index == 1) {
                mode = context.getString(R.string.click_mode_msop010005a003);
            }
            StatisticsUtil.trackEvent(
                    context.getString(R.string.click_mode_msop010005),
                    context.getString(R.string.click_mode_msop0100015),
                    mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-empty list, because the first entry supplies the default category name and
     * code.
     */
    @Override
    public void showVendorPrivilegeData(List<QueryPrivilegeCate> queryPrivilegeCates) {
        loadingView.hide();
        privilegeCates = queryPrivilegeCates;
        categoryText.setText(queryPrivilegeCates.get(0).getL1Name());
        selectedCategoryCode = queryPrivilegeCates.get(0).getL1Code();
        // The visible child now reloads with the default category in place of the empty code it
        // started with.
        getCurrentFragment().onExtraDataReceived(selectedCategoryCode, selectedTerminal, selectedShopType);
    }

    @Override
    public void showVendorPrivilegeError(String errorMsg) {
        loadingView.setFailMessage(errorMsg);
        loadingView.showFail();
    }
}
