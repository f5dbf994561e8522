/*
 * Gives the tool row a click callback that passes only the tapped view and its position.
 */
package com.zalnera.editeruisdk.activity.view.horizontalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.editeruisdk.activity.view.HorizontalListView;

/**
 * The editor's tool row: a HorizontalListView whose taps report the item's view and position.
 */
public class MyHorizontalScrollView extends HorizontalListView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener in the AdapterView one that the list dispatches, and drops the item id.
     * listener is read at tap time, so it must not be null.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(view, position);
            }
        });
    }
}
