/*
 * A GridView that measures itself at the full height of its rows and ignores touches that land
 * between or outside items.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class NoScrollbarGridView extends GridView {

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }


    public NoScrollbarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollbarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollbarGridView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int r, int b) {
        super.onLayout(changed, left, top, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a very large size lets GridView measure every row, so its height wraps the
        // whole content instead of a bounded scrolling area.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x =(int) event.getX();
        int y = (int) event.getY();
        //pointToPosition(x,y)：根据触屏的位置获取所落下的位置
        //触点下没有条目时返回-1，此时不处理该事件
        if(pointToPosition(x,y)==-1){
            // Returning false leaves the event unconsumed here, so it can be handled by parent
            // views.
            return false;
        }

        return super.onTouchEvent(event);
    }
}
