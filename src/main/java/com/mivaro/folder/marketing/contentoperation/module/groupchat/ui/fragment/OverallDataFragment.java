/*
 * Shows overall group chat statistics for a date range code, "L7D" or "L30D", as five index values
 * and a trend chart of four lines. The first load and retries from the loading view pass true and
 * rely on the full-screen loading view. A radio button change sets dateType and passes false,
 * which shows a progress dialog. Each request remembers the dateType it was sent with, and a reply
 * is dropped if the range changed meanwhile. A successful reply fills the index texts by matching
 * names against string resources, and builds a LineArray whose line order the chart's tooltip
 * depends on.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.base.GroupChatManageBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.IndexListModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.OverallDetailModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.TrendListModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.task.QueryOverallDetailTask;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.util.GroupChatUtil;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.widget.GroupChatLineChart;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/*
 *@功能描述: 整体数据
 */

public class OverallDataFragment extends GroupChatManageBaseFragment implements RadioGroup.OnCheckedChangeListener {

    private OpenplatFormLoadingView loadingView;
    private RadioGroup dateRadioGroup;
    private TextView newMembersText, checkMembersText, msgSendMembersText, msgSendNumsText, activeOutMembersText;
    private Context context;
    /**
     * Range code sent with each request. Only onCheckedChanged changes it, and each reply compares
     * against it to spot stale results.
     */
    private String dateType = "L7D";
    private GroupChatLineChart lineChart;
    private TextView noDataView;

    @Override
    public int getLayoutId(){
        return R.layout.gcm_fragment_overall_layout;
    }

    @Override
    protected void initData() {
        // true means the full-screen loading view is used. false means a progress dialog is used
        // instead. Either way the loading view is hidden on success.
        loadOverallData(true);
    }

