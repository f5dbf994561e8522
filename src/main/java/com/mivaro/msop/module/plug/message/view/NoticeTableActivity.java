/*
 * Notice management list with one NoticeDetailFragment page. The screen starts by fetching notice
 * categories through AppMessageController; requestCallback rebuilds serviceTypeList from the
 * reply, putting an "all" entry first whose unread count is the sum of the other entries. Tapping
 * the title opens a two-column type popup over that list, and picking a type marks it checked and
 * reloads the page. The top-right button toggles a ClearMsgPopupWindow: item 0 reloads the
 * categories and calls the fragment's updateAnnounceRead, item 1 puts the fragment into edit mode
 * until the cancel text is tapped. initView must run before initData, because initData uses
 * loadingView and viewPager.
 */
package com.mivaro.msop.module.plug.message.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.event.EventBus;
import com.mivaro.msop.entity.msg.MessageStatusAction;
import com.mivaro.msop.module.plug.message.adapter.AppMessageNoticeTypeSelectAdapter;
import com.mivaro.msop.module.plug.message.adapter.MessageDetailContentTableViewPageAdapter;
import com.mivaro.msop.module.plug.message.controller.AppMessageController;
import com.mivaro.msop.module.plug.message.fragment.NoticeDetailFragment;
import com.mivaro.msop.module.plug.message.model.AppSelectNoticeClassModel;
import com.mivaro.msop.module.plug.message.widget.ClearMsgPopupWindow;
import com.mivaro.msop.patch.QuoteasList;
import com.mivaro.msop.patch.TypeCostPopupWindow;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告管理列表
 */
public class NoticeTableActivity extends IMBaseActivity {
    private ViewPager viewPager;
    private MessageDetailContentTableViewPageAdapter pagerAdapter;
    private ImageView backButton;
    private RelativeLayout titleLayout;
    private ImageView popButton;
    private ImageView titleArrow;
    private TextView clearCancelView;
    private TextView popTitleView;
    private RelativeLayout popupContainer;
    private OpenplatFormLoadingView loadingView;
    private TypeCostPopupWindow typeCostPopup;
    private AppMessageNoticeTypeSelectAdapter typeSelectAdapter;
    /**
     * Public and set to an "all" entry in initData, then to whichever entry the user picks in the
     * type popup.
     */
    public QuoteasList selectedService;
    /**
     * Starts as "", the same type as the "all" entry, so "all" is the checked row until the user
     * picks another.
     */
    private String selectedType = "";
    /**
     * The instance is never replaced, only cleared and refilled by requestCallback, so anything
     * holding it sees the latest categories.
     */
    private ArrayList<QuoteasList> serviceTypeList = new ArrayList<>();
    private ClearMsgPopupWindow clearMsgPopup;

    /**
     * Undoes onPopupItemSelected(1): it shows the popup button again, hides cancel and turns off
     * edit mode on page 0.
     */
    private void hideClearButton() {
        clearCancelView.setVisibility(View.GONE);
        popButton.setVisibility(View.VISIBLE);
        getDetailFragment(0).setEditMode(false);
    }

    /**
     * Turns the arrow from 180 to 360 degrees, which looks the same as 0, so after one open and
     * close the arrow looks as it did before.
     */
    private void rotateArrowReverse(View arrow){
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation",180 , 360);
        animator.setDuration(100);
        animator.start();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        popButton = (ImageView) findViewById(R.id.iv_pop);
        popupContainer = (RelativeLayout) findViewById(R.id.rl_popup_container);
        clearCancelView = (TextView) findViewById(R.id.tv_clear_cancel);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        TextView title = (TextView) findViewById(R.id.tv_title);
        titleArrow = (ImageView) findViewById(R.id.iv_titleArrow);
        popTitleView = (TextView) findViewById(R.id.tv_popTitle);

        backButton.setOnClickListener(clickListener);
        titleLayout.setOnClickListener(clickListener);
        popButton.setOnClickListener(clickListener);
        clearCancelView.setOnClickListener(clickListener);
        typeCostPopup = new TypeCostPopupWindow(this, true);
        clearMsgPopup = new ClearMsgPopupWindow(this);
        clearMsgPopup.setOnItemClickListener(clearMsgItemListener);
        backButton.setImageResource(R.drawable.new_message_back);
    }

