/*
 * Lets the user crop one image picked from the album and returns the result to the caller. The
 * SelectAlbumEntity arrives in the entity extra; if it is missing, the screen shows an error and
 * finishes before any view is set up. initView sizes a square area to the screen width and posts
 * message 2, whose handler builds a scaled, rotated bitmap and gives it to the ClippViewLayout
 * together with the scale factor. On confirm, the crop is written to a new file, its path and size
 * are stored on the entity, and the entity is returned with RESULT_OK.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.utils.android.StringUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.SelectAlbumEntity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.BitmapUtils;
import com.mivaro.content.editor.videoeditor.util.WeakHanlder;
import com.mivaro.content.editor.videoeditor.view.ClippViewLayout;
import com.mivaro.content.editor.videoeditor.view.SCropImageView;

import java.io.File;

public class ImageCropActivity extends BaseSupportFragmentActivity implements View.OnClickListener{

    private ClippViewLayout cropview_note;
    private MyHandler handler;
    /**
     * Screen width in pixels, used for both sides of the square crop area and as the target for
     * the scale factor.
     */
    private float withDisplay;
    private boolean isFitst = true;
    private Context mContext;
    private SCropImageView img_crop_content;
    private SelectAlbumEntity entity;
    private ImageView img_close;
    private TextView text_restory;
    private ImageView img_enter;
    private RelativeLayout layout_scop_content;
    private ImageView img_scrop_vague;
    /**
     * Scale factor passed to the crop view along with the bitmap. getScropImageView sets it, and
     * it keeps its earlier value when that method throws or returns before computing it.
     */
    private float size = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_fx_layout_activity_scrop_note_image);
        mContext = this;
        initData();
        // initData has already called finish for a missing entity; returning here keeps initView
        // from using it.
        if (entity == null) {
            return;
        }
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            entity = intent.getParcelableExtra("entity");
        }
        if(entity == null){
            Toaster.showMessage(mContext, R.string.az_fx_toast_exception_error);
            finish();

        }
    }

    private void initView() {
        handler = new MyHandler(this);
        withDisplay = getResources().getDisplayMetrics().widthPixels;

        layout_scop_content = (RelativeLayout) findViewById(R.id.layout_scop_content);
        // Width and height are both set to the screen width, so the crop area is a square.
        layout_scop_content.getLayoutParams().width = (int) withDisplay;
        layout_scop_content.getLayoutParams().height = (int) withDisplay;
        img_scrop_vague = (ImageView)findViewById(R.id.img_scrop_vague);

        img_crop_content = (SCropImageView) this.findViewById(R.id.img_crop_content);
        img_crop_content.getLayoutParams().width = (int) withDisplay;
        img_crop_content.getLayoutParams().height = (int) withDisplay;

        //关闭添加神评档
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        // 还原自由图片
        text_restory = (TextView) findViewById(R.id.text_restory);
        text_restory.setOnClickListener(this);
        //完成添加神评档
        img_enter = (ImageView) findViewById(R.id.img_enter);
        img_enter.setOnClickListener(this);
        //内容截取
        cropview_note = (ClippViewLayout) findViewById(R.id.cropview_note);

        // The bitmap is loaded through the handler message after all views have been found.
        handler.sendEmptyMessage(2);
    }

    /**
     * 重置
     */
    private void restorView() {
        cropview_note.reCycleView();
    }

    /**
     * 保存裁剪文件
     */
    private synchronized void saveFileScopPath() {
        // Synchronized on the activity, as getScropImageView is. The save format follows the
        // source path: a path ending in jpg or jpeg, matched case-sensitively, is saved as JPEG,
        // and any other path as PNG.
        if(cropview_note == null){
            return;
        }
        String filePath = entity.getPath();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if(filePath.endsWith("jpg") || filePath.endsWith("jpeg")){
            format = Bitmap.CompressFormat.JPEG;
        }
        Bitmap bitmap = cropview_note.getResult();
        if(bitmap == null){
            return;
        }
        // Worked case: the path /sdcard/DCIM/a.b.jpg gives the last segment a.b.jpg, a dot at
        // index 3, the base name a.b, and a saved name of editor_note_ plus the current millis,
        // _a.b.jpg. A name with no dot, or one starting with a dot, saves nothing.
        String[] files = filePath.split("/");
        String file = files[files.length -1];
        int index = file.lastIndexOf(".");
        if(index == -1 || index == 0){
            return;
        }
        file = file.substring(0, index);
        file = "editor_note_" + System.currentTimeMillis() + "_" + file
                + (format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png");
        File saveFile = BitmapUtils.saveBitmapToSdk(file, bitmap, mContext, format);
        // The crop fields on the entity change only when the file was written; otherwise they keep
        // their earlier values.
        if(saveFile != null){
            entity.setCropWidth(bitmap.getWidth());
            entity.setCropHeight(bitmap.getHeight());
            entity.setCropPath(saveFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.text_restory) {
            restorView();
        } else if (id == R.id.img_enter) {
            // 完成裁剪保存并裁剪后文件路径
            saveFileScopPath();
            // The entity is returned with RESULT_OK whether or not saveFileScopPath wrote a file,
            // so the caller receives it even when no crop was saved.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", entity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public class MyHandler extends WeakHanlder {

        public MyHandler(Object activity) {
            super(activity);
        }

        @Override
        public void handleMessageWhenServive(Message msg, Object activity) {
            if (activity == null) {
                return;
            }
            // Message 1 saves the current crop. Message 2, posted by initView, loads the display
            // bitmap and hands it to the crop view with the scale factor.
            switch (msg.what) {
                case 1:
                    saveFileScopPath();
                    break;
                case 2:
                    Bitmap bitmap = getViewBitmap(entity);
                    if(bitmap == null){
                        return;
                    }
                    cropview_note.setBitmap(bitmap,size);
                    break;
            }
        }
    }

    /**
     * 显示初次合成Bitmap
     */
    private synchronized Bitmap getScropImageView(SelectAlbumEntity entity) {
        String file = entity.getPath();
        if(StringUtil.isEmpty(file)){
            return null;
        }
        Bitmap bitmap = null;
        // The file is decoded at full size only when the entity lacks a width or height, so that
        // they can be filled in. When both are already known, bitmap stays null and only the
        // thumbnail is loaded.
        if(entity.getWidht() == 0 || entity.getHeight() == 0){
            bitmap = BitmapUtils.getBitmapShowFromSd(file);
            if(bitmap == null){
                return null;
            }
        }
        if(entity.getWidht() <= 0){
            entity.setWidht(bitmap.getWidth());
        }
        if(entity.getHeight() <= 0){
            entity.setHeight(bitmap.getHeight());
        }
        //宽度缩放都一致
        size = BitmapUtils.getScaleSize(entity.getWidht(), entity.getHeight(), withDisplay);
        int withNew = (int)(entity.getWidht() * size);
        int heightNew = (int)(entity.getHeight() * size);
        Bitmap thumbnail = BitmapUtils.getImageThumbnail(file,withNew,heightNew);
        // If thumbnail creation fails, the full-size decode is returned instead, and that is null
        // when the decode was skipped.
        if(thumbnail == null){
            return bitmap;
        }
        return thumbnail;
    }

    /**
     * Any exception in the scaled load is logged and replaced by a plain full-size decode from the
     * same path. The result is then rotated by the degree that BitmapUtils reads from the file.
     */
    private Bitmap getViewBitmap(SelectAlbumEntity entity) {
        Bitmap bitmap = null;
        try {
            bitmap = getScropImageView(entity);
        } catch (Exception e) {
            LogUtil.e("getScropImageView:" + e.getLocalizedMessage());
            bitmap = null;
        }
        if (bitmap == null) {
            bitmap = BitmapUtils.getBitmapShowFromSd(entity.getPath());
        }
        if (bitmap == null) {
            return bitmap;
        }

        int digree = BitmapUtils.readPictureDegree(entity.getPath());
        bitmap = BitmapUtils.rotaingImageView(digree,bitmap);

        return bitmap;
    }

}
