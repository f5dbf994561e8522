package com.mivaro.msop.module.plug.trademanage.logisticcompany.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msopp.R;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index beside the company list. Pressing or dragging over a tag scrolls the list to the
 * first item carrying that tag.
 */
public class IndexBar extends View {

    /**
     * Used unless extra tags are enabled. The leading empty tag is the same slot assignTags adds
     * for the default and recommended groups.
     */
    public static String[] DEFAULT_TAGS = {"", "其他", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"
            , "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    //最终展示所有的标签
    private List<String> tags;
    //所有数据
    private List<? extends BaseIndexPinyinBean> items;
    private onIndexPressedListener indexPressedListener;
    private boolean extraTagsEnabled;

    private int itemHeight;
    private Paint paint;
    private int pressBackgroundColor;

    private TextView tipView;
    private LinearLayoutManager layoutManager;
    private int viewWidth;
    private int viewHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Linear scan that returns the first matching item, or -1 when nothing matches, so the scroll
     * lands on the first item of a group.
     */
    private int getPositionForTag(String tag) {
        if (items == null || items.isEmpty()) return -1;
        // An empty tag never matches, so pressing the empty slot does not scroll.
        if (TextUtils.isEmpty(tag)) return -1;
        for (int i = 0; i < items.size(); i++) {
            if (tag.equals(items.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The default size is 14sp converted to pixels. The indexBarTextSize attribute overrides
        // it.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        pressBackgroundColor = Color.BLACK;
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.IndexBar, defStyleAttr, 0);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.IndexBar_indexBarTextSize) {
                textSize = ta.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.IndexBar_indexBarPressBackground) {
                pressBackgroundColor = ta.getColor(attr, pressBackgroundColor);
            }
        }
        ta.recycle();
        //默认使用内置数据
        if (!extraTagsEnabled) {
            tags = Arrays.asList(DEFAULT_TAGS);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);

        // Default handler. Replacing it through setmOnIndexPressedListener drops both the tip and
        // the scroll behaviour.
        setmOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {

                if (tipView != null) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(text);
                }

                if (layoutManager != null) {
                    int position = getPositionForTag(text);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }

            }

            @Override
            public void onMotionEventEnd() {
                if (tipView != null) {
                    tipView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Tags are appended in item order, each only once, so the bar follows the order of the list.
     * The default and the recommended groups both map to the same empty slot. Pinyin outside these
     * cases keeps its previous tag and adds no slot.
     */
    private void assignTags() {
        if (items == null || items.isEmpty()) return;
        for (int i = 0, length = items.size(); i < length; i++) {
            BaseIndexPinyinBean item = items.get(i);
            String py = item.getExpresspinyin();
            // Whole-string match: "S" qualifies, but "SF" and "s" do not.
            if (py.matches("[A-Z]")) {
                item.setBaseIndexTag(py);
                if (extraTagsEnabled && !tags.contains(py)) {
                    tags.add(py);
                }
            } else if (py.equals("默认物流公司")) {
                item.setBaseIndexTag("默认物流公司");
                if (extraTagsEnabled && !tags.contains("")) {
                    tags.add("");
                }
            } else if (py.equals("其他")) {
                item.setBaseIndexTag("其他");
                if (extraTagsEnabled && !tags.contains("其他")) {
                    tags.add("其他");
                }
            } else if (py.equals("推荐物流公司")) {
                item.setBaseIndexTag("推荐物流公司");
                if (extraTagsEnabled && !tags.contains("")) {
                    tags.add("");
                }
            }
        }

    }

    /**
     * Call this before setItems. tags is non-null after construction, so enabling always replaces
     * the defaults with an empty list.
     */
    public IndexBar setExtraTagsEnabled(boolean extraTagsEnabled) {
        this.extraTagsEnabled = extraTagsEnabled;
        if (extraTagsEnabled && tags != null) {
            tags = new ArrayList<>();
        }
        return this;
    }

    public onIndexPressedListener getmOnIndexPressedListener() {
        return indexPressedListener;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {

        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setTipView(TextView tipView) {
        this.tipView = tipView;
        return this;
    }

    /**
     * Tags are added to the current list without clearing it, so a second call only appends tags
     * not yet present.
     */
    public IndexBar setItems(List<? extends BaseIndexPinyinBean> items) {
        this.items = items;
        assignTags();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Baseline offset that centres the glyph box in its row. With itemHeight 40, top -30
            // and bottom 8, the offset is (40 - 8 + 30) / 2 = 31.
            int offset = (int) ((itemHeight - fontMetrics.bottom - fontMetrics.top) / 2);
            canvas.drawText(text, viewWidth / 2 - rect.width() / 2, top + itemHeight * i + offset, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int itemWidth = 0;
        //获取画笔能够展示的内容的最大宽度
        Rect rect = new Rect();
        // Both width and itemWidth end up as the width of the widest tag.
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            paint.getTextBounds(text, 0, text.length(), rect);
            width = Math.max(rect.width(), width);
            itemWidth = Math.max(rect.width(), itemWidth);
        }
        // Rows are sized as squares of the widest tag. For example, 28 tags at 30 px wide want 840
        // px of height.
        int height = itemWidth * tags.size();
        int measureWidth, measureHeight;
        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
                measureWidth = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                //wrap_content
                measureWidth = Math.min(width, widthSpecSize);
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                measureWidth = width;
                break;
        }
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                measureHeight = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                measureHeight = Math.min(height, heightSpecSize);
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                measureHeight = height;
                break;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tags == null || tags.isEmpty()) return;
        this.viewWidth = w;
        this.viewHeight = h;
        // Integer division over the padded height. For example, h 600 with 20 px padding top and
        // bottom and 28 tags gives 560 / 28 = 20 px rows. This is only recomputed on a size
        // change, so it reflects the tag count at that time.
        itemHeight = (h - getPaddingTop() - getPaddingBottom()) / tags.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index;
        switch (event.getAction()) {
            // Falls through on purpose, so a press both sets the background and selects a tag, the
            // same as a move.
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressBackgroundColor);
                // 按下与移动时都定位到对应标签
            case MotionEvent.ACTION_MOVE:
                // Row under the finger: y 65, padding 5 and 20 px rows give index 3. Clamping maps
                // drags above or below the bar to the first or last tag.
                index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= tags.size()) {
                    index = tags.size() - 1;
                }
                if (indexPressedListener != null) {
                    indexPressedListener.onIndexPressed(index, tags.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up, cancel and any other action end the press and hide the tip.
            default:
                if (indexPressedListener != null) {
                    indexPressedListener.onMotionEventEnd();
                }
                break;
        }
        // Consumes every event so that move and up events keep arriving after down.
        return true;
    }

    public void setmOnIndexPressedListener(onIndexPressedListener mOnIndexPressedListener) {
        this.indexPressedListener = mOnIndexPressedListener;
    }


    /**
     * Callbacks for the tag under the finger and for the end of a touch.
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }
}
