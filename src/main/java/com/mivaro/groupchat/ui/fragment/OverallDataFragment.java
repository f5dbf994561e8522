/*
 * Shows overall group-chat statistics for one time range: five headline values and a trend chart
 * of four lines. The radio group writes "L7D" or "L30D" into timeRange and reloads.
 * loadOverallData runs QueryOverallDetailTask for the current range. Its callback drops any reply
 * whose range no longer matches timeRange, then fills the text views through updateIndexViews and
 * rebuilds the chart through updateTrendChart. loadingView covers the first load and retries,
 * while a range switch wraps its request in the base fragment's showLoading/hideLoading.
 */
package com.mivaro.groupchat.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.groupchat.R;
import com.mivaro.groupchat.base.GroupChatManageBaseFragment;
import com.mivaro.groupchat.module.model.IndexListModel;
import com.mivaro.groupchat.module.model.OverallDetailModel;
import com.mivaro.groupchat.module.model.TrendListModel;
import com.mivaro.groupchat.task.QueryOverallDetailTask;
import com.mivaro.groupchat.util.GroupChatUtil;
import com.mivaro.groupchat.widget.GroupChatLineChart;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class OverallDataFragment extends GroupChatManageBaseFragment implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private TextView newMemberText;
    private TextView checkMemberText;
    private TextView msgSendMemberText;
    private TextView msgSendCountText;
    private TextView activeOutMemberText;
    private RadioGroup radioGroup;
    private RadioButton l7dRadioButton;
    private OpenplatFormLoadingView loadingView;
    GroupChatLineChart lineChart;
    private TextView noDataText;
    /**
     * Range sent with every request; it starts as "L7D" and is changed only by onCheckedChanged,
     * so the first load and any retry use whichever range is current.
     */
    private String timeRange = "L7D";

    @Override
    public int getLayoutId() {
        return R.layout.gcm_fragment_overall_layout;
    }

    @Override
    protected void initView() {
        context = getHostContext();
        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_data_analysis);
        l7dRadioButton = (RadioButton) rootView.findViewById(R.id.rb_l7d);
        newMemberText = (TextView) rootView.findViewById(R.id.tv_new_group_member);
        checkMemberText = (TextView) rootView.findViewById(R.id.tv_check_group_member);
        msgSendMemberText = (TextView) rootView.findViewById(R.id.tv_msg_send_member);
        msgSendCountText = (TextView) rootView.findViewById(R.id.tv_send_msg_nums);
        activeOutMemberText = (TextView) rootView.findViewById(R.id.tv_active_out_member);
        lineChart = (GroupChatLineChart) rootView.findViewById(R.id.lc_groupchat_data);
        noDataText = (TextView) rootView.findViewById(R.id.no_data_view);

        radioGroup.setOnCheckedChangeListener(this);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.gcm_no_page_data));//无更多数据
        loadingView.setFailMessage(getString(R.string.gcm_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                // Retry and reload pass true, so loadingView, not showLoading/hideLoading, covers
                // the request.
                loadOverallData(true);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadOverallData(true);
            }
        });
    }

    @Override
    protected void loadData() {
        loadOverallData(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_l7d){
            timeRange = "L7D";
            loadOverallData(false);
        }else if(checkedId == R.id.rb_l30d){
            timeRange = "L30D";
            loadOverallData(false);
        }
    }

    /**
     * isLoadMore is true for the first load and for retry, where loadingView shows progress and
     * content. It is false for a range switch, where showLoading()/hideLoading() bracket the
     * request and loadingView shows content or failure once it completes.
     */
    private void loadOverallData(final boolean isLoadMore){
        if (!isLoadMore){
            showLoading();
        }
        // The range is captured per request, so a late reply can be told apart. For example,
        // switching to "L30D" while the "L7D" request is still running means the "L7D" reply
        // arrives with timeRange already "L30D", and it is dropped below.
        final String requestRange = timeRange;
        QueryOverallDetailTask task = new QueryOverallDetailTask(timeRange);
        task.setCallBack(new AjaxCallBackWrapper(getHostContext()) {
            @Override
            public void onSuccess(Object result) {
                OverallDetailModel model = (OverallDetailModel) result;
                if (!isLoadMore){
                    // hideLoading runs before the range check, so even a reply that is then
                    // dropped ends the loading shown for it.
                    hideLoading();
                }
                if (!TextUtils.equals(requestRange, timeRange)){
                    return;
                }
                if (model == null){
                    loadingView.showFail();
                    return;
                }
                String flag = model.getReturnFlag();
                // Any flag other than "Y", in any letter case, counts as failure; the isEmpty test
                // also catches a null flag.
                if (TextUtils.isEmpty(flag) || !"Y".equalsIgnoreCase(flag)){
                    loadingView.showFail();
                    return;
                }
                // The content view is shown before both updates, and both run even when their
                // lists are null or empty.
                loadingView.showContent();
                List<IndexListModel> indexList = model.getIndexList();
                updateIndexViews(indexList);
                List<TrendListModel> trendList = model.getTrendList();
                List<String> x = model.getX_coordinate();
                List<String> y = model.getY_coordinate();
                String unit = YTUtility.toSafeString(model.getUnit());
                updateTrendChart(trendList, x, y, unit);
            }

            @Override
            public void onFailure() {
                if (!isLoadMore){
                    hideLoading();
                }
                // A network failure swaps the fail text for the network warning before showing the
                // fail view, and it also raises a toast.
                loadingView.setFailMessage(getString(R.string.gcm_network_warn));
                loadingView.showFail();
                OverallDataFragment.this.showToast(R.string.network_warn);
            }
        });
        task.execute();
    }

    /**
     * Each entry is matched by comparing its name with localized resource strings; a name that
     * matches none of the five is skipped. If a name appears twice, the later value wins. A null
     * or empty list leaves every text view with whatever it showed before.
     */
    private void updateIndexViews(List<IndexListModel> indexList){
        if (indexList == null || indexList.isEmpty()){
            return;
        }

        for (IndexListModel model : indexList){
            if (TextUtils.equals(model.getName(), context.getResources().getString(R.string.gcm_overall_new_group_members))){
                newMemberText.setText(GroupChatUtil.formatValue(model.getValue()));
            }else if (TextUtils.equals(model.getName(), context.getResources().getString(R.string.gcm_overall_check_group_members))){
                checkMemberText.setText(GroupChatUtil.formatValue(model.getValue()));
            }else if (TextUtils.equals(model.getName(), context.getResources().getString(R.string.gcm_overall_msg_send_members))){
                msgSendMemberText.setText(GroupChatUtil.formatValue(model.getValue()));
            }else if (TextUtils.equals(model.getName(), context.getResources().getString(R.string.gcm_overall_msg_send_nums))){
                msgSendCountText.setText(GroupChatUtil.formatValue(model.getValue()));
            }else if (TextUtils.equals(model.getName(), context.getResources().getString(R.string.gcm_overall_active_out_members))){
                activeOutMemberText.setText(GroupChatUtil.formatValue(model.getValue()));
            }
        }
    }

    /**
     * The lists are raw and cast one element at a time. Any exception while building is caught and
     * printed, such as a null x or y list or an element that is not a TrendListModel or String. In
     * that case the chart stays cleared but visible, with the no-data text hidden.
     */
    private void updateTrendChart(List trendList, List x, List y, final String unit) {
        // With no trend rows the chart is emptied and swapped for the no-data text, so data from
        // an earlier range is not left on screen.
        if (trendList == null || trendList.isEmpty()) {
            lineChart.clear();
            lineChart.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
        lineChart.clear();
        lineChart.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        try {
            String[] xCoordinate = new String[x.size()];
            for (int i = 0; i < x.size(); i++) {
                xCoordinate[i] = (String) x.get(i);
            }

            // Five parallel lists: index i of each comes from the i-th trend row. The date list
            // serves as the shared x values of all four lines, whatever the range.
            List<String> l7dDays = new ArrayList<>();
            List<String> newInGroupMembers = new ArrayList<>();
            List<String> sendMsgMembers = new ArrayList<>();
            List<String> sendMsgCount = new ArrayList<>();
            List<String> activeOutGroupMembers = new ArrayList<>();

            for (Object ob : trendList) {
                TrendListModel trendListModel = (TrendListModel) ob;
                String date = trendListModel.getStatis_date();
                // Each of the four counts goes through GroupChatUtil.toChartValue before becoming
                // a point value.
                String newInGroup = GroupChatUtil.toChartValue(trendListModel.getAdd_gmem_num());
                String sendMsg = GroupChatUtil.toChartValue(trendListModel.getSay_gmem_num());
                String sendMsgs = GroupChatUtil.toChartValue(trendListModel.getSay_msg_num());
                String active = GroupChatUtil.toChartValue(trendListModel.getAq_gmem_num());
                l7dDays.add(date);
                newInGroupMembers.add(newInGroup);
                sendMsgMembers.add(sendMsg);
                sendMsgCount.add(sendMsgs);
                activeOutGroupMembers.add(active);
            }
            String[] yCoordinate = new String[y.size()];
            for (int i = 0; i < y.size(); i++) {
                yCoordinate[i] = (String) y.get(i);
            }

            // The lines are added in a fixed order, and the touch listener below reads them back
            // by index 0 to 3. That order must match the four tooltip labels.
            final LineArray array = new LineArray();
            array.setXCoordinates(xCoordinate);
            array.setYCoordinates(yCoordinate);
            Line lineA = new Line(l7dDays, newInGroupMembers, R.color.gcm_color_ff482a);
            Line lineB = new Line(l7dDays, sendMsgMembers, R.color.gcm_color_0088ff);
            Line lineC = new Line(l7dDays, sendMsgCount, R.color.gcm_color_f5a623);
            Line lineD = new Line(l7dDays, activeOutGroupMembers, R.color.gcm_color_2ac96d);
            array.addLine(lineA);
            array.addLine(lineB);
            array.addLine(lineC);
            array.addLine(lineD);
            lineChart.setLine(array);
            lineChart.setShowMark(true);
            // The listener captures array and unit from this build. All four lines come from the
            // same trendList, so one touched index points to the same date on each of them.
            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchChanged(boolean hasTouch, int index) {
                    if (hasTouch) {
                        List<String> list = new ArrayList<>();
                        list.add(((Line) array.getLines().get(0)).getPoint(index).getX());
                        list.add("新入群会员数：" + ((Line) array.getLines().get(0)).getPoint(index).getY() + unit);
                        list.add("消息发送人数：" + ((Line) array.getLines().get(1)).getPoint(index).getY() + unit);
                        list.add("消息发送条数：" + ((Line) array.getLines().get(2)).getPoint(index).getY() + unit);
                        list.add("主动退群人数：" + ((Line) array.getLines().get(3)).getPoint(index).getY() + unit);
                        lineChart.setTipPrefixList(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPageName() {
        return null;
    }
}
