/*
 * Connects ItemTouchHelper gestures to an adapter that extends ItemTouchAdapterImpl. The helper
 * asks this callback which directions are allowed and whether long-press drag and swipe are on,
 * and the callback passes each step to the adapter's hooks. A drag runs onSelectedChanged, then
 * onMove for each position crossed, then clearView when the finger lifts. A swipe tints the row
 * red and fades it as it moves, then ends in onItemDismiss and a removal notice. The adapter owns
 * the data; this class only reorders it through onItemMove and notifies RecyclerView afterwards.
 */
package com.mivaro.msop.adapter.home;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MyItemTouchHandler extends ItemTouchHelper.Callback {
    ItemTouchAdapterImpl adapter;

    public MyItemTouchHandler(@NonNull ItemTouchAdapterImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when a drag or swipe ends, before super resets the view's translation and
        // elevation, so the adapter can restore its own styling first.
        adapter.onItemClear(viewHolder, viewHolder.getAdapterPosition());
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grid layouts can move items sideways as well as vertically, so drag is allowed in four
        // directions; a plain list only reorders up and down. Swipe uses START and END, so it
        // follows the layout direction in right-to-left locales.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isDragEnabled();
    }

    //滑动删除
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades the row as it slides: with a 400 px wide row and dX of 100, alpha is 1 -
            // 100/400 = 0.75, and it reaches 0 at a full-width swipe.
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
    }

    //拖拽移动
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types do not trade places; returning false leaves both where they
        // are.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moves the item one step at a time with adjacent swaps, so the others shift by one: from
        // 2 to 5 gives onItemMove(2,3), (3,4), (4,5), and the dragged item ends at 5 while the old
        // rows 3 to 5 move up to 2 to 4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                adapter.onItemMove(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                adapter.onItemMove(i, i - 1);
            }
        }
        // One move notice covers the whole run of swaps because their net effect equals a single
        // move from fromPosition to toPosition.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is dereferenced only in the drag and swipe states; in the idle state it may
        // be null, and both branches are skipped.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemSelected(viewHolder, viewHolder.getAdapterPosition());
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setBackgroundColor(Color.RED);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    //滑动删除
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter drops its data first, and then RecyclerView is told, so it can animate the
        // row out.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
        adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
    }

    /**
     * Base adapter for lists driven by MyItemTouchHandler; drag and swipe default to enabled, and
     * subclasses supply the four hooks called during gestures.
     */
    public static abstract class ItemTouchAdapterImpl<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        protected boolean isDragEnabled() {
            return true;
        }

        protected boolean isSwipeEnabled() {
            return true;
        }

        public abstract void onItemClear(RecyclerView.ViewHolder holder, int adapterPosition);

        public abstract void onItemSelected(RecyclerView.ViewHolder holder, int adapterPosition);

        /**
         * 拖动
         *
         * @param fromPosition
         * @param toPosition
         */
        public abstract void onItemMove(int fromPosition, int toPosition);

        /**
         * 删除
         *
         * @param position
         */
        public abstract void onItemDismiss(int position);
    }


}
