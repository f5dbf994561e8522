/*
 * Shows picked image paths as a grid with an "-1" entry acting as the add tile, and turns camera
 * shots or gallery picks into downsampled, EXIF-rotated PNG copies in the external cache. Tapping
 * the add tile opens a bottom popup for gallery or camera, and the host must pass onActivityResult
 * back here, which routes the result through handleObtainedImage to saveCompressedImage and then
 * to addImage or the CallBackListener. Tapping a photo inflates a full-screen ViewPager preview
 * and attaches it to the Activity decor view; back or a tap on the veil removes it. The adapter,
 * the preview and the add/remove methods all read and change the same imageList.
 */
package com.mivaro.openplatform.component.image;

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
import android.os.Environment;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.openplatform.component.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Both the popup and the preview cast the context to Activity, so the view has to be inflated with
 * an Activity context for those paths to work.
 */
public class MoreImagePicker extends RecyclerView implements KeyEvent.Callback {

    /**
     * Holds image paths in display order; "-1" marks an empty slot that shows the select
     * placeholder and opens the picker when tapped. In free mode at most one such slot is kept, at
     * the end, and in fixed mode any position may hold one.
     */
    private final List<String> imageList = new ArrayList<>();
    private Context context;
    private ImagePickerAdapter adapter;
    private int spanCount = 2;
    /**
     * Stays -1 only until init, which replaces it with a code from the shared counter;
     * onActivityResult ignores results that carry any other code.
     */
    private int requestCode = -1;//-1~16777215
    /**
     * Static, so every picker instance in the process draws from one sequence and gets its own
     * code.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);//1~16777215
    /**
     * Caps the number of entries in imageList; setFixedNum sets it to the array length.
     */
    private int maxPhotoNumber = Integer.MAX_VALUE;//默认2^31-1
    //是否隐藏删除按钮
    private boolean limitReached = false;
    //缓存路径
    private String cacheDirectory = null;
    //原相机图片路径
    private String cameraImagePath = null;
    //图片选择方式
    private int currentObtainImgType = -1;
    /**
     * Stores 1 for gallery and 2 for camera; onActivityResult switches on this value.
     */
    private interface ObtainImgType {
    }

    // 初始的SystemUiVisibility值
    private static int initialSystemUiVisibility;
    // 当前Activity实例
    private Activity activity;
    /**
     * Read only when a view holder is created, so a later change reaches only holders made after
     * it.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Set by setFixedNum; addImage and removeImage then replace entries in place instead of
     * inserting or removing them.
     */
    private boolean fixedNum = false;
    /**
     * Set to the adapter position of the tapped empty slot; in fixed mode addImage writes the new
     * path there.
     */
    private int currentIndex = 0;
    //占位图
    private int placeHolder = R.drawable.ic_add;
    //选中的占位图
    private int selectPlaceHolder = placeHolder;
    //限制显示的图片数量
    private int limitPhotoNum = -1;
    /**
     * Stored in pixels (setItemHeight converts from dp); WRAP_CONTENT leaves the layout's own
     * height untouched.
     */
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private BottomPopupWindow popupWindow;
    //页数指示器
    private static String pageIndicatorFormat = "%1$s/%2$s";
    //图片预览组件依附到的ViewGroup
    private ViewGroup parentGroup;
    //图片预览组件
    private View galleryView;
    //图片预览页码指示器
    private TextView pageIndicator;
    //预览图片数据集
    private List<String> previewList;
    //回调
    private CallBackListener callBackListener;

    /**
     * Hides trailing photos only when limitPhotoNum is in (0, maxPhotoNumber) and the list has no
     * trailing slot and is not full. Example: five paths, max 9, limit 3 gives 3 rows;
     * [a,b,c,d,-1] gives 5 because the last entry is the slot.
     */
    private int getCount() {
        int size = imageList.size();
        if (size > 0 && !"-1".equals(imageList.get(size - 1)) && size != maxPhotoNumber) {
            if (limitPhotoNum > 0 && limitPhotoNum < maxPhotoNumber && size > limitPhotoNum) {
                return limitPhotoNum;
            }
        }
        return size;
    }

