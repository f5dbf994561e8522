/*
 * A RecyclerView grid of image paths with an add cell, which is a "-1" entry in imagePaths.
 * Tapping the add cell opens a bottom popup that starts the album picker or the camera. The host
 * activity must forward onActivityResult here. The picked file is downsampled, rotated by its EXIF
 * tag and saved as a PNG in the cache directory. That path is then inserted into the grid, or
 * handed to CallBackListener when one is set. Tapping an image lays a full-screen ViewPager
 * gallery over the window's decor view, which the back key or the gallery's back button removes.
 * In fixed-number mode, slots are replaced in place instead of inserted or removed.
 */
package com.mivaro.folder.aftersale.violationappeal.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.folder.aftersale.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RecyclerView Image Picker,支持图片选择(相册/相机),删除,图片预览.
 */
public class MoreImagePicker extends RecyclerView implements KeyEvent.Callback {

    /**
     * 底部选择弹窗(相册/相机)
     */
    private BottomPopupWindow bottomPopup;
    /**
     * Shared by every instance. Each init takes the current value, so pickers on one screen get
     * distinct request codes; the value wraps to 1 after 0xffffff.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);
    /**
     * Static, so each init overwrites it with that instance's visibility flags.
     * setSystemBarUiVisibility(true) restores the bars to this value.
     */
    private static int baseSystemUiVisibility;
    /**
     * Used to launch intents and as the Glide context for grid cells. It is set from getContext()
     * in init, or later through setActivity.
     */
    private Activity activity;
    private Context context;
    // 图片预览视图所添加到的DecorView
    private ViewGroup decorGroup;
    // 图片预览视图
    private View galleryView;
    // 适配器
    private ImagePickerAdapter adapter;
    /**
     * In normal mode the "-1" add entry is kept as the last element. In fixed mode, "-1" marks any
     * empty slot at any position.
     */
    private final List<String> imagePaths = new ArrayList<>();
    // 预览的图片路径
    private List<String> galleryPaths;
    /**
     * Shows "page/total" for the open gallery and is replaced each time showGallery inflates a new
     * gallery view.
     */
    private TextView pagerIndicator;
    // 列数
    private int spanCount = 2;
    // 结果标识码
    private int requestCode = -1;
    // 最大图片显示数
    private int maxPhotoNumber = Integer.MAX_VALUE;
    // 是否隐藏删除按钮
    private boolean deleteHidden = false;
    // 图片缓存目录
    private String cacheDir = null;
    // 相机拍照图片路径
    private String cameraImgPath = null;
    // 图片来源标识
    private int currentObtainImgType = -1;
    // 是否固定pic数量
    private boolean fixedNum = false;
    // 当前点击的条目位置
    private int currentIndex = 0;
    // 默认图片/+图片/删除图片
    private int placeHolder = R.drawable.cem_image_default;
    private int selectPlaceHolder = R.drawable.add_pic;
    private int delPlaceHolder = R.drawable.cem_ic_delete;
    // 限制最大图片数量
    private int limitPhotoNum = -1;
    // 条目高度
    private int itemHeightPx = LayoutParams.WRAP_CONTENT;
    // 图片缩放类型(fit_center)
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public MoreImagePicker(Context context) {
        super(context);
        // context is stored before init because init reads its external cache dir and builds the
        // layout manager from it.
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public MoreImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public MoreImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 展示底部pop
     */
    private void showBottomPopup() {
        // Casting context requires an Activity context; its decor view is the anchor for the
        // popup.
        View parent = ((Activity) context).getWindow().getDecorView();

        // The popup is built once and reused; later calls only show it again if it is hidden.
        if (bottomPopup == null){
            bottomPopup = new BottomPopupWindow(context, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, Object item) {
                    // Item 0 is the album and item 1 the camera. The source type is recorded
                    // before launching, so onActivityResult knows whether to read the returned Uri
                    // or cameraImgPath.
                    switch (position) {
                        case 0:
                            setCurrentObtainImgType(ObtainImgType.GET_IMG_TYPE_ALBUM);
                            startGalleryPick();
                            break;
                        case 1:
                            setCurrentObtainImgType(ObtainImgType.GET_IMG_TYPE_CAMERA);
                            startCamera();
                            break;
                        default:
                            break;
                    }
                }
            });

            bottomPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }else {
            if (!bottomPopup.isShowing()){
                bottomPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * 获取旋转角度
     *
     * @param path 路径
     * @return int 类型
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private int readRotation(String path) {
        // An unreadable file yields 0. Only the 90, 180 and 270 tags give a rotation; every other
        // orientation value falls through to 0.
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int orientationValue = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        switch (orientationValue) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                break;
        }
        return degree;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, String path) {
        int degree = readRotation(path);
        // The bitmap rotates around its center and createBitmap sizes the result to the rotated
        // bounds, so 90 degrees turns 800x600 into 600x800. The input is recycled, so callers must
        // use only the returned bitmap.
        if (degree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return bmp;
        } else {
            return bitmap;
        }
    }

    /**
     * 保存bitmap
     *
     * @param bitmap   bitmap
     * @param filePath filePath
     * @param fileName fileName
     * @return 保存后的路径,失败时为空串
     */
    @SuppressLint("WrongThread")
    private String saveBitmapAsPng(Bitmap bitmap, String filePath, String fileName) {
        // The returned path joins filePath and the name by plain concatenation, so it names the
        // real file only when filePath ends with a separator, as cacheDir does.
        File filed = new File(filePath);
        if (!filed.exists()) {
            filed.mkdirs();
        }

        File file = new File(filePath, fileName + ".PNG");
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                }
            }
            // Reached once the stream opens, whether or not compress wrote anything.
            return filePath + fileName + ".PNG";
        } catch (IOException e) {
            // On an IOException, the partial file is deleted and "" tells the caller that saving
            // failed.
            file.delete();
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The name is the current time in milliseconds. Storing cameraImgPath here lets the camera
     * branch of onActivityResult find the file the camera writes.
     */
    private File getCameraImgFile() {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
        cameraImgPath = file.getPath();
        return file;
    }

    /**
     * Gives the adapter its item count. When the last entry is "-1", the full size is returned,
     * add cell included. Otherwise the list is clipped to limitPhotoNum, but only when that limit
     * lies between 0 and maxPhotoNumber and size is not already maxPhotoNumber. Example: max 9,
     * limit 3 and five paths with no add cell show 3 cells.
     */
    private int getCount() {
        int count = imagePaths.size();
        if (!"-1".equals(imagePaths.get(count - 1))) {
            if (count != maxPhotoNumber && limitPhotoNum > 0 && limitPhotoNum < maxPhotoNumber && count > limitPhotoNum)
                count = limitPhotoNum;
        }
        return count;
    }

    /**
     * 初始化
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        // Focus stays off so the back key is not captured until a gallery is open.
        setViewFocusable(false);
        baseSystemUiVisibility = getSystemUiVisibility();
        try {
            // A non-Activity context makes the cast throw; the exception is logged and activity
            // stays null until setActivity is called.
            activity = (Activity) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no external cache dir, cacheDir stays null; compressAndSave then toasts and returns
        // "".
        if (context.getExternalCacheDir() != null) {
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/" ;
        }
        requestCode = nextRequestCode();
        // Seeds the add cell, so an empty picker shows one tappable cell.
        imagePaths.add(0, "-1");
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.adapter = new ImagePickerAdapter();
        // Built with the default spanCount of 2; setSpanCount replaces it.
        this.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
        // 铺设默认数据
        this.setAdapter(adapter);
    }

    /**
     * Reads the file twice: first for bounds only, then for the sampled decode.
     */
    private Bitmap decodeSampledBitmap(String pathName) throws IOException {
        // 第一次解析，只获取图片宽高参数
        InputStream stream1 = new BufferedInputStream(new FileInputStream(new File(pathName)));
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream1, null, options);
        stream1.close();
        // 修正参数inSampleSize，根据宽高，保证宽高都不超过1000
        int inSampleSize = 0;
        final int REQUIRED_SIZE = 1000;
        // Finds the smallest shift s at which both sides fit within 1000. Example: 4000x3000 gives
        // s=0 (4000), s=1 (2000), s=2 (1000x750), which stops the loop.
        while (options.outWidth >> inSampleSize > REQUIRED_SIZE || options.outHeight >> inSampleSize > REQUIRED_SIZE) {
            inSampleSize++;
        }
        // 第二次解析，这次完成抽样并读入Bitmap
        InputStream stream2 = new BufferedInputStream(new FileInputStream(new File(pathName)));
        // Converts the shift to the power-of-two sample size, e.g. s=2 becomes inSampleSize 4.
        options.inSampleSize = (int) Math.pow(2d, (double) inSampleSize);
        options.inJustDecodeBounds = false;
        try {
            // A file that is not a decodable image returns null, which compressAndSave treats as
            // failure.
            return BitmapFactory.decodeStream(stream2, null, options);
        } finally {
            stream2.close();
        }
    }

    /**
     * dp转px
     *
     * @param context 上下文对象
     * @param dpValue dp大小
     * @return 根据映射的像素值
     */
    private int dpToPx(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 1.5dp at density 2.625 is 3.94 + 0.5, which
        // gives 4.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setCurrentObtainImgType(int currentObtainImgType) {
        this.currentObtainImgType = currentObtainImgType;
    }

    /**
     * @param visible 是否显示
     */
    private void setSystemBarUiVisibility(boolean visible) {
        // Hiding adds the low-profile and fullscreen flags to the stored base; showing goes back
        // to the base. The flags are set only when they differ, and nothing happens below Jelly
        // Bean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiVisibility = getSystemUiVisibility();
            int targetUiVisibility = baseSystemUiVisibility;
            if (!visible) {
                targetUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (targetUiVisibility != uiVisibility) {
                setSystemUiVisibility(targetUiVisibility);
            }
        }
    }

    /**
     * @param isFocus 焦点
     */
    private void setViewFocusable(boolean isFocus) {
        // While focused, this view receives key events, which is how dispatchKeyEvent catches back
        // while the gallery is open.
        setFocusable(isFocus);
        setFocusableInTouchMode(isFocus);
        if (isFocus) {
            requestFocus();
            requestFocusFromTouch();
        }
    }

    /**
     * Focus is not cleared here; the back-key path in dispatchKeyEvent clears it before calling
     * this.
     */
    private void hideGallery() {
        if (null == galleryView || null == decorGroup) {
            return;
        }
        setSystemBarUiVisibility(true);
        decorGroup.removeView(galleryView);
    }

    /**
     * A compare-and-set loop, so concurrent callers never receive the same value. It returns the
     * value before the increment: a counter of 5 returns 5 and stores 6, and 0xffffff returns
     * 0xffffff and stores 1.
     */
    private int nextRequestCode() {
        int previousVal, newVal;
        do {
            previousVal = requestCodeCounter.get();
            newVal = previousVal + 1;
            if (newVal > 0xffffff) {
                newVal = 1;
            }
        } while (!requestCodeCounter.compareAndSet(previousVal, newVal));

        return previousVal;
    }

    /**
     * 当通过相机拍照或者相册选择一张照片的时候调用
     * 压缩这张相片，然后会调用{@link #addItem(String)}
     *
     * @param picPath 图片路径
     */
    public void dispatchSelectedImage(String picPath) {
        // With a listener set, the result goes to onSave even when it is "", and the grid is not
        // changed. Without one, only a non-empty path is added.
        String compressPicPath = compressAndSave(picPath);
        if (callBackListener == null) {
            if (!TextUtils.isEmpty(compressPicPath)) {
                addItem(compressPicPath);
            }
        } else {
            callBackListener.onSave(compressPicPath);
        }
    }

    /**
     * 通过系统自带相机程序拍照获取图片
     */
    public void startCamera() {
        // The camera writes its output to the file from getCameraImgFile, through the Uri from
        // YTUtility. dismiss assumes bottomPopup exists, as it does when called from the popup.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(context, getCameraImgFile()));
        activity.startActivityForResult(intent, requestCode);
        bottomPopup.dismiss();

    }

    /**
     * 通过系统自带相册程序获取照片
     */
    public void startGalleryPick() {
        // The picked image comes back as a content Uri in onActivityResult, under this instance's
        // requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
        bottomPopup.dismiss();
    }

    /**
     * 初始化数据
     *
     * @param data   数据
     * @param append 是否保留添加按钮
     */
    public void addData(List<String> data, boolean append) {
        // Cases: an empty list takes data directly. A trailing "-1" is dropped when append is
        // false, or kept after the new paths when it is true. With no "-1", data is simply
        // appended. Example: ["-1"] with append, data [a,b] and max 2 becomes [a,b,-1], then is
        // trimmed to [a,b].
        int count = imagePaths.size();
        if (null == data || data.isEmpty()) {
            return;
        }
        if (imagePaths.isEmpty()) {
            imagePaths.addAll(data);
        } else {
            if ("-1".equals(imagePaths.get(count - 1))) {
                if (!append) {
                    imagePaths.remove(count - 1);
                    imagePaths.addAll(data);
                } else {
                    imagePaths.addAll(count - 1, data);
                }
            } else {
                imagePaths.addAll(data);
            }
        }
        // Trims in place to maxPhotoNumber, which can cut off the add entry.
        if (imagePaths.size() > maxPhotoNumber) {
            imagePaths.subList(maxPhotoNumber, imagePaths.size()).clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Back is consumed only while the gallery view is attached to the decor; otherwise the
        // event goes to RecyclerView as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (decorGroup != null && decorGroup.indexOfChild(galleryView) != -1) {
                setViewFocusable(false);
                hideGallery();
                handled = true;
            }
        }
        return handled || super.dispatchKeyEvent(event);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<String> getData() {
        List<String> imagePathLists = new ArrayList<>();
        if (!imagePaths.isEmpty()) {
            int size = imagePaths.size();
            for (int i = 0; i < size; i++) {
                String path = imagePaths.get(i);
                if (!"-1".equals(path)) {
                    imagePathLists.add(imagePaths.get(i));
                }
            }
        }
        return imagePathLists;
    }

    public int getItemHeight() {
        return itemHeightPx;
    }

    public int getMaxPhotoNumber() {
        return maxPhotoNumber;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Exceptions thrown by RecyclerView's touch handling are logged, and the event is reported
        // as not intercepted.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same guard: an exception logs and reports the touch as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除条目
     *
     * @param position position
     */
    public void removeItem(int position) {
        // Fixed mode turns the slot back into "-1", so positions and the slot count stay stable.
        if (fixedNum) {
            List<String> newImgPaths = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i == position) {
                    newImgPaths.add("-1");
                } else {
                    newImgPaths.add(imagePaths.get(i));
                }
            }
            imagePaths.clear();
            imagePaths.addAll(newImgPaths);
            adapter.notifyDataSetChanged();
        } else {
            // After removal, the add entry is re-appended if it is missing. Example: max 3,
            // [a,b,c] minus position 1 gives [a,c], then [a,c,-1].
            imagePaths.remove(position);
            int count = imagePaths.size();
            adapter.notifyItemRemoved(position);
            if (count == 0 || !"-1".equals(imagePaths.get(count - 1))) {
                imagePaths.add(count, "-1");
                adapter.notifyItemInserted(count);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * When set, saved images are not added to the grid automatically, and deletions are reported
     * here.
     */
    private CallBackListener callBackListener;

    public void setCallBackListener(CallBackListener mCallBackListener) {
        callBackListener = mCallBackListener;
    }

    /**
     * Passes append=false, so an existing trailing add entry is dropped and the grid shows no add
     * cell.
     */
    public void setData(List<String> data) {
        addData(data, false);
    }

    public void setDelPlaceHolder(int delPlaceHolder) {
        this.delPlaceHolder = delPlaceHolder;
    }

    /**
     * The array length becomes maxPhotoNumber, and null or empty entries become "-1" slots that
     * can be filled one by one.
     */
    public void setFixedNum(String[] imgPaths) {
        fixedNum = true;
        maxPhotoNumber = imgPaths.length;
        imagePaths.clear();
        for (int i = 0; i < maxPhotoNumber; i++) {
            if (TextUtils.isEmpty(imgPaths[i])) {
                imagePaths.add(i, "-1");
            } else {
                imagePaths.add(i, imgPaths[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applied in the view holder constructor, so only holders created afterwards take the new
     * height.
     */
    public void setItemHeight(float itemHeight) {
        this.itemHeightPx = dpToPx(context, itemHeight);
    }

    /**
     * Also hides the delete buttons. The limit is applied only in getCount.
     */
    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
        setDeleteHidden(true);
    }

    /**
     * Existing paths are not trimmed; the maximum takes effect in later addData and addItem calls.
     */
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        this.maxPhotoNumber = maxPhotoNumber;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Read in the view holder constructor, so only newly created holders use it.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSelectPlaceHolder(int selectPlaceHolder) {
        this.selectPlaceHolder = selectPlaceHolder;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // A new GridLayoutManager is needed because the span count is fixed at construction here.
        setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * Decode with sampling, rotate, save as a millisecond-named PNG in cacheDir, then recycle.
     * Returns "" when decoding throws (with a toast), when the bitmap is null, or when cacheDir is
     * empty (with a toast).
     */
    public String compressAndSave(String picPath) {
        Bitmap resizeBitmap;
        try {
            resizeBitmap = decodeSampledBitmap(picPath);
        } catch (Exception e) {
            Log.e("MoreImagePicker", "Bitmap compress error!");
            showToast("\u672c\u5730\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
            return "";
        }
        resizeBitmap = rotateBitmap(resizeBitmap, picPath);

        if (null == resizeBitmap) {
            return "";
        } else if (TextUtils.isEmpty(cacheDir)) {
            showToast("\u672c\u5730\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
            return "";
        } else {
            String picPathSaver = saveBitmapAsPng(resizeBitmap, cacheDir, String.valueOf(System.currentTimeMillis()));
            // rotateBitmap may already have recycled its input, but the bitmap held here is its
            // result, so the check only avoids a second recycle.
            if (!resizeBitmap.isRecycled()) {
                resizeBitmap.recycle();
            }
            return picPathSaver;
        }
    }

    /**
     * @param deleteHidden 是否隐藏
     */
    public void setDeleteHidden(boolean deleteHidden) {
        this.deleteHidden = deleteHidden;
    }

    /**
     * 添加条目
     *
     * @param picPath picPath
     */
    public void addItem(String picPath) {
        // Fixed mode puts the path into the slot at currentIndex, which was set when that add cell
        // was tapped.
        if (fixedNum) {
            List<String> newImgPaths = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i == currentIndex) {
                    newImgPaths.add(picPath);
                } else {
                    newImgPaths.add(imagePaths.get(i));
                }
            }
            imagePaths.clear();
            imagePaths.addAll(newImgPaths);
            adapter.notifyDataSetChanged();
        } else {
            int count = imagePaths.size();
            if (count > 0) {
                // Inserts just before the last element, where the add entry sits.
                imagePaths.add(count - 1, picPath);
            }
            int newCount = imagePaths.size();
            // Reaching the maximum drops the trailing add entry and refreshes the last two
            // positions. Example: max 3, [a,b,-1] plus c gives [a,b,c,-1], then [a,b,c],
            // refreshing positions 2 and 3.
            if (newCount - 1 >= maxPhotoNumber) {
                imagePaths.remove(newCount - 1);
                adapter.notifyItemRangeChanged(newCount - 2, 2);
            } else {
                adapter.notifyItemInserted(count - 1);
            }
        }
    }

    /**
     * The host activity must call this. It ignores other request codes, non-OK results and the
     * initial type of -1.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            switch (currentObtainImgType) {
                case ObtainImgType.GET_IMG_TYPE_ALBUM:
                    Uri uri = data.getData();
                    if (null == uri) {
                        showToast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
                        return;
                    }
                    String imagePath = "";

                    // In the isMiui branch, content Uris are resolved through the DATA column and
                    // file Uris by their path. Other schemes leave imagePath as "", which
                    // compressAndSave then fails to decode.
                    if (MiuiSystemUtils.isMiui()) {
                        String scheme = uri.getScheme();
                        if ("content".equals(scheme)) {
                            String[] filePathColumns = {MediaStore.Images.Media.DATA};
                            // The DATA column holds the image's filesystem path, which
                            // decodeSampledBitmap and ExifInterface need.
                            Cursor cursor = context.getContentResolver().query(uri, filePathColumns, null, null, null);
                            if (null != cursor) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                                imagePath = cursor.getString(columnIndex);
                                cursor.close();
                            } else {
                                showToast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
                                return;
                            }
                        } else if ("file".equals(scheme)) {
                            imagePath = uri.getPath();
                        }
                    } else {
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor cursor = context.getContentResolver().query(uri, filePathColumns, null, null, null);
                        if (null != cursor) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                            imagePath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            showToast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
                            return;
                        }
                    }
                    dispatchSelectedImage(imagePath);
                    break;
                case ObtainImgType.GET_IMG_TYPE_CAMERA:
                    // cameraImgPath was set by getCameraImgFile just before the camera launched.
                    dispatchSelectedImage(cameraImgPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param position position
     */
    public void showGallery(int position) {
        // position is an index among real images only, as computed by the cell click handler, not
        // an adapter position.
        try {
            decorGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (decorGroup == null) {
            return;
        }
        // A fresh gallery view is inflated on every call. The throwaway LinearLayout supplies
        // layout params without attaching the view.
        galleryView = LayoutInflater.from(context).inflate(R.layout.layout_gallery, new LinearLayout(context), false);
        if (galleryView == null) {
            return;
        }
        ViewPager pager = galleryView.findViewById(R.id.vp_gallery);
        pagerIndicator = galleryView.findViewById(R.id.tv_gallery_pager_indicator);

        (galleryView.findViewById(R.id.layout_gallery_back)).setVisibility(VISIBLE);
        (galleryView.findViewById(R.id.layout_gallery_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGallery();
            }
        });
        // Gallery pages skip "-1" slots and empty paths, so their indexes match the count done in
        // the click handler.
        galleryPaths = new ArrayList<>();
        for (String imagePath : imagePaths) {
            if ("-1".equals(imagePath) || TextUtils.isEmpty(imagePath)) {
                continue;
            }
            galleryPaths.add(imagePath);
        }
        // Position 0 gets its indicator text here; other starting positions get theirs from
        // pageChangeListener.
        if (position == 0 && !galleryPaths.isEmpty()) {
            pagerIndicator.setText(String.format(PAGE_INDICATOR_FORMAT, 1, galleryPaths.size()));
        }
        // The listener is added before setCurrentItem, so moving to the start page can update the
        // indicator.
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(new GalleryPagerAdapter(galleryPaths));
        pager.setCurrentItem(position);

        // Focus lets dispatchKeyEvent see back; the bars hide before the gallery is laid over the
        // decor view.
        setViewFocusable(true);
        setSystemBarUiVisibility(false);
        decorGroup.addView(galleryView);
    }

    /**
     * Shared by every gallery opened; it reads galleryPaths from the latest showGallery, e.g. page
     * 1 of 5 shows "2/5".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (pagerIndicator != null && !galleryPaths.isEmpty()) {
                pagerIndicator.setText(String.format(PAGE_INDICATOR_FORMAT, position + 1, galleryPaths.size()));
            }
        }
    };

    /**
     * One PhotoView page per path, inflated on demand and removed in destroyItem. isViewFromObject
     * relies on instantiateItem returning the page view itself.
     */
    private class GalleryPagerAdapter extends PagerAdapter {

        private List<String> imagePaths;

        GalleryPagerAdapter(List<String> imagePaths) {
            this.imagePaths = imagePaths;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gallery, container, false);
            PhotoView photoView = root.findViewById(R.id.pv_gallery_pic);
            // Memory and disk caches are skipped, so each page load decodes the file again.
            Glide.with(context).load(imagePaths.get(position)).asBitmap().placeholder(getPlaceHolder()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
            container.addView(root);
            return root;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Values stored in currentObtainImgType; its initial -1 matches neither, so onActivityResult
     * does nothing until a source is chosen.
     */
    private interface ObtainImgType {
        int GET_IMG_TYPE_ALBUM = 1;
        int GET_IMG_TYPE_CAMERA = 2;
    }


    /**
     * onSave receives the compressed path, or "" on failure. onDelete receives the adapter
     * position that was removed.
     */
    public interface CallBackListener {
        void onSave(String pic);

        void onDelete(int positionView);

    }

    /**
     * 1-based page, then total.
     */
    private static String PAGE_INDICATOR_FORMAT = "%1$s/%2$s";

    // RecyclerView适配器类
    private class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerViewHolder> {

        @Override
        public void onBindViewHolder(ImagePickerViewHolder holder, int position) {
            // Positions map straight onto imagePaths; getCount may clip the list, but it never
            // extends past its end.
            holder.bindItem(imagePaths.get(position));
        }

        @Override
        public ImagePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated layout must contain the picker photo and delete views looked up in the
            // holder.
            return new ImagePickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.va_item_image_picker, parent, false));
        }

        @Override
        public int getItemCount() {
            return getCount();
        }
    }

    /**
     * iconView's layout params are cast to FrameLayout params, so the item layout must have a
     * FrameLayout parent for it.
     */
    private class ImagePickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView deleteView;
        ImagePickerViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_picker_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_picker_del);
            iconView.setScaleType(scaleType);
            if (getItemHeight() != LayoutParams.WRAP_CONTENT) {
                int height = getItemHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                params.height = height;
                iconView.requestLayout();
            }
        }
        private void bindItem(String imgPath) {
            // The add cell shows the add drawable and no delete button. Tapping it records its
            // position, which fixed-mode addItem uses.
            if ("-1".equals(imgPath)) {
                iconView.setImageResource(selectPlaceHolder);
                deleteView.setVisibility(GONE);
                iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentIndex = getAdapterPosition();
                        showBottomPopup();
                    }
                });
            } else {
                deleteView.setImageResource(delPlaceHolder);
                // Requires activity to be non-null. Caches are skipped, as in the gallery.
                Glide.with(activity).load(imgPath).asBitmap().placeholder(getPlaceHolder()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iconView);
                deleteView.setVisibility(deleteHidden ? View.GONE : VISIBLE);
                iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts real images before this cell to get the gallery index. Example:
                        // [a,-1,b] tapping b at position 2 opens page 1.
                        int position = getAdapterPosition();
                        int index = 0;
                        for (int i = 0; i < position; i++) {
                            if (!"-1".equals(imagePaths.get(i)) && !TextUtils.isEmpty(imagePaths.get(i))) {
                                index++;
                            }
                        }
                        showGallery(index);
                    }
                });
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same adapter position is used for removal and then reported to
                        // onDelete.
                        int index = getAdapterPosition();
                        removeItem(index);

                        if (callBackListener != null) {
                            callBackListener.onDelete(index);
                        }
                    }
                });
            }
        }


    }
}
