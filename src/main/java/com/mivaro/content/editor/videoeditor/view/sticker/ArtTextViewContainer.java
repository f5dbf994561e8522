/*
 * Holds editable art-text items over an optional background picture. Items are inflated edit views
 * kept in artTextEditViews, and an item's position in that list is its index. setArtTextData gives
 * each new template item the next index, and a close tap removes the item and renumbers the rest.
 * updateText uses the item index and then a label index to change one text. Touches above the
 * bottom 46dp strip are consumed here, and touches in the strip go through the normal FrameLayout
 * path.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

import java.util.ArrayList;
import java.util.List;

public class ArtTextViewContainer extends FrameLayout {

    /**
     * Items in the order they were added. An item's position here is the index passed to
     * setItemIndex.
     */
    List<ArtTextEditView> artTextEditViews = new ArrayList<>();
    private ArtTextEditView.ArtTextEditListener mListener;

    /**
     * The last background path set, reused when clearAllArtText rebuilds the background.
     */
    private String mImagePath;

    public ArtTextViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public ArtTextViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtTextViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArtTextEditListener(ArtTextEditView.ArtTextEditListener listener) {
        mListener = listener;
    }

    public void addItemView(@NonNull String content, @ColorInt int color, String fontPath,
                            ArtTextEditView.OnContentClickListener clickListener) {
        // Inflated without a parent and added with plain wrap-content params, which FrameLayout
        // converts to its own params type.
        View artTextEditView = inflate(getContext(), R.layout.az_layout_arttext_edit, null);
        addView(artTextEditView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ArtTextEditView sTextView = (ArtTextEditView) artTextEditView;
        sTextView.init();
        artTextEditViews.add(sTextView);
        //添加view，点击删除按钮回调
        sTextView.setOnCloseListener(new ArtTextEditView.OnContentClickListener() {
            @Override
            public void onClick(ArtTextEditView content, TextView text) {
                // Removing the item from the list, then removing the view, then renumbering keeps
                // each index equal to its list position. For example, closing item 1 of 3 turns
                // old item 2 into item 1.
                artTextEditViews.remove(content);
                removeView(content);
                reindexItems();
            }
        });

        sTextView.setOnContentClickListener(new ArtTextEditView.OnContentClickListener() {
            @Override
            public void onClick(ArtTextEditView content, TextView text) {
                if (clickListener != null) {
                    clickListener.onClick(content, text);
                }
            }
        });
        sTextView.show(content, color, fontPath);
    }

    public void clearAllArtText() {
        // Removes every child, then re-adds the remembered background, if there is one, as the
        // only child, so items added later draw above it.
        removeAllViews();
        setBackground(mImagePath);
    }

    public void clearItemView() {
        // Empties the item list as well as removing the views, but unlike clearAllArtText it does
        // not re-add the background.
        artTextEditViews.clear();
        removeAllViews();
    }

    public List<ArtTextEditView> getArtTextEditViews() {
        return artTextEditViews;
    }

    public void hideArtTextBorder() {
        // Walks the direct children; the type check skips the background ImageView.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ArtTextEditView) {
                ((ArtTextEditView) view).hideArtTextBorder();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches above the bottom 46dp are consumed here and go no further. On a 1920px-tall view
        // at density 2, the line is at 1920 - 92 = 1828.
        if (event.getY() < getHeight() - dp2px(getContext(), 46)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds instead of truncating: 46dp at density 2.75 is 126.5, which gives 127.
        return Math.round(dp * scale);
    }

    /**
     * 根据模板数据添加一个居中的花字编辑视图
     *
     * @param data 花字模板数据
     */
    public void setArtTextData(ArtTextTemplateBean.ArtTextTemplateData data) {
        View artTextEditView = inflate(getContext(), R.layout.az_layout_arttext_edit, null);
        addView(artTextEditView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ArtTextEditView sTextView = (ArtTextEditView) artTextEditView;
        sTextView.init();
        sTextView.setImageBg(data.detail.foregroundImgUrl, data.width, data.height);
        sTextView.setTextList(data.detail.texts);
        // The next index equals the current list size, because the item is appended at that
        // position on the next line.
        sTextView.setItemIndex(artTextEditViews.size());
        sTextView.setArtTextEditListener(mListener);
        artTextEditViews.add(sTextView);

        // addView already turned the plain params into FrameLayout params, so this cast holds.
        LayoutParams params = (LayoutParams) sTextView.getLayoutParams();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int topMargin = DisplayUtil.dp2px(getContext(), 48f);
        //居中显示
        params.leftMargin = (width - data.width - topMargin) / 2;
        params.topMargin = (height - data.height - topMargin) / 2;
        sTextView.setLayoutParams(params);

        //添加view，点击删除按钮回调
        sTextView.setOnCloseListener((content, text) -> {
            artTextEditViews.remove(content);
            removeView(content);
            reindexItems();
        });
    }

    private void reindexItems() {
        for (int i = 0; i < artTextEditViews.size(); i++) {
            artTextEditViews.get(i).setItemIndex(i);
        }
    }

    public void updateText(int itemIndex, int textIndex, String text) {
        if (artTextEditViews == null) {
            return;
        }
        // An item index past the end is ignored. Within the item, every StickerTextView child
        // whose label index matches gets the new text.
        if (itemIndex < artTextEditViews.size()) {
            ArtTextEditView view = artTextEditViews.get(itemIndex);
            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View textView = view.getChildAt(i);
                if (textView instanceof StickerTextView) {
                    StickerTextView stickerTextView = (StickerTextView) textView;
                    StickerLabelBean labelBean = (StickerLabelBean) stickerTextView.getStickerData();
                    if (labelBean.index == textIndex) {
                        labelBean.text = text;
                        stickerTextView.setStickerData(labelBean);
                    }
                }
            }
        }

    }

    public void setBackground(String imagePath) {
        // A null or empty path is ignored and does not replace the remembered path.
        if (!TextUtils.isEmpty(imagePath)) {
            mImagePath = imagePath;
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // Each call adds another full-size image on top of the current children.
            addView(imageView);
            Glide.with(getContext()).load(imagePath).into(imageView);
        }
    }
}
