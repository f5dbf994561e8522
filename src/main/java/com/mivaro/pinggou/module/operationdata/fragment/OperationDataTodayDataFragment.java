/*
 * Shows one day's store metrics and a goods ranking, and reloads them from the server each time
 * the fragment resumes. onCreateView inflates the layout, then initView wires the views, the
 * ranking adapter and the channel popup, then initData builds the channel choices for one supplier
 * type only. requestTodayData sends the selected serviceType through a reused QueryTodayDataTask.
 * Its callback stops the progress dialog and then fills the four core figures and the ranking
 * list, or shows a toast. Choosing a different channel in the popup updates serviceType and the
 * label and sends a new request; the arrow turns up when the popup opens and back down when it is
 * dismissed.
 */
package com.mivaro.pinggou.module.operationdata.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.pinggou.R;
import com.mivaro.pinggou.base.PgContants;
import com.mivaro.pinggou.module.operationdata.adapter.OperationDataTodayDataCommodityRankingsAdapter;
import com.mivaro.pinggou.module.operationdata.controller.QueryTodayDataTask;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;
import com.mivaro.pinggou.module.operationdata.model.TodayDataBean;
import com.mivaro.pinggou.module.operationdata.model.TodayDataBody;
import com.mivaro.pinggou.module.operationdata.model.TodayDataCoreBean;
import com.mivaro.pinggou.module.operationdata.model.TodayGoodsRankingBean;
import com.mivaro.pinggou.utils.CommonUtils;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.pinggou.widget.TypePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日数据
 *
 */
public class OperationDataTodayDataFragment extends SuningPropertyFragment{

    private TextView todayDateText, browsingVolumeText, visitorCountText;
    private TextView orderCountText, transactionAmountText, noDataText;
    /**
     * Set in onCreateView before initView and initData run, since both look up views through it.
     */
    public View rootView;
    private MyListView goodsListView;

    //列表
    private OperationDataTodayDataCommodityRankingsAdapter rankingsAdapter;
    /**
     * The adapter receives this list when it is built; showGoodsRankings later replaces the field
     * with the server's list and passes it to the adapter through setRankings.
     */
    private List<TodayGoodsRankingBean> goodsRankings = new ArrayList<>();
    // 请求后台的
    private QueryTodayDataTask queryTask;

    // 渠道
    private LinearLayout channelLayout;
    private TextView channelNameText;
    private ImageView channelArrow;
    private TypePopupWindow channelPopup;
    /**
     * Filled only in initData when the supplier type is LP; otherwise it stays empty and the
     * channel row is never made visible here.
     */
    private List<QuoteasList> channelList = new ArrayList<>();

