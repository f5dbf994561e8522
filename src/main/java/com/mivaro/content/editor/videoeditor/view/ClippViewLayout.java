/*
 * Lays an image frame and a crop-rectangle view over each other from one inflated layout, and
 * turns touch handling on and off between them. setBitmap loads the image and centers it after
 * measuring. getResult cuts out the area under the rectangle. Each child's touch listener enables
 * the other child, so one child handles gestures at a time. onMeasure keeps the size used for
 * centering.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mivaro.content.editor.videoeditor.R;

public class ClippViewLayout extends RelativeLayout {

    private NoteBookCropImageFrame image_note_clipp;
    private CropRecftImageView image_note_rectf;
    /**
     * Starts at 1, not 0, and only ever takes positive measured sizes.
     */
    private int mWidth = 1;
    /**
     * Like mWidth, this is read only by the centering step that setBitmap posts.
     */
    private int mHeight = 1;


    public ClippViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public ClippViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClippViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this. The children exist only after the inflate call, so both
     * lookups and the listener wiring must follow it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.az_view_clipp_view, this);
        image_note_clipp = findViewById(R.id.image_note_clipp);
        image_note_rectf = findViewById(R.id.image_note_rectf);
        image_note_rectf.setShowGuideLined(true);

        // When the rectangle reports ontouch as false, it disables itself and hands gestures to
        // the image frame.
        image_note_rectf.setOntouchListener(new CropRecftImageView.OntouchListener() {
            @Override
            public void ontouch(Boolean ontouch, MotionEvent motionEvent) {
                if (!ontouch) {
                    image_note_rectf.setEnabled(false);
                    image_note_clipp.setEnabled(true);
                }
            }
        });

        // While the frame is touched, the rectangle stays disabled. When the touch ends, the
        // rectangle takes control back and the frame is disabled.
        image_note_clipp.setTouchListenr(new NoteBookCropImageFrame.OnTouchListenr() {
            @Override
            public void onTouch(boolean hasTouched) {
                if (hasTouched) {
                    image_note_rectf.setEnabled(false);
                } else {
                    image_note_rectf.setEnabled(true);
                    image_note_clipp.setEnabled(false);
                }
            }
        });
    }

    /**
     * The rectangle is mapped against the frame's current drawable, and the frame then cuts that
     * region from its own bitmap.
     */
    public Bitmap getResult() {
        RectF r = image_note_rectf.getCroppedImageRectF(image_note_clipp.getDrawable());
        return image_note_clipp.getRectBitmap(r);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A pass that measures zero keeps the previous positive size, so centering never uses a
        // zero dimension.
        if (width > 0) {
            mWidth = width;
        }

        if (height > 0) {
            mHeight = height;
        }

    }

    public void reCycleView() {
        if (null == image_note_clipp) {
            return;
        }
        image_note_clipp.changeFullStyle();
    }

    /**
     * A null bitmap leaves the current image and offset unchanged.
     */
    public void setBitmap(final Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return;
        }
        image_note_clipp.setImageBitmap(bitmap);

        // Centers the bitmap once the view has been measured (the caller sets it before the first
        // layout): a 1080-wide view and a 720-wide bitmap give left = 180; a bitmap larger than
        // the view gives a negative offset.
        post(new Runnable() {
            @Override
            public void run() {
                int left = (mWidth - bitmap.getWidth()) / 2;
                int top = (mHeight - bitmap.getHeight()) / 2;

                image_note_clipp.setPostTranslate(left, top);
            }
        });
    }

}
