/*
 * Lets the user pan and pinch-zoom a picture under a fixed crop frame and returns the framed area
 * as JPEG bytes to the calling screen. The picture path comes from the intent, or from the
 * selected-images list when opened from the album. After layout, the picture is loaded and a
 * ClipView overlay is added; its first draw sets the starting matrix. Touch events then edit that
 * matrix. Confirming screenshots the window, cuts out the frame rectangle, shrinks the result if
 * its JPEG is over 400 KB, and sets it as the result. Back returns isClip=false.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.view.ClipView;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PicturesUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * description: 图片剪切
 */
public class ClipPictureActivity extends YunTaiChatBaseActivity implements View.OnTouchListener {

    private Bitmap clipBitmap;
    private ImageView srcImageView;
    private HeaderBuilder headerBuilder2;

    /**
     * 图片的存放路径
     */
    private String filePath;
    /**
     * Overlay that draws the crop frame; it stays null until the picture has loaded, and
     * ConfirmListener checks for that.
     */
    private ClipView clipView;
    /**
     * 操作图片的矩阵
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * 之前的矩阵
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * 拖动状态
     */
    private final int DRAG = 1;
    /**
     * 缩放状态
     */
    private final int ZOOM = 2;
    /**
     * 触摸状态
     */
    private int touchMode = 0;

    /**
     * 两只手指之间的距离大小
     */
    private float oldDistance = 1f;
    /**
     * 两只手指之间的中点坐标
     */
    private PointF midPoint;

    /**
     * 最大缩放倍数
     */
    private float maxScale = 6f;

    /**
     * 最小缩放倍数
     */
    private float minScale = 1f;

    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from here.
     */
    private PointF startPoint = new PointF();

    private TextView confirmButton;

    public ClipPictureActivity() {
        midPoint = new PointF();
    }

