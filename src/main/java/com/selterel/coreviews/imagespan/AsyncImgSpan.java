/*
 * Inline image span that draws a swappable ForwardingDrawable and fills it with a bitmap loaded
 * through MdRouter once the span is attached to a View. attachView stores the view, makes it the
 * drawable's callback and subscribes an Observable. That Observable runs fetchBitmap, wraps the
 * result in a BitmapDrawable sized from width and height, and sets it into the forwarding
 * drawable. detachView clears the callback and disposes the pending load. getSize and draw both
 * read the forwarding drawable's bounds, so layout width and vertical placement follow whatever
 * drawable is currently set.
 */
package com.selterel.coreviews.imagespan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.utils.android.ForwardingDrawable;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 支持异步加载的Span实现, attech到view上面才自动加载
 */

public class AsyncImgSpan extends DynamicDrawableSpan {
    /**
     * Owner of the url-to-drawable map; when it is null, loaded drawables are not stored anywhere.
     */
    private AsyncImgSpanFactory factory;
    private String url;
    /**
     * The only drawable this span exposes; its content is replaced when a load finishes, so the
     * span object stays the same while its image changes.
     */
    private ForwardingDrawable forwardingDrawable;
    /**
     * Subscription of the current load; it is disposed before each new attach and on detach, so an
     * earlier load no longer delivers its result.
     */
    private Disposable disposable;
    private BitmapDrawable cachedDrawable;
    /**
     * Requested size; values of zero or less become 150, both in fetchBitmap and in the bounds set
     * after loading.
     */
    private int height;
    private int width;
    private View view;

    @Override
    public void draw(
            @NonNull Canvas canvas, CharSequence text,
            int start, int end, float x,
            int top, int y, int bottom,
            @NonNull Paint paint) {
        // Centers the drawable on the midpoint of the text's ascent and descent: with baseline y
        // 100, ascent -40, descent 10 and bounds bottom 30, the midpoint is (110 + 60) / 2 = 85
        // and transY is 85 - 15 = 70.
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);

        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public void attachView(View view) {
        this.view = view;
        forwardingDrawable.setCallback(view);
        // Disposes any load still running from a previous attach before deciding whether to start
        // a new one.
        if (null != disposable) {
            disposable.dispose();
        }
        // A drawable already held is shown directly and no route call is made.
        if (null != cachedDrawable) {
            forwardingDrawable.setDrawable(cachedDrawable);
            return;
        }
        disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Uses the view passed to attachView; a null bitmap is turned into an error, which
                // the error consumer below only prints.
                Bitmap b = fetchBitmap(view.getContext(), url, width, height);
                if (null != b) {
                    emitter.onNext(b);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("bitmap dl error!"));
                }
            }
        }).compose(new MainThreadTransformer<Bitmap>()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                // Bounds come from the width and height fields (sizes of zero or less fall back to
                // 150), not from the bitmap; getSize and draw both read these bounds.
                drawable.setBounds(0, 0, sanitizeSize(width), sanitizeSize(height));
                // Stores the drawable under its url in the factory's map.
                if (null != factory) {
                    factory.cache.put(url, drawable);
                }
                // Swapping the content, rather than the span, is what lets the same span show the
                // loaded image.
                forwardingDrawable.setDrawable(drawable);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return forwardingDrawable;
    }

    @Override
    public int getSize(
            @NonNull Paint paint, CharSequence text,
            int start, int end,
            @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // When metrics are requested, the line's ascent and descent are replaced so the image
        // fits: with image height 60 and text top -48 and bottom 12, lineH is 60, half the image
        // is 30 and a quarter line is 15. That gives top and ascent -45 and bottom and descent 15,
        // a 60-pixel box centered 15 pixels above the baseline.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int lineH = pfm.bottom - pfm.top;

            //drawable height的一半
            int halfImgH = (rect.bottom - rect.top) / 2;
            int quarterLineH = lineH / 4;
            //图片中心位于基线上方四分之一行高处
            int spanBottom = halfImgH - quarterLineH;
            fm.top = -(halfImgH + quarterLineH);
            fm.ascent = -(halfImgH + quarterLineH);
            fm.bottom = spanBottom;
            fm.descent = spanBottom;
        }

        // The span's advance width is the drawable's right bound, which assumes the bounds start
        // at x 0.
        return rect.right;
    }

    /**
     * Leaves the url and any loaded content in place, so a later attachView starts a new load, or
     * reuses cachedDrawable when it is set.
     */
    public void detachView() {
        forwardingDrawable.setCallback(null);
        if (null != disposable) {
            disposable.dispose();
        }
    }

    /**
     * Blocking route call made inside the Observable's subscribe; it returns null when the
     * response has no data, no object map, or a "bitmap" entry that is not a Bitmap.
     */
    @Nullable
    public Bitmap fetchBitmap(Context context, String url, int width, int height) {
        width = sanitizeSize(width);
        height = sanitizeSize(height);

        // Sends the sizes as strings after passing them through ScreenUtil.dpToPxWithContext,
        // together with the url, to the "bitmap" action of the "imageload_provider" provider.
        RouterResponse response = MdRouter.instance().route(context,
                new RouterRequest.Builder()
                        .provider("imageload_provider")
                        .action("bitmap")
                        .data("width", "" + ScreenUtil.dpToPxWithContext(context, width))
                        .data("height", "" + ScreenUtil.dpToPxWithContext(context, height))
                        .data("url", url)
                        .build());

        RouterResponse.Data data = response.get();
        // Logs the response message and code on every call, including successful ones.
        PluLog.error(response.getMsg() + "=====" + response.getCode());

        if (data != null) {
            Map<String, Object> objs = data.getObjs();
            if (objs != null) {
                Object object = objs.get("bitmap");
                if (object instanceof Bitmap) {
                    return (Bitmap) object;
                }
            }
        }

        return null;
    }

    /**
     * Falls back to 150 for zero or negative sizes; for example, -1 becomes 150 while 80 stays 80.
     */
    private int sanitizeSize(int size) {
        return size > 0 ? size : 150;
    }

    /**
     * Holds the map that loaded drawables are written into, keyed by url.
     */
    public static class AsyncImgSpanFactory {
        private Map<String, BitmapDrawable> cache;
    }
}
