/*
 * Shows one art-text sticker: a drag area that holds a foreground image and one text label for
 * each template text, with remove and adjust icons and a border. setStickerData stores the
 * template bean. refreshView turns the bean's rotation, size, scale and position into layout
 * params. The first refresh builds the text labels, and later refreshes only resize and move them.
 * Drag, rotate and scale callbacks from the drag area, and taps on the remove icon or on a label,
 * go to the listener with the bean's index attached, so a bean must be set before refreshView runs
 * or any of these events arrive.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

public class ArtTextItemView extends FrameLayout implements IStickerElement<ArtTextItemView>, ScaleGestureDetector.OnScaleGestureListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Template bean for this item. It is replaced only when setStickerData receives a bean of this
     * type, and refreshView and the forwarded events read it.
     */
    private ArtTextTemplateBean.ArtTextTemplateData mData;
    float defaultAngle = 0f;

    private ImageView ivBg, ivRemove, ivAdjust;
    private View vBorder;

    private ArtTextItemListener mListener;

    private Context mContext;

    private DragRelativeLayout rlMain;

    // 【算法参数】
    private float pw, ph, px, py;

    private float oldSize;

    private float oldRawX;
    private float oldRawY;

    private float bgOX, bgOY;

    float oldDist;

    /**
     * Receives this item's events. Every call carries the template index first, so the owner can
     * tell items apart.
     */
    public interface ArtTextItemListener {
        // 编辑
        public void onTextClick(final int index, final int textIndex, final String text, final String hint, int maxCount);
        public void onItemPositionChange(int index, int x, int y);
        public void onItemRemove(int index);
        public void onRotate(int index, float angle);
        public void onScale(int index, float scale);
    }

    public void setListener(ArtTextItemListener listener) {
        this.mListener = listener;
    }

    public ArtTextItemView(Context context) {
        super(context);
        init(context);
    }

    public ArtTextItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArtTextItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set once the first refreshView has created the text labels, so that later refreshes reuse
     * those labels instead of adding copies.
     */
    boolean initTextView = false;

    private void init(Context context) {
        mContext = context;
        // Attaches the inflated layout to this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.az_layout_arttext_item, this, true);
        rlMain = findViewById(R.id.rl_arttext_main);
        ivBg = findViewById(R.id.iv_arttext_bg);
        ivRemove = findViewById(R.id.iv_arttext_remove);
        ivAdjust = findViewById(R.id.iv_arttext_adjust);
        vBorder = findViewById(R.id.view_border);

        // The remove icon only reports the index and leaves taking the view away to the listener.
        // Nothing is reported until a bean is set.
        ivRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mData != null) {
                    mListener.onItemRemove(mData.index);
                }
            }
        });

        // Forwards drag, rotate and scale values from the drag area unchanged, adding this item's
        // index.
        rlMain.setCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {

            @Override
            public void onDrag(int x, int y) {
                if (mListener != null) {
                    mListener.onItemPositionChange(mData.index, x, y);
                }
            }

            @Override
            public void onRotate(float degal) {
                if (mListener != null) {
                    mListener.onRotate(mData.index, degal);
                }
            }

            @Override
            public void onScale(float scale) {
                if (mListener != null) {
                    mListener.onScale(mData.index, scale);
                }
            }

        });
    }

    float scale;

    @Override
    public StickerBaseBean getStickerData() {
        return mData;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 点 a, b 通过点 s 旋转的夹角
     */
    private float angleBetweenLines(float fX, float fY,
                                   float sX, float sY, float nfX, float nfY) {
        // 向量 SA SB
        float angle1 = (float) Math.atan2((fY - nfY), (fX - nfX));
        // Both angles are measured around the pivot (nfX, nfY), and their difference is the turn
        // from the first point to the second. For example, first (1,0), second (0,1) and pivot
        // (0,0) give 0° and 90°, so the result is 90.
        float angle2 = (float) Math.atan2((sY - nfY), (sX - nfX));

        // Java's % keeps the sign, so the result lies strictly between -360 and 360 instead of
        // being folded into 0..360.
        float angle = ((float) Math.toDegrees(angle2 - angle1)) % 360;

        return angle;
    }

    /**
     * Length of the vector (x, y); for example, (3, 4) gives 5.
     */
    private float spacing(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }


    private void zoom(float scale) {
        Log.e("debbili", "zoom = " + scale);
        // Multiplies the stored scale, so factors compound: 1.2 and then 1.5 gives 1.8 times the
        // original size.
        mData.scale = mData.scale * scale;
        refreshView();
    }

    /**
     * Hides the remove and adjust icons and the border. No method in this class shows them again.
     */
    public void hideBorder() {
        if (ivRemove != null) {
            ivRemove.setVisibility(View.GONE);
        }
        if (ivAdjust != null) {
            ivAdjust.setVisibility(View.GONE);
        }
        if (vBorder != null) {
            vBorder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rlMain != null) {
            // Passes this view's current width and height to the drag area after each measure.
            rlMain.setParentParam(getWidth(), getHeight());
        }
    }

    @Override
    public void setStickerData(StickerBaseBean data) {
        // Beans of any other type are ignored, and the previous bean is kept.
        if (data != null && data instanceof ArtTextTemplateBean.ArtTextTemplateData) {
            mData = (ArtTextTemplateBean.ArtTextTemplateData) data;
        }
    }

    @Override
    public ArtTextItemView getView() {
        return this;
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Order matters here: the background margins set below are read when existing labels are
     * repositioned, so they must be updated first.
     */
    public void refreshView() {
        setRotation(mData.rotation);
        if (rlMain != null) {
            FrameLayout.LayoutParams params = (LayoutParams) rlMain.getLayoutParams();
            // 获取基础宽高
            int width = mData.width + DisplayUtil.dp2px(mContext, 48f);
            // 48dp adds room around the content, matching the 24dp background inset on each side.
            // Example: width 200px plus 96px at density 2 gives 296, and scale 1.5 gives 444, with
            // the compound *= truncating back to int.
            int height = mData.height + DisplayUtil.dp2px(mContext, 48f);
            // 先按照宽高更新
            params.height = height;
            params.width = width;
            params.height *= mData.scale;
            params.width *= mData.scale;
            // 需要重新设置父容器的中心店 [mData.leftX, mData.leftY]
            if (mData.leftX == 0) {
                params.leftMargin = (getWidth() - params.width) / 2;
            } else {
                params.leftMargin = mData.leftX;
            }
            if (mData.leftY == 0) {
                params.topMargin = (getHeight() - params.height) / 2;
            } else {
                params.topMargin = mData.leftY;
            }
            rlMain.setLayoutParams(params);
        }
        if (ivBg != null) {
            if (!TextUtils.isEmpty(mData.detail.foregroundImgUrl)) {
                Glide.with(mContext).load(mData.detail.foregroundImgUrl).into(ivBg);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                // A 24dp inset that grows with the item's scale, so the image sits inside the
                // padded area; at density 2 and scale 1.5 this is 72px.
                int margin = (int) (DisplayUtil.dp2px(mContext, 24f) * mData.scale);
                params.topMargin = margin;
                params.bottomMargin = margin;
                params.leftMargin = margin;
                params.rightMargin = margin;
                ivBg.setLayoutParams(params);
            }
        }

        if (!initTextView) {
            // First refresh: creates one StickerTextView per template text and adds them to the
            // drag area in template order.
            for (int i = 0; i < mData.detail.texts.size(); i++) {
                final int index = i;
                ArtTextTemplateBean.TextDetail textDetail = mData.detail.texts.get(i);
                StickerTextView newTextView = new StickerTextView(mContext);
                final StickerLabelBean bean = new StickerLabelBean();
                bean.scale = mData.scale;
                // Type 4 is the text-label type, the same type the sticker list maps to
                // StickerTextView.
                bean.type = 4;
                bean.leftX = textDetail.leftX;
                bean.leftY = textDetail.leftY;
                bean.centerY = 0;
                // 默认的最大宽高
                bean.height = textDetail.height;
                bean.width = textDetail.width;

                bean.maxHeight = textDetail.height;
                bean.maxWidth = textDetail.width;
                bean.text = textDetail.text;
                // The template text also serves as the hint that onTextClick reports.
                bean.hint = textDetail.text;

                bean.font = textDetail.font;
                // 字体按照比例增长
                bean.fontSize = (long)(textDetail.fontSize * mData.scale);
                bean.color = textDetail.color;
                bean.range = textDetail.range;
                bean.rangeMax = textDetail.rangeMax;
                bean.rangeMin = textDetail.rangeMin;
                bean.rotate = textDetail.rotate;
                bean.transparency = String.valueOf(textDetail.transparency);
                bean.position = textDetail.position;
                // The label index is its position in the template's text list. onTextClick reports
                // it so the owner can find the same text again.
                bean.index = index;

                newTextView.setStickerData(bean);
                rlMain.addView(newTextView);
                newTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reads mData.index when the label is tapped, not when it was built.
                            mListener.onTextClick(mData.index,  bean.index, bean.text, bean.hint, bean.rangeMax);
                        }
                    }
                });

            }
            initTextView = true;
        } else {
            // Later refreshes walk the drag area's children and reposition each StickerTextView
            // from its own bean.
            for (int i = 0; i < rlMain.getChildCount(); i++) {
                View tmpView = rlMain.getChildAt(i);
                if (tmpView != null && tmpView instanceof StickerTextView) {
                    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tmpView.getLayoutParams();
                    RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                    StickerTextView tmpTextView = (StickerTextView) tmpView;
                    StickerBaseBean labelBean = tmpTextView.getStickerData();
                    // 对标签添加放大缩小
                    labelBean.scale = mData.scale;
                    // 因为textParams.leftMargin是基于父容器的位置，需要添加背景图的位置偏差
                    textParams.topMargin = labelBean.leftY;
                    textParams.leftMargin = labelBean.leftX;
                    textParams.width = labelBean.width;
                    textParams.height = labelBean.height;

                    // 按照比例放大
                    textParams.topMargin = bgParams.topMargin + (int) (textParams.topMargin * mData.scale);
                    textParams.leftMargin = bgParams.leftMargin + (int) (textParams.leftMargin * mData.scale);
                    textParams.width *= mData.scale;
                    textParams.height *= mData.scale;
                    tmpView.setLayoutParams(textParams);
                    // Passes the updated bean, now carrying the new scale, back to the label.
                    tmpTextView.setStickerData(labelBean);
                }
            }
        }
        Log.e("debbili", "mData.scale = " + mData.scale);
    }
}