    @Override
    protected void initView() {
        context = getSuningActivity();
        initViews();
        // Retries from the fail or no-more view reload with true, so the full-screen loading view
        // shows the wait, not a dialog.
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.gcm_no_page_data));
        loadingView.setFailMessage(getString(R.string.gcm_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOverallData(true);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOverallData(true);
            }
        });

    }

    private void initViews () {
        dateRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_data_analysis);
        RadioButton rbL7d = (RadioButton) rootView.findViewById(R.id.rb_l7d);
        newMembersText = (TextView) rootView.findViewById(R.id.tv_new_group_member);
        checkMembersText = (TextView) rootView.findViewById(R.id.tv_check_group_member);
        msgSendMembersText = (TextView) rootView.findViewById(R.id.tv_msg_send_member);
        msgSendNumsText = (TextView) rootView.findViewById(R.id.tv_send_msg_nums);
        activeOutMembersText = (TextView) rootView.findViewById(R.id.tv_active_out_member);
        lineChart = (GroupChatLineChart) rootView.findViewById(R.id.lc_groupchat_data);
        noDataView = (TextView) rootView.findViewById(R.id.no_data_view);
        // Each change of the checked button reloads the data for the new range.
        dateRadioGroup.setOnCheckedChangeListener(this);
    }

    private void loadOverallData (final boolean isInitialLoad){
        if(!isInitialLoad){
            // Only range switches use the dialog, and both callbacks stop it first thing.
            setProgressDialog();
        }
        // Captured now so the reply can tell whether dateType changed while the request was in
        // flight.
        final String requestDateType = dateType;
        YunTaiNetTask netTask = new QueryOverallDetailTask(dateType);
        netTask.setOnCallback(new AjaxCallBackWrapper<OverallDetailModel>(getSuningActivity()) {
            @Override
            public void handleResult(OverallDetailModel dataResponse) {
                if (!isInitialLoad) {
                    // The dialog is stopped before the stale check, so it closes even when the
                    // reply is dropped.
                    stopProgressDialog();
                }
                // Example: switching to L30D and back to L7D before the first reply arrives leaves
                // dateType at L7D. The L30D reply is then ignored and only the L7D reply is drawn.
                if (!TextUtils.equals(requestDateType, dateType)) {
                    return;
                }
                if (dataResponse == null) {
                    loadingView.showFail();
                    return;
                }
                String returnFlag = dataResponse.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)) {
                    loadingView.showFail();
                    return;
                }

                if ("Y".equalsIgnoreCase(returnFlag)) {

                    // Also on a date switch, so a fail view left by an earlier load is hidden.
                    loadingView.hide();

                    List<IndexListModel> indexList = dataResponse.getIndexList();
                    updateIndexValues(indexList);
                    List<TrendListModel> trendList = dataResponse.getTrendList();
                    List<String> xCoordinate = dataResponse.getX_coordinate();
                    List<String> yCoordinate = dataResponse.getY_coordinate();
                    final String unit = YTUtility.nullToEmpty(dataResponse.getUnit());
                    showTrendChart(trendList, xCoordinate, yCoordinate, unit);

                } else {
                    loadingView.showFail();
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                if (!isInitialLoad) {
                    stopProgressDialog();
                }
                // There is no stale check here. Any network failure, even for an earlier range,
                // replaces the fail message with the network warning and shows the fail view.
                loadingView.setFailMessage(getString(R.string.gcm_network_warn));
                loadingView.showFail();
                showGravityToast(R.string.network_warn);
            }
        });
        netTask.start();
    }

    private void showTrendChart(List<TrendListModel> trendList, List<String> xCoordinate, List<String> yCoordinate, final String unit) {
        // An empty or missing trend list resets and hides the chart, and shows noDataView instead.
        if (trendList == null || trendList.isEmpty()) {
            lineChart.reset();
            lineChart.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        lineChart.reset();
        lineChart.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        try {
            // The reply's y_coordinate list fills the x-axis labels, and x_coordinate fills the
            // y-axis labels, as the two arrays are passed below. A null list throws here and ends
            // in the catch block.
            String[] xDate = new String[yCoordinate.size()];
            for (int i = 0; i < yCoordinate.size(); i++) {
                xDate[i] = yCoordinate.get(i);
            }
            List<String> newMemberList = new ArrayList<>();
            List<String> checkMemberList = new ArrayList<>();
            List<String> msgSendMemberList = new ArrayList<>();
            List<String> outMemberList = new ArrayList<>();

            List<String> dateList = new ArrayList<>();
            // The five lists are index-aligned: entry i of each comes from trend entry i. So every
            // line has one point per trend entry, and all lines share dateList as labels.
            for (TrendListModel trendModel: trendList) {
                String dateStr = trendModel.getStatis_date();
                String newMember = GroupChatUtil.zeroIfEmpty(trendModel.getAdd_gmem_num());
                String checkMember = GroupChatUtil.zeroIfEmpty(trendModel.getSay_gmem_num());
                String msgSendMember = GroupChatUtil.zeroIfEmpty(trendModel.getSay_msg_num());
                String out = GroupChatUtil.zeroIfEmpty(trendModel.getAq_gmem_num());
                dateList.add(dateStr);
                newMemberList.add(newMember);
                checkMemberList.add(checkMember);
                msgSendMemberList.add(msgSendMember);
                outMemberList.add(out);
            }

            String[] yDate = new String[xCoordinate.size()];
            for (int i = 0; i < xCoordinate.size(); i++) {
                yDate[i] = xCoordinate.get(i);
            }
            final LineArray lineArray = new LineArray();
            lineArray.setYAxisData(yDate);
            lineArray.setXAxisData(xDate);
            // Line order fixes the indexes the tooltip reads: 0 add_gmem_num, 1 say_gmem_num, 2
            // say_msg_num, 3 aq_gmem_num.
            Line line1 = new Line(dateList, newMemberList, R.color.gcm_color_ff482a);
            Line line2 = new Line(dateList, checkMemberList, R.color.gcm_color_0088ff);
            Line line3 = new Line(dateList, msgSendMemberList, R.color.gcm_color_f5a623);
            Line line4 = new Line(dateList, outMemberList, R.color.gcm_color_2ac96d);

            lineArray.addLine(line1);
            lineArray.addLine(line2);
            lineArray.addLine(line3);
            lineArray.addLine(line4);

            lineChart.setLine(lineArray);
            lineChart.setShowMark(true);
            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean showPopUp, int pointIndex) {
                    // The tip text is rebuilt only for a touch that asks for the popup.
                    if (!showPopUp) {
                        return;
                    }
                    List infoList = new ArrayList<>();
                    infoList.add(lineArray.getLines().get(0).getPoint(pointIndex).getLabel());
                    infoList.add("新入群会员数：" + lineArray.getLines().get(0).getPoint(pointIndex).getValue() + unit);
                    infoList.add("消息发送人数：" + lineArray.getLines().get(1).getPoint(pointIndex).getValue() + unit);
                    infoList.add("消息发送条数：" + lineArray.getLines().get(2).getPoint(pointIndex).getValue() + unit);
                    infoList.add("主动退群人数：" + lineArray.getLines().get(3).getPoint(pointIndex).getValue() + unit);
                    lineChart.setTipPrefixList(infoList);
                }
            });

        }catch (Exception e){
            // Any failure while building the chart leaves it reset and hidden, with noDataView
            // shown.
            e.printStackTrace();
            lineChart.reset();
            lineChart.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }


    }

    private void updateIndexValues(List<IndexListModel> indexList) {
        // A missing or empty list leaves the five texts as they were, so values from an earlier
        // range can stay on screen.
        if(indexList == null || indexList.isEmpty()){
            return;
        }
        for (IndexListModel indexModel : indexList){
            // Each entry is matched by exact name against string resources. An unmatched name is
            // skipped, and a repeated name overwrites the earlier value.
            if (TextUtils.equals(indexModel.getName(), context.getResources().getString(R.string.gcm_overall_new_group_members))) {
                newMembersText.setText(GroupChatUtil.dashIfEmpty(indexModel.getValue()));
            } else if (TextUtils.equals(indexModel.getName(), context.getResources().getString(R.string.gcm_overall_check_group_members))) {
                checkMembersText.setText(GroupChatUtil.dashIfEmpty(indexModel.getValue()));
            } else if (TextUtils.equals(indexModel.getName(), context.getResources().getString(R.string.gcm_overall_msg_send_members))) {
                msgSendMembersText.setText(GroupChatUtil.dashIfEmpty(indexModel.getValue()));
            } else if (TextUtils.equals(indexModel.getName(), context.getResources().getString(R.string.gcm_overall_msg_send_nums))) {
                msgSendNumsText.setText(GroupChatUtil.dashIfEmpty(indexModel.getValue()));
            } else if (TextUtils.equals(indexModel.getName(), context.getResources().getString(R.string.gcm_overall_active_out_members))) {
                activeOutMembersText.setText(GroupChatUtil.dashIfEmpty(indexModel.getValue()));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, changes nothing and sends no
        // request.
        if(checkedId == R.id.rb_l7d){
            dateType = "L7D";
            loadOverallData(false);
        }else if(checkedId == R.id.rb_l30d){
            dateType = "L30D";
            loadOverallData(false);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
