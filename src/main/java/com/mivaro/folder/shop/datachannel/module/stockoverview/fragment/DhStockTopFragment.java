/*
 * Shows a top list of goods ranked by one stock measure, chosen from a drop-down of types.
 * loadTypes builds the types from a string array, selects the first one and requests its ranking.
 * Picking another type in the popup updates serviceType, the label and the title, then requests
 * again. dataCallback moves the view between the fail, empty and filled states and refills
 * rankList, which the adapter shares. The popup's arrow turns down when the popup opens and back
 * up when it is dismissed.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.module.stockoverview.adapter.DhStockTopAdapter;
import com.mivaro.folder.shop.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop.DhStockRank;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop.DhStockRankBody;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop.DhStockRankResult;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;
import com.mivaro.folder.shop.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存概览 - 商品库存排行
 */
public class DhStockTopFragment extends DhBaseFragment {

    private TextView titleView;
    private TextView timeView;
    private TextView categoryText;
    private ImageView categoryArrow;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout categoryLayout;

    /**
     * Filled by loadTypes, with indexes matching the string array; the checked flag marks the
     * current choice for the popup.
     */
    private List<QuoteasList> typeList = new ArrayList<>();
    private DhStockTopAdapter adapter;
    private List<DhStockRankBody> rankList = new ArrayList<>();
    private Context context;
    private TypePopupWindow popupWindow;
    /**
     * The current measure code; every rank request and each retry sends it as the field code.
     */
    private String serviceType;

