/*
 * Binds the home-page store-data card. It shows a draggable three-column grid of store metrics
 * that can be expanded or collapsed once there are more than six entries. Below the grid are two
 * horizontal top-five lists, switched by a radio group. The grid adapter, layout manager, item
 * decoration, touch helper and top-five adapters are each created lazily on the first bind that
 * needs them and reused afterwards. Later binds only push new lists through setData. The expanded
 * flag lives in the holder, so it carries over when the same holder is bound again.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeDragStoreDataAdapter;
import com.mivaro.msop.adapter.home.adapter.NewHomeStoreDataTopsAdapter;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.ui.space.SpacesItemDecoration;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.widget.HorizontalRecyclerView;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * Description  首页门店数据ViewHolder
 */
public class HomeStoreDataHolder extends BaseHomeHolder {
    private Context context;
    private TextView moreView;//查看全部按钮
    private ImageView emptyIcon;//空数据提示
    private RecyclerView storeDataRecycler;//门店数据列表
    private OnHandleListener listener;
    private NewHomeDragStoreDataAdapter dragAdapter;//  门店数据
    private LinearLayout expandLayout;//展开全部
    private ImageView hideDataIcon;//展开全部的图标
    private TextView hideDataText;//展开全部的文字
    /**
     * This is the holder's own copy of the expand state. The expand button flips it, and every
     * bind with more than six entries re-applies it to dragAdapter.
     */
    private boolean expanded = false;//默认收起
    private GridLayoutManager gridLayoutManager;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * If either mode flag is true, the "more" link is hidden and the empty-data icon becomes
     * INVISIBLE instead of VISIBLE. INVISIBLE still keeps its space in the layout.
     */
    private final boolean compactMode;
    private final boolean readOnlyMode;
    private ItemTouchHelper itemTouchHelper;
    private RadioGroup realtimeGroup;//实时数据tab
    private HorizontalRecyclerView hotTopsRecycler;//实时数据热销top
    private HorizontalRecyclerView flowTopsRecycler;//实时数据流量top
    private NewHomeStoreDataTopsAdapter topSaleAdapter;
    private NewHomeStoreDataTopsAdapter topVisitAdapter;
    private LinearLayout realtimeLayout;

