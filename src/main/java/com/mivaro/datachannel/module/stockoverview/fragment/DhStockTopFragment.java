/*
 * Goods ranking page. initData builds the ranking categories from a string array, selects the
 * first, requests its ranking and sets up a vertical list. Tapping the category bar opens a popup
 * of the categories. Picking a different one updates serviceType and the title and requests that
 * ranking, and retry and load-more repeat the request for the current serviceType. rankCallback
 * checks the response in stages and refills rankList in place, the same object the adapter reads.
 * The arrow icon turns half a circle when the popup opens and another half when it closes.
 */
package com.mivaro.datachannel.module.stockoverview.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseFragment;
import com.mivaro.datachannel.module.stockoverview.adapter.DhStockTopAdapter;
import com.mivaro.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.datachannel.module.stockoverview.model.stocktop.DhStockRank;
import com.mivaro.datachannel.module.stockoverview.model.stocktop.DhStockRankBody;
import com.mivaro.datachannel.module.stockoverview.model.stocktop.DhStockRankResult;
import com.mivaro.datachannel.utils.DhUtility;
import com.mivaro.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 商品排名页面
 */

public class DhStockTopFragment extends DhBaseFragment {
    private OpenplatFormLoadingView loadingView;
    //top20标题
    private TextView titleText;
    //日期
    private TextView timeView;
    //商品排名
    private RecyclerView listView;
    //点击 商品排名类型下拉框
    private RelativeLayout typeLayout;
    //商品排名类型 具体内容
    private TextView categoryText;
    //商品排名类型 展开图标
    private ImageView categoryArrow;

