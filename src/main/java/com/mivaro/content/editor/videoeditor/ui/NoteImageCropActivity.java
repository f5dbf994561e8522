/*
 * Lets the user crop one image file to a chosen aspect mode and returns the cropped copy's path to
 * the calling activity. start launches it for a result with the width, height and path extras.
 * onCreate must call initView before initData, because initData reads the screen width and the
 * clip view that initView sets. The mode buttons go through setClipMode, which highlights one
 * button and passes an index to the ClipImageView. The confirm buttons run corpImg on a worker
 * thread, which saves a JPEG, sets the result and finishes.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.BitmapUtil;
import com.mivaro.content.editor.videoeditor.view.ClipImageView;

import java.io.File;

/**
 * 笔记图片裁剪
 */
public class NoteImageCropActivity extends BaseSupportFragmentActivity implements View.OnClickListener {
    private ImageView ivModeDefault;
    private ImageView ivMode11;
    private ImageView ivMode34;
    private ImageView ivMode43;
    private ClipImageView civClipImage;
    /**
     * Screen width in pixels, set in initView and passed to BitmapUtil when the image is loaded.
     */
    private float withDisplay;
    /**
     * Source image path; its file name is checked again in corpImg before a result is saved.
     */
    private String path;
    private int picWidth;
    private int picHeight;

    /**
     * Callers must read the "corpPath" extra in onActivityResult under the same requestCode.
     */
    public static void start(Activity context, int picWidth, int picHeight, String path, int requestCode) {
        Intent intent = new Intent(context, NoteImageCropActivity.class);
        intent.putExtra("picWidth", picWidth);
        intent.putExtra("picHeight", picHeight);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Each extra is read only if present, so a missing one leaves the field at 0 or null.
     */
    protected void initData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("picWidth")) {
                picWidth = intent.getIntExtra("picWidth", 0);
            }
            if (intent.hasExtra("picHeight")) {
                picHeight = intent.getIntExtra("picHeight", 0);
            }
            if (intent.hasExtra("path")) {
                path = intent.getStringExtra("path");
            }


