/*
 * Reorders the tiles of a grid backed by a DragGridViewAdapter. A long press records the pressed
 * position, and while one is recorded the view handles touches itself: it asks the adapter to move
 * the tile to each new position the finger crosses, and clears the record on up or cancel.
 */
package com.zalnera.editeruisdk.activity.view.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose tiles can be reordered: a long press picks a tile up, moving over another tile
 * moves it there (DragGridViewAdapter.move), lifting the finger drops it.
 */
public class DragGridView extends GridView {
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                // Consuming the long press keeps it from also counting as a click.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && getAdapter() instanceof DragGridViewAdapter) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Positions outside any tile, the tile's own cell and placeholder cells are
                    // skipped.
                    if (position != INVALID_POSITION && position != dragPosition
                            && !((DragGridViewAdapter) getAdapter()).isPlaceholder(position)) {
                        ((DragGridViewAdapter) getAdapter()).move(dragPosition, position);
                        // The tile now sits at the new position, so later moves start from there.
                        dragPosition = position;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
