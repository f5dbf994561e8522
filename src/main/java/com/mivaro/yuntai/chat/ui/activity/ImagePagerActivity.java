/*
 * Shows a swipeable full-screen gallery of the image URLs or local paths passed in the launching
 * Intent, and lets the user save the shown image with a long press. onCreate reads the
 * "image_urls" list and the "image_index" start page, and builds one page per entry with
 * createPageViews. It hands those pages to ImagePagerAdapter. A long press opens a bottom popup
 * through showSavePicMenu, and choosing save starts an ImageSaveRunnable on a new thread, which
 * writes into the image cache directory and reports to saveHandler on the main thread. The
 * isSaving flag is set before the thread starts and cleared by the handler, and it stops the save
 * menu from opening meanwhile.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.ui.adapter.ImagePagerAdapter;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoView;
import com.mivaro.yuntai.chat.ui.view.zoom.PhotoViewAttacher;
import com.mivaro.yuntai.chat.ui.view.zoom.ViewPagerFixed;
import com.mivaro.yuntai.chat.utils.PopupWindowUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 大图显示<br>
 * 长按保存到默认路径<br>
 * 
 */
public class ImagePagerActivity extends YunTaiChatBaseActivity {
    private ViewPagerFixed pager;
    /**
     * Both are set to this activity in onCreate, and the anonymous listeners, the save thread and
     * saveHandler read them instead of the outer this.
     */
    private Context appContext;
    private YunTaiChatBaseActivity activity;
    /**
     * 是否正在保存图片
     */
    private boolean isSaving;

