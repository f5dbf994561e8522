/*
 * A ConstraintLayout that shows an art-text template as a background image (ivBg) with one
 * StickerTextView per template text entry. Each entry's position, size and font size are scaled by
 * the ratio of the image's displayed width to its source width. Dragging the view body moves it.
 * Dragging the pull icon rotates the view about a centre fixed at ACTION_DOWN, and zoom resizes
 * the image and rebuilds each sticker's data and layout. init must run after the child views are
 * inflated, because the touch handlers and setTextList read the views it looks up. setImageBg
 * should run before setTextList so that mImagWidth is set; a zero width makes rateW infinite or
 * NaN.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：艺术字编辑框view
 */
public class ArtTextEditView extends ConstraintLayout {

    /**
     * Control views found in init; showOptView and hideArtTextBorder switch the three of them
     * together.
     */
    private View closeView;
    private View pullView;
    private View bgView;
    private TextView tvContent;

    /**
     * 旋转中心点x
     */
    private float bgOX;

    /**
     * 旋转中心点y
     */
    private float bgOY;

    /**
     * 旋转时，上一次图标与中心点的距离
     */
    float oldDist;
    /**
     * Raw screen point where the pull icon was pressed; each rotation is measured from this point.
     */
    private float oldRawX, oldRawY;

    private float oldSize;
    /**
     * View position and raw touch point at the body's ACTION_DOWN; updateViewPosition adds the raw
     * finger delta to these.
     */
    float mOriginalRawX, mOriginalRawY, mOriginalX, mOriginalY;

    /**
     * View position and size at the pull icon's ACTION_DOWN, used to keep the centre in place
     * while the size changes.
     */
    private float downX, downY, downWidth, downHeight;

    /**
     * Rotation at the pull icon's ACTION_DOWN. Each move sets the rotation to this plus the angle
     * swept since the press, so angles are not added up move by move.
     */
    float defaultAngle = 0;
    /**
     * Last ratio of the current distance to oldDist, passed to zoom.
     */
    float scale;

    OnContentClickListener onContentClickListener;
    private ImageView ivBg;
    /**
     * Template entries; each sticker's data index selects its entry in this list.
     */
    private List<ArtTextTemplateBean.TextDetail> mTextList = new ArrayList<>();
    private ArtTextEditListener mListener;
    private int mItemIndex;
    private int mImagWidth;
    private int mImagHeight;
    /**
     * Width divided by height of the source image; zoom keeps the ivBg height at width / ratio.
     */
    private float mImageRatio;
    private OnContentClickListener onCloseListener;
    private String colorBbGgRr;

    public ArtTextEditView(Context context) {
        this(context, null);
    }