    /**
     * The constructor only looks up views. No adapter or layout manager exists until bindItem
     * runs.
     */
    public HomeStoreDataHolder(Context context, boolean compactMode, boolean readOnlyMode, OnHandleListener listener, View inflate) {
        super(inflate);
        this.context = context;
        this.compactMode = compactMode;
        this.readOnlyMode = readOnlyMode;
        this.listener = listener;
        moreView = (TextView) inflate.findViewById(R.id.more_home_store_data);
        hideDataText = (TextView) inflate.findViewById(R.id.tv_hide_data);
        hideDataIcon = (ImageView) inflate.findViewById(R.id.img_hide_data);
        emptyIcon = (ImageView) inflate.findViewById(R.id.empty_home_store_data);
        realtimeLayout = (LinearLayout)inflate.findViewById(R.id.lin_new_home_storedata_realtime);
        expandLayout = (LinearLayout) inflate.findViewById(R.id.lin_new_home_storedata_expand);
        realtimeGroup = (RadioGroup)inflate.findViewById(R.id.rg_store_realtime_group);
        storeDataRecycler = (RecyclerView) inflate.findViewById(R.id.rv_home_store_data);
        hotTopsRecycler = (HorizontalRecyclerView)inflate.findViewById(R.id.tops_recycler_hot);
        flowTopsRecycler = (HorizontalRecyclerView)inflate.findViewById(R.id.tops_recycler_flow);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        // The cast is unchecked, so bindItem must receive a HomeStoreDataItem; any other type
        // throws ClassCastException.
        HomeStoreDataItem storeDataItem = (HomeStoreDataItem) item;
        List<HomeStoreDataItem.StoreDataBean> datas = storeDataItem.getStoreData();
        List<HomeStoreDataItem.StoreDataGoodsTop5Bean> saleData = storeDataItem.getSaleTop5();
        List<HomeStoreDataItem.StoreDataGoodsTop5Bean> visitData = storeDataItem.getVisitTop5();


        if (compactMode || readOnlyMode) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStoreDataMoreOrEmptyClick();
                }
            }
        });
        //门店数据
        if (EmptyUtil.isEmpty(datas)) {
            if (compactMode || readOnlyMode) {
                emptyIcon.setVisibility(View.INVISIBLE);
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
            }
            // The grid and the expand button are hidden. An adapter created by an earlier bind is
            // kept for the next non-empty bind.
            storeDataRecycler.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            emptyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onStoreDataMoreOrEmptyClick();
                    }
                }
            });
        } else {
            emptyIcon.setVisibility(View.GONE);
            storeDataRecycler.setVisibility(View.VISIBLE);
            // The adapter is created once and reused, and its constructor receives the grid
            // RecyclerView itself.
            if (dragAdapter == null) {
                dragAdapter = new NewHomeDragStoreDataAdapter(storeDataRecycler, context, listener);
            }
            // For example, 7 entries show the expand button with the text that matches the current
            // flag, while 6 entries hide the button.
            if (datas.size() > 6) {//数据超过6个 显示 收起/展开 按钮
                expandLayout.setVisibility(View.VISIBLE);
                dragAdapter.setExpanded(this.expanded);
                if (this.expanded) {
                    hideDataText.setText(context.getString(R.string.app_new_home_store_data_close));
                } else {
                    hideDataText.setText(context.getString(R.string.app_new_home_store_data_open));
                }
            } else {
                expandLayout.setVisibility(View.GONE);
            }
            dragAdapter.setData(datas);
            // The handler collapses only when both the holder flag and the adapter report
            // expanded. Any mismatch falls into the expand branch, so the next tap brings both
            // back in step. The arrow turns 180→0 on collapse and 0→180 on expand over 500 ms, and
            // fill-after keeps the final angle. The handler sends the datas list captured from
            // this bind back to the adapter.
            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expanded && dragAdapter.isExpanded()) {
                        dragAdapter.setExpanded(false);
                        expanded = false;
                        hideDataText.setText(context.getString(R.string.app_new_home_store_data_open));
                        Animation rAnim = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rAnim.setFillAfter(true);
                        rAnim.setDuration(500);
                        rAnim.setInterpolator(new AccelerateInterpolator());
                        rAnim.setFillAfter(true);
                        hideDataIcon.startAnimation(rAnim);
                        dragAdapter.setData(datas);
                    } else {
                        expanded = true;
                        dragAdapter.setExpanded(true);
                        hideDataText.setText(context.getString(R.string.app_new_home_store_data_close));
                        Animation rAnim = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rAnim.setFillAfter(true);
                        rAnim.setDuration(500);
                        rAnim.setInterpolator(new AccelerateInterpolator());
                        rAnim.setFillAfter(true);
                        hideDataIcon.startAnimation(rAnim);
                        dragAdapter.setData(datas);
                    }
                }
            });
            //布局管理器
            if (spacesItemDecoration == null)
                spacesItemDecoration = new SpacesItemDecoration(1, 1, ContextCompat.getColor(context, R.color.app_color_eeeeee));
            // Layout manager and adapter are attached only on the first non-empty bind. The
            // decoration is refreshed on every non-empty bind to match the current entry count.
            if (gridLayoutManager == null) {
                // This sets three columns, stacked vertically. Nested scrolling is disabled, so
                // the grid does not take part in the parent's nested scrolling.
                gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setAutoMeasureEnabled(true);
                storeDataRecycler.setNestedScrollingEnabled(false);
                storeDataRecycler.setHasFixedSize(true);
                storeDataRecycler.setItemAnimator(new DefaultItemAnimator());
                storeDataRecycler.setLayoutManager(gridLayoutManager);
                storeDataRecycler.setAdapter(dragAdapter);
            }
            refreshItemDecoration(datas);


            //拖拽代理的回调
            if (itemTouchHelper == null) {
                // The null check means only one ItemTouchHelper is ever attached to the grid,
                // however many times the holder is bound. It drives drag handling through the same
                // dragAdapter.
                itemTouchHelper = new ItemTouchHelper(new MyItemTouchHandler(dragAdapter));
                itemTouchHelper.attachToRecyclerView(storeDataRecycler);
            }
        }


        // The listener is replaced on each bind. Only the two tab ids switch which top-five list
        // is visible; any other id leaves both lists as they were.
        realtimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rg_store_table_hot){
                    hotTopsRecycler.setVisibility(View.VISIBLE);
                    flowTopsRecycler.setVisibility(View.GONE);
                }else if (checkedId == R.id.rg_store_table_flow){
                    hotTopsRecycler.setVisibility(View.GONE);
                    flowTopsRecycler.setVisibility(View.VISIBLE);
                }
            }
        });


        //实时数据
        if(EmptyUtil.isEmpty(saleData ) && EmptyUtil.isEmpty(visitData)){
            // The whole realtime section is hidden only when both top-five lists are empty. If
            // just one has data, the section stays visible.
            realtimeLayout.setVisibility(View.GONE);
        }else{
            realtimeLayout.setVisibility(View.VISIBLE);
            if(!EmptyUtil.isEmpty(saleData )){
                if(null == topSaleAdapter){
                    // The first non-empty list creates its adapter and a horizontal
                    // LinearLayoutManager that prefetches 5 items. After that, new lists only go
                    // through setData.
                    topSaleAdapter = new NewHomeStoreDataTopsAdapter(context,saleData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    linearLayoutManager.setInitialPrefetchItemCount(5);
                    hotTopsRecycler.setLayoutManager(linearLayoutManager);
                    hotTopsRecycler.setNestedScrollingEnabled(true);
                    hotTopsRecycler.setHasFixedSize(true);
                    hotTopsRecycler.setAdapter(topSaleAdapter);
                }else {
                    topSaleAdapter.setData(saleData);
                }

            }else{
                // Once an adapter exists, an empty list is still passed to it rather than leaving
                // it holding the previous bind's entries.
                if(null != topSaleAdapter){
                    topSaleAdapter.setData(saleData);
                }
            }

            if(!EmptyUtil.isEmpty(visitData)){
                if(null == topVisitAdapter){
                    topVisitAdapter = new NewHomeStoreDataTopsAdapter(context,visitData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    linearLayoutManager.setInitialPrefetchItemCount(5);
                    flowTopsRecycler.setLayoutManager(linearLayoutManager);
                    flowTopsRecycler.setNestedScrollingEnabled(true);
                    flowTopsRecycler.setHasFixedSize(true);
                    flowTopsRecycler.setAdapter(topVisitAdapter);
                }else {
                    topVisitAdapter.setData(visitData);
                }

            }else{
                if(null != topVisitAdapter){
                    topVisitAdapter.setData(visitData);
                }
            }
        }
    }

    /**
     * Returns null until the first bind whose store list is non-empty.
     */
    public NewHomeDragStoreDataAdapter getDragAdapter() {
        return dragAdapter;
    }


    /**
     * The list must be non-null, because size() is called on it. With exactly one entry the
     * decoration is removed. Otherwise it is removed and then added, so it is attached exactly
     * once whatever earlier binds did. For example, binds with 5, then 1, then 4 entries leave it
     * attached, detached, then attached once.
     */
    public void refreshItemDecoration(List<HomeStoreDataItem.StoreDataBean> data) {
        if (data.size() == 1 && null != spacesItemDecoration) {
            storeDataRecycler.removeItemDecoration(spacesItemDecoration);
            return;
        }
        storeDataRecycler.removeItemDecoration(spacesItemDecoration);
        storeDataRecycler.addItemDecoration(spacesItemDecoration);
    }

}
