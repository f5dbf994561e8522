package com.mivaro.msop.widget.dragrecyclerview.helper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper.Callback
 */

public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * 该接口是为了让item的构造器能够监听到item的拖动事件
     */
    public static interface ItemTouchAdapter {
        /**
         * 在item移动过程中被调用
         * @param oldPosition 原始位置
         * @param newPosition 新位置
         * @param viewHolder 当前holder
         * @param targetHolder 目标holder
         */
        void onItemMove(int oldPosition, int newPosition, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetHolder);

        /**
         * 在item选中的时候将会被调用
         * @param viewHolder 当前holder
         * @param actionState 状态
         */
        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

        /**
         * 在item恢复初始位置时候将会被调用
         * @param viewHolder 当前holder
         */
        void onItemClear(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * 该接口是为了监听用户拖动完毕事件
     */
    public interface OnDragListener {
        /**
         * 结束拖动调用
         * @param viewHolder 当前holder
         */
        void onDragEnd(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * 该回调处理的主接口
     */
    private ItemTouchAdapter adapter;

    /**
     * 拖动完成监听
     */
    private OnDragListener dragListener;

    /**
     * 实例化一个callback
     * @param adapter 传入自定义 adapter
     */
    public MyItemTouchCallback(ItemTouchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * 设置对应拖动标志的返回值
     * -> 处理单一布局和垂直布局的标志
     * @param recyclerView 当前rv
     * @param viewHolder 当前holder
     * @return MovementFlags
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid items can be dragged in all four directions, and any other layout manager only up
        // and down. Swipe flags are 0, so no swipe direction is enabled.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // grid
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // vertical or horizontal
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    /**
     * 添加是否允许侧滑回调
     * @return boolean
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 添加是否允许长按拖动操作回调
     * -> 这里统一关闭长按拖动
     * @return boolean
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag, so the caller must start one, for example with
        // ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * 回调的关键方法，在移动的时候回调
     * @param recyclerView 当前rv
     * @param oldHolder 原始holder
     * @param newHolder 目标holder
     * @return 两者类型相同时返回 true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
        // Items of different view types never swap; returning false tells ItemTouchHelper the move
        // did not happen.
        if (oldHolder.getItemViewType() != newHolder.getItemViewType()) {
            return false;
        }

        // Adapter positions can be NO_POSITION (-1) while a layout is pending; they are passed on
        // unchanged.
        int oldPosition = oldHolder.getAdapterPosition();
        int newPosition = newHolder.getAdapterPosition();

        // Without an adapter the move is still reported as done, but nothing reorders the data.
        if (adapter != null) {
            adapter.onItemMove(oldPosition, newPosition, oldHolder, newHolder);
        }

        return true;
    }

    /**
     * 侧滑的关键方法
     * @param viewHolder 当前holder
     * @param swipeDirection mask
     *       lt -> ItemTouchHelper.LEFT -> 4
     *       rt -> ItemTouchHelper.RIGHT -> 8
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        viewHolder.getAdapterPosition();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 监听item被选中的时候的回调
     * -> 一些样式的控制
     * @param viewHolder 当前holder -> 当 actionState 为静止时，此值为null
     * @param actionState 状态 -> 拖动：ItemTouchHelper.ACTION_STATE_DRAG
     *                         -> 侧滑：ItemTouchHelper.ACTION_STATE_SWIPE
     *                         -> 静止：ACTION_STATE_IDLE 0
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states reach the adapter, so viewHolder is non-null there. The idle call,
        // where it is null, goes to the default handler.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 选中
            if (adapter != null) {
                adapter.onItemSelected(viewHolder, actionState);
            }
        } else {
            super.onSelectedChanged(viewHolder, actionState);
        }

    }

    /**
     * 监听item恢复位置被调用方法
     * @param recyclerView 当前rv
     * @param viewHolder 当前holder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The default reset runs first, so anything the adapter restores in onItemClear is applied
        // on top of it.
        super.clearView(recyclerView, viewHolder);
        if (adapter != null) {
            adapter.onItemClear(viewHolder);
        }
        // Runs after the adapter has been notified, whenever an interaction on the item ends.
        if (dragListener != null) {
            // 拖动结束回调
            dragListener.onDragEnd(viewHolder);
        }
    }

    /**
     * 设置拖动完毕监听
     * @param listener 监听类
     * @return 当前class
     */
    public final MyItemTouchCallback setDragListener(OnDragListener listener) {
        // Returns this so the call can be chained after the constructor.
        this.dragListener = listener;
        return this;
    }
}
