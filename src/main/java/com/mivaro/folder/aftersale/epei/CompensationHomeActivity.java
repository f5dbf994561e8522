/*
 * Shows the compensation summary screen. It requests the home data once, then fills the pay
 * counts, the average time and the completed count, and draws a ring chart with a four-row legend
 * from the returned reason list. initView must run before any click or response, because it looks
 * up every view, creates the shared Bundle and shows the loading view; the request's callback
 * later hides that view or switches it to failure. The colors and percents lists are shared by
 * initRingView, which draws a placeholder full ring, and updateMarkViews, which refills them from
 * the response. Most taps send a statistics click event, then open the creation, settings or list
 * screen, passing a tab index to the list.
 */
package com.mivaro.folder.aftersale.epei;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationHomeBean;
import com.mivaro.folder.aftersale.epei.entity.CompensationReasonListBean;
import com.mivaro.folder.aftersale.epei.fragment.DetailDialogFragment;
import com.mivaro.folder.aftersale.epei.task.CompensationHomeDataTask;
import com.mivaro.folder.aftersale.epei.widget.RingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompensationHomeActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout rlSeeAll,rlInPay,rlPaySuccess,rlPayFailed;
    private TextView  tvInPay,tvPaySuccess,tvPayFailed,tvAverage,tvCompleted,tvCreate,tvMarkPercentOne,tvMarkColorOne,
    tvMarkColorTwo,tvMarkColorThree,tvMarkColorFour, tvMarkNameTwo,tvMarkNameThree,tvMarkNameFour,tvMarkPercentTwo,
        tvMarkPercentThree,tvMarkPercentFour;
    private RingView ringView;
    /**
     * Null until a successful response binds it, and handed to the detail dialog as it stands.
     */
    private List<CompensationReasonListBean> reasonList;
    /**
     * Color resource ids, one per ring slot, in the same order as percents; both lists are cleared
     * and refilled on each bind.
     */
    private List<Integer> colors;
    private List<Float> percents;
    /**
     * One Bundle reused for every list-screen launch; buildTabBundle clears it before each put.
     */
    private Bundle bundle;
    private  LinearLayout llMarkOne,llMarkTwo,llMarkThree,llMarkFour;
    @Override
    protected int getContentView() {
        return R.layout.epei_activity_home;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ep_page_name_compensation_home_activity);
    }

    @Override
    protected void initData() {
        // Starts the only network request of this screen; its callback touches loadingView, so the
        // views must already be looked up.
        loadHomeData();
    }

    @Override
    protected void initView() {
        init();
        initHeader();
        initRingView();
        tvCreate.setText(getString(R.string.epei_creation));
        // Created here so buildTabBundle never sees null; clicks can only arrive after init has
        // registered the listeners.
        bundle=new Bundle();
        // Stays visible until the home data callback either hides it or switches it to the failure
        // state.
        loadingView.showLoading();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_epei_create) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                    ,getString(R.string.ep_click_code_msop041001A006));
            openActivity(CompensationCreationActivity.class);

        }else if (v.getId() == R.id.tv_mark_percent_one) {
            // reasonList is still null if the home data has not loaded yet or the request failed.
            DetailDialogFragment detailDialogFragment =new DetailDialogFragment(reasonList);
            detailDialogFragment.show(getFragmentManager(), "detail");

        }else if (v.getId() == R.id.rl_epei_in_pay) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                    ,getString(R.string.ep_click_code_msop041001A002));
            // Tab indexes 1, 2 and 3 make the list screen filter on status "10", "11" and "12";
            // the see-all row passes 0, the tab with an empty status.
            openActivity(CompensationListActivity.class,buildTabBundle("tabPosition",1));

        }else if (v.getId() == R.id.rl_epei_pay_success) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                    ,getString(R.string.ep_click_code_msop041001A003));
            openActivity(CompensationListActivity.class,buildTabBundle("tabPosition",2));

        }else if (v.getId() == R.id.rl_epei_pay_failed) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                    ,getString(R.string.ep_click_code_msop041001A004));
            openActivity(CompensationListActivity.class,buildTabBundle("tabPosition",3));
        }else if (v.getId() == R.id.rl_epei_see_all) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                    ,getString(R.string.ep_click_code_msop041001A005));
            openActivity(CompensationListActivity.class,buildTabBundle("tabPosition",0));

        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void loadHomeData() {
        YunTaiNetTask task=new CompensationHomeDataTask();
        task.setOnCallback(new AjaxCallBackWrapper<CompensationHomeBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // Any transport error ends in the failure state with a generic toast; no retry is
                // started here.
                showGravityToast(R.string.epei_error);
                loadingView.showFail();
            }

            @Override
            public void handleResult(CompensationHomeBean result) {
                // Only a return flag of "Y", in any letter case, counts as success; any other flag
                // shows the server's error message and the failure state.
                if("Y".equalsIgnoreCase(result.getQuYpMaIfo().getReturnFlag())){
                    bindHomeData(result);
                    loadingView.hide();
                }else{
                    loadingView.showFail();
                    showGravityToast(result.getQuYpMaIfo().getErrorMsg());
                }
            }
        });
        task.start();

    }
    private void initRingView(){
        // Starts with a single slot that fills the whole ring, drawn before any data arrives.
        colors=new ArrayList<>();
        colors.add(R.color.epei_color_1dcfe2);
        percents =new ArrayList<>();
        percents.add(100f);

        // The two flags go to RingView as they stand; updateMarkViews passes the same pair.
        ringView.setData(colors,percents ,true,false);
        if(colors!=null&& !colors.isEmpty()){
            // Each legend swatch background must be a GradientDrawable, or the cast throws; it
            // gets a 4-pixel stroke in the color of the ring slot with the same index.
            GradientDrawable drawable=(GradientDrawable) tvMarkColorOne.getBackground();
            drawable.setStroke(4,getResources().getColor(R.color.epei_color_1dcfe2));
            GradientDrawable drawable2=(GradientDrawable) tvMarkColorTwo.getBackground();
            drawable2.setStroke(4,getResources().getColor(R.color.epei_color_eac774));
            GradientDrawable drawable3=(GradientDrawable) tvMarkColorThree.getBackground();
            drawable3.setStroke(4,getResources().getColor(R.color.epei_color_6f83f3));
            GradientDrawable drawable4=(GradientDrawable) tvMarkColorFour.getBackground();
            drawable4.setStroke(4,getResources().getColor(R.color.epei_color_8feda4));
        }

    }
    private void initHeader(){
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.epei_home_title);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.addRightTextView();
        builder.setRightTextRes(R.string.epei_home_setting);
        builder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041001),getString(R.string.ep_block_code_msop041001A)
                        ,getString(R.string.ep_click_code_msop041001A001));
                openActivity(CompensationSettingActivity.class);

            }
        });

    }
    /**
     * Clears the shared Bundle so each launch carries only this one key; the same instance is
     * returned every time.
     */
    private Bundle buildTabBundle(String Key, int value) {
        bundle.clear();
        bundle.putInt(Key, value);
        return bundle;
    }


    private void bindHomeData(CompensationHomeBean result){
        tvInPay.setText(result.getQuYpMaIfo().getIngNum());
        tvPaySuccess.setText(result.getQuYpMaIfo().getSucNum());
        tvPayFailed.setText(result.getQuYpMaIfo().getFailNum());
        // The average time is inserted into a format string resource, so that resource needs one
        // matching placeholder.
        tvAverage.setText(String.format(getString(R.string.epei_home_average_time),result.getQuYpMaIfo().getAvgTime()));
        tvCompleted.setText(result.getQuYpMaIfo().getFinishNum());
        // Stores the reason list for the detail dialog before the ring and legend are rebuilt from
        // it.
        reasonList= result.getQuYpMaIfo().getReasonList();
        updateMarkViews();

    }
    // Fills the ring chart and the legend rows from the first (up to three) reasons
    private void updateMarkViews() {
        // Both lists are emptied so that each branch below builds them from scratch; exactly one
        // branch matches any given list size, including null.
        colors.clear();
        percents.clear();
        // No reasons gives a single full slice and hides every legend row; row one uses GONE and
        // takes no space, while the other rows use INVISIBLE and keep theirs.
        if(reasonList==null||reasonList.isEmpty()){
            colors.add(R.color.epei_color_1dcfe2);
            percents.add(100f);
            llMarkOne.setVisibility(View.GONE);
            llMarkTwo.setVisibility(View.INVISIBLE);
            llMarkThree.setVisibility(View.INVISIBLE);
            llMarkFour.setVisibility(View.INVISIBLE);
        }
        // With one reason, slot one is 0 and slot two is 100, so the ring is drawn all in the
        // second color; that reason's count goes in legend row two.
        if(reasonList!=null&&reasonList.size()==1){
            colors.add(R.color.epei_color_1dcfe2);
            colors.add(R.color.epei_color_eac774);

            percents.add(0f);
            percents .add(100f);
            ringView.setData(colors,percents ,true,false);
            llMarkThree.setVisibility(View.INVISIBLE);
            llMarkFour.setVisibility(View.INVISIBLE);
            tvMarkNameTwo.setText(reasonList.get(0).getPayReasonDesc());
            tvMarkPercentTwo.setText(reasonList.get(0).getPayReasonNum());
            llMarkOne.setVisibility(View.GONE);
        }
        // With two reasons, their shares fill slots two and three, while slot one stays at 0.
        if(reasonList!=null&&reasonList.size()==2){
            colors.add(R.color.epei_color_1dcfe2);
            colors.add(R.color.epei_color_eac774);
            colors.add(R.color.epei_color_6f83f3);

            // Each share string is read as a fraction of 1 and scaled by 100: "0.3" and "0.7"
            // become 30 and 70, giving slots 0, 30 and 70.
            float p2=Float.parseFloat(reasonList.get(0).getPayReasonNumPec())*100;
            float p3=Float.parseFloat(reasonList.get(1).getPayReasonNumPec())*100;

            percents.add(0f);
            percents.add(p2);
            percents.add(p3);
            tvMarkNameTwo.setText(reasonList.get(0).getPayReasonDesc());
            tvMarkPercentTwo.setText(reasonList.get(0).getPayReasonNum());
            tvMarkNameThree.setText(reasonList.get(1).getPayReasonDesc());
            tvMarkPercentThree.setText(reasonList.get(1).getPayReasonNum());
            llMarkFour.setVisibility(View.INVISIBLE);
            llMarkOne.setVisibility(View.GONE);
        }
        // With three or more reasons, only the first three get their own slot and legend row, and
        // slot one takes whatever share is left.
        if(reasonList!=null&&reasonList.size()>=3){
            colors.add(R.color.epei_color_1dcfe2);
            colors.add(R.color.epei_color_eac774);
            colors.add(R.color.epei_color_6f83f3);
            colors.add(R.color.epei_color_8feda4);

            // percents is replaced by a new list here, so the field no longer points at the list
            // that initRingView created.
            percents=new ArrayList<>();

            float p2=Float.parseFloat(reasonList.get(0).getPayReasonNumPec())*100;
            float p3=Float.parseFloat(reasonList.get(1).getPayReasonNumPec())*100;
            float p4=Float.parseFloat(reasonList.get(2).getPayReasonNumPec())*100;

            // Example: shares "0.2", "0.3" and "0.1" give 20, 30 and 10, so slot one gets 100 - 20
            // - 30 - 10 = 40.
            percents.add(100-p2-p3-p4);
            percents.add(p2 );
            percents.add(p3);
            percents.add( p4);


            tvMarkNameTwo.setText(reasonList.get(0).getPayReasonDesc());
            tvMarkPercentTwo.setText(reasonList.get(0).getPayReasonNum());
            tvMarkNameThree.setText(reasonList.get(1).getPayReasonDesc());
            tvMarkPercentThree.setText(reasonList.get(1).getPayReasonNum());
            tvMarkNameFour.setText(reasonList.get(2).getPayReasonDesc());
            tvMarkPercentFour.setText(reasonList.get(2).getPayReasonNum());
            // Row one is hidden only when there are exactly three reasons; with more, its
            // visibility is left as it was.
            if(reasonList.size()==3){
                llMarkOne.setVisibility(View.GONE);
            }
        }
        // Draws whichever color and percent lists the branch above built; the two lists line up
        // index for index.
        ringView.setData(colors,percents ,true,false);

    }

    /**
     * Looks up every view the class uses and wires six tap targets to onClick; it must run before
     * initRingView, which reads ringView and the swatch fields.
     */
    private void init(){
        loadingView=findViewById(R.id.loading_creation_list);
        tvInPay=findViewById(R.id.tv_epei_in_pay);
        tvPaySuccess=findViewById(R.id.tv_epei_pay_success);
        tvPayFailed=findViewById(R.id.tv_epei_pay_failed);
        rlSeeAll=findViewById(R.id.rl_epei_see_all);
        ringView=findViewById(R.id. epei_home_ringView);
        tvCompleted=findViewById(R.id.tv_epei_completed);
        tvMarkColorOne=findViewById(R.id.tv_mark_color_one);
        tvMarkColorTwo=findViewById(R.id.tv_mark_color_two);
        tvMarkColorThree=findViewById(R.id.tv_mark_color_three);
        tvMarkColorFour=findViewById(R.id.tv_mark_color_four);
        tvCreate=findViewById(R.id.tv_epei_create);
        tvMarkPercentOne=findViewById(R.id.tv_mark_percent_one);
        LinearLayout llHomeBg=findViewById(R.id.ll_epei_home_bg);
        rlInPay=findViewById(R.id.rl_epei_in_pay);
        rlPaySuccess=findViewById(R.id.rl_epei_pay_success);
        rlPayFailed=findViewById(R.id.rl_epei_pay_failed);
        llMarkOne=findViewById(R.id.ll_epei_home_mark_one);
        llMarkTwo=findViewById(R.id.ll_epei_home_mark_two);
        llMarkThree=findViewById(R.id.ll_epei_home_mark_three);
        llMarkFour=findViewById(R.id.ll_epei_home_mark_four);
        tvAverage=findViewById(R.id.tv_epei_home_avg);
        tvMarkNameThree=findViewById(R.id.tv_mark_name_three);
        tvMarkNameTwo=findViewById(R.id.tv_mark_name_two);
        tvMarkNameFour=findViewById(R.id.tv_mark_name_four);
        tvMarkPercentTwo=findViewById(R.id.tv_mark_percent_two);
        tvMarkPercentThree=findViewById(R.id.tv_mark_percent_three);
        tvMarkPercentFour=findViewById(R.id.tv_mark_percent_four);

        rlInPay.setOnClickListener(this);
        rlPayFailed.setOnClickListener(this);
        rlPaySuccess.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        tvMarkPercentOne.setOnClickListener(this);
        rlSeeAll.setOnClickListener(this);

    }
}
