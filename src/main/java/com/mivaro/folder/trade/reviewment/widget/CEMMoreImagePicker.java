/*
 * Grid of image thumbnails backed by one list of paths in which the string "-1" marks an empty
 * slot. Callers fill it through setData, addData or setFixedNum; ImagePickerAdapter sizes the grid
 * with getCount and binds each path with Glide, while removePhoto keeps a trailing "-1" in normal
 * mode or blanks the slot in fixed-count mode. Tapping a thumbnail opens CEMPictureBrowseActivity
 * on the list without placeholders, and getData returns the same filtered paths. Options such as
 * column count, item height and scale type live in fields read when the layout manager or view
 * holders are built.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.folder.trade.reviewment.module.ui.CEMPictureBrowseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多张图片上传控件
 */
public class CEMMoreImagePicker extends RecyclerView implements KeyEvent.Callback {
    /**
     * Backs every grid cell; "-1" marks an empty slot, and in normal mode a single "-1" is kept at
     * the end of the list.
     */
    private final List<String> photoPaths = new ArrayList<>();
    private ViewGroup parentView;
    private int spanCount = 3;
    private String cacheDirPath = null;
    private Activity activity;
    private Context context;
    private static String pageIndexFormat = "%1$s/%2$s";
    private TextView indexLabel;
    private List<String> pageUrls;
    private View overlayView;
    private int requestCode = -1;
    private CallBackListener callBackListener;
    private ImagePickerAdapter adapter;
    /**
     * Upper bound on the cells getCount shows; setFixedNum overwrites it with the array length.
     */
    private int maxPhotoNumber = 3;
    private boolean deleteEnabled = true;
    /**
     * Once set by setFixedNum, nothing in this class clears it; removePhoto then blanks slots
     * instead of removing them.
     */
    private boolean fixedNumMode = false;
    private int currentIndex = 0;
    private int placeHolder = R.drawable.cem_image_default;
    // 限制展示的图片数量
    private int limitPhotoNum = -1;
    /**
     * Static, so each newly built picker overwrites the value that every instance restores in
     * setSystemBarUiVisibility.
     */
    private static int savedSystemUiVisibility;

    /**
     * WRAP_CONTENT doubles as the not-set marker; a view holder resizes its photo only when this
     * differs.
     */
    private int itemHeight = LayoutParams.WRAP_CONTENT;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Shared by all pickers so each one gets a distinct request code until the counter wraps.
     */
    private final static AtomicInteger requestCodeGenerator = new AtomicInteger(1);

