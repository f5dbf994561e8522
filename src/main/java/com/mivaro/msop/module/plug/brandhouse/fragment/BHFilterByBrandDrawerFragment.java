/*
 * Drives a filter drawer with two two-column grids, one for industries and one for KPIs. The lists
 * are given to newInstance and read back from the fragment arguments in onCreate. The adapters are
 * only created in onCreateView, so setBrandSelection and setKpiSelection do nothing before the
 * view exists. Tapping the first group header folds or unfolds the industry grid and rotates an
 * arrow. Reset clears both selections. Done closes the drawer and, when each grid has a selection,
 * passes both positions with their codes and names to the registered BHFilterClickListener. The
 * host must be a BrandHouseActivity, since Done casts to it.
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

import com.mivaro.msop.module.plug.brandhouse.adapter.BHBrandFilterAdapter;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHBrandKpiFilterAdapter;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHFilterClickListener;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.IndustryList;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.KpiList;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandHouseActivity;
import com.mivaro.msop.module.plug.brandhouse.widget.GridSpacingItemDecoration;
import com.mivaro.msopp.R;

import java.io.Serializable;
import java.util.List;

/**
 * Used for Filter by Brand.
 */
public class BHFilterByBrandDrawerFragment extends Fragment {
    /**
     * These bundle keys are used both by newInstance to store the lists and by onCreate to read
     * them back, so each pair must match.
     */
    private static final String INDUSTRY_LIST = "industryList";
    private static final String kpilist = "kpiList";
    /**
     * Stays null until setFilterClickListener is called. While it is null, Done only closes the
     * drawer.
     */
    private BHFilterClickListener filterClickListener;

    private List<IndustryList> industryList;
    private List<KpiList> kpiList;
    private BHBrandFilterAdapter brandFilterAdapter;
    private BHBrandKpiFilterAdapter kpiFilterAdapter;
    private ImageView expandArrow;
    private RecyclerView industryRecyclerView;
    /**
     * The hosting activity, taken in onCreate and cast to BrandHouseActivity when Done is tapped.
     */
    private Context activity;

    /**
     * Both rotations are built once in onCreate and reused on every header tap.
     */
    private Animation expandAnimation, collapseAnimation;

    /**
     * The lists are cast to Serializable, so a List implementation that is not serializable makes
     * this cast throw ClassCastException.
     */
    public static BHFilterByBrandDrawerFragment newInstance(List<IndustryList> industryList, List<KpiList> kpiList) {
        BHFilterByBrandDrawerFragment filterByBrandDrawerFragment = new BHFilterByBrandDrawerFragment();
        Bundle args = new Bundle();
        args.putSerializable(BHFilterByBrandDrawerFragment.INDUSTRY_LIST, (Serializable) industryList);
        args.putSerializable(BHFilterByBrandDrawerFragment.kpilist, (Serializable) kpiList);
        filterByBrandDrawerFragment.setArguments(args);
        return filterByBrandDrawerFragment;
    }

    /**
     * The framework recreates fragments through this constructor, so the lists must travel in the
     * arguments bundle that newInstance sets.
     */
    public BHFilterByBrandDrawerFragment() {
        // Required empty public constructor
    }

