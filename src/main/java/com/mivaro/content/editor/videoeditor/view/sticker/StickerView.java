/*
 * Lays out sticker overlays over a video preview. setStickerList turns each bean into a photo,
 * cover or text child view chosen by its type. onMeasure fits the container to the aspect of
 * type-1 beans and converts each bean's source coordinates into a preview rectangle stored back on
 * the bean. onLayout then places each child at that rectangle.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    /**
     * Sticker elements in the order they were added; measure, layout and label updates walk this
     * list rather than the child views.
     */
    private List<IStickerElement<? extends View>> childStickerViews = new ArrayList<>();
    private List<? extends StickerBaseBean> stickerList;

    public StickerView(@NonNull Context context) {
        super(context);
    }

    public StickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null or empty list returns early and leaves any earlier stickers in place; otherwise all
     * children are rebuilt and each bean's index becomes its list position. Types other than 1 to
     * 4 get no view.
     */
    private void addSubView() {
        if (stickerList == null || stickerList.isEmpty()) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < stickerList.size(); i++) {
            StickerBaseBean bean = stickerList.get(i);
            bean.index = i;
            IStickerElement<? extends View> view = null;
            switch (bean.type) {
                case 2:
                    view = new StickerPhotoView(getContext());
                    break;
                case 1:
                case 3:
                    view = new StickerCoverView(getContext());
                    break;
                case 4:
                    view = new StickerTextView(getContext());
                    break;
            }
            if (view != null) {
                childStickerViews.add(view);
                // Added with wrap-content params; the real bounds come later from the bean's
                // viewRect.
                addView(view.getView(), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setStickerData(bean);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Ignores the given bounds and puts each child at the viewRect from onMeasure; a child
        // with no rect yet is not placed.
        for (IStickerElement<? extends View> view : childStickerViews) {
            if (view == null) {
                continue;
            }
            StickerBaseBean bean = view.getStickerData();
            if (bean == null) {
                continue;
            }
            View childView = view.getView();
            Rect rect = bean.viewRect;
            if (rect == null) {
                continue;
            }
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int maxVideoWidth = 0;
        int maxVideoHeight = 0;
        // Scale is source pixels per preview pixel; it starts at 0, only type-1 beans set it, and
        // later beans reuse it, so list order matters.
        float scale = 0;
        for (IStickerElement<? extends View> view : childStickerViews) {
            if (view == null) {
                continue;
            }
            StickerBaseBean bean = view.getStickerData();
            if (bean == null) {
                continue;
            }
            // Fits the largest type-1 size into the space while keeping its aspect: the axis with
            // the larger ratio sets the scale and the other shrinks. E.g. 1920x1080 into 1080x1920
            // gives wRadio 1.778 over hRadio 0.5625, so scale is 1.778 and height becomes
            // ceil(1080 / 1.778) = 608.
            if (bean.type == 1) {
                maxVideoWidth = Math.max(maxVideoWidth, bean.width);
                maxVideoHeight = Math.max(maxVideoHeight, bean.height);
                float radio = maxVideoWidth * 1.0f / maxVideoHeight;
                float wRadio = maxVideoWidth * 1.0f / sizeWidth;
                float hRadio = maxVideoHeight * 1.0f / sizeHeight;
                if (wRadio > hRadio) {
                    scale = wRadio;
                    sizeHeight = (int) Math.ceil(sizeWidth / radio);
                } else {
                    scale = hRadio;
                    sizeWidth = (int) Math.ceil(sizeHeight * radio);
                }
                maxVideoWidth = sizeWidth;
                maxVideoHeight = sizeHeight;
            }
            bean.scale = scale;
            // Text stickers refresh their layout params before their size is read below.
            if (bean.type == 4 && view.getView() instanceof StickerTextView) {
                ((StickerTextView) view.getView()).updateLayoutParams();
            }
            // -1 marks an unset position, so the left edge comes from the centre: centerX 960 with
            // width 200 gives x 860, which at scale 1.778 maps to ceil(483.75) = 484.
            if (bean.x == -1) {
                // 首先获取位置中心点
                bean.x = (int) Math.ceil(bean.centerX - bean.width * 0.5);
            }
            int childWidth = (int) Math.ceil(bean.width / scale);
            int childHeight = (int) Math.ceil(bean.height / scale);
            int x = (int) Math.ceil(bean.x / scale);
            if (bean.y == -1) {
                bean.y = (int) Math.ceil(bean.centerY - bean.height * 0.5);
            }
            int y = (int) Math.ceil(bean.y / scale);
            // Written back to the bean so onLayout can place the child.
            bean.viewRect = new Rect(x, y, x + childWidth, y + childHeight);
            bean.previewWidth = childWidth;
            bean.previewHeight = childHeight;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void removeAllViews() {
        // Keeps childStickerViews in step with the real children so removed elements are no longer
        // measured or laid out.
        super.removeAllViews();
        if (!childStickerViews.isEmpty()) {
            childStickerViews.clear();
        }
    }

    public void setStickerList(List<? extends StickerBaseBean> list) {
        this.stickerList = list;
        addSubView();
    }

    /**
     * 更新贴纸标签
     */
    public void updateLabel() {
        for (IStickerElement<? extends View> view : childStickerViews) {
            if (view == null) {
                continue;
            }
            StickerBaseBean bean = view.getStickerData();
            if (bean == null) {
                continue;
            }
            View childView = view.getView();
            if (childView instanceof StickerTextView) {
                StickerTextView textView = (StickerTextView) childView;
                // Only text views backed by a label bean re-read their text and layout.
                if (bean instanceof StickerLabelBean) {
                    textView.updateTextAndLayout();
                }
            }
        }
    }
}