            // If the bitmap cannot be loaded, the clip view stays empty and a later crop may
            // return null, which ends with RESULT_CANCELED.
            Bitmap bitmap = BitmapUtil.getViewBitmap(path, withDisplay);
            if (bitmap != null) {
                civClipImage.setImageBitmap(bitmap);
            }
        }

        // The default mode is selected on every start, with or without an intent.
        setClipMode(true, false, false, false);
    }

    protected void initView() {
        withDisplay = getResources().getDisplayMetrics().widthPixels;
        civClipImage = findViewById(R.id.civ_clip_image);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_merge).setOnClickListener(this);
        ivModeDefault = findViewById(R.id.iv_mode_default);
        ivMode11 = findViewById(R.id.iv_mode_11);
        ivMode34 = findViewById(R.id.iv_mode_34);
        ivMode43 = findViewById(R.id.iv_mode_43);

        ivModeDefault.setOnClickListener(this);
        ivMode11.setOnClickListener(this);
        ivMode34.setOnClickListener(this);
        ivMode43.setOnClickListener(this);

        findViewById(R.id.iv_reset).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reset behaves like back: the activity finishes without setting a result, so the caller
        // gets the Activity default of RESULT_CANCELED.
        if (v.getId() == R.id.img_back || v.getId() == R.id.iv_reset) {
            finish();
        } else if (v.getId() == R.id.tv_merge || v.getId() == R.id.iv_next) {
            corpImg();
        } else if (v.getId() == R.id.iv_mode_default) {
            setClipMode(true, false, false, false);
        } else if (v.getId() == R.id.iv_mode_11) {
            setClipMode(false, true, false, false);
        } else if (v.getId() == R.id.iv_mode_34) {
            setClipMode(false, false, true, false);
        } else if (v.getId() == R.id.iv_mode_43) {
            setClipMode(false, false, false, true);
        }
    }


    private void corpImg() {
        // Cropping and file writing run off the main thread; setResult and finish are called from
        // this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //裁剪获取当前的图片
                Bitmap bitmap = civClipImage.clipCurrentMode();

                // Filled only on success, when it is passed with RESULT_OK.
                Intent backIntent = new Intent();
                if (bitmap == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    try {
                        // Takes the text after the last slash, for example "/sdcard/a/pic.png"
                        // gives "pic.png".
                        String fileName = path.split("/")[path.split("/").length - 1];
                        int dotIndex = fileName.lastIndexOf(".");

                        // Needs an extension dot that is not the first character: "pic.png" (dotIndex =
                        // 3) passes, while ".png" (dotIndex = 0) and "pic" (dotIndex = -1) finish with
                        // RESULT_CANCELED.
                        if (dotIndex != -1 && dotIndex != 0) {
                            // Output folder under the app's external Movies directory.
                            String parentPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "content_note_crop_pic";
                            final File file = new File(parentPath);
                            // A plain file with the folder's name would block mkdirs, so it is
                            // removed first.
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            // The timestamp gives each crop a new name, and the output is always
                            // ".jpg" whatever the source extension.
                            final String targetFile = parentPath + File.separator + "crop_pic_" + System.currentTimeMillis() + ".jpg";

                            // Success is judged only by whether the written file exists
                            // afterwards.
                            if (!BitmapUtil.getFileByBitmap(bitmap, targetFile).exists()) {
                                setResult(RESULT_CANCELED);
                            } else {
                                backIntent.putExtra("corpPath", targetFile);
                                setResult(RESULT_OK, backIntent);
                            }
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                    } catch (Exception e) {
                        // An exception is only printed; whatever result was set before it is kept,
                        // and the activity still finishes below.
                        e.printStackTrace();
                    }
                }
                // Runs on every path, including the null-bitmap and exception cases.
                finish();
            }
        }).start();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_note_image_crop);
        initView();
        initData();
    }


    /**
     * 设置裁剪模式
     *
     * @param modeD  是否选中默认
     * @param mode11 是否选中1:1
     * @param mode34 是否选中3:4
     * @param mode43 是否选中4:3
     */
    private void setClipMode(boolean modeD, boolean mode11, boolean mode34, boolean mode43) {
        // Each button gets the selected or unselected background and icon according to its flag.
        ivModeDefault.setBackgroundResource(modeD ? R.drawable.az_bg_clip_mode_select : R.drawable.az_bg_clip_mode_unselect);
        ivModeDefault.setImageResource(modeD ? R.drawable.az_ic_img_clip_default_sel : R.drawable.az_ic_img_clip_default);
        ivMode11.setBackgroundResource(mode11 ? R.drawable.az_bg_clip_mode_select : R.drawable.az_bg_clip_mode_unselect);
        ivMode11.setImageResource(mode11 ? R.drawable.az_ic_img_clip_11_sel : R.drawable.az_ic_img_clip_11);
        ivMode34.setBackgroundResource(mode34 ? R.drawable.az_bg_clip_mode_select : R.drawable.az_bg_clip_mode_unselect);
        ivMode34.setImageResource(mode34 ? R.drawable.az_ic_img_clip_34_sel : R.drawable.az_ic_img_clip_34);
        ivMode43.setBackgroundResource(mode43 ? R.drawable.az_bg_clip_mode_select : R.drawable.az_bg_clip_mode_unselect);
        ivMode43.setImageResource(mode43 ? R.drawable.az_ic_img_clip_43_sel : R.drawable.az_ic_img_clip_43);

        // Guards against a call made before initView has found the clip view.
        if (civClipImage != null) {
            // 0 默认, 1 为1:1, 2 为3:4, 3 为4:3
            int mode = 0;
            // If more than one flag is true, 1:1 wins over 3:4, which wins over 4:3. If only modeD
            // or no flag is true, the mode stays 0.
            if (mode11) {
                mode = 1;
            } else if (mode34) {
                mode = 2;
            } else if (mode43) {
                mode = 3;
            }
            civClipImage.setCropMode(mode);
        }
    }
}
