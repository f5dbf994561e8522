/*
 * Lays out a set of sticker views described by beans. setStickerList rebuilds the children,
 * creating one view per known bean type and remembering each view in childArtTextViews. onMeasure
 * works out each bean's pixel rectangle from its position, centre and size and stores it on the
 * bean, and onLayout places each child at that rectangle. Art-text items (type 5) are given the
 * whole view and are refreshed during measure. The art-text listener is handed over when views are
 * created, so setArtTextListener must be called before setStickerList.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ArtTextView extends FrameLayout{

    /**
     * Views built from the current list, in list order. removeAllViews clears this list so that a
     * rebuild starts fresh.
     */
    private List<IStickerElement<? extends View>> childArtTextViews = new ArrayList<>();
    private List<? extends StickerBaseBean> stickerList;

    private ArtTextItemView.ArtTextItemListener mListener;

    public void setArtTextListener(ArtTextItemView.ArtTextItemListener listener) {
        this.mListener = listener;
    }

    public ArtTextView(Context context) {
        super(context);
    }

    public ArtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public ArtTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setStickerList(List<? extends StickerBaseBean> stickerDatas) {
        this.stickerList = stickerDatas;
        addSubView();
    }

    private void addSubView() {
        // A null or empty list returns early and leaves the current children in place.
        if (stickerList == null || stickerList.isEmpty()) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < stickerList.size(); i++) {
            StickerBaseBean data = stickerList.get(i);
            // The index is the bean's position in the full list, so beans of unknown types still
            // take up an index.
            data.index = i;
            IStickerElement<? extends View> artTextView = null;
            // Types 1 and 3 both build a StickerCoverView, 2 a StickerPhotoView, 4 a
            // StickerTextView and 5 an ArtTextItemView. Any other type gets no view.
            switch (data.type) {
                case 2: {
                    artTextView = new StickerPhotoView(getContext());
                }  break;
                case 1: {
                    artTextView = new StickerCoverView(getContext());
                }
                break;
                case 3: {
                    artTextView = new StickerCoverView(getContext());
                }
                break;
                case 4:
                    artTextView = new StickerTextView(getContext());
                    break;
                case 5:
                    artTextView = new ArtTextItemView(getContext());
                    ((ArtTextItemView)artTextView).setListener(mListener);
                    break;
                default:
            }
            if (artTextView == null) {
                continue;
            }
            childArtTextViews.add(artTextView);
            addView(artTextView.getView(), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            artTextView.setStickerData(data);
        }
    }

    /**
     * 隐藏边框
     */
    public void hideArtTextBorder() {
        // Only art-text items that have a bean get their border hidden.
        for (IStickerElement<? extends View> child : childArtTextViews) {
            if (child != null && child.getStickerData() != null) {
                View view = child.getView();
                if (view instanceof ArtTextItemView) {
                    ((ArtTextItemView) view).hideBorder();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rectangles come from onMeasure, so a child whose bean has no rectangle keeps its current
        // position.
        for (IStickerElement<? extends View> child : childArtTextViews) {
            if (child == null) {
                continue;
            }
            StickerBaseBean data = child.getStickerData();
            if (data == null) {
                continue;
            }
            View view = child.getView();
            if (data.viewRect != null) {
                view.layout(data.viewRect.left, data.viewRect.top, data.viewRect.right, data.viewRect.bottom);
                String message = "onLayout:Rect:" + data.viewRect.toString();
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        for (IStickerElement<? extends View> child : childArtTextViews) {
            if (child == null) {
                continue;
            }
            StickerBaseBean data = child.getStickerData();
            if (data == null) {
                continue;
            }
            // Text labels update their own layout params before their rectangle is computed.
            if (data.type == 4 && child.getView() instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) child.getView();
                stickerTextView.updateLayoutParams();
            }
            boolean isTextItem = data.type == 5;
            int edge = 0;
            if (isTextItem) {
                // 如果是动态文字，需要增加边框的边距
                edge = DisplayUtil.dp2px(getContext(), 24);
            }
            if (isTextItem) {
                // Art-text items are always centred in this view, whatever centre their bean held
                // before.
                data.centerX = sizeWidth / 2;
                data.centerY = sizeHeight / 2;
            }
            // -1 marks an unset position, which is then derived from the centre: centre 540 and
            // width 300 give x = ceil(540 - 150) = 390. Once x and y are set, later measures keep
            // them.
            if (data.x == -1) {
                data.x = (int) Math.ceil(data.centerX - data.width * 0.5);
            }
            int left = (int) Math.ceil(data.x / 1f) - edge;
            if (data.y == -1) {
                data.y = (int) Math.ceil(data.centerY - data.height * 0.5);
            }
            int top = (int) Math.ceil(data.y / 1f) - edge;
            if (data.type == 1 || data.type == 3) {
                // Types 1 and 3 are stretched to this view's full size.
                data.width = sizeWidth;
                data.height = sizeHeight;
            }
            int width = (int) Math.ceil(data.width / 1f);
            int height = (int) Math.ceil(data.height / 1f);
            if (isTextItem) {
                // Art-text size grows by the edge on both sides, for example 300 + 2*48 = 396 at
                // density 2. previewWidth and previewHeight report this padded size.
                width += 2 * edge;
                height += 2 * edge;
            }
            if (isTextItem) {
                // 文字使用整个的视图大小
                data.viewRect = new Rect(0, 0, sizeWidth, sizeHeight);
            } else {
                data.viewRect = new Rect(left, top, left + width, top + height);
            }
            String message = "viewRect:" + data.viewRect;
            data.previewWidth = width;
            data.previewHeight = height;
            if (isTextItem) {
                ArtTextItemView sTextView = (ArtTextItemView)child;
                // Refreshes the art-text item after its bean has its centre and preview size.
                sTextView.refreshView();
            }
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY));
        String message = "setMeasuredDimension:sizeWidth:" + sizeWidth + ",sizeHeight:" + sizeHeight;
    }

    @Override
    public void removeAllViews() {
        // Also drops the tracked sticker views, so the list stays in step with the actual
        // children.
        super.removeAllViews();
        if (!childArtTextViews.isEmpty()) {
            childArtTextViews.clear();
        }
    }
}