    /**
     * Sent as the channel type with every request. It stays null unless the supplier type is LP,
     * in which case it starts as the first entry's type, "ALL", and then follows the popup choice.
     */
    private String serviceType; //适用渠道
    private String channelCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pg_fragment_operation_data_today_data, container, false);
        // initView must run first, because initData uses channelLayout and channelNameText.
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        channelLayout = (LinearLayout) rootView.findViewById(R.id.lin_pg_channel);
        channelNameText = (TextView) rootView.findViewById(R.id.txt_pg_channel);
        channelArrow = (ImageView) rootView.findViewById(R.id.iv_pg_channel);
        todayDateText = (TextView) rootView.findViewById(R.id.tv_today);
        TextView bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);
        browsingVolumeText = (TextView) rootView.findViewById(R.id.tv_browsing_volume); //浏览量
        visitorCountText =  (TextView) rootView.findViewById(R.id.tv_number_visitors); //访客数
        orderCountText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_number);
        transactionAmountText = (TextView) rootView.findViewById(R.id.tv_transaction_amount);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        goodsListView = (MyListView) rootView.findViewById(R.id.list_view_goods);
        goodsListView.setFocusable(false);
        rankingsAdapter = new OperationDataTodayDataCommodityRankingsAdapter(context, goodsRankings);
        goodsListView.setAdapter(rankingsAdapter);
        channelPopup = new TypePopupWindow(getActivity(), true);
        channelPopup.setOnItemClickListener(new myPopItemListener());
        channelLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {
        channelCode = CommonUtils.getSupplierType(getActivity());  //根据供应商类型判断适用渠道
        // Calling equalsIgnoreCase on the literal means a null supplier type just skips the block
        // instead of throwing.
        if ("LP".equalsIgnoreCase(channelCode)) {
            channelLayout.setVisibility(View.VISIBLE);
            // The true flag marks "ALL" as checked, which matches serviceType being taken from
            // index 0 below.
            channelList.add(new QuoteasList("ALL", "全渠道", true));
            channelList.add(new QuoteasList("LP", "示例团购", false));
            channelList.add(new QuoteasList("SNSD", "示例小铺", false));
            serviceType = channelList.get(0).getServiceType();
            String channelName = channelList.get(0).getServiceName();
            channelNameText.setText(channelName);
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP043001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_today_fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume means that coming back to the screen reloads the data for the
        // current serviceType.
        requestTodayData();
    }

    // 展示核心数据
    private void showCoreData(TodayDataBody quToDate) {
        // The callback calls this only after checking that coreDataMap is non-null.
        TodayDataCoreBean coreData = quToDate.coreDataMap;
        // The string resource is used as a format pattern, and the server's currTime is inserted
        // into it.
        todayDateText.setText(String.format(getString(R.string.pg_operation_data_today), quToDate.currTime));
        browsingVolumeText.setText(CommonUtils.valueOrDash(coreData.pvNum));
        visitorCountText.setText(CommonUtils.valueOrDash(coreData.uvNum));
        orderCountText.setText(CommonUtils.valueOrDash(coreData.ratUvBuyer));
        transactionAmountText.setText(CommonUtils.valueOrDash(coreData.payAmnt));
    }

    //显示商品排行榜
    private void showGoodsRankings(List<TodayGoodsRankingBean> goodsRankings) {
        // The field is reassigned even when the new list is null or empty, but the adapter is then
        // left unchanged and only hidden.
        this.goodsRankings = goodsRankings;
        if (goodsRankings == null || goodsRankings.size() == 0) {
            goodsListView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
            rankingsAdapter.setRankings(this.goodsRankings);
        }
    }

    // 请求
    private void requestTodayData() {
        setProgressDialog();
        if (getActivity() == null) {
            return ;
        }
        // The task is created once and reused. Each call sets the channel and a fresh callback
        // before start, so only the latest callback handles the reply.
        if (queryTask == null) {
            queryTask = new QueryTodayDataTask(getActivity());
        }
        // This is null for non-LP suppliers, because initData never sets serviceType for them.
        queryTask.setChannelType(serviceType);
        queryTask.setOnCallback(new AjaxCallBackWrapper<TodayDataBean>((OpenplatFormBaseActivity)getActivity()) {
            @Override
            public void handleResult(TodayDataBean result) {
                ((OpenplatFormBaseActivity) OperationDataTodayDataFragment.this.context).stopProgressDialog();
                // A null result, or a null body on a successful flag, ends silently, with no toast.
                if (result == null) {
                    return;
                }
                TodayDataBody quToDateBean = result.quToDate;
                String returnFlag = result.returnFlag;
                String errorMsg = result.errorMsg;
                // A null or empty flag is treated as a failure and shows whatever errorMsg the
                // server sent.
                if (TextUtils.isEmpty(returnFlag)) {
                    showGravityToast(errorMsg);
                    return;
                }
                // Views update only when the flag matches PgContants.appCode, ignoring case; any
                // other non-empty flag shows the server's errorMsg.
                if (PgContants.appCode.equalsIgnoreCase(returnFlag)) {
                    if (quToDateBean == null) {
                        return;
                    }
                    // The core figures and the ranking are checked independently, so a single
                    // reply can show up to two toasts, or fill one part and toast for the other.
                    if (quToDateBean.coreDataMap != null) {
                        showCoreData(quToDateBean);
                    } else {
                        showGravityToast(result.errorMsg);
                    }

                    List<TodayGoodsRankingBean> goodsRanking = quToDateBean.gdsDataList;
                    if (goodsRanking != null) {
                        showGoodsRankings(goodsRanking);
                    } else {
                        showGravityToast(result.errorMsg);
                    }
                } else {
                    showGravityToast(errorMsg);
                }
            }

            @Override
            public void handleErrorType(int pErrorType) {
                ((OpenplatFormBaseActivity) OperationDataTodayDataFragment.this.context).stopProgressDialog();
                // Reached on request-level failures, as opposed to a reply that carries an error
                // flag; it always shows the generic network message.
                showGravityToast(getString(R.string.pg_network_error_openplatform));
            }
        });
        queryTask.start();
    }


    /**
     * 显示筛选渠道菜单
     * @param type
     * @param lstTypes
     * @param parentView
     */
    private void showChannelPopup(int type, List<QuoteasList> lstTypes, LinearLayout parentView, ImageView arrow) {
        // Only type 1 is handled, and that is the value myListener passes.
        if (type == 1) {
            // A tap on the channel row while the popup is open closes it, so the row toggles the
            // popup.
            if (channelPopup != null && channelPopup.isShowing()) {
                channelPopup.dismiss();
                return;
            }
            channelPopup.setSelectedIndex(type);
            channelPopup.setTypes(lstTypes);
            channelPopup.showBelow(parentView);
            // The dismiss listener is reset on every showing, so any way of closing the popup
            // turns the arrow back down.
            rotateArrowUp(arrow);
            restoreArrowOnDismiss(arrow);
        }
    }

    private void rotateArrowUp(View arrow) {
        // 箭头向上
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }

    private void rotateArrowDown(View arrow) {
        //箭头向下
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
    }

    private void restoreArrowOnDismiss(final View arrow) {
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(arrow);
            }
        });
    }

    /**
     * 更新适用渠道选中状态
     * @param list
     * @param temp
     */
    private void updateChannelChecked(List<QuoteasList> list, QuoteasList temp) {
        // With distinct service types, exactly one entry ends up checked. Each entry's
        // getServiceType must be non-null, because equals is called on it.
        for (QuoteasList typeBean : list) {
            if (typeBean.getServiceType().equals(temp.getServiceType())) {
                typeBean.setChecked(true);
            } else {
                typeBean.setChecked(false);
            }
        }
    }
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the channel row is handled; clicks from any other view id are ignored.
            int viewId = v.getId();
            if (viewId == R.id.lin_pg_channel) {//渠道
                showChannelPopup(1, channelList, channelLayout, channelArrow);
            }
        }
    }

    /**
     * 筛选渠道菜单点击
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter mAdapter,
                            int type, QuoteasList temp) {
            switch (type) {
                case 1:
                    // The check marks are updated before the comparison, so they stay correct even
                    // when the current channel is chosen again.
                    updateChannelChecked(channelList, temp);
                    // Choosing the channel already in use only closes the popup, with no new
                    // request; the return also skips notifyDataSetChanged.
                    if (serviceType != null && serviceType.equals(temp.getServiceType())) {
                        channelPopup.dismiss();
                        return;
                    }
                    serviceType = temp.getServiceType();
                    String channelName = temp.getServiceName();
                    channelNameText.setText(channelName);
                    //刷新数据
                    requestTodayData();
                    channelPopup.dismiss();
                    break;
            }
            // Redraws the popup rows so the new check marks show; this is also reached for types
            // other than 1.
            mAdapter.notifyDataSetChanged();
        }
    }

}
