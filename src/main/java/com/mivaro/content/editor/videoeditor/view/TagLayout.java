/*
 * Arranges label views built by a ViewHolder into wrapping rows, with gaps set by the az_TagLayout
 * attributes, and helps clear item selection. When its own width is wrap_content it acts as a
 * plain horizontal LinearLayout. Otherwise onMeasure walks the children and starts a new row for
 * each one that no longer fits. It stops once ROW_NUM rows are full when that value is positive,
 * and caches one Rect per placed child for onLayout to apply. The ViewHolder must be set first,
 * since adding, clearing and fixed-width layout do nothing without it.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可设置左右间隔、间隔行间隔的LinearLayout，可用于设置标签
 * 可对标签单选
 *
 */
public class TagLayout extends LinearLayout {
    private ViewHolder mViewHolder;

    private List<LabelModel> labels;

    /**
     * Horizontal gap in px placed before every label, including the first label in each row.
     */
    private int LEFT_RIGHT_SPACE;

    private int ROW_SPACE;

    /**
     * Row limit; any value of 0 or below means unlimited.
     */
    private int ROW_NUM = -1;

    /**
     * Positions computed in onMeasure, indexed like the children; entries are reused across
     * passes, and the list only grows.
     */
    private List<Rect> childRect = new ArrayList<>();

    //用来做优化的
    private int showItemNumber = 0;
    /**
     * Height of one label, cached once from the first measured child or from a probe view, so an
     * empty layout still keeps one row of height.
     */
    private int oneLineLabelHeight;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.az_TagLayout);
        LEFT_RIGHT_SPACE = ta.getDimensionPixelSize(R.styleable.az_TagLayout_az_tag_leftAndRightSpace, 0);
        ROW_SPACE = ta.getDimensionPixelSize(R.styleable.az_TagLayout_az_tag_rowSpace, 0);
        ROW_NUM = ta.getInteger(R.styleable.az_TagLayout_az_tag_rowNumber, -1);
        ta.recycle();

        setOrientation(HORIZONTAL);
    }

    //添加
    public void addLabel(LabelModel label) {
        if (mViewHolder == null) {
            return;
        }

        if(labels == null) labels = new ArrayList<>();

        labels.add(label);

        View v = mViewHolder.createItemView(label);

        addView(v);
    }

    //移除全部
    public void clearLabels() {
        if (mViewHolder == null) {
            return;
        }

        if (labels != null) {
            labels.clear();
        }
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {//宽度为wrap_content时按普通LinearLayout排列
            super.onLayout(changed, l, t, r, b);
            return;
        }

        if (mViewHolder == null) {
            return;
        }

        // Only children that fit within the row limit are positioned; later children get no layout
        // in this pass.
        for (int i = 0; i < showItemNumber; i++) {
            Rect rect = childRect.get(i);
            View target = getChildAt(i);
            target.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {//宽度为wrap_content时按普通LinearLayout测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (mViewHolder == null || getChildCount() == 0) {

            if (oneLineLabelHeight == 0 && mViewHolder != null) {
                // With no children, a label built from an empty LabelModel is measured once. It
                // needs default layout params because measureChildWithMargins reads its margins.
                View testView = mViewHolder.createItemView(new LabelModel(""));
                if (testView != null) {
                    testView.setLayoutParams(generateDefaultLayoutParams());
                    measureChildWithMargins(testView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    oneLineLabelHeight = testView.getMeasuredHeight();
                }
            }

            setMeasuredDimension(0, oneLineLabelHeight);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int top = 0;
        int left = 0;
        int rowCount = 1;

        showItemNumber = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reserves LEFT_RIGHT_SPACE horizontally and the height of the rows already used.
            measureChildWithMargins(child, widthMeasureSpec, LEFT_RIGHT_SPACE, heightMeasureSpec, top);

            if(oneLineLabelHeight == 0){//获取一个标签的高度
                oneLineLabelHeight = child.getMeasuredHeight();
            }

            // Wrap test. Example: width 300, gap 10, labels 100 wide: the first two end at 110 and
            // 220, while the third needs 110 but only 80 remain, so it starts a new row at
            // 10..110.
            if ((child.getMeasuredWidth() + LEFT_RIGHT_SPACE) > (widthSize - left)) {
                // With ROW_NUM 1, the third label in that example stops the loop, leaving
                // showItemNumber at 2.
                if (ROW_NUM > 0 && rowCount + 1 > ROW_NUM) {//行数超出限制
                    break;
                }

                top += (child.getMeasuredHeight() + ROW_SPACE);
                left = child.getMeasuredWidth() + LEFT_RIGHT_SPACE;
                rowCount++;
            } else {
                left = left + (child.getMeasuredWidth() + LEFT_RIGHT_SPACE);
            }

            // left now holds the right edge of the current child, so its rect spans left - width
            // to left.
            if (childRect.size() <= i) {
                Rect rect = new Rect(left - child.getMeasuredWidth(), top,
                        left, top + child.getMeasuredHeight());
                childRect.add(rect);
            } else {
                childRect.get(i).set(left - child.getMeasuredWidth(), top,
                        left, top + child.getMeasuredHeight());
            }

            showItemNumber++;
            // With wrap_content height, the height follows the bottom of the last placed child; a
            // fixed height grows only if the content is taller.
            heightSize = getLayoutParams().height == LayoutParams.WRAP_CONTENT
                    ? top + child.getMeasuredHeight()
                    : Math.max(heightSize, top + child.getMeasuredHeight());
        }


        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // addView without params uses this; in wrap_content mode the custom layout is skipped, so
        // the gap becomes a left margin instead.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = LEFT_RIGHT_SPACE;
            return params;
        } else {
            return super.generateDefaultLayoutParams();
        }
    }


    public void setLabels(List<LabelModel> list) {
        if (mViewHolder == null) {
            return;
        }

        // Keeps the caller's list itself, so later addLabel calls add to it. Existing views are
        // not removed, so call clearLabels first to replace the labels.
        this.labels = list;

        if (labels != null) {
            for (LabelModel label : labels) {
                //添加标签View
                addView(mViewHolder.createItemView(label));
            }
        }
    }


    public void setRowNumber(int rowNum) {
        this.ROW_NUM = rowNum;
        requestLayout();
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.mViewHolder = viewHolder;
        // This back-reference lets clearAllSelection reach the layout's children.
        if (viewHolder != null) viewHolder.mLayout = this;
    }

    public static abstract class ViewHolder {
        private TagLayout mLayout;

        /**
         * 生成标签
         */
        public abstract View createItemView(LabelModel label);

        /**
         * 移除
         */
        public void removeFormParent(View itemView) {
            // Removes the view from whichever ViewGroup holds it; the labels list is not updated.
            if (itemView == null || itemView.getParent() == null) return;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }

        /**
         * 清空全部item选择
         */
        public void clearAllSelection() {
            if (mLayout == null) return;
            for (int i = 0; i < mLayout.getChildCount(); i++) {
                mLayout.getChildAt(i).setSelected(false);
            }
        }

        /**
         * 清空除指定itemView之外，所有的item选择
         */
        public void clearSelectionExclude(View itemView) {
            // Walks the item's own parent, so this does not need the layout back-reference.
            if (itemView.getParent() == null) return;
            ViewGroup parent = (ViewGroup) itemView.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != itemView)
                    child.setSelected(false);
            }
        }
    }
}
