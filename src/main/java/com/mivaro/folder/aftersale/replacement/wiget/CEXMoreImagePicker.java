/*
 * Shows a grid of image paths with a trailing "-1" add tile, and lets the user add images from the
 * gallery or camera (or record a video) through a bottom popup. Tapping the tile calls showPopup,
 * which launches an activity with this view's requestCode; the host must forward its result to
 * onActivityResult. saveImage then runs compressAndSave (downsampled decode, EXIF rotation, PNG in
 * the cache dir) and passes the path to CallBackListener.onSave or, without a listener, to
 * addImage. dataList is shared with the adapter, and mediaEntity marks which row is a video cover.
 * In fixed-slot mode, adding and removing replace entries in place instead of shifting them.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalnera.editeruisdk.EditOptions;
import com.zalnera.editeruisdk.EditResult;
import com.zalnera.editeruisdk.PPVideoEditUISdk;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多图片选择器
 */

public class CEXMoreImagePicker extends RecyclerView implements KeyEvent.Callback {

    /**
     * Static, so every instance shares it and each init overwrites it; setSystemBarUiVisibility
     * restores the bars from this value.
     */
    private static int originalSystemUiVisibility;
    /**
     * Holds image paths plus the "-1" sentinel for the add tile; in normal mode the tile is kept
     * as the last entry, and the adapter reads this list directly.
     */
    private final List<String> dataList = new ArrayList<>();
    private int spanCount = 2;// 单行图片数量
    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private Activity activity;
    private ImagePickerAdapter adapter;
    /**
     * Assigned by nextRequestCode in init; onActivityResult ignores results whose code differs
     * from it.
     */
    private int requestCode = -1;

    /**
     * Caps dataList's size, add tile included: with a cap of 3, [a,b,-1] plus c becomes
     * [a,b,c,-1], and then the tile is dropped, leaving [a,b,c].
     */
    private int maxPhotoNumber = Integer.MAX_VALUE;// 默认图片上限
    private boolean limitEnabled = false;//是否设置最大拍照数
    private String imageCacheDir = null;//获取到的图片缓存地址
    @SuppressWarnings("FieldCanBeLocal")
    private String cameraImagePath = null;//相机拍照得到的图片缓存路径
    @SuppressWarnings("FieldCanBeLocal")
    private int obtainImgType = -1;//获取图片的方式（或者：选择图片）
    /**
     * Set only by setFixedNum; each index is then a fixed slot that addImage and removeItem
     * overwrite instead of inserting or shifting.
     */
    private boolean fixedNum = false;//是否每个item都是独立的。
    /**
     * Set when the add tile is tapped, so that fixed-slot adds know which slot to fill.
     */
    private int currentIndex = 0;//当前选中的图片索引
    private int placeHolder = com.mivaro.folder.aftersale.R.drawable.cegm_ic_negotiation_default;//加载默认图片
    private int selectPlaceHolder = com.mivaro.folder.aftersale.R.drawable.cegm_icon_upload;// 加载默认添加图片
    /**
     * Read by getCount to show fewer rows than dataList holds; setLimitPhotoNum also sets
     * limitEnabled, which hides the delete buttons.
     */
    private int limitPhotoNum = -1; // 最大上传的图片数量
    /**
     * Height in pixels; WRAP_CONTENT keeps the layout's own height, and the value is applied only
     * when a view holder is created.
     */
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private View previewView;
    private ViewGroup previewParent;
    private List<String> previewUrls;
    /**
     * Filled with the 1-based page and the total, e.g. page index 0 of 5 gives "1/5".
     */
    private static String pageIndexFormat = "%1$s/%2$s";
    private TextView pageIndicator;

    private CallBackListener callBackListener;
    private BottomPopupWindow popupWindow;

    private List<String> popupOptions;

    /* 是否从后台传入了视频权限 */
    private boolean hasVideoPermission = false;

