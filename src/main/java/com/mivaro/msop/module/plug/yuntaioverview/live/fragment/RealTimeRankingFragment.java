/*
 * Shows one of three real-time rankings: hot-sale shops, hot-sale products or flow products. A
 * popup menu picks the ranking type, and a second popup picks the day type for hot-sale products.
 * rankingPosition selects the loader in loadCurrentRanking. Each loader sets the column headers
 * and calls the presenter, whose success or fail callback switches between the list and the
 * no-data view. Star taps in the list go to the presenter's toggleFollow, and followSuccess
 * reloads the current ranking. onCreateView runs initView before initData, so the views and the
 * ranking popup exist before the menus and the day popup are built.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.widget.ChooseTypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.live.adapter.RealTimeRankingItemAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.BaseRealTimeEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop.FLowProductTopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.HotSaleProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop.HotSaleShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.RealTimeRankingPresent;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.RealTimeRankingIView;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.divider.GroupDividerDecoration;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealTimeRankingFragment extends BaseFragment<RealTimeRankingPresent> implements RealTimeRankingIView, View.OnClickListener {

    /**
     * 0 means hot-sale shops, 1 hot-sale products and 2 flow products. Any other value makes
     * loadCurrentRanking load nothing. The value comes from the menu item's position, which
     * initData sets to the item's index in the string array.
     */
    private int rankingPosition = 0;
    /**
     * 0 means today, which sets the header label to today's deal count and the adapter mode to 1.
     * Any other value means yesterday's label and mode 3.
     */
    private int dayPosition = 0;
    private String terminalType = "ALL";
    private String merchantsType = "C";
    private String categoryCode = "";
    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * A single popup is shared by all menus; toggleTypePopup refills its items each time it opens.
     */
    private TypePopupWindow typePopupWindow;
    private ChooseTypePopupWindow dayTypePopupWindow;

    private List<ItemMenu> rankingMenus;
    private List<ItemMenu> dayTypeMenus;

    private LinearLayout rankingTypeLayout;
    private TextView rankingTypeText;
    private ImageView rankingTypeArrow;

    private LinearLayout centerLayout;
    private TextView centerText;
    private ImageView centerArrow;
    private TextView leftText;
    private TextView rightText;
    private LinearLayout noDataLayout;
    private TextView errorMessageText;

    private RealTimeRankingItemAdapter adapter;

    /**
     * Sends "2" when the tapped item is currently followed and "1" when it is not, along with its
     * code, entity type and the current category.
     */
    private RealTimeRankingItemAdapter.OnStarClickListener starClickListener = new RealTimeRankingItemAdapter.OnStarClickListener() {
        @Override
        public void onClick(int position, BaseRealTimeEntity item) {
            getPresenter().toggleFollow(item.getCode(), categoryCode, item.isFocus() ? "2" : "1", item.getEntityType());
        }
    };
    /**
     * The dismiss call also runs the listener set by bindPopupDismiss, which rotates the ranking
     * arrow back.
     */
    private TypePopupWindow.OnItemOnClickLister itemClickListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu item) {
            typePopupWindow.dismiss();

            checkMenuItem(rankingMenus, item);
            // This adapter is the popup's own adapter passed in as a parameter, not the ranking
            // list adapter field. It is redrawn so the new checked state shows.
            adapter.notifyDataSetChanged();
            rankingTypeText.setText(item.getName());
            rankingPosition = item.getPosition();
            scrollToTopAndRefresh();
        }
    };

    public static RealTimeRankingFragment newInstance(String categoryCode, String terminalType, String merchantsType) {
        Bundle args = new Bundle();
        RealTimeRankingFragment fragment = new RealTimeRankingFragment();
        args.putString("CATECD_KEY", categoryCode);
        args.putString("TERMINAL_TYPE_KEY", terminalType);
        args.putString("CLOUD_MERCHANTS_TYPE_KEY", merchantsType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches on rankingPosition; the default case leaves both the list and the headers
     * unchanged.
     */
    private void loadCurrentRanking() {
        switch (rankingPosition) {
            case 0:
                loadHotSaleShopRanking();
                break;
            case 1:
                loadHotSaleProductRanking();
                break;
            case 2:
                loadFlowProductRanking();
                break;
            default:
                break;
        }
    }

    /**
     * Hiding centerArrow also disables the day popup, because onClick only opens it when the arrow
     * is visible. INVISIBLE keeps the space of the right column so the other columns do not shift.
     */
    private void loadFlowProductRanking() {
        leftText.setText(R.string.yuntai_overview_goods_name);
        centerText.setText(R.string.live_browse_num);
        rightText.setText(R.string.app_follow);

        centerArrow.setVisibility(View.GONE);
        rightText.setVisibility(View.INVISIBLE);

        getPresenter().loadFlowProductTop(terminalType, categoryCode, merchantsType);
    }

    /**
     * For example, dayPosition 1 shows the yesterday deal-count label. The visible arrow enables
     * the day popup.
     */
    private void loadHotSaleProductRanking() {
        leftText.setText(R.string.yuntai_overview_goods_name);
        centerText.setText(dayPosition == 0 ? R.string.app_today_deal_num : R.string.app_yesterday_deal_num);
        rightText.setText(R.string.app_follow);

        centerArrow.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        getPresenter().loadHotSaleProductTop(terminalType, categoryCode, merchantsType);
    }

    /**
     * Shop rankings have no day choice, so the arrow is hidden.
     */
    private void loadHotSaleShopRanking() {
        leftText.setText(R.string.yuntai_overview_shop_name);
        centerText.setText(R.string.app_deal_amount);
        rightText.setText(R.string.app_follow);

        centerArrow.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);

        getPresenter().loadHotSaleShopTop(terminalType, categoryCode, merchantsType);
    }

    /**
     * Unlike IndustryFocusFragment, this runs synchronously. During an active refresh it loads
     * directly; otherwise autoRefresh leads to onRefreshBegin, which calls loadCurrentRanking.
     */
    private void scrollToTopAndRefresh() {
        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        if (refreshLayout.isRefreshing()) {
            loadCurrentRanking();
        } else {
            refreshLayout.autoRefresh(true);
        }
    }

    /**
     * The only caller passes position 0, so the popup is always told item 0 is selected. The
     * checked flags on the items are maintained separately by checkMenuItem.
     */
    private void toggleTypePopup(final List<ItemMenu> items, int position, LinearLayout target, ImageView arrow) {
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.setSelectedPosition(position);
            typePopupWindow.setItems(items);
            typePopupWindow.show(target);
            rotateArrowOpen(arrow);
            bindPopupDismiss(arrow);
        }
    }

    /**
     * Matches by display name, so every item sharing the clicked item's name becomes checked and
     * all others are cleared.
     */
    private void checkMenuItem(List<ItemMenu> menuItems, ItemMenu currentClicked) {
        for (ItemMenu menuItem : menuItems) {
            menuItem.setChecked(menuItem.getName().equals(currentClicked.getName()));
        }
    }

    /**
     * Replaces the dismiss listener on each open, so closing rotates back the arrow that opened
     * the popup.
     */
    private void bindPopupDismiss(final View arrow) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(arrow);
            }
        });
    }

    /**
     * Closes the popup if it is showing, otherwise rotates the arrow and drops the popup down
     * under the center header.
     */
    private void toggleDayTypePopup() {
        if (dayTypePopupWindow != null && dayTypePopupWindow.isShowing()) {
            dayTypePopupWindow.dismiss();
        } else {
            rotateArrowOpen(centerArrow);
            dayTypePopupWindow.showDropDownAt(centerLayout);
        }
    }

    private void rotateArrowOpen(View arrow) {
        // Explicit start and end values of 0 to 180 degrees over 100 ms make the open animation
        // independent of the arrow's current rotation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }

    private void rotateArrowClose(View arrow) {
        // Going from 180 to 360 degrees ends at a full turn, which looks the same as the starting
        // position, so the next open from 0 shows no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Needs context, which onCreateView sets before initData calls this. A day choice updates the
     * header text and the adapter mode without a new request. It uses the same mode mapping of 0
     * to 1 and otherwise 3 as loadHotSaleProductSuccess.
     */
    private void initDayTypePopup(List<ItemMenu> dayTypeMenus) {
        dayTypePopupWindow = new ChooseTypePopupWindow(context);
        dayTypePopupWindow.setItems(dayTypeMenus);
        dayTypePopupWindow.setOnItemClickListener(new ChooseTypePopupWindow.OnItemOnClickListener() {
            @Override
            public void onClick(ItemMenu item) {
                centerText.setText(item.getName());
                dayPosition = item.getPosition();
                adapter.setMode(dayPosition == 0 ? 1 : 3);
            }
        });

        dayTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(centerArrow);
            }
        });
    }

    @Override
    public RealTimeRankingPresent newP() {
        return new RealTimeRankingPresent();
    }

    @Override
    public void followFail(String error) {
        // Only shows the error; the list is not reloaded.
        showGravityToast(error);
    }

    @Override
    public void followSuccess(boolean isFollow) {
        // isFollow selects the follow-success message or the cancel-follow message.
        String toast = isFollow ?
                context.getResources().getString(R.string.app_follow_success)
                : context.getResources().getString(R.string.app_cancel_follow_success);
        showGravityToast(toast);
        // Reloads the current ranking so the list shows the new follow state.
        scrollToTopAndRefresh();
    }

    @Override
    public void onExtraDataReceived(String categoryCode, String terminalType, String merchantsType) {
        super.onExtraDataReceived(categoryCode, terminalType, merchantsType);

        // Same change check as IndustryFocusFragment: only a differing value stores the new filter
        // and reloads. The fields must be non-null for these equals calls.
        if (!this.categoryCode.equals(categoryCode) || !this.terminalType.equals(terminalType) || !this.merchantsType.equals(merchantsType)) {
            this.categoryCode = categoryCode;
            this.terminalType = terminalType;
            this.merchantsType = merchantsType;

            scrollToTopAndRefresh();
        }
    }

    @Override
    protected void initData() {
        // Each menu item's position is its array index, and only index 0 starts checked. With this
        // layout, the order of ranking_values decides which loadCurrentRanking case each entry
        // triggers.
        rankingMenus = new ArrayList();
        dayTypeMenus = new ArrayList();

        int position = 0;

        String[] rankingTypes = getResources().getStringArray(R.array.ranking_values);
        for (String rankingType : rankingTypes) {
            ItemMenu itemMenu = new ItemMenu(rankingType);
            itemMenu.setPosition(position);
            itemMenu.setChecked(position == 0);
            rankingMenus.add(itemMenu);
            position++;
        }

        position = 0;

        String[] dayTypes = getResources().getStringArray(R.array.day_type_values);
        for (String dayType : dayTypes) {
            ItemMenu itemMenu = new ItemMenu(dayType);
            itemMenu.setPosition(position);
            itemMenu.setChecked(position == 0);
            dayTypeMenus.add(itemMenu);
            position++;
        }

        // The day popup is created here, after initView, so its listeners can use centerText,
        // centerArrow and the adapter.
        initDayTypePopup(dayTypeMenus);
    }

    @Override
    protected void initView() {
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.not_data);
        errorMessageText = (TextView) rootView.findViewById(R.id.tv_error_message);

        centerLayout = (LinearLayout) rootView.findViewById(R.id.center_layout);
        centerText = (TextView) rootView.findViewById(R.id.tv_center);
        centerArrow = (ImageView) rootView.findViewById(R.id.iv_center);

        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_live);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        rankingTypeLayout = (LinearLayout) rootView.findViewById(R.id.ranking_type_layout);
        rankingTypeText = (TextView) rootView.findViewById(R.id.tv_ranking_type);
        rankingTypeArrow = (ImageView) rootView.findViewById(R.id.iv_ranking_type);
        // The fragment itself handles header taps; onClick tells the two headers apart by view id.
        rankingTypeLayout.setOnClickListener(this);
        adapter = new RealTimeRankingItemAdapter(context, starClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // uses the context held by BaseFragment
        recyclerView.addItemDecoration(new GroupDividerDecoration(super.context));
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCurrentRanking();
            }
        });

        recyclerView.setAdapter(adapter);

        // The ranking popup is created last; its item listener reads rankingMenus, which initData
        // fills afterwards but before any tap can happen.
        typePopupWindow = new TypePopupWindow(getActivity());
        typePopupWindow.setOnItemClickListener(itemClickListener);
        centerLayout.setOnClickListener(this);
    }

    @Override
    public void loadFlowProductFail(String errorMessage) {
        // All three fail callbacks behave alike. They stop the refresh, hide the list and show the
        // no-data view. An empty message leaves the previous error text in place.
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessageText.setText(errorMessage);
        }
    }

    @Override
    public void loadFlowProductSuccess(List<FLowProductTopEntity> data, HashMap<String, String> productImages) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Mode 2 is the flow-product layout, matching rankingPosition 2.
        adapter.setRankingData(data, productImages, 2);
    }

    @Override
    public void loadHotSaleProductFail(String errorMessage) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessageText.setText(errorMessage);
        }
    }

    @Override
    public void loadHotSaleProductSuccess(List<HotSaleProductEntity> productsList, HashMap<String, String> productImages) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // The mode follows dayPosition at the moment the response arrives: 1 for today, 3
        // otherwise.
        adapter.setRankingData(productsList, productImages, dayPosition == 0 ? 1 : 3);
    }

    @Override
    public void loadHotSaleShopFail(String errorMessage) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessageText.setText(errorMessage);
        }
    }

    @Override
    public void loadHotSaleShopSuccess(List<HotSaleShopEntity> shopsList) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Shop rows get no image map and use mode 0.
        adapter.setRankingData(shopsList, null, 0);
    }

    @Override
    public void onClick(View v) {
        // Ranking-type taps always toggle the ranking popup. Center taps act only while
        // centerArrow is visible, which happens only for the hot-sale product ranking.
        int id = v.getId();
        if (id == R.id.ranking_type_layout) {
            toggleTypePopup(rankingMenus, 0, rankingTypeLayout, rankingTypeArrow);
        } else if (id == R.id.center_layout && centerArrow.getVisibility() == View.VISIBLE) {
            toggleDayTypePopup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_real_time_ranking, container, false);
        // The context must be set before initView and initData, because the adapter and both
        // popups are built with it.
        this.context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor is given for this screen.
        return null;
    }
}
