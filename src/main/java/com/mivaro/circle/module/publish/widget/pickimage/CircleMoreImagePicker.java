/*
 * A RecyclerView grid that builds a list of image paths: entries equal to "-1" render as an add
 * button with a counter, and real paths render as thumbnails with delete icons. Tapping the add
 * button on an editable picker opens a gallery or camera choice. The host activity must pass its
 * onActivityResult to handleActivityResult, which sends the chosen image to a crop screen under
 * request code 200001. Paths enter through addImage, setData or updateImages. The images list is
 * the shared state read by the adapter, getCount, getData and the browse screen, and the methods
 * that change it follow with adapter notifications. A fixed-number mode keeps one slot per
 * position and turns slots between paths and add slots instead of growing or shrinking the list.
 */
package com.mivaro.circle.module.publish.widget.pickimage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.circle.R;
import com.mivaro.circle.module.publish.ui.CirclePictureBrowseActivity;
import com.mivaro.circle.module.publish.widget.PickImageTypeDialog;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageActivity;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageOptions;
import com.mivaro.circle.module.publish.widget.ncrop.CropImageView;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CircleMoreImagePicker extends RecyclerView implements
                                                       KeyEvent.Callback
{

    /**
     * 添加按钮的占位元素
     */
    private static final String PRODUCT_CHOOSE_ADD = "-1";

    /**
     * Filled with a 1-based page number and the total: position 2 of 5 pictures gives "3/5".
     */
    private static String PAGE_FORMAT = "%1$s/%2$s";
    /**
     * Static, so every picker instance draws a distinct request code from one counter; it starts
     * at 1 and is advanced by nextRequestCode.
     */
    private static final AtomicInteger requestCodeGenerator = new AtomicInteger(
                                                                                1);

    /**
     * Backing list for the adapter; entries equal to PRODUCT_CHOOSE_ADD are add slots, and
     * anything else is an image path or URL. Outside fixed-number mode the add slot sits at the
     * end while there is room, and addImage and pickBack drop or restore it as the count reaches
     * or leaves maxPhotoNumber.
     */
    private final List<String> images = new ArrayList<>();

    private Context context;

    private Activity activity;

    private ImagePickerAdapter adapter;

    /**
     * Grid column count; it is only read when a layout manager is built, so change it through
     * setSpanCount.
     */
    private int spanCount = 2;
    /**
     * 请求码
     */
    private int requestCode = -1;

    /**
     * Static, so it holds the system UI flags captured by the most recently constructed picker;
     * setSystemBarUiVisibility(true) restores this value.
     */
    private static int savedSystemUiVisibility;

    private OnlyClickListener onlyClickListener;
    private CallBackListener listener;
    /**
     * 图片选择数量上限,未配置则不限制(Integer.MAX_VALUE)
     */
    private int maxPhotoNumber = Integer.MAX_VALUE;

    /**
     * 图片是否可编辑
     */
    private boolean canEdit = false;
    /**
     * 是否隐藏删除按钮
     */
    private boolean hideDeleteIcon = false;
    /**
     * 设置缓存地址
     */
    private String cacheDir = null;

    /**
     * 拍照 - 图片拍摄后的存储位置
     */
    private String cameraImagePath = null;

    /**
     * 图片类型
     */
    private int obtainImgType = -1;

    private List<String> pickOptions;

    /**
     * 固定数量模式
     */
    private boolean fixedNum = false;

    /**
     * Adapter position of the add slot the user last tapped; in fixed-number mode addImage writes
     * the new path into this slot.
     */
    private int currentIndex = 0;
    /**
     * 占位图片
     */
    private int placeHolder = R.drawable.ic_add_image_default;

    /**
     * Static paths set by createCacheDirs on each construction, so they reflect the last picker
     * created.
     */
    public static String videoCachePath;
    public static String audioCachePath;
    /**
     * 添加按钮的图片
     */
    private int selectPlaceHolder = R.drawable.ic_add_image_upload;
    /**
     * 限制显示图片的数量
     */
    private int limitPhotoNum = -1;
    /**
     * Thumbnail height in pixels, or WRAP_CONTENT to keep the layout's own height; it is read only
     * when view holders are created.
     */
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Applied to each thumbnail when its view holder is created, so later changes reach only newly
     * created holders.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Container and view of an optional full-screen overlay; removeOverlay and the back-key
     * handler act only when these are set.
     */
    private ViewGroup overlayParent;

    private View overlayView;
    /**
     * 页码
     */
    private TextView indexLabel;
    /**
     * 图片路径 集合
     */
    private List<String> pictureList;

    /**
     * Each constructor stores the context and runs init, which needs it to resolve the host
     * Activity and the cache directories.
     */
    public CircleMoreImagePicker(Context context){
        super(context);
        this.context = context;
        init();
    }

    public CircleMoreImagePicker(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleMoreImagePicker(Context context, AttributeSet attrs,
            int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 图片类型
     */
    public interface ObtainImgType {
    }

    /**
     * Records the chosen source in obtainImgType before launching it, because camera and gallery
     * share one request code and handleActivityResult uses the type to tell the results apart.
     */
    private void showPickTypeDialog(){

        PickImageTypeDialog pickImageTypeDialog = new PickImageTypeDialog(
                context, new PickImageTypeDialog.OnImageTypeListener() {
            @Override
            public void onClickPhoto(){
                // 选相册
                setCurrentObtainImgType(1);
                openGallery();
            }

            @Override
            public void onClickCamera(){
                // 调用相机
                setCurrentObtainImgType(2);
                openCamera();
            }
        });
        pickImageTypeDialog.show();
    }

    /**
     * Creates cacheDir if missing and returns a new timestamp-named .png file there; its path is
     * kept in cameraImagePath so handleActivityResult can crop the photo after the camera writes
     * it.
     */
    private File getCameraImgFile(){
        File imagePath = null;
        imagePath = new File(cacheDir);
        if (!imagePath.exists()){
            imagePath.mkdirs();
        }
        File newFile = new File(imagePath, System.currentTimeMillis() + ".png");
        cameraImagePath = newFile.getPath();
        return newFile;
    }

    /**
     * Number of items the adapter shows. When the list ends with a real image and is not exactly
     * at maxPhotoNumber, a positive limitPhotoNum below the maximum caps the count: max 9, limit 3
     * and five images give 3. A list ending with the add slot is always shown in full. It reads
     * the last element, so images must hold at least one entry.
     */
    private int getCount(){

        int count = images.size();
        // images集合的最后一个元素一般是"-1",作为添加按钮的占位。
        if (!(PRODUCT_CHOOSE_ADD.equals(images.get(count - 1))) &&
            count != maxPhotoNumber){
            if (limitPhotoNum > 0 && limitPhotoNum < maxPhotoNumber &&
                count > limitPhotoNum){
                count = limitPhotoNum;
            }
        }
        return count;
    }

    /**
     * Resolves the host Activity first, because initEnvironment and the Glide loads in bind use
     * it, and seeds images with a single add slot so getCount has an element to inspect once the
     * adapter is attached.
     */
    private void init(){
        setViewFocusable(false);

        // Captured once here as the baseline that setSystemBarUiVisibility restores.
        savedSystemUiVisibility = getSystemUiVisibility();

        try{
            Context base = getContext();
            // Unwraps ContextWrapper layers, such as themed contexts, until an Activity is
            // reached; if none is found the cast throws, the exception is caught, and activity
            // keeps its previous value.
            while (!(base instanceof Activity) && base instanceof ContextWrapper){
                base = ((ContextWrapper) base).getBaseContext();
            }
            activity = (Activity) base;

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // With no external cache directory, cacheDir stays null.
        if (context.getExternalCacheDir() != null){
                cacheDir = context.getExternalCacheDir().getAbsolutePath() +
                            "/msop/";
            String message = "The image cache path is " + cacheDir;

        }
        // A separate code per picker lets handleActivityResult ignore results started by other
        // pickers in the same activity.
        requestCode = nextRequestCode();
        // 初始化数据
        images.add(0, PRODUCT_CHOOSE_ADD);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        adapter = new ImagePickerAdapter();
        setLayoutManager(
                new GridLayoutManager(context, spanCount, VERTICAL, false));
        setAdapter(adapter);
        pickOptions = new ArrayList<>();
        pickOptions.add("相册");
        pickOptions.add("拍照");

        initEnvironment();

    }

    /**
     * Converts dp to pixels, rounding to the nearest: 80 dp at density 1.5 gives 80 * 1.5 + 0.5 =
     * 120.5, truncated to 120.
     */
    private int dpToPx(Context context, float value){
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    private void setCurrentObtainImgType(int type){
        this.obtainImgType = type;
    }

    /**
     * Keeps indexLabel in step with the shown page; it does nothing until indexLabel is set and
     * pictureList is non-empty.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener
            = new ViewPager.SimpleOnPageChangeListener() {
        @Override public void onPageSelected(int position){
            super.onPageSelected(position);
            if (indexLabel != null){
                if (!pictureList.isEmpty()){
                    indexLabel.setText(String.format(PAGE_FORMAT,
                            (position + 1),
                            pictureList.size()));
                }
            }
        }
    };

    /**
     * Hiding adds the low-profile and fullscreen flags on top of the saved baseline, and showing
     * restores the baseline exactly; flags are only pushed when they differ from the current ones,
     * and only on API 16 and later.
     */
    private void setSystemBarUiVisibility(boolean visible){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            int currentSystemUiVisibility = getSystemUiVisibility();
            int newSystemUiVisibility = visible
                                        ? savedSystemUiVisibility
                                        : savedSystemUiVisibility
                                          | SYSTEM_UI_FLAG_LOW_PROFILE |
                                          SYSTEM_UI_FLAG_FULLSCREEN;
            if (newSystemUiVisibility != currentSystemUiVisibility){
                setSystemUiVisibility(newSystemUiVisibility);
            }
        }
    }

    /**
     * Focus is requested only when enabling, so the view can receive key events such as back in
     * dispatchKeyEvent.
     */
    private void setViewFocusable(boolean focusable){
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
        if (focusable){
            requestFocus();
            requestFocusFromTouch();
        }

    }

    /**
     * Package-private so the click listener in CircleMoreImagePicker$1 can call it; it restores
     * the system bars before detaching the overlay, and does nothing unless both overlay fields
     * are set.
     */
    final void removeOverlay(){
        if (overlayView != null && overlayParent != null){
            setSystemBarUiVisibility(true);
            overlayParent.removeView(overlayView);
        }

    }

    /**
     * 图片操作 回调接口
     */
    public interface CallBackListener {

        void onDelete(int position);

        void onSave(String path);
    }

    public interface OnlyClickListener {

        void onlyClick();
    }

    /**
     * Returns the counter's current value and advances it by one, wrapping from 0x00FFFFFF back to
     * 1, so codes stay in 1..0x00FFFFFF and 0 is never handed out.
     */
    private int nextRequestCode(){
        for (;;){
            final int result = requestCodeGenerator.get();
            // handle integer overflow
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF){
                newValue = 1; // skip 0
            }
            // compareAndSet fails if another thread moved the counter after get; the loop then
            // retries with the fresh value, so concurrent callers never receive the same code
            // within one cycle.
            if (requestCodeGenerator.compareAndSet(result, newValue)){
                return result;
            }
        }
    }

    private void initEnvironment(){
        createCacheDirs(activity.getApplicationContext());
        DisplayMetrics dm = this.activity.getResources()
                .getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
    }
    // 创建需要的目录
    private void createCacheDirs(Context context){
        // Builds ppysdk/log, ppysdk/imagecache, ppysdk/videocache and ppysdk/audiocache under the
        // external cache directory, creating each only if missing, and publishes the video and
        // audio paths through the static fields.
        File workDir = new File(context.getExternalCacheDir(), "ppysdk");
        if (!workDir.exists()){
            workDir.mkdirs();
        }
        String logpath = workDir.getAbsolutePath() + "/log";
        File logpathFile = new File(logpath);
        if (!logpathFile.exists()){
            logpathFile.mkdirs();
        }
        String imagepath = workDir.getAbsolutePath() + "/imagecache";
        File imagepathFile = new File(imagepath);
        if (!imagepathFile.exists()){
            imagepathFile.mkdirs();
        }
        videoCachePath = workDir.getAbsolutePath() + "/videocache";
        File filevideo = new File(videoCachePath);
        if (!filevideo.exists()){
            filevideo.mkdirs();
        }
        audioCachePath = workDir.getAbsolutePath() + "/audiocache";
        File fileaudio = new File(audioCachePath);
        if (!fileaudio.exists()){
            fileaudio.mkdirs();
        }
    }
    /***
     * 打开图片查看,点击图片的位置:mImageIndex
     */
    public void openPictureBrowse(int mImageIndex){
        // The browse list holds real images only, skipping add slots and empty paths, so the
        // clicked adapter position has to be remapped.
        ArrayList<PictureBrowseModel>
                pictureBrowseModelArrayList
                = new ArrayList<>();
        List<String>
                picturePathList
                = this.images;
        int browseIndex = 0;
        int rawIndex = 0;
        for (String path : picturePathList){
            PictureBrowseModel pictureBrowseModel = null;
            if (!PRODUCT_CHOOSE_ADD.equals(path) &&
                !TextUtils.isEmpty(path)){
                pictureBrowseModel = new PictureBrowseModel();
                pictureBrowseModel.setLocal(false);
                pictureBrowseModel.setPicUrl(path);
                pictureBrowseModelArrayList.add(pictureBrowseModel);
                // browseIndex counts the real images before the clicked position: in fixed mode
                // with [a, -1, b], a tap on b at position 2 gives browseIndex 1.
                if (rawIndex < mImageIndex){
                    browseIndex++;
                }
            }
            rawIndex++;
        }
        // The browse activity receives the models under "pictureBrowse" and the start page under
        // "mImageIndex"; each model is marked non-local.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("pictureBrowse", pictureBrowseModelArrayList);
        mBundle.putInt("mImageIndex", browseIndex);
        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        mIntent.setClass(activity, CirclePictureBrowseActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * 打开摄像机
     */
    public void openCamera(){

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into this file, exposed as a content Uri through YTUtility,
        // so handleActivityResult reads the photo from cameraImagePath rather than from the result
        // Intent.
        Uri uri = YTUtility.getUriForFile(context,
                getCameraImgFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册
     */
    public void openGallery(){
        // The picked image's Uri comes back as the result Intent's data, where
        // handleActivityResult reads it.
        Intent intent_album = new Intent(Intent.ACTION_PICK);
        intent_album.setType("image/*");
        activity.startActivityForResult(intent_album, requestCode);

    }

    /**
     * 更新集合 图片集合
     *
     * @param pics 待更新的数据源
     * @param isHead true 则追加到已有图片之后，false 则替换已有图片
     */

    public void updateImages(List<String> pics, boolean isHead){
        // Size before the update, used to look at the current last element.
        int pos = images.size();

        // Null or empty input leaves the list and the adapter untouched.
        if (pics == null || pics.isEmpty()){
            return;
        }
        if (images.isEmpty()){
            images.addAll(pics);
        }
        else{
            // Last element is the add slot: append mode inserts the new paths just before it, and
            // replace mode discards everything, the add slot included.
            if (PRODUCT_CHOOSE_ADD.equals(images.get(pos - 1))){  // 新添加图片
                if (!isHead){
                    images.remove(pos - 1);
                    images.clear();
                    images.addAll(pics);
                }
                else { // 添加到添加按钮之前
                    images.addAll(pos - 1, pics);
                }
            }
            else { // 修改图片
                // Last element is a real image, so the list is replaced whatever isHead says.
                images.clear();
                images.addAll(pics);
            }
        }
        pos = images.size();
        // Trims from the end down to maxPhotoNumber, which can cut off the add slot: with max 3,
        // [a, -1] plus [b, c] in append mode becomes [a, b, c, -1], then [a, b, c].
        if (pos > maxPhotoNumber){
            images.subList(maxPhotoNumber, pos).clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Consumes back-key presses while the overlay is attached, closing it and dropping focus;
     * other keys, and presses with no overlay, go to RecyclerView.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event){
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN &&
            keyCode == KeyEvent.KEYCODE_BACK){
            if (overlayParent != null){
                int idx = overlayParent.indexOfChild(overlayView);
                if (idx != -1){
                    setViewFocusable(false);
                    removeOverlay();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取当前activity
     */
    public Activity getActivity(){
        return activity;
    }

    /**
     * 当前选中的 图片位置
     */
    public int getCurrentIndex(){
        return currentIndex;
    }

    /**
     * Returns a new list of the real paths in display order with every add slot removed, so edits
     * to it do not touch the picker.
     */
    public List<String> getData(){
        List<String> arrays = new ArrayList<>();
        if (!images.isEmpty()){
            for (int i = 0, size = images.size(); i < size; i++){
                String pre = images.get(i);
                if (!PRODUCT_CHOOSE_ADD.equals(pre)){
                    arrays.add(images.get(i));
                }
            }
        }
        return arrays;
    }

    /**
     * 图片每行高度
     */
    public int getItemHeight(){
        return itemHeight;
    }

    /**
     * 图片上限
     */
    public int getMaxPhotoNumber(){
        return maxPhotoNumber;
    }

    /**
     * 加载的 占位图像
     */
    public int getPlaceHolder(){
        return placeHolder;
    }

    /**
     * 请求码
     */
    public int getRequestCode(){
        return requestCode;
    }

    /**
     * 获取View实际数据
     * 最后一条可能为 add 按钮
     */
    public List<String> getViewData(){
        // Hands out the internal list itself; changes made through it get no adapter notification.
        return images;
    }

    /**
     * Exceptions thrown inside RecyclerView's touch handling are printed and swallowed, and the
     * event is reported as not intercepted.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent e){
        boolean returnVal = false;
        try{
            returnVal = super.onInterceptTouchEvent(e);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return returnVal;
    }

    /**
     * Same guard as onInterceptTouchEvent: a failure is reported as an unconsumed event instead of
     * propagating.
     */
    @Override public boolean onTouchEvent(MotionEvent e){
        boolean returnVal = false;
        try{
            returnVal = super.onTouchEvent(e);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 删除指定position图片
     */
    public void removeImage(int position){
        List<String> list;
        // Fixed-number mode turns the slot back into an add slot, so the list size and every other
        // image's position stay the same.
        if (fixedNum){  // 固定数量
            list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++){
                if (i == position){
                    list.add(PRODUCT_CHOOSE_ADD);
                }
                else{
                    list.add(images.get(i));
                }
            }
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        }
        else{
            // Free mode removes the entry, shifting later items up; pickBack then restores the
            // trailing add slot and notifies.
            images.remove(position);
            pickBack(position);
        }
    }

    /**
     * Restores the trailing add slot if the removal left none, then notifies the removal, the
     * insertion, and a change on the last shown item so the add slot's counter refreshes. With max
     * 3, removing position 1 from [a, b, c] gives [a, c]; the add slot goes in at 2, item 1 is
     * removed, and item 2 is inserted and changed.
     */
    private void pickBack(int position){
        int size = images.size();
        boolean appended = false;
        if (size == 0 || !PRODUCT_CHOOSE_ADD.equals(images.get(size - 1))){
            // 把可以添加图片的按钮加上
            images.add(size, PRODUCT_CHOOSE_ADD);
            appended = true;
        }
        adapter.notifyItemRemoved(position);
        if (appended){
            adapter.notifyItemInserted(size);
        }
        adapter.notifyItemChanged(getCount() - 1);
    }

    /**
     * Replaces the Activity found by init; it starts the browse, camera, gallery and crop
     * activities and serves as the Glide context.
     */
    public void setActivity(Activity context){
        this.activity = context;
    }

    /**
     * @param listener 点击真实图片删除回调
     */
    public void setCallBackListener(CallBackListener listener){
        this.listener = listener;
    }

    /**
     * 可点点击图片  编辑
     */
    public void setCanEdit(boolean b){
        canEdit = b;
    }

    /**
     * 绑定数据
     *
     * @param paths 图片地址
     */
    public void setData(List<String> paths){
        // Replace mode: the existing list, add slot included, is swapped for paths, so afterwards
        // no add slot remains unless paths holds one.
        updateImages(paths, false);
    }

    /**
     * 固定数量模式
     * 此数组长度就是图片能选择的总数量
     */
    public void setFixedNum(String[] defaultPic){
        // Replaces any previous content. The array length becomes the maximum and each empty entry
        // becomes an add slot, so ["x", "", ""] gives one image and two add slots at fixed
        // positions 1 and 2.
        fixedNum = true;
        maxPhotoNumber = defaultPic.length;
        images.clear();

        for (int i = 0; i < defaultPic.length; i++){
            if (TextUtils.isEmpty(defaultPic[i])){
                images.add(i, PRODUCT_CHOOSE_ADD);
            }
            else{
                images.add(i, defaultPic[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * @param height 图片的高度
     */
    public void setItemHeight(float height){
        // Stored in pixels; holders already created keep their old height.
        itemHeight = dpToPx(context, height);
    }

    /**
     * 设置限制 图片显示数量
     */
    public void setLimitPhotoNum(int val){
        limitPhotoNum = val;
        // Showing a capped number of images also hides the delete icons.
        setHideDeleteIcon(true);
    }
    /**
     * 控制图片最大数量
     */
    public void setMaxPhotoNumber(int number){
        this.maxPhotoNumber = number;
    }
    /**
     * 图片可点击
     */
    public void setOnlyClickListener(OnlyClickListener onlyClickListener){
        this.onlyClickListener = onlyClickListener;
    }
    /**
     * 设置空的 占位图片
     */
    public void setPlaceHolder(int resId){
        this.placeHolder = resId;
    }

    /**
     * 设置请求码
     */
    public void setRequestCode(int val){
        requestCode = val;
    }

    /**
     * 显示方式
     *
     * @param scaleType 默认：ScaleType.FIT_CENTER
     */
    public void setScaleType(ImageView.ScaleType scaleType){
        this.scaleType = scaleType;
    }

    /**
     * @param resId 添加按钮的 图片
     */
    public void setSelectPlaceHolder(int resId){
        selectPlaceHolder = resId;
    }
    /**
     *每 行显示 项目数
     */
    public void setSpanCount(int num){
        spanCount = num;
        // Installs a new grid layout with num columns and rebinds every item.
        setLayoutManager(new GridLayoutManager(context, num, VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏 相册 删除按钮
     */
    public void setHideDeleteIcon(boolean isHide){
        hideDeleteIcon = isHide;
    }

    /**
     * 向recyclerView 添加 item
     */
    public void addImage(String imgPath){
        int size;
        // 固定数量模式
        if (fixedNum){
            // Fixed-number mode writes the path into the slot recorded in currentIndex,
            // overwriting whatever was there; the size does not change.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++){
                if (i == currentIndex){
                    list.add(imgPath);
                }
                else{
                    list.add(images.get(i));
                }
            }
            images.clear();
            images.addAll(list);
            adapter.notifyDataSetChanged();
        }
        else{
            size = images.size();
            if (size > 0){
                // Inserts just before the last element, normally the add slot; an empty list gets
                // nothing.
                images.add(size - 1, imgPath);
            }
            int newSize = images.size();
            // newSize - 1 is the number of real images when the last element is the add slot.
            // Below the maximum the add slot stays and moves down one: with max 9, [a, -1] plus b
            // gives [a, b, -1], item 1 is inserted, and item 2 is refreshed for its counter.
            if (newSize - 1 < maxPhotoNumber){
                adapter.notifyItemInserted(size - 1);
                adapter.notifyItemChanged(size);

            }
            else{
                // 如果超过最大图片数量，则需要默认把最后一个删除
                images.remove(newSize - 1);
                // At the maximum the trailing add slot is dropped: with max 3, [a, b, -1] plus c
                // becomes [a, b, c, -1] and then [a, b, c], so the grid shows three images and no
                // add button.
                adapter.notifyItemRangeChanged(newSize - 2, 2);
            }
        }
    }


    /**
     * Must be called from the host activity's onActivityResult. It handles only successful results
     * carrying this picker's requestCode and passes the picked or captured image to
     * CropImageActivity under request code 200001; the crop's own result is not handled here.
     */
    public final void handleActivityResult(int requestCode,
                                    int resultCode, Intent data){

        if (resultCode == Activity.RESULT_OK &&
            requestCode == this.requestCode){
            // Crop settings: single-touch, guidelines on, rectangular, output resized to fit
            // inside 960x540, aspect ratio 16:9 with fixAspectRatio off, and rotation disabled.
            CropImageOptions options = new CropImageOptions();
            options.multiTouchEnabled = false;
            options.guidelines = CropImageView.Guidelines.ON;
            options.cropShape = CropImageView.CropShape.RECTANGLE;
            options.outputRequestWidth = 960;
            options.outputRequestHeight = 540;
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
            options.aspectRatioX = 16;
            options.aspectRatioY = 9;
            options.fixAspectRatio = false;
            options.allowRotation = false;
            options.activityTitle = "裁剪图片";
            // Type 2 crops the photo openCamera wrote to cameraImagePath, type 1 crops the Uri
            // returned by the gallery, and any other value, such as the initial -1, starts
            // nothing.
            if (obtainImgType != 1){
                if (obtainImgType == 2){  // 拍照
                    Intent cropIntent = new Intent();
                    cropIntent.setClass(activity, CropImageActivity.class);
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_SOURCE",
                            Uri.fromFile(new File(cameraImagePath)));
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", options);
                    activity.startActivityForResult(cropIntent, 200001);
                }
            }
            else{  // 相册
                Uri uri = data.getData();
                Intent cropIntent = new Intent();
                cropIntent.setClass(activity, CropImageActivity.class);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_SOURCE", uri);
                cropIntent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", options);
                activity.startActivityForResult(cropIntent, 200001);
            }
        }
    }

    /**
     *
     * 图片列表适配器
     *
     */

    private class ImagePickerAdapter extends
                                     RecyclerView.Adapter<ImagePickerViewHolder>
    {

        /**
         * Positions map one-to-one onto images, because getCount never exceeds the list size.
         */
        @Override public void onBindViewHolder(@NonNull
                                               ImagePickerViewHolder viewHolder,
                int position){
            String data = images.get(position);
            viewHolder.bind(data, position);
        }

        /**
         * Delegates to the base method, which binds through the two-argument overload, so payloads
         * get no partial-update handling.
         */
        @Override public void onBindViewHolder(@NonNull ImagePickerViewHolder
                holder, int position, @NonNull List<Object> payloads){
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * Every item uses the same layout; the view type argument is ignored.
         */
        @Override public ImagePickerViewHolder onCreateViewHolder(@NonNull
                 ViewGroup viewGroup, int i){
            View layoutView =
                    LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.item_circle_image_picker,
                            viewGroup, false);

            final ImagePickerViewHolder holder = new ImagePickerViewHolder
                    (layoutView);
            return holder;

        }

        /**
         * A limitPhotoNum cap in getCount hides trailing images from the grid without removing
         * them from images.
         */
        @Override public int getItemCount(){
            int size = getCount();
            return size;
        }
    }

    private class ImagePickerViewHolder extends ViewHolder {

        private ImageView picture;
        private TextView numLabel;
        /**
         * 图片删除按钮
         */
        private ImageView deleteIcon;

        private ImageView playIcon;

        /**
         * Applies scaleType and itemHeight once per holder; the picture's layout params are cast
         * to FrameLayout.LayoutParams, so the item layout must place the picture in a FrameLayout.
         */
        ImagePickerViewHolder(View itemView){
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picker_photo);
            deleteIcon = itemView.findViewById(R.id.iv_picker_del);
            numLabel = itemView.findViewById(R.id.num_label);
            playIcon = itemView.findViewById(R.id.iv_play);
            picture.setScaleType(scaleType);
            if (getItemHeight() != ViewGroup.LayoutParams.WRAP_CONTENT){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) picture
                        .getLayoutParams();
                params.height = getItemHeight();
                picture.requestLayout();
            }
        }


        /*
         * 绑定 数据到VH
         * */
        private void bind(String data ,int position) {
            // Each bind resets the play icon to hidden, since holders are recycled between items.
            playIcon.setVisibility(GONE);
            // Add slot: shows the add image and a counter label, hides the delete icon, and opens
            // the source dialog on tap.
            if (PRODUCT_CHOOSE_ADD.equals(data)){
                int size = getCount();
                numLabel.setVisibility(VISIBLE);
                // 只有添加按钮时显示提示文字
                if (!EmptyUtil.isEmptyList(images)
                        && images.size() == 1) {
                    numLabel.setText("上传照片");
                }
                else {
                    String str = "";
                    // 显示成 已选数量 / 上限
                    int dp = getData().size();
                    str = dp + " / " + maxPhotoNumber ;
                    // With no maximum set only the count is shown: two images give "2 / 9" when
                    // the maximum is 9, but "2" when it is unlimited.
                    if(maxPhotoNumber == Integer.MAX_VALUE){
                        str = String.valueOf(dp);
                    }
                    numLabel.setText(str);
                }
                picture.setImageResource(selectPlaceHolder);

                deleteIcon.setVisibility(GONE);
                picture.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View view){
                        if (canEdit){
                            // Remembers the tapped slot so addImage in fixed-number mode can fill
                            // it.
                            currentIndex = getAdapterPosition();
                            showPickTypeDialog();
                        }
                        else if(onlyClickListener!=null){
                            onlyClickListener.onlyClick();
                        }
                    }
                });
            } else {
                numLabel.setVisibility(INVISIBLE);
                // Real image: loaded as a bitmap with memory and disk caching off, so a new file
                // written at the same path shows its new contents; the placeholder shows until
                // loading finishes.
                Glide.with(activity)
                        .load(data)
                        .asBitmap()
                        .placeholder(getPlaceHolder())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(picture);

                // setLimitPhotoNum also turns hideDeleteIcon on.
                deleteIcon.setVisibility(hideDeleteIcon ==
                                                        true? GONE:VISIBLE);

                picture.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View view){
                        if (canEdit){
                            // Editable pickers open the full-screen browser at this item;
                            // otherwise the plain click listener, if any, is told.
                            openPictureBrowse(getAdapterPosition());

                        }
                        else if (onlyClickListener != null){
                            onlyClickListener.onlyClick();
                        }
                    }
                });

                deleteIcon.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View view){
                        // Read before removeImage, so the callback gets the index the image had
                        // before the list changed.
                        int adapterPosition = getAdapterPosition();
                        removeImage(adapterPosition);
                        if (listener != null){
                            listener.onDelete(adapterPosition);
                        }
                    }
                });
            }
        }
    }


}
