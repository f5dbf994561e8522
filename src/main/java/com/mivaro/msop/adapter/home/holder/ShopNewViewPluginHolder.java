/*
 * Builds one page of home-screen plugin icons for a ViewPager. createView inflates the page
 * layout, keeps its context and finds the RecyclerView; bindData must follow it because it
 * configures that RecyclerView. bindData lays out the HomePluginClassifyItem's abs list in a
 * five-column vertical grid through a fresh NewHomeDragPluginsAdapter, with delete mode and stable
 * ids turned on. It also passes along the OnEasyHandleListener given to the constructor.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.msop.adapter.home.OnEasyHandleListener;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeDragPluginsAdapter;
import com.mivaro.msop.adapter.home.viewpager.ViewPagerHolder;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.item.HomePluginClassifyItem;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 首页 子布局viewpager holder
 */
public class ShopNewViewPluginHolder implements ViewPagerHolder<HomeMultiItem> {

    private RecyclerView pluginList;
    private Context context;
    private NewHomeDragPluginsAdapter adapter;
    private OnHandleListener listener;
    private OnEasyHandleListener easyListener;

    public ShopNewViewPluginHolder(OnEasyHandleListener easyListener) {
        this.easyListener = easyListener;
    }

    @Override
    public void bindData(Context context, int position, HomeMultiItem item) {
        List<HomePluginMultiBean> absList = ((HomePluginClassifyItem) item).getAbsList();

        pluginList.setVisibility(View.VISIBLE);
        // Uses the context saved in createView rather than the bindData argument. A new layout
        // manager and adapter are built on each bind, so nothing carries over from the previous
        // page data.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this.context, 5, GridLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        pluginList.setNestedScrollingEnabled(false);
        pluginList.setHasFixedSize(true);
        pluginList.setItemAnimator(new DefaultItemAnimator());
        pluginList.setLayoutManager(manager);
        ((SimpleItemAnimator) pluginList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new NewHomeDragPluginsAdapter(pluginList, this.context, absList, listener);
        adapter.setDeleteEnabled(true);
        // Stable ids must be set before setAdapter, since RecyclerView rejects the change once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        adapter.setEasyListener(easyListener);
        pluginList.setAdapter(adapter);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_home_page_holder, null, false);
        pluginList = (RecyclerView) itemView.findViewById(R.id.rv_home_plugins);
        return itemView;
    }
}