    /**
     * Any exception here, for example from an adapter that is still null, is printed and
     * swallowed, so the Reset tap then has no further effect.
     */
    private void resetFilters() {
        try {
            brandFilterAdapter.resetSelection();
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
     * Has no effect while brandFilterAdapter is null, which is before onCreateView runs. A saved
     * selection must be applied after the view is created.
     */
    public void setBrandSelection(int position) {
        if (brandFilterAdapter != null)
            brandFilterAdapter.selectPosition(position);
    }

    /**
     * Has the same null guard as setBrandSelection, so it only works once onCreateView has built
     * the KPI adapter.
     */
    public void setKpiSelection(int position) {
        if (kpiFilterAdapter != null)
            kpiFilterAdapter.selectPosition(position);
    }

    /**
     * One listener serves the group header, Reset and Done, and chooses its action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_expand_group_one:
                    // isShown is true only when the grid and all its ancestors are visible, so a
                    // grid hidden by a parent counts as collapsed and is expanded.
                    if (industryRecyclerView.isShown()) {
                        // collapseAnimation turns the arrow from -180 back to 0 degrees, and
                        // fill-after keeps the end angle, so the arrow follows the grid's state.
                        expandArrow.startAnimation(collapseAnimation);
                        industryRecyclerView.setVisibility(View.GONE);
                    } else {
                        expandArrow.startAnimation(expandAnimation);
                        industryRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.btn_reset:
                    resetFilters();
                    break;

                // The drawer closes before the selection is checked, so an incomplete choice
                // closes it and then shows the toast.
                case R.id.btn_done:
                    ((BrandHouseActivity) activity).closeFilterDrawer();
                    if (filterClickListener != null) {
                        // These positions index industryList and kpiList directly, so the adapters
                        // must be built over these same lists.
                        int brandItemPosition = brandFilterAdapter.getSelectedPosition();
                        int kpiItemPosition = kpiFilterAdapter.getSelectedPosition();

                        // A position of -1 is taken as no selection, and both grids need a
                        // selection. For example, industry 3 with no KPI leads to the toast asking
                        // for an industry name and an indicator name, and the listener is not
                        // called.
                        if (-1 != brandItemPosition && -1 != kpiItemPosition) {
                            // The industry's own code and name are passed in the brand-named slots
                            // of onClickBrandFilterResult.
                            String selectedBrandCode = industryList.get(brandItemPosition).getIndustryCode();
                            String selectedBrandName = industryList.get(brandItemPosition).getIndustryName();
                            String selectedKpiCode = kpiList.get(kpiItemPosition).getKpiCode();
                            String selectedKpiName = kpiList.get(kpiItemPosition).getKpiName();
                            filterClickListener.onClickBrandFilterResult(brandItemPosition, kpiItemPosition, selectedBrandCode, selectedBrandName, selectedKpiCode, selectedKpiName);
                        } else
                            ((BrandHouseActivity)activity).showGravityToast("请选择行业名称和指标名称");
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context here and cast back to BrandHouseActivity in the click handler.
        activity = getActivity();
        Bundle args = getArguments();
        // Without arguments both lists stay null, and the adapters built in onCreateView receive
        // null.
        if (args != null) {
            industryList = (List<IndustryList>) args.getSerializable(INDUSTRY_LIST);
            kpiList = (List<KpiList>) args.getSerializable(kpilist);
        }
        LinearInterpolator interpolator = new LinearInterpolator(); // 动画的插补器，意味着变化的过程按照一定的规律进行
        // Rotates half a turn, from 0 to -180 degrees, about the arrow's centre (0.5f of its width
        // and of its height) over 100 ms.
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setInterpolator(interpolator);// 设置插补器
        expandAnimation.setDuration(100);
        expandAnimation.setFillAfter(true);// 防复位

        // This is the exact reverse of expandAnimation, so alternating taps bring the arrow back
        // to its start angle.
        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(interpolator);// 设置插补器
        collapseAnimation.setDuration(100);
        collapseAnimation.setFillAfter(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Group one of this layout is the collapsible grid (filter_rv_list), and group two is the
        // KPI grid.
        View rootView = inflater.inflate(R.layout.fragment_bh_bytype_filter_drawer, null);
        Button btnReset = rootView.findViewById(R.id.btn_reset);
        Button btnDone = rootView.findViewById(R.id.btn_done);
        industryRecyclerView = rootView.findViewById(R.id.filter_rv_list);
        RecyclerView kpiRecyclerView = rootView.findViewById(R.id.filter_industry_rv_list);
        LinearLayout expandGroupOne = rootView.findViewById(R.id.lin_expand_group_one);
        TextView groupOneTV = rootView.findViewById(R.id.bh_expand_group_one);
        expandArrow = rootView.findViewById(R.id.img_expand_group_one);
        TextView groupTwoTV = rootView.findViewById(R.id.bh_expand_group_two);

        // The group titles read industry name and indicator name.
        groupOneTV.setText("行业名称");
        groupTwoTV.setText("指标名称");
        expandGroupOne.setOnClickListener(clickListener);
        // From this point setBrandSelection and setKpiSelection reach real adapters.
        brandFilterAdapter = new BHBrandFilterAdapter(getActivity(), industryList);
        industryRecyclerView.setAdapter(brandFilterAdapter);
        kpiFilterAdapter = new BHBrandKpiFilterAdapter(getActivity(), kpiList);
        kpiRecyclerView.setAdapter(kpiFilterAdapter);

        // Two columns with vertical scrolling and the normal item order.
        GridLayoutManager brandHouseGridLayoutManager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);

        brandHouseGridLayoutManager.setSmoothScrollbarEnabled(true);

        brandHouseGridLayoutManager.setAutoMeasureEnabled(true);
        // One decoration instance is added to both grids.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 12, true);
        industryRecyclerView.addItemDecoration(itemDecoration);
        industryRecyclerView.setNestedScrollingEnabled(true);
        industryRecyclerView.setHasFixedSize(true);
        // This later call decides the setting, so nested scrolling stays off for this grid.
        industryRecyclerView.setNestedScrollingEnabled(false);
        industryRecyclerView.setLayoutManager(brandHouseGridLayoutManager);

        GridLayoutManager brandKPIHouseGridLayoutManager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);
        brandKPIHouseGridLayoutManager.setSmoothScrollbarEnabled(true);
        brandKPIHouseGridLayoutManager.setAutoMeasureEnabled(true);
        kpiRecyclerView.addItemDecoration(itemDecoration);
        kpiRecyclerView.setNestedScrollingEnabled(true);
        kpiRecyclerView.setHasFixedSize(true);
        kpiRecyclerView.setNestedScrollingEnabled(false);
        kpiRecyclerView.setLayoutManager(brandKPIHouseGridLayoutManager);

        // Reset and Done share the header's listener, and its switch tells them apart.
        btnReset.setOnClickListener(clickListener);
        btnDone.setOnClickListener(clickListener);
        return rootView;
    }
}
