package com.mivaro.msop.module.plug.trademanage.logisticcompany.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexTagBean;

import java.util.List;

/**
 * Draws a header band above each item whose tag differs from the previous item's tag, plus a
 * sticky header at the top for the first visible item.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static int textSize;
    private static int bgColor = Color.parseColor("#F2F2F2");
    private static int textColor = Color.parseColor("#333333");
    private int highlightTag = 1;
    private int highlightColor = textColor;
    private List<? extends BaseIndexTagBean> tags;
    private Rect textBounds;
    private Paint paint;
    private int titleHeight = 0;


    public TitleItemDecoration(Context mContext, List<? extends BaseIndexTagBean> tags) {
        this.tags = tags;
        paint = new Paint();
        textBounds = new Rect();
        //title height
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources().getDisplayMetrics());
        //text size
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
    }

    private void drawTitle(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams lp, int position) {
        paint.setColor(bgColor);
        // The band fills exactly the titleHeight gap that getItemOffsets reserves above the
        // child's top margin.
        canvas.drawRect(left, child.getTop() - lp.topMargin - titleHeight, right, child.getTop() - lp.topMargin, paint);
        paint.setColor(getTagColor(position));
        if (tags.get(position).getBaseIndexTag() == null) return;
        paint.getTextBounds(tags.get(position).getBaseIndexTag(), 0, tags.get(position).getBaseIndexTag().length(), textBounds);
        // The baseline sits half the text height below the band's middle, so the text is
        // vertically centred. With titleHeight 90 and text height 28, it is 90/2 - 28/2 = 31 px
        // above the band bottom.
        canvas.drawText(tags.get(position).getBaseIndexTag(), child.getPaddingLeft(), child.getTop() - lp.topMargin - (titleHeight / 2 - textBounds.height() / 2), paint);
    }

    /**
     * Only the one position equal to highlightTag gets highlightColor. By default highlightColor
     * equals textColor, so nothing stands out until setHighlight is called.
     */
    public int getTagColor(int position) {
        if (position == highlightTag) {
            return highlightColor;
        } else {
            return textColor;
        }
    }


    /**
     * set specific tag color
     */
    public TitleItemDecoration setHighlight(int tag, int color) {
        highlightTag = tag;
        highlightColor = color;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        if (tags == null || tags.isEmpty() || position > tags.size() - 1 || position <= -1)
            return;
        if (position == 0) {
            //first item offset titleHeight
            outRect.set(0, titleHeight, 0, 0);
        } else {
            // A null tag never starts a new group. This test must stay identical to the one in
            // onDraw, or space is reserved with no header drawn in it, or a header is drawn over
            // an item.
            if (tags.get(position).getBaseIndexTag() != null && !tags.get(position).getBaseIndexTag().equals(tags.get(position - 1).getBaseIndexTag())) {
                //non first item which have different tag
                outRect.set(0, titleHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            // This is break, not continue, so any children after the first out-of-range position
            // are not checked.
            if (tags == null || tags.isEmpty() || position > tags.size() - 1)
                break;
            if (position <= -1) continue;
            if (position == 0) {
                drawTitle(c, left, right, view, lp, position);
            } else {
                //draw title only when current visible tag has different string to previous one
                if (tags.get(position).getBaseIndexTag() != null && !tags.get(position).getBaseIndexTag().equals(tags.get(position - 1).getBaseIndexTag())) {
                    drawTitle(c, left, right, view, lp, position);
                } else continue;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Needs a LinearLayoutManager; any other layout manager fails this cast.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (tags == null || tags.isEmpty() || position > tags.size() - 1 || position <= -1) return;
        int adapterPosition = position;
        String tag = tags.get(adapterPosition).getBaseIndexTag();
        if (tag == null) return;
        final View childInContact = parent.findViewHolderForLayoutPosition(adapterPosition).itemView;
        boolean flag = false;
        // When the next item starts a new group and the first item's bottom is above titleHeight,
        // the sticky header is shifted up by the overlap, so the next header pushes it off. For
        // height 100 and top -40, the bottom is 60; with titleHeight 90 the shift is -30.
        if (adapterPosition + 1 < tags.size() && tag != null && !tag.equals(tags.get(adapterPosition + 1).getBaseIndexTag())) {
            String TAG = "onDrawOver() " + "called with: " + "c = [" + childInContact.getTop();
            if ((childInContact.getHeight() + childInContact.getTop()) < titleHeight) {
                // save is paired with the restore at the end, which runs only when this translate
                // happened.
                c.save();
                flag = true;
                c.translate(0, childInContact.getHeight() + childInContact.getTop() - titleHeight);
            }
        }
        paint.setColor(bgColor);
        // Drawn in onDrawOver, so the sticky header covers the item views beneath it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        paint.setColor(getTagColor(adapterPosition));
        // draw text
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, childInContact.getPaddingLeft(), parent.getPaddingTop() + titleHeight - (titleHeight / 2 - textBounds.height() / 2), paint);
        if (flag)
            c.restore();//this 用于移除画布对上层绘制的影响
    }
}