    /**
     * Returns early when there is no indicator or no preview URLs, so an empty list never shows
     * "1/0".
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            if (pageIndicator == null || previewUrls.isEmpty())
                return;
            pageIndicator.setText(String.format(pageIndexFormat, position + 1, previewUrls.size()));
        }
    };

    /**
     * At most one video: showPopup refuses a second recording while this is set, and its position
     * is the index of the cover image in dataList.
     */
    private MediaEntity mediaEntity;

    /**
     * Every constructor stores the context and runs init, so the tile, adapter and SDK setup
     * happen however the view is inflated.
     */
    public CEXMoreImagePicker(final Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CEXMoreImagePicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CEXMoreImagePicker(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * 播放视频
     */
    private void playVideo(String uri) {
        // An empty URI shows a toast instead of launching a player.
        if (TextUtils.isEmpty(uri)) {
            showToast("播放地址异常");
            return;
        }
        // Opens an external player through ACTION_VIEW with a video MIME type; any failure, such
        // as no app able to handle it, is swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = Uri.parse(uri);
            intent.setDataAndType(data, "video/*");
            activity.startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * 显示底部弹出框
     */
    private void showPopup() {
        // Casts the context to Activity, so the picker must be created with an Activity context.
        View rootView = ((Activity) context).getWindow().getDecorView();

        // The popup and its listener are built once; later calls only re-show it, so changes to
        // popupOptions after the first show are not applied.
        if (popupWindow == null) {
            popupWindow = new BottomPopupWindow(context, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View v, int posion, Object obj) {
                    // The index follows popupOptions' order; obtainImgType is set before launching
                    // (1 gallery, 2 camera, 3 video) so onActivityResult knows how to read the
                    // result.
                    switch (posion) { // 0相册，1拍照, 2摄像
                        case 0:
                            setCurrentObtainImgType(1);
                            openGallery();
                            break;
                        case 1:
                            setCurrentObtainImgType(2);
                            openCamera();
                            break;
                        case 2:// 录制视频

                            setCurrentObtainImgType(3);
                            // A second video is refused while mediaEntity is set; removeItem
                            // clears it when the cover row is deleted.
                            if (mediaEntity != null) {
                                showToast("视频最多上传一个");
                                return;
                            }
                            openVideoRecorder();

                            break;

                        default:
                            break;
                    }
                }
            });

            popupWindow.setItems(popupOptions);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 获取图片的旋转角度
     */
    private int getExifRotation(String imagePath) {
        try {
            // Only the 90, 180 and 270 orientations map to a rotation; other EXIF values and read
            // failures give 0.
            ExifInterface exif = new ExifInterface(imagePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rotates about the centre and recycles the input bitmap, so callers must use the returned
     * one; a 4000x3000 image tagged 90° comes back as 3000x4000.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, String imagePath) {
        int rotate = getExifRotation(imagePath);
        if (rotate != 0 && bitmap != null) {
            // Getting width & height of the given image.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Setting rotation
            Matrix mtx = new Matrix();
            mtx.setRotate(rotate, w / 2, h / 2);// 旋转
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
            bitmap.recycle();
            return rotateBitmap;
        }
        return bitmap;
    }

    @SuppressLint("WrongThread")
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private String saveBitmap(Bitmap bitmap, String imageCacheDir, String fileName) {

        // Writes a lossless PNG; the returned path is built by string concatenation, so
        // imageCacheDir must end with a separator, which init's "/msop/" provides. An IOException
        // deletes the file and yields "".
        File dir = new File(imageCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(imageCacheDir, fileName + ".PNG");

        FileOutputStream fos = null;
        try {
            boolean result = file.createNewFile();
            String mResultMsg = "Create File " + result;
            fos = new FileOutputStream(file);
            if (null != bitmap) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                }
            }
            return imageCacheDir + fileName + ".PNG";
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Names the file by the current time in milliseconds and records it in cameraImagePath, which
     * onActivityResult reads for camera results. imageCacheDir must be non-null, and it stays null
     * when no external cache dir existed at init.
     */
    private File getCameraImgFile() {// 拍照获取图片
        File cacheDir = new File(imageCacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File tempPhotoFile = new File(cacheDir, String.valueOf(System.currentTimeMillis()) + ".png");
        cameraImagePath = tempPhotoFile.getPath();
        return tempPhotoFile;
    }

    /**
     * Gives the number of rows the adapter shows; dataList must not be empty. The full size is
     * kept unless the last entry isn't the tile, the size differs from the cap, 0 < limitPhotoNum
     * < cap and the size exceeds the limit: for example, cap 9, limit 3 and [a,b,c,d,e] give 3.
     */
    private int getCount() {
        int count = dataList.size();
        String lastData = dataList.get(count - 1);
        boolean lastIsPlus = "-1".equals(lastData);// 加号
        boolean hasMaxPhotoNumber = dataList.size() != maxPhotoNumber;
        if (!lastIsPlus && hasMaxPhotoNumber
                && (limitPhotoNum > 0 && limitPhotoNum < maxPhotoNumber) && count > limitPhotoNum) {
            count = limitPhotoNum;
        }
        return count;
    }

    /**
     * The "-1" tile is added before the adapter is attached, because getCount reads the last entry
     * on the first layout.
     */
    private void init() {
        // Keeps the grid unfocusable so it doesn't pull focus onto an EditText.
        setViewFocusable(false);// 防止触发焦点获取到EditText

        originalSystemUiVisibility = getSystemUiVisibility();

        try {
            // A non-Activity context is caught here and activity stays null until setActivity;
            // initSdk below still uses activity.
            activity = (Activity) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The trailing slash is needed by saveBitmap's path concatenation.
        if (context.getExternalCacheDir() != null) {
            imageCacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            String mResultMsg = "The image cache path is " + imageCacheDir;
        }

        requestCode = nextRequestCode();
        dataList.add(0, "-1");
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        adapter = new ImagePickerAdapter();
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        setAdapter(adapter);

        // init PopupWindow
        popupOptions = new ArrayList<>();
        popupOptions.add("相册");
        popupOptions.add("拍照");

        initSdk();
    }

    /**
     * Decodes in two passes: first only the bounds, then a reopened stream (the first one is
     * consumed) with inSampleSize set to the smallest power of two that brings both sides to 1000
     * or less. For 4000x3000, a shift of 2 gives 1000x750, so inSampleSize is 4.
     */
    private Bitmap decodeBitmap(String path) throws IOException {
        BufferedInputStream bis;
        BitmapFactory.Options options;

        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        int scale = 0;
        while ((options.outWidth >> scale > 1000)
                || (options.outHeight >> scale > 1000)) {
            scale++;
        }
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis, null, options);
        } finally {
            bis.close();
        }
    }


    private void setCurrentObtainImgType(int type) {
        this.obtainImgType = type;
    }

    /**
     * Hiding adds low-profile and fullscreen flags to the saved original; showing restores the
     * original. The setter runs only when the flags change, and below API 16 nothing happens.
     */
    private void setSystemBarUiVisibility(boolean isShow) {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions = getSystemUiVisibility();
            int flags = originalSystemUiVisibility;
            if (!isShow) {
                flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (flags != uiOptions) {
                setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Focus is requested only when making the view focusable; turning focus off just clears both
     * flags.
     */
    private void setViewFocusable(boolean focusable) {
        // 让View获取焦点，防止触发焦点获取到EditText
        setFocusable(focusable);// 在可触摸模式下是否可以获得焦点
        setFocusableInTouchMode(focusable);// 是否允许进入可触摸模式，不能触摸，不能获取焦点
        if (focusable) {
            requestFocus();// 请求焦点
            requestFocusFromTouch();// 请求（touch）触摸获取焦点
        }
    }

    /**
     * Adds 0.5 to round to the nearest pixel: 33dp at density 1.5 gives 49.5 + 0.5 = 50.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    /**
     * Scale type and height are applied only in the constructor, so holders created before
     * setScaleType or setItemHeight keep the old values.
     */
    private class ImagePickerViewHolder extends ViewHolder {
        private ImageView photoView;
        private ImageView deleteView;
        private TextView numLabel;
        private ImageView playView;

        ImagePickerViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_picker_photo);
            deleteView = itemView.findViewById(R.id.iv_picker_del);
            numLabel = itemView.findViewById(R.id.num_label);
            playView = itemView.findViewById(R.id.iv_play);
            photoView.setScaleType(scaleType);

            if (getItemHeight() != LayoutParams.WRAP_CONTENT) {
                // The cast requires the photo view's parent in cesm_item_image_picker to be a
                // FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                lp.height = getItemHeight();
                photoView.requestLayout();
            }
        }

        private void bindData(final String imgPath, int position) {

            // The play icon appears only on the row whose index matches the video cover's stored
            // position.
            if (CEXMoreImagePicker.this.mediaEntity != null && CEXMoreImagePicker.this.mediaEntity.getPosition() == position) {
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }

            // The tile's counter excludes the tile itself: [a,b,-1] with a cap of 9 shows "2 / 9",
            // or just "2" when the cap is unlimited.
            if ("-1".equals(imgPath)) {// 占位图
                getCount();

                numLabel.setVisibility(VISIBLE);
                String num = getCount() - 1 + " / " + maxPhotoNumber;
                num = (CEXMoreImagePicker.this.maxPhotoNumber == Integer.MAX_VALUE) ? String.valueOf(getCount() - 1) : num;
                numLabel.setText(num);
                photoView.setImageResource(selectPlaceHolder);
                deleteView.setVisibility(View.GONE);

                photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which row was tapped before opening the popup, so a fixed-slot
                        // add fills that slot.
                        currentIndex = getAdapterPosition();
                        CEXMoreImagePicker.this.showPopup();
                    }
                });


            } else {
                numLabel.setVisibility(INVISIBLE);

                // Memory and disk caching are off, so each bind reloads the image from its path.
                Glide.with(activity)
                        .load(imgPath)
                        .asBitmap()
                        .placeholder(getPlaceHolder())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(photoView);

                // Deletion is hidden once a photo limit has been set through setLimitPhotoNum.
                deleteView.setVisibility(limitEnabled ? GONE : VISIBLE);

                photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads the adapter position at click time rather than the bound position,
                        // so the right row is used after earlier inserts or removals.
                        int position = getAdapterPosition();
                        previewImage(position);
                    }
                });
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the position after the row has already been
                        // removed.
                        int position = getAdapterPosition();
                        removeItem(position);
                        if (callBackListener != null) {
                            callBackListener.onDelete(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Item count comes from getCount, not dataList's size, so entries beyond a photo limit are not
     * shown.
     */
    private class ImagePickerAdapter extends Adapter<ImagePickerViewHolder> {

        @NonNull
        @Override
        public ImagePickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImagePickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cesm_item_image_picker, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImagePickerViewHolder holder, int position) {
            holder.bindData(dataList.get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull ImagePickerViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return getCount();
        }
    }


    /**
     * Does nothing unless both the preview view and its parent are set; otherwise it restores the
     * system bars and detaches the preview.
     */
    final void removePreview() {
        if (previewView == null || previewParent == null) {
            return;
        }
        setSystemBarUiVisibility(true);
        previewParent.removeView(previewView);
    }

    /**
     * Static, so every picker in the process draws a distinct code from one counter.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);

    /**
     * Returns the current value and advances it with compare-and-set, retrying if another thread
     * changed it; values cycle through 1..16777215, e.g. at 16777215 that value is returned and 1
     * is stored.
     */
    private int nextRequestCode() {
        int result;
        int next;
        do {
            result = requestCodeCounter.get();
            next = result + 1;
            if (next > 16777215) next = 1;
        } while (!requestCodeCounter.compareAndSet(result, next));
        return result;
    }


    /**
     * Sets the recording SDK's root path and initializes it with the application context before
     * creating cache folders; activity must be non-null here.
     */
    private void initSdk() {

        //SDK初始化
        PPVideoEditUISdk.getInstance().setRootPath(activity, "ppvideo-msop");
        PPVideoEditUISdk.getInstance().init(activity.getApplicationContext());
        createCacheDirs(activity.getApplicationContext());

        //获取屏幕大小
        int realw = 0;
        int realh = 0;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        realw = dm.widthPixels;
        realh = dm.heightPixels;
    }

    /**
     * Creates log, imagecache, videocache and audiocache folders under "ppysdk" in the external
     * cache, and stores the video and audio paths in static fields shared by all instances.
     */
    private void createCacheDirs(Context cxt) {
        File imageDir = new File(cxt.getExternalCacheDir(), "ppysdk");

        if (!imageDir.exists())
            imageDir.mkdirs();

        String logCacheDir = imageDir.getAbsolutePath() + "/log";
        File f = new File(logCacheDir);
        if (!f.exists())
            f.mkdirs();

        String imgCacheDir = imageDir.getAbsolutePath() + "/imagecache";
        f = new File(imgCacheDir);
        if (!f.exists())
            f.mkdirs();

        videoCacheDir = imageDir.getAbsolutePath() + "/videocache";
        f = new File(videoCacheDir);
        if (!f.exists())
            f.mkdirs();

        audioCacheDir = imageDir.getAbsolutePath() + "/audiocache";
        f = new File(audioCacheDir);
        if (!f.exists())
            f.mkdirs();
    }


    public static String videoCacheDir;//缓存视频的目录
    public static String audioCacheDir;//缓存语音的目录

    /**
     * When a listener is set, saveImage hands it the path instead of adding the image, so the host
     * decides whether to call addImage.
     */
    public interface CallBackListener {
        void onDelete(int position);

        void onSave(String imgPath);

        /*
         * 保存视频后的回调
         */
        void onSaveVideo(String videoPath);
    }

    public boolean isHasVideoPermission() {
        return hasVideoPermission;
    }

    public void setHasVideoPermission(boolean hasVideoPermission) {
        this.hasVideoPermission = hasVideoPermission;
    }

    /**
     * Fixed-slot mode overwrites slot currentIndex. Otherwise the path is inserted before the last
     * entry (the tile); if the list then exceeds the cap, the last entry is dropped and the final
     * two rows are refreshed. If not, the new row is announced and the tile row is refreshed so
     * its counter updates. An empty list gets no insertion.
     */
    public void addImage(String imgPath) {
        if (fixedNum) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i == currentIndex) {
                    list.add(imgPath);
                } else {
                    list.add(dataList.get(i));
                }
            }
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            int originalSize = dataList.size();
            if (originalSize > 0) {
                dataList.add(originalSize - 1, imgPath);
            }
            int countSize = dataList.size();
            int lastIndex = countSize - 1;
            if (lastIndex >= maxPhotoNumber) {
                dataList.remove(lastIndex);
                adapter.notifyItemRangeChanged(countSize - 2, 2);
            } else {
                adapter.notifyItemInserted(originalSize - 1);
                adapter.notifyItemChanged(originalSize);
            }
        }

    }


    /**
     * 添加带视频的封面图片
     * @param imgPath
     * @param videoPath
     */
    public void addImageWithVideo(String imgPath, String videoPath) {
        // Replaces any earlier video entry, inserts the cover like addImage, then stores the cover
        // index: the last index when the list is full (no tile), otherwise the index before the
        // tile. For example, [a,-1] plus v becomes [a,v,-1], so the position is 1.
        mediaEntity = new MediaEntity();

        if (fixedNum) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i == currentIndex) {
                    list.add(imgPath);
                } else {
                    list.add(dataList.get(i));
                }
            }
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            int originalSize = dataList.size();
            if (originalSize > 0) {
                dataList.add(originalSize - 1, imgPath);
            }
            int countSize = dataList.size();
            int lastIndex = countSize - 1;
            if (lastIndex >= maxPhotoNumber) {
                dataList.remove(lastIndex);
                adapter.notifyItemRangeChanged(countSize - 2, 2);
            } else {
                adapter.notifyItemInserted(originalSize - 1);
                adapter.notifyItemChanged(originalSize);
            }
        }

        if (this.dataList.size() == maxPhotoNumber) {
            mediaEntity.setPosition(this.dataList.size() - 1);
        } else {
            mediaEntity.setPosition(this.dataList.size() - 2);
        }
        mediaEntity.setImageUrl(imgPath);
        mediaEntity.setVideoPath(videoPath);
    }