    /**
     * Cancel path: the result is still RESULT_OK, but isClip is false and "bitmap" holds an empty
     * string instead of bytes, so callers must check isClip before reading the bytes.
     */
    private class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            data.putExtra("isClip", false);
            data.putExtra("bitmap", "");
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_clip, true);
        setTitleText("裁切");
        readIntentData();
        initViews();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        // From the album, each selected image overwrites filePath, so the last one wins; the
        // compress flag is also set again on each pass.
        if ("album".equals(from)) {
            for (int num = 0; num < Bimp.selectedImages.size(); num++) {
                ImageItem image = Bimp.selectedImages.get(num);
                // 判断是否需要发送原图
                boolean isSendOribinal = Bimp.isBusy();
                PicturesUtil.setCompress(!isSendOribinal);
                YunTaiLog.logError("ClipPictureActivity", "isSendOribinal = " + isSendOribinal);
                File file = new File(image.getImagePath());
                filePath = file.getAbsolutePath();
            }
        } else {
            filePath = intent.getStringExtra("filePath");
        }
    }

    private void initViews() {
        ImageView backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new BackListener());
        srcImageView = (ImageView) findViewById(R.id.src_pic);
        srcImageView.setOnTouchListener(this);

        // The header's height is only known after layout, so loading waits for the first global
        // layout. The listener removes itself so the picture loads once. headerBuilder2 must
        // already have been set by bindHeaderListeners.
        srcImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                srcImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadImage(headerBuilder2.getView().getHeight());
            }
        });

    }

    /**
     * 加载图片
     */
    private void loadImage(final int topBarHeight) {
        // If the file does not exist, nothing is loaded and no crop frame is added.
        if (YXImageUtils.fileExists(filePath)) {
            int dimenPixel = DimenUtils.dip2px(this, 200f);
            LoaderOptions options = YXImageLoader.getInstance().createOptions(filePath);
            options.setContext(this);
            options.setPlaceholder(R.drawable.bg_transparent);
            options.size(dimenPixel, dimenPixel);
            options.load(new ImageLoaderCallback() {
                @Override
                public void loadSuccess(Bitmap bitmap) {
                    clipBitmap = bitmap;
                    clipView = new ClipView(ClipPictureActivity.this);
                    //设置标题高度
                    clipView.setCustomTopBarHeight(topBarHeight);
                    // The frame's size and margins are only valid after ClipView has drawn. The
                    // listener is removed first because postScale and postTranslate add to
                    // imageMatrix, so a second run would stack another scale and shift.
                    clipView.setOnDrawListenerComplete(new ClipView.OnDrawListenerComplete() {
                        @Override
                        public void onDrawCompelete() {
                            clipView.removeOnDrawListenerComplete();
                            //获取剪切框的宽高
                            int clipHeight = clipView.getClipHeight();
                            int clipWidth = clipView.getClipWidth();
                            //计算出剪切框中心点X坐标
                            int clipXCenter = clipView.getClipLeftMargin() + clipWidth / 2;
                            //计算出剪切框中心点Y坐标
                            int clipYCenter = clipView.getClipTopMargin() + clipHeight / 2;
                            int bitmapWidth = clipBitmap.getWidth();
                            int bitmapHeight = clipBitmap.getHeight();
                            // The scale fits the picture's shorter side to the frame. Example: an
                            // 800x400 picture in a 600x600 frame is landscape, so fitScale =
                            // 600/400 = 1.5, giving 1200x600. A 400x800 picture uses 600/400 = 1.5
                            // on the width.
                            float fitScale = clipWidth * 1f / bitmapWidth;
                            //如果图片宽度大于图片高度
                            if (bitmapWidth > bitmapHeight) {
                                fitScale = clipHeight * 1f / bitmapHeight;
                            }
                            float bitmapXCenter = bitmapWidth * fitScale / 2;
                            // The bar height is added to the scaled centre so that it is compared
                            // with the frame centre in the same vertical frame. The translation
                            // then puts the picture's centre on the frame's centre.
                            float bitMapYCenter = bitmapHeight * fitScale / 2 + clipView.getCustomTopBarHeight();
                            srcImageView.setScaleType(ImageView.ScaleType.MATRIX);
                            //计算出需要移动的距离
                            float translateX = clipXCenter - bitmapXCenter;
                            float translateY = clipYCenter - bitMapYCenter;
                            //将图片按照需要的比例进行缩放
                            imageMatrix.postScale(fitScale, fitScale);
                            imageMatrix.postTranslate(translateX, translateY);
                            srcImageView.setImageMatrix(imageMatrix);
                            srcImageView.setImageBitmap(clipBitmap);
                        }
                    });
                    addContentView(clipView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void loadFail() {
                }
            });
        }
    }

    /**
     * Nothing is returned while the device has no network (type code 0). Otherwise the framed area
     * is cut out, shrunk if needed, encoded as quality-100 JPEG, and returned with isClip=true.
     */
    private class ConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Until the image has loaded there is no crop frame to read.
            if (clipView == null) {
                return;
            }
            if (NetworkUtil.getNetworkTypeCode(ClipPictureActivity.this) == 0) {
                Toast.makeText(ClipPictureActivity.this, getResources().
                        getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            //获取剪切的区域
            Bitmap bitmap = captureClipArea();
            //压缩图片
            bitmap = compressBitmap(bitmap);
            //将剪切后的图片写到数据输出流中
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapArray = bos.toByteArray();
            Intent data = new Intent();
            data.putExtra("isClip", true);
            data.putExtra("bitmap", bitmapArray);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 剪切图片区域
     */
    private Bitmap captureClipArea() {
        //获取当前窗口的截屏
        View screenView = getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        //获得状态栏高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache(), clipView.getClipLeftMargin(),
                clipView.getClipTopMargin() + statusBarHeight,
                clipView.getClipWidth(), clipView.getClipHeight());
        //释放之前的截屏
        screenView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 压缩图片并返回
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size is an integer division of the byte count, so it is whole kilobytes rounded
        // down.
        double size = baos.toByteArray().length / 1024;
        //如果图片大于400kb,按比例缩小宽高
        if (size > 400) {
            // Dividing each side by the square root of the size ratio divides the pixel count by
            // that ratio. Example: 1600 KB gives i = 4 and sqrt = 2, so 1000x800 becomes 500x400.
            double i = size / 400;
            bitmap = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
        }
        return bitmap;
    }

    /**
     * The two numbers are the target width and height in pixels; each is turned into a factor
     * against the current size, and the copy is made with filtering.
     */
    public static Bitmap scaleBitmap(Bitmap origin, double ratioWidth, double ratioHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) ratioWidth / width, (float) ratioHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void bindHeaderListeners(HeaderBuilder builder) {
        super.bindHeaderListeners(builder);
        headerBuilder2 = builder;
        // The "使用" header action is the confirm button.
        confirmButton = builder.addTextAction("使用", new ConfirmListener());
        confirmButton.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each gesture step first resets imageMatrix to savedMatrix and then applies the full
        // change since the gesture began, so small per-event changes never add up.
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                //设置开始点位置
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            // ACTION_UP falls through to ACTION_POINTER_UP, so lifting any finger ends the
            // gesture. After a pinch, moving the remaining finger does nothing until the next
            // ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                //手指松开后重置触摸状态
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //计算两个手指之间的距离
                oldDistance = calcSpacing(event);
                //两指距离大于10时才执行
                if (oldDistance > 10) {
                    savedMatrix.set(imageMatrix);
                    //计算两个手指间的中点
                    calcMidPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    //如果处于拖拽状态，设置矩阵为之前的矩阵并且按照原来的比例进行移动相对应的距离
                    imageMatrix.set(savedMatrix);
                    // 重新计算X轴Y轴偏移量
                    imageMatrix.postTranslate(event.getX() - startPoint.x,
                            event.getY() - startPoint.y);
                } else if (touchMode == ZOOM) {
                    //计算移动之后两个手指间的距离
                    float newDistance = calcSpacing(event);
                    //两指距离大于10时才执行
                    if (newDistance > 10) {
                        imageMatrix.set(savedMatrix);
                        //然后按照新的距离和原始距离的比例来进行缩放
                        float scale = newDistance / oldDistance;
                        float[] value = new float[9];
                        imageMatrix.getValues(value);
                        //如果缩放后的比例大于最大限制
                        if (value[Matrix.MSCALE_X] * scale > maxScale) {
                            // 设置为最大缩放比例,最大比例/当前比例得出
                            scale = maxScale / value[Matrix.MSCALE_X];
                        } else if (value[Matrix.MSCALE_X] * scale < minScale) {
                            scale = minScale / value[Matrix.MSCALE_X];
                        }
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        view.setImageMatrix(imageMatrix);
        // Returning true keeps the move and up events of this gesture coming to this listener.
        return true;
    }

    /**
     * 计算两个手指之间的距离
     */
    private float calcSpacing(MotionEvent event) {
        // Reads pointers 0 and 1. It is only reached while two are down, because ZOOM is left on
        // any pointer-up.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个触摸点的中点
     */
    private void calcMidPoint(PointF pointF, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1));
        float y = (event.getY(0) + event.getY(1));
        pointF.set(x / 2, y / 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same isClip=false result as the header back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("isClip", false);
            data.putExtra("bitmap", "");
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        return false;
    }


}