    public ArtTextEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtTextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the angle in degrees at pivot (nfX, nfY) from the first point to the second, as the
     * difference of two atan2 values. Example: pivot (0,0), first (10,0) gives 0, second (0,10)
     * gives 90, so the result is 90. Screen y grows downward, so a positive value is clockwise on
     * screen, which matches setRotation. The result lies between -360 and 360.
     */
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY) {
        float angle1 = (float) Math.atan2(fY - nfY, fX - nfX);
        float angle2 = (float) Math.atan2(sY - nfY, sX - nfX);
        return ((float) Math.toDegrees(angle2 - angle1)) % 360;
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    /**
     * Both edges are inclusive, so a point exactly on rect.right or rect.bottom counts as inside.
     */
    public static boolean isInRect(float x, float y, Rect rect) {
        if (x < rect.left || x > rect.right || y < rect.top || y > rect.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space. Visibility is set only when it
     * changes, a null view is ignored, and the requested flag is returned.
     */
    public static boolean setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                if (view.getVisibility() != VISIBLE) {
                    view.setVisibility(VISIBLE);
                }
            } else {
                if (view.getVisibility() != GONE) {
                    view.setVisibility(GONE);
                }
            }
        }
        return visible;
    }

    /**
     * 计算oldDist和newDist的线段距离。
     */
    private float spacing(float x, float y) {
        // Length of the vector (x, y); for example (3, 4) gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Multiplies the ivBg width by s. rateW is then taken from the new width against the source
     * width, and every sticker is rebuilt from its template entry times rateW, not from its
     * current size, so rounding does not build up over repeated steps. Example: source 500,
     * current 300, s 1.2 gives width 360 and rateW 0.72, so a template leftX of 100 becomes 72.
     */
    private void zoom(float s) {
        ConstraintLayout.LayoutParams layoutBg = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();

        int width = (int) (layoutBg.width * s);

        float rateW = width / (float) mImagWidth;
        int bgSize = DisplayUtil.dp2px(getContext(), 35);
        // If the new width would fall below 35dp, the whole step is dropped before anything
        // changes, so shrinking stops at about that size.
        if (width < bgSize) {
            return;
        }

        layoutBg.width = width;
        layoutBg.height = (int) (width / mImageRatio);
        ivBg.setLayoutParams(layoutBg);

        StickerBaseBean stickerData;
        StickerTextView stickerIv;
        View childAt;
        StickerLabelBean newSticker;
        ArtTextTemplateBean.TextDetail textInfo;
        ConstraintLayout.LayoutParams layoutText;
        for (int i = 0; i < getChildCount(); i++) {
            childAt = getChildAt(i);
            // Only sticker children are rebuilt. Their data index must be a valid position in
            // mTextList.
            if (childAt != null && childAt instanceof StickerTextView) {
                layoutText = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                stickerIv = (StickerTextView) childAt;
                stickerData = stickerIv.getStickerData();
                textInfo = mTextList.get(stickerData.index);
                new StickerTextView(getContext());
                newSticker = new StickerLabelBean();
                newSticker.type = 4;
                newSticker.leftX = (int) (textInfo.leftX * rateW);
                newSticker.leftY = (int) (textInfo.leftY * rateW);
                newSticker.centerY = 0;
                newSticker.height = (int) (textInfo.height * rateW);
                newSticker.width = (int) (textInfo.width * rateW);
                newSticker.maxHeight = (int) (textInfo.height * rateW);
                newSticker.maxWidth = (int) (textInfo.width * rateW);
                // The text the user currently has is kept from the existing sticker data. All
                // other fields are regenerated from the template, and the hint stays the template
                // text.
                newSticker.text = ((StickerLabelBean) stickerData).text;
                newSticker.hint = textInfo.text;
                newSticker.font = textInfo.font;
                newSticker.fontSize = (long) (textInfo.fontSize * rateW);
                newSticker.color = textInfo.color;
                newSticker.range = textInfo.range;
                newSticker.rangeMax = textInfo.rangeMax;
                newSticker.rangeMin = textInfo.rangeMin;
                newSticker.rotate = textInfo.rotate;
                newSticker.transparency = String.valueOf(textInfo.transparency);
                newSticker.position = textInfo.position;
                newSticker.index = stickerData.index;
                newSticker.scale = rateW;
                newSticker.lineFeed = textInfo.lineFeed;
                // Margins are anchored to the top-left corner of ivBg, so leftX and leftY are
                // offsets inside the image.
                layoutText.topToTop = ivBg.getId();
                layoutText.leftToLeft = ivBg.getId();
                layoutText.topMargin = newSticker.leftY;
                layoutText.leftMargin = newSticker.leftX;
                layoutText.width = newSticker.width;
                layoutText.height = newSticker.height;
                childAt.setLayoutParams(layoutText);
                stickerIv.setStickerData(newSticker);
            }
        }
    }

    public String getColorBbGgRr() {
        return colorBbGgRr;
    }

    public String getContent() {
        return "";
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Uses INVISIBLE, so the controls keep their layout space, unlike showOptView(false), which
     * uses GONE.
     */
    public void hideArtTextBorder() {
        if (closeView != null) {
            closeView.setVisibility(View.INVISIBLE);
        }

        if (pullView != null) {
            pullView.setVisibility(View.INVISIBLE);
        }

        if (bgView != null) {
            bgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the child views by id and wires the close icon to onCloseListener. It also installs
     * the pull icon's rotate and scale handler.
     */
    public void init() {
        closeView = findViewById(R.id.iv_arttext_remove);
        pullView = findViewById(R.id.iv_arttext_adjust);
        bgView = findViewById(R.id.view_border);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivBg = (ImageView) findViewById(R.id.iv_arttext_bg);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(ArtTextEditView.this, tvContent);
                }
            }
        });
        setPullIconView(pullView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;

            case MotionEvent.ACTION_UP:
                //判断是否有点击事件，可以根据 滑动间距 及 时间间距两个方面
                Rect rect = new Rect();
                // Lower values for the time and distance checks make a tap harder to trigger. A
                // tap needs under 200 ms, under 10 raw pixels of movement on each axis, and a
                // release inside the content's visible rect. Example: a release 150 ms after the
                // press, 4 px away, over the text counts as a content click.
                tvContent.getGlobalVisibleRect(rect);
                if (event.getEventTime() - event.getDownTime() < 200 && Math.abs(event.getRawX() - mOriginalRawX) < 10 && Math.abs(event.getRawY() - mOriginalRawY) < 10
                        && isInRect(event.getRawX(), event.getRawY(), rect)) {
                    //如果有点击事件 则 回调内容点击监听
                    if (onContentClickListener != null) {
                        onContentClickListener.onClick(this, tvContent);
                    }
                }
                break;
        }
        return true;
    }

    public void setArtTextEditListener(ArtTextEditListener listener) {
        mListener = listener;
    }

    /**
     * The size and ratio are stored even when the path is empty or ivBg is null, so zoom and
     * setTextList still have them. A height of 0 makes the ratio infinite.
     */
    public void setImageBg(String path, int width, int height) {
        mImagWidth = width;
        mImagHeight = height;
        mImageRatio = width / (float) height;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (ivBg == null) {
            return;
        }

        Glide.with(getContext())
                .load(path)
                .into(ivBg);
        ConstraintLayout.LayoutParams layoutBg = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();

        // ivBg starts at the source pixel size, so setTextList sees a rateW of 1 unless the layout
        // has changed since.
        layoutBg.width = width;
        layoutBg.height = height;
        ivBg.setLayoutParams(layoutBg);
    }

    public void setItemIndex(int itemIndex) {
        mItemIndex = itemIndex;
    }

    public void setOnCloseListener(OnContentClickListener listener) {
        onCloseListener = listener;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * The handler returns true, so the icon takes its own events and this view's onTouchEvent does
     * not receive them.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setPullIconView(@NonNull View iconImg) {
        iconImg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dist;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        setRotation(defaultAngle + angleBetweenLines(oldRawX, oldRawY, event.getRawX(), event.getRawY(), bgOX, bgOY));
                        // This keeps the centre where it was at ACTION_DOWN, using the width from
                        // the last layout pass. If downWidth is 200 and the width is now 240, x moves 20
                        // left of downX.
                        setX(downX + (downWidth - getWidth()) * 0.5f);
                        setY(downY + (downHeight - getHeight()) * 0.5f);
                        // Distance from the rotation centre to the finger. scale compares it with
                        // the distance at the last applied zoom step.
                        dist = spacing(event.getRawX() - bgOX, event.getRawY() - bgOY);
                        scale = dist / oldDist;

                        // There is a 1 px dead band. Zoom runs only after the distance has moved
                        // more than 1 px since the last step, and oldDist is updated only then, so
                        // slow movement builds up. Example: oldDist 100 and dist 100.8 does
                        // nothing; dist 101.5 calls zoom(1.015) and sets oldDist to 101.5.
                        if (dist > oldDist + 1) {
                            zoom(scale);
                            oldDist = dist;
                            break;
                        }
                        if (dist < oldDist - 1) {
                            zoom(scale);
                            oldDist = dist;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        oldRawX = event.getRawX();
                        oldRawY = event.getRawY();
                        oldSize = tvContent.getTextSize();

                        downX = getX();
                        downY = getY();
                        downWidth = getWidth();
                        downHeight = getHeight();
                        defaultAngle = getRotation();

                        int[] bIcon = new int[2];
                        bgView.getLocationOnScreen(bIcon);
                        int[] cIcon = new int[2];
                        closeView.getLocationOnScreen(cIcon);
                        int[] pIcon = new int[2];
                        pullView.getLocationOnScreen(pIcon);

                        // The centre is half the on-screen gap between the close and pull icons,
                        // taken from the border's corner toward the pull icon. Example: border at
                        // (100,200), close at (90,190), pull at (290,390) gives half-gaps of 100
                        // and 100, and since pull lies right of and below the border, the centre
                        // is (200,300).
                        float itemIconIocationX = (Math.abs(cIcon[0] - pIcon[0])) * 0.5f;
                        float itemIconIocationY = (Math.abs(cIcon[1] - pIcon[1])) * 0.5f;

                        if (bIcon[0] < pIcon[0]) {
                            bgOX = bIcon[0] + itemIconIocationX;
                        } else {
                            bgOX = bIcon[0] - itemIconIocationX;
                        }

                        if (bIcon[1] < pIcon[1]) {
                            bgOY = bIcon[1] + itemIconIocationY;
                        } else {
                            bgOY = bIcon[1] - itemIconIocationY;
                        }

                        // Starting distance from the centre to the press, the base for the first
                        // scale ratio.
                        oldDist = spacing(oldRawX - bgOX, oldRawY - bgOY);
                        break;
                }
                return true;
            }
        });
    }

    public void setTextList(List<ArtTextTemplateBean.TextDetail> textList) {
        mTextList = textList;
        // Scale of the displayed image against the source width, applied to every template
        // coordinate and size.
        float rateW = ((LayoutParams) ivBg.getLayoutParams()).width / (float) mImagWidth;
        for (int i = 0; i < textList.size(); i++) {
            ArtTextTemplateBean.TextDetail textInfo = textList.get(i);

            StickerTextView stickerIv = new StickerTextView(getContext());
            StickerLabelBean bean = new StickerLabelBean();
            bean.type = 4;
            bean.leftX = (int) (textInfo.leftX * rateW);
            bean.leftY = (int) (textInfo.leftY * rateW);
            bean.centerY = 0;
            bean.height = (int) (textInfo.height * rateW);
            bean.width = (int) (textInfo.width * rateW);
            bean.maxHeight = (int) (textInfo.height * rateW);
            bean.maxWidth = (int) (textInfo.width * rateW);
            // Text and hint both start as the template text; zoom later keeps whatever text the
            // sticker then holds.
            bean.text = textInfo.text;
            bean.hint = textInfo.text;
            bean.font = textInfo.font;
            bean.fontSize = (long) (textInfo.fontSize * rateW);
            bean.color = textInfo.color;
            bean.range = textInfo.range;
            bean.rangeMax = textInfo.rangeMax;
            bean.rangeMin = textInfo.rangeMin;
            bean.rotate = textInfo.rotate;
            bean.transparency = String.valueOf(textInfo.transparency);
            bean.position = textInfo.position;
            bean.index = i;
            bean.lineFeed = textInfo.lineFeed;
            stickerIv.setStickerData(bean);
            // The view is added first, so that addView gives it default params from this layout
            // and the cast that follows has something to read.
            addView(stickerIv);
            LayoutParams layout = (LayoutParams) stickerIv.getLayoutParams();
            layout.leftToLeft = ivBg.getId();
            layout.topToTop = ivBg.getId();
            layout.topMargin = bean.leftY;
            layout.leftMargin = bean.leftX;
            layout.width = bean.width;
            layout.height = bean.height;

            stickerIv.setLayoutParams(layout);

            // Reports the item index, this sticker's position in mTextList, and the text, hint and
            // rangeMax as the maximum length, all taken from the bean built in this loop.
            stickerIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTextClick(mItemIndex, bean.index, bean.text, bean.hint, bean.rangeMax);
                    }
                }
            });
        }
    }

    public void show(String text, @ColorInt int color, String colorString) {

    }

    /**
     * Shows or hides the three controls together; hiding uses GONE through setViewVisible.
     */
    public void showOptView(boolean show) {
        setViewVisible(closeView, show);
        setViewVisible(pullView, show);
        setViewVisible(bgView, show);
    }

    /**
     * Moves the view by the raw finger delta since ACTION_DOWN. Example: a finger that has moved
     * 30 px right puts the view 30 px right of mOriginalX, whatever its rotation.
     */
    public void updateViewPosition(MotionEvent event) {
        setX(mOriginalX + event.getRawX() - mOriginalRawX);
        setY(mOriginalY + event.getRawY() - mOriginalRawY);
    }

    public int getTextSize() {
        return 10;
    }

    /**
     * Called when a text sticker is tapped, with the values described in setTextList.
     */
    public interface ArtTextEditListener {
        void onTextClick(int itemIndex, int textIndex, String text, String hint, int maxLength);
    }

    /**
     * Used both for taps on the content and for the close icon, with this view and its content
     * TextView.
     */
    public interface OnContentClickListener {
        void onClick(ArtTextEditView view, TextView tv);
    }
}