    private AjaxCallBackWrapper dataCallback = new AjaxCallBackWrapper<DhStockRank>(getSuningActivity()) {
        @Override
        public void handleResult(DhStockRank t) {
            // A null response or an empty flag shows the fail state. Only Y, in any letter case,
            // goes on to read the ranking; any other flag fails and shows the server's message as
            // a toast.
            if (t == null) {
                loadingView.showFail();
                return;
            }

            String returnFlag = t.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhStockRankResult ds = t.getStockRank();
                if (ds == null) {
                    loadingView.showNoMore();
                    return;
                }

                String permission = ds.getPermission();
                // Anything but "1", null included, shows the fail state with the no-jurisdiction
                // text.
                if (!"1".equals(permission)) {
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFail();
                    return;
                }

                // The date is set before the list check, so an empty ranking still shows it; a
                // null date shows as empty.
                timeView.setText(DhUtility.nullToEmpty(ds.getStatisDate()));
                List<DhStockRankBody> sl = ds.getTopList();
                if (sl == null || sl.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();

                // The list is cleared and refilled in place, so the adapter, which holds the same
                // list, sees the new rows once it is notified.
                if (rankList != null && !rankList.isEmpty()) {
                    rankList.clear();
                }
                rankList.addAll(sl);

                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
                String errorMsg = t.getErrorMsg();
                showGravityToast(errorMsg);
            }

        }

        @Override
        public void handleErrorType(int type) {
            // A network error shows the fail state with the network text and a toast, and the list
            // keeps its previous rows.
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };

    private void setPopupDismissListener(final View arrowView) {
        // Set on every opening, replacing any earlier listener, so dismissal by any means turns
        // the arrow back up.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowUp(arrowView);
            }
        });
    }

    private void rotateArrowDown(View arrowView) {
        // Down turns from 0 to 180 degrees and up turns from 180 to 360. Since 360 looks the same
        // as 0 and the next down starts explicitly from 0, each open-and-close cycle begins from
        // the same look.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }

    private void rotateArrowUp(View arrowView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
    }

    private void loadRank(String serviceType) {
        DhStockController.getInstance(context).getStockRank(context, serviceType, dataCallback);
    }

    private void setupRecyclerView() {
        adapter = new DhStockTopAdapter(context, rankList);
        // The list's own size is fixed regardless of its contents, and it does not take part in
        // nested scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void loadTypes() {
        // Array entries map by index to measure codes: index 0 is atpQty and starts checked, index
        // 10 is unsaleAmnt, and entries past index 10 get no code. The array must have at least
        // one entry, since the first entry is read below.
        String[] pages = context.getResources().getStringArray(R.array.dh_stock_top);
        QuoteasList unit;
        for (int i = 0; i < pages.length; i++) {
            unit = new QuoteasList();
            unit.setServiceName(pages[i]);

            if (i == 0) {
                unit.setServiceType("atpQty");
                unit.setChecked(true);
            } else if (i == 1) {
                unit.setServiceType("actQty");
            } else if (i == 2) {
                unit.setServiceType("noneGetSale");
            } else if (i == 3) {
                unit.setServiceType("buyInQty");
            } else if (i == 4) {
                unit.setServiceType("buyRfdQty");
            } else if (i == 5) {
                unit.setServiceType("badQty");
            } else if (i == 6) {
                unit.setServiceType("sampleQty");
            } else if (i == 7) {
                unit.setServiceType("unsaleQty");
            } else if (i == 8) {
                unit.setServiceType("badAmnt");
            } else if (i == 9) {
                unit.setServiceType("sampleAmnt");
            } else if (i == 10) {
                unit.setServiceType("unsaleAmnt");
            }

            typeList.add(unit);
        }

        // The first type becomes current: its name fills the category label and the title format,
        // and its ranking is requested at once.
        serviceType = typeList.get(0).getServiceType();
        categoryText.setText(typeList.get(0).getServiceName());
        titleView.setText(String.format(getString(R.string.dh_top_20), typeList.get(0).getServiceName()));
        loadRank(serviceType);
    }

    private void showPopup(int selected, List<QuoteasList> typelist, RelativeLayout fLayout, ImageView
            imageView) {
        // A tap while the popup is open closes it instead, and the dismiss listener turns the
        // arrow back up.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // The selected index is passed through to the popup; the category row always passes 1.
        popupWindow.setSelectedIndex(selected);
        popupWindow.setTypes(typelist);
        popupWindow.showDropDown(fLayout);
        rotateArrowDown(imageView);
        setPopupDismissListener(imageView);
    }

    /**
     * Every entry whose code equals the chosen one is checked and all others are unchecked, so
     * duplicates of a code are all checked.
     */
    private void updateChecked(List<QuoteasList> typelist, QuoteasList type) {
        for (QuoteasList quoteas : typelist) {
            if (quoteas.getServiceType().equals(type.getServiceType())) {
                quoteas.setChecked(true);
            } else {
                quoteas.setChecked(false);
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.dh_stock_rank_page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_stock_top;
    }

    @Override
    protected void initView() {
        context = getActivity();
        timeView = (TextView) rootView.findViewById(R.id.tv_stock_time);
        titleView = (TextView) rootView.findViewById(R.id.tv_top_name);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        categoryLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        categoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        // Created once here and reused for each opening; showPopup and the dismiss listener depend
        // on it.
        popupWindow = new TypePopupWindow(context, false);
        popupWindow.setOnItemClickListener(new myPopItemListener());
        categoryLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // A retry from the empty or fail state repeats the request for the current serviceType.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadRank(serviceType);
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadRank(serviceType);
            }
        });
    }

    @Override
    protected void initData() {
        // loadTypes starts the first rank request before setupRecyclerView creates the adapter,
        // which handleResult needs by the time a response is delivered.
        loadTypes();
        setupRecyclerView();
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter parent, int position, QuoteasList items) {
            // Only a callback with position 1 changes the selection; any other position just
            // closes the popup and refreshes its list.
            switch (position) {
                case 1:
                    if (position == 1) {
                        updateChecked(typeList, items);
                        // Picking the current type again closes the popup without a new request.
                        // The checked flags were already updated, but the early return skips the
                        // popup list refresh below.
                        if (serviceType != null && serviceType.equals(items.getServiceType())) {
                            popupWindow.dismiss();
                            return;
                        }
                        serviceType = items.getServiceType();
                        categoryText.setText(items.getServiceName());

                        // Loading is shown before the request, and the title is rebuilt from the
                        // same format used in loadTypes.
                        loadingView.showLoading();
                        titleView.setText(String.format(getString(R.string.dh_top_20), items.getServiceName()));
                        loadRank(serviceType);
                    }
                    break;
                default:
                    break;

            }
            // Closing here also fires the dismiss listener, which turns the arrow back up.
            popupWindow.dismiss();
            parent.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lin_type_category) {
                showPopup(1, typeList, categoryLayout, categoryArrow);
            }
        }
    }
}