    private void init() {
        // Starts unfocusable so it does not take key focus until a preview is opened.
        setViewFocusable(false);
        // Static and shared, so each new picker overwrites the base value that
        // setSystemBarUiVisibility restores for every instance.
        initialSystemUiVisibility = getSystemUiVisibility();
        try {
            // With a non-Activity context the ClassCastException is caught and activity stays null
            // until setActivity is called.
            this.activity = (Activity) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no external cache directory, cacheDirectory stays null and every later save fails
        // with a toast.
        if (context.getExternalCacheDir() != null) {
            cacheDirectory = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            String Tag = "The image cache path is " + cacheDirectory;
        }

        requestCode = nextRequestCode();
        // Seeds the list with the add slot, so a new picker shows exactly one tappable
        // placeholder.
        imageList.add(0, "-1");
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        adapter = new ImagePickerAdapter();
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        setAdapter(adapter);
    }

    /**
     * 按最长边不超过1000抽样解码图片
     *
     * @param originalPath 原始图片地址
     */
    private Bitmap decodeSampledBitmap(String originalPath) throws IOException {
        // Opens the file twice because the bounds-only pass reads through the first stream.
        BufferedInputStream originalIn = new BufferedInputStream(new FileInputStream(new File(originalPath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(originalIn, null, options);
        originalIn.close();
        //原始尺寸
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        //抽样时缩小比例
        int scale = 0;
        //最长边长度
        int radius = 1000;
        // Finds the smallest shift that brings both sides to 1000 or less. Example: 4000x3000
        // needs scale 2 (4000>>2 = 1000), so inSampleSize is 4 and the decode is about 1000x750.
        while (originalWidth >> scale > radius || originalHeight >> scale > radius) {
            scale++;
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(originalPath)));
        //inSampleSize 必须是2的n次幂
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;
        Bitmap originalBitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return originalBitmap;
    }

    /**
     * 获取图片的旋转角度
     */
    private int getExifRotation(String filepath) {
        // ORIENTATION_NORMAL, flipped orientations, unknown values and a failed EXIF read all
        // return 0, so the image is left unrotated.
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(Bitmap bitmap, String filepath) {
        int rotation = getExifRotation(filepath);
        // Skipped when there is no rotation or when decoding returned null; the null is then
        // passed on and saveCompressedImage treats it as a failure.
        if (rotation != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The input bitmap is freed once the rotated copy exists, so callers must use only the
            // returned bitmap.
            bitmap.recycle();
            return newBitmap;
        }
        return bitmap;
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 33dp at density 1.5 is 49.5 +
        // 0.5 = 50.
        return (int) (dp * scale + 0.5f);
    }

    public MoreImagePicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MoreImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MoreImagePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Switches to fixed-slot mode: one entry per array element, with empty strings becoming "-1"
     * slots and no extra trailing add slot. Example: {"a","","b"} becomes [a,-1,b] with
     * maxPhotoNumber 3.
     */
    public void setFixedNum(String[] images) {
        fixedNum = true;
        maxPhotoNumber = images.length;
        imageList.clear();
        int len = images.length;
        for (int i = 0; i < len; i++) {
            if (TextUtils.isEmpty(images[i])) {
                imageList.add(i, "-1");
            } else {
                imageList.add(i, images[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setData(List<String> images) {
        addData(images, false);
    }

    /**
     * When the list ends with the slot, before=true inserts the new paths ahead of it and keeps
     * it; before=false drops the slot and appends, so the list ends with a photo. Null or empty
     * input changes nothing.
     */
    public void addData(List<String> images, boolean before) {
        int size = imageList.size();
        if (images == null || images.isEmpty()) {
            return;
        }
        if (imageList.isEmpty()) {
            imageList.addAll(images);
        } else {
            if ("-1".equals(imageList.get(size - 1))) {
                if (!before) {
                    imageList.remove(size - 1);
                    imageList.addAll(images);
                } else {
                    imageList.addAll(size - 1, images);
                }
            } else {
                imageList.addAll(images);
            }
        }
        // Truncation keeps the first maxPhotoNumber entries and can cut a slot off the end as well
        // as photos.
        if (imageList.size() > maxPhotoNumber) {
            imageList.subList(maxPhotoNumber, imageList.size()).clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Also removes the add slot, so the grid is empty and addImage has nothing to insert in front
     * of until data is set again.
     */
    public void clear() {
        imageList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * onSave receives the saved path, or "" on failure, in place of the automatic insert; onDelete
     * receives the adapter position, counting any "-1" slots before it.
     */
    public interface CallBackListener {
        void onSave(String path);

        void onDelete(int index);
    }

    public void setCallBackListener(CallBackListener CallBackListener) {
        this.callBackListener = CallBackListener;
    }

    /**
     * 保存图片
     *
     * @param originalPath 原始图片地址
     * @return 保存后的图片地址，失败时为空字符串
     */
    public String saveCompressedImage(String originalPath) {
        Bitmap originalBitmap = null;
        try {
            originalBitmap = decodeSampledBitmap(originalPath);
        } catch (Exception e) {
            Log.e("MoreImagePicker", "Bitmap compress error!");
            showToast("本地保存图片失败");
            return "";
        }
        Bitmap resizeBitmap = rotateBitmap(originalBitmap, originalPath);
        if (resizeBitmap == null) {
            return "";
        }
        //文件路径
        String saveFilePath = "";
        if (TextUtils.isEmpty(cacheDirectory)) {
            showToast("本地保存图片失败");
            return saveFilePath;
        }
        // cacheDirectory ends in "/", and saveBitmapAsPng relies on that when it builds the
        // returned path by plain concatenation.
        saveFilePath = saveBitmapAsPng(resizeBitmap, cacheDirectory, String.valueOf(System.currentTimeMillis()));
        if (!resizeBitmap.isRecycled()) {
            resizeBitmap.recycle();
        }
        return saveFilePath;
    }

    private String saveBitmapAsPng(Bitmap bitmap, String filePath, String fileName) {
        String resultFileName = "";
        // Writing to the external cache needs mounted external storage; otherwise the result is ""
        // and no file is created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return resultFileName;
        }
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath, fileName + ".PNG");
        FileOutputStream outStream = null;
        try {
            String createLog = "Create File " + file.createNewFile();
            outStream = new FileOutputStream(file);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                    outStream.flush();
                }
            }
            resultFileName = filePath + fileName + ".PNG";
        } catch (IOException e) {
            // Removes a partly written file so that a failed save leaves nothing behind, and the
            // method then returns "".
            file.delete();
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultFileName;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLimitReached(boolean limitReached) {
        this.limitReached = limitReached;
    }

    public void setMaxPhotoNumber(int maxPhotoNumber) {
        this.maxPhotoNumber = maxPhotoNumber;
    }

    public int getMaxPhotoNumber() {
        return maxPhotoNumber;
    }

    /**
     * Fixed mode overwrites the slot at currentIndex. Free mode inserts in front of the trailing
     * slot and drops the last entry once the photo count reaches the maximum. Example with max 3:
     * [a,b,-1] plus c gives [a,b,c,-1]; 3 >= 3, so the slot is removed.
     */
    public void addImage(String path) {
        if (fixedNum) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (i == currentIndex) {
                    list.add(path);
                } else {
                    list.add(imageList.get(i));
                }
            }
            imageList.clear();
            imageList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            int size = imageList.size();
            // An empty list (after clear) gets no insertion, because there is no slot to insert in
            // front of.
            if (size > 0) {
                imageList.add(size - 1, path);
            }
            int c = imageList.size();
            if (c - 1 >= maxPhotoNumber) {
                imageList.remove(c - 1);
                adapter.notifyItemRangeChanged(c - 2, 2);
            } else {
                adapter.notifyItemInserted(size - 1);
            }
        }
    }

    /**
     * 删除选择图片
     *
     * @param index 图片下标
     */
    public void removeImage(int index) {
        // In fixed mode the grid keeps its length: the entry becomes "-1", and its tile shows the
        // placeholder and opens the picker again.
        if (fixedNum) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (i == index) {
                    list.add("-1");
                } else {
                    list.add(imageList.get(i));
                }
            }
            imageList.clear();
            imageList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // index is an adapter position, so it counts any "-1" entries before it.
            imageList.remove(index);
            int size = imageList.size();
            adapter.notifyItemRemoved(index);
            // Puts the add slot back when the removed photo came from a full list that had no
            // slot. Example with max 3: [a,b,c] minus b gives [a,c,-1].
            if (size == 0 || !"-1".equals(imageList.get(size - 1))) {
                imageList.add(size, "-1");
                adapter.notifyItemInserted(size);
            }
        }
    }

    /**
     * Returns a new list of the real paths in display order, without the "-1" slots; changing it
     * does not change the picker.
     */
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        if (!imageList.isEmpty()) {
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                if (!"-1".equals(imageList.get(i))) {
                    list.add(imageList.get(i));
                }
            }
        }
        return list;
    }

    private void setCurrentObtainImgType(int currentObtainImgType) {
        this.currentObtainImgType = currentObtainImgType;
    }

    /**
     * 按图片选择方式处理相册或相机返回的结果
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            switch (currentObtainImgType) {
                //选择相册图片
                case 1:
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        showToast("没有检测到sd卡");
                        return;
                    }
                    // data is dereferenced without a check, so a gallery result needs a non-null
                    // Intent.
                    Uri originalUri = data.getData();
                    //原始图片地址
                    String originalPath = "";
                    if (originalUri == null) {
                        showToast("获取图片失败");
                        return;
                    }
                    // On MIUI, content URIs are resolved through the DATA column and file URIs use
                    // their path directly; any other scheme leaves originalPath empty, and the
                    // decode then fails with a toast.
                    if (MiuiSystemUtils.isMiui()) {
                        //MIUI系统
                        String scheme = originalUri.getScheme();
                        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                            //content类型
                            String[] proje = {MediaStore.Images.Media.DATA};
                            //获取游标
                            Cursor cursor = context.getContentResolver().query(originalUri, proje, null, null, null);
                            //判断游标是否为空
                            if (cursor != null) {
                                //指针移到第一条
                                cursor.moveToFirst();
                                // 根据列名获取索引值
                                int columnIndex = cursor.getColumnIndex(proje[0]);
                                //根据索引值 获取对应的 要获取的数据值
                                originalPath = cursor.getString(columnIndex);
                                cursor.close();
                            } else {
                                showToast("获取图片失败");
                                return;
                            }
                        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                            originalPath = originalUri.getPath();
                        }
                    } else {
                        // Elsewhere every URI is resolved through the MediaStore DATA column to a
                        // file path, which is what decodeSampledBitmap opens.
                        String[] proje = {MediaStore.Images.Media.DATA};
                        //获取游标
                        Cursor cursor = context.getContentResolver().query(originalUri, proje, null, null, null);
                        //判断游标是否为空
                        if (cursor != null) {
                            //指针移到第一条
                            cursor.moveToFirst();
                            // 根据列名获取索引值
                            int columnIndex = cursor.getColumnIndex(proje[0]);
                            //根据索引值 获取对应的 要获取的数据值
                            originalPath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            showToast("获取图片失败");
                            return;
                        }
                    }
                    handleObtainedImage(originalPath);
                    break;
                //相机
                case 2:
                    // Uses the path that getCameraImgFile stored when the camera intent was built,
                    // because the camera writes to EXTRA_OUTPUT and returns no image data.
                    handleObtainedImage(cameraImagePath);
                    break;
            }
        }
    }

    /**
     * With a listener set the picker never inserts the image itself, and the listener is called
     * even when the save returned "". Without one, only a successful save is added through
     * addImage.
     */
    public void handleObtainedImage(String originalPath) {
        String compressedImagePath = saveCompressedImage(originalPath);
        if (callBackListener == null) {
            if (!TextUtils.isEmpty(compressedImagePath)) {
                addImage(compressedImagePath);
            }
        } else {
            callBackListener.onSave(compressedImagePath);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception thrown by RecyclerView's touch handling is logged and the event is
        // reported as not consumed instead of propagating.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
    }

    /**
     * 拍照按钮点击事件
     */
    public void openCamera() {
        // getCameraImgFile records cameraImagePath as a side effect, and case 2 of
        // onActivityResult reads it later. Both activity and popupWindow must already be set,
        // which showPopupWindow and init provide on the normal path.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定图片输出地址
        Uri fileUri = YTUtility.getUriForFile(context, getCameraImgFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        activity.startActivityForResult(intent, requestCode);
        popupWindow.dismiss();
    }

    /**
     * 开启图片(系统)选择器
     */
    public void openGallery() {
        //图片选择
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
        popupWindow.dismiss();
    }

    /**
     * Binds imageList directly; the item count comes from getCount, so rows beyond limitPhotoNum
     * are not bound.
     */
    private class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerViewHolder> {

        @Override
        public void onBindViewHolder(ImagePickerViewHolder holder, int position) {
            holder.bindItem(imageList.get(position));
        }

        @Override
        public ImagePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
            return new ImagePickerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return getCount();
        }
    }

    /**
     * 生成相机拍照的输出文件
     */
    private File getCameraImgFile() {
        // Both branches build the same timestamped file and differ only in creating the directory
        // first; the file is not created here, only named.
        File result = null;
        File dir = new File(cacheDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
            result = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
            cameraImagePath = result.getPath();
        } else {
            result = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
            cameraImagePath = result.getPath();
        }
        return result;
    }

    private class ImagePickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private ImageView deleteView;

        ImagePickerViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_picker_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_picker_del);
            // Scale type and height are fixed when the holder is created, because recycled holders
            // keep them.
            photoView.setScaleType(scaleType);
            if (getItemHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
                ((FrameLayout.LayoutParams) photoView.getLayoutParams()).height = getItemHeight();
                photoView.requestLayout();
            }
        }

        private void bindItem(String url) {
            // A "-1" entry shows the select placeholder with no delete button, and tapping it
            // records which slot to fill before opening the picker.
            if ("-1".equals(url)) {
                photoView.setImageResource(selectPlaceHolder);
                deleteView.setVisibility(View.GONE);
                //设置点击事件
                photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentIndex = getAdapterPosition();
                        showPopupWindow();
                    }
                });
            } else {
                // Memory and disk caching are both off, so a file rewritten at the same path is
                // always read fresh.
                Glide.with(activity).load(url).asBitmap().placeholder(getPlaceHolder()).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
                // limitReached hides delete buttons for every photo; setLimitPhotoNum turns it on.
                deleteView.setVisibility(limitReached ? View.GONE : View.VISIBLE);
                photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        // Converts the adapter position into an index in the preview list by
                        // counting real paths before it. Example: in [a,-1,b], tapping b (position
                        // 2) opens preview page 1.
                        int index = 0;
                        for (int i = 0; i < position; i++) {
                            if (!"-1".equals(imageList.get(i)) && !TextUtils.isEmpty(imageList.get(i))) {
                                index++;
                            }
                        }
                        showPreview(index);
                    }
                });
                deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time instead of binding time, so it stays
                        // right after earlier inserts or removals.
                        int index = getAdapterPosition();
                        removeImage(index);
                        if (callBackListener != null) {
                            callBackListener.onDelete(index);
                        }
                    }
                });
            }
        }
    }

    private void showPopupWindow() {
        //显示窗口
        View rootview = ((Activity) context).getWindow().getDecorView();
        if (popupWindow == null) {
            popupWindow = new BottomPopupWindow(context, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View v, int position, Object str) {
                    switch (position) {
                        case 0:
                            // The pick type is set before the activity is launched so that
                            // onActivityResult knows how to read the returned Intent.
                            setCurrentObtainImgType(1);
                            openGallery();
                            break;
                        case 1:
                            setCurrentObtainImgType(2);
                            openCamera();
                            break;
                    }
                }
            });
            popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes the preview only while galleryView is attached to the decor view; otherwise
        // the key goes to RecyclerView. The view is focusable only while a preview is open, which
        // lets it receive this key at all.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                parentGroup != null && parentGroup.indexOfChild(galleryView) != -1) {
            setViewFocusable(false);
            removeGalleryView();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 创建并显示图片预览控件
     *
     * @param startPage 开始预览的页（对应图片列表中的下标位置）
     */
    public void showPreview(int startPage) {
        try {
            // The decor view hosts the overlay so that it covers the whole window, including the
            // system bar area once that is hidden.
            parentGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            if (parentGroup == null) {
                //上下文不可用
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A new preview view is inflated on each call; the dummy LinearLayout supplies layout
        // params without attaching the view.
        galleryView = LayoutInflater.from(context).inflate(R.layout.layout_gallery, new LinearLayout(context), false);
        //图片预览组件没有布局
        if (galleryView == null) {
            return;
        }
        ViewPager pagerGallery = galleryView.findViewById(R.id.vp_gallery);
        //设置页面指示器
        pageIndicator = galleryView.findViewById(R.id.tv_gallery_pager_indicator);
        View veilView = galleryView.findViewById(R.id.layout_gallery_back);
        //遮罩区域（点击返回）
        veilView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGalleryView();
            }
        });
        // Built from a snapshot of imageList without "-1" and empty entries, so page numbers match
        // the index computed in bindItem.
        previewList = new ArrayList<>();
        for (String imgUrl : imageList) {
            if (!"-1".equals(imgUrl) && !TextUtils.isEmpty(imgUrl)) {
                previewList.add(imgUrl);
            }
        }
        // setCurrentItem(0) on a fresh adapter fires no page-selected event, so page 0 sets the
        // indicator here; for any other page the listener added just below sets it.
        if (startPage == 0 && !previewList.isEmpty()) {
            pageIndicator.setText(String.format(pageIndicatorFormat, 1, previewList.size()));
        }
        //页面切换监听器
        pagerGallery.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = new GalleryPagerAdapter(previewList);
        pagerGallery.setAdapter(adapter);
        pagerGallery.setCurrentItem(startPage);
        // Focus is taken here so that dispatchKeyEvent receives the back key that closes the
        // preview.
        setViewFocusable(true);
        //设置SystemUiVisibility为“隐藏”状态
        setSystemBarUiVisibility(false);
        //将GalleryView添加到Activity中显示
        parentGroup.addView(galleryView);
    }

    /**
     * 移除图片预览控件
     */
    private void removeGalleryView() {
        // Returns early when no preview was ever shown; otherwise it detaches the current
        // galleryView and restores the saved system UI flags.
        if (galleryView == null || parentGroup == null) {
            return;
        }
        // 设置SystemUiVisibility为“显示”状态
        setSystemBarUiVisibility(true);
        parentGroup.removeView(galleryView);
    }

    private class GalleryPagerAdapter extends PagerAdapter {
        private List<String> list;

        GalleryPagerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the inflated view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gallery, container, false);
            PhotoView imgGalleryPic = view.findViewById(R.id.pv_gallery_pic);
            Glide.with(context).load(list.get(position)).asBitmap()
                    .placeholder(getPlaceHolder()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgGalleryPic);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Page numbers are 1-based, so page 0 of 5 shows "1/5" through pageIndicatorFormat.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            super.onPageSelected(page);
            if (pageIndicator != null && !previewList.isEmpty()) {
                pageIndicator.setText(String.format(pageIndicatorFormat, page + 1, previewList.size()));
            }
        }
    };

    /**
     * Any call also hides all delete buttons through limitReached, even with a limit of 0 or less,
     * which getCount ignores.
     */
    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
        setLimitReached(true);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // A new GridLayoutManager is needed because the span count is passed to its constructor.
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    public void setPlaceHolder(int placeHolder) {
        // Used as Glide's loading placeholder only; selectPlaceHolder got this value when the
        // picker was constructed and does not change with it.
        this.placeHolder = placeHolder;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }


    public int getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Converts dp to pixels at call time; holders created earlier keep their old height.
     */
    public void setItemHeight(float dp) {
        this.itemHeight = dp2px(context, dp);
    }

    public void setSelectPlaceHolder(int selectPlaceHolder) {
        this.selectPlaceHolder = selectPlaceHolder;
    }

    /**
     * 设置SystemUiVisibility值
     */
    private void setSystemBarUiVisibility(boolean showSystemUI) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int currentSystemUiVisibility = getSystemUiVisibility();
            int toSetSystemUiVisibility;
            if (showSystemUI) {
                // SYSTEM_UI_FLAG_VISIBLE has the value 0, so showing restores the flags captured
                // in init; hiding adds low-profile and fullscreen to them.
                toSetSystemUiVisibility = initialSystemUiVisibility | View.SYSTEM_UI_FLAG_VISIBLE;
            } else {
                toSetSystemUiVisibility = initialSystemUiVisibility | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // Setting the flags only when they differ avoids redundant setSystemUiVisibility
            // calls.
            if (toSetSystemUiVisibility != currentSystemUiVisibility) {
                setSystemUiVisibility(toSetSystemUiVisibility);
            }
        }
    }

    /**
     * 设置View的焦点，防止返回键无效
     */
    private void setViewFocusable(boolean isFocusable) {
        setFocusable(isFocusable);
        setFocusableInTouchMode(isFocusable);
        // Taking focus in both normal and touch mode lets the back key reach dispatchKeyEvent
        // while the preview is open.
        if (isFocusable) {
            requestFocus();
            requestFocusFromTouch();
        }
    }

    /**
     * 获取RequestCode
     */
    private int nextRequestCode() {
        // A compare-and-set loop makes concurrent callers get distinct codes. Each caller returns
        // the current value and advances the counter, wrapping to 1 after 0xFFFFFF, so codes stay
        // in 1..16777215; at 0xFFFFFF the caller gets 0xFFFFFF and the counter becomes 1.
        int current, next;
        do {
            current = requestCodeCounter.get();
            next = current + 1;
            if (next > 0xFFFFFF) {//24bit
                next = 1;
            }
        } while (!requestCodeCounter.compareAndSet(current, next));
        return current;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Overrides the code from the shared counter; onActivityResult accepts results only under the
     * code set here.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