    /**
     * Stored in a field and registered in initViews, so it has to be initialised before initViews
     * runs, which Java field initialisation guarantees.
     */
    private ClearMsgPopupWindow.OnItemClickListener clearMsgItemListener = new ClearMsgPopupWindow.OnItemClickListener() {
        @Override
        public void OnClick(int position) {
            onPopupItemSelected(position);
        }
    };

    /**
     * Only positions 0 and 1 act; any other index is ignored. Position 0 shows the progress dialog
     * first, and requestCallback closes it on both success and error.
     */
    private void onPopupItemSelected(int position){
        if(position == 0){
            setProgressDialog();
            reloadNotices();
        } else if(position == 1){
            popButton.setVisibility(View.GONE);
            clearCancelView.setVisibility(View.VISIBLE);
            setFilterMode(true);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_back) {
                defaultFinish();
            } else if (viewId == R.id.rl_title) {
                // Always builds the popup from serviceTypeList with a single visible row; the null
                // list argument plays no part.
                showTypePopup(1, null, titleLayout, titleArrow);
            } else if (viewId == R.id.iv_pop) {
                toggleClearPopup();
            } else if (viewId == R.id.tv_clear_cancel) {
                hideClearButton();
            }
        }
    };

    private AppMessageNoticeTypeSelectAdapter.onSelectButtomListener typeSelectListener = new AppMessageNoticeTypeSelectAdapter.onSelectButtomListener() {
        @Override
        public void onItemOnClickLister(QuoteasList quoteasList) {
            popTitleView.setText(quoteasList.getServiceName());
            selectedService = quoteasList;
            updateCheckedState(serviceTypeList, quoteasList);
            typeCostPopup.dismiss();
            typeSelectAdapter.setItems(serviceTypeList);
            refreshAllFragment();
        }
    };

    /**
     * Each entry whose serviceType equals the picked one is checked and the rest are unchecked. If
     * nothing matches, all end up unchecked and selectedType keeps its old value. A picked
     * serviceType of null would throw here.
     */
    private void updateCheckedState(List<QuoteasList> list, QuoteasList quoteasList){
        for (QuoteasList item : list){
            if(item.getServiceType().equals(quoteasList.getServiceType())){
                selectedType = item.getServiceType();
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    private void showTypePopup(int needColChoose, List<QuoteasList> lstTypeCost, RelativeLayout v, ImageView arrow) {
        // A second tap on the title while the popup is open only closes it, and its dismiss
        // listener then turns the arrow back.
        if (typeCostPopup != null && typeCostPopup.isShowing()) {
            typeCostPopup.dismiss();
        } else {
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            // Every item takes one of the two spans, so types are laid out two per row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            // A new adapter is made on each open, so it always starts from the current
            // serviceTypeList and checked flags.
            typeSelectAdapter = new AppMessageNoticeTypeSelectAdapter(serviceTypeList, typeSelectListener);
            typeCostPopup.setVisibleRows(needColChoose);
            typeCostPopup.setTypeAdapter(typeSelectAdapter, manager);
            typeCostPopup.showDropDown(v);
            rotateArrowDown(arrow);
            setPopupDismissListener(arrow);
        }
    }

    private void rotateArrowDown(View arrow){
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Replaced on every open, so the arrow passed by the latest showTypePopup call is the one
     * rotated back on dismiss.
     */
    private void setPopupDismissListener(View arrow){
        typeCostPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowReverse(arrow);
            }
        });
    }

    private void initPagerAdapter() {
        pagerAdapter = new MessageDetailContentTableViewPageAdapter(getSupportFragmentManager());
        // The single "全部" page is built with an empty argument; getDetailFragment and
        // refreshAllFragment only ever reach index 0.
        pagerAdapter.addFragment(NoticeDetailFragment.newInstance(""), "全部");
        viewPager.setAdapter(pagerAdapter);
    }


    private void toggleClearPopup(){
        // Opens the clear popup below popupContainer when it is not showing, and otherwise closes
        // it.
        if(clearMsgPopup != null && clearMsgPopup.isShowing()){
            clearMsgPopup.dismiss();
        } else {
            clearMsgPopup.showBelow(popupContainer);
        }
    }

    /**
     * Only index 0 exists, so any other index depends on what the adapter does out of range.
     */
    public NoticeDetailFragment getDetailFragment(int index) {
        return (NoticeDetailFragment) pagerAdapter.getItem(index);
    }

    @Override
    protected int getContentView() {
        return R.layout.app_activity_notice_table_view;
    }

    /**
     * Reloads page 0 with both flags false; the type popup calls this after each pick.
     */
    public void refreshAllFragment() {
        NoticeDetailFragment detailFragment = (NoticeDetailFragment) pagerAdapter.getItem(0);
        detailFragment.loadNotices(false, false);
    }


    @Override
    public void onMessageReceived(String sourceSection, Object... params) {

    }

    @Override
    protected void initData() {
        // The loading view starts in its loading state, and requestCallback later hides it or
        // switches it to the failure view.
        loadingView.showLoading();
        //初始化fragment
        initPagerAdapter();
        // Mirrors the "all" entry that requestCallback builds, so selectedService is never null
        // before the first reply arrives.
        QuoteasList allType = new QuoteasList();
        allType.setServiceName(getString(R.string.app_all_message_text));
        allType.setServiceType("");
        allType.setNewMessageCount(0);
        selectedService = allType;
        loadNoticeList(false);
    }

    private AjaxCallBackWrapper<AppSelectNoticeClassModel> requestCallback = new AjaxCallBackWrapper<AppSelectNoticeClassModel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // Both paths close the progress dialog, which a retry or the clear popup's reload may
            // have opened.
            stopProgressDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(AppSelectNoticeClassModel response) {
            stopProgressDialog();
            loadingView.hide();
            // Only a return flag of exactly "Y" counts as success; any other value, including
            // null, shows the failure view and keeps the previous list.
            if ("Y".equals(response.getReturnFlag())) {
                List<QuoteasList> typeList = new ArrayList<>();
                QuoteasList allType = new QuoteasList();
                allType.setServiceName(getString(R.string.app_all_message_text));
                allType.setServiceType("");
                allType.setNewMessageCount(0);
                // The "all" entry is checked only when selectedType is still "", so a user's
                // earlier pick stays checked across reloads.
                allType.setChecked(selectedType.equals(allType.getServiceType()));
                typeList.add(allType);
                //全部未读
                int allTypeNotReadMessages = 0;
                List<AppSelectNoticeClassModel.cateListBody> cateList = response.getCateList();
                if (cateList != null && cateList.size() > 0) {
                    for (AppSelectNoticeClassModel.cateListBody cateListBody : cateList) {
                        QuoteasList quoteasList = new QuoteasList();
                        quoteasList.setServiceName(cateListBody.cateName);
                        quoteasList.setServiceType(cateListBody.cateCode);
                        int propleNum = 0;
                        // Any exception while converting unReadCount, a null value included,
                        // counts as 0. Fractions are truncated, so a count of 3.7 becomes 3.
                        try{
                            Double pro = Double.valueOf(cateListBody.unReadCount);
                            propleNum = new Double(pro.doubleValue()).intValue();
                        }catch(Exception e){
                            propleNum = 0;
                        }
                        // For example, two categories with 2 and 5 unread give the "all" entry 7.
                        allTypeNotReadMessages += propleNum;
                        quoteasList.setNewMessageCount(propleNum);
                        quoteasList.setChecked(selectedType.equals(cateListBody.cateCode));
                        typeList.add(quoteasList);
                    }
                }
                //更新data
                serviceTypeList.clear();
                serviceTypeList.addAll(typeList);
                // Set after the entry was added, which still works because the list holds the same
                // object.
                allType.setNewMessageCount(allTypeNotReadMessages);
            } else {
                loadingView.showFail();
            }
        }
    };

    public void loadNoticeList(boolean isShowLoadMask) {
        // Only retries from the loading view pass true and open a progress dialog here. The first
        // load and reloadNotices pass false and rely on their own loading indicator.
        if (isShowLoadMask) {
            setProgressDialog(false);
        }
        AppMessageController.getInstance(this).fetchMessages(requestCallback);
    }

    @Override
    protected void initView() {
        initViews();
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.web_error_text));

        // Both the error and the no-data retry run the same category fetch with the progress
        // dialog shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadNoticeList(true);
            }

            @Override
            public void onNoMoreLister() {
                loadNoticeList(true);
            }
        });
    }

    /**
     * Edit mode is toggled on page 0 only, since that is the only fragment.
     */
    public void setFilterMode(boolean mode){
        getDetailFragment(0).setEditMode(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy() as a MessageStatusAction with code 2 and no payload.
        EventBus.getDefault().post(new MessageStatusAction(2, null));
    }

    /**
     * Refreshes the category counts and, without waiting for that reply, asks page 0 to run
     * updateAnnounceRead with an empty argument.
     */
    public void reloadNotices() {
        loadNoticeList(false);
        getDetailFragment(0).updateAnnounceRead("");
    }
}