    //排名类型下拉菜单列表
    private List<QuoteasList> categories = new ArrayList<>();
    //单选PopUpWindow 封装类
    private TypePopupWindow popupWindow;
    //adapter
    private DhStockTopAdapter adapter;
    //排名类型编码
    private String serviceType;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_stock_top;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        timeView = (TextView) rootView.findViewById(R.id.tv_stock_time);
        titleText = (TextView) rootView.findViewById(R.id.tv_top_name);
        listView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // 商品排行
        typeLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        categoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        popupWindow = new TypePopupWindow(context, false);
        popupWindow.setOnItemClickListener(new myPopItemListener());
        typeLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) rootView
                .findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                // Retry uses the current serviceType, so after a category switch it repeats the
                // request for the newly chosen type.
                loadRank(serviceType);
            }

            @Override
            public void onLoadMore() {
                loadingView.showLoading();
                loadRank(serviceType);
            }
        });
    }

    @Override
    protected void initData() {
        // Array entries are matched to field codes by index, so the array order must match the
        // branches below; index 0, "atpQty", starts checked. Entries past index 10 get a name, but
        // no service type is set for them.
        String[] stockTopsType = context.getResources().getStringArray(R.array.dh_stock_top);
        for (int j = 0, length = stockTopsType.length; j < length; j++) {
            QuoteasList categoryInfo = new QuoteasList();
            categoryInfo.setServiceName(stockTopsType[j]);
            if (j == 0) {
                categoryInfo.setServiceType("atpQty");
                categoryInfo.setChecked(true);
            } else if (j == 1) {
                categoryInfo.setServiceType("actQty");
            } else if (j == 2) {
                categoryInfo.setServiceType("noneGetSale");
            } else if (j == 3) {
                categoryInfo.setServiceType("buyInQty");
            } else if (j == 4) {
                categoryInfo.setServiceType("buyRfdQty");
            } else if (j == 5) {
                categoryInfo.setServiceType("badQty");
            } else if (j == 6) {
                categoryInfo.setServiceType("sampleQty");
            } else if (j == 7) {
                categoryInfo.setServiceType("unsaleQty");
            }else if (j == 8) {
                categoryInfo.setServiceType("badAmnt");
            } else if (j == 9) {
                categoryInfo.setServiceType("sampleAmnt");
            } else if (j == 10) {
                categoryInfo.setServiceType("unsaleAmnt");
            }
            categories.add(categoryInfo);
        }
        // The first category becomes the initial selection, which needs the array to have at least
        // one entry.
        serviceType = categories.get(0).getServiceType();
        categoryText.setText(categories.get(0).getServiceName());
        // The title is the top-20 format string with the category name as its argument, and the
        // popup handler rebuilds it the same way.
        titleText.setText(String.format(getString(R.string.dh_top_20), categories.get(0).getServiceName()));

        //请求默认类型的排名
        loadRank(serviceType);

        adapter = new DhStockTopAdapter(context, rankList);

        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);

        listView.setAdapter(adapter);
    }

    private void loadRank(String fieldCode) {
        // getInstance only refreshes the controller's stored context, and the ranking request is
        // static and reports to rankCallback.
        DhStockController.getInstance(context);
        DhStockController.queryStockRank(fieldCode, rankCallback);
    }

    /**
     * top 20数据
       */
    private List<DhStockRankBody> rankList = new ArrayList<>();
    /**
     * The checks run in the same stages as on the figures page. A null response, empty flag or
     * flag other than "Y" shows the fail view, and the last also toasts the server message.
     * Missing ranking data or an empty top list shows the no-data view, and a permission other
     * than "1" shows the fail view with the no-jurisdiction text. Unlike the figures page, there
     * is no refresh layout to stop.
     */
    private AjaxCallBackWrapper rankCallback = new AjaxCallBackWrapper(getBaseActivity()) {
        @Override
        public void onSuccess(Object object) {
            DhStockRank resultsBean = (DhStockRank) object;
            if (resultsBean == null) {
                loadingView.showFailView();
                return;
            }
            String returnFlag = resultsBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFailView();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhStockRankResult stockRank = resultsBean.getStockRank();
                if (stockRank == null) {
                    loadingView.showNoMoreView();
                    return;
                }
                String fieldValues  = stockRank.getPermission();
                //无权限时显示查询失败
                if (!"1".equals(fieldValues)) {
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFailView();
                    return;
                }
                // The date is set before the top list is checked, so it appears even when the
                // no-data view follows.
                timeView.setText(DhUtility.emptyIfNull(stockRank.getStatisDate()));

                List<DhStockRankBody> topList = stockRank.getTopList();
                if (topList == null || topList.size() == 0) {
                    loadingView.showNoMoreView();
                    return;
                }
                loadingView.hideLoading();
                // rankList is refilled in place because the adapter holds this same object, and a
                // new list would not reach it.
                if (rankList != null && !rankList.isEmpty()) {
                    rankList.clear();
                }
                rankList.addAll(topList);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFailView();
                showToast(resultsBean.getErrorMsg());
            }
        }

        @Override
        public void onError() {
            // The network message set here stays on the fail view until a permission failure
            // replaces it.
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFailView();
            showToast(R.string.network_warn);
        }

    };

    /**
     * 商品排名下拉菜单点击Item回调接口
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        /**
         * The adapter parameter is the popup's own adapter and hides the ranking adapter field, so
         * the final notify redraws the popup's check marks, not the ranking. Selection is handled
         * only when the position argument is 1, the value given to setSelectedPosition before the
         * popup is shown. Any other value only dismisses.
         */
        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList posInfos) {
            if (position == 1) {
                // Check marks follow the service type, so every category whose type equals the
                // picked one is checked and all others are cleared.
                for (QuoteasList qlist : categories) {
                    if (qlist.getServiceType().equals(posInfos.getServiceType())) {
                        qlist.setChecked(true);
                    } else {
                        qlist.setChecked(false);
                    }
                }
                // 如果一样就不加载数据
                if (serviceType != null && serviceType.equals(posInfos.getServiceType())) {
                    popupWindow.dismiss();
                    return;
                }
                serviceType = posInfos.getServiceType();
                categoryText.setText(posInfos.getServiceName());

                // The loading state is shown before the request, and the callback later hides it
                // or switches to a fail or no-data view.
                loadingView.showLoading();
                titleText.setText(String.format(getString(R.string.dh_top_20), posInfos.getServiceName()));
                loadRank(serviceType);
            }
            popupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int pos = v.getId();
            if (pos == R.id.lin_type_category) {
                final TypePopupWindow pop = popupWindow;
                final ImageView img = categoryArrow;
                // Tapping the bar while the popup is open closes it. Otherwise the popup is
                // refilled with the current categories and shown under the bar.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.setSelectedPosition(1);
                    pop.setData(categories);
                    pop.showAsDropDown(typeLayout);
                    // 执行一个由0度至180度的动画
                    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(img, "rotation", 0f, 180f);
                    rotationAnimator.setDuration(100);// 动画持续时间
                    rotationAnimator.start();//开始动画
                    // A new dismiss listener is set on each open and replaces the previous one. It
                    // runs however the popup closes, including the dismiss calls in the item
                    // handler, so the arrow turns back either way.
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // 执行一个由180度至360度的动画
                            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(img, "rotation", 180f, 360f);
                            rotationAnimator.setDuration(100);
                            rotationAnimator.start();
                        }
                    });
                }
            }
        }

    }

    @Override
    public String getTitle() {
        return getString(R.string.dh_stock_rank_page);
    }

}