    /**
     * 这个必须被调用，否者，无法获取拍照得到的图片
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity. A video result with a matching code is taken
        // first, whatever the result code: the EditResult under "RecordResult" gives the path for
        // onSaveVideo, and the picker itself adds nothing.
        if (data != null && requestCode == this.requestCode && this.obtainImgType == 3) {

            EditResult videoInfo = (EditResult) data.getSerializableExtra("RecordResult");
            if (videoInfo != null) {
                String videoPath = videoInfo.getVideo_path();
                if (callBackListener != null) {
                    callBackListener.onSaveVideo(videoPath);
                }
            }

            return;
        }
        // Image results are handled only for RESULT_OK and this picker's code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                String path;
                switch (this.obtainImgType) {
                    case 1:
                        // Gallery picks resolve the URI to a file path through MediaStore's DATA
                        // column; on MIUI a file URI uses its path directly and other schemes give
                        // "".
                        Uri uri = data.getData();

                        if (null == uri) {
                            showToast("获取图片失败");
                            return;
                        }
                        if (MiuiSystemUtils.isMiui()) {
                            String scheme = uri.getScheme();
                            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Cursor cursor = context.getContentResolver().
                                        query(uri, filePathColumn, null, null, null);
                                if (cursor == null) {
                                    showToast("获取图片失败");
                                    return;
                                }
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                                cursor.close();
                            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                                path = uri.getPath();
                            } else {
                                path = "";
                            }
                        } else {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = context.getContentResolver().
                                    query(uri, filePathColumn, null, null, null);
                            if (cursor == null) {
                                showToast("获取图片失败");
                                return;
                            }
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            cursor.close();
                        }
                        // An unresolvable path makes compressAndSave fail, which shows a toast and
                        // passes "" on.
                        saveImage(path);
                        break;
                    case 2:
                        // The camera wrote straight to cameraImagePath through EXTRA_OUTPUT, so
                        // the result intent's data is not read.
                        saveImage(cameraImagePath);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 预览图片，
     *
     * @param position 图片位置
     */
    public void previewImage(int position) {
        // 播放
        if (CEXMoreImagePicker.this.mediaEntity == null) {
            // With no video, every non-tile, non-empty entry is sent; because the tile is last,
            // the tapped position is also the index in the browse list.
            List<PictureBrowseModel> picList = new ArrayList<>();
            if (!dataList.isEmpty()) {
                PictureBrowseModel model;
                for (String item : dataList) {
                    if (!"-1".equals(item) && !TextUtils.isEmpty(item)) {
                        model = new PictureBrowseModel();
                        model.setLocal(false);
                        model.setPicUrl(item);
                        picList.add(model);
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("pictureBrowse", (Serializable) picList);
            bundle.putInt("mImageIndex", position);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, CExchangePictureBrowseActivity.class);
            activity.startActivity(intent);
        } else {
            // Tapping the cover plays the video; any other tap opens the browser without the
            // cover.
            if (CEXMoreImagePicker.this.mediaEntity.getPosition() == position) {
                playVideo(CEXMoreImagePicker.this.mediaEntity.getVideoPath());
            } else {// 如果之前存在录制的视频，需要排除。
                List<PictureBrowseModel> picList = new ArrayList<>();
                if (!dataList.isEmpty()) {
                    PictureBrowseModel model;
                    for (String item : dataList) {
                        if (!"-1".equals(item) && !TextUtils.isEmpty(item)) {
                            // The match is a case-insensitive path comparison, so any entry equal
                            // to the cover's path is left out.
                            if (CEXMoreImagePicker.this.mediaEntity != null
                                    && !TextUtils.isEmpty(CEXMoreImagePicker.this.mediaEntity.getImageUrl())
                                    && CEXMoreImagePicker.this.mediaEntity.getImageUrl().equalsIgnoreCase(item)) {
                                continue;// 之前存在录制的视频，需要排除
                            }

                            model = new PictureBrowseModel();
                            model.setLocal(false);
                            model.setPicUrl(item);
                            picList.add(model);
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("pictureBrowse", (Serializable) picList);
                // Positions after the cover shift down by one to fit the shortened list: with the
                // cover at 1, tapping 3 opens index 2.
                bundle.putInt("mImageIndex", position > CEXMoreImagePicker.this.mediaEntity.getPosition() ? position - 1 : position);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, CExchangePictureBrowseActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Configures the shared EditOptions for short video without filters before starting the
     * recorder with this picker's request code; like openCamera and openGallery, it needs
     * popupWindow, so it runs after showPopup.
     */
    public void openVideoRecorder() {
        EditOptions option = EditOptions.getInstance();
        option.setShortVideoOnly(true);
        option.setFilterDisabled(true);

        PPVideoEditUISdk.getInstance().startRecord(getActivity(), this.requestCode);
        popupWindow.dismiss();
    }

    /**
     * The path may be "" after a failed compression and is still passed on.
     */
    public void saveImage(String imgPath) {

        String saveImgPath = compressAndSave(imgPath);

        if (callBackListener == null) {
            addImage(saveImgPath);
        } else {
            callBackListener.onSave(saveImgPath);
        }
    }

    /**
     * Passes a file URI from YTUtility as EXTRA_OUTPUT so the camera writes the full-size photo
     * into the cache file.
     */
    public void openCamera() {// 拍照获取
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定存储路径，这样就可以保存原图了
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(context, getCameraImgFile()));
        activity.startActivityForResult(intent, requestCode);
        popupWindow.dismiss();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
        popupWindow.dismiss();
    }

    /**
     * Null or empty input is ignored. If the last entry is the tile, fillLast=false removes it and
     * appends the data, while fillLast=true inserts before it: with [-1] and [a,b], false gives
     * [a,b] and true gives [a,b,-1]. The result is then cut to maxPhotoNumber.
     */
    public void addData(List<String> data, boolean fillLast) {
        int oldLast = dataList.size();
        if (data == null || data.isEmpty())
            return;

        if (dataList.isEmpty()) {
            dataList.addAll(data);
        } else {
            String itemHolder = dataList.get(oldLast - 1);
            if ("-1".equals(itemHolder)) {
                if (!fillLast) {
                    dataList.remove(oldLast - 1);
                    dataList.addAll(data);
                } else {
                    dataList.addAll(oldLast - 1, data);
                }
            } else {
                dataList.addAll(data);
            }
        }

        int datacount = dataList.size();
        if (datacount > maxPhotoNumber) {
            dataList.subList(maxPhotoNumber, dataList.size()).clear();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * While the preview is attached, a back key press removes it and is consumed rather than
     * reaching the Activity.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && previewParent != null
                    && previewParent.indexOfChild(previewView) != -1) {
                setViewFocusable(false);
                removePreview();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns a new list without the "-1" tiles; in fixed-slot mode empty slots are skipped, so
     * indexes no longer match slots.
     */
    public List<String> getData() {
        List<String> result = new ArrayList<>();
        if (!dataList.isEmpty()) {
            final int count = dataList.size();
            for (int i = 0; i < count; i++) {
                if (!"-1".equals(dataList.get(i)))
                    result.add(dataList.get(i));
            }
        }
        return result;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getMaxPhotoNumber() {
        return maxPhotoNumber;
    }

    public MediaEntity getMediaEntity() {
        return mediaEntity;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Exceptions from RecyclerView's touch handling are logged and reported as not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as above: a throwing touch event is logged and reported as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        try {
            result = super.onTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Fixed-slot mode turns the slot back into a "-1" tile. Otherwise the entry is removed and the
     * video position is cleared or shifted down, and a tile is appended if it is missing: with a
     * cap of 3, removing index 0 from [a,b,c] gives [b,c,-1]. Finally the last visible row is
     * refreshed so the counter updates.
     */
    public void removeItem(int position) {
        if (fixedNum) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i == position) {
                    list.add("-1");
                } else {
                    list.add(dataList.get(i));
                }
            }
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            dataList.remove(position);
            if (mediaEntity != null) {
                if (mediaEntity.getPosition() == position) {
                    mediaEntity = null;
                } else if (mediaEntity.getPosition() > position) {
                    mediaEntity.setPosition(mediaEntity.getPosition() - 1);
                }
            }
            int countSize = dataList.size();
            boolean tileAdded = false;
            // 判断集合为0或者最后一个元素不是占位
            if (countSize == 0 || !"-1".equals(dataList.get(countSize - 1))) {
                dataList.add(countSize, "-1");
                tileAdded = true;
            }
            adapter.notifyItemRemoved(position);
            if (tileAdded) {
                adapter.notifyItemInserted(countSize);
            }
            adapter.notifyItemChanged(getCount() - 1);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Uses fillLast=false, so existing data is followed by no tile unless the new list contains
     * one.
     */
    public void setData(List<String> data) {
        addData(data, false);
    }

    /**
     * Enables fixed-slot mode with the cap equal to the array length; each empty entry becomes a
     * "-1" tile, so tiles may appear at any index.
     */
    public void setFixedNum(String[] data) {
        this.fixedNum = true;
        int count = data.length;
        this.maxPhotoNumber = count;
        dataList.clear();
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(data[i])) {
                dataList.add(i, "-1");
            } else {
                dataList.add(i, data[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels; only holders created afterwards use the new height.
     */
    public void setItemHeight(float itemHeight) {
        this.itemHeight = dpToPx(context, itemHeight);
    }

    /**
     * Also turns on limitEnabled, which hides the delete buttons on image rows.
     */
    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
        setLimitEnabled(true);
    }

    public void setMaxPhotoNumber(int maxPhotoNumber) {
        this.maxPhotoNumber = maxPhotoNumber;
    }

    public void setMediaEntity(MediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSelectPlaceHolder(int selectPlaceHolder) {
        this.selectPlaceHolder = selectPlaceHolder;
    }

    /**
     * Installs a new GridLayoutManager, since only the constructor-time one carries a span count.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * Decodes at reduced size, rotates by EXIF and saves a PNG named by the current time in
     * milliseconds. It returns "" with a toast when decoding throws or there is no cache dir, and
     * "" without a toast when decoding yields no bitmap; the bitmap is recycled after saving.
     */
    public String compressAndSave(String imgPath) {
        Bitmap originalBitmap;
        try {
            originalBitmap = decodeBitmap(imgPath);
        } catch (Exception e) {
            Log.e("MoreImagePicker", "Bitmap compress error!");
            showToast("本地保存图片失败");
            return "";
        }
        originalBitmap = rotateBitmap(originalBitmap, imgPath);
        if (originalBitmap == null)
            return "";

        if (TextUtils.isEmpty(imageCacheDir)) {
            showToast("本地保存图片失败");
            return "";
        }
        String resultPath = saveBitmap(originalBitmap, imageCacheDir, String.valueOf(System.currentTimeMillis()));
        if (!originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        return resultPath;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }
}
