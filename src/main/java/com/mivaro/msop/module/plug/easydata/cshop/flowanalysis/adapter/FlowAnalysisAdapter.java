/*
 * Shows a fixed two-row list of flow analysis data: row 0 lists traffic sources, row 1 holds a
 * tabbed pager of area Top 10 rankings. Both rows read one shared FlowAnalysisDataBody, taken from
 * the first element of the list passed in. Binding row 1 builds a new pager adapter and new custom
 * tab views, highlights tab 0 by hand, and replaces the tab listener. That listener sends an
 * analytics event per tab and moves the highlight.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model.FlowAnalysisDataBody;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.SourceAnalysis;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class FlowAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * This holds only the first element of the constructor's list. Later elements are never shown.
     */
    private FlowAnalysisDataBody dataBody = new FlowAnalysisDataBody();

    public FlowAnalysisAdapter(FragmentManager fragmentManager, Context context, List<FlowAnalysisDataBody> datas){
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // An empty list gives a blank body, so row 0 shows its empty state.
        if (EmptyUtil.isEmptyList(datas)){
            dataBody = new FlowAnalysisDataBody();
        } else {
            dataBody = datas.get(0);
        }
    }

    public View createTabView(Context Context, String title) {
        // Inflating with a null parent drops the root's layout params. TabLayout lays the custom
        // view out itself.
        View view = LayoutInflater.from(Context).inflate(R.layout.edao_buyer_tab_item_layout, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
        textView.setText(title);

        return view;
    }

    public void setupMiddleHolder(final MiddleHolder holder){
        try {
            if (EmptyUtil.isNull(dataBody))
                return;

            // Removing the previous listener first stops a rebind of the same holder from stacking
            // listeners that would send each analytics event more than once.
            if (holder.tabSelectedListener != null) {
                holder.tabLayout.removeOnTabSelectedListener(holder.tabSelectedListener);
            }

            // A new adapter on every bind makes the pages pick up the current dataBody.
            AreaTop10FragmentPagerAdapter adapter = new AreaTop10FragmentPagerAdapter(fragmentManager, context, holder.tabTitles, dataBody);
            holder.viewPager.setAdapter(adapter);

            // setupWithViewPager removes all existing tabs and creates one per page. The custom
            // views must therefore be set after this call, not before.
            holder.tabLayout.setupWithViewPager(holder.viewPager, true);
            // A zero height hides the built-in indicator. The v_indexTab view inside each custom
            // tab marks the selection instead.
            holder.tabLayout.setSelectedTabIndicatorHeight(0);

            //为每个tab设置自定义布局
            String[] tabTitles = holder.tabTitles;
            // The tab count equals holder.tabTitles.length, so tabTitles[i] stays in range. Tab 0
            // was already selected inside setupWithViewPager, before the listener below exists, so
            // its highlight is applied by hand right after this loop.
            for (int i = 0; i < holder.tabLayout.getTabCount(); i++) {
                holder.tabLayout.getTabAt(i).setCustomView(createTabView(context, tabTitles[i]));
            }
            //默认高亮第一个
            holder.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
            ((TextView)holder.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.app_color_007eff));
            // Scrollable mode lets the four tabs keep their natural width instead of being
            // squeezed to fit the screen.
            holder.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            // Positions 0 to 3 each send a distinct event code under the same two category codes.
            // Any other position sends nothing. A failed tracking call is only printed, so the
            // highlight below still runs.
            holder.tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            try {
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP009003),
                                        context.getString(R.string.click_code_MSOP009003A),context.getString(R.string.click_code_MSOP009003A002));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP009003),
                                        context.getString(R.string.click_code_MSOP009003A),context.getString(R.string.click_code_MSOP009003A003));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP009003),
                                        context.getString(R.string.click_code_MSOP009003A),context.getString(R.string.click_code_MSOP009003A004));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP009003),
                                        context.getString(R.string.click_code_MSOP009003A),context.getString(R.string.click_code_MSOP009003A005));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // The custom view can be null for tabs created without one, so it is checked
                    // before recoloring.
                    View view = tab.getCustomView();
                    if (view != null) {
                        view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.app_color_007eff));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // INVISIBLE, unlike GONE, keeps the marker's space, so the tab layout does not
                    // shift when the selection moves.
                    View view = tab.getCustomView();
                    if (view != null) {
                        view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                        ((TextView)view.findViewById(R.id.tv_tab_title)).setTextColor(context.getResources().getColor(R.color.sdk_color_333333));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            // The listener is stored on the holder so the next bind of this holder can remove it.
            holder.tabLayout.addOnTabSelectedListener(holder.tabSelectedListener);

        } catch (Exception e){
        }
    }

    public void bindTopHolder(final TopHolder holder){
        try {
            // The row starts in its empty state and switches only when sources exist. A rebind
            // with empty data therefore hides a list left over from an earlier bind.
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.sourceRecyclerView.setVisibility(View.GONE);

            List<SourceAnalysis> sourceAnalyses = dataBody.getSourceAnalysis();
            if (EmptyUtil.isEmptyList(sourceAnalyses))
                return;
            holder.emptyLayout.setVisibility(View.GONE);

            // A new layout manager and adapter are created on each bind, each wrapping the current
            // source list.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.sourceRecyclerView.setLayoutManager(manager);
            SourceAnalysisAdapter adapter = new SourceAnalysisAdapter(context, sourceAnalyses);
            holder.sourceRecyclerView.setAdapter(adapter);
            holder.sourceRecyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }catch (Exception e){}
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder's class decides the binding, and onCreateViewHolder chose that class from
            // the position's view type.
            if (holder instanceof TopHolder){
                TopHolder topHolder = (TopHolder)holder;
                bindTopHolder(topHolder);
            } else if (holder instanceof MiddleHolder){
                MiddleHolder middleHolder = (MiddleHolder)holder;
                setupMiddleHolder(middleHolder);
            }
        }catch (Exception e){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 occur, because getItemViewType returns nothing else. Any other type
        // would return null.
        switch (viewType){
            case 1:
                return new TopHolder(inflater.inflate(R.layout.adapter_flow_analysis_source_analysis, parent, false));
            case 2:
                return new MiddleHolder(inflater.inflate(R.layout.adapter_flow_analysis_area_top10, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // There are always two rows, whatever the data. Empty data shows as empty content inside
        // the rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 1 (the source list), and every other position gives type 2. With
        // two items, position 1 gives type 2 (the area tabs).
        if (position == 0){
            return 1;
        }
        return 2;
    }

    public class TopHolder extends RecyclerView.ViewHolder{
        private RecyclerView sourceRecyclerView;
        private LinearLayout emptyLayout;
        private TextView errorView;
        public TopHolder(View itemView) {
            super(itemView);
            emptyLayout = (LinearLayout)itemView.findViewById(R.id.layout_empty_auth_data);
            errorView = (TextView) itemView.findViewById(R.id.tv_error);
            // The empty-state message is set once when the holder is created, not on each bind.
            errorView.setText("暂无数据");
            sourceRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_source_analysis);
        }
    }
    public class MiddleHolder extends RecyclerView.ViewHolder{
        /**
         * The array order fixes the tab positions. Those positions pick the page the fragment
         * shows and the analytics code sent in onTabSelected.
         */
        private String[] tabTitles = {"浏览量","访客数","成交金额","成交转化率"};
        private TabLayout tabLayout;
        private ViewPager viewPager;
        /**
         * This is null until the first bind and then holds the listener that bind attached.
         */
        private TabLayout.OnTabSelectedListener tabSelectedListener;
        public MiddleHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_area_top10);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_area_top10);
        }
    }
}
