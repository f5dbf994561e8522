/*
 * Drives a filter drawer with two two-column grids, one for brands and one for KPIs. The lists
 * come in through newInstance and are read back from the arguments in onCreate. onCreateView
 * creates the adapters, so setIndustrySelection and setKpiSelection do nothing before the view
 * exists. Tapping the first group header folds or unfolds the brand grid with a rotating arrow.
 * Reset clears both selections. Done closes the drawer and, when both grids have a selection,
 * sends the brand and KPI positions, codes and names to onClickTradeFilterResult. The host must be
 * a BrandHouseActivity, since Done casts to it.
 */
package com.mivaro.msop.module.plug.brandhouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.brandhouse.adapter.BHFilterClickListener;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHIndustryFilterAdapter;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHIndustryKpiFilterAdapter;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandList;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.KpiList;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandHouseActivity;
import com.mivaro.msop.module.plug.brandhouse.widget.GridSpacingItemDecoration;
import com.mivaro.msopp.R;

import java.io.Serializable;
import java.util.List;

/**
 * Used for Filter by Trade.
 */
public class BHFilterByTradeDrawerFragment extends Fragment {
    /**
     * The bundle keys written by newInstance and read by onCreate; each pair must stay identical.
     */
    private static final String BRAND_LIST = "brandList";
    private static final String kpilist = "kpiList";
    /**
     * Stays null until setFilterClickListener is called. Without a listener, Done just closes the
     * drawer.
     */
    private BHFilterClickListener filterClickListener;

    private List<BrandList> brandList;
    private List<KpiList> kpiList;
    private BHIndustryFilterAdapter industryFilterAdapter;
    private BHIndustryKpiFilterAdapter kpiFilterAdapter;
    private ImageView expandArrow;
    private RecyclerView brandRecyclerView;
    /**
     * The hosting activity, taken in onCreate and cast to BrandHouseActivity for closing the
     * drawer and showing toasts.
     */
    private Context activity;

    /**
     * Both arrow rotations are built once in onCreate and reused on every header tap.
     */
    private Animation expandAnimation, collapseAnimation;

    /**
     * A List that does not implement Serializable makes these casts throw ClassCastException.
     */
    public static BHFilterByTradeDrawerFragment newInstance(List<BrandList> brandLists, List<KpiList> kpiLists) {
        BHFilterByTradeDrawerFragment filterByTradeDrawerFragment = new BHFilterByTradeDrawerFragment();
        Bundle args = new Bundle();
        args.putSerializable(BHFilterByTradeDrawerFragment.BRAND_LIST, (Serializable)brandLists);
        args.putSerializable(BHFilterByTradeDrawerFragment.kpilist, (Serializable) kpiLists);
        filterByTradeDrawerFragment.setArguments(args);
        return filterByTradeDrawerFragment;
    }

    /**
     * Fragments are recreated through this constructor, so the lists must come from the arguments
     * rather than from fields set elsewhere.
     */
    public BHFilterByTradeDrawerFragment() {
        // Required empty public constructor
    }

