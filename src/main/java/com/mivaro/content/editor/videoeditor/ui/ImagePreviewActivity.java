/*
 * Shows a picture from a path passed in the launch intent, lets the user send it to a crop screen
 * or an art-text screen, and hands the final path back to its caller. onCreate runs initView
 * before initData, because initData needs the screen width and the image view that initView sets
 * up. onActivityResult reads a replacement path from either child's result under "corpPath",
 * stores it in mImagePath and redisplays it. The next button then returns that path to the caller
 * under the same key.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.BitmapUtil;

public class ImagePreviewActivity extends BaseSupportFragmentActivity {

  private ImageView ivBack;
  private TextView tvNext;
  private ImageView ivPic;
  /**
   * Screen width in pixels, passed to BitmapUtil.getViewBitmap each time an image is loaded, both
   * at start and after each child result.
   */
  private float withDisplay;
  private TextView tvClip;
  private TextView tvArtText;
  private int mImageWidth;
  private int mImageHeight;
  /**
   * Current image path: first from the launch intent, then replaced by each successful crop or
   * art-text result. The next button returns whatever it holds at that moment.
   */
  private String mImagePath;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.az_activity_image_preview);
    initView();
    initData();
  }

  private void initData() {
    if (getIntent() != null) {
      Intent intent = getIntent();
      // Width and height are only read here and forwarded unchanged to the crop and art-text
      // screens; they stay 0 when the extras are absent.
      if (intent.hasExtra("picWidth"))
        mImageWidth = intent.getIntExtra("picWidth", 0);
      if (intent.hasExtra("picHeight"))
        mImageHeight = intent.getIntExtra("picHeight", 0);
      if (intent.hasExtra("path"))
        mImagePath = intent.getStringExtra("path");
      Bitmap bitmapTest = BitmapUtil.getViewBitmap(mImagePath, withDisplay);
      // A null bitmap leaves the image view as the layout set it.
      if (bitmapTest != null) {
        ivPic.setImageBitmap(bitmapTest);
      }
    }
  }

  private void initView() {
    withDisplay =getResources().getDisplayMetrics().widthPixels;
    ivBack = findViewById(R.id.img_back);
    tvNext = findViewById(R.id.tv_merge);
    ivPic = findViewById(R.id.iv_pic);
    tvClip = findViewById(R.id.tv_tab_clip);
    tvArtText = findViewById(R.id.tv_tab_arttext);
    initListener();
  }

  private void initListener() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Callers see a cancel when there is no path to return.
        if (TextUtils.isEmpty(mImagePath)) {
          setResult(RESULT_CANCELED);
        } else {
          Intent intent = new Intent();
          intent.putExtra("corpPath", mImagePath);
          setResult(RESULT_OK, intent);
        }
        finish();
      }
    });

    tvClip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Request code 101 routes the reply to the crop branch of onActivityResult. The path sent
        // is the current one, so a second crop starts from the first crop's output.
        NoteImageCropActivity.start(ImagePreviewActivity.this,
                mImageWidth, mImageHeight, mImagePath,
                101);
      }
    });

    tvArtText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Request code 102 routes the reply to the art-text branch of onActivityResult.
        ArtTextEditActivity.start(ImagePreviewActivity.this,
                mImageWidth, mImageHeight, mImagePath,
                102);
      }
    });
  }

  /**
   * Launches this screen for a result; the caller gets its own requestCode back, with "corpPath"
   * set when the next button had a path.
   */
  public static void start(Activity activity,
                           int picWidth, int picHeight, String path, int requestCode) {
    Intent intent = new Intent(activity, ImagePreviewActivity.class);
    intent.putExtra("picWidth", picWidth);
    intent.putExtra("picHeight", picHeight);
    intent.putExtra("path", path);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Canceled child results are ignored, keeping the previous path and image.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 101) {
        if (data != null) {
          // The path is replaced before the emptiness check, so a result without "corpPath" clears
          // it, and a later tap on next then takes the cancel branch.
          mImagePath = data.getStringExtra("corpPath");
          if (!TextUtils.isEmpty(mImagePath)) {
            Bitmap bitmap = BitmapUtil.getViewBitmap(mImagePath, withDisplay);
            if (bitmap != null) {
              ivPic.setImageBitmap(bitmap);
            }
          }
        }
      } else if (requestCode == 102) {
        if (data != null) {
          mImagePath = data.getStringExtra("corpPath");
          if (!TextUtils.isEmpty(mImagePath)) {
            Bitmap bitmap = BitmapUtil.getViewBitmap(mImagePath, withDisplay);
            if (bitmap != null) {
              ivPic.setImageBitmap(bitmap);
            }
          }
        }
      }
    }
  }
}