    private interface ObtainImgType {
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMMoreImagePicker(Context context) {
        super(context);
        new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                if (indexLabel != null && !pageUrls.isEmpty()) {
                    indexLabel.setText(String.format(pageIndexFormat, (pos + 1), pageUrls.size()));
                }
            }
        };
        // context must be assigned before init, which reads its external cache dir and builds the
        // layout manager with it.
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMMoreImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                if (indexLabel != null && !pageUrls.isEmpty()) {
                    indexLabel.setText(String.format(pageIndexFormat, (pos + 1), pageUrls.size()));
                }
            }
        };
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMMoreImagePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                if (indexLabel != null && !pageUrls.isEmpty()) {
                    indexLabel.setText(String.format(pageIndexFormat, (pos + 1), pageUrls.size()));
                }
            }
        };
        this.context = context;
        init();
    }

    private File getCameraImgFile() {
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File pictureFileName = new File(file,
                String.valueOf(System.currentTimeMillis()) + ".png");
        // 获取拍照后所存照片文件所在路径!
        pictureFileName.getPath();
        return pictureFileName;
    }

    /**
     * Cells shown: list size capped at maxPhotoNumber, then capped at limitPhotoNum only when the
     * last shown entry is a real image, the count is below maxPhotoNumber, and the limit is
     * positive and below the max. With max 3 and limit 1: [a, b] gives 1, [a, -1] gives 2, [a, b,
     * c, d] gives 3. The list must be non-empty, since index itemCount - 1 is read.
     */
    private int getCount() {
        int itemCount = maxPhotoNumber;
        if (photoPaths.size() <= maxPhotoNumber) {
            itemCount = photoPaths.size();
        }
        if (!"-1".equals(photoPaths.get(itemCount - 1)) && itemCount != maxPhotoNumber) {
            if (limitPhotoNum > 0 && limitPhotoNum < maxPhotoNumber && itemCount > limitPhotoNum) {
                itemCount = limitPhotoNum;
            }
        }
        return itemCount;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        // Starts non-focusable; focus is asked for only through setViewFocusable(true), which lets
        // dispatchKeyEvent see the back key.
        setViewFocusable(false);
        // 记录当前点击的时候的UI显示
        savedSystemUiVisibility = getSystemUiVisibility();
        // The cast fails when the view is inflated with a non-Activity context; activity then
        // stays null until setActivity, and both bind and openPictureBrowse use it.
        try {
            activity = (Activity) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context.getExternalCacheDir() != null) {
            cacheDirPath = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            String message = "The image cache path is " + cacheDirPath;

        }

        this.requestCode = nextRequestCode();
        // Seeds the list with one placeholder so getCount, which reads the last visible entry,
        // starts with a non-empty list.
        photoPaths.add(0, "-1");
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        adapter = new ImagePickerAdapter();
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        setAdapter(adapter);
    }

    private int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Acts only when both overlayView and parentView are set, restoring the saved system UI flags
     * before removing the overlay.
     */
    final void dismissOverlay() {
        if (overlayView != null && parentView != null) {
            setSystemBarUiVisibility(true);
            parentView.removeView(overlayView);
        }
    }

    /**
     * Atomically returns the current counter and advances it with compareAndSet, retrying if
     * another picker raced; after 0xFFFFFF the next value is 1, so codes stay in 1..0xFFFFFF. A
     * counter at 0xFFFFFF returns 0xFFFFFF and leaves 1.
     */
    private int nextRequestCode() {
        int val;
        int next;
        do {
            val = requestCodeGenerator.get();
            next = val + 1;
            // 超出24位范围后从1重新开始
            if (next > 0x00FFFFFF) {
                next = 1;
            }
        } while (!requestCodeGenerator.compareAndSet(val, next));
        return val;
    }

    /**
     * 设置system bar的ui显示
     */
    private void setSystemBarUiVisibility(boolean isResume) {
        // Flags are applied only from Jelly Bean on; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int currentVis = getSystemUiVisibility();
            // 非恢复时进入低调模式并隐藏状态栏
            int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (isResume) {
                flags = 0;
            }
            // The flags saved in init are always OR-ed in, so resuming restores them and hiding
            // adds low-profile and fullscreen on top of them.
            flags |= savedSystemUiVisibility;
            if (flags != currentVis) {
                setSystemUiVisibility(flags);
            }
        }
    }


    /**
     * Item count comes from getCount, so entries beyond the visible count are kept in photoPaths
     * but not shown.
     */
    private class ImagePickerAdapter extends Adapter<ImagePickerViewHolder> {

        @Override
        public ImagePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImagePickerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cem_item_image_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(ImagePickerViewHolder holder, final int position) {
            holder.bind(photoPaths.get(position), position);
        }

        /**
         * Payload updates get no partial handling; the super call falls through to the full
         * two-argument bind.
         */
        @Override
        public void onBindViewHolder(ImagePickerViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return getCount();
        }
    }

    private class ImagePickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private ImageView deleteView;
        private TextView numLabel;


        /**
         * Scale type and custom height are read once here, so setScaleType and setItemHeight
         * affect only holders created afterwards.
         */
        ImagePickerViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_picker_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_picker_del);
            numLabel = (TextView) itemView.findViewById(R.id.num_label);
            photoView.setScaleType(scaleType);
            // The cast assumes the photo view's layout params come from a FrameLayout in
            // cem_item_image_picker.
            if (getItemHeight() != LayoutParams.WRAP_CONTENT) {
                ((FrameLayout.LayoutParams) photoView.getLayoutParams()).height = getItemHeight();
                photoView.requestLayout();
            }

        }

        private void bind(String path, final int position) {
            // The third cell shows a total label when the list has at least three entries; the
            // number is photoPaths.size(), which counts "-1" placeholders, so [a, b, c, -1] shows
            // 4.
            if (photoPaths.size() >= 3 && position == 2) {
                numLabel.setVisibility(VISIBLE);
                String numStr = String.format(activity.getString(R.string.cem_total_image_size), photoPaths.size() );
                numLabel.setText(numStr);
            } else {
                numLabel.setVisibility(INVISIBLE);
            }
            // Memory and disk caching are both skipped, so every bind loads the path again.
            Glide.with(activity)
                    .load(path)
                    .asBitmap()
                    .placeholder(getPlaceHolder())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoView);

            // deleteEnabled true hides the delete icon and false shows it, as
            // setShowDeleteButton's javadoc states; the default true keeps it hidden.
            deleteView.setVisibility(deleteEnabled ? GONE : VISIBLE);
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position indexes photoPaths, but the browser list skips "-1"
                    // entries, so only the images before this cell are counted.
                    int adapterPosition = getAdapterPosition();
                    int browseIndex = 0;
                    // For [a, -1, b], tapping position 2 counts one real image before it, so the
                    // browser opens at index 1, which is b; a NO_POSITION of -1 skips the loop and
                    // opens at 0.
                    for (int i = 0; i < adapterPosition; i++) {
                        String p = photoPaths.get(i);
                        if (!"-1".equals(p) && !TextUtils.isEmpty(p)) {
                            browseIndex++;
                        }
                    }
                    outerPicker().openPictureBrowse(browseIndex);
                }
            });

            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position, not the bound one, since earlier
                    // removals shift cells; NO_POSITION means the holder is already detached, so
                    // the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener then receives the position as it was before removal.
                    removePhoto(position);
                    if (callBackListener != null) {
                        callBackListener.onDelete(position);
                    }
                }
            });
        }

        final CEMMoreImagePicker outerPicker() {
            return CEMMoreImagePicker.this;
        }
    }

    /**
     * 移除图片
     */
    public void removePhoto(int position) {
        // Fixed mode keeps list length and order, turning the removed slot into "-1": [u1, u2, u3]
        // removing 1 becomes [u1, -1, u3].
        if (fixedNumMode) {
            List<String> newData = new ArrayList<>();
            for (int i = 0; i < photoPaths.size(); i++) {
                if (i == position) {
                    newData.add("-1");
                } else {
                    newData.add(photoPaths.get(i));
                }
            }
            photoPaths.clear();
            photoPaths.addAll(newData);
            adapter.notifyDataSetChanged();
        } else {
            // The count before removal decides whether a single-item animation matches the new
            // size.
            int oldCount = getCount();
            photoPaths.remove(position);
            int count = photoPaths.size();
            // Re-adds the trailing placeholder when the list became empty or no longer ends in
            // "-1".
            if (count == 0 || !"-1".equals(photoPaths.get(count - 1))) {
                photoPaths.add(count, "-1");
            }
            // With max 3, [a, b, -1] removing 0 gives [b, -1] and count 3 to 2, so cell 0 animates
            // out and the new last cell is rebound; [a, b, c] removing 1 gives [a, c, -1], count
            // stays 3, so the whole grid refreshes.
            if (getCount() == oldCount - 1) {
                adapter.notifyItemRemoved(position);
                adapter.notifyItemChanged(getCount() - 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Focus is asked for only when enabling, so the view can receive the back key while an overlay
     * is shown.
     */
    private void setViewFocusable(boolean focusable) {
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
        if (focusable) {
            requestFocus();
            requestFocusFromTouch();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the back-key press while the overlay is attached to parentView, dropping
        // focus and removing the overlay; every other key goes to RecyclerView.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && parentView != null && parentView.indexOfChild(overlayView) != -1) {
            setViewFocusable(false);
            dismissOverlay();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 为true时隐藏删除按钮，默认隐藏
     */
    public void setShowDeleteButton(boolean showDeleteBtn) {
        this.deleteEnabled = showDeleteBtn;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Any exception from RecyclerView's touch handling is printed and reported as not
        // intercepted instead of propagating.
        try {
            return super.onInterceptTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Same handling for touch events: a thrown exception yields false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            return super.onTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 获取选择器依赖的Activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取当前浏览的图片index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取当前图片集合
     */
    public List<String> getData() {
        // Builds a new list of every entry except "-1", so placeholders, fixed-mode empty slots
        // included, never reach the caller; empty strings are kept.
        List<String> urlList = new ArrayList<>();
        if (!photoPaths.isEmpty()) {
            for (int i = 0, len = photoPaths.size(); i < len; i++) {
                // 非 占位图
                if (!"-1".equals(photoPaths.get(i))) {
                    urlList.add(photoPaths.get(i));
                }
            }
        }
        return urlList;
    }

    /**
     * 获取设置图片展示的Item的高度
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * 获取当前设置的最大值
     */
    public int getMaxPhotoNumber() {
        return maxPhotoNumber;
    }

    /**
     * 获取当前设置的占位图
     */
    public int getPlaceHolder() {
        return placeHolder;
    }

    /**
     * 请求码
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 打开图片浏览页，定位到指定位置
     */
    public void openPictureBrowse(int index) {
        // The browser list skips "-1" and empty entries, so index must be counted over real images
        // only, as the thumbnail click does.
        ArrayList<PictureBrowseModel> pictureBrowseModels = new ArrayList<>();
        for (String picUrl : photoPaths) {
            if (!"-1".equals(picUrl) && !TextUtils.isEmpty(picUrl)) {
                PictureBrowseModel pictureBrowseModel = new PictureBrowseModel();
                // Each entry is marked non-local and carries the path as its picture URL.
                pictureBrowseModel.setLocal(false);
                pictureBrowseModel.setPicUrl(picUrl);
                pictureBrowseModels.add(pictureBrowseModel);
            }
        }
        // Extras go under the keys pictureBrowse and mImageIndex; activity must be non-null to
        // start the browser.
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictureBrowse", pictureBrowseModels);
        bundle.putInt("mImageIndex", index);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, CEMPictureBrowseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 添加外部的图片
     *
     * @param before true 插入在占位图之前 ； false 移除占位图后追加
     */
    public void addData(List<String> urls, boolean before) {
        // Size is taken before any change; only a trailing "-1" is checked, so inner fixed-mode
        // placeholders are left alone.
        int count = photoPaths.size();
        // Null or empty input returns without refreshing the adapter.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int index;
        if (photoPaths.isEmpty()) {
            photoPaths.addAll(urls);
        } else {
            index = count - 1;
            // For list [a, -1] and urls [x, y]: before true gives [a, x, y, -1]; before false
            // gives [a, x, y], with no placeholder left.
            if ("-1".equals(photoPaths.get(index))) { // 存在占位图 做插入操作
                if (!before) {
                    photoPaths.remove(index);
                    photoPaths.addAll(urls);
                } else {
                    photoPaths.addAll(index, urls);
                }
            } else { // 不存在占位图 做替换
                // Without a trailing placeholder the old entries are dropped and replaced by urls.
                photoPaths.clear();
                photoPaths.addAll(urls);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选择器依赖的Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 监听图片选择器之后的回调
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * 设置外部数据 会移除占位图后追加
     *
     * @param urls url集合
     */
    public void setData(List<String> urls) {
        // On a fresh picker the lone "-1" is removed and urls fill the list; a second call finds
        // no trailing placeholder and replaces everything.
        addData(urls, false);
    }

    public void setSelectPlaceHolder(int placeHolder) {
    }

    /**
     * 设置图网格选择的显示个数 （固定张数模式 URL中有数据的不是占位图 无数据的是占位图）
     *
     * @param urlList 图片集合
     */
    public void setFixedNum(String[] urlList) {
        // [u1, "", u3] yields [u1, -1, u3] with maxPhotoNumber 3, and getCount then shows all
        // three slots; urlList must be non-null.
        fixedNumMode = true;
        maxPhotoNumber = urlList.length;
        int length = urlList.length;
        photoPaths.clear();
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(urlList[i])) {
                photoPaths.add(i, "-1");
            } else {
                photoPaths.add(i, urlList[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置图片Item显示的高度
     *
     * @param height (dp)
     */
    public void setItemHeight(float height) {
        // Converted with the same rounding as CEUtil.dipToPx; holders already created keep their
        // old height.
        this.itemHeight = toPx(context, height);
    }

    /**
     * 展示多图片时，限制展示的图片数量
     */
    public void setLimitPhotoNum(int limitPhoto) {
        this.limitPhotoNum = limitPhoto;
        // Setting a limit also hides the delete icon.
        setShowDeleteButton(true);
    }

    /**
     * 设置图网格选择的最大张数 默认3
     *
     * @param maxPhotoNumber 最大值
     */
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        // No adapter refresh here; the new bound shows on the next data change.
        this.maxPhotoNumber = maxPhotoNumber;
    }

    /**
     * 设置占位图
     */
    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    /**
     * 设置请求码
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 设置图片展示的 缩放类型
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 设置图片显示的列数
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Replacing the layout manager applies the new column count, and the refresh then rebinds
        // every cell.
        setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * 图片选择成功后 回调接口
     */
    public interface CallBackListener {
        /**
         * 删除某张图片之后的下标操作
         */
        void onDelete(int position);

        /**
         * 保存时调用
         */
        void onSave(String path);

    }

    private void setCurrentObtainImgType(int currentObtainImgType) {
    }

}