    /**
     * 创建View 页面
     * 
     * @param urls 图片地址列表
     * @return 页面列表
     */
    private ArrayList<View> createPageViews(ArrayList<String> urls) {
        YunTaiLog.logWarning("ImagePagerActivity", "urls=" + urls);
        ArrayList<View> views = new ArrayList<View>();
        // A null list gives zero pages, so the pager is shown empty instead of failing on
        // urls.size().
        int pageSize = urls == null ? 0 : urls.size();

        for (int i = 0; i < pageSize; i++) {
            // Each entry gets its own freshly inflated page holding a PhotoView and a ProgressBar.
            View view = LayoutInflater.from(this).inflate(R.layout.yt_image_detail, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            final ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);

            // The URL is stored as the view's tag so the long-press handler can read back which
            // image this page shows.
            YXImageUtils.setViewTag(photoView, urls.get(i));
            // 长按保存图片
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saving is offered only while this page's loading indicator is GONE.
                    if (loadingView.getVisibility() == View.GONE) {
                        Object tag = YXImageUtils.getViewTag((ImageView) v);
                        if (tag != null && tag instanceof String) {
                            showSavePicMenu((String) tag, photoView);
                        }
                    }
                    // Returning true consumes the long press in every case, so it is not also
                    // handled as a click.
                    return true;
                }

            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x1, float y1) {
                    // A single tap on the photo closes the viewer.
                    finish();
                }
            });

            views.add(view);
        }

        return views;
    }

    /**
     * 显示保存菜单
     */
    private void showSavePicMenu(String imageUrl, ImageView photoView) {
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#savePicPopWindow:isSaving = " + isSaving + " ,imageUrl=" + imageUrl);
        // Long presses are ignored while a save runs, because isSaving is cleared only when
        // saveHandler receives message 1 or 2.
        if (isSaving) {
            return;
        }

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yt_popup_pic_menu, null);
        final PopupWindow popupWindow = PopupWindowUtil.createPopupWindow(view);
        // A failure to show the popup is swallowed, and the click listeners below are still
        // attached to the inflated view.
        try {
            popupWindow.showAtLocation((View) view.findViewById(R.id.llPopup), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
        }
        TextView tvSave = (TextView) view.findViewById(R.id.tvSavePic);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YunTaiLog.logWarning("ImagePagerActivity", "_fun#savePicPopWindow:onClick = " + v);
                // The file name is derived from the URL, so the same URL maps to the same file,
                // and an existing file is reported as already saved without writing anything.
                String fileName = YXImageUtils.getPicNameByUrl(imageUrl);
                final File picFile = new File(Paths.getImageCacheDirectory(activity), fileName);
                if (picFile.exists()) {
                    Toast.makeText(appContext, " 图片已经保存!", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    return;
                } else {
                    // Set before the thread starts, so a new long press during the save is
                    // rejected by the check at the top of this method.
                    isSaving = true;
                    // Saving runs off the main thread, which reads photoView's drawable and
                    // reports back only through saveHandler.
                    new Thread(new ImageSaveRunnable(activity, imageUrl, Paths.getImageCacheDirectory(activity), fileName, photoView)).start();
                    popupWindow.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onCreate");
        setContentView(R.layout.yt_image_detail_pager);
        appContext = ImagePagerActivity.this;
        activity = ImagePagerActivity.this;
        // Start page, which is 0 when the extra is absent.
        int pagerPosition = getIntent().getIntExtra("image_index", 0);
        YunTaiLog.logWarning("ImagePagerActivity", "pagerPosition = " + pagerPosition);

        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");

        pager = (ViewPagerFixed) findViewById(R.id.pager);

        ArrayList<View> views = createPageViews(urls);
        PagerAdapter mAdapter = new ImagePagerAdapter(this, views);
        pager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The start page is set after the adapter is attached, because the pager can only move to
        // a page the adapter reports.
        pager.setCurrentItem(pagerPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        YunTaiLog.logWarning("ImagePagerActivity", "onKeyDown keyCode----" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
        YunTaiLog.logWarning("ImagePagerActivity", "_fun#onSaveInstanceState: currentItem = " + pager.getCurrentItem());
    }
    

    /**
     * Saves one image as saveDirectory/saveName, then sends message 2 to saveHandler on success or
     * message 1 on failure.
     */
    private class ImageSaveRunnable implements Runnable {
        private Context context;
        private String imageUrl;
        private String saveDirectory;
        private String saveName;

        private ImageView photoView;

        /**
         * 保存图片
         * 
         * @param saveDirectory 保存路径
         * @param saveName 图片名称
         */
        public ImageSaveRunnable(Context context, String imageUrl, String saveDirectory, String saveName, ImageView photoView) {
            super();
            this.context = context;
            this.imageUrl = imageUrl;
            this.saveDirectory = saveDirectory;
            this.saveName = saveName;
            this.photoView = photoView;
        }

        @Override
        public void run() {
            YunTaiLog.logWarning("ImagePagerActivity", "_fun#ImageSaveRunnable:saveDirectory = " + saveDirectory + " ,imageUrl=" + imageUrl
                            + ",saveName = " + saveName);
            // Any empty argument counts as failure, so the handler still clears isSaving and shows
            // the failure Toast.
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(saveDirectory) || TextUtils.isEmpty(saveName)) {
                // fail
                saveHandler.sendEmptyMessage(1);
                return;
            }
            if (photoView == null) {
                YunTaiLog.logWarning("ImagePagerActivity", "_fun#ImageSaveRunnable:savePhotoView is null ");
                return;
            }
            final String saveImagePath = saveDirectory + "/" + saveName;
            YunTaiLog.logWarning("ImagePagerActivity", "_fun#ImageSaveRunnable:saveImagePath = " + saveImagePath);
            // 网络
            if (imageUrl.startsWith("http:") || imageUrl.startsWith("https:")) {
                Bitmap bmp = null;
                try {
                    bmp = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    YunTaiLog.logError("ImagePagerActivity", "fun#ImageSaveRunnable :" + e);
                }
                if (bmp != null) {
                    YXImageUtils.saveBitmap(bmp, saveDirectory, saveName);
                }
            }
            // 本地path
            else {
                // Any other value is treated as a local file path and copied to the target path.
                YXImageUtils.copyPicByPath(imageUrl, saveImagePath);
            }

            // Success is judged only by whether the target file now exists, so a file that exists
            // after the save or copy counts as saved.
            if (new File(saveImagePath).exists()) {
                if (context != null) {
                    // The media scanner broadcast asks the system to index the new file so it
                    // shows up in gallery apps.
                    Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(saveImagePath)));
                    context.sendBroadcast(intent);
                }
                saveHandler.sendEmptyMessage(2);
            } else {
                saveHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it handles messages on that
     * thread and may show Toasts. Message 2 means saved and message 1 means failed, and both clear
     * isSaving.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Toast is skipped once the activity is finishing, but isSaving is reset either
            // way.
            if (2 == msg.what) {
                isSaving = false;
                // success
                if (null != activity && !activity.isFinishing()) {
                    Toast.makeText(appContext, "图片保存在:路径" + Paths.getImageCacheDirectory(activity), Toast.LENGTH_SHORT).show();
                }
            } else if (1 == msg.what) {
                // fail
                isSaving = false;
                if (null != activity && !activity.isFinishing()) {
                    Toast.makeText(appContext, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
    };
}
