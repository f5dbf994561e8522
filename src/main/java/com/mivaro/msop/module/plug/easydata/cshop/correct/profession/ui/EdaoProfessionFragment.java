/*
 * Shows an industry category comparison screen with two tabs, goods and shop, inside the host
 * activity; each tab is a child fragment placed in R.id.frame_profession and swapped by hide/show.
 * On view creation it builds the time filter choices from a string array, preselecting the second
 * one, and queries the category list; on success it hands the categories and a filter callback to
 * the host activity. A time choice, a category/date filter change or a tab switch pushes the tag
 * of timeFilterText, startDate, endDate and cateId into the visible child and starts its refresh.
 * The host must be both an EasyDataCShopMainActivity and a BaseActivity, because the fragment
 * casts it to each.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.app.Activity;
import androidx.fragment.app.FragmentTransaction;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.TimePopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.QueryPrivilegeController;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 行业类目对比
 */
public class EdaoProfessionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach by a cast, so attaching to any other activity throws ClassCastException;
     * used to open and register the category filter.
     */
    EasyDataCShopMainActivity shopMainActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        shopMainActivity = (EasyDataCShopMainActivity) activity;
    }

    private View rootView;
    private BaseActivity baseActivity;
    private TimePopupWindow timePopupWindow;
    private List<AuthTimeEntity> timeEntities;
    OpenplatFormLoadingView loadingView;
    TabLayout tabLayout;
    TextView timeFilterText;
    EdaoProfessionGoodsFragment goodsFragment;
    EdaoProfessionShopFragment shopFragment;

    /**
     * Filled with addAll on a successful category query, never replaced, so each further success
     * appends to what is already there.
     */
    List<QueryPrivilegeCate> cateList;
    /**
     * cateId, startDate and endDate stay null until the host calls the filter callback, and are
     * passed to the children as they stand.
     */
    String cateId;
    String startDate;
    String endDate;
    /**
     * Implemented in queryPrivilegeCates and given to the host activity; searchTxt is stored as
     * cateId.
     */
    public interface OnFilterLister{
        void onFilterChanged(String searchTxt, String startDate, String endDate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession, container, false);
        // initView must run first, because initData uses tabLayout, timeFilterText and
        // loadingView.
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.edao_loading_view);
        // Tapping the error state shows loading again and repeats the category query.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                queryPrivilegeCates();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
        timeFilterText = rootView.findViewById(R.id.tv_filter_time);
        ImageView iv1 = rootView.findViewById(R.id.iv_chevron_left);
        ImageView iv2 = rootView.findViewById(R.id.iv_chevron_right);
        TextView tv = rootView.findViewById(R.id.tv_filter_terminal);
        TextView btn = rootView.findViewById(R.id.btn_filter_data);

        // The shared filter bar is reduced to the time text and the filter button; both route
        // clicks to onClick.
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);

        timeFilterText.setOnClickListener(this);
        btn.setOnClickListener(this);

        tabLayout = rootView.findViewById(R.id.tab_edao_profession);
        // Position 0 is goods and any other position is shop; the tab listener, the time listener
        // and the filter callback all branch on this.
        tabLayout.addTab(tabLayout.newTab().setText("商品"), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText("店铺"), 1, false);

        // The first child of the TabLayout is its tab strip; when it is a LinearLayout, a 2x1
        // f8f8f8 divider is drawn between the tabs.
        View child = tabLayout.getChildAt(0);
        if(child instanceof  LinearLayout){
            LinearLayout linearLayout = (LinearLayout) child;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            // 设置分割线的颜色值
            drawable.setColor(getResources().getColor(R.color.app_color_f8f8f8));
            // 设置分割线的宽度和高度
            drawable.setSize(2,1);
            linearLayout.setDividerDrawable(drawable);
        }
    }

    @Override
    protected void initData() {
        // Shop is shown first and then goods, so both children are added to the container, and
        // goods ends visible while shop is hidden.
        showShopFragment();
        showGoodsFragment();

        // The listener is added after the tabs, so the initial selection of the goods tab does not
        // fire it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if(position == 0){
                    showGoodsFragment();
                    // Goods refreshes through refreshComplete, which posts autoRefresh; shop is
                    // refreshed with autoRefresh directly.
                    goodsFragment.setQueryParams((String) timeFilterText.getTag(), startDate, endDate, cateId );
                    goodsFragment.refreshComplete();
                }else{
                    showShopFragment();
                    shopFragment.setQueryArgs((String) timeFilterText.getTag(), startDate, endDate, cateId );
                    shopFragment.autoRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Index 0 gets LAST_D, 1 gets LAST_7D and is preselected, 2 gets LAST_30D, and any further
        // entry gets no type. The array needs at least two entries, since index 1 is read below.
        timeEntities = new ArrayList<>();
        cateList = new ArrayList<>();
        String [] tabDate = getResources().getStringArray(R.array.overv_date);
        for (int i = 0; i < tabDate.length; i++) {
            AuthTimeEntity item1 = new AuthTimeEntity();
            item1.setValue(tabDate[i]);
            if(i == 0){
                item1.setType("LAST_D");
            }else if(i == 1){
                item1.setSelected(true);
                item1.setType("LAST_7D");
            }else if(i == 2){
                item1.setType("LAST_30D");
            }
            timeEntities.add(item1);
        }
        // The tag holds the type code sent with queries; the text holds the label shown.
        timeFilterText.setTag( timeEntities.get(1).getType());
        timeFilterText.setText(timeEntities.get(1).getValue());

        queryPrivilegeCates();
    }

    /**
     * 显示商品Fragment
     */
    private void showGoodsFragment() {
        // A goods fragment that is already added gets only a direct onResume call and the visible
        // shop gets onPause; these calls run the fragments' methods and do not move them through
        // the FragmentManager.
        FragmentTransaction transaction =getFragmentManager().beginTransaction();

        if(shopFragment != null && shopFragment.isAdded()){
            shopFragment.onPause();
        }

        if(goodsFragment != null && goodsFragment.isAdded()){
            if(goodsFragment.isAdded()){
                goodsFragment.onResume();
            }
        }else {
            goodsFragment = new EdaoProfessionGoodsFragment();
            transaction.add(R.id.frame_profession, goodsFragment);
        }

        // 隐藏其他的
        if(shopFragment != null){
            transaction.hide(shopFragment);
        }
        transaction.show(goodsFragment);

        // The commit is allowed after the state has been saved, so it does not throw then, but it
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示店铺Fragment
     */
    private void showShopFragment() {
        // Mirror of showGoodsFragment, with the roles of shop and goods swapped.
        FragmentTransaction transaction =getFragmentManager().beginTransaction();

        if(goodsFragment != null && goodsFragment.isAdded()){
            goodsFragment.onPause();
        }
        if(shopFragment != null && shopFragment.isAdded()){
            if(shopFragment.isAdded()){
                shopFragment.onResume();
            }
        }else {
            shopFragment = new EdaoProfessionShopFragment();
            transaction.add(R.id.frame_profession, shopFragment);
        }

        // 隐藏其他的
        if(goodsFragment != null){
            transaction.hide(goodsFragment);
        }
        transaction.show(shopFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the whole root view when the fragment is reported as not menu-visible; before
        // onCreateView there is no view, so nothing changes.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter_time: {// 选择时间
                // The first tap creates the popup over timeEntities and shows it; a tap while it
                // is showing only dismisses it.
                if (timePopupWindow == null) {
                    timePopupWindow = new TimePopupWindow(baseActivity, timeItemClickListener);
                    timePopupWindow.setItems(timeEntities);
                } else if (timePopupWindow.isShowing()) {
                    timePopupWindow.dismiss();
                    return;
                }
                timePopupWindow.showAsDropDown(timeFilterText);
                break;
            }
            case R.id.btn_filter_data: {// 筛选
                // The host gets the current list, which is still empty if the category query has
                // not succeeded.
                shopMainActivity.showCateFilter(cateList);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选择时间点击事件
     */
    EdaoTimeFilterAdapter.MyOnItemClickListener timeItemClickListener = new EdaoTimeFilterAdapter.MyOnItemClickListener() {
        @Override
        public void myOnItemClick(View view, int postion, String item) {
            if (timePopupWindow != null && timePopupWindow.isShowing()) {
                timePopupWindow.dismiss();
            }

            timeFilterText.setTag(timeEntities.get(postion).getType());
            timeFilterText.setText(timeEntities.get(postion).getValue());

            if (!EmptyUtil.isEmpty(cateList)) {
                if(tabLayout.getSelectedTabPosition() == 0){
                    goodsFragment.setQueryParams((String) timeFilterText.getTag(), startDate, endDate, cateId );
                    goodsFragment.refreshComplete();
                }else{
                    shopFragment.setQueryArgs((String) timeFilterText.getTag(), startDate, endDate, cateId );
                    shopFragment.autoRefresh();
                }
            }
        }
    };

    /**
     * The query succeeds only with result code "1" and a non-empty cate list: the categories are
     * appended and the filter callback is registered with the host. Any other code shows its
     * message in the fail view, an empty list shows the no-data message, and an exception in this
     * block shows the fail view.
     */
    private void queryPrivilegeCates() {
        QueryPrivilegeController controller = QueryPrivilegeController.getInstance();
        controller.queryPrivilege(new AjaxCallBack() {
            @Override
            public void onSuccess(Object response) {
                QueryPrivilegeModel model = (QueryPrivilegeModel) response;
                super.onSuccess(model);
                // A response arriving after the fragment has left its activity is dropped, so no
                // views or resources are touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Loading is hidden first; each failure branch then switches to the fail view.
                    loadingView.hide();
                    final String resultCode = model.getResultCode();
                    final String resultMsg = model.getResultMsg();
                    if (!"1".equals(resultCode)) {
                        loadingView.setFailMessage(resultMsg);
                        loadingView.showFail();
                        return;
                    }
                    List<QueryPrivilegeCate> list = model.getCate();
                    if (list == null || list.isEmpty()) {
                        loadingView.setFailMessage(getString(R.string.yuntai__overview_not_data));
                        loadingView.showFail();
                        return;
                    }
                    cateList.addAll(list);

                    shopMainActivity.setCateFilter(cateList, new OnFilterLister(){
                        @Override
                        public void onFilterChanged(String searchTxt, String startDate, String endDate) {
                            // Values are stored first, so later tab switches and time choices
                            // reuse the same category and dates.
                            cateId = searchTxt;
                            EdaoProfessionFragment.this.startDate = startDate;
                            EdaoProfessionFragment.this.endDate = endDate;

                            if(tabLayout.getSelectedTabPosition() == 0){
                                goodsFragment.setQueryParams((String) timeFilterText.getTag(), EdaoProfessionFragment.this.startDate,
                                        EdaoProfessionFragment.this.endDate, cateId );
                                goodsFragment.refreshComplete();
                            }else{
                                shopFragment.setQueryArgs((String) timeFilterText.getTag(), EdaoProfessionFragment.this.startDate,
                                        EdaoProfessionFragment.this.endDate, cateId );
                                shopFragment.autoRefresh();
                            }
                        }
                    });

                } catch (Exception e) {
                    loadingView.showFail();
                }
            }

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                if (getActivity() == null) {
                    return;
                }
                // Error type 3 goes to logoutActivity instead of the generic failure view
                // and toast.
                if (volleyNetError.errorType == 3) {
                    logoutActivity();
                } else {
                    // Other errors show the fail view, whose tap retries through onErrorLister,
                    // plus a network warning toast.
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

}