    /**
     * Exceptions, such as an adapter that is still null, are printed and swallowed, so Reset then
     * leaves the selections as they were.
     */
    private void resetFilters() {
        try {
            industryFilterAdapter.resetSelection();
            kpiFilterAdapter.resetSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the listener that receives the selected filter values.
     *
     * @param listener BHFilterClickListener
     */
    public void setFilterClickListener(BHFilterClickListener listener) {
        this.filterClickListener = listener;
    }

    /**
     * Despite its name, this selects a row in the brand grid. It has no effect before onCreateView
     * has built industryFilterAdapter.
     */
    public void setIndustrySelection(int position) {
        if (industryFilterAdapter != null)
            industryFilterAdapter.selectPosition(position);
    }

    /**
     * Like setIndustrySelection, this only takes effect once the KPI adapter exists.
     */
    public void setKpiSelection(int position) {
        if (kpiFilterAdapter != null)
            kpiFilterAdapter.selectPosition(position);
    }

    /**
     * One listener handles the header, Reset and Done, chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_expand_group_one:
                    // isShown also needs every ancestor to be visible, so a grid hidden through a
                    // parent counts as collapsed and gets expanded on the tap.
                    if (brandRecyclerView.isShown()) {
                        // The arrow turns back from -180 to 0 degrees and, with fill-after, stays
                        // there until the next tap.
                        expandArrow.startAnimation(collapseAnimation);
                        brandRecyclerView.setVisibility(View.GONE);
                    } else {
                        expandArrow.startAnimation(expandAnimation);
                        brandRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.btn_reset:
                    resetFilters();
                    break;

                // The drawer closes first, so it is already closed when the toast about a missing
                // selection appears.
                case R.id.btn_done:
                    ((BrandHouseActivity) activity).closeFilterDrawer();
                    if (filterClickListener != null) {
                        // Although read from industryFilterAdapter, this is a position in
                        // brandList.
                        int brandItemPosition = industryFilterAdapter.getSelectedPosition();
                        int kpiItemPosition = kpiFilterAdapter.getSelectedPosition();
                        // A position of -1 means nothing is picked in that grid. For example,
                        // brand 0 with KPI -1 shows the toast asking for a brand name and an
                        // indicator name, and the listener is not called.
                        if (-1 != brandItemPosition && -1 != kpiItemPosition) {
                            // The positions index brandList and kpiList directly, so the adapters
                            // must be built over these same lists.
                            String selectedBrandCode = brandList.get(brandItemPosition).getBrandCode();
                            String selectedBrandName = brandList.get(brandItemPosition).getBrandName();
                            String selectedKpiID = kpiList.get(kpiItemPosition).getKpiCode();
                            String selectedKpiName = kpiList.get(kpiItemPosition).getKpiName();
                            filterClickListener.onClickTradeFilterResult(
                                    brandItemPosition, kpiItemPosition, selectedBrandCode, selectedBrandName, selectedKpiID, selectedKpiName);
                        } else {
                            ((BrandHouseActivity) activity).showGravityToast("请选择品牌名称和指标名称");
                            // Returning here has the same effect as the break below, since nothing
                            // follows the switch.
                            return;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a plain Context and cast to BrandHouseActivity only when Done is tapped.
        activity = getActivity();
        Bundle args = getArguments();
        // With no arguments both lists stay null, and the adapters receive null in onCreateView.
        if (args != null) {
            brandList = (List<BrandList>) args.getSerializable(BRAND_LIST);
            kpiList = (List<KpiList>) args.getSerializable(kpilist);
        }
        LinearInterpolator interpolator = new LinearInterpolator(); // 动画的插补器，意味着变化的过程按照一定的规律进行
        // Half a turn from 0 to -180 degrees about the arrow's centre (0.5f on each axis) in 100
        // ms.
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setInterpolator(interpolator);// 设置插补器
        expandAnimation.setDuration(100);
        expandAnimation.setFillAfter(true);// 防复位

        // Reverses expandAnimation exactly, so each pair of taps returns the arrow to 0 degrees.
        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(interpolator);// 设置插补器
        collapseAnimation.setDuration(100);
        collapseAnimation.setFillAfter(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first group is the collapsible grid (filter_rv_list), and the second is the KPI grid
        // (filter_industry_rv_list).
        View rootView = inflater.inflate(R.layout.fragment_bh_bytype_filter_drawer, null);
        Button btnReset = rootView.findViewById(R.id.btn_reset);
        Button btnDone = rootView.findViewById(R.id.btn_done);
        brandRecyclerView = rootView.findViewById(R.id.filter_rv_list);
        RecyclerView kpiRecyclerView = rootView.findViewById(R.id.filter_industry_rv_list);
        LinearLayout expandGroupOne = rootView.findViewById(R.id.lin_expand_group_one);
        TextView groupOneTV = rootView.findViewById(R.id.bh_expand_group_one);
        expandArrow = rootView.findViewById(R.id.img_expand_group_one);
        TextView groupTwoTV = rootView.findViewById(R.id.bh_expand_group_two);

        // The group titles read brand name and indicator name.
        groupOneTV.setText("品牌名称");
        groupTwoTV.setText("指标名称");
        expandGroupOne.setOnClickListener(clickListener);
        // After this line, setIndustrySelection and setKpiSelection reach a real adapter.
        industryFilterAdapter = new BHIndustryFilterAdapter(getActivity(), brandList);
        brandRecyclerView.setAdapter(industryFilterAdapter);
        kpiFilterAdapter = new BHIndustryKpiFilterAdapter(getActivity(), kpiList);
        kpiRecyclerView.setAdapter(kpiFilterAdapter);

        // A vertical two-column grid in normal item order for the brand list.
        GridLayoutManager provinceGridLayoutManager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);

        provinceGridLayoutManager.setSmoothScrollbarEnabled(true);

        provinceGridLayoutManager.setAutoMeasureEnabled(true);
        // The same decoration instance is added to both grids.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 12, true);
        brandRecyclerView.addItemDecoration(itemDecoration);
        brandRecyclerView.setNestedScrollingEnabled(true);
        brandRecyclerView.setHasFixedSize(true);
        // This later call decides the setting, so nested scrolling ends up off for the brand grid.
        brandRecyclerView.setNestedScrollingEnabled(false);
        brandRecyclerView.setLayoutManager(provinceGridLayoutManager);

        GridLayoutManager cityGridLayoutManager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);
        cityGridLayoutManager.setSmoothScrollbarEnabled(true);
        cityGridLayoutManager.setAutoMeasureEnabled(true);
        // The KPI grid gets the same decoration and the same scrolling settings as the brand grid.
        kpiRecyclerView.addItemDecoration(itemDecoration);
        kpiRecyclerView.setNestedScrollingEnabled(true);
        kpiRecyclerView.setHasFixedSize(true);
        kpiRecyclerView.setNestedScrollingEnabled(false);
        kpiRecyclerView.setLayoutManager(cityGridLayoutManager);

        // Reset and Done share the header's listener, and its switch on view id tells them apart.
        btnReset.setOnClickListener(clickListener);
        btnDone.setOnClickListener(clickListener);
        return rootView;
    }


}
