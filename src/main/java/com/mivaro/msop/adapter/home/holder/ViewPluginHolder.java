/*
 * Works like ShopNewViewPluginHolder, but it takes an OnHandleListener, which goes straight into
 * the NewHomeDragPluginsAdapter, and it has no easy listener. createView must run first, since it
 * stores the context and finds the RecyclerView. bindData then fills that RecyclerView with a
 * five-column vertical grid of the HomePluginClassifyItem's abs list.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeDragPluginsAdapter;
import com.mivaro.msop.adapter.home.viewpager.ViewPagerHolder;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.item.HomePluginClassifyItem;
import com.mivaro.msopp.R;

import java.util.List;

public class ViewPluginHolder implements ViewPagerHolder<HomeMultiItem> {

    private RecyclerView pluginList;
    private Context context;
    private NewHomeDragPluginsAdapter adapter;
    private OnHandleListener listener;

    public ViewPluginHolder(OnHandleListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(Context context, int position, HomeMultiItem item) {
        // The cast requires each page item to be a HomePluginClassifyItem, or binding throws
        // ClassCastException.
        List<HomePluginMultiBean> absList = ((HomePluginClassifyItem) item).getAbsList();

        pluginList.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this.context, 5, GridLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        // Turning nested scrolling off and auto-measure on lets the grid size itself to its rows
        // inside the pager instead of scrolling on its own.
        pluginList.setNestedScrollingEnabled(false);
        pluginList.setHasFixedSize(true);
        pluginList.setItemAnimator(new DefaultItemAnimator());
        pluginList.setLayoutManager(manager);
        ((SimpleItemAnimator) pluginList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new NewHomeDragPluginsAdapter(pluginList, this.context, absList, this.listener);
        adapter.setDeleteEnabled(true);
        adapter.setHasStableIds(true);
        pluginList.setAdapter(adapter);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // Inflated with a null parent and attachToRoot false, so the pager that receives the view
        // attaches it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_new_home_page_holder, null, false);
        pluginList = (RecyclerView) itemView.findViewById(R.id.rv_home_plugins);
        return itemView;
    }
}
