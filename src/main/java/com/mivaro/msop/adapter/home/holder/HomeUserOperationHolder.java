/*
 * Binds the home-page user-operation card: a three-column grid of indicators and a two-column grid
 * of plugins. The holder owns both lists and passes them to the adapters in the constructor.
 * bindItem clears and refills those same list objects and then notifies each adapter. A single
 * item decoration, created on the first bind, is shared by both grids and re-attached on each bind
 * according to each list's size.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeIndicatorAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomeOPluginAdapter;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeOperationIndicatorBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.item.HomeOperationItem;
import com.mivaro.msop.ui.space.SpacesItemDecoration;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  首页用户运营ViewHolder
 */
public class HomeUserOperationHolder extends BaseHomeHolder {
    private TextView moduleName;
    /**
     * These list objects are never replaced; bindItem only clears and refills them in place.
     */
    private List<HomeOperationIndicatorBean> indicatorList = new ArrayList<>();//指标数据
    private List<HomePluginsBean> pluginList = new ArrayList<>();//插件数据
    private RecyclerView indicatorRecycler;//指标列表
    private NewHomeIndicatorAdapter indicatorAdapter;//指标adapter
    private RecyclerView pluginRecycler;//插件列表
    private NewHomeOPluginAdapter pluginAdapter;//插件adapter
    private View divider;
    private Context context;
    private OnHandleListener listener;
    /**
     * One decoration instance is used by both RecyclerViews. bindItem creates it before either
     * set*Decoration method runs.
     */
    private SpacesItemDecoration itemDecoration;
    public HomeUserOperationHolder(View inflate, Context context, OnHandleListener listener) {
        super(inflate);
        this.context = context;
        this.listener = listener;
        indicatorRecycler = (RecyclerView) inflate.findViewById(R.id.rv_user_operation_indicator);
        // The layout managers and adapters are set up only once, here; binds change only the list
        // contents.
        indicatorRecycler.setLayoutManager(new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false));
        indicatorAdapter = new NewHomeIndicatorAdapter(indicatorList);
        indicatorRecycler.setAdapter(indicatorAdapter);
        pluginRecycler = (RecyclerView) inflate.findViewById(R.id.rv_user_operation_plugin);
        pluginRecycler.setLayoutManager(new GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false));
        pluginAdapter = new NewHomeOPluginAdapter(pluginList,listener);
        pluginRecycler.setAdapter(pluginAdapter);
        moduleName = (TextView) inflate.findViewById(R.id.module_name);
        TextView moreTv = (TextView) inflate.findViewById(R.id.more);//查看全部
        divider = inflate.findViewById(R.id.divider);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        moduleName.setText("用户运营");
        HomeOperationItem bean = (HomeOperationItem) item;
        // Both lists are cleared first, so a null or empty source list leaves the grid empty
        // instead of showing the previous bind's entries.
        indicatorList.clear();
        pluginList.clear();
        if(bean.getInidcatorList() != null && !bean.getInidcatorList().isEmpty()){
            indicatorList.addAll(bean.getInidcatorList());
        }
        if(bean.getPluginList() != null && !bean.getPluginList().isEmpty()){
            pluginList.addAll(bean.getPluginList());
        }

        if(itemDecoration == null)
            itemDecoration = new SpacesItemDecoration(1, 1, ContextCompat.getColor(context, R.color.app_color_eeeeee));
        // Only the plugin list controls the divider; the indicator list has no effect on it.
        if(pluginList.isEmpty()){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
        // The decorations are updated before the adapters are notified, so the redraw uses the
        // current decoration state.
        setIndicatorDecoration(indicatorList);
        setPluginDecoration(pluginList);
        indicatorAdapter.notifyDataSetChanged();
        pluginAdapter.notifyDataSetChanged();
    }

    /**
     * With exactly one entry the decoration is removed. Otherwise, including zero entries, it is
     * removed and then added, so it is attached once. This relies on itemDecoration having been
     * created in bindItem.
     */
    public void setIndicatorDecoration(List<HomeOperationIndicatorBean> data) {
        if (data.size() == 1 && null != itemDecoration) {
            indicatorRecycler.removeItemDecoration(itemDecoration);
            return;
        }
        indicatorRecycler.removeItemDecoration(itemDecoration);
        indicatorRecycler.addItemDecoration(itemDecoration);
    }
    /**
     * This uses the same rule as setIndicatorDecoration, applied to the plugin grid and sharing
     * the same decoration instance.
     */
    public void setPluginDecoration(List<HomePluginsBean> data) {
        if (data.size() == 1 && null != itemDecoration) {
            pluginRecycler.removeItemDecoration(itemDecoration);
            return;
        }
        pluginRecycler.removeItemDecoration(itemDecoration);
        pluginRecycler.addItemDecoration(itemDecoration);
    }




}
