/*
 * Shows the compensation dashboard: the in-progress, succeeded, failed and finished counts, the
 * average time, and a ring chart with a four-row legend of payment reasons. initView binds the
 * views, wires the clicks, seeds the ring with one full slice and shows the loading view. initData
 * then runs CompensationHomeDataTask; on a "Y" return flag it refills the counts, rebuilds the
 * shared colors and percents lists from the reason list, and hands them to the ring. Taps on the
 * counters open CompensationListActivity at a tab position, the create text opens the creation
 * screen, and the header's right text opens settings, and most taps first send a click statistic.
 */
package com.mivaro.msop.epei;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.epei.entity.CompensationHomeBean;
import com.mivaro.msop.epei.entity.CompensationReasonListBean;
import com.mivaro.msop.epei.fragment.DetailDialogFragment;
import com.mivaro.msop.epei.task.CompensationHomeDataTask;
import com.mivaro.msop.epei.widget.RingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔付首页
 */

public class CompensationHomeActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    TextView inPayText;
    TextView paySuccessText;
    TextView payFailedText;
    TextView completedText;
    private TextView markColorOne;
    private TextView markColorTwo;
    private TextView markColorThree;
    private TextView markColorFour;
    private TextView createText;
    private TextView markPercentOneText;

    private RelativeLayout seeAllLayout;
    private RelativeLayout inPayLayout;
    private RelativeLayout paySuccessLayout;

    /**
     * Reason entries from the last successful load, null until one arrives. Its size decides which
     * ring slices and legend rows are filled, and the detail dialog receives it as it stands.
     */
    List<CompensationReasonListBean> reasonList;

    private RelativeLayout payFailedLayout;

    RingView ringView;

    /**
     * Slice values and color resource ids handed to ringView.setData and matched by index. Each
     * successful load empties both lists and fills them again.
     */
    List<Float> percents;
    List<Integer> colors;
    private LinearLayout homeBgLayout;
    LinearLayout markOneLayout;
    LinearLayout markTwoLayout;
    LinearLayout markThreeLayout;
    LinearLayout markFourLayout;
    TextView avgTimeText;
    TextView markName2Text;
    TextView markName3Text;
    TextView markName4Text;
    TextView markPercent2Text;
    TextView markPercent3Text;
    TextView markPercent4Text;

    /**
     * A single bundle reused by buildTabArgs for every tab launch. It is created in initView, so
     * the clicks rely on initView having run.
     */
    private Bundle bundle;
    OpenplatFormLoadingView loadingView;

    @Override
    protected final int getLayoutId() {
        return R.layout.epei_activity_home;
    }

    @Override
    protected final void initView() {
        loadingView = findViewById(R.id.loading_creation_list);
        inPayText = findViewById(R.id.tv_epei_in_pay);
        paySuccessText = findViewById(R.id.tv_epei_pay_success);
        payFailedText = findViewById(R.id.tv_epei_pay_failed);
        seeAllLayout = findViewById(R.id.rl_epei_see_all);
        ringView = findViewById(R.id.epei_home_ringView);
        completedText = findViewById(R.id.tv_epei_completed);
        markColorOne = findViewById(R.id.tv_mark_color_one);
        markColorTwo = findViewById(R.id.tv_mark_color_two);
        markColorThree = findViewById(R.id.tv_mark_color_three);
        markColorFour = findViewById(R.id.tv_mark_color_four);
        createText = findViewById(R.id.tv_epei_create);
        markPercentOneText = findViewById(R.id.tv_mark_percent_one);
        homeBgLayout = findViewById(R.id.ll_epei_home_bg);
        inPayLayout = findViewById(R.id.rl_epei_in_pay);
        paySuccessLayout = findViewById(R.id.rl_epei_pay_success);
        payFailedLayout = findViewById(R.id.rl_epei_pay_failed);
        markOneLayout = findViewById(R.id.ll_epei_home_mark_one);
        markTwoLayout = findViewById(R.id.ll_epei_home_mark_two);
        markThreeLayout = findViewById(R.id.ll_epei_home_mark_three);
        markFourLayout = findViewById(R.id.ll_epei_home_mark_four);
        avgTimeText = findViewById(R.id.tv_epei_home_avg);
        markName3Text = findViewById(R.id.tv_mark_name_three);
        markName2Text = findViewById(R.id.tv_mark_name_two);
        markName4Text = findViewById(R.id.tv_mark_name_four);
        markPercent2Text = findViewById(R.id.tv_mark_percent_two);
        markPercent3Text = findViewById(R.id.tv_mark_percent_three);
        markPercent4Text = findViewById(R.id.tv_mark_percent_four);

        inPayLayout.setOnClickListener(this);
        payFailedLayout.setOnClickListener(this);
        paySuccessLayout.setOnClickListener(this);
        createText.setOnClickListener(this);
        markPercentOneText.setOnClickListener(this);
        seeAllLayout.setOnClickListener(this);

        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.epei_home_title);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        builder.build();

        builder.setRightTextRes(R.string.epei_home_setting);
        builder.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A001));
                openActivity(CompensationSettingActivity.class, null);
            }
        });

        // Until data arrives the ring shows one slice of 100 in the first color.
        colors = new ArrayList<>();
        colors.add(R.color.epei_color_1dcfe2);
        percents = new ArrayList<>();
        percents.add(100f);
        ringView.setData(colors, percents);

        // Each swatch background must be a GradientDrawable or the cast throws. The strokes are 4
        // px wide and follow the ring's color order, so swatch one matches slice one, swatch two
        // matches slice two, and so on.
        if (colors != null && !colors.isEmpty()) {
            ((GradientDrawable) markColorOne.getBackground()).setStroke(4, getResources().getColor(R.color.epei_color_1dcfe2));
            ((GradientDrawable) markColorTwo.getBackground()).setStroke(4, getResources().getColor(R.color.epei_color_eac774));
            ((GradientDrawable) markColorThree.getBackground()).setStroke(4, getResources().getColor(R.color.epei_color_6f83f3));
            ((GradientDrawable) markColorFour.getBackground()).setStroke(4, getResources().getColor(R.color.epei_color_8feda4));
        }
        createText.setText(getString(R.string.epei_creation));
        bundle = new Bundle();
        // The loading view stays up until the task callback hides it or switches it to the error
        // state.
        loadingView.showLoading();
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ep_page_name_compensation_home_activity);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.ep_page_code_msop041001);
    }

    /**
     * Each branch sends its own click code before opening a screen, except the percent text, which
     * opens the detail dialog with no statistic. Tab positions 0 to 3 are read by
     * CompensationListActivity.initData. Its createFragment maps 1, 2 and 3 to statuses "10", "11"
     * and "12", and any other position to an empty status.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_epei_create) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A006));
            openActivity(CompensationCreationActivity.class, null);
        } else if (v.getId() == R.id.tv_mark_percent_one) {
            // reasonList is passed as it stands, so a tap before a successful load gives the
            // dialog null.
            new DetailDialogFragment(reasonList).show(getFragmentManager(), "detail");
        } else if(v.getId() == R.id.rl_epei_in_pay){
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A002));
            openActivity(CompensationListActivity.class, buildTabArgs("tabPosition", 1));
        } else if(v.getId() == R.id.rl_epei_pay_success){
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A003));
            openActivity(CompensationListActivity.class, buildTabArgs("tabPosition", 2));
        } else if(v.getId() == R.id.rl_epei_pay_failed){
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A004));
            openActivity(CompensationListActivity.class, buildTabArgs("tabPosition", 3));
        } else if(v.getId() == R.id.rl_epei_see_all){
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001), getString(R.string.ep_block_code_msop041001A), getString(R.string.ep_click_code_msop041001A005));
            openActivity(CompensationListActivity.class, buildTabArgs("tabPosition", 0));
        }
    }

    /**
     * Clears the shared bundle before putting the value, so a key from an earlier launch does not
     * carry over. The same instance is returned on every call.
     */
    private Bundle buildTabArgs(String key, int value) {
        bundle.clear();
        bundle.putInt(key, value);
        return bundle;
    }

    @Override
    protected final void initData() {
        CompensationHomeDataTask task = new CompensationHomeDataTask();
        task.setCallback(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object obj) {
                CompensationHomeBean queryYPayHomeBean = (CompensationHomeBean) obj;
                // The flag is compared case-insensitively. Anything other than Y, null included,
                // takes the error branch.
                if ("Y".equalsIgnoreCase(queryYPayHomeBean.getQuYpMaIfo().getReturnFlag())) {
                    inPayText.setText(queryYPayHomeBean.getQuYpMaIfo().getIngNum());
                    paySuccessText.setText(queryYPayHomeBean.getQuYpMaIfo().getSucNum());
                    payFailedText.setText(queryYPayHomeBean.getQuYpMaIfo().getFailNum());
                    // The average time is inserted into the epei_home_average_time format string.
                    avgTimeText.setText(String.format(getString(R.string.epei_home_average_time), queryYPayHomeBean.getQuYpMaIfo().getAvgTime()));
                    completedText.setText(queryYPayHomeBean.getQuYpMaIfo().getFinishNum());
                    reasonList = queryYPayHomeBean.getQuYpMaIfo().getReasonList();

                    // Both lists are emptied in place, and the branches below refill them
                    // according to how many reasons came back.
                    colors.clear();
                    percents.clear();
                    // With no reasons the ring returns to one full slice. Legend row one is
                    // removed from the layout, while rows two to four are hidden but keep their
                    // space.
                    if (reasonList == null || reasonList.isEmpty()) {
                        colors.add(R.color.epei_color_1dcfe2);
                        percents.add(100f);
                        markOneLayout.setVisibility(View.GONE);
                        markTwoLayout.setVisibility(View.INVISIBLE);
                        markThreeLayout.setVisibility(View.INVISIBLE);
                        markFourLayout.setVisibility(View.INVISIBLE);
                    }
                    // With one reason the first slice is 0 and the second is 100, so the whole
                    // ring takes the second color. That reason's description and count fill legend
                    // row two, which carries the same color.
                    if (reasonList != null && reasonList.size() == 1) {
                        colors.add(R.color.epei_color_1dcfe2);
                        colors.add(R.color.epei_color_eac774);
                        percents.add(0f);
                        percents.add(100f);
                        ringView.setData(colors, percents);
                        markThreeLayout.setVisibility(View.INVISIBLE);
                        markFourLayout.setVisibility(View.INVISIBLE);
                        markName2Text.setText(reasonList.get(0).getPayReasonDesc());
                        markPercent2Text.setText(reasonList.get(0).getPayReasonNum());
                        markOneLayout.setVisibility(View.GONE);
                    }
                    // With two reasons each PayReasonNumPec fraction is scaled by 100, so "0.6"
                    // and "0.4" give 60 and 40 after a zero first slice. Float.parseFloat throws
                    // on null or non-numeric text, which ends onSuccess before the ring is updated
                    // or loading is hidden.
                    if (reasonList != null && reasonList.size() == 2) {
                        colors.add(R.color.epei_color_1dcfe2);
                        colors.add(R.color.epei_color_eac774);
                        colors.add(R.color.epei_color_6f83f3);
                        float percentTwo = Float.parseFloat(reasonList.get(0).getPayReasonNumPec()) * 100;
                        float percentThree = Float.parseFloat(reasonList.get(1).getPayReasonNumPec()) * 100;
                        percents.add(0f);
                        percents.add(percentTwo);
                        percents.add(percentThree);
                        markName2Text.setText(reasonList.get(0).getPayReasonDesc());
                        markPercent2Text.setText(reasonList.get(0).getPayReasonNum());
                        markName3Text.setText(reasonList.get(1).getPayReasonDesc());
                        markPercent3Text.setText(reasonList.get(1).getPayReasonNum());
                        markFourLayout.setVisibility(View.INVISIBLE);
                        markOneLayout.setVisibility(View.GONE);
                    }
                    // With three or more reasons only the first three are charted, and the first
                    // slice takes the remainder. For example, fractions 0.5, 0.3 and 0.1 give 50,
                    // 30 and 10, leaving 100 - 50 - 30 - 10 = 10 for slice one.
                    if (reasonList != null && reasonList.size() >= 3) {
                        colors.add(R.color.epei_color_1dcfe2);
                        colors.add(R.color.epei_color_eac774);
                        colors.add(R.color.epei_color_6f83f3);
                        colors.add(R.color.epei_color_8feda4);
                        percents = new ArrayList<>();
                        float percentTwo = Float.parseFloat(reasonList.get(0).getPayReasonNumPec()) * 100;
                        float percentThree = Float.parseFloat(reasonList.get(1).getPayReasonNumPec()) * 100;
                        float percentFour = Float.parseFloat(reasonList.get(2).getPayReasonNumPec()) * 100;
                        float percentOne = 100 - percentTwo - percentThree - percentFour;
                        percents.add(percentOne);
                        percents.add(percentTwo);
                        percents.add(percentThree);
                        percents.add(percentFour);
                        markName2Text.setText(reasonList.get(0).getPayReasonDesc());
                        markPercent2Text.setText(reasonList.get(0).getPayReasonNum());
                        markName3Text.setText(reasonList.get(1).getPayReasonDesc());
                        markPercent3Text.setText(reasonList.get(1).getPayReasonNum());
                        markName4Text.setText(reasonList.get(2).getPayReasonDesc());
                        markPercent4Text.setText(reasonList.get(2).getPayReasonNum());
                        // Row one is removed only when there are exactly three reasons. With more
                        // than three, its visibility is left as it was.
                        if (reasonList.size() == 3) {
                            markOneLayout.setVisibility(View.GONE);
                        }
                    }
                    // Runs for every reason count, so the ring matches the lists just built.
                    ringView.setData(colors, percents);

                    loadingView.hideLoading();
                } else {
                    // On a non-Y flag the counts and the ring keep their previous values. The
                    // loading view switches to its error state and the server's error message is
                    // shown.
                    loadingView.showError();
                    CompensationHomeActivity.this.showMessage(queryYPayHomeBean.getQuYpMaIfo().getErrorMsg());
                }
            }

            @Override
            public final void onFailure() {
                // On a network or task failure a generic error toast appears, then the error
                // state; nothing already on screen is changed.
                CompensationHomeActivity.this.showToast(R.string.epei_error);
                loadingView.showError();
            }
        });
        task.execute();
    }

    @Override
    protected final OpenplatFormBaseActivity getHostActivity() {
        return this;
    }
}
