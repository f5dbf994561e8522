/*
 * Shows a link-mic guest either as a live video preview or, in audio mode, as a head image with a
 * time label. loadPreview fetches the head image off the main thread, trying a resized URL, then
 * the original URL, then a bundled placeholder, and hands the caller a second bitmap with the name
 * drawn on it. attachPreviewView remembers the video view so showVideoLayout can put it back.
 * showLoading and clearPreview hide both modes and dispose any pending load. After the first
 * layout pass, the view reports its position and size once to OnPreviewViewListener.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.coreviews.ViewUtils;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.despstore.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LinkmicPreviewView extends BaseLayout {


    /**
     * Holds the attached video preview view; showLoading empties it.
     */
    private ViewGroup rootVideoContainer;

    /**
     * Audio-mode panel; its visibility also decides whether setTimeText has any effect.
     */
    private ViewGroup rootAudioContainer;

    private SimpleImageView userImage;
    private TextView timeText;

    private ViewGroup videoFrame;
    private TextView errorText;

    /**
     * Last view passed to attachPreviewView, kept so showVideoLayout can attach it again;
     * clearPreview resets it to null.
     */
    private View previewView;

    /**
     * Pending head image load; it is disposed before each new load and in showLoading, so an older
     * result cannot overwrite a newer one.
     */
    private Disposable disposable;

    private OnPreviewViewListener previewViewListener;

    public LinkmicPreviewView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.snliv_linkmic_preview;
    }

    /**
     * Switches to video mode and attaches the remembered preview view again, which first removes
     * whatever the container held.
     */
    public void showVideoLayout() {
        rootAudioContainer.setVisibility(INVISIBLE);
        rootVideoContainer.setVisibility(VISIBLE);
        videoFrame.setVisibility(VISIBLE);
        if (previewView != null) {
            attachPreviewView(previewView);
        }
    }

    /**
     * Sums the width of each glyph rounded up, so the result can exceed the plain measured width;
     * null or empty text gives 0. For glyph widths 5.2 and 6.1 it returns 6 + 7 = 13.
     */
    public int measureTextWidth(Paint paint, String textStr){
        float len = 0.0f;
        if (textStr != null && !textStr.equals("")) {
            int length = textStr.length();
            float[] widths = new float[length];
            // 获取每个字符的宽度
            paint.getTextWidths(textStr, widths);
            // 字符宽度求和
            for (int j = 0; j < length; j++) {
                len += Math.ceil(widths[j]);
            }
        }
        return (int) len;
    }

    /**
     * Draws the head scaled to len x len, then an optional darkening gradient, then the name
     * centred near the bottom edge, and finally rounds the corners by 8dp. A name wider than len
     * is cut short and ended with three dots.
     */
    private Bitmap createHeadBitmap(Bitmap bitmap, String name, int len, boolean needShadowMask) {
        Bitmap bmp = BitmapHelper.scaleBitmap(bitmap, len, len);
        //生成新的位图
        Bitmap source = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        //设置位图样式,防抖动,进行位图抖动处理
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        //双线性过滤，对位图进行滤波处理
        paint.setFilterBitmap(true);
        //设置文字颜色
        paint.setColor(Color.WHITE);
        // The same paint draws both the bitmap and the name, so the text colour and size are set
        // before either is drawn.
        float textSize = ViewUtils.dip2px(getContext(), 10.0F);
        paint.setTextSize(textSize);
        canvas.drawBitmap(bmp, 0, 0, paint);

        if (needShadowMask) {
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(Color.BLACK);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setStrokeWidth(6f);
            // A vertical gradient down the centre column, clear at the top and darkest at the
            // bottom, so the white caption stays readable.
            Shader shader = new LinearGradient(len / 2, 0, len / 2, len, Color.TRANSPARENT, Color.parseColor("#33000000"), Shader.TileMode.CLAMP);
            shadowPaint.setShader(shader);
            canvas.drawRect(0, 0, len, len, shadowPaint);
        }

        if (!TextUtils.isEmpty(name)) {
            float textWidth = measureTextWidth(paint, name);
            if (textWidth <= len) {
                float x = (len - textWidth) / 2;
                // The text baseline sits half a text size above the bottom edge.
                float y = len - textSize / 2;
                canvas.drawText(name, x, y, paint);
            } else {
                // Estimates how many characters to drop from the average glyph width, then drops
                // two more to make room for the dots. For example, len 200, textWidth 300 and 10
                // characters give 100 / 30 = 3, plus 2, so 5 characters are kept.
                int index = (int) ((textWidth - len) / (textWidth / name.length())) + 2;
                String sub = name.substring(0, name.length() - index) + "...";
                // Measured again after trimming, so the shortened caption is centred by its real
                // width.
                textWidth = measureTextWidth(paint, sub);
                float x = (len - textWidth) / 2;
                float y = len - textSize / 2;
                canvas.drawText(sub, x, y, paint);
            }
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        return BitmapHelper.makeRoundCorners(source, ViewUtils.dip2px(getContext(), 8.0F));
    }

    /**
     * Shows the loading text and hides both modes. The video container is emptied but previewView
     * is kept, so showVideoLayout can still attach it again.
     */
    public void showLoading() {
        errorText.setText("正在加载...");
        videoFrame.setVisibility(GONE);
        rootVideoContainer.setVisibility(INVISIBLE);
        rootAudioContainer.setVisibility(INVISIBLE);
        rootVideoContainer.removeAllViews();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Enters audio mode and loads the head image. On the main thread, the result sets userImage to
     * the first bitmap and passes the captioned second bitmap to listener, which may be null.
     */
    public void loadPreview(String custImageUrl, String custName, Consumer<Bitmap> listener) {
        rootAudioContainer.setVisibility(VISIBLE);
        videoFrame.setVisibility(GONE);
        rootVideoContainer.setVisibility(INVISIBLE);
        if (disposable != null) {
            disposable.dispose();
        }

        // Fetching and drawing run on the io scheduler, and results arrive on the main thread. The
        // item given to onErrorReturnItem is built on the calling thread while this chain is
        // assembled, from the placeholder and custName, and is emitted only if the mapping throws.
        disposable = Observable.just(new String[]{custImageUrl, custName})
                .map(new Function<String[], Bitmap[]>() {
                    @Override
                    public Bitmap[] apply(String[] strings) throws Exception {
                        return loadHeadBitmaps(strings[0], strings[1]);
                    }
                }).onErrorReturnItem(loadHeadBitmaps(null, custName)).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap[]>() {
                    @Override
                    public void accept(Bitmap[] bitmaps) throws Exception {
                        // Index 0 is the plain head and index 1 the captioned one, in the order
                        // loadHeadBitmaps builds them.
                        userImage.setImageBitmap(bitmaps[0]);
                        if (listener != null) listener.accept(bitmaps[1]);
                    }
                }, new Consumer<Throwable>() {
                    // Errors that reach the subscriber are ignored, leaving the previous image in
                    // place.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Picks a source bitmap and returns two outputs: the source with zero-radius corners, and the
     * captioned head from createHeadBitmap. The placeholder path skips the shadow.
     */
    private Bitmap[] loadHeadBitmaps(String custImageUrl, String custName) {
        // Target side in pixels; at density 3 this is 258.
        int len = ViewUtils.dip2px(getContext(), 86);
        boolean needShadowMask = true;
        Bitmap bitmap = null;
        String url = custImageUrl;
        try {
            if (!TextUtils.isEmpty(url)) {
                // Requests a size-matched variant by rewriting the size suffix; at density 3,
                // _60x60 becomes _258x258.
                if (url.contains("_60x60")) {
                    url = url.replace("_60x60", ("_" + len + "x" + len));
                }
                PluLog.debug("custHeadImg=" + url);
                bitmap = ImageLoadUtils.getBitmapFromNet(getContext(), url, 86, 86);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the resized image failed, fall back to the original url
        if (bitmap == null && !TextUtils.isEmpty(url) && !url.equals(custImageUrl)) {
            // url differs from custImageUrl only after the suffix was rewritten, so the original
            // is fetched at most once more and never twice under the same address.
            try {
                bitmap = ImageLoadUtils.getBitmapFromNet(getContext(), custImageUrl, 86, 86);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When both downloads fail, or no URL was given, the bundled placeholder is used and drawn
        // without the shadow.
        if (bitmap == null) {
            needShadowMask = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = len;
            options.outHeight = len;
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.platform_logo_no_access, options);
        }
        Bitmap headWithName = createHeadBitmap(bitmap, custName, len, needShadowMask);
        return new Bitmap[]{BitmapHelper.makeRoundCorners(bitmap, 0.0F), headWithName};
    }

    /**
     * Remembers the view even when it is null, so a null argument also clears what showVideoLayout
     * attaches. A null view, or any exception while adding it, shows the failure text.
     */
    public void attachPreviewView(View previewView) {
        this.previewView = previewView;
        boolean hasError = true;
        if (previewView != null) {
            try {
                // A SurfaceView gets a transparent format and is placed on top, so its surface is
                // drawn above this window's content.
                if (previewView instanceof SurfaceView) {
                    ((SurfaceView) previewView).setZOrderOnTop(true);
                    ((SurfaceView) previewView).getHolder().setFormat(PixelFormat.TRANSPARENT);
                }
                // Removing first keeps at most one preview in the container. If the view still has
                // another parent, addView throws and the catch below handles it.
                rootVideoContainer.removeAllViews();
                rootVideoContainer.addView(previewView);
                hasError = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hasError) {
            errorText.setText("加载失败");
        }
    }

    /**
     * Unlike showLoading, this also forgets the preview view, so a later showVideoLayout attaches
     * nothing.
     */
    public void clearPreview() {
        showLoading();
        previewView = null;
    }

    /**
     * Has no effect outside audio mode.
     */
    public void setTimeText(String timeText) {
        if (rootAudioContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        this.timeText.setText(timeText);
    }


    @Override
    protected void initData() {
        super.initData();
        // Runs once after the first layout pass, when the position and measured size are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that later layout passes do not report again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float x = getX();
                float y = getY();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // The listener must be set before the first layout pass, or the single report is
                // lost.
                if (previewViewListener != null) {
                    previewViewListener.initLocationView(x, y, width, height);
                }
            }
        });
    }

    @Override
    protected boolean initView() {
        super.initView();
        videoFrame = findViewById(R.id.flVideo);
        rootVideoContainer = findViewById(R.id.rootVideo);
        rootAudioContainer = findViewById(R.id.rootAudio);
        userImage = findViewById(R.id.img_user);
        timeText = findViewById(R.id.tvTime);
        errorText = findViewById(R.id.tv_error);

        // Audio panel background rounded by 8dp on every corner, the same radius applied to the
        // captioned head bitmap.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#59000000"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ViewUtils.dip2px(getContext(), 8.0F));
        rootAudioContainer.setBackground(gradientDrawable);

        return true;
    }

    public void setOnPreviewViewListener(OnPreviewViewListener previewViewListener) {
        this.previewViewListener = previewViewListener;
    }

    public LinkmicPreviewView(Context context, AttributeSet set) {
        super(context, set);
    }

    public LinkmicPreviewView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * Receives the view's x and y relative to its parent and its measured size, once.
     */
    public interface OnPreviewViewListener {
        void initLocationView(float x, float y, int width, int height);
    }
}
